/*
 * Shows the user agreement prompt, which can't be closed by back or an outside touch, so the user
 * must press one of its two buttons. Each button reports the choice through callback, false for
 * cancel and true for confirm, before dismissing. The two privacy texts instead open WebActivity
 * with a title and url extra.
 */
package com.britelin.recoverymaster.dialog

import android.content.Intent
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.base.BaseDialogFragment
import com.britelin.recoverymaster.databinding.DialogFirstStartBinding
import com.britelin.recoverymaster.ui.WebActivity

// 用户协议弹窗
class AgreeDialog :
    BaseDialogFragment<DialogFirstStartBinding>() {

    /**
     * Null is allowed; the buttons then only dismiss the dialog.
     */
    var callback: ((Boolean) -> Unit)? = null

    override fun initView() {
       // 初始化 ui
        bindClickListeners()
    }

    override fun getDialogParams(): DialogParams {

        return DialogParams().apply {
            cancelable = false // 不允许按返回键关闭
            canceledOnTouchOutside = false // 不允许通过触摸外部关闭
        }
    }

    private fun bindClickListeners() {
        binding.firstCancel.setOnClickListener {
            callback?.invoke(false)
            // State-loss dismissal lets the button work even after the host has saved its state.
            dismissAllowingStateLoss()
        }

        binding.firstConfirm.setOnClickListener {
            callback?.invoke(true)
            dismissAllowingStateLoss()
        }

        binding.privacyText2.setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", getString(R.string.l1) )
            intent.putExtra("url", "https://docs.example/html/app/yhzc.html")
            startActivity(intent)
        }

        binding.privacyText1.setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", getString(R.string.q0))
            intent.putExtra("url", "https://docs.example/html/app/yhxy.html")
            startActivity(intent)
        }
    }
}
