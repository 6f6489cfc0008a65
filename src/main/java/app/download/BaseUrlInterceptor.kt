package app.download

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BaseUrlInterceptor : Interceptor {

    // Redirects the request to the scheme, host and port given in the "BaseUrl" header
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = originalRequest.url
        var newRequest = originalRequest.newBuilder()

        val newBaseUrl = originalRequest.header("BaseUrl")
        if (newBaseUrl?.isNotBlank() == true) {
            // The marker header is dropped whenever it is non-blank, also when the redirect is
            // skipped.
            newRequest.removeHeader("BaseUrl")
            if (urlPattern.matches(newBaseUrl)) {
                // A value that matches the pattern but fails to parse leaves the request where it
                // was.
                val baseUrl = newBaseUrl.toHttpUrlOrNull() ?: return chain.proceed(newRequest.build())

                // Only scheme, host and port are replaced; path, query and the remaining headers
                // stay as in the request.
                if (isDifferentEndpoint(url, baseUrl)) {
                    val newUrl = url.newBuilder()
                        .scheme(baseUrl.scheme)
                        .host(baseUrl.host)
                        .port(baseUrl.port)
                        .build()

                    newRequest = newRequest.url(newUrl)
                    return chain.proceed(newRequest.build())
                }
            }
        }

        return chain.proceed(newRequest.build())
    }

    /**
     * Compares only scheme, host and port, so a differing path alone counts as the same endpoint.
     */
    fun isDifferentEndpoint(url: HttpUrl, otherUrl: HttpUrl): Boolean {
        return url.scheme != otherUrl.scheme || url.host != otherUrl.host || url.port != otherUrl.port
    }
}
