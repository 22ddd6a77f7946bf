/*
 * Wraps another click listener and forwards a click only when more than interval milliseconds (500
 * when null) have passed since the last forwarded click.
 */
package app.ads

import android.view.View

// 防抖点击记录类，Debounced——防抖、消除抖动
class DebouncedClickListener(var interval: Long? = null, val delegate: View.OnClickListener) :
    View.OnClickListener {

    var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        if (interval == null) {
            interval = 500
        }

        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval!!) {
            lastClickTime = now
            delegate.onClick(v)
        }
    }
}
