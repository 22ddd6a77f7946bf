// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** The placeholder ad: the slot's accepted size, or full width and the given height. */
    private View placeholder(AdSlot slot, int height) {
        TextView v = new TextView(context);
        v.setText("AD");
        v.setTextSize(24);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.GRAY);
        v.setGravity(Gravity.CENTER);
        v.setLayoutParams(new ViewGroup.LayoutParams(slot.width > 0 ? slot.width : ViewGroup.LayoutParams.MATCH_PARENT, slot.height > 0 ? slot.height : height));
        return v;
    }

    /**
     * The timeout is ignored here, and load and render are always reported together as successes.
     * The real SDK fetches the ad over the network and calls onSplashLoadFail when that fails or
     * the timeout, in milliseconds, runs out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        CSJSplashAd ad = new CSJSplashAd(placeholder(slot, ViewGroup.LayoutParams.MATCH_PARENT));
        post(() -> { l.onSplashLoadSuccess(ad); l.onSplashRenderSuccess(ad); });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        List<TTFeedAd> ads = Collections.singletonList(
                new TTFeedAd(placeholder(slot, (int) (120 * context.getResources().getDisplayMetrics().density))));
        post(() -> l.onFeedAdLoad(ads));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        TTRewardVideoAd ad = new TTRewardVideoAd();
        post(() -> { l.onRewardVideoAdLoad(ad); l.onRewardVideoCached(); l.onRewardVideoCached(ad); });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        post(() -> { l.onFullScreenVideoAdLoad(ad); l.onFullScreenVideoCached(); l.onFullScreenVideoCached(ad); });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        @Deprecated
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        @Deprecated
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
