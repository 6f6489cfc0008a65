package app.download

import android.webkit.MimeTypeMap
import java.util.Locale

fun getMimeType(file: String): String {
    var type: String = "*/*"
    // Names without a dot fall back to the wildcard type.
    if (file.contains(".")) {
        val mime = MimeTypeMap.getSingleton()
        // Only the text after the last dot counts, so "a.tar.gz" is looked up as "gz".
        val exist = mime.getMimeTypeFromExtension(
            file.split(".").last().toLowerCase(Locale.getDefault())
        )
        if (exist != null) {
            type = exist
        }
    }
    return type
}
