package testing

import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContentUris
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * The device's media store as the app meets it: rows of the "media" authority, each file kept
 * where a device keeps it (the public folder of its relative path, under its display name), audio
 * and video apart. Robolectric's own gives every file a random name in another folder.
 */
class DeviceMediaStore : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY, kind TEXT, _data TEXT, _display_name TEXT, title TEXT, " +
                "mime_type TEXT, relative_path TEXT, duration INTEGER, datetaken INTEGER, is_music INTEGER, " +
                "is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER)",
        )
    }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply {
            put("kind", uri.pathSegments[1])
            val folder = Environment.getExternalStoragePublicDirectory(getAsString("relative_path"))
            put("_data", File(folder, getAsString("_display_name")).path)
        }
        val file = File(row.getAsString("_data"))
        return ContentUris.withAppendedId(uri, db.insert("files", null, row)).also {
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { file.parentFile!!.mkdirs(); file.outputStream() }
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val where = mutableListOf("kind = ?")
        val whereArgs = mutableListOf(uri.pathSegments[1])
        uri.lastPathSegment?.toLongOrNull()?.let { where += "_id = ?"; whereArgs += "$it" }
        selection?.let { where += "($it)"; whereArgs += args.orEmpty() }
        return db.query("files", projection, where.joinToString(" AND "), whereArgs.toTypedArray(), null, null, sortOrder)
    }

    override fun getType(uri: Uri): String? = column(uri, "mime_type")

    /** The file of the row that the uri names. */
    fun fileOf(uri: Uri) = File(column(uri, "_data")!!)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    private fun column(uri: Uri, name: String) =
        query(uri, arrayOf(name), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

    companion object {
        fun register(): DeviceMediaStore = Robolectric.setupContentProvider(DeviceMediaStore::class.java, "media")
    }
}

/** Runs the system's ffmpeg (or ffprobe) with these arguments and returns what it prints. */
fun ffmpeg(vararg args: String, tool: String = "ffmpeg"): String {
    val process = ProcessBuilder(tool, "-v", "error", *args).redirectErrorStream(true).start()
    val output = process.inputStream.bufferedReader().readText()
    check(process.waitFor() == 0) { output }
    return output.trim()
}

/** The media's length in seconds, as ffprobe reads it. */
fun secondsOf(path: String) = ffmpeg("-show_entries", "format=duration", "-of", "csv=p=0", path, tool = "ffprobe").toDouble()

/** Tells the player about media as a device knows it: its length, and how long it takes to prepare (-1: until told). */
fun knowMedia(path: String, duration: Int, preparing: Int = 0) =
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(duration, preparing))

/** The RMS level of the media's sound between two times (in seconds), decoded by ffmpeg. */
fun levelOf(path: String, from: Double, to: Double): Double {
    val pcm = ProcessBuilder("ffmpeg", "-v", "error", "-ss", "$from", "-t", "${to - from}", "-i", path, "-f", "s16le", "-ac", "1", "-")
        .start().inputStream.readBytes()
    val samples = ShortArray(pcm.size / 2).also { ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }
    return sqrt(samples.sumOf { it.toDouble() * it } / samples.size)
}
