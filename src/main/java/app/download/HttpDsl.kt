package app.download

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Response
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Builds an HttpRequest in the block and runs it on HttpRequester, e.g.
 * http { url(u); success { response -> ... }; fail { e -> ... } }. With a dispatcher set, the
 * request and both callbacks run on it, so success can read the response body off the main thread.
 */
suspend fun http(block: HttpRequest.() -> Unit) {
    val request = HttpRequest().apply(block)
    // EmptyCoroutineContext adds nothing, so without a dispatcher the request runs in the caller's
    // context.
    withContext(request.flowDispatcher ?: EmptyCoroutineContext) {
        HttpRequester.value.executeForResult(request)
    }
}

fun HttpRequest.dispatcher(dispatcher: CoroutineDispatcher) {
    flowDispatcher = dispatcher
}

fun HttpRequest.url(url: String) {
    baseUrl = url
}

fun HttpRequest.params(values: Map<String, Any?>) {
    // Merges into params; a repeated key keeps the later value.
    params.putAll(values)
}

fun HttpRequest.success(action: suspend (Response) -> Unit) {
    // Only one handler is kept, so a second success call replaces the first.
    onSuccess = action
}

fun HttpRequest.fail(action: suspend (Throwable) -> Unit) {
    onFail = action
}
