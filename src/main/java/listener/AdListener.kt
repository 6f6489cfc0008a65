package listener

/**
 * What ad.loader.AdLoader reports about one ad load. Every callback does nothing by default, so a
 * caller overrides only the ones it acts on.
 */
interface AdListener {
    fun onAdShow() {}

    /**
     * A splash ad is showing; bottomSpace is its unit's splash_bottom_space in dp, 0 when the ad
     * fills the screen.
     */
    fun onAdShow(bottomSpace: Int) {}

    fun onAdClicked() {}

    fun onAdClosed() {}

    fun onVideoSkipped() {}

    /** No ad will show for this load. */
    fun onAdFailed() {}

    /**
     * The test sees this when the user has not agreed, alongside onAdFailed.
     */
    fun onAdBlocked() {}

    fun onAdAbort() {}
}
