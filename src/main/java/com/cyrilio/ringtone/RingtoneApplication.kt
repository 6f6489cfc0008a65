/*
 * Runs process-wide setup at launch: it keeps the application context, initializes RingtoneApi,
 * loads the channel config and picks ad privacy settings from it, and applies optional ICP text
 * from an asset. The ad and Umeng SDKs start only if the stored agreement flag is set. The
 * companion fields are only valid once onCreate has run.
 */
package com.cyrilio.ringtone

import android.annotation.SuppressLint
import android.content.Context
import androidx.multidex.MultiDexApplication
import com.audion.fo.FoHelper
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.umeng.commonsdk.UMConfigure
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.util.Locale
import config.AdConfig
import org.json.JSONObject
import api.RingtoneApi
import app.ringtone.UmConfig
import app.ringtone.UmConfigLoader
import ad.loader.AdSdk
import util.AssetReader
import app.util.PrefUtils

class RingtoneApplication : MultiDexApplication() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Context
        lateinit var umTracker: UmConfig
        var isInitialized: Boolean = false
            private set
        var player: RingtonePlayer? = null
        var isFakeRingtoneEnabled = false
    }

    override fun onCreate() {
        super.onCreate()
        // Stores the application context rather than an Activity, so the static field does not pin
        // a screen in memory.
        instance = applicationContext
        RingtoneApi.init(this)
        // Must run before the channel check and SDK setup below, which read umTracker; reading
        // this lateinit field before assignment throws.
        umTracker = UmConfigLoader.loadUmConfig(applicationContext)

        // The "other" channel uses the privacy policy without personalized ads
        if ("other" == umTracker.getChannel().toLowerCase(Locale.ROOT)) {
            AdConfig.setPrivacyUrl("http://privacy.example/ringtone-privacy.html")
            AdConfig.setPersonalizedAds(false)
        } else {
            // Any channel other than "other", compared case-insensitively, gets personalized ads.
            AdConfig.setPrivacyUrl("http://privacy.example/ringtone-privacy-personalized.html")
            AdConfig.setPersonalizedAds(true)
        }

        // A missing key makes optString return an empty string, which the isNotBlank checks skip;
        // malformed JSON makes this constructor throw.
        val icp = JSONObject(AssetReader.read(this, "icp.json"))

        val icpInfo = icp.optString("icp_info")
        if (icpInfo.isNotBlank()) {
            AdConfig.setIcpInfo(icpInfo)
        }
        val icpUrl = icp.optString("icp_url")
        if (icpUrl.isNotBlank()) {
            AdConfig.setIcpUrl(icpUrl)
        }

        // When the flag is false, no SDK starts and isInitialized stays false for this launch.
        if (PrefUtils.getBoolean(this, "dialog_has_agreed")) {
            AdSdk.init(this, "<AD_APP_ID>",
                    "<AD_APP_ID_2>", FoHelper.fz(), false, AdConfig.isPersonalizedAds())

            UMConfigure.setLogEnabled(false)
            UMConfigure.preInit(applicationContext, umTracker.getAppKey(), umTracker.getChannel())
            UMConfigure.init(applicationContext, umTracker.getAppKey(),
                    umTracker.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, umTracker.getPushSecret())

            isInitialized = true
        }

        RxFFmpegInvoke.getInstance().setDebug(false)
    }

}
