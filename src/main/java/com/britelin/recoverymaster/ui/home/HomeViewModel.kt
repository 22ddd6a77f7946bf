package com.britelin.recoverymaster.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "选择要恢复的文件类型"
    }
    val text: LiveData<String> = _text
}
