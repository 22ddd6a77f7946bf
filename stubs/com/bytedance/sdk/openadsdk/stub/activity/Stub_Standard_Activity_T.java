// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.bytedance.sdk.openadsdk.stub.activity;

public class Stub_Standard_Activity_T extends android.app.Activity {
}
