/*
 * Shows the pictures in the DCIM/MyRecover folder in a four-column grid and, for users without
 * unexpired VIP time, loads and shows a full-screen video ad. onCreate binds the adapter to the
 * shared items list and starts a worker thread that scans the folder. The worker posts a status
 * message to the handler and then replaces items and paths on the UI thread. For the ad, loadAd
 * registers the listeners, the cached callback calls showAd, and showAd plays the ad only when its
 * mediation manager is ready. Clicks look up paths by adapter position, so items and paths must
 * stay in the same order.
 */
package com.britelin.recoverymaster.functions.picture

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.AdCooldownPolicy
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.britelin.recoverymaster.MyApp
import com.britelin.recoverymaster.databinding.ActivityViewPictureBinding
import util.FileOpener
import model.PictureItem
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale

class ViewPicture : AppCompatActivity() {

    lateinit var binding: ActivityViewPictureBinding

    /**
     * Set by both load callbacks, read by showAd and released in onDestroy; it stays null while no
     * ad has loaded.
     */
    var fullScreenVideoAd: TTFullScreenVideoAd? = null
    var fullScreenAdListener: TTAdNative.FullScreenVideoAdListener? = null
    var interactionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null

    /**
     * The adapter holds this same list object, so it is only changed in place (cleared and
     * refilled), never reassigned.
     */
    val items = ArrayList<PictureItem>()
    /**
     * Replaced as a whole on the UI thread together with items, so paths[i] is the file behind
     * grid cell i.
     */
    var paths: ArrayList<String> = arrayListOf()

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler uses
     * the main looper and handleMessage may touch binding.
     */
    private val handler = MessageHandler()

    var logTag = "测试"

    // what == 0: no recovered pictures found, what == 1: pictures found
    private inner class MessageHandler : Handler() {
        @SuppressLint("SetTextI18n", "Range")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    binding.ViewP.text = "暂无恢复的图片"
                }

                1 -> binding.ViewP.text = ""
            }
        }
    }

    private fun isImageFile(path: String): Boolean {
        // With no dot, lastIndexOf gives -1, so the whole path is compared: "photo" gives false,
        // and "a/b.JPG" gives "JPG", which lowercases to "jpg" and gives true.
        val fileExtension = path.substring(path.lastIndexOf(".") + 1)
        return fileExtension.lowercase(Locale.getDefault()) == "jpg" ||
                fileExtension.lowercase(Locale.getDefault()) == "png" ||
                fileExtension.lowercase(Locale.getDefault()) == "gif" ||
                fileExtension.lowercase(Locale.getDefault()) == "jpeg" ||
                fileExtension.lowercase(Locale.getDefault()) == "bmp"
    }

    private fun listImages(directoryPath: String): List<String> {
        // listFiles returns only direct children, and returns null when the folder is missing or
        // unreadable.
        val files = File(directoryPath).listFiles()
        val imagePaths = ArrayList<String>()
        try {
            // A null listing makes !! throw, the catch logs it, and an empty list is returned.
            for (i in files!!.indices) {
                if (isImageFile(files[i].path)) {
                    imagePaths.add(files[i].path)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return imagePaths
    }

    private fun initAdListeners() {
        // Both listeners must exist before loadFullScreenVideoAd runs, which is why loadAd calls
        // this first.
        fullScreenAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i(logTag, "onError code = $code msg = $message")
            }

            // The ad is only kept when it loads: its video is usually not ready yet, and
            // onFullScreenVideoCached shows it once it is, with no separate user action.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
            }

            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(logTag, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
                showAd()
            }

        }

        interactionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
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

    private fun loadPictures(pictures: ArrayList<PictureItem>): ArrayList<String> {
        // The cast holds because listImages builds an ArrayList, so the list returned is the same
        // one the worker later puts into paths.
        val found = listImages(Environment.getExternalStorageDirectory().toString() + "/DCIM/MyRecover") as ArrayList<String>
        for (path in found) {
            // Each path gets one item in the same order, which keeps item and path indexes
            // matched.
            pictures.add(PictureItem("picture", path))
        }
        return found
    }

    private fun loadAd() {
        val adSlot =
            AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setOrientation(TTAdConstant.VERTICAL).build()
        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        // Runs on every call, so each load gets new listener objects.
        initAdListeners()
        adNative.loadFullScreenVideoAd(
            adSlot,
            fullScreenAdListener,
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadPicturesAsync(adapter: PictureAdapter) {
        Thread {
            loadPicturesInBackground(adapter)
        }.start()

    }

    private fun loadPicturesInBackground(adapter: PictureAdapter) {
        // The pictures are listed into local lists on this worker thread; the lists the adapter
        // shares are replaced on the UI thread below.
        val pictures = ArrayList<PictureItem>()
        val found = loadPictures(pictures)

        // An empty folder and a missing folder both lead to message 0.
        if (pictures.size == 0) {
            val msg = Message()
            msg.what = 0
            handler.sendMessage(msg)
        } else {
            val msg = Message()
            msg.what = 1
            handler.sendMessage(msg)
        }
        // The shared lists are changed and the adapter notified on the UI thread, because this
        // method runs on a worker thread. Clearing first keeps repeated loads from appending
        // duplicates.
        runOnUiThread {
            paths = found
            items.clear()
            items.addAll(pictures)
            adapter.notifyDataSetChanged()
        }
    }

    private fun showAd() {
        // Only logs; the null check below stops the call when no ad has loaded.
        if (fullScreenVideoAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }

        if (fullScreenVideoAd != null) {
            val mediationManager = fullScreenVideoAd!!.mediationManager
            // An ad that is not ready is not retried here; only a later cached callback calls
            // showAd again.
            if (mediationManager.isReady) {
                // The listener is attached before showing, so onAdShow is logged too.
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(interactionListener)
                fullScreenVideoAd!!.showFullScreenVideoAd(this)
            } else {
                Log.i(logTag, "video is not ready")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewPictureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.title = "已恢复的图片"

        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)

        val adapter = PictureAdapter(this, items, "ViewPicture")
        binding.recyclerView.adapter = adapter

        // The grid starts empty and fills once the worker's UI-thread block runs.
        loadPicturesAsync(adapter)

        val intent = Intent(this, BigPicture::class.java)

        adapter.setItemClickListener(PictureItemListener(intent, this, adapter))

        // The ad loads unless the user is VIP with an expiry later than the local clock reading
        // taken as UTC epoch milliseconds; an expiry equal to that value still loads it.
        if (!AdCooldownPolicy.isVip() || AdCooldownPolicy.getVipExpireTime() <= LocalDateTime.now().toInstant(
                ZoneOffset.UTC
            ).toEpochMilli()
        ) {
            loadAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the mediation resources only if an ad has been stored.
        fullScreenVideoAd?.mediationManager?.destroy()
    }

    class PictureItemListener(
        private val intent: Intent,
        private val activity: ViewPicture,
        private val adapter: PictureAdapter
    ) : PictureAdapter.ItemClickListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemLongClick(view: View?, position: Int): Boolean {
            // Returning true consumes the long press so it does not also count as a click.
            adapter.toggleChecked(position)
            adapter.notifyDataSetChanged()
            return true
        }

        override fun onItemClick(view: View?, position: Int) {
            // putExtra with the same keys overwrites the values from the previous click on this
            // shared intent.
            intent.putExtra("pictureUri", activity.paths[position])
            intent.putExtra("useType", "ViewPicture")
            // The file is opened through FileOpener with the application context, using the path
            // at the clicked position.
            FileOpener.openFile(MyApp.context, File(activity.paths[position]))
        }
    }
}
