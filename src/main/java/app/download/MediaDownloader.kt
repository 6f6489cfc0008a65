package app.download

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import util.Logger
import java.io.File

object MediaDownloader {
    /**
     * Copies [file] into the shared media store as [displayName] (API 29 and up): audio into the
     * Music collection, anything else into Downloads. A null mimeType is taken from the name, a
     * null relativePath is the collection's folder. onFailed runs when the entry cannot be written.
     */
    fun saveToMediaStore(
        context: Context,
        file: File,
        displayName: String,
        mimeType: String?,
        relativePath: String?,
        isAudio: Boolean,
        onFailed: () -> Unit
    ) {
        // MediaStore.Downloads and RELATIVE_PATH need API 29, hence the limit above.
        val collection = if (isAudio) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType ?: getMimeType(displayName))
            put(MediaStore.MediaColumns.RELATIVE_PATH,
                relativePath ?: if (isAudio) Environment.DIRECTORY_MUSIC else Environment.DIRECTORY_DOWNLOADS)
        }
        try {
            val resolver = context.contentResolver
            // insert returns null when no entry can be made; onFailed then runs and the method
            // returns.
            val uri = resolver.insert(collection, values) ?: return onFailed()
            // use returns the copied byte count, so onFailed runs here only when no stream opens.
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: onFailed()
        } catch (e: Exception) {
            // Any failure from insert, open or copy is logged and reported once.
            Logger.e(e)
            onFailed()
        }
    }
}
