/*
 * Feeds synthetic touches to AudioSpectrumViewGroup laid out at 1000x100 and checks the results.
 * Handle drags turn into a start-end percent range, and the listener reports drag ends and
 * playback toggles, which events records in order. The range and a duration are also turned into
 * time labels. JUnit builds a fresh instance for each test, so each test starts from range 0-100
 * with an empty events list.
 */
package com.cyrilio.ringtone.view

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioSpectrumViewGroupTest {

    private val events = mutableListOf<String>()
    /**
     * Given a FrameLayout parent, then measured with exact specs and laid out, so pixel positions
     * in the gestures are known.
     */
    private val group = AudioSpectrumViewGroup(RuntimeEnvironment.getApplication(), null).apply {
        FrameLayout(context).addView(this)
        measure(exactly(1000), exactly(100))
        layout(0, 0, 1000, 100)
        setOnDragProgressListener(object : AudioSpectrumViewGroup.OnDragProgressListener {
            override fun onDragEnd(start: Int, end: Int) { events += "end $start-$end" }
            override fun onDragMove(start: Int, end: Int) {}
            override fun onPlaybackToggled(pause: Boolean) { events += "pause $pause" }
        })
    }
    /**
     * Read after layout; the worked numbers below take the track as 40..960, a width of 920.
     */
    private val handle = group.handleWidth

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * One down at downX, one move per value, and an up at the last move x, or 0 with none; y stays
     * at 50, inside the 100 px height. A call with no moves is a tap.
     */
    private fun gesture(downX: Int, vararg moveXs: Int) {
        group.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX.toFloat(), 50f, 0))
        moveXs.forEach { group.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, it.toFloat(), 50f, 0)) }
        group.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, moveXs.lastOrNull()?.toFloat() ?: 0f, 50f, 0))
    }

    private fun range() = "${group.spectrumView.startProgress}-${group.spectrumView.endProgress}"

    @Test
    fun handleDragsSetTheRangeAsPercentOfTheTrackBetweenTheHandles() {
        // While disabled, a drag changes nothing and logs nothing.
        group.isEnabled = false
        gesture(handle / 2, 500)
        assertEquals("0-100", range())

        group.isEnabled = true
        // The left handle's right edge follows the finger plus a handle width: 540 of the 40..960 track.
        gesture(handle / 2, 500)
        assertEquals("54-100", range())
        // The right handle's left edge follows the finger minus a handle width: 760, and
        // (760-40)/920 is 78%.
        gesture(1000 - handle / 2, 800)
        assertEquals("54-78", range())
        // Neither handle passes the other, nor the ends of the track.
        gesture(handle / 2, 900)
        assertEquals("78-78", range())
        // Dragged to 1200, the right handle stops at the track's end, giving "end 78-100".
        gesture(1000 - handle / 2, 1200)
        // A drag from 600 to -100 leaves the start clamped at 0.
        gesture(600, -100)
        assertEquals("0-100", range())
        // Grabbing a handle stopped playback; taps between the handles resume and pause it, ending no drag.
        gesture(500)
        gesture(500)
        // Each finished drag logs one end, the disabled drag logs none, and the two taps add the
        // toggles last.
        assertEquals(listOf("end 54-100", "end 54-78", "end 78-78", "end 78-100", "end 0-100", "pause false", "pause true"), events)
    }

    @Test
    fun rangeBecomesTimeLabelsInWholeSecondsOfTheDuration() {
        // 200_000 ms: 54% is 108 s, or 01:48, and 78% is 156 s, or 02:36, 48 s apart.
        group.setDuration(200_000)
        gesture(handle / 2, 500)
        gesture(1000 - handle / 2, 800)
        assertEquals("01:48", group.startTimeStr)
        assertEquals("02:36", group.endTimeStr)
        assertEquals(48, group.durationSecond)
        assertEquals("00:48", group.formatMillis(group.durationSecond * 1000))
        // 3725 s is 62 min 5 s; minutes keep counting past 59 rather than rolling into hours.
        assertEquals("62:05", group.formatSeconds(3725))
    }
}
