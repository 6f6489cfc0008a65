package util

import android.content.Context

/**
 * use closes the reader even when reading throws.
 */
object AssetReader {
    /**
     * Reads a file from the app's assets as UTF-8 text; a missing file throws IOException.
     */
    fun read(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
