/*
 * Downloads a URL into a local file. simpleDownload fills a DownloadWrapper from the caller's
 * block, sets the URL's pause and cancel flags to false, and sends a request whose success
 * response goes to realDownload. realDownload streams the body to the stored path in 1 KB chunks,
 * reports progress and checks the flags keyed by that URL on each chunk. It removes both flags
 * once it ends, whichever way.
 */
package app.download

import android.util.Log
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DownloadHelper private constructor() {

    // 保存还在进行中的下载任务的暂停标志
    private val pauseFlags = hashMapOf<String, Boolean>()
    // 保存还在进行中的下载任务的取消标志
    private val cancelFlags = hashMapOf<String, Boolean>()

    suspend fun simpleDownload(downloadAction: DownloadWrapper.() -> Unit) {
        val downloadWrapper = DownloadWrapper()
        downloadAction(downloadWrapper)
        // Flags are keyed by URL, so two downloads of the same URL share one pair of flags.
        pauseFlags[downloadWrapper.downloadUrl] = false
        cancelFlags[downloadWrapper.downloadUrl] = false
        http {
            dispatcher(Dispatchers.IO)
            url(downloadWrapper.downloadUrl)
            params(downloadWrapper.urlParams)
            success { response -> realDownload(response, downloadWrapper) }
            fail { e -> downloadWrapper.onDownloadFailed(e) }
        }
    }

    internal suspend fun realDownload(response: Response, downloadWrapper: DownloadWrapper) {
        val responseBody = response.body
        val inputStream = responseBody?.byteStream()
        // A missing or empty body is reported as a failure before any file is touched; exhausted
        // waits for the first bytes rather than taking a body still on its way for an empty one.
        if (inputStream == null || responseBody?.source()?.exhausted() == true) {
            responseBody?.close()
            downloadWrapper.onDownloadFailed(IllegalStateException("illegal input stream"))
            return
        }
        // Locale.ROOT keeps '.' as the decimal separator so the formatted text parses back with
        // toFloat; 0.4567 formats as "00.46" and becomes 0.46.
        val progressFormat = DecimalFormat("00.00", DecimalFormatSymbols(Locale.ROOT))
        val file = File(downloadWrapper.storedFilePath)
        val parentFile = file.parentFile
        if (parentFile != null) {
            if (!parentFile.exists()) parentFile.mkdirs()
        }
        if (!file.exists()) file.createNewFile()
        var fos: FileOutputStream? = null
        val buf = ByteArray(1024)
        var len: Int
        var currentLength: Long = 0
        try {
            // 文件的总长度
            val countLength = response.body?.contentLength() ?: -1L
            if (countLength == -1L) {
                Log.e("Download", "error on get contentLength for download url: ${downloadWrapper.downloadUrl}, maybe service internal error")
            }
            // Opening without append mode truncates any existing content, so every run writes the
            // file from its first byte.
            fos = FileOutputStream(file)
            len = inputStream.read(buf)
            while (len != -1) {
                // 判断此下载是否被取消
                if (cancelFlags[downloadWrapper.downloadUrl] == true) {
                    // A cancelled download loses its partial file and returns without a finished
                    // or failed callback; finally still closes both streams.
                    file.delete()
                    cancelFlags.remove(downloadWrapper.downloadUrl)
                    return
                }
                // 判断此下载是否被暂停
                while (pauseFlags[downloadWrapper.downloadUrl] == true) {
                    try {
                        Thread.sleep(300)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                fos.write(buf, 0, len)
                currentLength += len.toLong()
                len = inputStream.read(buf)
                // Example: 512 of 2048 bytes gives 0.25, reported as 0.25.
                val progress = currentLength * 1f / countLength
                downloadWrapper.onProgressChange(progressFormat.format(progress).toFloat())
            }
            fos.flush()
            // A full 1 is always reported before the finished callback, whatever the last computed
            // fraction was.
            downloadWrapper.onProgressChange(1f)
            downloadWrapper.onDownloadFinished()
        } catch (e: Exception) {
            e.printStackTrace()
            downloadWrapper.onDownloadFailed(e)
        } finally {
            inputStream.close()
            fos?.close()
            pauseFlags.remove(downloadWrapper.downloadUrl)
            cancelFlags.remove(downloadWrapper.downloadUrl)
        }
    }

    companion object : LazyValue<DownloadHelper>(::DownloadHelper)
}
