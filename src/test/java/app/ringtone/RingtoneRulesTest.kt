/*
 * Checks the app's small rules through one shared application context. Search history and the
 * rating-prompt counters are kept in preferences. The analytics channel is chosen by package name.
 * Copying and setting a ring go through a media store that takes no row. Durations are turned into
 * text. A stored polyphonic config decides whether that feature is on. Within a test, each helper
 * call reads what the previous call wrote to preferences.
 */
package app.ringtone

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContextWrapper
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.media.RingtoneManager
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import app.util.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RingtoneRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    /** A media store with no room left: it takes no row in, so it finds none. */
    class FullMediaStore : ContentProvider() {
        override fun onCreate() = true
        // A null from insert is how the refused row shows up to the caller.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        // The empty cursor means any lookup of the ring finds no row.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(MediaStore.Audio.Media._ID))
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun searchHistoryKeepsNewestFirstWithoutDuplicates() {
        // An empty history reads as null, not as an empty list.
        assertNull(SearchHistory.getSearchHistory(context))
        SearchHistory.addSearchKeyword(context, "rain")
        // Adding the same word twice keeps a single entry.
        SearchHistory.addSearchKeyword(context, "rain")
        assertEquals(listOf("rain"), SearchHistory.getSearchHistory(context))
        SearchHistory.addSearchKeyword(context, "sea")
        // A comma inside a keyword becomes a space, so "wind,fire" is stored as "wind fire".
        SearchHistory.addSearchKeyword(context, "wind,fire")
        // Adding "sea" again moves it to the front instead of adding a second copy.
        SearchHistory.addSearchKeyword(context, "sea")
        assertEquals(listOf("sea", "wind fire", "rain"), SearchHistory.getSearchHistory(context))
        SearchHistory.clearSearchHistory(context)
        assertNull(SearchHistory.getSearchHistory(context))
    }

    @Test
    fun ratingPromptShowsOnEveryThirdCreateAtMostTwiceUntilRated() {
        // On each of ten creates the count goes up, and when the prompt is due its shown count
        // goes up as well. It fires at creates 3 and 6 but not at 9, because the shown count stops
        // it after two.
        val shown = (1..10).filter {
            RatingPromptHelper.incrementCreateCount(context)
            RatingPromptHelper.shouldShowRating(context).also { show ->
                if (show) RatingPromptHelper.incrementShownCount(context)
            }
        }
        assertEquals(listOf(3, 6), shown)

        // Resetting RT_SHOWN_DOUBLE_COUNT to 0 lifts that cap, so the false below can come only
        // from markRated.
        PrefUtils.putInt(context, RT_SHOWN_DOUBLE_COUNT, 0)
        RatingPromptHelper.markRated(context)
        assertFalse(RatingPromptHelper.shouldShowRating(context))
    }

    @Test
    fun umengChannelComesFromTheFileOnlyForItsTwoPackages() {
        // The wrapper changes only the package name, so the same context poses as
        // com.example.alpha.
        val alpha = object : ContextWrapper(context) {
            override fun getPackageName() = "com.example.alpha"
        }
        // That package reads the channel "official" from the file, while the test's own package
        // falls back to its package name.
        assertEquals("official", UmConfigLoader.loadUmConfig(alpha).getChannel())
        assertEquals(context.packageName, UmConfigLoader.loadUmConfig(context).getChannel())
    }

    @Test
    fun aRingThatTheMediaStoreDoesNotTakeIsAFailureAndLeavesTheDefault() {
        // Registering under MediaStore.AUTHORITY routes every media store call in this test to the
        // refusing provider.
        Robolectric.setupContentProvider(FullMediaStore::class.java, MediaStore.AUTHORITY)
        val codes = mutableListOf<Int>()
        val ring = File(context.cacheDir, "ring.aac").apply { writeText("ring") }
        RingtoneFileManager.copyFile(context, ring, File(context.cacheDir, "copy.aac")) { codes += it }
        // copyFile reports -1 exactly once when the media store will not take the copy.
        assertEquals(listOf(-1), codes)

        val old = "content://media/external/audio/media/7"
        // A known ringtone is stored first, so an unchanged value afterwards shows that
        // setRingtone left it alone.
        Settings.System.putString(context.contentResolver, Settings.System.RINGTONE, old)
        RingtoneStore.setRingtone(context, RingtoneManager.TYPE_RINGTONE, ring.path, "ring")
        assertEquals(old, Settings.System.getString(context.contentResolver, Settings.System.RINGTONE))
    }

    @Test
    fun durationIsFormattedFromSeconds() {
        // 3725 s is 1 h, 2 min and 5 s, giving "1:2:5" with no zero padding.
        assertEquals("1:2:5", RingtoneStore.formatDuration(3725))
        // 125 s has no hour part: 2 min 5 s gives "2:5".
        assertEquals("2:5", RingtoneStore.formatDuration(125))
        // Under a minute, the seconds are followed by two apostrophes.
        assertEquals("45''", RingtoneStore.formatDuration(45))
    }

    @Test
    fun polyphonicIsEnabledOnlyByAFirstPolyphonicEntryWithAMaximum() {
        fun enabledBy(config: String): Boolean {
            PrefUtils.putString(context, POLYPHONIC_CONFIG, config)
            return PolyphonicConfigHelper.isPolyphonicEnabled(context)
        }
        // The position matches regardless of case ("Polyphonic"), and a max of 1 is enough.
        assertTrue(enabledBy("""[{"position":"Polyphonic","max":1,"units":[]}]"""))
        // A max of 0 keeps the feature off.
        assertFalse(enabledBy("""[{"position":"polyphonic","max":0,"units":[]}]"""))
        // Only the first entry counts, so a polyphonic entry in second place does not turn it on.
        assertFalse(enabledBy("""[{"position":"splash","max":3,"units":[]},{"position":"polyphonic","max":1,"units":[]}]"""))
        // Malformed or empty config reads as off rather than throwing.
        assertFalse(enabledBy("not json"))
        assertFalse(enabledBy(""))
    }
}
