// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { return this; }

        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
