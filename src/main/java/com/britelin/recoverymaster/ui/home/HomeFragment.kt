/*
 * Home screen that sends each feature tile through a storage-permission check and then either
 * straight to its screen (active VIP) or through a rewarded video ad first. A tile tap stores its
 * destination in pendingIntent and sets weChatFlow; the ad callbacks later read both, and
 * onRewardArrived sets jumpState for onAdClose to consume. When VIP is missing or expired, a feed
 * ad is also loaded and rendered into flContent. A one-time VIP dialog and a query of any stored
 * order, which can turn on VIP and extend its expiry, run when the view is set up.
 */
package com.britelin.recoverymaster.ui.home

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.FragmentHomeBinding
import com.britelin.recoverymaster.functions.WECHAT_TREE
import com.britelin.recoverymaster.functions.chat.ChatRecord
import com.britelin.recoverymaster.functions.documents.MediaDocuments
import com.britelin.recoverymaster.functions.documents.RestoreDocuments
import com.britelin.recoverymaster.functions.photo.RestorePhoto
import com.britelin.recoverymaster.functions.picture.RestorePicture
import com.britelin.recoverymaster.functions.videos.MediaVideos
import com.britelin.recoverymaster.functions.videos.RestoreVideos
import com.britelin.recoverymaster.net.base.BaseResponse
import com.britelin.recoverymaster.ui.VipActivity
import app.ads.AdCooldownPolicy
import app.ads.ViewUtils
import goods.GoodsCatalog
import api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZoneOffset

class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel

    private var _binding: FragmentHomeBinding? = null
    /**
     * Destination chosen by the last tile tap, read later by the permission, ad and folder-access
     * paths; set to null when the user cancels the permission dialog or picks VIP in the reward
     * dialog.
     */
    private var pendingIntent: Intent? = null
    /**
     * True only from a valid reward arrival until the close callback of that ad resets it.
     */
    private var jumpState = false
    /**
     * True for the picture, videos and documents tiles, which must pass the folder-access check
     * before opening.
     */
    private var weChatFlow = false

    /**
     * First ad from the latest feed load; rendered by showFeedAd and destroyed in onDestroyView.
     */
    private var feedAd: TTFeedAd? = null
    private  var feedAdListener: TTAdNative.FeedAdListener? = null
    private var renderListener: MediationExpressRenderListener? = null

    /**
     * Set by both the load and the cached callbacks, so the cached instance replaces the loaded
     * one; played only from the reward dialog.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null
    private var rewardVideoAdListener: TTAdNative.RewardVideoAdListener? = null
    private var rewardInteractionListener: TTRewardVideoAd.RewardAdInteractionListener? = null

    private val TAG: String = "HomeFragment-TAG"

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so it outlives view recreation but not the fragment.
        homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)

        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val textView: TextView = binding.textHome
        // Observing with viewLifecycleOwner ties the observer to the view, so text updates stop
        // once the binding is cleared.
        homeViewModel.text.observe(viewLifecycleOwner) { s -> textView.text = s }

        return root
    }


    /**
     * Runs after onCreateView, so binding is set when the click listeners, dialogs and ad load
     * below use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every tile sets pendingIntent and weChatFlow before checkAndNavigate, because the
        // asynchronous ad and dialog callbacks read these fields later, not the click arguments.
        binding.pictureClick.setOnClickListener { view: View ->
            pendingIntent = Intent(getContext(), RestorePicture::class.java)
            weChatFlow = true
            checkAndNavigate()
        }
        binding.videosClick.setOnClickListener { view: View ->
            pendingIntent = Intent(getContext(), RestoreVideos::class.java)
            weChatFlow = true
            checkAndNavigate()
        }
        binding.documentsClick.setOnClickListener { view: View ->
            pendingIntent = Intent(getContext(), RestoreDocuments::class.java)
            weChatFlow = true
            checkAndNavigate()
        }
        binding.chatClick.setOnClickListener { view: View ->
            pendingIntent = Intent(getContext(), ChatRecord::class.java)
            weChatFlow = false
            checkAndNavigate()
        }
        binding.photoClick.setOnClickListener { view: View ->
            pendingIntent = Intent(getContext(), RestorePhoto::class.java)
            weChatFlow = false
            checkAndNavigate()
        }
        binding.mediaVideosClick.setOnClickListener { view: View ->
            pendingIntent = Intent(getContext(), MediaVideos::class.java)
            weChatFlow = false
            checkAndNavigate()
        }
        binding.mediaDocumentsClick.setOnClickListener { view: View ->
            pendingIntent = Intent(getContext(), MediaDocuments::class.java)
            weChatFlow = false
            checkAndNavigate()
        }

        // 会员弹窗
        val isShow = AdCooldownPolicy.isVipDialogShown()
        if (!isShow) {
            // The flag is set before the dialog is shown, so creating the view again does not show
            // it while the flag still reads true.
            AdCooldownPolicy.setVipDialogShown(true)
            showVipDialog()
        }

        // 判断会员状态
        val isVip = AdCooldownPolicy.isVip()
        val afterTime = AdCooldownPolicy.getVipExpireTime() // 获取VIP过期时间
        // Local wall-clock time read as if it were UTC; every expiry written and compared in this
        // file uses the same conversion, so the comparisons stay consistent with each other.
        val currentTime =  LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        // A VIP flag alone is not enough: with isVip true but an expiry one millisecond in the
        // past, the feed ad still loads.
        if (!isVip || (afterTime <= currentTime)){
            // 加载信息流广告
            loadFeedAd()
        }

        // 查询订单支付状态
        var orderId = AdCooldownPolicy.getOrderId()
        // Only a non-empty stored order id triggers the query, and queryOrder clears the id after
        // a success response, so a handled order is not queried again.
        if (orderId != null && orderId.isNotEmpty()) {
            queryOrder()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws. Ad callbacks that arrive later find _binding null and leave
        // flContent alone.
        _binding = null
        // Ad resources are released here, together with the view; a new feed ad is loaded on the
        // next view creation if VIP is still inactive.
        feedAd?.destroy();
        rewardVideoAd?.mediationManager?.destroy()
    }

    /**
     * The getter builds a new DislikeCallback on each access instead of keeping one instance.
     */
    private val dislikeCallback: TTAdDislike.DislikeInteractionCallback get() = DislikeCallback()

    inner class DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        // 点击 叉叉, 广告消失
        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            // Emptying the container removes the rendered ad view that onRenderSuccess added.
            _binding?.flContent?.removeAllViews()
        }

        override fun onCancel() {}
        override fun onShow() {}
    }

    private fun initFeedAdListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "onError code = $code msg = $msg")
            }

            // An empty or null list leaves feedAd at its previous value, and showFeedAd then
            // renders that value or returns early if there is none.
            override fun onFeedAdLoad(adList: List<TTFeedAd?>?) {
                Log.i(TAG, "onFeedAdLoad list.size = ${adList?.size}")
                if (adList!= null && adList.isNotEmpty()) {
                   feedAd = adList[0]
                }
                showFeedAd()
            }
        }

        renderListener = object : MediationExpressRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(TAG, "onRenderSuccess")
                // The ad view is detached from any previous parent first, because Android throws
                // when adding a view that already has a parent.
                feedAd?.adView?.run {
                    ViewUtils.removeFromParent(this)
                    _binding?.flContent?.addView(this)
                }
            }
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(TAG, "onRenderFail")
            }
            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }
            override fun onAdClick() {
                Log.i(TAG, "onAdClick")
            }
        }
    }

    /**
     * Above API 32 this returns true without checking; on API 32 and below it needs a persisted
     * read grant whose URI string equals WECHAT_TREE exactly.
     */
    private fun hasWeChatFolderAccess(context: Context): Boolean {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return true
        }
        val uriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in uriPermissions) {
            if (uriPermission.isReadPermission && uriPermission.uri.toString() == WECHAT_TREE) {
                return true
            }
        }
        return false
    }

    private fun loadFeedAd() {
        // Clears any earlier ad before a new load, so at most the newly rendered ad ends up in the
        // container.
        binding.flContent.removeAllViews()
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_FEED_AD_CODE_ID")
            .setImageAcceptedSize(ViewUtils.getAdWidth(context), 0)
            .setAdCount(1)
            .build()
        // Listeners must exist before the load call, which receives feedAdListener by value at
        // this point.
        initFeedAdListeners()
        adNativeLoader!!.loadFeedAd(adSlot, feedAdListener)
    }

    private fun showFeedAd() {
        val ad: TTFeedAd? = feedAd
        if (ad == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        // Both callbacks are attached before render(), because the render listener's success
        // callback is what places the ad view on screen.
        ad.setDislikeCallback(activity, dislikeCallback)
        feedAd?.setExpressRenderListener(renderListener)
        feedAd?.render()
    }

    //==============================================================================================

    private fun onRewardVipClick(dialog: Dialog?) {
        // Discards the tapped tile's destination before sending the user to the VIP screen
        // instead.
        pendingIntent = null
        dialog?.dismiss()
        startActivity(Intent(getContext(), VipActivity::class.java))
    }

    private fun onWatchAdClick(dialog: Dialog?) {
        dialog?.dismiss()
        showRewardAd()
    }

    private fun onVipDialogClick(dialog: Dialog?) {
        dialog?.dismiss()
        startActivity(Intent(getContext(), VipActivity::class.java))
    }

    /**
     * The handlers have the DialogInterface.OnClickListener signature so they can be passed as
     * method references to the dialog builders.
     */
    private fun onGrantPermissionClick(dialog: DialogInterface, which: Int) {
        requestStoragePermissions()
    }

    private fun onDenyPermissionClick(dialog: DialogInterface, which: Int) {
        pendingIntent = null
    }

    /**
     * Opens the destination directly from the folder-access dialog; this handler does not request
     * any grant.
     */
    private fun onGrantWeChatAccessClick(dialog: DialogInterface, which: Int) {
        startActivity(pendingIntent)
    }

    private fun onNoOpDialogClick(dialog: DialogInterface, which: Int) {}

    //==============================================================================================

    // 检查存储权限并导航到相应的界面
    fun hasStoragePermissions(): Boolean {
        // Both read and write must be granted; if either one is missing, checkAndNavigate shows
        // the permission dialog.
        val readPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        val writePermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        return readPermissionGranted && writePermissionGranted
    }

    /**
     * Path: no permissions, show a dialog whose positive button requests them; permissions and a
     * VIP that has not expired, open pendingIntent; permissions without such a VIP, load a reward
     * ad. After a grant the user must tap the tile again, since the result callback only logs.
     */
    fun checkAndNavigate() {
        if (hasStoragePermissions()) {
            // Strictly greater: an expiry equal to the current millisecond counts as expired and
            // leads to the ad path.
            if (AdCooldownPolicy.isVip() && (AdCooldownPolicy.getVipExpireTime() > LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli())) {
                startActivity(pendingIntent)
            } else {
                loadRewardAd()
            }
        } else {
            context?.run {
                val builder = AlertDialog.Builder(this)
                    .setTitle("\u901a\u77E5")
                    .setMessage("\u8BE5\u529F\u80FD\u9700\u8981\u6587\u4EF6\u7684\u8BFB\u5199\u6743\u9650")
                    .setCancelable(false)
                    .setPositiveButton("\u53BB\u6388\u6743", this@HomeFragment::onGrantPermissionClick)
                    .setNegativeButton("\u53D6\u6D88", this@HomeFragment::onDenyPermissionClick)
                builder.show()
            }
        }
    }

    private fun initRewardAdListeners() {
        rewardVideoAdListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                // On a load error the destination opens without an ad and without the
                // folder-access check, even for weChatFlow tiles.
                Log.i(TAG, "onError code = $code msg = $msg")
                // 加载广告失败 直接跳转到指定页面
                startActivity(pendingIntent)
            }

            // A loaded ad does not play right away; the dialog lets the user choose between VIP
            // and watching it.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                Log.i(TAG, "onRewardVideoAdLoad")
                rewardVideoAd = ad
                showRewardDialog()
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardVideoCached() {
                Log.i(TAG, "onRewardVideoCached")
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                Log.i(TAG, "onRewardVideoCached")
                rewardVideoAd = ad
            }
        }
        rewardInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.i(TAG, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.i(TAG, "onAdClose   jumpState=$jumpState")
                // Navigation after closing happens only if onRewardArrived reported a valid reward
                // and set jumpState. Closing the ad without a reward leaves the user here. The
                // flag is used up here, so each reward opens one screen.
                if (jumpState) {
                    jumpState = false
                    Log.e(TAG, "===================")
                    // weChatFlow is set only by the picture, videos and documents entries (the other
                    // entries clear it). Those entries go through the folder-access check before
                    // opening.
                    if (weChatFlow) {
                        Log.e(TAG, "weChatPart")
                        openWeChatFolder()
                        Log.e(TAG, "weChatPart======")
                    } else {
                        Log.e(TAG, "跳转")
                        startActivity(pendingIntent)
                        Log.e(TAG, "===================")
                    }
                }
            }

            override fun onVideoComplete() {
                Log.i(TAG, "onVideoComplete")
            }

            override fun onVideoError() {
                Log.i(TAG, "onVideoError")
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                Log.i(TAG, "onRewardArrived, extra: ${extraInfo ?.toString()}")
                // An invalid reward leaves jumpState as it is, so closing the ad then opens
                // nothing.
                if (isRewardValid) {
                    jumpState = true
                }
            }

            override fun onSkippedVideo() {
                Log.i(TAG, "onSkippedVideo")
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
            }
        }
    }

    private fun loadRewardAd() {
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_REWARD_AD_CODE_ID")
            .setOrientation(TTAdConstant.VERTICAL) // 期望视频的播放方向
            .build()
        // Listeners are rebuilt on each load so the new load gets fresh listener objects.
        initRewardAdListeners()
        adNativeLoader!!.loadRewardVideoAd(adSlot, rewardVideoAdListener)
    }

    private fun requestStoragePermissions() {
        // The request code 1024 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            1024
        )
    }

    private fun showRewardDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_reward_ad, null)
        // The click lambdas capture this variable and read it when clicked, after create() has
        // assigned it; if context is null, builder and dialog stay null and dismiss is skipped.
        var dialog: AlertDialog? = null
        val builder = context?.let { AlertDialog.Builder(it) }
        builder?.setView(view)
        val openVipButton = view.findViewById<Button>(R.id.btn_open_vip)
        val watchAdButton = view.findViewById<Button>(R.id.btn_watch_ad)
        openVipButton.setOnClickListener { onRewardVipClick(dialog) }
        watchAdButton.setOnClickListener { onWatchAdClick(dialog) }
        dialog = builder?.create()
        dialog?.show()
    }

    private fun showVipDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null)
        var dialog: AlertDialog? = null
        // Same pattern as showRewardDialog: the button lambda reads dialog at click time, after
        // create() has set it.
        val builder = context?.let { AlertDialog.Builder(it) }
        builder?.setView(view)
        val vipButton = view.findViewById<Button>(R.id.btn_vip)
        vipButton.setOnClickListener { onVipDialogClick(dialog) }
        dialog = builder?.create()
        dialog?.show()
    }

    /**
     * The ad plays only when its mediation manager reports ready; a null ad only logs and nothing
     * happens.
     */
    fun showRewardAd() {
        if (rewardVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        rewardVideoAd?.run {
            if (mediationManager.isReady) {
                setRewardAdInteractionListener(rewardInteractionListener)
                // Needs the fragment's context to be an Activity, because the cast is unchecked.
                showRewardVideoAd(context as Activity)
            }
        }
    }

    fun openWeChatFolder() {
        // The application context is used to read persisted URI grants, which belong to the app as
        // a whole.
        if (!hasWeChatFolderAccess(MyApp.appContext)) {
            context?.let {
                val builder = AlertDialog.Builder(it)
                    .setTitle("\u901A\u77E5")
                    .setMessage("\u8BE5\u529F\u80FD\u9700\u8981\u5FAE\u4FE1\u6587\u4EF6\u5939\u7684\u8BFB\u53D6\u6743\u9650")
                    .setCancelable(false)
                    .setPositiveButton("\u53BB\u6388\u6743", this@HomeFragment::onGrantWeChatAccessClick)
                    .setNegativeButton("\u53D6\u6D88", this@HomeFragment::onNoOpDialogClick)
                builder.show()
            }
        } else {
            startActivity(pendingIntent)
        }
    }

    //==============================================================================================

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e(TAG, "grantResults=$grantResults;\n  permissions= $permissions")
        // The result is only logged; neither branch resumes navigation to pendingIntent.
        when (requestCode) {
            1024 -> {
                // Only the first result, the read permission in the requested order, decides the
                // logged outcome.
                if (grantResults.isEmpty() || (grantResults[0] != PackageManager.PERMISSION_GRANTED)){
                    Log.e(TAG, "失败  grantResults=$grantResults;\n  permissions= $permissions" )
                } else {
                    Log.e(TAG, "成功  grantResults=$grantResults;\n  permissions= $permissions" )
                }
            }
            else -> {
            }
        }
    }

    private fun queryOrder() {
        // Tied to the fragment's lifecycle, so the query is cancelled when the fragment is
        // destroyed; the network call runs on IO and the rest on the main thread.
        lifecycleScope.launch {
            try {
                val orderId = AdCooldownPolicy.getOrderId()
                val response = withContext(Dispatchers.IO) {
                     // A null orderId becomes the text "null" in this template.
                     ApiClient.orderApi.queryOrder("$orderId")
                }
                Log.e(TAG, "orderId=$orderId")
                if (response.msg == "success") {
                    Log.e(TAG, "response$response")
                    // 赋值会员时长
                    val baseResponse: BaseResponse<Map<*, *>> = response
                    val responseMap = baseResponse.data as Map<*, *>
                    // VIP is turned on only when the order data reports is_pay as "done"; any
                    // other value changes nothing but the order id.
                    if (responseMap["is_pay"] == "done") {
                        AdCooldownPolicy.setVip(true)

                        // 开通功能后要响应的时间
                        val goodsType = AdCooldownPolicy.getGoodsType()
                        // goodsType 1 and 2 pick the first and second plans; any other value,
                        // including unset, falls back to the third.
                        var title = when (goodsType) {
                            1 -> GoodsCatalog.PLAN_FIRST["goods_title"]
                            2 -> GoodsCatalog.PLAN_SECOND["goods_title"]
                            else -> GoodsCatalog.PLAN_THIRD["goods_title"]
                        }
                        // The title's marker character is stripped and the rest parsed as a day
                        // count, e.g. "30" followed by it gives 30; a title without it gives 5 ×
                        // 365 = 1825 days. Parsing throws if what remains is not an integer, and
                        // the catch below handles that.
                        val days = if (title != null && title.contains("天")) {
                            title.replace("天", "").toInt()
                        } else {
                            5 * 365
                        }

                        val afterTime = AdCooldownPolicy.getVipExpireTime() // 获取过期时间
                        val currentTime = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
                        // An expired or unset expiry restarts from now: now plus 30 days for a
                        // 30-day plan.
                        if (afterTime < currentTime) {
                            val afterTime =  LocalDateTime.now().plusDays(days.toLong()).toInstant(ZoneOffset.UTC).toEpochMilli()
                            AdCooldownPolicy.setVipExpireTime(afterTime) // 赋值过期时间
                        } else {
                            // An active expiry is extended: it stays expiry − now + (now + days),
                            // so 10 days left plus a 30-day plan gives about 40 days from now.
                            val afterTime = AdCooldownPolicy.getVipExpireTime() - LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli() + LocalDateTime.now().plusDays(days.toLong()).toInstant(ZoneOffset.UTC).toEpochMilli()
                            AdCooldownPolicy.setVipExpireTime(afterTime) // 赋值过期时间
                        }
                    }
                    // Cleared after any success response, paid or not; a non-success response
                    // keeps the id for the next query.
                    AdCooldownPolicy.setOrderId("") // 清除订单号
                } else {
                    Log.e(TAG, "response$response")
                }
            } catch (e : Exception) {
                // Network, parsing and cast failures all end here, and the stored order id is kept
                // so the query runs again next time.
                Log.e(TAG, "e = $e")
                Log.e(TAG, "请求失败: ${e.message}")
            }
        }
    }
}
