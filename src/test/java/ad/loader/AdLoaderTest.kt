package ad.loader

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import app.util.PrefUtils
import listener.AdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * AdLoader's choice of a unit through AdSdk, with the app's ad config (assets/ad_configs.json).
 * A load that finds no unit calls onAdFailed at once; a chosen unit goes to its platform's SDK
 * stand-in, which reports no fill later on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoaderTest {

    /**
     * Counts the reports of one load, so a test can check exactly how many arrive.
     */
    private class Outcome : AdListener {
        var failed = 0
        var blocked = 0

        override fun onAdFailed() {
            failed++
        }

        override fun onAdBlocked() {
            blocked++
        }
    }

    /**
     * Robolectric's application, so PrefUtils writes go to its test preferences.
     */
    private val context: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A shared instance; state set through AdSdk carries over between loads in a test.
     */
    private val loader = AdLoader.getInstance()

    @Before
    fun startAds() {
        // As the app starts them: after the user's agreement, then the splash's positions.
        PrefUtils.putBoolean(context, "dialog_has_agreed", true)
        // Agreement is stored before init so the first loads are not refused for lacking it.
        AdSdk.init(context, "<AD_APP_ID>", "<AD_APP_ID_2>", "", false)
        // These position names must match entries of assets/ad_configs.json.
        AdSdk.setPositions(context, "splash_page", "dialog_native2.0", "main_insert_2.0", "home_native2.0", "exit_native")
        AdSdk.initialize(context)
    }

    /**
     * Each platform logs one exact message per load, so counting messages counts loads.
     */
    private fun loads(tag: String, message: String) = ShadowLog.getLogsForTag(tag).count { it.msg == message }

    private fun loadNative(position: String) = Outcome().also {
        loader.loadNativeExpressAd(activity, FrameLayout(activity), position, null, it)
    }

    /** Backdates the start time that AdSdk keeps from the first initialize. */
    private fun startedMinutesAgo(minutes: Int) {
        // The extra second puts the start strictly more than the given minutes back: 1 minute
        // gives 61,000 ms.
        PrefUtils.putLong(context, "ad_start_time", System.currentTimeMillis() - minutes * 60_000L - 1_000L)
    }

    @Test
    fun sdkNotStartedPausedOrBlockedGivesNoUnit() {
        // AdSdk lives as long as the process, so the not-started state is set back by hand.
        AdSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        val notStarted = loadNative("home_native2.0")
        assertEquals(1, notStarted.failed)

        AdSdk.init(context, "<AD_APP_ID>", "<AD_APP_ID_2>", "", false)
        // After release, loads fail as if the SDK were not running.
        AdSdk.release(context)
        val paused = loadNative("home_native2.0")
        assertEquals(1, paused.failed)

        // Running again, but the agreement is withdrawn just below.
        AdSdk.initialize(context)
        PrefUtils.putBoolean(context, "dialog_has_agreed", false)
        val blocked = loadNative("home_native2.0")
        // One load without agreement reports blocked twice and failed once.
        assertEquals(2, blocked.blocked)
        assertEquals(1, blocked.failed)
        // Loads before start or while paused only fail; they never report blocked.
        assertEquals(0, notStarted.blocked + paused.blocked)

        PrefUtils.putBoolean(context, "dialog_has_agreed", true)
        val started = loadNative("home_native2.0")
        assertEquals(0, started.failed)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, started.failed)
        // Exactly one platform's loader was called for the chosen unit.
        assertEquals(1, loads("AdLoader(tecent)", "loadTencentNativeExpressAd") + loads("AdLoader(toutiao)", "loadTtNativeExpressedAd"))
    }

    @Test
    fun positionWaitsItsDelayAndStopsPastItsMaxShows() {
        // main_insert_2.0 waits one minute after the start time.
        val early = Outcome()
        loader.loadInterstitialAd(activity, "main_insert_2.0", early)
        // Before its one-minute delay the position gives no unit, so the load fails at once.
        assertEquals(1, early.failed)
        startedMinutesAgo(1)
        // initialize again so AdSdk reads the backdated start time.
        AdSdk.initialize(context)
        val later = Outcome()
        loader.loadInterstitialAd(activity, "main_insert_2.0", later)
        assertEquals(0, later.failed)

        // splash_page allows 5 shows a day: a unit is given until the count reaches 5.
        val key = AdSdk.toPositionKey("splash_page")
        // Four shows stay below the daily maximum of 5.
        repeat(4) { AdSdk.recordShow(context, key) }
        val belowMax = Outcome()
        loader.loadSplashAdAndCalculateSpace(activity, FrameLayout(activity), "splash_page", belowMax)
        assertEquals(0, belowMax.failed)
        AdSdk.recordShow(context, key)
        val atMax = Outcome()
        // At the maximum no unit is given, so the call returns 0 and fails at once.
        assertEquals(0, loader.loadSplashAdAndCalculateSpace(activity, FrameLayout(activity), "splash_page", atMax))
        assertEquals(1, atMax.failed)
    }

    @Test
    fun platformsArePickedByTheirQuantities() {
        // main_insert_2.0 has tencent at quantity 2 and toutiao at 1.
        startedMinutesAgo(1)
        val outcome = Outcome()
        // 400 loads, so the share each platform gets can be checked against its quantity.
        repeat(400) {
            loader.loadInterstitialAd(activity, "main_insert_2.0", outcome)
            // The pick is seeded from the clock, so each load gets its own millisecond.
            Thread.sleep(1)
        }
        val tencent = loads("AdLoader(tecent)", "loadTencentInterstitialAd")
        val toutiao = loads("AdLoader(toutiao)", "loadTtInterstitialAd")
        assertEquals(400, tencent + toutiao)
        // Quantities 2 to 1 give tencent about two thirds, near 267 of 400; the range allows for
        // random spread.
        assertTrue("tencent picked $tencent of 400", tencent in 230..300)

        // Every chosen unit ends in the stand-in's no fill.
        shadowOf(Looper.getMainLooper()).idle()
        // Each of the 400 loads fails once through the no fill; none fails earlier.
        assertEquals(400, outcome.failed)
    }
}
