/*
 * Extension functions on Context that read screen size and orientation, convert between dp and
 * pixels, and ask the package manager about camera, voice-command and launchable apps. The two
 * camera helpers query the same three MediaStore actions. getCameraLaunchIntent keeps one launch
 * intent per package across all three actions. The functions share no state and can be called in
 * any order.
 */
package com.lee.autoclicker.utils.kt

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

fun Context.getScreenWidth(): Int {
    val windowManager: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

fun Context.getScreenHeight(): Int {
    val windowManager: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

fun Context.isScreenPortrait(): Boolean {
    // Any orientation other than landscape, including undefined, counts as portrait.
    return resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
}

fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId: Int =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the system dimen is absent; the fallback converts 24dp with the
    // system density, so density 3.0 gives 72.
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    } else {
        result = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }
    return result
}

fun Context.isPackageCamera(packageName: String): Boolean {
    val intents = arrayOf(
        MediaStore.ACTION_IMAGE_CAPTURE,
        MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
        MediaStore.INTENT_ACTION_VIDEO_CAMERA
    )
    // Returns true at the first action the package resolves, without checking the rest.
    for (action in intents) {
        val intent: Intent = Intent(action)
        if (packageManager.resolveActivity(
                intent.setPackage(packageName),
                0
            ) != null
        ) return true
    }
    return false
}

fun Context.getCameraLaunchIntent(): ArrayList<Intent> {
    val cameraIntents = arrayListOf<Intent>(
    )
    val intents = arrayOf(
        MediaStore.ACTION_IMAGE_CAPTURE,
        MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
        MediaStore.INTENT_ACTION_VIDEO_CAMERA
    )
    for (action in intents) {
        val intent = Intent(action)
        // The query can return several activities from one package, and the same package for
        // several actions, which is why packages are deduplicated.
        val list = packageManager.queryIntentActivities(intent, 0)
        val newIntents:MutableList<Intent> = mutableListOf()
        // 通过包名去重
        for (info in list) {
            // A package already collected, by an earlier action or by this one, is skipped.
            val launchIntent = when {
                // 通过 Package 去重
                (cameraIntents + newIntents).any {
                    it.`package` == info.activityInfo.packageName }->null
                else->packageManager.getLaunchIntentForPackage(info.activityInfo.packageName)?.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (launchIntent != null){
                newIntents.add(launchIntent)
            }
        }
        // Merging only after the inner loop is why the check above searches both lists.
        cameraIntents.addAll(newIntents)
    }
    return cameraIntents
}

fun Context.isPackageAssistant(packageName: String): Boolean {
    // Limiting the intent to packageName makes resolveActivity answer for that package alone.
    val intent = Intent(Intent.ACTION_VOICE_COMMAND).apply {
        `package` = packageName
    }
    if (packageManager.resolveActivity(intent, 0) != null) return true
    return false
}

/**
 * Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
fun Context.dp2px(dp: Int) = (resources.displayMetrics.density * dp + 0.5f).toInt()

fun Context.isAppLaunchable(packageName: String): Boolean {
    return try {
        // Any exception from the lookup is reported as not launchable.
        packageManager.getLaunchIntentForPackage(packageName) != null
    } catch (e: Exception) {
        false
    }
}

/**
 * Rounds the same way: 100px at density 3 gives 33.33 + 0.5, truncated to 33.
 */
fun Context.px2dp(px: Int) = (px / resources.displayMetrics.density + 0.5f).toInt()
