package util

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Hides the soft keyboard shown for the window that [token] belongs to. */
fun hideSoftInput(activity: Activity, token: IBinder?) {
    if (token == null) return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
}

/** True when [view] is an EditText and the touch [event] lands outside it. */
fun shouldHideInput(view: View?, event: MotionEvent): Boolean {
    if (view !is EditText) return false
    val location = intArrayOf(0, 0)
    view.getLocationInWindow(location)
    val left = location[0]
    val top = location[1]
    return !(event.x > left && event.x < left + view.width && event.y > top && event.y < top + view.height)
}
