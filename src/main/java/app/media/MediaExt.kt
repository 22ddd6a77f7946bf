/*
 * Saves bitmaps, raw streams and existing files into the shared DCIM media collections through the
 * ContentResolver. Each save runs insert, open stream, write, finish: insertImage or insertVideo
 * creates a MediaStore row and returns its Uri, openOutputStream opens it for writing, and
 * finishImage or finishVideo publishes the entry. From API 29 the row is created hidden with
 * IS_PENDING=1 under a RELATIVE_PATH and then unhidden. Below API 29 a unique File under DCIM is
 * chosen using findImageUri or findVideoUri, and stored in DATA. That File is passed back through
 * an OutputFileHolder so the finish step can record its size and request a media scan.
 */
package app.media

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * Log tag shared by every Log call in this file.
 */
const val saveTag = "MediaExt"

internal val DCIM_DIRECTORY: String = Environment.DIRECTORY_DCIM

/**
 * Picks the bitmap encoder from the name's ending, ignoring case, with PNG for anything unmatched,
 * e.g. "shot.JPEG" gives JPEG and "shot.bmp" gives PNG.
 */
internal fun String.getCompressFormat(): CompressFormat {
    return when {
        lowercase().endsWith(".png") -> CompressFormat.PNG
        lowercase().endsWith(".jpg") || lowercase().endsWith(".jpeg") -> CompressFormat.JPEG
        // WEBP_LOSSLESS exists only from API 30 (R), so older devices get the plain WEBP constant.
        lowercase().endsWith(".webp") -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) CompressFormat.WEBP_LOSSLESS else CompressFormat.WEBP
        else -> CompressFormat.PNG
    }
}

/**
 * Null for any other ending, in which case insertImage and insertVideo leave MIME_TYPE unset on
 * the new row.
 */
internal fun String.getMimeType(): String? {
    return when {
        lowercase().endsWith(".png") -> "image/png"
        lowercase().endsWith(".jpg") || lowercase().endsWith(".jpeg") -> "image/jpeg"
        lowercase().endsWith(".webp") -> "image/webp"
        lowercase().endsWith(".gif") -> "image/gif"
        lowercase().endsWith(".mp4") -> "video/mp4"
        else -> null
    }
}

/**
 * Must run only after all bytes are written to uri; file is the path that insertImage reported
 * through its holder, and it is null from API 29 on.
 */
internal fun finishImage(
    uri: Uri,
    context: Context,
    resolver: ContentResolver,
    file: File?
): Unit =
    ContentValues().let { updateValues ->
        when {
            // Below API 29 there is no pending flag, so publishing means storing the real size and
            // asking the media scanner to index the entry.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                file?.let {
                    // write the actual size so the entry isn't 0 bytes
                    updateValues.put(MediaStore.Images.Media.SIZE, it.length())
                }
                resolver.update(uri, updateValues, null, null)
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                    )
                )
            }

            else -> {
                // Clears the IS_PENDING=1 that insertImage set, which makes the image visible to
                // other apps.
                updateValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, updateValues, null, null)
            }
        }
    }

/**
 * Creates the image row and returns its content Uri, or null when the DCIM subdirectory can't be
 * created or resolver.insert returns null; DATE_ADDED and DATE_MODIFIED are seconds since the
 * epoch.
 */
internal fun insertImage(
    resolver: ContentResolver,
    fileName: String,
    galleryPath: String?,
    outputFileHolder: OutputFileHolder? = null
): Uri? =
    ContentValues().let { values ->
        fileName.getMimeType()?.let { mime ->
            values.put(MediaStore.Images.Media.MIME_TYPE, mime)
        }
        (System.currentTimeMillis() / 1000).let { now ->
            values.put(MediaStore.Images.Media.DATE_ADDED, now)
            values.put(MediaStore.Images.Media.DATE_MODIFIED, now)
        }
        // API 29+ describes the location by name and relative path; older versions need an
        // absolute file path instead.
        val collection = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // E.g. galleryPath "saved images" gives "DCIM/saved images", and null gives plain
                // "DCIM".
                val relativePath =
                    galleryPath?.let {
                        "$DCIM_DIRECTORY/$it"
                    } ?: DCIM_DIRECTORY
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                // Keeps the row hidden while it is written; finishImage must later reset this to
                // 0.
                values.put(MediaStore.Images.Media.IS_PENDING, 1)
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }

            else -> {
                // Pre-API 29 branch: builds the absolute target directory, optionally nested one
                // galleryPath level below public DCIM.
                var dcim = Environment.getExternalStoragePublicDirectory(DCIM_DIRECTORY)
                galleryPath?.let {
                    dcim = File(dcim, it)
                }
                if (!dcim.exists()) {
                    if (!dcim.mkdirs()) {
                        Log.e(saveTag, "save: error: can't create DCIM directory")
                        // Leaves only the let lambda, so insertImage returns null without
                        // inserting anything.
                        return@let null
                    }
                }
                // Bumps a counter until no existing file or row uses the path, e.g. with "a.png"
                // and "a(1).png" taken the result is "a(2).png".
                var image = File(dcim, fileName)
                // while the file exists increase a number in its name
                val nameWithOutExtension = image.nameWithoutExtension
                val extension = image.extension
                // A path counts as taken when findImageUri sees a readable file there or a
                // MediaStore row whose DATA equals it.
                var exists = findImageUri(resolver, image.absolutePath) != null
                var i = 1
                while (exists) {
                    val name = "$nameWithOutExtension($i).$extension"
                    image = File(dcim, name)
                    exists = findImageUri(resolver, image.absolutePath) != null
                    i++
                }
                values.put(MediaStore.Images.Media.DISPLAY_NAME, image.name)

                val path = image.absolutePath
                Log.v(saveTag, "save file: $path")
                // DATA holds the absolute path; it is the column findImageUri matches on later.
                values.put(MediaStore.Images.Media.DATA, path)
                // Hands the chosen File back so finishImage can read its length once written.
                outputFileHolder?.file = image

                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }
        resolver.insert(
            collection, values
        )
    }

/**
 * Same flow and return rules as insertImage, but against the Video collection and using
 * findVideoUri for the name check.
 */
internal fun insertVideo(
    resolver: ContentResolver,
    fileName: String,
    galleryPath: String?,
    outputFileHolder: OutputFileHolder? = null
): Uri? =
    ContentValues().let { values ->
        fileName.getMimeType()?.let { mime ->
            values.put(MediaStore.Video.Media.MIME_TYPE, mime)
        }
        (System.currentTimeMillis() / 1000).let { now ->
            values.put(MediaStore.Video.Media.DATE_ADDED, now)
            values.put(MediaStore.Video.Media.DATE_MODIFIED, now)
        }
        val collection = when {
            // API 29+ rows get IS_PENDING=1 here and stay hidden until finishVideo clears it.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val relativePath =
                    galleryPath?.let {
                        "${Environment.DIRECTORY_DCIM}/$it"
                    } ?: Environment.DIRECTORY_DCIM
                values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
                values.put(MediaStore.Video.Media.IS_PENDING, 1)
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }

            else -> {
                var dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                galleryPath?.let {
                    dcim = File(dcim, it)
                }
                if (!dcim.exists()) {
                    if (!dcim.mkdirs()) {
                        Log.e(saveTag, "save: error: can't create DCIM directory")
                        return@let null
                    }
                }
                // Numbering works as for images, e.g. "clip.mp4" taken gives "clip(1).mp4".
                var video = File(dcim, fileName)
                // while the file exists increase a number in its name
                val nameWithOutExtension = video.nameWithoutExtension
                val extension = video.extension
                var exists = findVideoUri(resolver, video.absolutePath) != null
                var i = 1
                while (exists) {
                    val name = "$nameWithOutExtension($i).$extension"
                    video = File(dcim, name)
                    exists = findVideoUri(resolver, video.absolutePath) != null
                    i++
                }
                values.put(MediaStore.Video.Media.DISPLAY_NAME, video.name)

                val path = video.absolutePath
                Log.v(saveTag, "save file: $path")
                values.put(MediaStore.Video.Media.DATA, path)
                // Pre-API 29 only; finishVideo reads the length of this File.
                outputFileHolder?.file = video

                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        }
        resolver.insert(
            collection, values
        )
    }


/**
 * Turns FileNotFoundException into a logged null; any other exception from the resolver still
 * propagates, and the caller owns closing the returned stream.
 */
internal fun openOutputStream(
    uri: Uri,
    resolver: ContentResolver
): OutputStream? {
    return try {
        resolver.openOutputStream(uri)
    } catch (e: FileNotFoundException) {
        Log.e(saveTag, "save: open stream error: $e")
        null
    }
}

// Get the URI of the passed file if it exists
internal fun findImageUri(
    resolver: ContentResolver,
    path: String
): Uri? {
    // only looked up below API 29
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Null means "not taken" to callers; insertImage only asks below API 29.
        return null
    }
    val file = File(path)
    file.apply {
        if (canRead() && exists()) {
            Log.v(saveTag, "query: path: $path exists")
            return Uri.fromFile(file)
        }
    }
    // from query
    val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    File(path).apply {
        val fileProjection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        // Looks for a row whose DATA equals path exactly; a null cursor gives null.
        val queryCursor = resolver.query(
            contentUri, fileProjection, MediaStore.Images.Media.DATA + " == ?",
            arrayOf(path), null
        ) ?: return null
        return queryCursor.use { cursor ->
            when {
                // Only the first matching row is used; its _ID is appended to the collection, e.g.
                // id 42 gives EXTERNAL_CONTENT_URI/42.
                cursor.moveToNext() -> {
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        .let { id ->
                            ContentUris.withAppendedId(contentUri, id).also { uri ->
                                Log.v(saveTag, "query: path: $path exists uri: $uri")
                            }
                        }
                }

                else -> null
            }
        }
    }
}

// Get the URI of the passed file if it exists
internal fun findVideoUri(
    resolver: ContentResolver,
    path: String
): Uri? {
    // only looked up below API 29
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Same contract as findImageUri, applied to the Video collection.
        return null
    }
    val file = File(path)
    file.apply {
        if (canRead() && exists()) {
            Log.v(saveTag, "query: path: $path exists")
            return Uri.fromFile(file)
        }
    }
    // from query
    val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    File(path).apply {
        val fileProjection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA)
        // Exact DATA match in the Video collection; a null cursor gives null.
        val queryCursor = resolver.query(
            contentUri, fileProjection, MediaStore.Video.Media.DATA + " == ?",
            arrayOf(path), null
        ) ?: return null
        return queryCursor.use { cursor ->
            when {
                cursor.moveToNext() -> {
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        .let { id ->
                            ContentUris.withAppendedId(contentUri, id).also { uri ->
                                Log.v(saveTag, "query: path: $path exists uri: $uri")
                            }
                        }
                }

                else -> null
            }
        }
    }
}

/**
 * Save the given bitmap as PNG, JPG or WebP based on the file ending
 * @param galleryPath path relative to the DCIM folder
 * @param quality for JPG and WebP 75 is usually a nice default
 */
fun Bitmap.saveBitmap(
    context: Context,
    fileName: String,
    galleryPath: String? = null, // like "saved images" while output DCIM/saved images/file.ext
    quality: Int = 75
): Uri? {
    // Writes this bitmap to a new gallery entry and returns its Uri, or null when inserting or
    // opening the stream fails.
    val resolver = context.contentResolver
    val holder = OutputFileHolder()
    val uri = insertImage(resolver, fileName, galleryPath, holder) ?: run {
        Log.w(saveTag, "insert: error: uri == null")
        return null
    }
    // finishImage runs inside use, so the entry is published before the stream is closed.
    openOutputStream(uri, resolver)?.use { stream ->
        this.compress(fileName.getCompressFormat(), quality, stream)

        finishImage(uri, context, resolver, holder.file)
    } ?: return null
    return uri
}

/**
 * Video counterpart of finishImage: below API 29 stores SIZE and requests a scan, from API 29
 * clears IS_PENDING.
 */
internal fun finishVideo(
    uri: Uri,
    context: Context,
    resolver: ContentResolver,
    file: File?
): Unit =
    ContentValues().let { updateValues ->
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                file?.let {
                    // write the actual size so the entry isn't 0 bytes
                    updateValues.put(MediaStore.Video.Media.SIZE, it.length())
                }
                resolver.update(uri, updateValues, null, null)
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                    )
                )
            }

            else -> {
                // Undoes the IS_PENDING=1 set by insertVideo.
                updateValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                resolver.update(uri, updateValues, null, null)
            }
        }
    }


/**
 * Save the given input stream, as a video for ".mp4" names and as an image otherwise
 * @param galleryPath path relative to the DCIM folder
 */
fun InputStream.saveStream(
    context: Context,
    fileName: String,
    galleryPath: String?
): Uri? {
    // Returns null when the row can't be inserted or opened; the receiver stream is read fully and
    // closed by use.
    val resolver = context.contentResolver
    val holder = OutputFileHolder()
    // An ".mp4" ending in any case is sent to the video collection, as getMimeType matches it.
    val isVideo = fileName.endsWith(".mp4", ignoreCase = true)
    // The holder is filled only below API 29, and then only with the file the insert chose.
    val uri = when {
        isVideo -> insertVideo(resolver, fileName, galleryPath, holder)
        else -> insertImage(resolver, fileName, galleryPath, holder)
    } ?: return null
    val output = openOutputStream(uri, resolver) ?: return null
    // Copy then finish happen inside both use blocks, so both streams close after the entry is
    // published.
    output.use { stream ->
        this.use { inputStream ->
            inputStream.copyTo(stream)
            when {
                isVideo -> finishVideo(uri, context, resolver, holder.file)
                else -> finishImage(uri, context, resolver, holder.file)
            }
        }
    }
    return uri
}

/**
 * Save this existing file to the gallery
 * @param galleryPath path relative to the DCIM folder. If it is null the file is saved in the DCIM root
 */
fun File.insertFile(
    context: Context,
    fileName: String,
    galleryPath: String?
): Uri? {
    // Precondition: the file must exist and be readable, otherwise this logs and returns null
    // without touching the MediaStore.
    return if (!canRead() || !exists()) {
        Log.w(
            saveTag,
            "check: read file error: $this"
        )
        null
    } else {
        // The target name and collection come from fileName, not from this file's own name.
        inputStream().use { input ->
            input.saveStream(context, fileName, galleryPath)
        }
    }
}
