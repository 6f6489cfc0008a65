/*
 * Copies audio files and builds the paths where ringtones and video audio are stored. copyFile
 * reports 0 for success and -1 for failure through its callback. Below API 30 it copies the file
 * directly; from API 30 it saves through MediaStore under the target's name.
 */
package app.ringtone

import android.content.Context
import android.os.Build
import android.os.Environment
import app.download.MediaDownloader
import com.cyrilio.ringtone.entity.ringtone.LocalVideo
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import java.io.File

object RingtoneFileManager {

    fun copyFile(context: Context, from: File, to: File, callback: (Int) -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                // copyTo does not overwrite, so an existing target throws and is reported as -1.
                from.copyTo(to)
                callback(0)
            } catch (e: Exception) {
                callback(-1)
            }
        } else {
            // From API 30 the file goes through MediaStore, which reports a failure before it
            // returns.
            var code = 0
            // Only the target's file name is passed; its directory is not used here.
            MediaDownloader.saveToMediaStore(context, from, to.name, null, null, true) {
                code = -1
            }
            callback(code)
        }
    }

    fun getVideoPath(context: Context, video: LocalVideo): String {
        // A title "Clip" gives "<public Music>/Clip.aac".
        return "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)}" +
                "/${video.title}.aac"
    }

    /**
     * Kept in the app's own external files directory. Title "Bell" with id 7 gives
     * ".../ringtone/Bell_7.aac".
     */
    fun getRingtonePrivatePath(context: Context, ringtone: RingtoneData): String {
        return "${context.getExternalFilesDir(null)}" +
                "/ringtone/${ringtone.title}_${ringtone.id}.aac"
    }

    /**
     * Same title_id.aac name as the private path, but placed in the shared Music directory.
     */
    fun getRingtonePublicPath(context: Context, ringtone: RingtoneData): String {
        return "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)}" +
                "/${ringtone.title}_${ringtone.id}.aac"
    }
}
