package com.britelin.recoverymaster.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import bus.RxBus
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var mBinding: VB

    abstract fun initView(); // 强制要求 所有 子类Fragment 必须实现 这个方法

    @UiThread
    open fun onEvent(event: Any) {}

    @SuppressLint("AutoDispose")
    // 规定类型： 在 IO线程 订阅事件， mainThread 回调事件，更新 view
    // 订阅随生命周期自动解除，防止内存泄露
    private fun subscribeEvents() {
        // Every fragment subscribes to all bus events as Any, so each onEvent override must ignore
        // event types it does not handle. The subscription ends with the view, so a recreated
        // view does not add a second one.
        RxBus.getDefault().toObservable(Any::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AndroidLifecycle.createLifecycleProvider(viewLifecycleOwner).bindToLifecycle()).subscribe { event -> onEvent(event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 获取 ViewBinding 的具体类型
        val bindingType =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

        // 反射调用 ViewBinding.inflate() 方法
        val inflateMethod = bindingType.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )

        // 初始化 binding
        @Suppress("UNCHECKED_CAST")
        mBinding = inflateMethod.invoke(null, layoutInflater, container, false) as VB
        return mBinding.root
    }

    @CallSuper
    override fun onPause() {
        super.onPause()

    }

    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    // onViewCreated 在 onCreateView 之后调用，此时 View 已创建完毕，可以进行初始化UI了
    // onCreateView() → onViewCreated() → onViewStateRestored()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs before subscribing, so views are bound before any onEvent can touch them.
        initView()
        // 在 initView 后订阅事件
        subscribeEvents()



    }

}
