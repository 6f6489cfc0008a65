package api

import android.content.Context
import com.cyrilio.ringtone.entity.ringtone.RingtoneInfo
import com.google.gson.Gson
import io.reactivex.Observable
import network.HttpManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import util.AssetReader

/**
 * The ringtone server's API. Each call makes one GET request when subscribed and emits the parsed
 * answer; pages count from 0, and a page past the end has empty data.
 */
object RingtoneApi {

    /**
     * data stays null when the answer has no "data" field.
     */
    data class HotKeys(val data: ArrayList<String>? = null)

    /**
     * Set by init. A request before init fails with UninitializedPropertyAccessException,
     * delivered as onError.
     */
    private lateinit var baseUrl: HttpUrl

    /**
     * Reads the server address, "api_url" in assets ringtone_url_configs.json. RingtoneApplication
     * calls it on create, before any request.
     */
    fun init(context: Context) {
        // Throws JSONException without "api_url", and IllegalArgumentException if it is not an
        // http or https address.
        baseUrl = JSONObject(AssetReader.read(context, "ringtone_url_configs.json")).getString("api_url").toHttpUrl()
    }

    fun indexRingtones(category: String, page: Int): Observable<RingtoneInfo> =
        get("ring/list", RingtoneInfo::class.java, "category" to category, "page" to page.toString())

    /**
     * Sends the same request as indexRingtones.
     */
    fun getRingtoneList(category: String, page: Int): Observable<RingtoneInfo> = indexRingtones(category, page)

    fun searchRingtones(keyword: String, page: Int): Observable<RingtoneInfo> =
        get("ring/search", RingtoneInfo::class.java, "keyword" to keyword, "page" to page.toString())

    fun hotKeys(): Observable<HotKeys> = get("ring/hotkeys", HotKeys::class.java)

    internal fun <T : Any> get(path: String, type: Class<T>, vararg params: Pair<String, String>): Observable<T> =
        Observable.fromCallable {
            // addPathSegments splits "ring/list" into two segments; query values are encoded.
            val url = baseUrl.newBuilder().addPathSegments(path).apply {
                params.forEach { addQueryParameter(it.first, it.second) }
            }.build()
            // use closes the response. A null parse result, as from an empty body, makes
            // fromCallable signal NullPointerException.
            HttpManager.client().newCall(Request.Builder().url(url).build()).execute().use {
                Gson().fromJson(it.body!!.string(), type)
            }
        }
}
