/*
 * Shows a feedback address with a copy button and two controls that both dismiss the dialog; it
 * closes on back but not on an outside touch. copyEmail puts the address on the clipboard and
 * toasts success or failure, and sendEmail opens a mail composer addressed to it.
 */
package com.britelin.recoverymaster.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ToastUtils
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.base.BaseDialogFragment
import com.britelin.recoverymaster.databinding.DialogEmailBinding

class EmailDialog :
    BaseDialogFragment<DialogEmailBinding>() {

    override fun initView() {
       // 初始化 ui
        bindClickListeners()
    }

    override fun getDialogParams(): DialogParams {

        return DialogParams().apply {
            canceledOnTouchOutside = false // 不允许通过触摸外部关闭
        }
    }

    private fun bindClickListeners() {

        val email = "feedback@mail.example"

        binding.tvText.text = "$email "

        binding.ivCopy.setOnClickListener {
            copyEmail(email)
        }

        binding.tvYes.setOnClickListener {
            confirmClose()
        }

        binding.ivClose.setOnClickListener {
            closeDialog()
        }
    }

    private fun copyEmail(email: String) {
        try {
            // With no attached context the cast of null fails, and the catch below shows the
            // failure toast.
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", "$email ")
            clipboard.setPrimaryClip(clip)
            ToastUtils.showShort(R.string.Y0)
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.X0)
        }
    }

    private fun confirmClose() {
        dismissAllowingStateLoss()
    }

    private fun closeDialog() {
        dismissAllowingStateLoss()
    }

    fun sendEmail() {
        try {
            // ACTION_SENDTO with a mailto data URI targets only email apps; if none can handle it,
            // startActivity throws and the catch shows a toast.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:feedback@mail.example ")
                putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.j1)
        }
    }

}
