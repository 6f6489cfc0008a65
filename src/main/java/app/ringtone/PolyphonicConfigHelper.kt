/*
 * Keeps a remotely fetched JSON config in preferences and reads it back. fetchPolyphonicConfig
 * skips the fetch if the last stored update is under a minute old. Otherwise it reads the URL from
 * a bundled asset JSON and sends an asynchronous GET. PolyphonicConfigCallback stores the body and
 * the timestamp only on success. isPolyphonicEnabled parses the stored list and checks only its
 * first entry.
 */
package app.ringtone

import android.content.Context
import app.util.PrefUtils
import com.cyrilio.ringtone.entity.PolyphonicEntity
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.BufferedReader
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Preference keys for the stored config and its timestamp; PolyphonicConfigCallback writes both.
 */
const val POLYPHONIC_CONFIG = "polyphonic_configs"
const val POLYPHONIC_UPDATE_AT = "polyphonic_update_at"
/**
 * Asset file that holds the URL under KEY_POLYPHONIC_URL.
 */
const val PK_CONFIGS = "ad_configs.json"
const val KEY_POLYPHONIC_URL = "polyphonic_url"

object PolyphonicConfigHelper {

    /**
     * 判断彩铃是否开启
     */
    fun isPolyphonicEnabled(context: Context): Boolean {
        // Stays false whenever parsing throws, so a missing or malformed config reads as disabled.
        var enable = false
        val configString = PrefUtils.getString(context, POLYPHONIC_CONFIG)
        try {
            val type = PolyphonicConfigType().type
            val list = Gson().fromJson<List<PolyphonicEntity>>(configString, type)
            if (list.isNotEmpty()) {
                val entity = list[0]
                val position = entity.position.lowercase(Locale.ROOT)
                // The position is compared in lowercase, so "Polyphonic" with max 1 gives true,
                // while max 0 gives false.
                if (position == "polyphonic" && entity.max > 0) {
                    enable = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return enable
    }

    /**
     * Returns "" when the asset can't be opened or read.
     */
    private fun readAssetText(context: Context, fileName: String): String {
        return try {
            context.resources.assets.open(fileName).bufferedReader().use(BufferedReader::readText)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 拉取更新彩铃配置
     */
    fun fetchPolyphonicConfig(context: Context) {
        // Check update PolyphonicConfigs each 1min
        val lastUpdateAt = PrefUtils.getLong(context, POLYPHONIC_UPDATE_AT)
        // The limit is 60000 ms, so a call at 59 s returns early and one at 61 s fetches. Only a
        // success updates the timestamp, so after a failure the next call tries again.
        if (System.currentTimeMillis() - lastUpdateAt < 60000L) {
            return
        }

        val configStr = readAssetText(context, PK_CONFIGS)
        // optString gives "" when the key is absent, and the blank check then stops the fetch.
        val url = JSONObject(configStr).optString(KEY_POLYPHONIC_URL)
        if (url.isBlank()) {
            return
        }

        val okBuilder = OkHttpClient.Builder()
        val okHttpClient = okBuilder
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url(url)
            .build()
        // The call runs on OkHttp's threads; this method returns before any response arrives.
        okHttpClient
            .newCall(request)
            .enqueue(PolyphonicConfigCallback(context))
    }
}
