/*
 * Starts the app from its launcher intent through SplashActivity and checks three things. First,
 * the first-run privacy dialog. Second, a later start that skips it because "dialog_has_agreed" is
 * already set. Third, how each ad slot loads. The splash always ends by starting MainActivity,
 * which the tests build from the recorded intent. Ad activity is read from ShadowLog: adLoads()
 * pairs the count of AdLoader "load" lines with the count of no-fill or error lines, and each
 * count checked here ends with the two equal.
 */
package com.cyrilio.ringtone.ui.activity

import ad.loader.AdSdk
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.util.PrefUtils
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.entity.SetRingtoneSuccessEvent
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.mera.ringtone.R
import config.AdConfig
import event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testing.TestServer
import testing.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Builds the splash from the package's launch intent as the launcher would, then idles so its
     * dialog or first posted steps have run.
     */
    private fun launch(): SplashActivity {
        TestServer.start(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get().also { looper.idle() }
    }

    /** AdLoader's loads so far, and how many of them ended with the stand-ins' no fill. */
    private fun adLoads(): Pair<Int, Int> {
        // Totals since the test began, so tests compare them after each step: 1 to 1 after the
        // splash, 3 to 3 once the main screen has loaded.
        val logs = ShadowLog.getLogs().filter { it.tag.startsWith("AdLoader") }
        // A line counts as no fill when its message starts with any of the three callback names.
        return logs.count { it.msg.startsWith("load") } to
            logs.count { listOf("onNoAD", "onError", "onSplashLoadFail").any(it.msg::startsWith) }
    }

    @Test
    fun firstRunAgreeOpensTheMainScreen() {
        val splash = launch()

        val dialog = splash.supportFragmentManager.findFragmentByTag("permission") as PermissionDialog
        val links = dialog.requireView().findViewById<TextView>(R.id.dialog_links)
        // The links text carries three clickable spans; the first starts an activity with the
        // privacy policy URL in its "path" extra.
        val policy = (links.text as Spanned).getSpans(0, links.length(), ClickableSpan::class.java)
        assertEquals(3, policy.size)
        policy.first().onClick(links)
        assertEquals(AdConfig.privacyPolicyUrl(), shadowOf(splash).nextStartedActivity.getStringExtra("path"))
        // Disagree ends the process through exitProcess, which would end this JVM: it is not pressed.
        val disagree = dialog.requireView().findViewById<TextView>(R.id.disagree_exit)
        assertTrue(disagree.text == "不同意并退出" && disagree.hasOnClickListeners())

        dialog.requireView().findViewById<View>(R.id.grant_permissions).performClick()
        // Five seconds of main-looper time, so the work the splash posts with delays has run
        // before the checks.
        looper.idleFor(Duration.ofSeconds(5))

        // Agreeing stores the flag, starts the ad SDK enabled and unpaused, and makes one
        // splash-ad load that ends with no fill.
        assertTrue(PrefUtils.getBoolean(app, "dialog_has_agreed"))
        assertTrue(AdSdk.isInitialized() && AdSdk.isEnabled() && !AdSdk.isPaused())
        assertEquals(1 to 1, adLoads())
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Built from the recorded intent, the main screen has its four pages.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(4, main.findViewById<ViewPager>(R.id.main_vp).adapter!!.count)
    }

    @Test
    fun laterStartSkipsTheDialogAndTakesTheAdsFlagFromTheServer() {
        // The flag is preset so no dialog shows, and isFakeRingtoneEnabled starts true so the
        // server's answer can be seen turning it off.
        PrefUtils.putBoolean(app, "dialog_has_agreed", true)
        RingtoneApplication.isFakeRingtoneEnabled = true
        val splash = launch()

        assertNull(splash.supportFragmentManager.findFragmentByTag("permission"))
        assertTrue(AdSdk.isInitialized())
        // The use_fake_url answer of the server stand-in is {"enabled":false}, and adb is off.
        waitFor { !RingtoneApplication.isFakeRingtoneEnabled }
        assertFalse(RingtoneApplication.isFakeRingtoneEnabled)
        // After 5 s the splash has moved on to the main screen.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun adSlotsTakeTheLoaderPathAndEndWithNoFill() {
        PrefUtils.putBoolean(app, "dialog_has_agreed", true)
        val splash = launch()
        looper.idleFor(Duration.ofSeconds(5))
        // The splash ad: no fill, so the splash goes on to the main screen and tells it to load its own.
        assertEquals(1 to 1, adLoads())
        val next = shadowOf(splash).nextStartedActivity
        // The splash found no ad, so it sets loadInterstitial and the main screen loads its own.
        assertTrue(next.getBooleanExtra("loadInterstitial", false))

        // The interstitial waits a minute from the ads' start time.
        PrefUtils.putLong(app, "ad_start_time", System.currentTimeMillis() - 61_000)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(3 to 3, adLoads()) // the interstitial and the home header
        // Every load ended with no fill, so nothing is added to the native container.
        assertEquals(0, main.findViewById<FrameLayout>(R.id.nativeContainer).childCount)

        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        looper.idle()
        // The exit dialog's native slot makes one more load, which also ends with no fill, and its
        // container stays empty.
        assertEquals(4 to 4, adLoads())
        val exit = ShadowDialog.getLatestDialog()
        assertEquals(0, exit.findViewById<FrameLayout>(R.id.container).childCount)
        // Dismissed so it does not stay open for the checks that follow.
        exit.dismiss()

        // Main screens of earlier tests in this JVM may also take the event: each ad ends the same way.
        EventBus.post(SetRingtoneSuccessEvent())
        looper.idleFor(Duration.ofSeconds(1))
        // The total depends on other screens, so only growth past 4 and loads equal to no-fills
        // are checked.
        val (loads, noFills) = adLoads()
        assertTrue(loads > 4)
        assertEquals(loads, noFills)
        assertEquals(0, main.successDialog.requireView().findViewById<FrameLayout>(R.id.nativeContainer).childCount)
    }
}
