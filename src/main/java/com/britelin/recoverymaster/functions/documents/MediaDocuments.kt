/*
 * Queries the device media store for document and archive files, lists them, and copies the files
 * the user checks into a fixed recovery folder. startScan runs scanFiles on a worker thread, then
 * on the UI thread fills three parallel lists (files, fileNames, filePaths) and refreshes the
 * adapter, after which uiHandler updates the count text. The recover button turns the adapter's
 * checked states into positions, copies those files with copyFile on the IO dispatcher and then
 * reports the outcome. Alongside this, full-screen video ads are requested after a recover click
 * and every 8 seconds while the screen is visible, unless AdCooldownPolicy reports a VIP whose
 * expiry time is still ahead.
 */
package com.britelin.recoverymaster.functions.documents

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdCooldownPolicy
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.britelin.recoverymaster.databinding.ActivityMediaDocumentsBinding
import recovery.RecoveryTask
import model.DocumentItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaDocuments : AppCompatActivity() {
    lateinit var binding: ActivityMediaDocumentsBinding
    private var adHandler: Handler? = null
    private var adRunnable: Runnable? = null
    /**
     * True between onStop and onStart. The ad runnable reads it together with busy and stops
     * reposting itself when either is true.
     */
    private var stopped = false
    private var busy = false

    private var fullScreenAd: TTFullScreenVideoAd? = null

    private var adLoadListener: TTAdNative.FullScreenVideoAdListener? = null
    private var adInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null

    /**
     * files, fileNames and filePaths are parallel: index i in each comes from the same media-store
     * row, because all three are appended in one step on the UI thread. The recover button uses
     * adapter positions over files to index fileNames and filePaths.
     */
    val files = ArrayList<DocumentItem>()
    val fileNames = ArrayList<String>()
    /**
     * Filled with the checked positions during one click of the recover button and cleared at the
     * end of that click's handler.
     */
    val selectedPositions = ArrayList<Int>()
    val filePaths = ArrayList<String>()
    private val scanProgress = RecoveryTask(0)
    private val uiHandler = UiHandler(Looper.getMainLooper())

    /**
     * The message's what and contents are ignored, so any message sent here just refreshes the
     * count label and the empty-list text.
     */
    inner class UiHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Runs on the main looper after a scan, so it reads files only once the scan's rows
            // have been handed over to it.
            binding.mediaDocumentsNumber.text = "文件" + files.size + "个"
            if (files.size > 0) {
                binding.mediaDocumentsText.text = ""
            } else {
                binding.mediaDocumentsText.text = "没有扫描出文档"
            }
        }
    }

    var logTag = "测试"
    /**
     * Only logs when no ad has loaded. Otherwise the ad is shown only if its mediation manager
     * reports ready, and adInteractionListener is attached first so the callbacks of that showing
     * reach it.
     */
    private fun showAd() {
        if (fullScreenAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        fullScreenAd?.let { ad ->
            if (ad.mediationManager.isReady) {
                ad.setFullScreenVideoAdInteractionListener(adInteractionListener)
                ad.showFullScreenVideoAd(this)
            } else {
                Log.i(logTag, "video is not ready")
            }
        }
    }

    /**
     * Each call replaces both listener fields with new objects. The load callback stores the ad
     * and shows it at once, while the cached callback only stores it, which lets a later showAd
     * call use it.
     */
    private fun createAdListeners() {
        adLoadListener = object : TTAdNative.FullScreenVideoAdListener {

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoAdLoad")
                fullScreenAd = ad
                showAd()
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoCached")
                fullScreenAd = ad
            }

            override fun onError(code: Int, message: String?) {
                Log.i(logTag, "onError code = $code msg = $message")
            }

            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(logTag, "onFullScreenVideoCached")
            }
        }
        // These callbacks only log, so nothing in the activity reacts to the ad being shown,
        // closed or skipped.
        adInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.e(logTag, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(logTag, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                Log.e(logTag, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.e(logTag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e(logTag, "onSkippedVideo")
            }
        }
    }
    /**
     * Each call builds a new TTAdNative and new listeners and requests one vertical full-screen
     * video. The result arrives asynchronously in adLoadListener, which shows it.
     */
    private fun loadAd() {
        val codeId = "YOUR_AD_SLOT_ID" //广告位id
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        createAdListeners()
        adNative.loadFullScreenVideoAd(adSlot, adLoadListener) //请求广告，调用成功后，请求结果回调到adLoadListener中
    }

    /**
     * A long press toggles the row and redraws every row. A tap toggles without notifying, so any
     * visible change then depends on toggleChecked itself.
     */
    class ItemListener(private val adapter: DocumentsAdapter) :
        DocumentsAdapter.OnItemClickListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemLongClick(view: View?, position: Int): Boolean {
            adapter.toggleChecked(position)
            adapter.notifyDataSetChanged()
            return true
        }

        override fun onItemClick(view: View?, position: Int) {
            adapter.toggleChecked(position)
        }


    }

    /**
     * Runs one query on the external files collection with no projection, matching the _data path
     * against eight extensions. Each match appends one entry to each of the three lists, so their
     * indexes stay aligned.
     */
    fun scanFiles(names: ArrayList<String>, paths: ArrayList<String>, found: ArrayList<DocumentItem>) {
        val uri = MediaStore.Files.getContentUri("external")
        val cursor = contentResolver.query(
            uri,
            null,
            "(_data LIKE '%.doc' or " +
                    "_data LIKE '%.zip' or " +
                    "_data LIKE '%.pdf' or _data LIKE '%.xls' or _data LIKE '%.xlsx' or _data LIKE '%.7z' or _data LIKE '%.rar' or " + "_data LIKE '%.docx')",
            null,
            null
        )
        // A null cursor adds nothing, and the screen then reports no documents. The rows go into
        // the given lists, not into the ones the attached adapter reads.
        cursor?.let {
            while (it.moveToNext()) {
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val file = File(path)
                val name = file.name
                // The type is everything after the last dot, so "a.b.pdf" gives "pdf". A name
                // with no dot gives the whole name.
                val type = name.substring(name.lastIndexOf(".") + 1, file.name.length)
                    .lowercase(Locale.getDefault())
                names.add(file.name)
                // The same DATA column is read again for paths and for the item, so all three
                // entries of a row describe one file.
                paths.add(it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)))
                found.add(
                    DocumentItem(
                        file.name,
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),
                        type
                    )
                )
            }
            it.close()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaDocumentsBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        binding.documentsRecyclerView.layoutManager = layoutManager
        val adapter = DocumentsAdapter(files, "RestoreDocuments")
        binding.documentsRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(ItemListener(adapter))
        binding.mediaDocumentsRecoverButton.setOnClickListener { v: View? ->
            val states = adapter.checkedStates
            for (i in 0 until states.size) {
                if (states[i]!!) { //add it to your list of selected items
                    selectedPositions.add(i)
                }
            }
            if (selectedPositions.size != 0) {
                // The ad is requested when the user is not a VIP or the VIP expiry, in epoch
                // milliseconds, is at or before now. For example, an expiry of 1000 with now at
                // 2000 loads the ad.
                if (!AdCooldownPolicy.isVip() || AdCooldownPolicy.getVipExpireTime() <= LocalDateTime.now().toInstant(
                        ZoneOffset.UTC).toEpochMilli()) {
                    loadAd()
                }
                // The copies run off the main thread, on this click's picks. The notice follows on
                // the main thread: the success dialog only when every copy worked, else a short
                // failure message.
                val picks = ArrayList(selectedPositions)
                lifecycleScope.launch {
                    val failed = withContext(Dispatchers.IO) {
                        // The destination is the fixed folder plus the bare file name, so two
                        // picks with the same name write one path and the later copy replaces the
                        // earlier one.
                        picks.count { i -> !copyFile(filePaths[i], "/storage/emulated/0/DCIM/MyRecover/file/" + fileNames[i]) }
                    }
                    if (failed > 0) {
                        Toast.makeText(this@MediaDocuments, "恢复失败", Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    val intent = Intent(this@MediaDocuments, ViewDocuments::class.java)
                    val builder = AlertDialog.Builder(this@MediaDocuments)
                    builder.setTitle("通知")
                    builder.setMessage("恢复成功,可以到我的恢复里查看")
                    // Not cancelable, so the dialog closes only through a button: the positive one
                    // opens ViewDocuments and the negative one just dismisses.
                    builder.setCancelable(false)
                    builder.setPositiveButton("立即查看") { dialog: DialogInterface, id: Int ->
                        startActivity(
                            intent
                        )
                    }
                    builder.setNegativeButton("继续恢复") { dialog: DialogInterface, id: Int -> }
                    builder.show()
                }
                selectedPositions.clear()
            }
        }
        // scanProgress is started here, before the scan thread, and that thread finishes it once
        // the hand-off to the UI thread is queued.
        scanProgress.start(this)
        startScan(adapter)
        /* 定时加载全屏视频广告 */
        adHandler = Handler()
        adRunnable = Runnable {
            if (!stopped && !busy) {
                if (!AdCooldownPolicy.isVip() || AdCooldownPolicy.getVipExpireTime() <= LocalDateTime.now().toInstant(
                        ZoneOffset.UTC).toEpochMilli()) loadAd()
                adHandler!!.postDelayed(adRunnable!!, 8000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the loaded ad and drops any queued count update or ad run, so neither runs
        // after destruction.
        fullScreenAd?.mediationManager?.destroy()
        uiHandler.removeCallbacksAndMessages(null)
        adHandler?.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        stopped = false
        // Removing first stops a second copy of the runnable from being queued, which would double
        // the ad rate. Unlike hasCallbacks, removeCallbacks exists below API 29 too.
        adHandler!!.removeCallbacks(adRunnable!!)
        adHandler!!.postDelayed(adRunnable!!, 8000)
    }

    override fun onStop() {
        super.onStop()
        stopped = true
        // Setting stopped and removing the queued run together keep the ad loop from continuing
        // while the screen is hidden.
        adHandler!!.removeCallbacks(adRunnable!!)
    }

    /**
     * Returns true only after the whole source has been written. It is called from the IO
     * dispatcher, so it must not touch views.
     */
    fun copyFile(oldPath: String, newPath: String): Boolean {
        try {
            val file = File(oldPath)
            // A missing source file or any I/O error (printed) gives false, so the caller shows
            // no success dialog. Both streams are closed on every path.
            if (file.exists()) {
                FileInputStream(oldPath).use { inStream ->
                    FileOutputStream(newPath).use { fs ->
                        var byteSum = 0
                        var byteRead: Int
                        // 1444-byte buffer. A 3000-byte file is copied in reads of at most 1444
                        // bytes, for example 1444, 1444 and 112, with byteSum reaching 3000 before
                        // read returns -1.
                        val buffer = ByteArray(4 * 361)
                        while (inStream.read(buffer).also { byteRead = it } != -1) {
                            byteSum += byteRead
                            println(byteSum)
                            fs.write(buffer, 0, byteRead)
                        }
                    }
                }
                // Returning from inside use still closes both streams before the value leaves the
                // method.
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun startScan(adapter: DocumentsAdapter) {
        // The query runs off the main thread into lists of its own. They are handed to the
        // adapter's lists on the UI thread together with the refresh, and the count text is
        // updated through uiHandler on the main looper.
        Thread {
            val names = ArrayList<String>()
            val paths = ArrayList<String>()
            val found = ArrayList<DocumentItem>()
            scanFiles(names, paths, found)
            // The lists the adapter reads change only on the main thread, in the same step as
            // notifyDataSetChanged.
            runOnUiThread {
                fileNames.addAll(names)
                filePaths.addAll(paths)
                files.addAll(found)
                adapter.notifyDataSetChanged()
            }
            // The hand-off and the message below are both posted to the main looper from this
            // thread, hand-off first, so the count update sees the filled lists.
            scanProgress.finish()
            val message = Message()
            message.what = 1
            uiHandler.sendMessage(message)
        }.start()
    }
}
