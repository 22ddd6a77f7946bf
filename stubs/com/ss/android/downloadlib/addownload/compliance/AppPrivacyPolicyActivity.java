// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.ss.android.downloadlib.addownload.compliance;

public class AppPrivacyPolicyActivity extends android.app.Activity {
}
