package app.ads

import android.content.Context
import com.lee.autoclicker.utils.kt.getScreenHeight
import com.lee.autoclicker.utils.kt.getScreenWidth

object ScreenUtils {
    fun getScreenWidth(context: Context) = context.getScreenWidth()
    fun getScreenHeight(context: Context) = context.getScreenHeight()
}
