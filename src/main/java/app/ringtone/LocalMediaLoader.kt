/*
 * Reads MediaStore's external audio and video tables into LocalSong and LocalVideo lists. Null
 * columns become "" or a duration of 0. A row whose reads throw is logged and left out. A null
 * cursor gives an empty list, and each cursor is closed once it has been read.
 */
package app.ringtone

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import util.Logger
import com.cyrilio.ringtone.entity.ringtone.LocalSong
import com.cyrilio.ringtone.entity.ringtone.LocalVideo

object LocalMediaLoader {

    /**
     * No selection is given, so every audio row is returned. IS_MUSIC serves only as the ascending
     * sort order, so non-music rows come first.
     */
    fun loadLocalSongs(context: Context): ArrayList<LocalSong> {
        val songList = ArrayList<LocalSong>()
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            MediaStore.Audio.Media.IS_MUSIC
        )
        if (cursor != null) {
            while (true) {
                if (!cursor.moveToNext()) break
                try {
                    // Uses the display name, which includes the file extension, not the tag title.
                    val mediaNameIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
                    val title = if (cursor.isNull(mediaNameIdx)) null
                        else cursor.getString(mediaNameIdx)
                    val safeTitle = title ?: ""

                    val mediaArtistIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
                    val artist = if (cursor.isNull(mediaArtistIdx)) null
                        else cursor.getString(mediaArtistIdx)
                    val safeArtist = artist ?: ""
                    // MediaStore's "<unknown>" artist placeholder is swapped for a fixed display
                    // label; other artists are kept as they are.
                    val safeArtistReal = if (safeArtist == "<unknown>") "未知" else safeArtist

                    val mediaPathIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
                    val path = if (cursor.isNull(mediaPathIdx)) null
                        else cursor.getString(mediaPathIdx)
                    val safePath = path ?: ""

                    val mediaDurationIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                    // DURATION is in milliseconds and is read as an Int.
                    val duration = if (cursor.isNull(mediaDurationIdx)) 0
                        else cursor.getInt(mediaDurationIdx)

                    val song = LocalSong(safeTitle, safeArtistReal, safePath, duration)
                    songList.add(song)
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
            cursor.close()
        }
        return songList
    }

    fun loadLocalVideos(context: Context): ArrayList<LocalVideo> {
        val videoList = ArrayList<LocalVideo>()
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // The LIKE pattern keeps only rows whose MIME type starts with "video/". No sort order is
        // given.
        val cursor: Cursor? =
            context.contentResolver.query(
                videoUri,
                null,
                "mime_type like ?",
                arrayOf("video/%"),
                null
            )
        if (cursor != null) {
            // moveToFirst and do/while visit every row once; an empty result is only logged.
            if (cursor.moveToFirst()) {
                do {
                    try {
                        val mediaPathIdx = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                        val path = if (cursor.isNull(mediaPathIdx)) null
                        else cursor.getString(mediaPathIdx)
                        val safePath = path ?: ""

                        // Uses TITLE, which has no extension, unlike the DISPLAY_NAME used for
                        // songs.
                        val mediaTitleIdx = cursor.getColumnIndex(MediaStore.Video.Media.TITLE)
                        val title = if (cursor.isNull(mediaTitleIdx)) null
                        else cursor.getString(mediaTitleIdx)
                        val safeTitle = title ?: ""

                        val mediaDurationIdx = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                        val duration = if (cursor.isNull(mediaDurationIdx)) 0
                        else cursor.getInt(mediaDurationIdx)

                        println("============= path:${safePath}")
                        val video = LocalVideo(safePath, safeTitle, duration)
                        videoList.add(video)
                        Logger.log("video: ${safePath}")
                    } catch (e: Exception) {
                        Logger.log(e)
                    }
                } while (cursor.moveToNext())
            } else {
                Logger.log("empty cursor")
                println("============= empty cursor")
            }
            cursor.close()
        }

        return videoList
    }
}
