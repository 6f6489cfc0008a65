/*
 * Keeps recent search keywords as one comma-joined preference string, newest first.
 * addSearchKeyword reads it, moves or inserts the keyword at the front, and passes the list to
 * saveSearchHistory, which joins it back. getSearchHistory splits it for reading, and
 * clearSearchHistory stores an empty string.
 */
package app.ringtone

import android.content.Context
import android.text.TextUtils
import app.util.PrefUtils

private const val PREF_KEY_SEARCH_HISTORY = "ringtone.search.history"

object SearchHistory {
    fun clearSearchHistory(context: Context) {
        PrefUtils.putString(context, PREF_KEY_SEARCH_HISTORY, "")
    }

    fun getSearchHistory(context: Context): ArrayList<String>? {
        var histories: ArrayList<String>? = null
        val historyStr = PrefUtils.getString(context, PREF_KEY_SEARCH_HISTORY)
        // Returns null for a blank stored string, a one-item list when there is no comma, and the
        // split entries otherwise.
        if (historyStr.contains(",")) {
            histories = historyStr.split(",") as ArrayList<String>
        } else if (historyStr.isNotBlank()) {
            histories = arrayListOf(historyStr)
        }
        return histories
    }

    fun addSearchKeyword(context: Context, keyword: String) {
        val historyStr = PrefUtils.getString(context, PREF_KEY_SEARCH_HISTORY)
        // Commas become spaces so one keyword cannot split into several entries. A repeated
        // keyword is removed and reinserted at index 0; for example, stored "b,a" plus "a" saves
        // "a,b".
        val value = if (keyword.contains(",")) keyword.replace(",", " ") else keyword
        val histories: ArrayList<String> = if (historyStr.contains(",")) {
            val result = historyStr.split(",") as ArrayList<String>
            if (result.contains(value)) {
                result.remove(value)
            }
            result.add(0, value)
            result
        } else if (historyStr.isNotBlank()) {
            if (TextUtils.equals(value, historyStr)) {
                arrayListOf(value)
            } else {
                arrayListOf(value, historyStr)
            }
        } else {
            arrayListOf(value)
        }
        saveSearchHistory(context, histories)
    }

    fun saveSearchHistory(context: Context, keywords: List<String>) {
        val sb = StringBuilder()
        keywords.forEach {
            sb.append(it).append(",")
        }
        val result = if (sb.contains(",")) {
            sb.substring(0, sb.length - 1)
        } else {
            sb.toString()
        }
        PrefUtils.putString(context, PREF_KEY_SEARCH_HISTORY, result)
    }

}
