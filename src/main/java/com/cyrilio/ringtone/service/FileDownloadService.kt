package com.cyrilio.ringtone.service

import android.content.Intent
import androidx.lifecycle.LifecycleService
import com.cyrilio.ringtone.entity.DownloadSucceedEvent
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import app.ringtone.RingtoneFileManager
import common.base.app.utils.download.DownloadManager
import event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * 文件下载Service
 */
class FileDownloadService : LifecycleService(),CoroutineScope by MainScope() {

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops any download still running in a coroutine launched below
        // once the service is destroyed.
        cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val serializableExtra = intent?.getSerializableExtra("ringtone")
        // A null intent or an extra of another type starts no download.
        val ringtoneData = if (serializableExtra is RingtoneData) serializableExtra else null
        ringtoneData?.let {
            downloadFile(it)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun downloadFile(data: RingtoneData) {
        val audioPath = RingtoneFileManager.getRingtonePublicPath(this,data)
        val file = File(audioPath)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        // Any earlier file at this path is replaced by an empty one, so the download never appends
        // to stale content.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        launch {
            DownloadManager.get().simpleDownload {
                url = data.audiourl
                path = file.absolutePath
                // Failure also posts DownloadSucceedEvent, with isSucceed false, so listeners get
                // one event per ringtone id either way.
                downloadErrorListener = { error ->
                    EventBus.post(DownloadSucceedEvent(data.id, false))
                }
                downloadCompleteListener = {
                    EventBus.post(DownloadSucceedEvent(data.id, isSucceed = true))
                }
            }
        }
    }
}
