/*
 * Keeps three preference values: a create counter, a shown counter and a rated flag. It combines
 * them to decide when the rating prompt may appear. Callers increment each counter after its event
 * and call markRated once the user rates.
 */
package app.ringtone

import android.content.Context
import app.util.PrefUtils

internal const val RT_DOWNLOAD_SHOW_COUNT = "ringtone.show.create.count"
internal const val RT_SHOWN_DOUBLE_COUNT = "ringtone.user.shown.count"
internal const val RT_HAS_RATED = "ringtone.user.has.rated"

object RatingPromptHelper {

    fun getCreateCount(context: Context): Int {
        return PrefUtils.getInt(
            context,
            RT_DOWNLOAD_SHOW_COUNT, 0
        )
    }

    fun getShownCount(context: Context): Int {
        return PrefUtils.getInt(
            context,
            RT_SHOWN_DOUBLE_COUNT, 0
        )
    }

    /**
     * Reads and then writes the value, with no lock between the two steps.
     */
    fun incrementCreateCount(context: Context) {
        val currentCount = getCreateCount(context)
        PrefUtils.putInt(
            context,
            RT_DOWNLOAD_SHOW_COUNT, currentCount + 1
        )
    }

    fun incrementShownCount(context: Context) {
        val currentCount = getShownCount(context)
        PrefUtils.putInt(
            context,
            RT_SHOWN_DOUBLE_COUNT, currentCount + 1
        )
    }

    /**
     * True only when the user has not rated, fewer than two prompts have been shown, and the
     * create count is a multiple of 3. Counts 0, 3 and 6 pass, 4 fails, and after two prompts the
     * answer is always false.
     */
    fun shouldShowRating(context: Context): Boolean {
        val hasRated = PrefUtils.getBoolean(context, RT_HAS_RATED, false)
        val firstTimes = getShownCount(context) < 2
        val otherTimes = getCreateCount(context) % 3 == 0

        return !hasRated && firstTimes && otherTimes
    }

    fun markRated(context: Context) {
        PrefUtils.putBoolean(context, RT_HAS_RATED, true)
    }
}
