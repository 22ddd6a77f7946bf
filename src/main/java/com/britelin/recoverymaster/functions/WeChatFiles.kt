package com.britelin.recoverymaster.functions

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ads.AdCooldownPolicy
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import model.DocumentItem
import recovery.RecoveryTask
import java.io.File
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneOffset

/** The WeChat folder's tree, whose persisted read grant HomeFragment and RestoreVoices check. */
const val WECHAT_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.tencent.mm%2FMicroMsg"

/**
 * What RestorePicture, RestoreVideos and RestoreDocuments share, after RestoreVoices: the WeChat tree
 * through the Storage Access Framework, a scan of all its levels for the given extensions (title =
 * name, path = document Uri) with RecoveryTask's dialog meanwhile, and the copy of the checked ones.
 */
class WeChatFiles(
    private val activity: AppCompatActivity,
    private val extensions: List<String>,
    private val onScanned: (List<DocumentItem>) -> Unit
) {
    val files = ArrayList<DocumentItem>()
    private val scanProgress = RecoveryTask(0)

    /** From onCreate: scans the tree when its read grant is held, otherwise asks for it (request 0). */
    fun load() {
        if (activity.contentResolver.persistedUriPermissions.any { it.isReadPermission && it.uri.toString() == WECHAT_TREE }) {
            scan(Uri.parse(WECHAT_TREE))
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(WECHAT_TREE.replace("/tree/", "/document/")))
            activity.startActivityForResult(intent, 0)
        }
    }

    /** From onActivityResult: keeps the read grant on the picked tree and scans it. */
    fun onResult(data: Intent?) {
        val tree = data?.data ?: return
        activity.contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        scan(tree)
    }

    private fun scan(tree: Uri) {
        scanProgress.start(activity)
        Thread {
            val found = ArrayList<DocumentItem>()
            DocumentFile.fromTreeUri(activity, tree)?.let { walk(it, found) }
            activity.runOnUiThread {
                files.clear()
                files.addAll(found)
                onScanned(files)
            }
            scanProgress.finish()
        }.start()
    }

    private fun walk(dir: DocumentFile, found: ArrayList<DocumentItem>) {
        for (file in dir.listFiles()) {
            val name = file.name ?: continue
            val extension = name.substringAfterLast('.', "").lowercase()
            if (file.isDirectory) walk(file, found)
            else if (extension in extensions) found.add(DocumentItem(name, file.uri.toString(), extension))
        }
    }

    /**
     * Copies the files at the checked positions into folder (under external storage), loads the
     * full-screen ad unless VIP is active, then offers the screen that lists the folder. Nothing
     * happens when none is checked.
     */
    fun recover(checked: Map<Int, Boolean>, folder: String, viewer: Class<*>) {
        val picked = checked.filterValues { it }.keys.map { files[it] }
        if (picked.isEmpty()) return
        if (!AdCooldownPolicy.isVip() || AdCooldownPolicy.getVipExpireTime() <= LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()) {
            loadAd()
        }
        val dir = File(Environment.getExternalStorageDirectory(), folder)
        dir.mkdirs()
        for (item in picked) {
            try {
                activity.contentResolver.openInputStream(Uri.parse(item.path))?.use { input ->
                    File(dir, item.title).outputStream().use { input.copyTo(it) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        AlertDialog.Builder(activity)
            .setTitle("通知")
            .setMessage("恢复成功,可以到我的恢复里查看")
            .setCancelable(false)
            .setPositiveButton("立即查看") { _, _ -> activity.startActivity(Intent(activity, viewer)) }
            .setNegativeButton("继续恢复") { _, _ -> }
            .show()
    }

    /** Shows the ad once loaded and releases it with the activity, as the sibling screens do. */
    private fun loadAd() {
        val adSlot = AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setOrientation(TTAdConstant.VERTICAL).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Log.i("WeChatFiles", "onError code = $code msg = $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                if (ad == null) return
                activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) ad.mediationManager?.destroy()
                })
                if (!ad.mediationManager.isReady) return
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {}
                    override fun onAdVideoBarClick() {}
                    override fun onAdClose() {}
                    override fun onVideoComplete() {}
                    override fun onSkippedVideo() {}
                })
                ad.showFullScreenVideoAd(activity)
            }

            @Deprecated("Deprecated in Java")
            override fun onFullScreenVideoCached() {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            }
        })
    }
}
