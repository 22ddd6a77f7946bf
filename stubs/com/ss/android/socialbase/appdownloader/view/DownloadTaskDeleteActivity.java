// Stand-in for the ad SDK (not served here): every load is filled with a plain "AD" placeholder.
package com.ss.android.socialbase.appdownloader.view;

public class DownloadTaskDeleteActivity extends android.app.Activity {
}
