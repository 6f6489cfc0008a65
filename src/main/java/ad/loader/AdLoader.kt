/*
 * Chooses an ad unit for a named position and loads an interstitial, splash or native express ad
 * from one of two SDK platforms, "tencent" or "toutiao". Each public load call first goes through
 * collectAvailableUnits. That step asks findAvailableUnit for one eligible unit per platform from
 * AdSdk. pickWeightedAdUnit then draws one unit by its quantity, and a when on unit.platform sends
 * it to the matching private loader. SDK callbacks are handled by small listener classes that
 * forward events to the caller's AdListener, call AdSdk.recordShow, and put rendered views into
 * the caller's container. The most recent ad of each kind is kept in a field of the shared
 * instance so that the destroy methods can reach it.
 */
package ad.loader

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.demo.kuky.thirdadpart.entities.AdUnit
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener
import com.qq.e.comm.util.AdError

import listener.AdListener

import util.ScreenUtils

import dialog.DownloadConfirmDialog

import java.util.Locale

import kotlin.math.max
import kotlin.random.Random

/**
 * Holds only the latest ad object of each kind. A new load of the same kind overwrites the field,
 * so the destroy methods reach only the most recent ad.
 */
class AdLoader {
    private var interstitialAd: UnifiedInterstitialAD? = null
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var nativeExpressView: NativeExpressADView? = null
    private var toutiaoExpressAd: TTNativeExpressAd? = null
    private var splashAd: SplashAD? = null

    companion object {
        private const val TAG = "AdLoader"
        private const val TAG_FOR_TENCENT = "AdLoader(tecent)"
        private const val TAG_FOR_TOUTIAO = "AdLoader(toutiao)"
        private const val TENCENT = "tencent"
        private const val TOUTIAO = "toutiao"

        @Volatile
        private var instance: AdLoader? = null
        /**
         * An object that implements AdListener without overriding anything compiles only if every
         * AdListener member has a default body, so this listener ignores all events.
         */
        val noopListener = object : AdListener {}

        fun getInstance(): AdLoader {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AdLoader()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * If no unit is eligible, collectAvailableUnits has already reported onAdFailed and nothing
     * loads. A unit whose platform matches neither constant falls through the when, so no load
     * starts and no callback fires.
     */
    fun loadInterstitialAd(
        activity: Activity,
        position: String,
        listener: AdListener = noopListener
    ) {
        val adUnit = collectAvailableUnits(activity, position, listener) ?: return
        when (adUnit.platform) {
            TENCENT -> loadTencentInterstitialAd(activity, adUnit, AdSdk.toPositionKey(position), listener)
            TOUTIAO -> loadToutiaoFullScreenAd(activity, adUnit, AdSdk.toPositionKey(position), listener)
        }
    }

    /**
     * Returns the splash bottom space at once, before any ad arrives. It is the unit's configured
     * value, clamped below, or 0 when no unit is eligible. The ad itself shows later through the
     * platform listener.
     */
    fun loadSplashAdAndCalculateSpace(
        activity: Activity,
        splashAdGroup: ViewGroup,
        position: String,
        loadAdListener: AdListener
    ): Int {
        val adUnit = collectAvailableUnits(activity, position, loadAdListener) ?: return 0
        var splashBottomSpace = 0
        val containerFrameHeight = getVisibleFrameSize(activity).last()
        val dp400 = dpToPx(400f).toInt()
        when (adUnit.platform) {
            TENCENT -> {
                splashBottomSpace = loadTencentSplashAd(
                    activity,
                    adUnit,
                    splashAdGroup,
                    AdSdk.toPositionKey(position),
                    loadAdListener
                )
            }
            TOUTIAO -> {
                splashBottomSpace = loadToutiaoSplashAd(
                    activity,
                    adUnit,
                    splashAdGroup,
                    AdSdk.toPositionKey(position),
                    loadAdListener
                )
            }
        }
        // The space is reduced so that the visible frame keeps at least 400 dp above it. At
        // density 3, dp400 is 1200 px. With a frame of 2000 px and a configured 1000 px, 2000 -
        // 1000 is below 1200, so the result is 800. With a 1000 px frame, max(-200, 0) gives 0.
        if (dp400 > containerFrameHeight - splashBottomSpace)
            splashBottomSpace = max(containerFrameHeight - dp400, 0)
        return splashBottomSpace
    }

    /**
     * loadWidth is in pixels. Both platform loaders convert it to dp, and when it is null each
     * uses its own default width.
     */
    fun loadNativeExpressAd(
        activity: Activity,
        container: ViewGroup,
        position: String,
        loadWidth: Int? = null,
        loadAdListener: AdListener = noopListener
    ) {
        val adUnit = collectAvailableUnits(activity, position, loadAdListener) ?: return
        when (adUnit.platform) {
            TENCENT -> loadTencentNativeExpressAd(
                activity,
                adUnit,
                container,
                AdSdk.toPositionKey(position),
                loadWidth,
                loadAdListener
            )
            TOUTIAO -> loadToutiaoNativeExpressAd(
                activity,
                adUnit,
                container,
                AdSdk.toPositionKey(position),
                loadWidth,
                loadAdListener
            )
        }
    }

    /**
     * Destroys the last stored ad of each platform. The fields keep their references, so a second
     * call destroys the same objects again.
     */
    fun destroyExpressAds() {
        nativeExpressView?.destroy()
        toutiaoExpressAd?.destroy()
    }

    /**
     * Destroys the stored Tencent interstitial and drops the reference to the Toutiao full-screen
     * ad. The next loadInterstitialAd replaces both fields.
     */
    fun destroyInterstitialAd() {
        interstitialAd?.destroy()
        fullScreenVideoAd = null
    }

    private fun loadTencentInterstitialAd(
        activity: Activity,
        adUnit: AdUnit,
        position: String,
        adListener: AdListener
    ) {
        Log.e(TAG_FOR_TENCENT, "loadTencentInterstitialAd")
        interstitialAd =
            UnifiedInterstitialAD(activity, adUnit.ad_unit_id, TencentInterstitialListener(adListener, this, activity, position))
        interstitialAd?.loadAD()
    }

    /**
     * Maps the SDK's interstitial callbacks onto AdListener. Both a missing ad and a render
     * failure become onAdFailed. Left-application, opened, render-success and video-cached events
     * are only logged.
     */
    private class TencentInterstitialListener(
        private val adListener: AdListener,
        private val loader: AdLoader,
        private val activity: Activity,
        private val position: String
    ) : UnifiedInterstitialADListener {
        override fun onADClicked() {
            Log.w(TAG_FOR_TENCENT, "onADClicked")
            adListener.onAdClicked()
        }

        override fun onADClosed() {
            Log.w(TAG_FOR_TENCENT, "onADClosed")
            adListener.onAdClosed()
        }

        override fun onADExposure() {
            Log.w(TAG_FOR_TENCENT, "onADExposure")
            adListener.onAdShow()
        }

        override fun onADLeftApplication() {
            Log.w(TAG_FOR_TENCENT, "onADLeftApplication")
        }

        override fun onADOpened() {
            Log.w(TAG_FOR_TENCENT, "onADOpened")
        }

        /**
         * Shows the ad the moment it is received, reading it back through loader.interstitialAd.
         * If another interstitial load has replaced that field in the meantime, the newer ad is
         * the one shown. The show is recorded when it is requested, not on exposure.
         */
        override fun onADReceive() {
            loader.interstitialAd?.setDownloadConfirmListener(loader.downloadConfirmListener)
            activity.runOnUiThread {
                loader.interstitialAd?.show()
                AdSdk.recordShow(activity, position)
            }
        }

        override fun onNoAD(error: AdError?) {
            Log.e(TAG_FOR_TENCENT, "onNoAD: ${error?.errorCode}, ${error?.errorMsg}")
            adListener.onAdFailed()
        }

        override fun onRenderFail() {
            Log.w(TAG_FOR_TENCENT, "onRenderFail")
            adListener.onAdFailed()
        }

        override fun onRenderSuccess() {
            Log.w(TAG_FOR_TENCENT, "onRenderSuccess")
        }

        override fun onVideoCached() {
            Log.w(TAG_FOR_TENCENT, "onVideoCached")
        }
    }

    /**
     * The ad is shown from onFullScreenVideoAdLoad as soon as it loads. No separate show call is
     * needed.
     */
    private fun loadToutiaoFullScreenAd(
        activity: Activity,
        adUnit: AdUnit,
        position: String,
        adListener: AdListener
    ) {
        Log.e(TAG_FOR_TOUTIAO, "loadTtInterstitialAd")
        val adSlot = AdSlot.Builder()
            .setCodeId(adUnit.ad_unit_id)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(300f, 450f)
            .build()
        TTAdSdk.getAdManager()
            .createAdNative(activity)
            .loadFullScreenVideoAd(adSlot, ToutiaoFullScreenListener(adListener, this, activity, position))
    }

    private class ToutiaoFullScreenListener(
        private val adListener: AdListener,
        private val loader: AdLoader,
        private val activity: Activity,
        private val position: String
    ) : TTAdNative.FullScreenVideoAdListener {
        override fun onError(code: Int, message: String?) {
            Log.e(TAG_FOR_TOUTIAO, "onError: $code, $message")
            adListener.onAdFailed()
        }

        /**
         * A null ad does nothing and does not report a failure. A non-null ad is stored for
         * destroyInterstitialAd, then its interaction listener is attached before the show so that
         * show events reach it.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            ad?.apply {
                loader.fullScreenVideoAd = this
                this.setFullScreenVideoAdInteractionListener(
                    ToutiaoFullScreenInteractionListener(activity, position, adListener)
                )
                this.showFullScreenVideoAd(activity)
            }
        }

        override fun onFullScreenVideoCached() {
            Log.w(TAG, "onFullScreenVideoCached")
        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            Log.w(TAG, "onFullScreenVideoCached")
        }

        /**
         * Records the show in onAdShow, when the SDK reports the ad as displayed. onVideoComplete
         * is logged only and is not forwarded to AdListener.
         */
        private class ToutiaoFullScreenInteractionListener(
            private val activity: Activity,
            private val position: String,
            private val adListener: AdListener
        ) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdClose() {
                Log.w(TAG_FOR_TOUTIAO, "onAdClose")
                adListener.onAdClosed()
            }

            override fun onAdShow() {
                Log.w(TAG_FOR_TOUTIAO, "onAdShow")
                AdSdk.recordShow(activity, position)
                adListener.onAdShow()
            }

            override fun onAdVideoBarClick() {
                Log.w(TAG_FOR_TOUTIAO, "onAdClicked")
                adListener.onAdClicked()
            }

            override fun onSkippedVideo() {
                Log.w(TAG_FOR_TOUTIAO, "onSkippedVideo")
                adListener.onVideoSkipped()
            }

            override fun onVideoComplete() {
                Log.w(TAG_FOR_TOUTIAO, "onVideoComplete")
            }
        }
    }

    private fun loadTencentSplashAd(
        activity: Activity,
        adUnit: AdUnit,
        container: ViewGroup,
        position: String,
        adListener: AdListener
    ): Int {
        Log.e(TAG_FOR_TENCENT, "loadTencentSplash")

        // Only fetches the ad here. The actual show happens in TencentSplashListener.onADLoaded
        // through the splashAd field, so that field must be set before the load completes.
        val splashAD = SplashAD(
            activity,
            adUnit.ad_unit_id,
            TencentSplashListener(activity, position, adListener, adUnit, this, container),
            0
        )
        splashAD.fetchFullScreenAdOnly()
        splashAD.setDownloadConfirmListener(downloadConfirmListener)
        this.splashAd = splashAD
        // The configured bottom space goes back to loadSplashAdAndCalculateSpace, which may reduce
        // it. A null configuration counts as 0.
        return adUnit.splash_bottom_space ?: 0
    }

    /**
     * Drives the fetch-then-show flow for the Tencent splash. onADPresent reports the show to the
     * caller, but the show is recorded in onADExposure.
     */
    private class TencentSplashListener(
        private val activity: Activity,
        private val position: String,
        private val adListener: AdListener,
        private val adUnit: AdUnit,
        private val loader: AdLoader,
        private val container: ViewGroup
    ) : SplashADListener {
        override fun onADClicked() {
            Log.w(TAG_FOR_TENCENT, "onADClicked")
            adListener.onAdClicked()
        }

        override fun onADDismissed() {
            Log.w(TAG_FOR_TENCENT, "onADDismissed")
            adListener.onAdClosed()
        }

        override fun onADExposure() {
            Log.w(TAG_FOR_TENCENT, "onADExposure")
            AdSdk.recordShow(activity, position)
        }

        /**
         * makeVisible runs first so that the container is VISIBLE before showFullScreenAd puts the
         * ad into it.
         */
        override fun onADLoaded(expireTimestamp: Long) {
            Log.w(TAG_FOR_TENCENT, "onADLoaded: $expireTimestamp")
            loader.makeVisible(container)
            if (container.visibility == View.VISIBLE) {
                loader.splashAd?.showFullScreenAd(container)
            }
        }

        /**
         * Passes the configured bottom space to the caller, not the value that
         * loadSplashAdAndCalculateSpace may have clamped.
         */
        override fun onADPresent() {
            Log.w(TAG_FOR_TENCENT, "onADPresent")
            adListener.onAdShow(adUnit.splash_bottom_space ?: 0)
        }

        override fun onADTick(millisUntilFinished: Long) {
            Log.w(TAG_FOR_TENCENT, "onADTick: $millisUntilFinished")
        }

        override fun onNoAD(error: AdError?) {
            Log.e(TAG_FOR_TENCENT, "onNoAD: ${error?.errorCode}, ${error?.errorMsg}")
            adListener.onAdFailed()
        }
    }

    private fun loadToutiaoSplashAd(
        activity: Activity,
        adUnit: AdUnit,
        container: ViewGroup,
        position: String,
        adListener: AdListener
    ): Int {
        Log.e(TAG_FOR_TOUTIAO, "loadTtSplash")
        val width = ScreenUtils.getScreenWidthDp(activity).toFloat()
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        val screenHeightDp = pxToDp(screenHeight.toFloat())

        // The configured space is in dp. The image height subtracts it in pixels and the express
        // height subtracts it in dp. At density 3 with a 2400 px screen and 100 dp space, the
        // image height is 2400 - 300.5, truncated to 2099, and the express height is 800.5 - 100 =
        // 700.5 dp.
        val adImgHeight = screenHeight - dpToPx((adUnit.splash_bottom_space ?: 0).toFloat())
        val adHeightDp = screenHeightDp - (adUnit.splash_bottom_space ?: 0)
        val adSlot = AdSlot.Builder()
            .setCodeId(adUnit.ad_unit_id)
            .setExpressViewAcceptedSize(width + 100, adHeightDp)
            .setImageAcceptedSize(screenWidth + 100, adImgHeight.toInt())
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        TTAdSdk.getAdManager()
            .createAdNative(activity)
            .loadSplashAd(adSlot, ToutiaoSplashListener(adListener, this, container, activity, adUnit, position), 5000)
        return adUnit.splash_bottom_space ?: 0
    }

    private class ToutiaoSplashListener(
        private val adListener: AdListener,
        private val loader: AdLoader,
        private val container: ViewGroup,
        private val activity: Activity,
        private val adUnit: AdUnit,
        private val position: String
    ) : TTAdNative.CSJSplashAdListener {
        override fun onSplashLoadFail(error: CSJAdError?) {
            Log.e(TAG_FOR_TOUTIAO, "onSplashLoadFail: $error")
            adListener.onAdFailed()
        }

        /**
         * Nothing is attached on load success. The view goes into the container only after
         * onSplashRenderSuccess.
         */
        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            Log.e(TAG_FOR_TOUTIAO, "onSplashLoadSuccess")
        }

        override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
            Log.e(TAG_FOR_TOUTIAO, "onSplashRenderFail: $ad, $error")
            adListener.onAdFailed()
        }

        /**
         * Attaches the splash view and then binds the interaction listener. A null ad leaves the
         * container untouched and reports no failure.
         */
        override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
            Log.w(TAG_FOR_TOUTIAO, "onSplashRenderSuccess")
            ad?.let {
                loader.replaceGroupContent(container, it.splashView)
                loader.bindSplashAdListener(activity, it, adUnit, position, adListener)
            }
        }
    }

    private fun bindSplashAdListener(
        activity: Activity,
        ttSplashAd: CSJSplashAd,
        adUnit: AdUnit,
        position: String,
        adListener: AdListener
    ) {
        ttSplashAd.setSplashAdListener(
            ToutiaoSplashInteractionListener(activity, position, adListener, adUnit)
        )
    }

    /**
     * Records the show and reports it with the configured bottom space when the SDK reports the
     * splash as shown. Close is forwarded whatever closeType is.
     */
    private class ToutiaoSplashInteractionListener(
        private val activity: Activity,
        private val position: String,
        private val adListener: AdListener,
        private val adUnit: AdUnit
    ) : CSJSplashAd.SplashAdListener {
        override fun onSplashAdClick(ad: CSJSplashAd?) {
            Log.w(TAG_FOR_TOUTIAO, "onAdClicked")
            adListener.onAdClicked()
        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            adListener.onAdClosed()
        }

        override fun onSplashAdShow(ad: CSJSplashAd?) {
            Log.w(TAG_FOR_TOUTIAO, "onAdShow")
            AdSdk.recordShow(activity, position)
            adListener.onAdShow(adUnit.splash_bottom_space ?: 0)
        }
    }

    /**
     * Stores the ad and binds its interaction listener in ToutiaoNativeExpressListener before
     * calling render. The view reaches the container only in
     * ToutiaoExpressListener.onRenderSuccess.
     */
    private fun loadToutiaoNativeExpressAd(
        activity: Activity,
        adUnit: AdUnit,
        container: ViewGroup,
        position: String,
        loadWidth: Int?,
        adListener: AdListener
    ) {
        Log.e(TAG_FOR_TOUTIAO, "loadTtNativeExpressedAd")
        val adSlot = AdSlot.Builder()
            .setCodeId(adUnit.ad_unit_id)
            .setAdCount(1)
            .setExpressViewAcceptedSize(if (loadWidth != null) pxToDp(loadWidth.toFloat()) else 350f, 0f)
            .build()
        TTAdSdk.getAdManager()
            .createAdNative(activity)
            .loadNativeExpressAd(adSlot, ToutiaoNativeExpressListener(adListener, this, activity, container, position))
    }

    private class ToutiaoNativeExpressListener(
        private val adListener: AdListener,
        private val loader: AdLoader,
        private val activity: Activity,
        private val container: ViewGroup,
        private val position: String
    ) : TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String?) {
            Log.e(TAG_FOR_TOUTIAO, "onError: $code, $message")
            adListener.onAdFailed()
        }

        /**
         * Only the first ad of the list is used. A null or empty list returns without calling
         * onAdFailed.
         */
        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            Log.w(TAG_FOR_TOUTIAO, "onNativeExpressAdLoad")
            ads?.let {
                if (it.isNotEmpty()) {
                    loader.toutiaoExpressAd = it.first()
                    loader.bindExpressInteraction(
                        activity,
                        loader.toutiaoExpressAd,
                        container,
                        position,
                        adListener
                    )
                    loader.toutiaoExpressAd?.render()
                }
            }
        }
    }

    private fun bindExpressInteraction(
        activity: Activity,
        expressAd: TTNativeExpressAd?,
        container: ViewGroup,
        position: String,
        adListener: AdListener
    ) {
        // The listener keeps the same ad it is bound to, so that onRenderSuccess can attach a
        // dislike callback to it.
        expressAd?.setExpressInteractionListener(ToutiaoExpressListener(adListener, activity, position, this, container, expressAd))
    }

    private class ToutiaoExpressListener(
        private val adListener: AdListener,
        private val activity: Activity,
        private val position: String,
        private val loader: AdLoader,
        private val container: ViewGroup,
        private val expressAd: TTNativeExpressAd
    ) : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            Log.w(TAG_FOR_TOUTIAO, "onAdClicked")
            adListener.onAdClicked()
        }

        override fun onAdShow(view: View?, type: Int) {
            Log.w(TAG_FOR_TOUTIAO, "onAdShow")
            adListener.onAdShow()
            AdSdk.recordShow(activity, position)
        }

        override fun onRenderFail(view: View?, message: String?, code: Int) {
            Log.w(TAG_FOR_TOUTIAO, "onRenderFail: $message, $code")
            adListener.onAdFailed()
        }

        /**
         * Swaps the rendered view into the container and only then attaches the dislike callback.
         * A null view leaves the container unchanged.
         */
        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            Log.w(TAG_FOR_TOUTIAO, "onRenderSuccess")
            view?.let {
                loader.replaceGroupContent(container, it)
                expressAd.setDislikeCallback(activity, DislikeListener(container))
            }
        }

        /** Dislike 事件回调 */
        class DislikeListener(private val container: ViewGroup) : TTAdDislike.DislikeInteractionCallback {
            /**
             * Clears the container whatever option was chosen, but leaves its visibility as it is.
             */
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                container.removeAllViews()
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        }
    }

    private fun loadTencentNativeExpressAd(
        activity: Activity,
        adUnit: AdUnit,
        container: ViewGroup,
        position: String,
        loadWidth: Int?,
        adListener: AdListener
    ) {
        Log.e(TAG_FOR_TENCENT, "loadTencentNativeExpressAd")
        // With loadWidth null the width is -1. Otherwise it is the dp conversion truncated to Int,
        // for example 1080 px at density 3 gives 360.
        val adSize = ADSize(if (loadWidth != null) pxToDp(loadWidth.toFloat()).toInt() else -1, -2)
        val nativeExpressAD = NativeExpressAD(activity,
            adSize, adUnit.ad_unit_id, object : NativeExpressAD.NativeExpressADListener {
                override fun onADLeftApplication(view: NativeExpressADView?) {
                    Log.w(TAG_FOR_TENCENT, "onADLeftApplication")
                }

                // Stores the first view for destroyExpressAds, puts it into the container and
                // renders it. An empty or null list ends silently, with no onAdFailed.
                override fun onADLoaded(adList: List<NativeExpressADView>?) {
                    Log.w(TAG_FOR_TENCENT, "onADLoaded")
                    if (adList == null || adList.isEmpty()) return
                    nativeExpressView = adList[0]
                    replaceGroupContent(container, nativeExpressView!!)
                    nativeExpressView?.render()
                    adList.firstOrNull()?.setDownloadConfirmListener(downloadConfirmListener)
                }

                override fun onADClicked(view: NativeExpressADView?) {
                    Log.w(TAG_FOR_TENCENT, "onADClicked")
                    adListener.onAdClicked()
                }

                // Destroys the closed view. The container is cleared and set to GONE only if it
                // still has children.
                override fun onADClosed(view: NativeExpressADView?) {
                    Log.w(TAG_FOR_TENCENT, "onADClosed")
                    adListener.onAdClosed()
                    view?.destroy()
                    if (container.childCount > 0) {
                        container.removeAllViews()
                        container.visibility = View.GONE
                    }
                }

                override fun onADExposure(view: NativeExpressADView?) {
                    Log.w(TAG_FOR_TENCENT, "onADExposure")
                    adListener.onAdShow()
                    AdSdk.recordShow(activity, position)
                }

                override fun onNoAD(error: AdError?) {
                    Log.e(TAG_FOR_TENCENT, "onNoAD: ${error?.errorCode}, ${error?.errorMsg}")
                    adListener.onAdFailed()
                }

                override fun onRenderFail(view: NativeExpressADView?) {
                    Log.w(TAG_FOR_TENCENT, "onRenderFail")
                    adListener.onAdFailed()
                }

                override fun onRenderSuccess(view: NativeExpressADView?) {
                    Log.w(TAG_FOR_TENCENT, "onRenderSuccess")
                }
            })
        nativeExpressAD.setVideoOption(
            VideoOption
                .Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build()
        )
        nativeExpressAD.loadAD(1)
    }

    /**
     * A single listener shared by the interstitial, splash and native express paths. It is a
     * property initializer, so it exists as soon as the instance is built, before any load method
     * runs.
     */
    private val downloadConfirmListener: DownloadConfirmListener =
        DownloadConfirmListener { context, type, infoUrl, callback ->
            showDownloadConfirmDialog(context, type, infoUrl, callback)
        }

    /**
     * Asks for at most one unit per platform in AdSdk.platforms() order and passes them all to the
     * weighted pick. When ads are blocked, onAdBlocked fires once per platform and onAdFailed
     * follows from pickWeightedAdUnit.
     */
    private fun collectAvailableUnits(
        context: Context,
        position: String,
        adListener: AdListener
    ): AdUnit? {
        val resultUnits = mutableListOf<AdUnit>()
        for (platform in AdSdk.platforms()) {
            val adUnit = findAvailableUnit(context, position, adListener, platform)
            if (adUnit != null) {
                resultUnits.add(adUnit)
            }
        }
        return pickWeightedAdUnit(resultUnits, adListener)
    }

    // Picks one unit at random, weighted by its quantity
    private fun pickWeightedAdUnit(
        collectedUnits: MutableList<AdUnit>,
        adListener: AdListener
    ): AdUnit? {
        // Units with a quantity of 0 or less are dropped. With none left, the caller is told
        // onAdFailed and the load stops. A single unit is returned without drawing.
        val availableUnits = collectedUnits.filter { it.quantity > 0 }
        if (availableUnits.isEmpty()) {
            adListener.onAdFailed()
            return null
        }
        if (availableUnits.size == 1) {
            return availableUnits.first()
        }
        val random = Random(System.currentTimeMillis())
        val weights = mutableListOf<Int>()
        var acc = 0
        for (unit in availableUnits) {
            acc += unit.quantity
            weights.add(acc)
        }
        // Running sums give each unit a share equal to its quantity. For quantities 3 and 1, the
        // weights are [3, 4] and the draw is in 0..3. Draws 0, 1 and 2 pick the first unit and 3
        // picks the second.
        val randomWeight = random.nextInt(acc)
        val weightSelected = weights.firstOrNull { it > randomWeight }
        // The weights rise strictly because every quantity is positive, so indexOf finds the only
        // index for the chosen sum.
        return weightSelected?.let { availableUnits[weights.indexOf(it)] }
    }

    private fun findAvailableUnit(
        context: Context,
        position: String,
        adListener: AdListener?,
        platform: String
    ): AdUnit? {
        // These global checks return null without notifying the listener. Only the blocked case
        // below sends a callback.
        if (!AdSdk.isInitialized() || AdSdk.isPaused() || !AdSdk.isEnabled()) return null
        if (AdSdk.isAdBlocked(context)) {
            adListener?.onAdBlocked()
            return null
        }
        val adList = AdSdk.getAdEntities(context)
        if (adList.isEmpty()) return null
        // Only the entity's position is lowercased, so a caller's position with capital letters
        // never matches.
        val adEntity = adList.firstOrNull { it.position.lowercase(Locale.getDefault()) == position }
            ?: return null
        // de is a delay in minutes counted from the start time
        val buffer = adEntity.de * 60 * 1000
        // For example, de = 5 gives a buffer of 300000 ms. Any ad for this position is refused
        // until five minutes after AdSdk.getStartTime.
        if ((AdSdk.getStartTime(context) + buffer) > System.currentTimeMillis())
            return null
        val adUnit = adEntity.units.firstOrNull { it.platform == platform }
        // A unit is refused once the recorded show count for the position reaches max, or when max
        // is 0 or less.
        if (adUnit == null || adUnit.ad_unit_id.isBlank() || adUnit.quantity <= 0
            || AdSdk.getShowCount(context, AdSdk.toPositionKey(position)) >= adEntity.max
            || adEntity.max <= 0
        ) return null
        if (adUnit.quantity == 0) return null
        return adUnit
    }

    /**
     * The type argument is not used. A null activity or infoUrl throws NullPointerException from
     * the !! operator.
     */
    private fun showDownloadConfirmDialog(
        activity: Activity?,
        type: Int,
        infoUrl: String?,
        callback: DownloadConfirmCallBack?
    ) {
        val dialog = DownloadConfirmDialog(activity!!, infoUrl!!, callback)
        dialog.show()
    }

    /**
     * Returns [width, height] of the visible window area in pixels. loadSplashAdAndCalculateSpace
     * uses only the height, through last().
     */
    private fun getVisibleFrameSize(activity: Activity): IntArray {
        val outRect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(outRect)
        return intArrayOf(outRect.width(), outRect.height())
    }

    /**
     * Uses the system display density, not the activity's, and returns a Float with 0.5 added. For
     * example, 1080 px at density 3 gives 360.5, and callers that call toInt get 360.
     */
    private fun pxToDp(pxValue: Float): Float {
        val scale = Resources.getSystem().displayMetrics.density
        return (pxValue / scale + 0.5f)
    }

    /**
     * At density 3, 400 dp gives 1200.5, which toInt truncates to 1200.
     */
    private fun dpToPx(dpValue: Float): Float {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f)
    }

    /**
     * Clears the group before adding, so each container holds only the latest ad view. It then
     * forces the group visible, which undoes the GONE set in the native express onADClosed.
     */
    private fun replaceGroupContent(group: ViewGroup, view: View?) {
        group.removeAllViews()
        group.addView(view)
        makeVisible(group)
    }

    /**
     * Sets visibility only when it differs, so an already visible view is left alone.
     */
    private fun makeVisible(view: View) {
        if (view.visibility != View.VISIBLE)
            view.visibility = View.VISIBLE
    }
}
