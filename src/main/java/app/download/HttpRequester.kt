package app.download

import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.net.URLEncoder
import java.util.Locale

class HttpRequester private constructor() {

    // Shared instance, created on first access
    companion object : LazyValue<HttpRequester>(::HttpRequester)

    suspend fun executeForResult(request: HttpRequest) {
        /**
         * execute() blocks, so flowOn moves it onto the request's dispatcher, or GlobalScope's context
         * when none is set.
         */
        val job = flow<Response> {
            emit(execute(request))
        }.flowOn(request.flowDispatcher ?: GlobalScope.coroutineContext).catch {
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

    private fun execute(request: HttpRequest): Response {
        val requestBuilder = Request.Builder()
        if (request.headers.isNotEmpty()) {
            request.headers.forEach {
                requestBuilder.addHeader(it.key, it.value)
            }
        }
        when (request.method.lowercase(Locale.getDefault())) {
            "post" -> {
                requestBuilder.url(request.baseUrl)
                // An explicit requestBody wins; params are used only when it is null.
                requestBuilder.post(request.requestBody ?: buildFormBody(request.params))
            }

            "put" -> {
                requestBuilder.url(request.baseUrl)
                requestBuilder.put(request.requestBody ?: buildFormBody(request.params))
            }

            "delete" -> {
                requestBuilder.url(request.baseUrl)
                requestBuilder.delete(request.requestBody ?: buildFormBody(request.params))
            }

            // Any other method is sent as GET with the params in the query string
            else -> {
                requestBuilder.url(appendQuery(request.params, request.baseUrl))
                requestBuilder.get()
            }
        }
        val okRequest = requestBuilder.build()
        if (!::client.isInitialized) {
            client = createHttpClient()
        }
        // The response is passed on whatever its status, so onFail only sees thrown exceptions.
        return client.newCall(okRequest).execute()
    }

    /**
     * For "/p" and {a: "1"} the result is "/p?a=1"; values are URL-encoded, so {a: "b&c"} gives
     * "/p?a=b%26c". Empty params give "/p?", trimmed back to "/p".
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
                            append(URLEncoder.encode(it.value as String, "UTF-8"))
                        } else {
                            append(URLEncoder.encode(Gson().toJson(it.value), "UTF-8"))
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
     * Strings are added as they are, other values go through Gson().toJson. Empty params give a body
     * with no fields.
     */
    private fun buildFormBody(data: HashMap<String, Any?>): FormBody {
        val bodyBuilder = FormBody.Builder()
        if (data.isNotEmpty()) {
            data.forEach {
                val value = if (it.value is String) {
                    it.value as String
                } else {
                    Gson().toJson(it.value)
                }
                bodyBuilder.add(it.key, value)
            }
        }
        return bodyBuilder.build()
    }


    private lateinit var client: OkHttpClient

}
