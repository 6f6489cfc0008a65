package util

import android.util.Log

/**
 * The app's logcat helper; every message goes out under one tag.
 */
object Logger {
    private const val TAG = "Ringtone"

    @JvmStatic
    fun log(message: Any?) {
        // A null message is logged as the text "null".
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    /**
     * A Throwable is logged with its stack trace, anything else as text.
     */
    @JvmStatic
    fun e(error: Any?) {
        // A Throwable without a message still logs its stack trace.
        if (error is Throwable) Log.e(TAG, error.message, error) else Log.e(TAG, error.toString())
    }
}
