package ads

import ad.loader.AdLoader
import android.app.Activity
import android.view.ViewGroup
import listener.AdListener

/**
 * The screens' entry to ads: each call names a position of the ad config and hands on to AdLoader,
 * which picks the unit and loads it.
 */
class AdManager private constructor() {

    companion object {
        /**
         * One shared instance, created when the companion is first used.
         */
        private val manager = AdManager()

        fun getInstance() = manager
    }

    /**
     * Every position goes through the single AdLoader instance.
     */
    private val loader = AdLoader.getInstance()

    /**
     * Loads the splash ad into container and returns the bottom space in dp to leave under it, 0
     * when no ad will show.
     */
    fun show(activity: Activity, container: ViewGroup, position: String, listener: AdListener): Int =
        loader.loadSplashAdAndCalculateSpace(activity, container, position, listener)

    fun showInterstitial(activity: Activity, position: String) {
        loader.loadInterstitialAd(activity, position)
    }

    /** width is the container's width in px; without it the ad asks for its default width. */
    fun showNativeAd(
        activity: Activity,
        container: ViewGroup,
        position: String,
        width: Int? = null,
        listener: AdListener = AdLoader.noopListener
    ) {
        loader.loadNativeExpressAd(activity, container, position, width, listener)
    }

    fun destroyNativeAd() {
        // Only native ads are destroyed here; an interstitial stays until destroy.
        loader.destroyExpressAds()
    }

    fun destroy() {
        // Tears down the interstitial and native ads; the splash ad is not touched here.
        loader.destroyInterstitialAd()
        loader.destroyExpressAds()
    }
}
