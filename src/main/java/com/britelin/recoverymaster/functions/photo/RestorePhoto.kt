/*
 * Lists the device's images in a four-column grid, lets the user mark some with a long press,
 * passes the marked paths to FileRecoverer.recover, and loads full-screen video ads around that
 * work. onCreate reads image paths from MediaStore into photoPaths. A worker thread then hands the
 * rebuild of photoItems, which the adapter shares, to the UI thread and signals messageHandler to
 * update the labels. Selection state lives in the adapter's checkedStates, and its positions index
 * photoPaths directly. A self-rescheduling runnable on delayHandler loads an ad every 8 seconds
 * between onStart and onStop, and both that timer and the recover button skip the ad for an
 * unexpired VIP.
 */
package com.britelin.recoverymaster.functions.photo

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.AdCooldownPolicy
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.britelin.recoverymaster.databinding.ActivityRestorePhotoBinding
import com.britelin.recoverymaster.functions.picture.BigPicture
import com.britelin.recoverymaster.functions.picture.ViewPicture
import recovery.FileRecoverer
import recovery.RecoveryTask
import model.PhotoItem
import java.time.LocalDateTime
import java.time.ZoneOffset

class RestorePhoto : AppCompatActivity() {
    private lateinit var binding: ActivityRestorePhotoBinding
    /**
     * Created in onCreate and drives the repeating ad timer; onStart, onStop and onDestroy all
     * dereference it with !!, so it must be set first.
     */
    var delayHandler: Handler? = null
    var adRunnable: Runnable? = null
    /**
     * Set by onStop and cleared by onStart; the timer runnable checks it together with isLocked
     * and stops rescheduling while either is true.
     */
    var isStopped = false
    var isLocked = false
    /**
     * Holds the ad passed to the most recent load or cached callback; each new load replaces it.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    var videoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    var videoInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    private val photoItems = ArrayList<PhotoItem>()
    private val photoPaths = ArrayList<String>()
    /**
     * Filled from checkedStates on each recover click and emptied at the end of that click.
     */
    private val selectedPositions = ArrayList<Int>()
    private val scanProgress: RecoveryTask = RecoveryTask(0)
    val adapter = PhotoAdapter(this, photoItems)
    /**
     * Created on the main thread along with the activity, so the no-argument Handler binds to the
     * main looper and handleMessage may touch views. It ignores msg.what and just writes the photo
     * count and resets the button label.
     */
    private val messageHandler: Handler = object: Handler() {
        @SuppressLint("SetTextI18n", "Range")
        override fun handleMessage(msg: Message) {
            binding.photoImageNumber.text = "照片${photoPaths.size}张"
            binding.photoRecoverButton.text = "恢复图片"
        }
    }
    var logTag = "测试"

    /**
     * Shows only when an ad exists and its mediation manager reports ready; otherwise it just logs
     * and returns.
     */
    private fun showFullScreenVideo() {
        if (fullScreenVideoAd == null) {
            Log.i(logTag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        if (fullScreenVideoAd != null) {
            if (fullScreenVideoAd!!.mediationManager.isReady) {
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(videoInteractionListener)
                fullScreenVideoAd!!.showFullScreenVideoAd(this@RestorePhoto)
            } else {
                Log.i(logTag, "video is not ready")
            }
        }
    }

    /**
     * Replaces both listener fields on every call, so each load gets fresh objects; the
     * interaction listener only logs, and it is attached to the ad just before the ad is shown.
     */
    private fun initAdListeners() {
        videoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            @Deprecated(
                "Deprecated in Java",
                ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log")
            )
            override fun onFullScreenVideoCached() {
                Log.i(logTag, "onFullScreenVideoCached")
            }

            // The video is ready once cached, so the ad is shown from here.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
                showFullScreenVideo()
            }

            override fun onError(code: Int, message: String?) {
                Log.i(logTag, "onError code = $code msg = $message")
            }

            // The ad is only kept when it loads: its video is usually not ready yet, and
            // onFullScreenVideoCached shows it once it is.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(logTag, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
            }
        }

        videoInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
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
     * Loading is asynchronous: this returns at once and the ad is shown later from the cached
     * callback, so callers carry on without waiting.
     */
    private fun loadVideoAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        val adNative = TTAdSdk.getAdManager().createAdNative(this@RestorePhoto)
        initAdListeners()
        adNative.loadFullScreenVideoAd(adSlot, videoAdListener)
    }

    /**
     * Appends without clearing, so callers must empty photoItems first or entries repeat; item
     * order follows photoPaths.
     */
    fun buildPhotoItems() {
        for (path in photoPaths) {
            photoItems.add(PhotoItem("picture", path))
        }
    }

    @SuppressLint("Range")
    fun loadImagePaths() {
        // Rows come newest first by modified date; a null cursor leaves photoPaths unchanged, and
        // use closes the cursor even if a read throws.
        val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        @Suppress("DEPRECATION")
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} desc"
        val cursor = contentResolver.query(
            collection,
            projection,
            null,
            null,
            sortOrder
        )
        cursor?.use {
            while (it.moveToNext()) {
                photoPaths.add(it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA)))
            }
        }
    }

    @SuppressLint("SetTextI18n", "Range", "NotifyDataSetChanged")
    fun loadPhotosAsync(adapter: PhotoAdapter) {
        // photoItems is rebuilt from photoPaths, which onCreate has already filled synchronously,
        // so the list starts from empty each time. The adapter holds this same list, so it is
        // changed and the adapter refreshed only on the UI thread via runOnUiThread.
        Thread {
            runOnUiThread {
                photoItems.clear()
                buildPhotoItems()
                adapter.notifyDataSetChanged()
            }
            scanProgress.finish()
            // The queued UI block and this message both go to the main looper in posting order, so
            // handleMessage runs after the list has been rebuilt and reads the final count.
            val message = Message()
            message.what = 0
            messageHandler.sendMessage(message)
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestorePhotoBinding.inflate(layoutInflater)
        // Paths are read on the main thread before the layout is set, so loadPhotosAsync later has
        // a full photoPaths to copy.
        loadImagePaths()
        setContentView(binding.root)
        val gridLayoutManager = GridLayoutManager(this, 4)
        binding.photoRecyclerView.layoutManager = gridLayoutManager
        binding.photoRecyclerView.adapter = adapter
        val intent = Intent(this@RestorePhoto, BigPicture::class.java)
        // One Intent is shared by every item click, and each click overwrites its extras.
        adapter.listener = PhotoItemListener(intent, this)
        binding.photoRecoverButton.setOnClickListener {
            val states = adapter.checkedStates
            // Any position whose check state is true is recorded. Because of the !! below, a null
            // entry in checkedStates throws instead of being treated as unchecked.
            for (i in 0 until states.size) {
                if (states[i]!!) {
                    selectedPositions.add(i)
                }
            }
            // With nothing checked, the click does nothing, not even load an ad.
            if (selectedPositions.size != 0) {
                // The ad loads for non-VIP users or once the VIP expiry, in epoch milliseconds, is
                // at or before now; for example, expiry 1000 with now 2000 loads it, while an
                // expiry after now skips it.
                if (!AdCooldownPolicy.isVip() || AdCooldownPolicy.getVipExpireTime() <= LocalDateTime.now()
                        .toInstant(ZoneOffset.UTC).toEpochMilli()
                ) {
                    loadVideoAd()
                }
                // Positions index photoPaths directly. This relies on the adapter's positions
                // matching photoPaths order, which holds because photoItems is built from
                // photoPaths in sequence. recover gives null for a file it could not read or save.
                var failed = 0
                // Example: with three photos selected and one null result, failed ends at 1, so
                // the toast shows instead of the dialog.
                for (i in selectedPositions) {
                    if (FileRecoverer.recover(photoPaths[i], this) == null) failed++
                }
                val viewIntent = Intent(this@RestorePhoto, ViewPicture::class.java)
                val builder = AlertDialog.Builder(this@RestorePhoto)
                builder.setTitle("通知")
                builder.setMessage("恢复成功,恢复的图片可以在相册或我的恢复里查看")
                builder.setCancelable(false)
                builder.setPositiveButton("立即查看") { _: DialogInterface?, _: Int ->
                    startActivity(
                        viewIntent
                    )
                }
                builder.setNegativeButton("继续恢复") { _: DialogInterface?, _: Int -> }
                // The success notice is shown only when every selected photo was recovered.
                if (failed == 0) builder.show() else Toast.makeText(this, "恢复失败", Toast.LENGTH_SHORT).show()
                // Cleared so the next click collects positions from scratch instead of recovering
                // earlier ones again.
                selectedPositions.clear()
            }
        }
        scanProgress.start(this)
        loadPhotosAsync(adapter)
        delayHandler = Handler()
        // Reschedules itself 8000 ms after each run while neither flag is set; once a flag blocks
        // a run, only onStart restarts the chain.
        adRunnable = Runnable {
            if (!isStopped && !isLocked) {
                if (!AdCooldownPolicy.isVip() || AdCooldownPolicy.getVipExpireTime() <= LocalDateTime.now()
                        .toInstant(ZoneOffset.UTC).toEpochMilli()
                ) {
                    loadVideoAd()
                }
                delayHandler!!.postDelayed(
                    adRunnable!!,
                    8000
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the ad's mediation resources, then drops any queued message and timer run so none
        // reach a destroyed activity.
        if (fullScreenVideoAd != null) fullScreenVideoAd!!.mediationManager?.destroy()
        messageHandler.removeCallbacksAndMessages(null)
        if (delayHandler != null) delayHandler!!.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
        // Removing a pending copy first stops a second copy of the repeating runnable from being
        // queued, on every API level (hasCallbacks would need API 29). delayHandler and
        // adRunnable are set in onCreate, which always runs before onStart.
        delayHandler!!.removeCallbacks(adRunnable!!)
        delayHandler!!.postDelayed(
            adRunnable!!,
            8000
        )
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
        // Removing the pending run ends the chain; isStopped also covers a run already taken off
        // the queue.
        delayHandler!!.removeCallbacks(adRunnable!!)
    }

    /**
     * Receives item callbacks from the adapter; the activity reference gives access to its adapter
     * and photoPaths.
     */
    class PhotoItemListener(
        private val intent: Intent,
        private val activity: RestorePhoto
    ) : PhotoAdapter.PhotoItemListener
    {

        @SuppressLint("NotifyDataSetChanged")
        override fun onItemLongClick(view: View?, position: Int): Boolean {
            // Flips the check state for this position and redraws the whole grid, then returns
            // true to report the long press as handled.
            activity.adapter.toggleChecked(position)
            activity.adapter.notifyDataSetChanged()
            return true
        }

        override fun onItemClick(view: View?, position: Int) {
            // The position indexes photoPaths, which matches the adapter's order; extras from an
            // earlier click on the shared intent are overwritten here.
            intent.putExtra("pictureUri", activity.photoPaths[position])
            intent.putExtra("vipType", "10")
            activity.startActivity(intent)
        }
    }
}
