/*
 * Mutable box through which the insert functions return their pre-API 29 File.
 */
package app.media

import java.io.File

internal class OutputFileHolder(
    var file: File? = null
)
