package recovery

import android.content.Context
import app.media.insertFile
import java.io.File

/** Saves one gallery file into DCIM/MyRecover through the gallery, keeping its name. */
object FileRecoverer {
    fun recover(path: String, context: Context) = File(path).let { it.insertFile(context, it.name, "MyRecover") }
}
