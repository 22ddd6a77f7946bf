/*
 * This is a generic base activity. It builds its view binding by reflection from the subclass's
 * type argument and applies immersive status-bar styling and a portrait lock. Then it shows the
 * layout, calls initView and subscribes to RxBus events on the main thread. onCreate runs these
 * steps in a fixed order: inflate the binding, beforeSetContent, setContentView, initView, then
 * subscribeEvents. Touches outside the focused input hide the soft keyboard.
 */
package com.britelin.recoverymaster.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import bus.RxBus
import com.gyf.immersionbar.ImmersionBar
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import util.hideSoftInput
import util.shouldHideInput

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    // 公开访问 binding（可按需限制访问权限）
    lateinit var binding: VB

    /**
     * 返回 Activity 的上下文
     */
    val context: Context get() = this

    /**
     * 返回当前 Activity 实例
     */
    fun getActivity(): AppCompatActivity = this

    /**
     * Only the first touch of a gesture is checked. The event is always passed on to super, so the
     * tap is still handled normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (shouldHideInput(v, ev)) {
                hideSoftInput(this, v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    abstract fun initView()


    /**
     * This works only when the concrete class extends BaseActivity<SomeBinding> directly. If there
     * is a subclass in between, genericSuperclass is not parameterized and the getter throws. Each
     * read inflates a new binding, so read it once.
     */
    val inflatedBinding: VB
        @Suppress("UNCHECKED_CAST")
        get() {
            val type = javaClass.genericSuperclass
            if (type !is ParameterizedType) throw Exception("Error View Binding Class!!")
            val clz: Class<VB> =
                type.actualTypeArguments[0] as Class<VB>
            val method: Method = clz.getMethod("inflate", LayoutInflater::class.java)
            // The receiver is null because the generated inflate(LayoutInflater) is a static
            // method.
            return method.invoke(null, layoutInflater) as VB
        }

    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    open fun beforeSetContent(isIgnoring: Boolean = false) {
        if(!isIgnoring){
            // 初始化沉浸式
            ImmersionBar.with(this).run {
                statusBarColor(com.britelin.recoverymaster.R.color.m)
                statusBarDarkFont(true , 0.2f)
                fitsSystemWindows(true)
                init()
            }
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 接收事件总线的消息
     */
    @UiThread
    open fun onEventReceived(any: Any) {
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before beforeSetContent and setContentView, so both can rely on it.
        binding = inflatedBinding
        beforeSetContent()
        setContentView(binding.root)
        initView() // 初始化视图
        subscribeEvents() // 订阅事件

    }

    @CallSuper
    override fun onPause() {
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    /**
     * 获取当前页面标题
     */
    open fun getPageTitle(): String = ""

    /**
     * 订阅事件总线的消息
     */
    fun subscribeEvents() {
        // bindToLifecycle ends this subscription at the lifecycle event that matches its start.
        // Because it subscribes in onCreate, events reach onEventReceived until onDestroy.
        RxBus.getDefault().toObservableSticky<Any>(Any::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
            .subscribe {
                onEventReceived(it)
            }
    }
}
