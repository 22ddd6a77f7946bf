/*
 * Shows one picture full-screen from the "pictureUri" intent extra and, unless "useType" is
 * "ViewPicture", offers a restore button. A restore click starts a full-screen video ad request
 * and, separately, has Glide decode the same URI into a bitmap that saveBitmap writes as a JPEG
 * under DCIM/MyRecover. The save result decides between a success dialog, which can open
 * ViewPicture, and a failure toast. Ads pass through the listeners: the load callback stores the
 * ad, and the cached callback shows it. Because the ad and the save both complete asynchronously,
 * the dialog and the ad can appear in either order; onDestroy releases every ad that was stored.
 */
package com.britelin.recoverymaster.functions.picture

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.britelin.recoverymaster.R
import com.britelin.recoverymaster.databinding.ActivityBigPictureBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class BigPicture :
    AppCompatActivity(){ // 查看大图
    /**
     * Log tag for every Log call in this activity.
     */
    var tag = "测试"
    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws.
     */
    lateinit var binding: ActivityBigPictureBinding

    /**
     * Rebuilt by each initAdListeners call and attached to the ad just before it is shown.
     */
    private var interactionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    private var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener? = null
    /**
     * The most recent ad; null until the first load callback arrives, and overwritten by both the
     * load and the cached callbacks.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private val earlierAds = ArrayList<TTFullScreenVideoAd>()

    /**
     * Runs on every loadFullScreenAd call, so each restore click replaces both listener fields
     * with new objects.
     */
    private fun initAdListeners() {
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {

            // Only logs, so no ad is shown and fullScreenVideoAd keeps whatever it held before.
            override fun onError(code: Int, message: String?) {
                Log.i(tag, "onError code = $code msg = $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoAdLoad")
                // A freshly loaded ad replaces any earlier one, which is kept for onDestroy to
                // release, so each restore click can pop up its own ad. Its video is usually not
                // ready yet; onFullScreenVideoCached shows it once it is.
                fullScreenVideoAd?.let { earlierAds.add(it) }
                fullScreenVideoAd = ad
            }

            @Deprecated("Deprecated in Java", ReplaceWith("Log.i(TAG, \"onFullScreenVideoCached\")", "android.util.Log"))
            override fun onFullScreenVideoCached() {
                Log.i(tag, "onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(tag, "onFullScreenVideoCached")
                // The cached callback also stores the ad and shows it, now that its video is ready.
                fullScreenVideoAd = ad
                showFullScreenAd()
            }
        }

        // Every callback here only logs, so closing or skipping an ad changes no state in the
        // activity.
        interactionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdClose() {
                Log.e(tag, "onAdClose")
            }

            override fun onAdShow() {
                Log.e(tag, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.e(tag, "onAdVideoBarClick")
            }

            override fun onSkippedVideo() {
                Log.e(tag, "onSkippedVideo")
            }

            override fun onVideoComplete() {
                Log.e(tag, "onVideoComplete")
            }
        }
    }
    /**
     * The ad native is bound to this activity, and the load result arrives later through
     * fullScreenVideoAdListener.
     */
    private fun loadFullScreenAd() {
        val slotConfig = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        // Building the listeners before the request means the field passed below already holds
        // this call's listener.
        initAdListeners()
        adNative.loadFullScreenVideoAd(
            slotConfig,
            fullScreenVideoAdListener
        )
    }

    // 广告加载完成且就绪时展示全屏视频广告
    private fun showFullScreenAd() {
        // With no ad, this only logs, and the let below is skipped, so nothing is shown.
        if (fullScreenVideoAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        fullScreenVideoAd?.let { ad ->
            if (ad.mediationManager.isReady) {
                // The listener is attached before the show so that callbacks for this display
                // reach interactionListener.
                ad.setFullScreenVideoAdInteractionListener(interactionListener)
                ad.showFullScreenVideoAd(this)
            } else {
                Log.i(tag, "video is not ready")
            }
        }
    }



    /**
     * The Glide request follows the lifecycle of the given context, and saveBitmap runs inside the
     * callback on the thread where Glide delivers its result.
     */
    fun loadAndSaveBitmap(url: String, context: Context, onSaved: (Boolean) -> Unit) { // 保存bitmap为图片
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Saving happens only after Glide delivers the decoded bitmap; onSaved is told
                    // whether the file was written.
                    onSaved(saveBitmap(context, resource))
                }

                // If the load fails, nothing is written and onSaved is told so.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onSaved(false)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView so that its root becomes the screen.
        binding = ActivityBigPictureBinding.inflate(layoutInflater)
        setContentView(binding.root) // 使用配置好的view

        val pictureUri = intent.getStringExtra("pictureUri") // 获取图片的URI
        val useType = intent.getStringExtra("useType") // 获取在哪类界面启动了图像浏览器查看

        // 判断决定是否启用一键恢复按钮和设置点击监听
        if (useType == "ViewPicture"){
            binding.backButton.visibility = View.GONE // 如果是在查看恢复好的图片界面打开就不显示恢复按钮
        } else {
            binding.backButton.text = "立即恢复" // 显示恢复按钮
            // The click uses the URI read when the activity was created.
            binding.backButton.setOnClickListener {view: View ->
                onRestoreClick(this@BigPicture, pictureUri, view)
            }
        }
        // 加载图片
        Glide.with(this)
            .asBitmap()
            .load(pictureUri)
            .placeholder(R.mipmap.G)
            .error(R.mipmap.y)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.bigPicture) // 设置图片到UI上
    }
    /**
     * The ad load starts even when pictureUri is null; in that case nothing is saved and no dialog
     * appears.
     */
    private fun onRestoreClick(context: Context, pictureUri: String?, view: View) {
        // 恢复的同时显示广告

        loadFullScreenAd() // 加载广告

        if (pictureUri != null) {
            // This intent carries no extras, so ViewPicture opens without a reference to the
            // picture just saved.
            val intentViewPicture = Intent(context, ViewPicture::class.java)
            val alertBuilder = AlertDialog.Builder(context)
            val haveViewPicture: (dialog: DialogInterface?, which: Int) -> Unit = { _, _ ->
                context.startActivity(intentViewPicture)
            }
            // It does nothing beyond the default dismissal, so the user stays on this screen.
            val continueRestore: (dialog: DialogInterface?, which: Int) -> Unit = { _, _ ->
                // 继续恢复的操作
            }

            alertBuilder.setTitle("通知")
            alertBuilder.setMessage("恢复成功,恢复的图片可以在相册或我的恢复里查看")
            // Because the dialog cannot be cancelled, the user has to pick one of the two buttons
            // to close it.
            alertBuilder.setCancelable(false)

            alertBuilder.setPositiveButton("立即查看") { dialog, which -> haveViewPicture(dialog, which) }
            alertBuilder.setNegativeButton("继续恢复") { dialog, which -> continueRestore(dialog, which) }
            // The bitmap save runs asynchronously; the success dialog is shown only once the file
            // has been written, otherwise a short failure message.
            loadAndSaveBitmap(pictureUri, context) { saved ->
                if (saved) alertBuilder.show() else Toast.makeText(context, "恢复失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The loaded ads' mediation resources are released with the activity; if no ad ever loaded,
     * nothing is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放广告资源
        fullScreenVideoAd?.mediationManager?.destroy()
        // Ads that were replaced by later loads are released here as well as the current one.
        earlierAds.forEach { it.mediationManager?.destroy() }
    }

    /**
     * Writes the bitmap as a JPEG named after the current millisecond, so a time of 123456789
     * gives 123456789.jpg. It returns true only after the write succeeds and the media-scan
     * broadcast is sent.
     */
    fun saveBitmap(context: Context, bmp: Bitmap): Boolean { // 将图片保存到文件夹并插入数据库
        val dir = File(Environment.getExternalStorageDirectory(), "DCIM/MyRecover")
        // mkdir creates only the last folder and its result is ignored; if it fails, opening the
        // stream throws FileNotFoundException and the method returns false.
        if (!dir.exists()) {
            dir.mkdir()
        }

        // Two saves in the same millisecond get the same name, and FileOutputStream truncates the
        // existing file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val imageFile = File(dir, fileName)

        // A file that cannot be created or written gives false, and no media scan is broadcast.
        try {
            FileOutputStream(imageFile).use { fos ->
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw IOException("compress failed")
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        // The media scanner indexes the new file so that the gallery can list it.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(imageFile.absoluteFile)
        context?.sendBroadcast(intent)
        return true
    }
}
