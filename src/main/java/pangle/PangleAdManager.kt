package pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * The app's entry to the ad SDK: initialises it once and starts an early splash request, whose
 * result is ignored, so the splash screen's own request finds the SDK warm.
 */
object PangleAdManager {

    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()

    fun initAds(context: Context) {
        if (!TTAdSdk.isInitSuccess()) TTAdSdk.init(context)
    }

    fun startSplashPreload(context: Context) {
        val adSlot = AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID").build()
        getAdManager().createAdNative(context).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {}
            override fun onSplashLoadFail(error: CSJAdError?) {}
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {}
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {}
        }, 3500)
    }
}
