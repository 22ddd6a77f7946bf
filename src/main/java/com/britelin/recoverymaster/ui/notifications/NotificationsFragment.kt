/*
 * Builds a settings page that shows the app version and opens the web, feedback and VIP screens
 * from its rows. It either shows the VIP expiry date or loads one feed ad into flContent. The ad
 * path matches the dashboard's. onActivityCreated calls requestFeedAd, which creates the listeners
 * and starts the load. onFeedAdLoad keeps the first ad and calls showFeedAd, which renders it.
 * onRenderSuccess moves the rendered ad view into the container. The ad and dislike callbacks work
 * only through the nullable _binding, so after onDestroyView clears it they add or remove nothing.
 */
package com.britelin.recoverymaster.ui.notifications

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ads.AdCooldownPolicy
import app.ads.ViewUtils
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.FragmentNotificationsBinding
import com.britelin.recoverymaster.ui.FeedbackActivity
import com.britelin.recoverymaster.ui.VipActivity
import com.britelin.recoverymaster.ui.WebActivity
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class NotificationsFragment : Fragment() {

    private lateinit var notificationsViewModel: NotificationsViewModel
    private var _binding: FragmentNotificationsBinding? = null

    // 这个属性仅在，onCreateView和onDestroyView之间有效。
    private val binding get() = _binding!!

    /**
     * Holds the first ad of the last non-empty batch; showFeedAd renders it and onDestroyView
     * destroys it.
     */
    private var feedAd: TTFeedAd? = null
    private var adNative: TTAdNative? = null
    /**
     * This and the two listener fields below are replaced by initAdListeners on every
     * requestFeedAd, so each load gets fresh listener objects that share this fragment's fields.
     */
    private var feedAdListener: TTAdNative.FeedAdListener? = null
    private var renderListener: MediationExpressRenderListener? = null
    private var adInteractionListener: TTNativeAd.AdInteractionListener? = null

    private val logTag: String = "NotificationsFragment-TAG"

    /**
     * Passed as the code id to AdSlot.Builder in requestFeedAd.
     */
    private var adCodeId: String = "103112744"

    /**
     * Holds the fragment strongly. onSelected empties the ad container; once the view is destroyed
     * there is no container and nothing happens.
     */
    private class NotificationsDislikeCallback internal constructor(private val fragment: NotificationsFragment) : TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {}
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            fragment._binding?.flContent?.removeAllViews()
        }

        override fun onCancel() {}
    }

    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return NotificationsDislikeCallback(this)
    }

    private fun initAdListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(logTag, "onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(adList: List<TTFeedAd?>?) {
                Log.i(logTag, "onFeedAdLoad list.size = " + adList?.size)
                // A null or empty list leaves feedAd unchanged, so on a first load it stays null
                // and showFeedAd just logs.
                if (adList != null && adList.isNotEmpty()) {
                    feedAd = adList[0]
                }
                showFeedAd()
            }
        }

        renderListener = object : MediationExpressRenderListener {

            override fun onAdShow() {
                Log.i(logTag, "onAdShow")
            }

            override fun onAdClick() {
                Log.i(logTag, "onAdClick")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(logTag, "onRenderFail")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(logTag, "onRenderSuccess")
                // The view to insert is read from feedAd, not from the view parameter of this
                // callback.
                val adView = feedAd?.adView
                if (adView != null) {
                    // The ad view may still belong to another parent, and addView throws for a
                    // child that has one, so it is detached first.
                    ViewUtils.removeFromParent(adView)
                    _binding?.flContent?.addView(adView)
                }
            }
        }

        adInteractionListener = object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                Log.i(logTag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                Log.i(logTag, "onAdCreativeClick")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                Log.i(logTag, "onAdShow")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showVersion() {
        // Joins the R.string.e0 text, a space and the installed version name; for version name
        // 2.1.0 the label ends in " 2.1.0". Needs the binding, so it may only run while the view
        // exists.
        binding.version.text =
            requireContext().getString(R.string.e0) + " " + AppUtils.getAppVersionName()
    }

    // 请求信息流广告（单条）
    private fun requestFeedAd() {
        binding.flContent.removeAllViews()
        val adSlot = AdSlot.Builder()
            // 广告位id
            .setCodeId(adCodeId)
            // 期望的广告view尺寸
            .setImageAcceptedSize(ViewUtils.getScreenWidth(context), 0)
            // 请求原生广告时候请求数量
            .setAdCount(1)
            .build()
        // A new TTAdNative is created from the fragment's context on each request.
        adNative = TTAdSdk.getAdManager().createAdNative(context)
        // The listeners must be built before the next line reads feedAdListener, which is null
        // until the first call.
        initAdListeners()
        adNative?.loadFeedAd(adSlot, feedAdListener)
    }

    private fun openUserAgreement(view: View) {
        // WebActivity reads the page title and address from the "title" and "url" extras; the same
        // keys are used by the two handlers below.
        startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", getString(R.string.q0))
                .putExtra("url", "https://policy.example/html/app/yhxy.html")
        )
    }

    private fun openPrivacyPolicy(view: View) {
        startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", getString(R.string.l1))
                .putExtra("url", "https://policy.example/html/app/yhzc.html")
        )
    }

    private fun openIcpFilings(view: View) {
        startActivity(
            Intent(context, WebActivity::class.java)
                .putExtra("title", "")
                .putExtra("url", "https://beian.miit.gov.cn/")
        )
    }

    private fun openFeedback(view: View) {
        startActivity(Intent(context, FeedbackActivity::class.java))
    }

    private fun openVip(view: View) {
        startActivity(Intent(context, VipActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        notificationsViewModel =
            ViewModelProvider(this).get(NotificationsViewModel::class.java)

        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val textView: TextView = binding.textNotifications
        // Observing through viewLifecycleOwner ends with the view, so the TextView is never
        // updated after it is released.
        notificationsViewModel.text.observe(viewLifecycleOwner) {
            textView.text = it
        }
        return root
    }

    private fun showFeedAd() {
        // This is hit when no load has yet returned a non-empty list.
        if (feedAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        // A fresh dislike callback is made per show; it reaches the container through _binding at
        // the time a reason is picked.
        feedAd?.setDislikeCallback(activity, NotificationsDislikeCallback(this))
        feedAd?.setExpressRenderListener(renderListener)
        feedAd?.render()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Handlers are attached here because onCreateView has already created the binding by this
        // point.
        binding.llPrivacy.setOnClickListener { openUserAgreement(it) }
        binding.llUser.setOnClickListener { openPrivacyPolicy(it) }
        binding.icpFilings.setOnClickListener { openIcpFilings(it) }
        binding.llFeedback.setOnClickListener { openFeedback(it) }
        binding.llVip.setOnClickListener { openVip(it) }
        showVersion()
        // VIP with an expiry strictly after the current time shows the badge and the date and
        // skips the ad; otherwise the ad is requested. An expiry equal to the current millisecond
        // therefore takes the else branch, matching the dashboard's check.
        if (AdCooldownPolicy.isVip() && AdCooldownPolicy.getVipExpireTime() > LocalDateTime.now()
                .toInstant(ZoneOffset.UTC).toEpochMilli()
        ) {
            binding.ivVip.visibility = View.VISIBLE
            // The epoch-millisecond expiry is converted in the device's default zone and formatted
            // as year-month-day, so the shown day follows local time.
            binding.tvVip.text = "Vip到期时间：" + LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(AdCooldownPolicy.getVipExpireTime()),
                    ZoneId.systemDefault()
                ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        } else {
            requestFeedAd()
            // INVISIBLE hides the badge but keeps its space in the layout.
            binding.ivVip.visibility = View.INVISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // As on the dashboard, the ad is destroyed with the view; ad callbacks after this point
        // find the binding null and add nothing.
        _binding = null
        feedAd?.destroy()
    }
}
