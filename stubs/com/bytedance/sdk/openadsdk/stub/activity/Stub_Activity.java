// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk.stub.activity;

public class Stub_Activity extends android.app.Activity {
}
