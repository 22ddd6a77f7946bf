// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    private final MediationBaseManager manager = new MediationBaseManager();
    private RewardAdInteractionListener listener;

    public MediationBaseManager getMediationManager() { return manager; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    /** Plays the placeholder through to its end: show, complete, a valid reward, close. */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null || !manager.isReady()) return;
        TTAdNative.post(() -> { l.onAdShow(); l.onVideoComplete(); l.onRewardArrived(true, 0, new Bundle()); l.onAdClose(); });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
        void onSkippedVideo();
        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }
}
