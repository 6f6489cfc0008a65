package com.cyrilio.ringtone.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.util.PrefUtils
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.mera.ringtone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunAgreeOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.start(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = splash.supportFragmentManager.findFragmentByTag("permission") as PermissionDialog
        dialog.requireView().findViewById<View>(R.id.grant_permissions).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertTrue(PrefUtils.getBoolean(app, "dialog_has_agreed"))
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(4, main.findViewById<ViewPager>(R.id.main_vp).adapter!!.count)
    }
}
