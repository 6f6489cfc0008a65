/*
 * Drives AudioEditableActivity under Robolectric, starting it from the main screen's empty entry
 * or from a ring row's edit action, and checks the cut lengths, the fade volume and where the
 * result is sent. device() starts TestServer, registers DeviceMediaStore and grants storage
 * permissions before each test. editor() registers media lengths with knowMedia for the working
 * copy under in and the cut under out before it builds the activity. touch and tap feed raw touch
 * events and dialog clicks to the views, and awaitPlaying polls until the spectrum view reports
 * that the latest cut is playing.
 */
package com.cyrilio.ringtone.ui.activity

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_CONTACTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.media.MediaMetadataRetriever.METADATA_KEY_TITLE
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ringtone.RingtoneFileManager
import com.cyrilio.ringtone.adapter.RingtoneAdapter
import com.cyrilio.ringtone.view.AudioSpectrumViewGroup
import com.mera.ringtone.R
import helper.FileHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import testing.DeviceMediaStore
import testing.TestServer
import testing.secondsOf
import testing.knowMedia
import testing.levelOf
import testing.waitFor
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioEditableJobTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the main looper, used by tap and the tests to run posted work.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Created anew in device() for each test; the ringtone test reads the saved file back through
     * it.
     */
    private lateinit var media: DeviceMediaStore

    @Before
    fun device() {
        TestServer.start(app)
        media = DeviceMediaStore.register()
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    }

    /**
     * A touch x pixels from the left edge, centred vertically, with zero down time, event time and
     * meta state.
     */
    private fun View.touch(action: Int, x: Int) =
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), height / 2f, 0))

    /**
     * Idles first so the dialog opened by the previous click is attached, and casts the fragment
     * found by tag, which throws if it is missing; the final idle runs whatever the click posted.
     */
    private fun FragmentActivity.tap(dialogTag: String, id: Int) {
        looper.idle()
        (supportFragmentManager.findFragmentByTag(dialogTag) as DialogFragment).requireView().findViewById<View>(id).performClick()
        looper.idle()
    }

    /** Waits until the editor plays what it has just cut. */
    private fun AudioEditableActivity.awaitPlaying() {
        val spectrum = findViewById<AudioSpectrumViewGroup>(R.id.asv_audio_spectrum)
        waitFor { spectrum.audioSpectrumProgressPlaying }
        // Repeats the check so that the test fails here if playback never started.
        assertTrue(spectrum.audioSpectrumProgressPlaying)
    }

    /** The editor on the path that it was started with, once the player knows the clip it cuts. */
    private fun editor(intent: Intent, length: Int, preparing: Int = 0): AudioEditableActivity {
        // Without a path extra, the name RISE.mp3 is used, the same name as the shipped sample.
        val name = File(intent.getStringExtra(AudioEditableActivity.INTENTARG_PATH) ?: "RISE.mp3").name
        // preparing is passed only for the working copy; the first test passes -1 and then
        // prepares that player by hand.
        knowMedia(FileHelper.getPath(app, "in") + name, length, preparing)
        knowMedia(FileHelper.getPath(app, "out") + name, length)
        return Robolectric.buildActivity(AudioEditableActivity::class.java, intent).setup().get()
    }

    @Test
    fun cutButtonCutsTheSampleFadesItAndSetsItAsRingtone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The i_empty entry opens the edits dialog, and its cut_ringtone button starts the editor
        // with no path extra.
        main.findViewById<View>(R.id.i_empty).performClick()
        main.tap("edits", R.id.cut_ringtone)
        // The shipped sample as the device reads it: its title tag, and a player still preparing it.
        val source = FileHelper.getPath(app, "in") + "RISE.mp3"
        // Registered before the editor is built, so its toolbar can show this title.
        ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_TITLE, "RISE")
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every MediaPlayer created from here on is recorded, so the sample's player can be found
        // and prepared later.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val editor = editor(shadowOf(main).nextStartedActivity, 10_000, preparing = -1)
        val spectrum = editor.findViewById<AudioSpectrumViewGroup>(R.id.asv_audio_spectrum)
        val fade = editor.findViewById<CheckBox>(R.id.checkbox_fade)
        // The start, end and cut-length labels, joined with spaces.
        val labels = { listOf(R.id.tv_time_start, R.id.tv_time_end, R.id.tv_current_time).joinToString(" ") { editor.findViewById<TextView>(it).text } }
        val clip = FileHelper.getPath(app, "out") + "RISE.mp3"
        val faded = FileHelper.getPath(app, "out/effetcs") + "RISE.mp3"
        val toolbar = editor.findViewById<Toolbar>(R.id.toolbar)
        waitFor { toolbar.title == "RISE" }
        assertEquals("RISE", toolbar.title)

        // While the player prepares nothing is cut yet.
        fade.performClick()
        assertEquals("请拖动裁剪音频后在启用效果", ShadowToast.getTextOfLatestToast())
        assertFalse(fade.isChecked)
        editor.findViewById<View>(R.id.tv_clip).performClick()
        assertEquals("请滑动进度条进行裁剪", ShadowToast.getTextOfLatestToast())

        // Prepared: the whole sample is the first clip.
        players.single { it.dataSource == DataSource.toDataSource(source) }.invokePreparedListener()
        editor.awaitPlaying()
        // A 10 000 ms sample gives 00:00 to 00:10, with all 10 s cut.
        assertEquals("00:00 00:10 已裁剪：00:10", labels())
        assertEquals(10.0, secondsOf(clip), 0.2)

        // The left handle dragged to the middle: the labels follow, and its release re-cuts.
        val middle = (spectrum.width - 2 * spectrum.handleWidth) / 2
        spectrum.touch(MotionEvent.ACTION_DOWN, spectrum.handleWidth / 2)
        spectrum.touch(MotionEvent.ACTION_MOVE, middle)
        assertEquals("00:05 00:10 已裁剪：00:05", labels())
        spectrum.touch(MotionEvent.ACTION_UP, middle)
        editor.awaitPlaying()
        assertEquals(5.0, secondsOf(clip), 0.2)

        // Fade on, then the volume bar set by hand: the faded clip is at that volume between the fades.
        knowMedia(faded, 5_000)
        fade.performClick()
        editor.awaitPlaying()
        val volume = editor.findViewById<SeekBar>(R.id.seek_bar_fade_in)
        // Touching at four fifths of the bar sets its progress; for example, progress 80 means the
        // faded clip's level between 1.2 s and 1.8 s must be about 0.8 of the clip's.
        volume.touch(MotionEvent.ACTION_DOWN, volume.width * 4 / 5)
        volume.touch(MotionEvent.ACTION_UP, volume.width * 4 / 5)
        editor.awaitPlaying()
        assertEquals(volume.progress / 100.0, levelOf(faded, 1.2, 1.8) / levelOf(clip, 1.2, 1.8), 0.1)

        // With fade on, a new selection is faded again: the right handle dragged to 8 s.
        val eight = 2 * spectrum.handleWidth + (spectrum.width - 2 * spectrum.handleWidth) * 8 / 10 + 1
        spectrum.touch(MotionEvent.ACTION_DOWN, spectrum.width - spectrum.handleWidth / 2)
        spectrum.touch(MotionEvent.ACTION_MOVE, eight)
        spectrum.touch(MotionEvent.ACTION_UP, eight)
        editor.awaitPlaying()
        assertEquals(3.0, secondsOf(clip), 0.5)
        assertEquals(secondsOf(clip), secondsOf(faded), 0.2)

        // Fade off, then on again while the next cut (the left handle back to 4 s) runs: the fade
        // is made once the cut is done.
        fade.performClick()
        // Left-handle positions have no offset, so four lies at 4/10 of the track; the cut becomes
        // 4 s to 8 s, about 4 s.
        val four = (spectrum.width - 2 * spectrum.handleWidth) * 4 / 10 + 1
        spectrum.touch(MotionEvent.ACTION_DOWN, spectrum.handleWidth / 2)
        spectrum.touch(MotionEvent.ACTION_MOVE, four)
        spectrum.touch(MotionEvent.ACTION_UP, four)
        // Fade is turned on right after the release, while that cut may still be running.
        fade.performClick()
        editor.awaitPlaying()
        assertEquals(4.0, secondsOf(clip), 0.5)
        assertEquals(secondsOf(clip), secondsOf(faded), 0.2)

        // Saved as the ringtone, it is the faded clip that rings.
        editor.findViewById<View>(R.id.tv_clip).performClick()
        // tvSetMobileCall in the ringing dialog saves the result as the default ringtone and
        // finishes the editor.
        editor.tap("ringing", R.id.tvSetMobileCall)
        val ringtone = Uri.parse(Settings.System.getString(app.contentResolver, Settings.System.RINGTONE))
        // The RINGTONE setting's URI resolves through DeviceMediaStore to a file whose bytes must
        // equal the faded clip's.
        assertArrayEquals(File(faded).readBytes(), media.fileOf(ringtone).readBytes())
        assertTrue(editor.isFinishing)
    }

    @Test
    fun editActionOfARingCutsItAfterTheDownloadAndSetsItForAContact() {
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.rvRingtoneList)
        // Waits for more than one item, since the list has header rows before the rings.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        val adapter = list.adapter as RingtoneAdapter
        val ring = adapter.dataList!![0]
        // duration is taken as seconds, so a value of 6 gives the 6000 ms that knowMedia is
        // passed.
        val length = ring.duration.toInt() * 1000
        knowMedia(ring.audiourl, length)
        list.scrollToPosition(adapter.headerCount)
        // A short idle lets the scroll lay out the row before it is looked up.
        looper.idleFor(Duration.ofMillis(100))
        // Looked up anew on each use, since the first click may rebind the row.
        val row = { list.findViewHolderForAdapterPosition(adapter.headerCount)!!.itemView }
        row().performClick()
        looper.idle()
        row().findViewById<View>(R.id.llEditAudio).performClick()
        var next: Intent? = null
        // The editor starts only after the download, so the test polls for its intent;
        // nextStartedActivity removes the intent, so it is kept in next.
        waitFor { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        assertEquals(RingtoneFileManager.getRingtonePublicPath(app, ring), next!!.getStringExtra(AudioEditableActivity.INTENTARG_PATH))

        // A working copy of the ring that an earlier session left behind is replaced.
        File(FileHelper.getPath(app, "in") + File(RingtoneFileManager.getRingtonePublicPath(app, ring)).name).apply {
            parentFile!!.mkdirs()
            writeText("left over")
        }
        val editor = editor(next!!, length)
        val clip = FileHelper.getPath(app, "out") + File(RingtoneFileManager.getRingtonePublicPath(app, ring)).name
        editor.awaitPlaying()
        // The first cut is the whole ring, length/1000 seconds long.
        assertEquals(length / 1000.0, secondsOf(clip), 0.2)

        // Unfaded, the clip itself goes to the contacts screen.
        editor.findViewById<View>(R.id.tv_clip).performClick()
        editor.tap("ringing", R.id.tvSetForSpecial)
        val contacts = shadowOf(editor).nextStartedActivity
        assertEquals(ContactsActivity::class.java.name, contacts.component!!.className)
        // The contacts screen receives the path of the unfaded cut under out.
        assertEquals(clip, contacts.getStringExtra("path"))
    }
}
