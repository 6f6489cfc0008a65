package network

import app.download.createHttpClient
import okhttp3.OkHttpClient

/**
 * The app's one OkHttp client (built by createHttpClient), shared by the API and config requests.
 */
object HttpManager {
    /**
     * Built on first use; lazy's default locking gives one client even with concurrent first
     * calls.
     */
    private val httpClient: OkHttpClient by lazy { createHttpClient() }

    fun client(): OkHttpClient = httpClient
}
