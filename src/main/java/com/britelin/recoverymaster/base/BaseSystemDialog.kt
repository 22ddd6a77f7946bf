/*
 * Builds a borderless dialog window from a ViewBinding whose class is read by reflection from the
 * subclass's type argument. In onCreate the subclass first supplies a SystemDialogParams, which
 * applyWindowParams copies into the window attributes and cancel behaviour. Then the binding is
 * inflated and set as content, and initView runs last. The window is typed as an application
 * overlay, which Android allows on API 26 and later only with the draw-over-other-apps permission.
 */
package com.britelin.recoverymaster.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.britelin.recoverymaster.MyApp
import java.lang.reflect.ParameterizedType

abstract class BaseSystemDialog<VB : ViewBinding>(context: Context) : Dialog(context) {

    lateinit var mBinding: VB
    /**
     * Set only in onCreate from createParams; reading it earlier throws because it is lateinit.
     */
    lateinit var mSystemDialogParams: SystemDialogParams

    /**
     * 子类必须实现，用于初始化UI
     */
    abstract fun initView()

    /**
     * 子类必须实现，用于配置弹窗参数（如宽高、重力等）
     */
    abstract fun createParams(): SystemDialogParams

    /**
     * Each with* method changes a field and returns the same instance, so calls can be chained,
     * e.g. SystemDialogParams().withSize(600, WRAP_CONTENT).withGravity(Gravity.BOTTOM).
     */
    class SystemDialogParams {
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var dimAmount: Float = 0.5f          // 背景遮罩透明度
        var gravity: Int = Gravity.CENTER     // 显示位置
        var cancelable: Boolean = true        // 是否可点击返回键关闭
        var canceledOnTouchOutside: Boolean = true // 是否点击外部关闭
        /**
         * Copied to the window x and y, which are measured from the edge chosen by gravity.
         */
        var offsetX: Int = 0                  // X轴偏移
        var offsetY: Int = 0                  // Y轴偏移
        /**
         * Null leaves the window's default animation in place.
         */
        var windowAnimations: Int? = null     // 窗口动画（可选）

        fun withSize(width: Int, height: Int): SystemDialogParams {
            this.width = width
            this.height = height
            return this
        }

        fun withGravity(gravity: Int): SystemDialogParams {
            this.gravity = gravity
            return this
        }

        fun withDimAmount(dimAmount: Float): SystemDialogParams {
            this.dimAmount = dimAmount
            return this
        }

        fun withCancelable(cancelable: Boolean): SystemDialogParams {
            this.cancelable = cancelable
            return this
        }

        fun withCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): SystemDialogParams {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun withOffset(offsetX: Int, offsetY: Int): SystemDialogParams {
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        fun withWindowAnimations(windowAnimations: Int): SystemDialogParams {
            this.windowAnimations = windowAnimations
            return this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 params
        mSystemDialogParams = createParams()
        // Params must exist before this call, and the requestWindowFeature inside it must run
        // before setContentView or Android throws.
        applyWindowParams()

        // ViewBinding 初始化
        mBinding = inflateBinding()
        // Content is set only after the window is configured, and initView then runs with mBinding
        // ready.
        setContentView(mBinding.root)

        // 初始化 UI
        initView()
    }

    private fun applyWindowParams() {
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A transparent background and zero decor padding let the binding root fill the window
        // edge to edge.
        window?.apply {
            // 设置软键盘模式
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
            // 设置透明背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 清除默认内边距
            decorView.setPadding(0, 0, 0, 0)

            // 配置布局参数
            val layoutParams = attributes.apply {
                dimAmount = mSystemDialogParams.dimAmount
                gravity= mSystemDialogParams.gravity
                width = mSystemDialogParams.width
                height = mSystemDialogParams.height

                x = mSystemDialogParams.offsetX
                y = mSystemDialogParams.offsetY

                // 悬浮窗类型
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }

            // 设置动画（如果有）
            mSystemDialogParams.windowAnimations?.let {
                setWindowAnimations(it)
            }

            // Assigning the attributes back is what makes the window apply the edited values;
            // changing the returned object alone does not notify it.
            attributes = layoutParams
        }

        // 设置Dialog的基础行为
        setCancelable(mSystemDialogParams.cancelable)
        setCanceledOnTouchOutside(mSystemDialogParams.canceledOnTouchOutside)
    }

    /**
     * 通过反射初始化 binding
     */
    protected fun inflateBinding(): VB {
        // The single-argument inflate has no parent, so the root's XML width and height are not
        // applied; the window size comes from SystemDialogParams.
        val inflater = LayoutInflater.from(MyApp.appContext)

        // 通过反射调用 ViewBinding 的 inflate 方法
        return (javaClass.genericSuperclass as? ParameterizedType)?.let {
            // Works only when the concrete dialog extends BaseSystemDialog directly with a binding
            // class as its type argument; otherwise the Exception below or a ClassCastException is
            // thrown.
            val vbClass = it.actualTypeArguments[0] as Class<*>
            val inflateMethod = vbClass.getMethod("inflate", LayoutInflater::class.java)
            @Suppress("UNCHECKED_CAST")
            inflateMethod.invoke(null, inflater) as VB
        } ?: throw Exception("Error View Binding Class!!")
    }

}
