package com.britelin.recoverymaster.functions.voices

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import com.britelin.recoverymaster.databinding.ActivityRestoreVoicesBinding
import com.britelin.recoverymaster.functions.WECHAT_TREE
import recovery.RecoveryTask
import model.VoiceFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * Finds .amr voice files under one external app-data folder through the Storage Access Framework,
 * once the user grants access to that tree.
 */
class RestoreVoices : AppCompatActivity() {

    private lateinit var binding: ActivityRestoreVoicesBinding
    private val voiceFiles = ArrayList<VoiceFile>()
    private val voiceNames = ArrayList<String>()
    private val voiceUris = ArrayList<Uri>()
    private val scanProgress = RecoveryTask(0)

    /**
     * Builds a document URI under the Android/data tree, used as the picker's starting location.
     * Example: "/storage/emulated/0/Android/data/x/" ends in
     * "document/primary%3AAndroid%2Fdata%2Fx". The trailing slash is dropped and each slash
     * becomes %2F.
     */
    private fun toDocumentUri(path: String): String {
        val trimmedPath = if (path.endsWith("/")) {
            path.substring(0, path.length - 1)
        } else {
            path
        }
        return "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A${
            trimmedPath.replace("/storage/emulated/0/", "").replace("/", "%2F")
        }"
    }

    // 将路径构造为目录树的URI
    private fun toTreeUri(absPath: String): String {
        return "content://com.android.externalstorage.documents/tree/primary%3A${
            absPath.replace("/storage/emulated/0/", "").replace("/", "%2F")
        }"
    }

    /**
     * Adds .amr files found at each visited level to three parallel lists: found (the scan's own
     * list), voiceNames and voiceUris. It only descends into subfolders named "voice2" or whose
     * names are shorter than 3 or longer than 20 characters.
     */
    private fun scanVoiceFiles(dir: DocumentFile, found: ArrayList<VoiceFile>) {
        if (dir.isDirectory) {
            for (file in dir.listFiles()) {
                if (file.name?.let { isAmr(it) } == true) {
                    found.add(VoiceFile(file.name.toString(), file.uri.toString()))
                    voiceNames.add(file.name.toString())
                    voiceUris.add(file.uri)
                }
                if (file.isDirectory && file.name != null && (file.name == "voice2" || file.name!!.length > 20 || file.name!!.length < 3)) {
                    scanVoiceFiles(file, found)
                }
            }
        }
    }

    /**
     * True only for a persisted read grant on exactly this tree URI. A grant on a parent or child
     * tree does not count.
     */
    private fun hasPersistedPermission(context: Context): Boolean {
        val persisted = context.contentResolver.persistedUriPermissions
        for (permission in persisted) {
            if (permission.isReadPermission && permission.uri.toString() == WECHAT_TREE) {
                return true
            }
        }

        return false
    }

    // 请求访问指定目录
    private fun requestDirectoryAccess(absDirPath: String, activity: Activity, requestCode: Int) {
        val uri = Uri.parse(toDocumentUri(absDirPath))
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        // 请求指定目录的文件访问权限
        activity.startActivityForResult(intent, requestCode)
    }

    fun isAmr(path: String): Boolean {
        return path.substring(path.lastIndexOf(".")+1, path.length).lowercase(Locale.getDefault()) == "amr"
    }

    /**
     * Returns the voice files found, a fresh list each time; it is empty if the tree cannot be
     * opened. voiceNames and voiceUris keep earlier entries. Synchronized, so a scan started when
     * the grant arrives and the one started with the screen never append to them together.
     */
    @Synchronized
    fun scanVoices(): ArrayList<VoiceFile> {
        val found = ArrayList<VoiceFile>()
        val voicePath = "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg"
        val tree = DocumentFile.fromTreeUri(
            this,
            Uri.parse(toTreeUri(voicePath))
        )
        if (tree != null) {
            scanVoiceFiles(tree, found)
        }
        return found
    }

    @SuppressLint("SetTextI18n")
    fun loadVoicesAsync(voiceAdapter: VoicesAdapter) {

        // Without a stored grant, waits two seconds while the picker is open, then scans with
        // whatever access exists at that point; a grant that comes later starts a new scan from
        // onActivityResult. The scan fills its own list, which replaces the adapter's list on the
        // UI thread.
        Thread {

            if (!hasPersistedPermission(this)) {
                Thread.sleep(2000)
            }

            val found = scanVoices()
            runOnUiThread {
                voiceFiles.clear()
                voiceFiles.addAll(found)
                voiceAdapter.notifyDataSetChanged()
                binding.voicesNumber.text = "文件" + voiceFiles.size + "个"
            }

            scanProgress.finish()

        }.start()

    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // Request code 0 is the tree picker started in onCreate. Only the read and write bits of
        // the returned flags are persisted, and the voices are scanned again with the grant.
        when (requestCode) {
            0 -> {
                // 获取URI
                val uri = data.data
                uri?.let {
                    // 持久化授予权限
                    contentResolver.takePersistableUriPermission(uri, data.flags and
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                    loadVoicesAsync(binding.voicesRecyclerView.adapter as VoicesAdapter)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutManager = LinearLayoutManager(this)
        // 创建ActivityRestoreVoicesBinding类型的视图绑定
        binding = ActivityRestoreVoicesBinding.inflate(layoutInflater)
        // 获取根视图
        setContentView(binding.root)
        binding.voicesRecyclerView.layoutManager = layoutManager
        val voicesAdapter = VoicesAdapter(this, voiceFiles)
        binding.voicesRecyclerView.adapter = voicesAdapter
        voicesAdapter.setOnItemClickListener(object : VoicesAdapter.OnItemClickListener {
            override fun onItemLongClick(itemView: View?, position: Int): Boolean {
                voicesAdapter.toggleChecked(position)
                voicesAdapter.notifyDataSetChanged()
                return true
            }

            override fun onItemClick(itemView: View?, position: Int) {
                voicesAdapter.toggleChecked(position)
            }

        })
        binding.voicesRecoverButton.setOnClickListener {
            voicesAdapter.checkedStates.filterValues { it }.keys.forEach { copyToRecover(Uri.parse(voiceFiles[it].uri), this, voiceFiles[it].name) }
        }
        scanProgress.start(this)
        if (hasPersistedPermission(this)) {
            loadVoicesAsync(voicesAdapter)
        } else {
            // The picker and the scan start together, so this scan relies on the two-second wait in
            // loadVoicesAsync; onActivityResult scans again once the grant arrives.
            requestDirectoryAccess("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg", this, 0)
            loadVoicesAsync(voicesAdapter)
        }
    }

    /**
     * Copies the content at uri into a "recover" folder at the root of external storage,
     * overwriting a file of the same name. mkdir creates only the last folder level. IOExceptions
     * are printed and swallowed.
     */
    fun copyToRecover(uri: Uri, context: Context, fileName: String) {
        val recoverDir = File(Environment.getExternalStorageDirectory(), "recover")
        if (!recoverDir.exists()) {
            recoverDir.mkdir()
        }
        val file = File(recoverDir, fileName)
        try {
            // use closes both streams on the exception path too.
            context.contentResolver.openInputStream(uri).use { inputStream: InputStream? ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    if (inputStream != null) {
                        while (inputStream.read(buffer).also { length = it } != -1) {
                            outputStream.write(buffer, 0, length)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
