package app.download

import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Response

/**
 * Builds an HttpRequest in the block and runs it on HttpRequester, e.g.
 * http { url(u); success { response -> ... }; fail { e -> ... } }.
 */
suspend fun http(block: HttpRequest.() -> Unit) {
    HttpRequester.value.executeForResult(HttpRequest().apply(block))
}

fun HttpRequest.dispatcher(dispatcher: CoroutineDispatcher) {
    flowDispatcher = dispatcher
}

fun HttpRequest.url(url: String) {
    baseUrl = url
}

fun HttpRequest.params(values: Map<String, Any?>) {
    params.putAll(values)
}

fun HttpRequest.success(action: suspend (Response) -> Unit) {
    onSuccess = action
}

fun HttpRequest.fail(action: suspend (Throwable) -> Unit) {
    onFail = action
}
