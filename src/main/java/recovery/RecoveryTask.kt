package recovery

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The scan-progress dialog: start() on the main thread before a scan thread begins, finish() from
 * that thread when it ends. mode is the caller's scan kind (every caller passes 0).
 */
@Suppress("DEPRECATION")
class RecoveryTask(val mode: Int) {
    private var dialog: ProgressDialog? = null

    fun start(context: Context) {
        dialog = ProgressDialog.show(context, null, "正在扫描...")
    }

    fun finish() {
        Handler(Looper.getMainLooper()).post { dialog?.dismiss() }
    }
}
