/*
 * Runs RingtonePlayService under Robolectric with ShadowMediaPlayer and drives it only through
 * broadcasts. After each broadcast the main looper is idled so the service's receiver runs. Two
 * rings from category 245621 come from TestServer, and their audio URLs are registered with
 * durations so the shadow player can prepare and complete them. The test follows the player's
 * state through play, pause and resume. It then checks the play-next broadcast sent when a ring
 * ends, plays the next URL, and sees the player released on destroy.
 */
package com.cyrilio.ringtone.service

import android.content.Intent
import android.os.Looper
import api.RingtoneApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import testing.TestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RingtonePlayServiceTest {

    @Test
    fun playsPausesResumesAndAdvancesOnItsBroadcastsWhileRunning() {
        val app = RuntimeEnvironment.getApplication()
        val looper = shadowOf(Looper.getMainLooper())
        TestServer.start(app)
        // Destructuring takes the first two rings of page 0, so that page must hold at least two.
        val (first, next) = RingtoneApi.indexRingtones("245621", 0).blockingFirst().data!!
        listOf(first, next).forEach {
            // The shadow player needs media info for each source; the ring's duration in seconds
            // becomes milliseconds here.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.audiourl), ShadowMediaPlayer.MediaInfo(it.duration.toInt() * 1000, 0))
        }
        val controller = Robolectric.buildService(RingtonePlayService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        // The shadow wraps the service's own player, so the states read below are that player's.
        val player = shadowOf(service.mediaPlayer)
        fun send(action: String, vararg extras: Pair<String, String>) {
            app.sendBroadcast(Intent(action).apply { extras.forEach { putExtra(it.first, it.second) } })
            // Broadcasts are delivered on the main looper, which must run before the state is
            // checked.
            looper.idle()
        }

        send("action.ringtone.play", "param.ringtone.audio.url" to first.audiourl, "param.ringtone.audio.category" to "245621")
        assertEquals(State.STARTED, player.state)
        assertEquals(DataSource.toDataSource(first.audiourl), player.dataSource)
        send("action.ringtone.pause")
        assertEquals(State.PAUSED, player.state)
        send("action.ringtone.resume")
        assertEquals(State.STARTED, player.state)

        // Letting the ring's full duration pass makes the player complete.
        looper.idleFor(Duration.ofSeconds(first.duration.toLong()))
        // On completion the service broadcasts a request for the next ring, carrying the category
        // it was given when play started.
        val playNext = shadowOf(app).broadcastIntents.last()
        assertEquals("action.ringtone.play.next", playNext.action)
        assertEquals("245621", playNext.getStringExtra("param.ringtone.audio.category"))
        send("action.ringtone.next", "param.ringtone.next.audio.url" to next.audiourl)
        assertEquals(State.STARTED, player.state)
        assertEquals(DataSource.toDataSource(next.audiourl), player.dataSource)

        // Destroyed, the service lets its player go.
        controller.destroy()
        // END is the state a released player reports.
        assertEquals(State.END, player.state)
    }
}
