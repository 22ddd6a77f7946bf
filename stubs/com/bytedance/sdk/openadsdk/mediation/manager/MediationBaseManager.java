// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** A loaded ad stays ready until destroyed. */
public class MediationBaseManager {
    private boolean destroyed;

    public boolean isReady() { return !destroyed; }

    public void destroy() { destroyed = true; }
}
