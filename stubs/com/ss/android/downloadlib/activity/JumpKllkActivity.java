// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.ss.android.downloadlib.activity;

public class JumpKllkActivity extends android.app.Activity {
}
