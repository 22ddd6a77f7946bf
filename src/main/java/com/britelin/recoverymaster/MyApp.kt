/*
 * The application class sets up process-wide state at startup. It publishes a static context,
 * configures the pretty logger, initializes MMKV, and registers a process lifecycle observer. It
 * clears the ad cooldown storage once on first launch and excludes SDK activities from AutoSize
 * screen adaptation. The observer shares stopTimestamp and inBackground with the class: ON_STOP
 * records the wall-clock time, and the next ON_START measures how long the app was away.
 * appContext is assigned first in onCreate, before any other setup step runs.
 */
package com.britelin.recoverymaster

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdCooldownPolicy
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.ss.android.downloadlib.activity.JumpKllkActivity
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity
import com.tencent.mmkv.MMKV
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.PrettyFormatStrategy
import com.orhanobut.logger.Logger
import me.jessyan.autosize.AutoSizeConfig

class MyApp : Application(), LifecycleObserver {

    /**
     * This holds the wall-clock millis of the last ON_STOP. It stays 0 until the first stop, so an
     * ON_START before any stop measures from the epoch. That span is far longer than a day, so the
     * 30-second branch is skipped.
     */
    var stopTimestamp: Long = 0
    /**
     * This is set true on ON_STOP and false on ON_START.
     */
    var inBackground = false

    companion object {
        const val LOG_TAG = "TAG"
        /**
         * Reading context before onCreate assigns this throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        val context: Context
            get() = appContext
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        initSdkConfig()
        MMKV.initialize(this)
        registerLifecycleObserver()  // 注册 Lifecycle 监听器
        clearCacheOnFirstLaunch()


        // AutoSize leaves its density adaptation off for every activity listed here.
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
            .addCancelAdaptOfActivity(AppPrivacyPolicyActivity::class.java)
            .addCancelAdaptOfActivity(AppDetailInfoActivity::class.java)
            .addCancelAdaptOfActivity(TTDelegateActivity::class.java)
            .addCancelAdaptOfActivity(JumpKllkActivity::class.java)
            .addCancelAdaptOfActivity(DownloadTaskDeleteActivity::class.java)
            .addCancelAdaptOfActivity(JumpUnknownSourceActivity::class.java);


    }

    fun clearCache(){
        AdCooldownPolicy.storage.clearAll()
    }

    /**
     * The flag is kept in AdCooldownPolicy, so the cooldown storage is cleared on the first launch
     * only. Once markAlreadyOpened runs, later launches skip the clear.
     */
    fun clearCacheOnFirstLaunch(){
        if(!AdCooldownPolicy.isAlreadyOpened()){
             clearCache()
            AdCooldownPolicy.markAlreadyOpened(true);
        }
    }

    fun initSdkConfig() {
        // Logs are tagged TapTap and show the thread plus 3 stack frames, after skipping the first
        // 4 frames.
        Logger.addLogAdapter(AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .methodCount(3)
            .methodOffset(4)
            .tag("TapTap")
            .build()
        ))
    }

    // 注册应用生命周期监听器
    fun registerLifecycleObserver() {
        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP after
        // the last one stops. These events therefore track the whole app, not a single screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    Log.d(LOG_TAG, "onStateChanged: ON_START")
                    // The sign of the span depends on which time comes first. The value is made
                    // absolute below so that only the gap counts.
                    var timeDiff = TimeUtils.getTimeSpanByNow(stopTimestamp, TimeConstants.MSEC)
                    Log.d(LOG_TAG, "onStateChanged:1 " + timeDiff)
                    if (timeDiff < 0) {
                        timeDiff *= -1
                    }
                    Log.d(LOG_TAG, "onStateChanged:2 " + timeDiff)
                    // 处理 ON_START 状态
                    if( timeDiff > 30000 && timeDiff < TimeConstants.DAY){
                        Log.d(LOG_TAG, "onStateChanged: 插页广告30s")
                    }
                   inBackground = false
                }

                Lifecycle.Event.ON_STOP -> {
                    Log.d(LOG_TAG, "onStateChanged: ON_STOP")
                    // 处理 ON_STOP 状态
                    stopTimestamp = TimeUtils.getNowMills()
                    inBackground = true

                }
                else -> {
                    // 其他状态不处理
                }
            }
        })
    }
}
