/*
 * Builds MainActivity with the intent the splash sends and checks several of its behaviours: that
 * the pager and bottom bar stay in step, that the "edits" popup starts its two screens, the
 * back-key exit dialog, the success dialog that follows SetRingtoneSuccessEvent, and the rating
 * prompt. Every screen made by mainScreen() goes into opened, and the @After unregisters all of
 * them from EventBus. The screens share the app's prefs, which is why the rating prompt can count
 * creates across separate activities.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.util.PrefUtils
import com.cyrilio.ringtone.entity.ChangeRingtoneEvent
import com.cyrilio.ringtone.entity.SetRingtoneSuccessEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mera.ringtone.R
import event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.TestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    private val opened = arrayListOf<MainActivity>()

    /** The main screen as the splash opens it. */
    private fun mainScreen(): MainActivity {
        TestServer.start(app)
        // loadInterstitial=true is the extra StartTest shows the splash setting, so the screen
        // starts as it does after a real launch.
        val intent = Intent(app, MainActivity::class.java).putExtra("loadInterstitial", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also {
            opened.add(it)
            looper.idle()
        }
    }

    /** Ends the screens' event subscriptions, as their onDestroy would, so later tests don't reach them. */
    @After
    fun unregister() = opened.forEach { EventBus.unregister(it) }

    /**
     * nextStartedActivity pops the queue, so each call reads the next start; the !! fails if an
     * intent names no component.
     */
    private fun startedClass(main: MainActivity) = shadowOf(main).nextStartedActivity.component!!.className

    @Test
    fun pagesAndBottomBarKeepInStepAndTheBarOpensItsScreens() {
        val main = mainScreen()
        val pager = main.findViewById<ViewPager>(R.id.main_vp)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Four pages: i_me maps to index 3 and i_rank to 2, and the check runs both ways, clicks
        // moving the pager and paging moving the selection.
        assertEquals(4, pager.adapter!!.count)

        bar.findViewById<View>(R.id.i_me).performClick()
        assertEquals(3, pager.currentItem)
        pager.currentItem = 2
        assertEquals(R.id.i_rank, bar.selectedItemId)
        // A ChangeRingtoneEvent sends the screen back to page 0, and the bar follows to i_home.
        EventBus.post(ChangeRingtoneEvent())
        looper.idle()
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.i_home, bar.selectedItemId)

        // Each pass opens the popup from i_empty, taps one button, checks the started class, then
        // idles and checks the popup was dismissed.
        for ((button, screen) in listOf(R.id.cut_ringtone to AudioEditableActivity::class, R.id.fetch_video_music to LocalVideoActivity::class)) {
            bar.findViewById<View>(R.id.i_empty).performClick()
            looper.idle()
            val popup = main.supportFragmentManager.findFragmentByTag("edits") as DialogFragment
            popup.requireView().findViewById<View>(button).performClick()
            assertEquals(screen.java.name, startedClass(main))
            looper.idle()
            assertFalse(popup.isAdded)
        }
        // After both passes the selection is still i_home, so tapping i_empty did not move it.
        assertEquals(R.id.i_home, bar.selectedItemId)

        // Back does not finish the screen but shows an ExitDialog.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        looper.idle()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit is MainActivity.ExitDialog && exit.isShowing)
        // Its confirm ends the process through exitProcess, which would end this JVM: only cancel is pressed.
        assertTrue(exit.findViewById<View>(R.id.ensure_action).hasOnClickListeners())
        exit.findViewById<View>(R.id.cancel_action).performClick()
        // Cancel hides the dialog and leaves the activity running.
        assertFalse(exit.isShowing || main.isFinishing)

        EventBus.post(SetRingtoneSuccessEvent())
        // The success dialog is checked after one second of main-looper time has passed since the
        // event.
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(main.successDialog.dialog!!.isShowing)
    }

    @Test
    fun ratingPromptShowsOnTheThirdCreateAndYesMarksTheAppRated() {
        assertFalse(mainScreen().ratingDialog.isShowing)
        assertFalse(mainScreen().ratingDialog.isShowing)
        val third = mainScreen()
        assertTrue(third.ratingDialog.isShowing)

        // Positive opens this package's market page, stores the rated flag and dismisses the
        // prompt.
        third.ratingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertEquals("market://details?id=${app.packageName}", shadowOf(third).nextStartedActivity.dataString)
        assertTrue(PrefUtils.getBoolean(app, "ringtone.user.has.rated"))
        assertFalse(third.ratingDialog.isShowing)
    }
}
