/*
 * Bundles one download's URL, target path, parameters and suspend callbacks for progress, finish
 * and failure; every default is empty.
 */
package app.download

data class DownloadWrapper(
    var downloadUrl: String = "",
    var storedFilePath: String = "",
    val urlParams: HashMap<String, Any> = hashMapOf(),
    val onProgressChange: suspend (progress: Float) -> Unit = {},
    var onDownloadFinished: suspend () -> Unit = {},
    var onDownloadFailed: suspend (t: Throwable) -> Unit = {}
)
