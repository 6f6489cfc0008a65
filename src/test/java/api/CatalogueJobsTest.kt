/*
 * Runs the catalogue calls end to end under Robolectric, over real HTTP, against the TestServer
 * that startServer brings up before each test. RingtoneApi must be given its context before any
 * test calls it, and the server must be running before the first request. The tests cover three
 * things. Category pages shrink to empty and search returns titles in server order.
 * FileDownloadService writes exactly the served bytes to the ring's public path and posts one
 * success event on EventBus. Fetching the polyphonic config stores it in preferences and switches
 * the feature on.
 */
package api

import android.app.Application
import android.content.Intent
import app.ringtone.POLYPHONIC_CONFIG
import app.ringtone.PolyphonicConfigHelper
import app.ringtone.RingtoneFileManager
import app.util.PrefUtils
import com.cyrilio.ringtone.entity.DownloadSucceedEvent
import com.cyrilio.ringtone.service.FileDownloadService
import event.EventBus
import network.HttpManager
import okhttp3.Request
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
import org.robolectric.annotation.Config
import testing.TestServer
import testing.waitFor
import java.io.File

/**
 * The catalogue jobs through the app's own network code, against the server stand-in started on
 * the port that the app's settings name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogueJobsTest {

    /**
     * One application instance is the context for the API, the preferences and the file paths in
     * all three tests.
     */
    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // The API is initialised with the context first and the server started second, and both
        // happen before every test.
        RingtoneApi.init(context)
        TestServer.start(context)
    }

    @Test
    fun apiReturnsCategoryPagesAndSearchResults() {
        // Pages 0, 1 and 2 of category 243345 hold 6, 2 and 0 rings, so paging past the end gives
        // an empty page rather than an error; data!! fails the test if a page carries no data at
        // all.
        val pageSizes = (0..2).map { RingtoneApi.indexRingtones("243345", it).blockingFirst().data!!.size }
        assertEquals(listOf(6, 2, 0), pageSizes)
        // The titles are compared as a list, so the order the server answers in is part of the
        // check.
        val found = RingtoneApi.searchRingtones("彩铃", 0).blockingFirst().data!!.map { it.title }
        assertEquals(listOf("老电话", "笑一个", "心跳"), found)
    }

    @Test
    fun downloadServiceWritesTheRingAndPostsSuccess() {
        // The first ring of page 0 supplies the id, the audio URL and the target path used below.
        val ring = RingtoneApi.indexRingtones("243345", 0).blockingFirst().data!![0]
        val events = arrayListOf<DownloadSucceedEvent>()
        // Subscribing before the service starts means a success event posted early in the download
        // is still caught.
        EventBus.subscribe(this, DownloadSucceedEvent::class.java, { events.add(it) })

        // startCommand(0, 1) passes no flags and start id 1; the ring reaches the service in the
        // "ringtone" extra.
        Robolectric.buildService(FileDownloadService::class.java, Intent().putExtra("ringtone", ring))
            .create().startCommand(0, 1)
        // The download finishes off the test thread, so the test polls for an event; unregistering
        // afterwards keeps later posts out of the list.
        waitFor { events.isNotEmpty() }
        EventBus.unregister(this)

        // Exactly one event must arrive, for this ring's id and with success true.
        assertEquals(listOf(DownloadSucceedEvent(ring.id, true)), events)
        // The same audio URL is fetched again through the app's shared client, and the saved file
        // must equal it byte for byte.
        val served = HttpManager.client().newCall(Request.Builder().url(ring.audiourl).build()).execute()
            .use { it.body!!.bytes() }
        assertArrayEquals(served, File(RingtoneFileManager.getRingtonePublicPath(context, ring)).readBytes())
    }

    @Test
    fun fetchedPolyphonicConfigIsStoredAndTurnsTheRingTonesPageOn() {
        // With no config stored yet, the feature reads as off.
        assertFalse(PolyphonicConfigHelper.isPolyphonicEnabled(context))
        PolyphonicConfigHelper.fetchPolyphonicConfig(context)
        // The fetch is asynchronous; the stored preference turning non-blank marks that it has
        // finished.
        waitFor { PrefUtils.getString(context, POLYPHONIC_CONFIG).isNotBlank() }
        assertTrue(PolyphonicConfigHelper.isPolyphonicEnabled(context))
    }
}
