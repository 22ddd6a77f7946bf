/*
 * Shows the documents found in the recovery output folder on external storage as a list, and plays
 * a full-screen video ad once one loads. onCreate attaches a RecyclerView adapter to the shared
 * documents list, starts a background thread that scans the folder into a separate list, and
 * requests the ad. The thread reports whether anything was found through UiHandler, which sets the
 * notice text. It then refills documents and notifies the adapter on the UI thread. The ad
 * listener stores the loaded ad and calls showAd, and onDestroy releases the ad's mediation
 * manager.
 */
package com.britelin.recoverymaster.functions.documents

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.databinding.ActivityViewDocumentsBinding
import util.FileOpener
import model.DocumentItem
import java.io.File
import java.util.Locale

class ViewDocuments : AppCompatActivity() {

    /**
     * Assigned in onCreate before the scan or the ad request starts, which is what lets
     * handleMessage and the click handlers use it.
     */
    private lateinit var binding: ActivityViewDocumentsBinding
    /**
     * Set by the load and cache callbacks; showAd and onDestroy act on it only when it is
     * non-null.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null // 全屏视频广告
    var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null // 全屏视频广告请求监听
    var interactionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null // 全屏视频广告交互监听
    private val documents = ArrayList<DocumentItem>()
    /**
     * Replaced by the background scan and read by item clicks to find the file to open by
     * position.
     */
    private var documentPaths = ArrayList<String>()
    /**
     * Created with the activity on the main thread, so its messages are handled on that thread's
     * looper and may update views.
     */
    val handler = UiHandler()
    var tag = "测试"

    inner class UiHandler : Handler() {

        @SuppressLint("SetTextI18n", "Range")
        override fun handleMessage(msg: Message) {
            // A what of 0 means the scan found nothing and shows the empty notice; 1 clears that
            // notice, which onCreate sets before any result arrives.
            when (msg.what) {
                0 -> binding.ViewD.text = "暂无恢复的文档"
                1 -> binding.ViewD.text = ""
            }
        }
    }

    /**
     * 加载已恢复的文档
     */
    private fun loadDocuments(found: ArrayList<DocumentItem>) {
        try {
            // Each entry of the folder becomes a path; a missing folder yields an empty list, so
            // nothing is added to found.
            documentPaths = (listFilePaths(Environment.getExternalStorageDirectory().toString() + "/DCIM/MyRecover/file")) as ArrayList<String>
            // 提取文件信息
            for (path in documentPaths) {
                val file = File(path)
                val fileName = file.name // 文件名
                val filePath = file.path // 文件路径
                // 格式名
                val format = file.name.substring(file.name.lastIndexOf(".") + 1, file.name.length).lowercase(Locale.getDefault())

                // The format is the lowercased text after the last dot: Report.PDF gives pdf,
                // while a name with no dot, such as README, gives the whole name, readme, because
                // lastIndexOf returns -1.
                found.add(DocumentItem(fileName, filePath, format))
            }
        } catch (e: Exception) {
            // A failure partway through leaves found with the items added before it, so the caller
            // still gets a partial result.
            e.printStackTrace()
        }
    }

    private fun initAdListeners() {
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(tag, "onError code = $code msg = $message")
            }

            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(tag, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoAdLoad")
                // Keeps the ad so that showAd and onDestroy can reach it, then shows it at once
                // rather than waiting for the cached callback.
                fullScreenVideoAd = ad
                showAd() // 广告加载完毕后调用广告显示方法
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoCached")
                // Only stores the ad; showing is triggered from onFullScreenVideoAdLoad.
                fullScreenVideoAd = ad
            }
        }
        // Its callbacks only log; showAd attaches it to the ad just before showing.
        interactionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.e(tag, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(tag, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.e(tag, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.e(tag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e(tag, "onSkippedVideo")
            }
        }
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        val adSlot = AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setOrientation(TTAdConstant.VERTICAL).build() // 竖屏
        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        // Must run before the request, otherwise a null listener would be passed and the loaded ad
        // would never be stored or shown.
        initAdListeners()
        adNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    /**
     * 异步加载已恢复的文档
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadDocumentsAsync(documentsAdapter: DocumentsAdapter) {
        Thread(Runnable {
            // Loads into a list of its own; documents is cleared and refilled on the UI thread, so
            // running the load again does not duplicate entries.
            val found = ArrayList<DocumentItem>()
            loadDocuments(found)
            // Only the empty or non-empty outcome is sent; UiHandler chooses the notice text.
            if (found.isEmpty()){
                val msg = Message()
                msg.what = 0
                handler.sendMessage(msg)
            } else {
                val msg = Message()
                msg.what = 1
                handler.sendMessage(msg)
            }
            // The adapter reads documents, so it is only changed and notified on the UI thread.
            runOnUiThread {
                documents.clear()
                documents.addAll(found)
                documentsAdapter.notifyDataSetChanged()
            }
        }).start()
    }

    private fun showAd() {
        if (fullScreenVideoAd == null){
            Log.i(tag,"请先加载广告或等待广告加载完毕后再调用show方法")
        }
        if (fullScreenVideoAd != null) {
            val mediationManager = fullScreenVideoAd!!.mediationManager
            // The ad is shown only when its mediation manager reports ready; otherwise the call
            // just logs and the ad stays stored.
            if (mediationManager.isReady) {
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(interactionListener)
                fullScreenVideoAd!!.showFullScreenVideoAd(this)
            } else {
                Log.i(tag,"video is not ready")
            }
        }
    }

    /**
     * 遍历路径下的文件并保存为路径
     */
    fun listFilePaths(path: String): List<String> {
        // listFiles gives null for a missing or unreadable folder; iterating it throws, the catch
        // swallows the exception, and an empty list is returned.
        val files = File(path).listFiles()
        val pathList: MutableList<String> = ArrayList()

        try {
            for (file in files) {
                pathList.add(file.path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pathList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewDocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = "已恢复的文档"

        // 初始化
        val layoutManager = LinearLayoutManager(this)
        binding.documentsRecyclerView.layoutManager = layoutManager
        // The adapter shares the documents list itself, so the load's refill on the UI thread
        // followed by notifyDataSetChanged updates what is shown.
        val documentsAdapter = DocumentsAdapter(documents,"ViewDocuments")
        binding.documentsRecyclerView.adapter = documentsAdapter

        loadDocumentsAsync(documentsAdapter) // 异步加载已恢复的文档

        // 给每一项都添加事件
        documentsAdapter.setOnItemClickListener(object : DocumentsAdapter.OnItemClickListener {

            // 当长按一项时切换其勾选状态
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemLongClick(view: View?, position: Int): Boolean {
                // Flips the row's checked state; the full refresh that follows redraws every row.
                documentsAdapter.toggleChecked(position)
                documentsAdapter.notifyDataSetChanged()
                return true
            }

            override fun onItemClick(view: View?,position: Int) { // 当点击一项时使用第三方打开
                // Opens the file through FileOpener with the application context, looking up the
                // path by the clicked row's index in documentPaths.
                FileOpener.openFile(MyApp.appContext, File(documentPaths[position]))
            }
        })

        // The scan has only just started on another thread and has not refilled documents yet, so
        // the notice is shown here and later cleared by message 1 if files were found.
        if (documents.isEmpty()) { // 如果没有已恢复的文档，则显示提示
            binding.ViewD.text = "暂无恢复的文档"
        }
        // The ad request runs alongside the document scan, and the ad appears whenever its load
        // callback fires.
        loadAd() // 加载广告
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only an ad that was delivered has a mediation manager to destroy.
        if (fullScreenVideoAd!= null) {
            fullScreenVideoAd!!.mediationManager?.destroy()
        }
    }
}
