package app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lee.autoclicker.utils.kt.getScreenWidth

object ViewUtils {
    /** Removes an ad view from its old parent, since a view can have only one parent. */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** The width an ad is requested at: the full screen width in px. */
    fun getAdWidth(context: Context?) = getScreenWidth(context)

    fun getScreenWidth(context: Context?) = context?.getScreenWidth() ?: 0
}
