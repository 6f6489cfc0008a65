package helper

import android.content.Context
import java.io.File

/** Working folders of the audio editor, under the app's own files directory. */
object FileHelper {

    /** The folder [dir] (may hold separators), ending with a separator so a file name can follow. */
    fun getPath(context: Context, dir: String): String {
        // getExternalFilesDir can return null when external storage is unavailable; internal files
        // are used then.
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return File(root, dir).absolutePath + File.separator
    }

    /** Creates the folders that the file at [filePath] goes in. */
    fun createDir(filePath: String?) {
        // A bare file name has no parent and creates nothing; mkdirs on existing folders changes
        // nothing.
        filePath?.let { File(it).parentFile?.mkdirs() }
    }
}
