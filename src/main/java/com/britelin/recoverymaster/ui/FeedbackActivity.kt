/*
 * Collects a feedback report and posts it to the server. onCreate inflates the binding and sets
 * the bar title, then initViews fills the type spinner, keeps a live character counter and routes
 * submit taps to onSubmitClick. The spinner listener stores the chosen text in selectedType, which
 * performFeedback sends together with content, name and phone. onSubmitClick rejects empty content
 * and taps within five seconds of the last accepted one. performFeedback runs the request off the
 * main thread and shows the reply or an error in a non-cancelable alert.
 */
package com.britelin.recoverymaster.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.ActivityFeedbackBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : AppCompatActivity() {

    private val logTag = "FeedbackActivity-TAG"
    private lateinit var binding: ActivityFeedbackBinding
    /**
     * Holds the last text the spinner listener reported and stays empty until a selection callback
     * arrives.
     */
    private var selectedType: String = ""
    /**
     * Zero means no accepted submit yet; against a current epoch time the difference is far above
     * 5000 ms, so the first tap passes.
     */
    private var lastSubmitTime: Long = 0


    companion object {
        /**
         * showAlertDialog passes onDismissDialog as its confirm-button callback; its body is
         * empty, so pressing the button only closes the dialog through AlertDialog's own handling.
         */
        fun onDismissDialog(dialog: DialogInterface, which: Int) {}

        fun onCancelDialog(dialog: DialogInterface, which: Int) {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.title = "问题反馈"

        initViews()
    }

    private fun initViews() {
        // 设置 Spinner 的适配器
        val spinnerData = arrayListOf("功能异常", "功能建议", "支付异常")
        // Layout F draws the closed spinner and layout G each drop-down row; the list order fixes
        // the positions, so position 0 is the first type.
        val adapter = ArrayAdapter(this, R.layout.F, spinnerData)
        adapter.setDropDownViewResource(R.layout.G) // 设置下拉样式
        binding.tvSpinner1.adapter = adapter
        binding.tvSpinner1.setSelection(0)

        // 设置 Spinner 的选择监听器
        binding.tvSpinner1.onItemSelectedListener = SpinnerSelectionListener()

        // 设置 EditText 的文本变化监听器
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0; 57 typed characters show "57/200". The counter only
                // reports the count, and this code sets no length limit.
                val charCount = s?.length ?: 0
                binding.tvWordCount.text = "$charCount/200"
            }
        })

        // 设置 TextView 的点击事件监听器
        binding.tvSubmit.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Spinner 选择监听器
     */
    inner class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // 获取选中的值
            val selectedValue = parent?.getItemAtPosition(position).toString()
            // The id check limits the update to tvSpinner1, so selectedType only changes when that
            // spinner reports a pick.
            when (parent?.id) {
                binding.tvSpinner1.id -> {
                    // 处理第一个 Spinner 的选择事件
                    selectedType = selectedValue
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * TextView 点击事件处理（提交反馈）
     */
    private fun onSubmitClick(view: View) {
        // 验证反馈内容是否为空
        if (binding.etContent.text.isEmpty()) {
            showAlertDialog("反馈内容不能为空")
            return
        }

        // 防止重复提交
        val currentTime = System.currentTimeMillis()
        // Example: last accepted at 10000 ms, a tap at 14000 gives 4000 ≤ 5000 and is refused. A
        // tap at exactly 15000 is still refused, since the test uses ≤, while 15001 passes.
        if (currentTime - lastSubmitTime <= TimeUnit.SECONDS.toMillis(5)) {
            showAlertDialog("请稍后再试")
            return
        }
        // The time is stored before the request is sent, so another tap within 5 seconds is
        // refused; a failed request clears it again, so the user can retry at once.
        lastSubmitTime = currentTime

        // 提交反馈到服务器
        performFeedback()
    }

    /**
     * 提交反馈到服务器
     */
    fun performFeedback() {
        lifecycleScope.launch {
            try {
                // The call runs on the IO dispatcher; lifecycleScope resumes on the main thread,
                // so the dialog below is shown from there. The scope is cancelled when the
                // activity is destroyed.
                val response = withContext(Dispatchers.IO) {
                    ApiClient.orderApi.submitFeedback(
                        mapOf(
                            "type" to selectedType,
                            "content" to binding.etContent.text.toString(),
                            "name" to binding.etName.text.toString(),
                            "phone" to binding.etPhone.text.toString()
                        )
                    )
                }
                Log.e(logTag, "response=$response")
                // The server's tip field becomes the alert message, whatever the outcome it
                // reports.
                showAlertDialog(response.tip)
            } catch (e: Exception) {
                // Cancellation is rethrown so a stopped coroutine ends quietly instead of being
                // reported as a network error.
                if (e is CancellationException) throw e
                Log.e(logTag,"e = ",e)
                Log.e(logTag, "请求失败: ${e.message}")
                lastSubmitTime = 0
                showAlertDialog("网络错误，请稍后重试")
            }
        }
    }

    /**
     * 显示警告对话框
     */
    fun showAlertDialog(message: String, title: String = "提示") {
        // With setCancelable(false), back presses and outside taps do not close the alert, so only
        // the confirm button does; the title defaults to "提示".
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("确认") { dialog, which -> onDismissDialog(dialog, which) }
        builder.show()
    }
}
