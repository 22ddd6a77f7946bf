// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CSJSplashAd {
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;

    /** Once shown with a listener set, the ad reports its show and closes itself after 3 s (close type 2: count-down over). */
    CSJSplashAd(View view) {
        this.view = view;
        Runnable close = () -> listener.onSplashAdClose(this, 2);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                handler.post(() -> listener.onSplashAdShow(CSJSplashAd.this));
                handler.postDelayed(close, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) { handler.removeCallbacks(close); }
        });
    }

    public View getSplashView() { return view; }

    public void setSplashAdListener(SplashAdListener listener) { this.listener = listener; }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
