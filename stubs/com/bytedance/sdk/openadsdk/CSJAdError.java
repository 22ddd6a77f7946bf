// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
