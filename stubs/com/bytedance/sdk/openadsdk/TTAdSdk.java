// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean init;

    public static TTAdManager getAdManager() { return MANAGER; }

    public static void init(Context context) { init = true; }

    public static boolean isInitSuccess() { return init; }
}
