/*
 * This is a base DialogFragment. A subclass supplies the binding type, initView and a DialogParams
 * describing the window. onCreateView subscribes to RxBus, fetches the params and inflates the
 * binding. onViewCreated then runs initView, and onStart applies the params to the dialog window.
 * dialogParams is shared state, so applyDialogParams works only after onCreateView has assigned
 * it. showAllowingStateLoss adds the fragment through a transaction that may run after state is
 * saved.
 */
package com.britelin.recoverymaster.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.UiThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import bus.RxBus
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    lateinit var binding: VB

    /**
     * This is assigned in onCreateView. Calling applyDialogParams before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogParams: DialogParams

    /**
     * This private field is set to an empty string in onCreateView. The tag passed to
     * showAllowingStateLoss is a separate parameter.
     */
    private var tag:String?=null;

    abstract fun initView()
    abstract fun getDialogParams(): DialogParams


    /**
     * event callback for RxBus
     */
    @UiThread
    open fun onEventReceived(event: Any?) {
    }

    open fun getPageTitle():String{
        return ""
    }
    /**
     * This uses the same reflective inflate as BaseActivity. The concrete dialog must extend this
     * class directly with its binding type.
     */
    private val inflatedBinding: VB
        @Suppress("UNCHECKED_CAST")
        get() {
            val type = javaClass.genericSuperclass
            if (type !is ParameterizedType) throw Exception("Error View Binding Class!!")
            val clz: Class<VB> =
                type.actualTypeArguments[0] as Class<VB>
            val method: Method = clz.getMethod("inflate", LayoutInflater::class.java)
            return method.invoke(null, layoutInflater) as VB
        }

    /**
     * The defaults are centred, wrap-content in both directions, cancelable by back press and by
     * outside touch, with no custom animation. Each with* method changes this same instance and
     * returns it for chaining. An example is
     * DialogParams().withGravity(Gravity.BOTTOM).withSize(MATCH_PARENT, WRAP_CONTENT).
     */
    class DialogParams {
        var cancelable: Boolean = true
        var canceledOnTouchOutside: Boolean = true
        var gravity: Int = Gravity.CENTER
        var width: Int = WindowManager.LayoutParams.WRAP_CONTENT
        var height: Int = WindowManager.LayoutParams.WRAP_CONTENT
        /**
         * These are pixel offsets measured from the edge chosen by gravity. With CENTER they shift
         * the window from the centre.
         */
        var x: Int = 0
        var y: Int = 0
        /**
         * A null value keeps the window's own animations, because applyDialogParams sets them only
         * when a value is present.
         */
        var windowAnimations: Int? = null

        fun withCancelable(cancelable: Boolean): DialogParams {
            this.cancelable = cancelable
            return this
        }

        fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): DialogParams {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun withGravity(gravity: Int): DialogParams {
            this.gravity = gravity
            return this
        }

        fun withSize(width: Int, height: Int): DialogParams {
            this.width = width
            this.height = height
            return this
        }

        fun withPosition(x: Int, y: Int): DialogParams {
            this.x = x
            this.y = y
            return this
        }

        fun withWindowAnimations(windowAnimations: Int): DialogParams {
            this.windowAnimations = windowAnimations
            return this
        }


    }

    /**
     * It sets DialogFragment's private mDismissed to false and mShownByMe to true, then adds
     * itself with commitAllowingStateLoss. A missing field only prints a stack trace, and the next
     * step still runs. An IllegalStateException from the commit is swallowed, so the dialog is
     * simply not shown.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        subscribeEvents() // 订阅事件

        tag = ""

        // The params are read each time the view is created, and before the binding is inflated.
        dialogParams = getDialogParams() // 获取对话框参数
        binding = inflatedBinding

        return binding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onStart() {
        super.onStart()
        // The dialog window is applied here, after super.onStart. The params are applied again on
        // every start, for example when the app returns from the background.
        applyDialogParams() // 应用对话框参数
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView() // 初始化视图
    }

    private fun subscribeEvents() {
        RxBus.getDefault().toObservableSticky<Any>(Any::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
            .subscribe {
                onEventReceived(it)
            }
    }

    fun applyDialogParams() {
        // dialog is null when the fragment is not shown as a dialog. In that case neither block
        // does anything.
        dialog?.apply {
            setCancelable(dialogParams.cancelable)
            setCanceledOnTouchOutside(dialogParams.canceledOnTouchOutside)
        }

        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.width = dialogParams.width
            layoutParams.height = dialogParams.height
            layoutParams.gravity = dialogParams.gravity
            layoutParams.x = dialogParams.x
            layoutParams.y = dialogParams.y

            // With a transparent background and zero decor padding, the layout's own background
            // forms the visible shape. A MATCH_PARENT width then reaches the screen edges.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            // The changes reach an already shown window only when the attributes are assigned
            // back.
            attributes = layoutParams

            dialogParams.windowAnimations?.let {
                setWindowAnimations(it)
            }
        }
    }


}
