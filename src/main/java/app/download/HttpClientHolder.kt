/*
 * Builds OkHttp clients whose BaseUrlInterceptor rewrites the endpoint before the logging
 * interceptor runs, so lines logged under "HttpRequest" show the rewritten request with full
 * bodies.
 */
package app.download

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

fun logMessage(message: String) {
    Log.i("HttpRequest", message)
}

val urlPattern: Regex = "(http|https)?://(\\S)+".toRegex()

fun createHttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .readTimeout(20000, TimeUnit.MILLISECONDS)
        .writeTimeout(30000, TimeUnit.MILLISECONDS)
        .addInterceptor(BaseUrlInterceptor())
        .addInterceptor(
            run {
                val logging = HttpLoggingInterceptor { message: String ->
                    logMessage(
                        message
                    )
                }
                logging.setLevel(HttpLoggingInterceptor.Level.BODY)
                logging
            }
        ).build()
}
