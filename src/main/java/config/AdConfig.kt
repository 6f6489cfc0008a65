package config

import android.net.Uri

/**
 * The app's ad and policy settings: RingtoneApplication sets the privacy URL, the personalised-ads
 * flag and the ICP record at start, and the screens read them here.
 */
object AdConfig {
    private const val USER_AGREEMENT_URL = "http://privacy.example/ringtone-agreement.html"
    private const val SPLASH_POS_ID = "<SPLASH_POS_ID>"
    private const val RINGTONE_PAGE_URL = "http://ringtone.example/ringtone"
    private const val SHARE_PAGE_URL = "http://ringtone.example/share"

    /**
     * Held in memory only, so these are set again on every process start.
     */
    private var privacyUrl = ""
    private var personalizedAds = false
    private var icpInfo = ""
    private var icpUrl = ""

    fun setPrivacyUrl(url: String) {
        privacyUrl = url
    }

    fun privacyPolicyUrl() = privacyUrl

    /**
     * The agreement page is fixed; only the privacy URL comes from RingtoneApplication.
     */
    fun userAgreementUrl() = USER_AGREEMENT_URL

    fun setPersonalizedAds(enabled: Boolean) {
        personalizedAds = enabled
    }

    fun isPersonalizedAds() = personalizedAds

    fun setIcpInfo(info: String) {
        icpInfo = info
    }

    fun icpInfo() = icpInfo

    fun setIcpUrl(url: String) {
        icpUrl = url
    }

    fun icpUrl() = icpUrl

    fun splashPosId() = SPLASH_POS_ID

    /** The web page of one ring, opened by OnlineRingtoneActivity. */
    fun buildUrl(ringtoneId: String) = withId(RINGTONE_PAGE_URL, ringtoneId)

    /** The link that sharing a ring sends. */
    fun buildShareLink(ringtoneId: String) = withId(SHARE_PAGE_URL, ringtoneId)

    /**
     * appendQueryParameter encodes the id: an id "a&b" is sent as id=a%26b.
     */
    private fun withId(url: String, ringtoneId: String) =
        Uri.parse(url).buildUpon().appendQueryParameter("id", ringtoneId).build().toString()
}
