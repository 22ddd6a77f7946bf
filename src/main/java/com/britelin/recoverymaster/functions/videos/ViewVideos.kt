/*
 * Lists the MP4 files in the DCIM/MyRecover folder of external storage in a four-column grid.
 * Unless the user holds a VIP status that has not expired, it also loads and shows a full-screen
 * video ad. onCreate connects the adapter to videoList, then a background thread scans the folder,
 * posts an empty-state message to the main-thread handler and swaps the results into videoList on
 * the UI thread. Tapping an item opens the file at the same index in videoPaths, and long-pressing
 * toggles its selection. The ad is shown as soon as its load callback fires, and its mediation
 * manager is destroyed with the activity.
 */
package com.britelin.recoverymaster.functions.videos

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.AdCooldownPolicy
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.databinding.ActivityViewVideosBinding
import util.FileOpener
import model.MediaItem
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale

class ViewVideos : AppCompatActivity() {

    private lateinit var binding: ActivityViewVideosBinding
    /**
     * The adapter holds this very list, so it must be changed in place (clear and addAll) on the
     * UI thread, never replaced.
     */
    private val videoList = ArrayList<MediaItem>()
    /**
     * Replaced by each scan; item clicks index into it by adapter position.
     */
    private var videoPaths = ArrayList<String>()
    private val handler = EmptyStateHandler()
    /**
     * Set by either the cached or the loaded callback; stays null when loading fails, which
     * showFullScreenAd treats as nothing to show.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    private var interactionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    var logTag = "测试"

    /**
     * Created with the activity on the main thread, so the no-argument Handler binds to the main
     * Looper and handleMessage may touch the views even though messages come from the scan thread.
     * Codes other than 0 and 1 are ignored.
     */
    inner class EmptyStateHandler : Handler() {

        @SuppressLint("SetTextI18n", "Range")
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                0 -> {
                    // 展示空状态。
                    binding.ViewV.text = "暂无恢复的视频"
                }
                1 -> {
                    // 隐藏空状态。
                    binding.ViewV.text = ""
                }
            }

        }

    }

    /**
     * Compares the text after the last dot case-insensitively: "clip.MP4" gives "MP4", then "mp4",
     * so true. With no dot, lastIndexOf is -1 and the whole path is compared.
     */
    private fun isMp4(path: String): Boolean {
        return path.substring(path.lastIndexOf(".")+1, path.length).lowercase(Locale.getDefault()) == "mp4"
    }

    /**
     * Looks at one folder only, not its subfolders, and keeps listFiles order. If the folder is
     * missing or unreadable, listFiles yields null, the loop's access throws, and the catch
     * returns the empty list.
     */
    private fun listMp4Files(path: String): List<String> {
        val allFiles = File(path).listFiles()
        val mp4Files = mutableListOf<String>()
        try {
            for (i in allFiles.indices) {
                val file = allFiles[i]
                if (isMp4(file.path)) {
                    mp4Files.add(file.path)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mp4Files
    }

    /**
     * Must run before loadFullScreenVideoAd, since the load call takes fullScreenVideoAdListener
     * as it stands at that moment. A completed load shows the ad at once; the interaction
     * callbacks only log.
     */
    private fun initListeners() {
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {

            @Deprecated("Deprecated in Java",
                ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log")
            )
            override fun onFullScreenVideoCached() {
                Log.i(logTag, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
            }

            override fun onError(code: Int, msg: String?) {
                Log.i(logTag, "onError code = $code msg = $msg")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
                showFullScreenAd()
            }
        }
        interactionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdClose() {
                Log.e(logTag, "onAdClose")
            }

            override fun onAdShow() {
                Log.e(logTag, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(logTag, "onAdVideoBarClick")
            }

            override fun onSkippedVideo() {
                Log.e(logTag, "onSkippedVideo")
            }

            override fun onVideoComplete() {
                Log.e(logTag, "onVideoComplete")
            }
        }
    }

    /**
     * Does nothing beyond logging when no ad has arrived or the mediation layer reports it is not
     * ready. Otherwise it attaches the interaction listener before showing, so its callbacks are
     * received.
     */
    private fun showFullScreenAd() {
        if (fullScreenVideoAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        fullScreenVideoAd?.run {
            if (mediationManager.isReady) {
                // 设置全屏视频广告交互回调
                setFullScreenVideoAdInteractionListener(interactionListener)
                // 展示广告
                showFullScreenVideoAd(this@ViewVideos)
            } else {
                Log.i(logTag, "video is not ready")
            }
        }
    }

    private fun loadVideos(found: ArrayList<MediaItem>) {
        // The cast holds because mutableListOf builds an ArrayList on the JVM. Paths keep the same
        // order as the items added to found (later videoList), so adapter positions index both.
        videoPaths = listMp4Files("${Environment.getExternalStorageDirectory()}/DCIM/MyRecover") as ArrayList<String>
        for (path in videoPaths) {
            found.add(MediaItem("videos", path))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadVideosAsync(videosAdapter: VideosAdapter) {
        // Scans off the main thread into a list of its own. Back on the UI thread, videoList is
        // cleared (so a reload does not duplicate entries), refilled and the adapter notified.
        Thread {
            val found = ArrayList<MediaItem>()
            loadVideos(found)
            // Message 0 sets the empty-state text and 1 clears it, both handled on the main thread
            // by EmptyStateHandler.
            if (found.isEmpty()) {
                val message = Message()
                message.what = 0
                handler.sendMessage(message)
            } else {
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
            runOnUiThread {
                videoList.clear()
                videoList.addAll(found)
                videosAdapter.notifyDataSetChanged()
            }
        }.start()
    }

    /**
     * Requests a vertical full-screen video slot through a native loader bound to this activity;
     * the result arrives in the listener callbacks, not as a return value.
     */
    private fun loadAd() {
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(this@ViewVideos)
        initListeners()
        adNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取视图绑定
        binding = ActivityViewVideosBinding.inflate(layoutInflater)

        // 设置内容视图
        setContentView(binding.root)
        supportActionBar?.title = "已恢复的视频"

        val layoutManager = GridLayoutManager(this, 4)
        binding.videosRecyclerView.layoutManager = layoutManager
        val videosAdapter = VideosAdapter(this, videoList, "ViewVideos")
        binding.videosRecyclerView.adapter = videosAdapter
        // The scan starts before the item listener is set, which is harmless because items appear
        // only after the UI-thread swap, which runs after onCreate returns.
        loadVideosAsync(videosAdapter)

        videosAdapter.itemListener = (object : VideosAdapter.ItemListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemLongClick(itemView: View?, position: Int): Boolean {
                // Toggles the selection, then redraws every item so the change shows.
                videosAdapter.toggleChecked(position)
                videosAdapter.notifyDataSetChanged()
                return true
            }

            override fun onItemClick(itemView: View?, position: Int) {
                // videoPaths and videoList come from the same scan in the same order, so position
                // selects the tapped file.
                FileOpener.openFile(MyApp.appContext, File(videoPaths[position]))
            }

        })

        // 获取当前的权限状态
        val permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // 检查权限是否被授予
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            // 请求存储写入权限
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }

        // Loads the ad for non-VIP users and for VIP users whose expiry, in epoch milliseconds, is
        // at or before the current time computed here. For example, expiry 1000 and now 1000 still
        // load the ad because the test is <=.
        if (!AdCooldownPolicy.isVip()
            || AdCooldownPolicy.getVipExpireTime() <= LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        ) {
            loadAd()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only an ad that was received has a mediation manager to release; without one nothing
        // happens.
        fullScreenVideoAd?.run {
            mediationManager?.destroy()
        }
    }

}
