package com.britelin.recoverymaster

import android.os.Looper
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs posted main-looper work until [done] holds (the app's coroutines resume there after Dispatchers.IO), ~10 s at most. */
fun waitUntil(what: String, done: () -> Boolean) {
    // 400 rounds × 25 ms is about 10 s, plus the time spent idling.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // A real sleep gives background threads time to post their results.
        Thread.sleep(25)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Lets a request that should not happen have its chance to happen. */
fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

/**
 * Null when no dialog is showing or it has no message view.
 */
fun dialogText(): String? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
