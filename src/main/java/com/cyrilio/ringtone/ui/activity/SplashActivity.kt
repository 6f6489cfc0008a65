/*
 * Runs the launch screen: on first launch it shows a permission dialog and stores agreement,
 * otherwise it goes straight to SDK setup, then shows a splash ad and finally opens MainActivity.
 * initSdks starts an optional remote config request whose callback sets
 * RingtoneApplication.isFakeRingtoneEnabled, registers ad positions, sets up the ad and analytics
 * SDKs while the application is not yet initialized, and then schedules the splash ad. The ad
 * listener picks how long to wait before navigateToMain. readyToNavigate, shared with onPause and
 * onResume, holds a jump back until the activity is in the foreground, and showInterstitial
 * records whether the splash ad appeared so it can be passed to MainActivity.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import app.ringtone.PolyphonicConfigHelper
import com.audion.fo.FoHelper
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.databinding.ActivitySplashBinding
import com.cyrilio.ringtone.entity.PermissionItem
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.umeng.commonsdk.UMConfigure
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import config.AdConfig
import org.json.JSONObject
import network.HttpManager
import common.PermissionDialogListener
import ads.AdManager
import ad.loader.AdSdk
import common.PermissionCallback
import listener.AdListener
import utils.ActivityHelper
import util.AssetReader
import util.Logger
import app.util.PrefUtils
import java.io.IOException

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    /**
     * Gates navigateToMain. It is false until the first onResume and false again after every
     * onPause, so a jump requested while paused waits for the next onResume.
     */
    private var readyToNavigate = false
    /**
     * Sent to MainActivity as "loadInterstitial". It is cleared once the splash ad reports
     * onAdShow with a bottom space.
     */
    private var showInterstitial = true

    /**
     * Handles the reply to the "use_fake_url" request on OkHttp's background thread. fakeNetwork
     * is the ADB state read before the call, and when it is true it outweighs the server value.
     */
    private class SplashConfigCallback(private val fakeNetwork: Boolean) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.log(e)

            // A failed request falls back to the ADB state alone.
            RingtoneApplication.isFakeRingtoneEnabled = fakeNetwork
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                response.body?.string()?.let { text ->
                    val jObj = JSONObject(text)
                    // A body without "enabled" counts as false. For example, {} sets the flag to
                    // false with ADB off and to true with ADB on.
                    val enabled = if (jObj.has("enabled")) {
                        jObj.optBoolean("enabled")
                    } else {
                        false
                    }
                    RingtoneApplication.isFakeRingtoneEnabled = fakeNetwork || enabled
                }
            } catch (e: Exception) {
                // Invalid JSON is only logged and leaves the flag as it was.
                Logger.log(e)
            }
        }
    }

    /**
     * Inner so its callbacks can reach the activity's binding, window and navigation. After a
     * failure or abort the jump waits 2000 ms, and after a closed or skipped ad only 200 ms.
     */
    inner class SplashAdListener : AdListener {
        override fun onAdAbort() {
            postJumpDelayed()
        }

        override fun onAdFailed() {
            postJumpDelayed()
        }

        override fun onAdShow() {
        }

        /**
         * A zero bottom space means the ad fills the screen, so the bottom area is removed.
         */
        override fun onAdShow(bottomSpace: Int) {
            // While the ad is on screen the status bar is black and all system UI visibility flags
            // are cleared.
            setStatusBarColor(Color.parseColor("#FF000000"))
            window.decorView.systemUiVisibility = 0
            if (bottomSpace == 0) {
                viewBinding.splashBottom.visibility = View.GONE
            }
            // Tells MainActivity not to load an interstitial right after a splash ad has been
            // shown.
            showInterstitial = false
        }

        override fun onAdClosed() {
            postJumpDelayed(200)
        }

        override fun onVideoSkipped() {
            postJumpDelayed(200)
        }
    }

    override val isFullScreen: Boolean
        get() = true

    override val isAnalyticsEnabled: Boolean
        get() = false

    override fun createViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)
        checkAgreementAndStart()
    }

    // Home and back keys are swallowed while the splash is shown.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME -> {
                return true
            }
            KeyEvent.KEYCODE_BACK -> {
                return true
            }
            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A jump that arrives while paused only re-arms the flag in navigateToMain and does not
        // start MainActivity.
        readyToNavigate = false
    }

    override fun onResume() {
        super.onResume()
        // This is true here only if navigateToMain ran while paused, so the deferred jump happens
        // now. On the first resume it is false, and the flag is simply armed.
        if (readyToNavigate) {
            navigateToMain()
        }
        readyToNavigate = true
    }

    private fun hasAgreedPrivacy(): Boolean {
        // Written by the permission dialog's onGranted(Boolean) callback, whatever the granted
        // value.
        return PrefUtils.getBoolean(this@SplashActivity, "dialog_has_agreed", false)
    }

    private fun initSdks() {
        // The config request is asynchronous, so the ad setup below does not wait for
        // isFakeRingtoneEnabled to be set.
        loadUrlConfig()

        // The same "splash_page" name is passed to AdManager in showSplashAd.
        AdSdk.setPositions(
            this,
            "splash_page",
            "dialog_native2.0",
            "main_insert_2.0",
            "home_native2.0",
            "exit_native"
        )
        AdSdk.initialize(this)

        Log.e("PolyphonicUtil", "init PolyphonicUtil")
        PolyphonicConfigHelper.fetchPolyphonicConfig(this.applicationContext)

        // SDK setup runs only while the application reports not initialized; the sleep blocks the
        // calling thread, which is the main thread when reached from initView, for one second.
        if (!RingtoneApplication.isInitialized) {
            AdSdk.init(
                this,
                appId = "APP_ID_PLACEHOLDER",
                appKey = "APP_KEY_PLACEHOLDER",
                fz = FoHelper.fz(),
                isDebug = false,
                splashRegionCode = AdConfig.splashPosId()
            )
            UMConfigure.preInit(
                this.applicationContext,
                RingtoneApplication.umTracker.getAppKey(),
                RingtoneApplication.umTracker.getChannel()
            )
            UMConfigure.submitPolicyGrantResult(this.applicationContext, true)
            UMConfigure.init(
                this.applicationContext,
                RingtoneApplication.umTracker.getAppKey(),
                RingtoneApplication.umTracker.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                RingtoneApplication.umTracker.getPushSecret()
            )
            Thread.sleep(1000)
        }

        // Runs last, after all the setup above, including the one-second sleep when it applies.
        scheduleSplashAd()
    }

    /**
     * Every outcome of the dialog leads to initSdks: denied, granted, dismissed, or agreed with
     * granted true. Agreement is stored before the granted check, so hasAgreedPrivacy is true on
     * later launches and the dialog is skipped.
     */
    private fun showPermissionDialog(items: ArrayList<PermissionItem>) {
        val pd = PermissionDialog.newInstance(items)
        pd.setGrantListener(object : PermissionCallback {
            override fun onDenied(deniedPermissions: MutableList<String>) {
                initSdks()
            }

            override fun onGranted() {
                initSdks()
            }
        })
        pd.setDismissListener(object : PermissionDialogListener {
            override fun onDismiss() {
                initSdks()
            }

            override fun onGranted(granted: Boolean) {
                PrefUtils.putBoolean(this@SplashActivity, "dialog_has_agreed", true)
                if (granted) {
                    initSdks()
                }
            }
        })
        pd.showSafely(this.supportFragmentManager, "permission")
    }


    /**
     * Posts to the main looper, so navigateToMain runs on the UI thread. The returned Boolean only
     * says whether the post was queued, and no caller uses it.
     */
    private fun postJumpDelayed(delay: Long = 2000): Boolean {
        return Handler(Looper.getMainLooper()).postDelayed({
            navigateToMain()
        }, delay)
    }

    private fun scheduleSplashAd() {
        val splashAdList = AdSdk.getAdList(this)
        // With no splash ads listed, showing waits 1000 ms. Otherwise it is posted to run right
        // after the current main-thread work.
        val delay = if (splashAdList.isEmpty()) {
            1000L
        } else {
            0L
        }
        Handler(Looper.getMainLooper()).postDelayed({
            showSplashAd()
        }, delay)
    }

    private fun showSplashAd() {
        // A result of 0 leaves the bottom area's layout height unchanged.
        val bottomSpace = AdManager.getInstance().show(
            this,
            viewBinding.splashContainer,
            "splash_page",
            SplashAdListener()
        )
        // A non-zero bottom space is in dp and sizes the bottom area to match the ad.
        if (bottomSpace != 0) {
            val view = viewBinding.splashBottom
            val layoutParams = viewBinding.splashBottom.layoutParams
            layoutParams.height = dpToPx(bottomSpace.toFloat()).toInt()
            view.layoutParams = layoutParams
        }
    }

    // Opens the main screen only on the second call; the first one just marks it ready.
    private fun navigateToMain() {
        // For example, if the ad closes while resumed, the flag is true and MainActivity starts.
        // If it closes while paused, the flag is only set, and onResume then calls back here to
        // navigate. finish removes the splash screen from the back stack.
        if (readyToNavigate) {
            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
            mainIntent.putExtra("loadInterstitial", showInterstitial)
            startActivity(mainIntent)
            finish()
        } else {
            readyToNavigate = true
        }
    }

    private fun checkAgreementAndStart() {
        // The list stays empty, so the dialog is given no permission items.
        val pInfos = arrayListOf<PermissionItem>()
        if (hasAgreedPrivacy()) {
            initSdks()
        } else {
            showPermissionDialog(pInfos)
        }
    }

    private fun loadUrlConfig() {
        val json = JSONObject(AssetReader.read(this, "ringtone_url_configs.json"))
        val testUrl = json.optString("use_fake_url")
        // A blank or missing "use_fake_url" skips the request, leaving isFakeRingtoneEnabled
        // unchanged.
        if (!testUrl.isBlank()) {
            val fakeNetwork =
                Settings.Global.getInt(this.contentResolver, Settings.Global.ADB_ENABLED, 0) > 0
            HttpManager.client().newCall(
                Request.Builder().url(testUrl).build()
            ).enqueue(SplashConfigCallback(fakeNetwork))
        }
    }

    private fun dpToPx(dp: Float): Float {
        val metrics = Resources.getSystem().displayMetrics
        // Uses the system display density and adds 0.5 so the caller's toInt rounds half up. For
        // example, 35 dp at density 1.5 gives 52.5 + 0.5 = 53 px.
        return (dp * metrics.density + 0.5f)
    }
}
