/*
 * Installs audio files as system ringtones. setRingtone copies the source into shared storage and
 * registers it with the media store. It then finds the new row by title, makes it the default for
 * the requested type, and posts a SetRingtoneSuccessEvent. Below Android 11 the copy goes through
 * copyFile into the public Music directory, followed by registerRingtoneFile. From Android 11
 * copyToMediaStore inserts a row and streams the bytes through the content resolver. The title
 * written at insert time must equal the name later passed to findRingtoneUri, or the lookup finds
 * nothing.
 */
package app.ringtone

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import androidx.core.content.contentValuesOf
import event.EventBus
import com.cyrilio.ringtone.entity.SetRingtoneSuccessEvent
import util.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object RingtoneStore {
    /**
     * 复制文件
     */
    fun copyFile(source: File, target: File) {
        // Copies in 1 KB chunks until read returns -1; an exception while copying is printed and
        // not rethrown, and both streams are closed in the finally block.
        val inputStream = FileInputStream(source)
        val outputStream = FileOutputStream(target)
        try {
            val buff = ByteArray(1024)
            var len: Int
            while (-1 != inputStream.read(buff).also { len = it }) {
                outputStream.write(buff, 0, len)
                outputStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream.close()
            outputStream.close()
        }
    }


    /**
     * Creates the media row first and then fills it. The row is titled and named fileName under
     * the Ringtones relative path, on the external volume when storage is mounted and the internal
     * one otherwise. If the insert or opening the row's output stream yields null, the method
     * returns without copying.
     */
    fun copyToMediaStore(context: Context, path: String, fileName: String) {
        val storageState = Environment.getExternalStorageState()
        val values = ContentValues()
        values.put(MediaStore.Audio.Media.TITLE, fileName)
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/aac")
        values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Ringtones")

        val external = if (storageState == Environment.MEDIA_MOUNTED) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        val uri = context.contentResolver.insert(external, values)
        if (uri == null) return
        val buff = ByteArray(1024)
        val mediaStream = context.contentResolver.openOutputStream(uri) ?: return
        val inputStream = BufferedInputStream(FileInputStream(path))
        var outputStream: BufferedOutputStream? = null
        try {
            outputStream = BufferedOutputStream(mediaStream)
            var len = inputStream.read(buff)
            while (-1 != len) {
                outputStream.write(buff, 0, len)
                outputStream.flush()
                len = inputStream.read(buff)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream.close()
            outputStream?.close()
        }
    }

    /**
     * 查找媒体库比匹配的铃声
     */
    fun findRingtoneUri(context: Context, fileName: String): Uri? {
        val storageState = Environment.getExternalStorageState()
        val uri: Uri = if (storageState == Environment.MEDIA_MOUNTED) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        // Matches rows whose TITLE equals fileName exactly, choosing the volume the same way the
        // insert methods do.
        val cursor = context.contentResolver.query(uri, null, MediaStore.Audio.Media.TITLE + "=?", arrayOf(fileName), null)
        var ringtoneUri: Uri? = null
        cursor?.apply {
            while (moveToNext()) {
                val id = getInt(getColumnIndex(MediaStore.Audio.Media._ID))
                ringtoneUri = Uri.withAppendedPath(uri, id.toString())
                // withAppendedPath does not return null here, so the loop stops at the first row.
                // When several rows share the title, the provider's first row is used; null is
                // returned when none match or the query gives no cursor.
                if (ringtoneUri != null) {
                    break
                }
            }
            close()
        }
        return ringtoneUri
    }


    /**
     * Splits a count of seconds into hours, minutes and seconds without zero padding; for example
     * 3725 gives "1:2:5", 75 gives "1:15" and 42 gives "42''".
     */
    fun formatDuration(duration: Int): String {
        val seconds = duration % 60
        val minutes = duration / 60 % 60
        val hours = duration / 60 / 60
        return when {
            hours > 0 -> "$hours:$minutes:$seconds"
            minutes > 0 -> "$minutes:$seconds"
            else -> "$seconds''"
        }
    }


    fun getDefaultRingtoneUri(context: Context, ringtoneType: Int): Uri? {
        return RingtoneManager.getActualDefaultRingtoneUri(context, ringtoneType)
    }


    /**
     * Looks up a media row by _ID on the external volume, or the internal one when isInternal is
     * true, and returns a two-element list of title then DATA path. Both are empty strings when no
     * row matches, and a null title becomes empty. An exception while reading is logged, and
     * whatever was read before it is kept.
     */
    fun getRingtoneTitleAndPath(context: Context, id: String, isInternal: Boolean = false): ArrayList<String> {
        val uri: Uri = if (!isInternal) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.INTERNAL_CONTENT_URI

        val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA), MediaStore.Audio.Media._ID + "=?", arrayOf(id), null)
        var title = ""
        var path = ""
        cursor?.apply {
            if (moveToFirst()) {
                try {
                    val index = getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)
                    title = if (isNull(index)) "" else getString(index)
                    path = getString(getColumnIndex(MediaStore.Audio.AudioColumns.DATA))
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
            close()
        }
        return arrayListOf(title, path)
    }


    /**
     * Inserts a row pointing at the already copied file's absolute path, flagged as music,
     * ringtone, notification and alarm so it can be picked for any of those types; insert failures
     * are printed and ignored.
     */
    fun registerRingtoneFile(context: Context, copyFile: File, fileName: String) {
        val values = contentValuesOf(
            Media.DATA to copyFile.absolutePath,
            Media.DISPLAY_NAME to fileName,
            Media.TITLE to fileName,
            Media.MIME_TYPE to "audio/aac",
            Media.IS_MUSIC to true,
            Media.IS_RINGTONE to true,
            Media.IS_NOTIFICATION to true,
            Media.IS_ALARM to true
        )

        val storageState = Environment.getExternalStorageState()
        val contentUri: Uri = if (storageState == Environment.MEDIA_MOUNTED) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        try {
            context.contentResolver.insert(contentUri, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRingtone(context: Context, ringtoneType: Int, sourcePath: String, settingFileName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Android 11 以下：复制到音乐目录后登记到媒体库
            val musicDir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC)
            if (!musicDir.exists()) {
                musicDir.mkdirs()
            }
            val copyFile = File(musicDir, settingFileName)
            // A file of the same name is deleted and recreated empty, so the copy never mixes with
            // older content.
            if (copyFile.exists()) {
                copyFile.delete()
            }
            copyFile.createNewFile()
            val srcFile = File(sourcePath)
            copyFile(srcFile, copyFile)
            registerRingtoneFile(context, copyFile, settingFileName)
        } else {
            copyToMediaStore(context, sourcePath, settingFileName)
        }

        //更新铃声; a ring that is not found in the media library leaves the old default in place.
        val ringtoneUri = findRingtoneUri(context, settingFileName)
        // Only the given type's default is written. The event below is posted either way and
        // carries whether a row was found.
        if (ringtoneUri != null) RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, ringtoneUri)
        // 发送设置成功通知
        EventBus.post(SetRingtoneSuccessEvent(ringtoneUri != null))
    }

    /**
     * Finds the contact matching phoneNumber through the phone filter URI, uses only the first
     * match, and sets its CUSTOM_RINGTONE to a file URI built from sourcePath. Returns true only
     * when the update changed at least one row; no match or a null cursor gives false.
     */
    fun setContactRingtone(context: Context, phoneNumber: String, sourcePath: String): Boolean {
        var state = false
        //根据电话号码去查询联系人id
        val uri: Uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(Phone.CONTACT_ID, Data.LOOKUP_KEY), null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val contactId = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID))
            val lookupKey = cursor.getString(cursor.getColumnIndex(Data.LOOKUP_KEY))
            val contactUri: Uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey)
            val values = ContentValues()
            values.put(Contacts.CUSTOM_RINGTONE, Uri.fromFile(File(sourcePath)).toString())
            val res = context.contentResolver.update(contactUri, values, null, null)
            state = res > 0
        }
        cursor?.close()
        return state
    }
}
