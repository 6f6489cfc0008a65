/*
 * Reads and writes typed values by key in the private ringtone_settings preferences file. Each put
 * uses apply, so later gets see the new value at once while the disk write finishes in the
 * background.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one SharedPreferences file.
 */
object PrefUtils {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("ringtone_settings", Context.MODE_PRIVATE)

    /**
     * A missing key gives an empty string, never null.
     */
    fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    fun putString(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()

    fun getBoolean(context: Context, key: String, default: Boolean = false): Boolean = prefs(context).getBoolean(key, default)

    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    fun getInt(context: Context, key: String, default: Int): Int = prefs(context).getInt(key, default)

    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    /**
     * A missing key reads as 0, which AdSdk takes to mean that no start time is stored yet.
     */
    fun getLong(context: Context, key: String): Long = prefs(context).getLong(key, 0L)

    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
}
