package app.download

import e6.c1_2
import j6.b0_2
import j6.d0_2
import j6.f0_2
import j6.u_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Locale

class HttpRequester private constructor() {

    // Shared instance, created on first access
    companion object : LazyValue<HttpRequester>(::HttpRequester)

    suspend fun executeForResult(request: HttpRequest) {
        /**
         * execute() blocks, so flowOn moves it onto the request's dispatcher, or c1_2.a's context
         * when none is set.
         */
        val job = flow<f0_2> {
            emit(execute(request))
        }.flowOn(request.flowDispatcher ?: c1_2.a.coroutineContext).catch {
            // catch sits after flowOn, so it sees exceptions thrown by execute(); onSuccess is
            // then never called.
            request.onFail(it)
        }
        /**
         * onSuccess runs in the caller's context, and exceptions it throws reach the caller, not
         * onFail.
         */
        job.collect {
            request.onSuccess(it)
        }
    }

    private fun execute(request: HttpRequest): f0_2 {
        val requestBuilder = d0_2.a_2()
        if (request.headers.isNotEmpty()) {
            request.headers.forEach {
                requestBuilder.a(it.key, it.value)
            }
        }
        when (request.method.lowercase(Locale.getDefault())) {
            "post" -> {
                requestBuilder.u(request.baseUrl)
                // An explicit requestBody wins; params are used only when it is null.
                requestBuilder.k(request.requestBody ?: buildFormBody(request.params))
            }

            "put" -> {
                requestBuilder.u(request.baseUrl)
                requestBuilder.l(request.requestBody ?: buildFormBody(request.params))
            }

            "delete" -> {
                requestBuilder.u(request.baseUrl)
                requestBuilder.delete(request.requestBody ?: buildFormBody(request.params))
            }

            // Any other method is sent as GET with the params in the query string
            else -> {
                requestBuilder.u(appendQuery(request.params, request.baseUrl))
                requestBuilder.d()
            }
        }
        val okRequest = requestBuilder.b()
        if (!::client.isInitialized) {
            client = HttpClientHolder.createHttpClient()
        }
        // The response is passed on whatever its status, so onFail only sees thrown exceptions.
        return client.a(okRequest).execute()
    }

    /**
     * For "/p" and {a: "1"} the result is "/p?a=1". Empty params give "/p?", trimmed back to "/p".
     * A URL already containing "?" is returned unchanged and its params are dropped.
     */
    private fun appendQuery(data: HashMap<String, Any?>, url: String): String {
        var targetUrl = url
        if (!url.contains("?")) {
            val urlBuilder = StringBuilder(url)
            urlBuilder.append("?")
            if (data.isNotEmpty()) {
                data.forEach {
                    urlBuilder.apply {
                        append(it.key)
                        append("=")
                        if (it.value is String) {
                            append(it.value as String)
                        } else {
                            append(e3.e_2().q(it.value))
                        }
                        append("&")
                    }
                }
            }
            // Drops the trailing "&", or the lone "?" when there are no params.
            targetUrl = urlBuilder.substring(0, urlBuilder.length - 1).toString()
        }
        return targetUrl
    }

    /**
     * Strings are added as they are, other values go through e3.e_2().q. Empty params give a body
     * with no fields.
     */
    private fun buildFormBody(data: HashMap<String, Any?>): u_2 {
        val bodyBuilder = u_2.a_2()
        if (data.isNotEmpty()) {
            data.forEach {
                val value = if (it.value is String) {
                    it.value as String
                } else {
                    e3.e_2().q(it.value)
                }
                bodyBuilder.a(it.key, value)
            }
        }
        return bodyBuilder.c()
    }


    private lateinit var client: b0_2

}
