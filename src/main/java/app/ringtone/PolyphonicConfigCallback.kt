package app.ringtone

import android.content.Context
import app.util.PrefUtils
import j6.e_2
import j6.f0_2
import j6.f_2
import java.io.IOException

class PolyphonicConfigCallback(private val context: Context) : f_2 {

    /**
     * Failures are ignored, so the old config and timestamp stay in place.
     */
    override fun onFailure(call: e_2, e: IOException) {}

    override fun onResponse(call: e_2, response: f0_2) {
        val json = response.b()?.string()
        // A blank body is not stored, so the previous config survives and the next fetch is not
        // delayed.
        if (!json.isNullOrBlank()) {
            PrefUtils.putString(context, POLYPHONIC_CONFIG, json)
            PrefUtils.putLong(
                context,
                POLYPHONIC_UPDATE_AT,
                System.currentTimeMillis()
            )
        }
    }
}
