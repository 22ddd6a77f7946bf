/*
 * Runs the launch screen. Its flow is initView, then decideNext, which starts right away if the
 * user has already agreed and otherwise shows AgreeDialog first. startFlow initializes analytics
 * and makes sure a device UUID exists. It then goes straight to MainActivity for an unexpired VIP
 * and otherwise requests a splash ad. The ad request races a 3.5-second CountDownTimer, and the
 * shared adLoadPending flag lets only the first of them act. A rendered ad is shown in
 * splashContainer and navigation waits for it to close, while returning from the background goes
 * to the main screen at once.
 */
package com.britelin.recoverymaster.ui

import pangle.PangleAdManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import app.ads.AdCooldownPolicy
import app.ads.DeviceUuidUtils
import app.ads.ScreenUtils
import app.media.NavigationUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.britelin.recoverymaster.MainActivity
import com.britelin.recoverymaster.base.BaseActivity
import com.britelin.recoverymaster.databinding.ActivitySplashBinding
import com.britelin.recoverymaster.dialog.AgreeDialog
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.ZoneOffset

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
     private val tag ="SplashActivity-TAG"
     /**
      * Created on first use in showAgreeDialog, where its callback is set before it is shown.
      */
     val agreeDialog : AgreeDialog by lazy {
        AgreeDialog()
    }

     /**
      * Assigned in initAdSdk just before loadSplashAd uses it, and replaced again if the fallback
      * timer fires.
      */
     private var adNative: TTAdNative? = null

     private var splashCodeId: String? = "YOUR_SPLASH_CODE_ID"

     /**
      * Starts false, so the first onResume skips handleResume. Any onPause or first onResume sets
      * it, so every later resume navigates to the main screen.
      */
     var resumed = false

     /**
      * Any load or render callback clears this, and so does navigating to the main screen, so
      * whichever of the callbacks and the fallback timer comes second does nothing.
      */
     var adLoadPending = true

     /**
      * Kept so onDestroy can cancel a timer that has not finished yet.
      */
     private var countDownTimer: CountDownTimer? = null

     private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Returning true for the Back and Home key codes consumes those events; every other key gets
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK,
              -> {
                // 拦截Home键和返回键
                return true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // The next resume comes back from the background.
        resumed = true
    }
    override fun onResume() {
        super.onResume()
        if (resumed) {
            handleResume()
        }
        this.resumed = true
    }

    override fun initView(){
        decideNext()
    }

    private fun decideNext() {
        // A stored agreement skips the dialog on later launches.
        if (AdCooldownPolicy.isAgreed()) startFlow() else showAgreeDialog()
    }

    private fun showAgreeDialog()
    {
            // Agreeing stores the choice and continues the flow, while declining closes this
            // screen without initializing anything.
            agreeDialog.callback = { agree ->
                if (agree) {
                    AdCooldownPolicy.setAgreed(true)
                    // The launch runs on the main thread and is cancelled with the activity's
                    // lifecycle.
                    lifecycleScope.launch {
                        startFlow()
                    }
                } else {
                    finish()
                }
            }

            agreeDialog.show(supportFragmentManager, "AgreeDialog")
    }

    private fun startFlow() {
        UMConfigure.preInit(this, "", "")

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,"")

        // A UUID is requested only when none is stored yet.
        if (AdCooldownPolicy.getUuid().isNullOrEmpty()) DeviceUuidUtils.getOrCreateUuid(this)

        // The VIP path needs both the flag and an expiry later than now, in epoch milliseconds.
        // For example, an expiry 1000 ms ahead goes to main, but an expiry equal to or before now
        // falls through to ads.
        if (AdCooldownPolicy.isVip() && AdCooldownPolicy.getVipExpireTime() > LocalDateTime.now().toInstant(
                ZoneOffset.UTC).toEpochMilli()) {
            navigateToMain()
        } else {
            initAdSdk()
        }
    }

    private fun initAdSdk() {
        // The loader must exist before loadSplashAd, which calls it through a safe call.
        adNative = PangleAdManager.getAdManager().createAdNative(context)
        PangleAdManager.initAds(context)
        // preload here
        PangleAdManager.startSplashPreload(context)
        loadSplashAd()
    }


    private fun navigateToMain() {
        adLoadPending = false
        // Finishing removes the splash from the back stack, so Back from MainActivity cannot
        // return here.
        NavigationUtils.navigateTo(this,  MainActivity::class.java)
        finish()
    }

    private fun loadSplashAd() {
        // loadSlot
        val splashImageWidthPx: Int = ScreenUtils.getScreenWidth(this@SplashActivity) // 拿到屏幕的宽高，单位px
        val splashImageHeightPx: Int = ScreenUtils.getScreenHeight(this@SplashActivity)
        val csjSplashRequestInfo = PangleRequestInfo()

        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID")
            .setSupportDeepLink(true) // 设置是否支持DeepLink
            .setImageAcceptedSize(splashImageWidthPx, splashImageHeightPx)
            .setMediationAdSlot(
                MediationAdSlot
                    .Builder()
                    .setMediationSplashRequestInfo(csjSplashRequestInfo) // 传入穿山甲的requestInfo
                    .build()
            )
            .build()

        // The final 3500 argument is the load timeout in milliseconds, matching the fallback
        // timer.
        adNative?.loadSplashAd(adSlot,object : TTAdNative.CSJSplashAdListener {
            // Nothing happens here; display waits for onSplashRenderSuccess.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {

            }


            override fun onSplashLoadFail(error: CSJAdError) {
                // After the timer has already navigated, a late failure is ignored instead of
                // starting MainActivity again.
                if (!adLoadPending) return
                // 开屏广告加载失败
                Log.e(tag,"onSplashLoadFail")

                adLoadPending = false

                // 跳转主页面
                navigateToMain()
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                if (!adLoadPending) return
                // 开屏广告渲染失败
                Log.e(tag,"onSplashRenderFail")
                adLoadPending = false

                // 跳转主页面
                navigateToMain()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                // Claiming the flag stops the timer from navigating while the ad is on screen, so
                // leaving now depends on onSplashAdClose.
                if (!adLoadPending) return
                adLoadPending = false
                showSplashAd(ad)

            }
        },3500)

        // 设置倒计时3.5秒
        countDownTimer = object : CountDownTimer(3500, 3500) {
            override fun onTick(millisUntilFinished: Long) {}
            // With the interval equal to the duration, this fires once, 3500 ms after start. If no
            // callback has claimed the flag, it re-creates the loader, re-initializes, restarts
            // preload and then navigates.
            override fun onFinish() {
                // 广告没有回调
                if (adLoadPending) {

                    adNative = PangleAdManager.getAdManager().createAdNative(context)
                    PangleAdManager.initAds(context)
                    // preload here
                    PangleAdManager.startSplashPreload(context)

                    // 跳转主页面
                    navigateToMain()
                    Log.e(tag,"loadSplashAdFail")
                }
            }
        }.start()

    }

    private fun handleResume() {
        // Always true when called from onResume, so coming back from the background leaves for the
        // main screen, even with an ad showing.
        if (resumed) {
            navigateToMain()
        } else {
            this.resumed = true
        }
    }

    fun showSplashAd(splashAd: CSJSplashAd) {
        // The listener is attached before the view is added, so the close event is caught and
        // leads to the main screen.
        splashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {

            }

            override fun onSplashAdClick(ad: CSJSplashAd) {

            }

            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                // 广告展示结束
                navigateToMain()
                finish()
            }

        })
        val splashAdView = splashAd.splashView
        // 显示开屏广告
        binding.splashContainer.removeAllViews()
        binding.splashContainer.addView(splashAdView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending main-thread messages and the fallback timer so none run after the
        // activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
    }
}
