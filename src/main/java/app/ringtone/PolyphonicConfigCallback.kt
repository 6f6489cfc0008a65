package app.ringtone

import android.content.Context
import app.util.PrefUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class PolyphonicConfigCallback(private val context: Context) : Callback {

    /**
     * Failures are ignored, so the old config and timestamp stay in place.
     */
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        val json = response.body?.string()
        // An error answer or a blank body is not stored, so the previous config survives and the
        // next fetch is not delayed.
        if (response.isSuccessful && !json.isNullOrBlank()) {
            PrefUtils.putString(context, POLYPHONIC_CONFIG, json)
            PrefUtils.putLong(
                context,
                POLYPHONIC_UPDATE_AT,
                System.currentTimeMillis()
            )
        }
    }
}
