/*
 * Reaches the settings page through the main screen's i_me item and checks the four screens its
 * rows open: two web pages, the ad-privacy switch and the revoke screen. openEntries() taps every
 * row in order and keeps each started intent, and tests pick one by index: 1 is the user
 * agreement, 2 the ad switch, 3 the revoke screen. Agreement and the ad choice live in PrefUtils
 * prefs. The tests read those prefs back, and a later SplashActivity uses the agreement flag to
 * decide whether to show its dialog again.
 */
package com.cyrilio.ringtone.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefUtils
import com.cyrilio.ringtone.ui.activity.CancelPrivacyActivity
import com.cyrilio.ringtone.ui.activity.MainActivity
import com.cyrilio.ringtone.ui.activity.SplashActivity
import com.cyrilio.ringtone.ui.activity.WebDetailsActivity
import com.demo.kuky.thirdadpart.viewhelper.AdAgreePrivacyStrategySettingsActivity
import com.mera.ringtone.R
import config.AdConfig
import event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.TestServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    /** Opens the settings page from the main screen's bottom bar and taps each entry in turn. */
    private fun openEntries(): Pair<MainActivity, List<Intent>> {
        TestServer.start(app)
        // Unlike MainActivityTest, the intent has no loadInterstitial extra.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        EventBus.unregister(main) // no events here; keeps later tests' events from this screen
        main.findViewById<View>(R.id.i_me).performClick()
        looper.idle()
        val entries = main.findViewById<RecyclerView>(R.id.rvSettingAds)
        return main to (0 until entries.adapter!!.itemCount).map {
            entries.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            shadowOf(main).nextStartedActivity
        }
    }

    @Test
    fun settingsPageShowsTheIcpAndItsEntriesOpenInOrder() {
        val (main, opened) = openEntries()
        assertEquals("ICP备案号：待备案", main.findViewById<TextView>(R.id.icp).text)
        assertEquals("隐私政策", main.findViewById<TextView>(R.id.tvAdTitle).text)
        assertEquals(
            listOf(WebDetailsActivity::class, WebDetailsActivity::class, AdAgreePrivacyStrategySettingsActivity::class, CancelPrivacyActivity::class)
                .map { it.java.name },
            opened.map { it.component!!.className })
        // The two web entries pass the policy and agreement URLs in their "path" extras.
        assertEquals(listOf(AdConfig.privacyPolicyUrl(), AdConfig.userAgreementUrl()), opened.take(2).map { it.getStringExtra("path") })
    }

    @Test
    fun policyPageShowsItsTitleAndBackClosesIt() {
        // Index 1 is the user-agreement row.
        val web = Robolectric.buildActivity(WebDetailsActivity::class.java, openEntries().second[1]).setup().get()
        assertEquals("用户协议", web.findViewById<TextView>(R.id.tvWebTitle).text)
        // The WebView's shadow records the last URL it loaded, which must be the agreement URL
        // from the extra.
        assertEquals(AdConfig.userAgreementUrl(), shadowOf(web.findViewById<WebView>(R.id.webContent)).lastLoadedUrl)
        web.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun revokingTheAgreementAsksAgainOnTheNextStart() {
        // Preset, so the revoke below can be seen clearing it.
        PrefUtils.putBoolean(app, "dialog_has_agreed", true)
        val revoke = Robolectric.buildActivity(CancelPrivacyActivity::class.java, openEntries().second[3]).setup().get()
        // The device-permission revoke opens the system app-details page for this package.
        revoke.findViewById<View>(R.id.cancel_device_permission_privacy).performClick()
        val settings = shadowOf(revoke).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        // 200 ms after the revoke the app ends its process (exitProcess, which would end this JVM):
        // the main looper's clock is not moved that far here.
        revoke.findViewById<View>(R.id.cancel_device_info_privacy).performClick()
        // The flag is cleared on the click itself, before the delayed end of the process.
        assertFalse(PrefUtils.getBoolean(app, "dialog_has_agreed"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // A new launch from the launcher intent shows the permission dialog again.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        looper.idle()
        assertNotNull(splash.supportFragmentManager.findFragmentByTag("permission"))
    }

    @Test
    fun adSwitchShowsAndStoresTheChoice() {
        // Index 2 is the ad-privacy switch screen.
        val controller = Robolectric.buildActivity(AdAgreePrivacyStrategySettingsActivity::class.java, openEntries().second[2])
        val switch = controller.setup().get().findViewById<Switch>(R.id.switch_agree_privacy_strategy)
        // With no stored choice the switch starts checked.
        assertTrue(switch.isChecked)
        switch.performClick()
        // Unchecking writes false at once, before the dialog is answered; reading with default
        // true means a missing key would fail this.
        assertFalse(PrefUtils.getBoolean(app, "com.ad.qq.agree_privacy_strategy", true))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertTrue(controller.get().isFinishing)

        // A fresh instance reads the stored false and shows the switch off.
        val again = Robolectric.buildActivity(AdAgreePrivacyStrategySettingsActivity::class.java).setup().get()
        assertFalse(again.findViewById<Switch>(R.id.switch_agree_privacy_strategy).isChecked)
    }
}
