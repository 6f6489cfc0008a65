/*
 * Builds a UmConfig from the asset um_configs.json, using empty strings for keys the JSON lacks.
 */
package app.ringtone

import android.content.Context
import android.text.TextUtils
import org.json.JSONObject
import util.AssetReader

object UmConfigLoader {
    fun loadUmConfig(context: Context): UmConfig {
        val jsonStr = AssetReader.read(context, "um_configs.json")
        val obj = JSONObject(jsonStr)
        return try {
            val appKey: String = obj.optString("app_key")
            var channel: String = obj.optString("channel")
            if (channel.isEmpty()) {
                channel = context.packageName
            }
            val pushSecret: String = obj.optString("push_secret")
            // The channel falls back to the package name when empty, and is replaced by it for
            // every package except the two names listed, so only those keep the channel from the
            // file.
            if (!TextUtils.equals("com.example.alpha", context.packageName)
                && !TextUtils.equals("com.example.beta", context.packageName)
            ) {
                channel = context.packageName
            }
            UmConfig(appKey, channel, pushSecret)
        } catch (e: Exception) {
            e.printStackTrace()
            UmConfig()
        }
    }
}
