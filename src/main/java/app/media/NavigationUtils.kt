package app.media

import android.app.Activity
import android.content.Intent

object NavigationUtils {
    fun navigateTo(activity: Activity, target: Class<out Activity>) {
        activity.startActivity(Intent(activity, target))
    }
}
