package com.britelin.recoverymaster.functions.videos

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.britelin.recoverymaster.databinding.ActivityRestoreVideosBinding
import app.ads.AdCooldownPolicy
import recovery.RecoveryTask
import model.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaVideos : AppCompatActivity() {
    lateinit var binding: ActivityRestoreVideosBinding
    // 定时自动显示广告
    private var handler: Handler? = null
    private var refreshTask: Runnable? = null
    // 页面处于停止状态时不加载广告
    private var isStopped = false
    private var adLoading = false
    // 激励视频广告
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    private var mTTFullScreenLoadListener: TTAdNative.FullScreenVideoAdListener? = null
    private var mTTFullScreenVideoAdInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    private val videoItems:ArrayList<MediaItem> = ArrayList()
    private val videoPaths:ArrayList<String> = ArrayList()
    private val selectedItems: ArrayList<Int> = ArrayList()

    /**
     * Started in onCreate before the local scan thread and finished by finish inside that thread.
     */
    private val scanProgress = RecoveryTask(0)

    private val handlerCountFiles: Handler = object : Handler() {
        @SuppressLint("SetTextI18n", "Range")
        override fun handleMessage(msg: Message) {
            // Runs on the main thread, because this Handler was created with the activity's main
            // looper. Any found video clears the label; only an empty scan shows the "no videos"
            // text.
            binding.videosNumber.text = "视频" + videoItems.size + "个"
            if (videoItems.size > 0) {
                binding.videosNumber.text = ""
            } else {
                binding.videosNumber.text = "没有扫描出视频"
            }
        }
    }
    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestoreVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layoutManager = GridLayoutManager(this, 4)
        binding.videosRecyclerView.layoutManager = layoutManager

        val adapter = VideosAdapter(this, videoItems, "RestoreVideos")
        binding.videosRecyclerView.adapter = adapter
        adapter.itemListener = SelectionListener(adapter)
        binding.videosRecoverButton.setOnClickListener { onRecoverClick(adapter, this, it) }
        scanProgress.start(this)
        startScanThread(adapter)
        // 定时自动显示广告
        handler = Handler()
        // The task is created here but first posted in onStart.
        refreshTask = Runnable { autoLoadAd(this) }
    }
    @SuppressLint("Range")
    fun scanVideos(paths: ArrayList<String>, items: ArrayList<MediaItem>) {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Newest-modified videos come first, so grid positions follow that order.
        val cursor  = contentResolver.query(uri, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc")
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // paths and items are appended together (and handed over together), so index i in
                // the adapter maps to videoPaths[i] when recovering.
                paths.add(
                    cursor.getString(
                        cursor.getColumnIndex(
                            MediaStore.Video.Media.DATA
                        )
                    )
                )
                items.add(MediaItem("videos", cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))))
            }
            cursor.close()
        }
    }
    // 激励视频广告
    private fun showFullScreenAd() {
        // This only logs. The show itself is guarded by the null check below.
        if (mTTFullScreenVideoAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        if (this.mTTFullScreenVideoAd != null) {
            //在获取到广告后展示
            if (mTTFullScreenVideoAd!!.mediationManager.isReady) {
                /**
                 * 设置广告互动回调
                 */
                mTTFullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(
                    mTTFullScreenVideoAdInteractionListener
                )
                mTTFullScreenVideoAd!!.showFullScreenVideoAd(this@MediaVideos)
            } else {
                Log.i(tag, "video is not ready")
            }
        }
    }
    private fun copyFile(srcFile: String, destFile: String): Boolean {
        try {
            // A missing source or any I/O error (logged) gives false, so the caller shows no
            // success notice; the recovery loop continues. Both streams are closed on every path.
            if (File(srcFile).exists()) {
                FileInputStream(srcFile).use { inStream ->
                    FileOutputStream(destFile).use { fos ->
                        // Copies in 1444-byte chunks until read returns -1. Only byteRead bytes of
                        // each chunk are written.
                        val buffer = ByteArray(1444)
                        var byteSum = 0
                        var byteRead = 0
                        while (inStream.read(buffer).also { byteRead = it } != -1) {
                            byteSum += byteRead
                            println(byteSum)
                            fos.write(buffer, 0, byteRead)
                        }
                    }
                }
                return true
            }
        } catch (e: Exception) {
            println("复制单个文件操作出错")
            e.printStackTrace()
        }
        return false
    }

    // 激励视频广告
    var tag = "测试"
    private fun initAdListeners() {
        // 加载回调
        mTTFullScreenLoadListener = object : TTAdNative.FullScreenVideoAdListener {
            // 调试回调-联盟广告加载结束
            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(tag, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoCached")
                mTTFullScreenVideoAd = ad
            }

            // 调试回调-加载失败
            override fun onError(code: Int, msg: String?) {
                Log.i(tag, "onError code = $code msg = $msg")
            }

            // 调试回调-穿山甲广告加载结束
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoAdLoad")
                mTTFullScreenVideoAd = ad
                // The ad is shown as soon as it loads, not on a later user action.
                showFullScreenAd()
            }
        }
        // 全屏视频互动回调
        mTTFullScreenVideoAdInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            // 正常回调
            override fun onAdVideoBarClick() {
                Log.e(tag, "onAdVideoBarClick")
            }

            // 正常回调
            override fun onAdClose() {
                Log.e(tag, "onAdClose")
            }

            // 正常回调
            override fun onVideoComplete() {
                Log.e(tag, "onVideoComplete")
            }

            // 正常回调
            override fun onAdShow() {
                Log.e(tag, "onAdShow")
            }

            // 调试回调-点击了跳过按钮
            override fun onSkippedVideo() {
                Log.e(tag, "onSkippedVideo")
            }
        }
    }
    // 激励视频广告
    private fun loadFullScreenAd() {
        val adSlot = AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告id
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build()
        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        // Listeners are rebuilt on every load, so each request gets fresh callback objects.
        initAdListeners()
        //请求广告
        adNative.loadFullScreenVideoAd(adSlot, mTTFullScreenLoadListener)
    }
    @SuppressLint("NotifyDataSetChanged")
    fun startScanThread(adapter: VideosAdapter) {
        Thread {
            // Fills lists of its own off the main thread. They are handed to the adapter's lists
            // on the UI thread together with the refresh, after the scan finishes, then
            // scanProgress.finish runs, and only then is the count label updated.
            val paths = ArrayList<String>()
            val items = ArrayList<MediaItem>()
            scanVideos(paths, items)
            runOnUiThread {
                videoPaths.addAll(paths)
                videoItems.addAll(items)
                adapter.notifyDataSetChanged()
            }
            scanProgress.finish()
            // 调用通过 Message 发送 Handler 消息的方法，目的为更新UI
            val message = Message()
            // handleMessage ignores what, so any value triggers the label update.
            message.what = 1
            handlerCountFiles.sendMessage(message)

        }.start()
    }

    class SelectionListener(private val adapter: VideosAdapter) : VideosAdapter.ItemListener {
        override fun onItemClick(view: View?, position: Int) {
            adapter.toggleChecked(position)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onItemLongClick(view: View?, position: Int): Boolean {
            // A long click toggles the item and redraws the whole grid. A normal click relies on
            // toggleChecked alone.
            adapter.toggleChecked(position)
            adapter.notifyDataSetChanged()
            return true
        }
    }
    private fun showRecoveredDialog(intent: Intent, picks:ArrayList<Int>, activity:Activity){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("通知")
        builder.setMessage("恢复成功,恢复的视频可以在相册或我的恢复中查看！")
        builder.setCancelable(false)
        builder.setPositiveButton("立即查看") { _, _ ->
            activity.startActivity(intent)
        }
        builder.setNegativeButton("继续恢复") { _, _ -> }
        builder.show()
        // picks is the click's own copy of the selection, done with once the notice is up.
        picks.clear()
    }
    fun onRecoverClick(adapter: VideosAdapter, activity: Activity, view: View) {
        // checkedStates is indexed by adapter position, which is the same index used for
        // videoPaths.
        for (i in 0 until adapter.checkedStates.size) {
            if (adapter.checkedStates[i]!!) {
                selectedItems.add(i)
            }
        }
        if (selectedItems.size != 0) {
            val now = LocalDateTime.now()
            val millis: Long = now.toInstant(ZoneOffset.UTC).toEpochMilli()
            // An ad is requested only when the user is outside the ad-free window, that is, when
            // the window is off or its expiry is not after now.
            if (AdCooldownPolicy.isVip() && AdCooldownPolicy.getVipExpireTime() > millis) {
                // 跳过广告
            } else {
                loadFullScreenAd()
            }

            // The copies run off the main thread, on this click's picks, and selectedItems is
            // cleared at once so the next click starts from what is checked then. The notice
            // follows on the main thread: the success dialog only when every copy worked, else a
            // short failure message.
            val picks = ArrayList(selectedItems)
            selectedItems.clear()
            val intent = Intent(activity, ViewVideos::class.java)
            lifecycleScope.launch {
                val failed = withContext(Dispatchers.IO) {
                    picks.count { i ->
                        // Each copy is named after the current time in milliseconds and the
                        // video's position, and placed in the MyRecover folder.
                        val savePath = "/storage/emulated/0/DCIM/MyRecover/" + System.currentTimeMillis() + "_" + i + ".mp4"
                        !copyFile(videoPaths[i], savePath)
                    }
                }
                if (failed > 0) {
                    Toast.makeText(activity, "恢复失败", Toast.LENGTH_SHORT).show()
                } else {
                    showRecoveredDialog(intent, picks, activity)
                }
            }
        }
    }

    // 自动显示广告
    private fun autoLoadAd(activity: Activity) {
        // Nothing is rescheduled while stopped or while adLoading is set, so the 8000 ms loop only
        // runs between onStart and onStop.
        if (!isStopped && !adLoading) {
            if (AdCooldownPolicy.isVip() && AdCooldownPolicy.getVipExpireTime() > (LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli())) {
                // 跳过广告
            } else {
                loadFullScreenAd()
            }
            // 8 秒后再次执行
            handler!!.postDelayed(refreshTask!!, 8000)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the loaded ad's resources along with the activity.
        mTTFullScreenVideoAd?.mediationManager?.destroy()
        // Drops any pending count message so the label is not touched after the activity is
        // destroyed.
        handlerCountFiles.removeCallbacksAndMessages(null)
        // 定时自动显示激励视频广告
        if (null != handler) {
            // Clears the periodic ad task and anything else still queued on this handler.
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    public override fun onStart() {
        super.onStart()
        isStopped = false
        // 定时刷新广告
        // Removing first keeps a second copy from being queued; unlike hasCallbacks,
        // removeCallbacks exists below API 29 too.
        handler!!.removeCallbacks(refreshTask!!)
        handler!!.postDelayed(refreshTask!!, 8000)
    }

    public override fun onStop() {
        super.onStop()
        isStopped = true
        // 定时刷新广告
        handler!!.removeCallbacks(refreshTask!!)
    }
}
