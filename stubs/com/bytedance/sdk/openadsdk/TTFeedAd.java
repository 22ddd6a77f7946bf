// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class TTFeedAd implements TTNativeAd {
    private View view;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTFeedAd(View view) { this.view = view; }

    public View getAdView() { return view; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislikeCallback = callback; }

    public void setExpressRenderListener(MediationExpressRenderListener listener) { renderListener = listener; }

    public void render() {
        TTAdNative.post(() -> {
            MediationExpressRenderListener l = renderListener;
            if (l == null || view == null) return;
            ViewGroup.LayoutParams p = view.getLayoutParams();
            l.onRenderSuccess(view, p.width, p.height, true);
            l.onAdShow();
        });
    }

    public void destroy() {
        view = null;
        renderListener = null;
        dislikeCallback = null;
    }
}
