package ad.loader

import android.content.Context
import app.util.PrefUtils
import com.demo.kuky.thirdadpart.entities.AdEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AdConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import util.AssetReader

/**
 * The ad SDKs' state and the app's ad config (the "ads" list of assets/ad_configs.json, one
 * AdEntity per position). AdLoader asks it which units a position may load and tells it each show.
 */
object AdSdk {
    /**
     * Read from the app's assets at most once per process, because getAdEntities caches the parsed
     * list.
     */
    private const val AD_CONFIGS = "ad_configs.json"
    private const val KEY_ADS = "ads"
    private const val KEY_START_TIME = "ad_start_time"
    /**
     * Prefix of the per-day show counters. toPositionKey appends the position and the day as
     * yyyyMMdd.
     */
    private const val KEY_SHOW_COUNT = "ad_show_count_"
    private const val KEY_AGREED = "dialog_has_agreed"

    /**
     * These flags live only in memory and reset with the process. The start time and show counts
     * persist in PrefUtils.
     */
    private var initialized = false
    private var paused = false
    /**
     * Kept as given. getAdList compares them with lowercased config positions, so only lowercase
     * names can match.
     */
    private var positions = emptyList<String>()
    /**
     * Null until the first read. An empty list is cached too, so the file is never read twice.
     */
    private var adEntities: List<AdEntity>? = null

    /**
     * Starts the ad SDKs; callers reach it only after the user has agreed. The SDK stand-ins need
     * no ids or options, so starting them marks AdSdk initialised.
     */
    fun init(
        context: Context,
        appId: String,
        appKey: String,
        fz: String,
        isDebug: Boolean,
        personalized: Boolean = AdConfig.isPersonalizedAds(),
        splashRegionCode: String = AdConfig.splashPosId()
    ) {
        initialized = true
    }

    /**
     * Starts a round of ads, resuming loads after release. The first call's time is kept as the
     * start time from which each position's delay counts.
     */
    fun initialize(context: Context) {
        paused = false
        // A stored 0 means no start time yet, so the first call's time survives later calls and
        // restarts.
        if (getStartTime(context) == 0L) {
            PrefUtils.putLong(context, KEY_START_TIME, System.currentTimeMillis())
        }
    }

    /**
     * Names the positions the app shows ads at; ads are enabled once there is one.
     */
    fun setPositions(context: Context, vararg positions: String) {
        // Replaces any earlier set, so an empty call disables ads.
        this.positions = positions.toList()
    }

    /**
     * Pauses ads until the next initialize.
     */
    fun release(context: Context) {
        paused = true
    }

    fun isInitialized() = initialized

    fun isPaused() = paused

    fun isEnabled() = positions.isNotEmpty()

    /**
     * Ads are blocked while the user's agreement to the privacy policy is missing or revoked.
     */
    fun isAdBlocked(context: Context) = !PrefUtils.getBoolean(context, KEY_AGREED)

    fun getStartTime(context: Context) = PrefUtils.getLong(context, KEY_START_TIME)

    /**
     * The ad platforms started here, in the order AdLoader collects their units.
     */
    fun platforms() = listOf("tencent", "toutiao")

    /**
     * Every position of the ad config, read once.
     */
    fun getAdEntities(context: Context): List<AdEntity> =
        adEntities ?: readAdEntities(context).also { adEntities = it }

    /**
     * The ad config's entries for the positions set by setPositions.
     */
    fun getAdList(context: Context) =
        getAdEntities(context).filter { it.position.lowercase(Locale.getDefault()) in positions }

    /**
     * Shows are counted per position and day, so an entity's max caps one day's shows.
     */
    fun toPositionKey(position: String) =
        KEY_SHOW_COUNT + position + "_" + SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date())

    /**
     * A key never written counts as 0 shows, so each new day starts from 0.
     */
    fun getShowCount(context: Context, positionKey: String) = PrefUtils.getInt(context, positionKey, 0)

    fun recordShow(context: Context, positionKey: String) {
        // apply updates the in-memory value at once, so a read right after sees the new count.
        PrefUtils.putInt(context, positionKey, getShowCount(context, positionKey) + 1)
    }

    private fun readAdEntities(context: Context): List<AdEntity> {
        // A config without an "ads" array gives no positions. Text that is not a JSON object
        // throws JSONException.
        val ads = JSONObject(AssetReader.read(context, AD_CONFIGS)).optJSONArray(KEY_ADS)
            ?: return emptyList()
        // The TypeToken keeps the AdEntity element type that List's erasure would lose.
        return Gson().fromJson(ads.toString(), object : TypeToken<List<AdEntity>>() {}.type)
    }
}
