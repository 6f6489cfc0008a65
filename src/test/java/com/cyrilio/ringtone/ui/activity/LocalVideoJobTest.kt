/*
 * Drives the local-video screen under Robolectric. Before each test, device() starts TestServer,
 * registers DeviceMediaStore and a player process. video() then inserts ffmpeg-made clips into the
 * media store, and the screen is reached either through the main screen's "edits" popup or
 * directly. The first test follows one clip from the store to a copy in Music and then to the
 * AudioEditableActivity's cut output, which ffprobe checks again. The second covers the
 * refused-permission toast and the empty text. The main looper is idled by hand after clicks and
 * setup, so posted UI work has run before each assert.
 */
package com.cyrilio.ringtone.ui.activity

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore.Video.Media
import android.view.View
import android.widget.SeekBar
import androidx.core.content.contentValuesOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyrilio.ringtone.view.AudioSpectrumViewGroup
import com.mera.ringtone.R
import helper.FileHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.DeviceMediaStore
import testing.TestServer
import testing.ffmpeg
import testing.knowMedia
import testing.newPlayerProcess
import testing.secondsOf
import testing.waitFor
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocalVideoJobTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Tests idle this after clicks and screen setup so that work posted to the main thread has run
     * before the asserts read the views.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    @Before
    fun device() {
        // Runs before every test, so the server, the media store registration and the player
        // process exist before any screen is built.
        TestServer.start(app)
        DeviceMediaStore.register()
        newPlayerProcess()
    }

    /** A video made by ffmpeg, saved in the device's Movies through the media store; its path. */
    private fun video(title: String, vararg make: String): String {
        // -y lets ffmpeg overwrite a file left in the cache dir by an earlier run; make holds the
        // input and codec arguments, and path here is the File's own path.
        val made = File(app.cacheDir, "$title.mp4").apply { ffmpeg("-y", *make, path) }
        // DURATION is in milliseconds, so the 4 s clip stores 4000 and the 301 s clip stores
        // 301000; RELATIVE_PATH puts the row under Movies.
        val row = contentValuesOf(
            Media.TITLE to title, Media.DISPLAY_NAME to made.name, Media.MIME_TYPE to "video/mp4",
            Media.RELATIVE_PATH to Environment.DIRECTORY_MOVIES, Media.DURATION to (secondsOf(made.path) * 1000).toInt(),
        )
        // insert gives the new row's Uri and the file's bytes are streamed into it; both !! fail
        // the test at once if the resolver returns null.
        app.contentResolver.openOutputStream(app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, row)!!)!!
            .use { made.inputStream().copyTo(it) }
        // The returned path is built from Movies and the display name, not read back from the
        // store, so callers assume the file lands there.
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), made.name).path
    }

    /**
     * Idles first so a dialog shown by an earlier step is attached, then looks it up by tag; the
     * cast fails if no fragment has that tag. The second idle runs the click's posted work.
     */
    private fun FragmentActivity.tap(dialogTag: String, id: Int) {
        looper.idle()
        (supportFragmentManager.findFragmentByTag(dialogTag) as DialogFragment).requireView().findViewById<View>(id).performClick()
        looper.idle()
    }

    /**
     * The i_empty item opens the "edits" popup, whose fetch_video_music button starts
     * LocalVideoActivity; that recorded intent is then used to build the screen.
     */
    private fun openFromEditsPopup(): LocalVideoActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.i_empty).performClick()
        main.tap("edits", R.id.fetch_video_music)
        return Robolectric.buildActivity(LocalVideoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun videoIsPreviewedAndItsSoundOpensInTheEditor() {
        // Both permissions are granted up front; the second test shows the screen without them.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // 4 s of 16x16 picture at 5 fps plus a sine tone; -shortest ends the file with the shorter
        // stream.
        val beach = video("海边", "-f", "lavfi", "-i", "color=s=16x16:r=5:d=4", "-f", "lavfi", "-i", "sine=d=4", "-c:v", "mpeg4", "-shortest")
        // 301 s of picture at 1 fps and no sound, one second past five minutes, so this row's edit
        // is refused below.
        video("长片", "-f", "lavfi", "-i", "color=s=16x16:r=1:d=301", "-c:v", "mpeg4")
        knowMedia(beach, 4000)
        val screen = openFromEditsPopup()
        val list = screen.findViewById<RecyclerView>(R.id.rvVideoList)
        // waitFor polls until both inserted videos are in the adapter.
        waitFor { list.adapter!!.itemCount == 2 }
        // Lays out the rows so findViewHolderForAdapterPosition finds a holder for each position.
        looper.idle()
        // The holder is looked up on each call rather than kept, so later asserts read the view
        // bound at that moment.
        val row = { position: Int -> list.findViewHolderForAdapterPosition(position)!!.itemView }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty_text).visibility)

        // Previewed, the row shows its bar, which follows the sound.
        row(0).findViewById<View>(R.id.ivPlayPause).performClick()
        looper.idle()
        // Moves the main clock 2 s so that progress updates posted with delays can run.
        looper.idleFor(Duration.ofSeconds(2))
        val bar = { row(0).findViewById<SeekBar>(R.id.sbSongProgress) }
        // Progress is in ms of the 4000 ms clip: at least 2000 means half played, and the upper
        // bound checks it has not passed the end.
        waitFor { bar().progress >= 2000 }
        assertEquals(View.VISIBLE, bar().visibility)
        assertTrue(bar().progress in 2000..4000)

        // The test relies on the list putting the short clip at 0 and the 301 s one at 1.
        row(1).findViewById<View>(R.id.ivEditVideo).performClick()
        // The toast text names the five-minute limit that the 301 s clip exceeds.
        assertEquals("视频长度过长，目前仅支持 5 分钟内的视频提取", ShadowToast.getTextOfLatestToast())

        // The short one is copied to Music, and the editor cuts its sound alone.
        row(0).findViewById<View>(R.id.ivEditVideo).performClick()
        // Editing the short row copies its file and finishes the screen; waitFor polls until it is
        // finishing.
        waitFor { screen.isFinishing }
        val next = shadowOf(screen).nextStartedActivity
        val imported = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "海边.aac")
        assertEquals(imported.path, next.getStringExtra(AudioEditableActivity.INTENTARG_PATH))
        // The copy matches the mp4 byte for byte; only the folder and the .aac name change.
        assertArrayEquals(File(beach).readBytes(), imported.readBytes())
        // The editor's output goes to FileHelper's "out" dir under the same name, and both the in
        // and out paths are given the 4000 ms length before the editor is built.
        val clip = FileHelper.getPath(app, "out") + imported.name
        knowMedia(FileHelper.getPath(app, "in") + imported.name, 4000)
        knowMedia(clip, 4000)
        val editor = Robolectric.buildActivity(AudioEditableActivity::class.java, next).setup().get()
        // Playback starting in the spectrum view is taken as the sign that the editor has its
        // clip.
        waitFor { editor.findViewById<AudioSpectrumViewGroup>(R.id.asv_audio_spectrum).audioSpectrumProgressPlaying }
        // ffprobe prints one codec_type per stream, so a lone "audio" means the cut dropped the
        // video stream.
        assertEquals("audio", ffmpeg("-show_entries", "stream=codec_type", "-of", "csv=p=0", clip, tool = "ffprobe"))
        assertEquals(4.0, secondsOf(clip), 0.2)
    }

    @Test
    fun withoutPermissionADenialLeavesTheToastAndWithoutVideosTheEmptyText() {
        // No permissions are granted here, so the screen shows its "permission" dialog, and
        // pressing disagree_exit leaves this toast.
        Robolectric.buildActivity(LocalVideoActivity::class.java).setup().get().tap("permission", R.id.disagree_exit)
        assertEquals("缺少存储空间权限，无法搜索本地视频", ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // With permissions but no inserted videos, the empty text shows once the search has run.
        val screen = Robolectric.buildActivity(LocalVideoActivity::class.java).setup().get()
        waitFor { screen.findViewById<View>(R.id.empty_text).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty_text).visibility)
    }
}
