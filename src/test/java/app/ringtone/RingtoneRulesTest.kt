package app.ringtone

import android.app.Application
import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import app.util.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RingtoneRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun searchHistoryKeepsNewestFirstWithoutDuplicates() {
        assertNull(SearchHistory.getSearchHistory(context))
        SearchHistory.addSearchKeyword(context, "rain")
        SearchHistory.addSearchKeyword(context, "rain")
        assertEquals(listOf("rain"), SearchHistory.getSearchHistory(context))
        SearchHistory.addSearchKeyword(context, "sea")
        SearchHistory.addSearchKeyword(context, "wind,fire")
        SearchHistory.addSearchKeyword(context, "sea")
        assertEquals(listOf("sea", "wind fire", "rain"), SearchHistory.getSearchHistory(context))
        SearchHistory.clearSearchHistory(context)
        assertNull(SearchHistory.getSearchHistory(context))
    }

    @Test
    fun ratingPromptShowsOnEveryThirdCreateAtMostTwiceUntilRated() {
        val shown = (1..10).filter {
            RatingPromptHelper.incrementCreateCount(context)
            RatingPromptHelper.shouldShowRating(context).also { show ->
                if (show) RatingPromptHelper.incrementShownCount(context)
            }
        }
        assertEquals(listOf(3, 6), shown)

        PrefUtils.putInt(context, RT_SHOWN_DOUBLE_COUNT, 0)
        RatingPromptHelper.markRated(context)
        assertFalse(RatingPromptHelper.shouldShowRating(context))
    }

    @Test
    fun umengChannelComesFromTheFileOnlyForItsTwoPackages() {
        val alpha = object : ContextWrapper(context) {
            override fun getPackageName() = "com.example.alpha"
        }
        assertEquals("official", UmConfigLoader.loadUmConfig(alpha).getChannel())
        assertEquals(context.packageName, UmConfigLoader.loadUmConfig(context).getChannel())
    }

    @Test
    fun durationIsFormattedFromSeconds() {
        assertEquals("1:2:5", RingtoneStore.formatDuration(3725))
        assertEquals("2:5", RingtoneStore.formatDuration(125))
        assertEquals("45''", RingtoneStore.formatDuration(45))
    }

    @Test
    fun polyphonicIsEnabledOnlyByAFirstPolyphonicEntryWithAMaximum() {
        fun enabledBy(config: String): Boolean {
            PrefUtils.putString(context, POLYPHONIC_CONFIG, config)
            return PolyphonicConfigHelper.isPolyphonicEnabled(context)
        }
        assertTrue(enabledBy("""[{"position":"Polyphonic","max":1,"units":[]}]"""))
        assertFalse(enabledBy("""[{"position":"polyphonic","max":0,"units":[]}]"""))
        assertFalse(enabledBy("""[{"position":"splash","max":3,"units":[]},{"position":"polyphonic","max":1,"units":[]}]"""))
        assertFalse(enabledBy("not json"))
        assertFalse(enabledBy(""))
    }
}
