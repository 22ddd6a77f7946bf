/*
 * Builds the about screen. initView sets the version label and wires four rows: feedback opens
 * EmailDialog over this activity, while user agreement, privacy policy and the filing row each
 * start WebActivity. Each of those three passes a "title" and a "url" extra. The click handlers
 * receive the tapped view but do not read it.
 */
package com.britelin.recoverymaster.ui

import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.base.BaseActivity
import com.britelin.recoverymaster.base.BaseDialogFragment
import com.britelin.recoverymaster.databinding.ActivityAboutBinding
import com.britelin.recoverymaster.databinding.DialogEmailBinding
import com.britelin.recoverymaster.dialog.EmailDialog

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    /**
     * Used only as the log tag when the feedback row is tapped.
     */
    var tag: String = "AboutActivity-TAG"
    override fun initView() {
        showVersion()
        binding.llFeedback.setOnClickListener {
            showFeedbackDialog(it)
        }

        binding.llPrivacy.setOnClickListener {
            openPrivacyPolicy(it)
        }

        binding.llUser.setOnClickListener { openUserAgreement(it) }

        binding.icpFilings.setOnClickListener {
            openIcpFilings(it)
        }
    }

    /**
     * 显示版本号
     */
    fun showVersion() {
        // The label is the e0 string and the value from AppUtils.getAppVersionName(), joined by a single space.
        binding.version.text = context.getString(R.string.e0)+" "+AppUtils.getAppVersionName()
    }


    private fun openUserAgreement(view: View)
    {
        // The page title comes from the l1 string resource and is sent with the url under the keys
        // WebActivity is given.
        startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", getString(R.string.l1))
                .putExtra("url", "https://docs.example/html/sjhfds/yhzc.html")
        )
    }

    private fun showFeedbackDialog(view: View)
    {
        val fragment: BaseDialogFragment<DialogEmailBinding> = EmailDialog()
        // The dialog is added through supportFragmentManager under the fragment tag "Email".
        fragment.showAllowingStateLoss(supportFragmentManager,"Email")
        Log.d(tag, "initEvent: 问题反馈")
    }

    private fun openPrivacyPolicy(view: View)
    {
        // Same intent shape as the user agreement, with the q0 string as the title.
        startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", getString(R.string.q0))
                .putExtra("url", "https://docs.example/html/sjhfds/yhxy.html")
        )
    }

    private fun openIcpFilings(view: View)
    {
        // Here the title extra is an empty string.
        startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", "")
                .putExtra("url", "https://beian.miit.gov.cn/")
        )
    }
}
