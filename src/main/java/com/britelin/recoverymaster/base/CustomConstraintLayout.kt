/*
 * Lets child views receive taps but takes over a gesture once the finger has moved past the system
 * touch slop from where it went down, so this layout's own onTouchEvent handles the drag.
 */
package com.britelin.recoverymaster.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class CustomConstraintLayout(context: Context, attribute: AttributeSet) :
    ConstraintLayout(context, attribute) {
    private val scaleTouchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    private var downX = 0f
    private var downY = 0f

    // 移动距离超过 touchSlop 时拦截事件，交给自身处理
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }

            // Returning true sends ACTION_CANCEL to the child and routes the rest of the gesture
            // here; with a slop of 8 px, a 10 px move on either axis is enough.
            MotionEvent.ACTION_MOVE -> {
                val moveX = abs(event.rawX - downX)
                val moveY = abs(event.rawY - downY)
                val beyondSlop = moveX > scaleTouchSlop || moveY > scaleTouchSlop
                Log.d("TAG", "onInterceptTouchEvent: $beyondSlop")
                return beyondSlop
            }
        }
        return false
    }

}
