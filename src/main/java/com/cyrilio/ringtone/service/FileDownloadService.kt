/*
 * Downloads a ringtone's audio into its public storage path when the service is started with a
 * RingtoneData extra, and reports the outcome through EventBus. onStartCommand pulls the data from
 * the intent and calls downloadFile, which prepares an empty target file and then launches the
 * download on the service's MainScope. Any coroutines still running are cancelled when the service
 * is destroyed.
 */
package com.cyrilio.ringtone.service

import android.content.Intent
import androidx.lifecycle.LifecycleService
import com.cyrilio.ringtone.entity.DownloadSucceedEvent
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import app.ringtone.RingtoneFileManager
import app.download.DownloadHelper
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
        // Cancels the MainScope, stopping coroutines launched by downloadFile that have not yet
        // finished.
        cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or an extra that is missing or not a RingtoneData, starts no download.
        val serializableExtra = intent?.getSerializableExtra("ringtone")
        val ringtoneData = if (serializableExtra is RingtoneData) serializableExtra else null
        ringtoneData?.let {
            downloadFile(it)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun downloadFile(data: RingtoneData) {
        val audioPath = RingtoneFileManager.getRingtonePublicPath(this,data)
        val file = File(audioPath)
        // Parent folders are created first so createNewFile does not fail on a missing directory.
        // An existing file is deleted, so each start replaces the previous copy.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        launch {
            DownloadHelper.value.simpleDownload {
                downloadUrl = data.audiourl
                storedFilePath = file.absolutePath
                // Failure also posts DownloadSucceedEvent, with succeed false, so listeners get
                // one event per ringtone id either way.
                onDownloadFailed = { error ->
                    EventBus.post(DownloadSucceedEvent(data.id, false))
                }
                onDownloadFinished = {
                    EventBus.post(DownloadSucceedEvent(data.id, succeed = true))
                }
            }
        }
    }
}
