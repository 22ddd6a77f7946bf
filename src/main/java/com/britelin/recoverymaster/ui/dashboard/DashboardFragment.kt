/*
 * Shows three buttons that each open a recovery screen for pictures, videos or documents, and
 * loads one feed ad into flContent for users without an active VIP period. The ad flow runs in a
 * fixed order. onActivityCreated calls requestFeedAd, which builds the listeners and starts the
 * load. onFeedAdLoad stores the first ad and calls showFeedAd, which attaches the dislike callback
 * and render listener and renders. onRenderSuccess then moves the ad view into the container. The
 * ad and dislike callbacks reach the view only through the nullable _binding, so they do nothing
 * once onDestroyView has cleared it.
 */
package com.britelin.recoverymaster.ui.dashboard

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
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.britelin.recoverymaster.databinding.FragmentDashboardBinding
import com.britelin.recoverymaster.functions.documents.ViewDocuments
import com.britelin.recoverymaster.functions.picture.ViewPicture
import com.britelin.recoverymaster.functions.videos.ViewVideos
import java.time.LocalDateTime
import java.time.ZoneOffset

class DashboardFragment : Fragment() {

    private lateinit var dashboardViewModel: DashboardViewModel
    private var _binding: FragmentDashboardBinding? = null

    // 这个属性仅在，onCreateView和onDestroyView之间有效。
    private val binding get() = _binding!!

    /**
     * Set by onFeedAdLoad to the first ad of the batch and destroyed in onDestroyView; showFeedAd
     * returns early while it is null.
     */
    private var feedAd: TTFeedAd? = null

    private var adNative: TTAdNative? = null

    /**
     * Created by initAdListeners, which requestFeedAd calls just before loading, so it is set
     * before the ad SDK can call back.
     */
    private var feedAdListener: TTAdNative.FeedAdListener? = null

    private var renderListener: MediationExpressRenderListener? = null

    private var adInteractionListener: TTNativeAd.AdInteractionListener? = null
     private var adCodeId: String = "103112555"

     private val logTag: String = "信息流测试"

    // 请求信息流广告（单条）
    private fun requestFeedAd() {
        // Empties the container so a new ad view is not placed beside one from an earlier request.
        binding.flContent.removeAllViews()
        val adSlot = AdSlot.Builder().setCodeId(adCodeId).setImageAcceptedSize(ViewUtils.getScreenWidth(context), 0).setAdCount(1).build()
        adNative = TTAdSdk.getAdManager().createAdNative(context)
        // This must run before loadFeedAd, because feedAdListener is read at that call and is
        // still null until initAdListeners sets it.
        initAdListeners()
        adNative?.loadFeedAd(adSlot, feedAdListener)
    }

    private fun openPicture(view: View) {
        startActivity(Intent(context,ViewPicture::class.java))
    }

    private fun openVideo(view: View) {
        startActivity(Intent(context,ViewVideos::class.java))
    }

    private fun openDocument(view: View) {
        startActivity(Intent(context,ViewDocuments::class.java))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding already exists here because onCreateView runs before onActivityCreated.
        binding.test001.setOnClickListener { openPicture(it) }
        binding.test002.setOnClickListener { openVideo(it) }
        binding.test003.setOnClickListener { openDocument(it) }
        // Loads the ad when the user is not VIP or the VIP expiry, in epoch milliseconds, is at or
        // before the current time; an expiry equal to the current millisecond counts as expired.
        if (!AdCooldownPolicy.isVip()||AdCooldownPolicy.getVipExpireTime()<= LocalDateTime.now().toInstant(
                ZoneOffset.UTC).toEpochMilli()){
            requestFeedAd()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dashboardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)

        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val textView: TextView = binding.textDashboard
        // Tying the observer to viewLifecycleOwner stops updates when the view is destroyed, so it
        // never writes to a released TextView.
        dashboardViewModel.text.observe(viewLifecycleOwner) {
            textView.text = it
        }
        return root
    }

    private fun showFeedAd() {
        // This is reached when every load so far delivered a null or empty list.
        if (feedAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        // A new dislike callback is made on each show; it reads _binding only when a reason is
        // picked, not when it is created.
        feedAd?.setDislikeCallback(activity, DashboardDislikeCallback(this))
        feedAd?.setExpressRenderListener(renderListener)
        feedAd?.render()
    }

    fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DashboardDislikeCallback(this)
    }

    /**
     * Picking a dislike reason empties the ad container; once the view is destroyed there is no
     * container and nothing happens.
     */
    private class DashboardDislikeCallback internal constructor(private val fragment: DashboardFragment) :
            TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {}
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            fragment._binding?.flContent?.removeAllViews()
        }

        override fun onCancel() {}
    }

    fun initAdListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(logTag, "onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(adList: List<TTFeedAd?>?) {
                Log.i(logTag, "onFeedAdLoad list.size = " + adList?.size)
                // With a null or empty list, feedAd keeps its earlier value (null on a first
                // load), and showFeedAd then logs and returns.
                if (adList != null && adList.isNotEmpty()) {
                    feedAd = adList[0]
                }
                showFeedAd()
            }
        }

        renderListener = object :MediationExpressRenderListener {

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
                val adView = feedAd?.adView
                if (adView != null) {
                    // addView throws if the child already has a parent, so the ad view is detached
                    // first.
                    ViewUtils.removeFromParent(adView)
                    _binding?.flContent?.addView(adView)
                }
            }
        }

        adInteractionListener = object : TTNativeAd.AdInteractionListener{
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

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared before the ad is destroyed; SDK callbacks that arrive after this
        // find it null and add nothing.
        _binding = null
        feedAd?.destroy()
    }
}
