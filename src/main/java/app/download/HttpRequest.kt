/*
 * Describes one HTTP call for HttpRequester: URL, method, params or body, headers, an optional
 * dispatcher, and suspend callbacks that receive the response or the failure.
 */
package app.download

import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.RequestBody
import okhttp3.Response

data class HttpRequest(
    var flowDispatcher: CoroutineDispatcher? = null,
    var baseUrl: String = "",
    var method: String = "get",
    var requestBody: RequestBody? = null,
    var params: HashMap<String, Any?> = hashMapOf(),
    var headers: HashMap<String, String> = hashMapOf(),
    var onSuccess: suspend (Response) -> Unit = {},
    var onFail: suspend (Throwable) -> Unit = {},
)
