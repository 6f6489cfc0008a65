package app.download

import e6.c0_2
import j6.e0_2
import j6.f0_2

/**
 * Both callbacks default to no-ops, so a failure is silent unless onFail is set.
 */
data class HttpRequest(
    var flowDispatcher: c0_2? = null,
    var baseUrl: String = "",
    var method: String = "get",
    var requestBody: e0_2? = null,
    var params: HashMap<String, Any?> = hashMapOf(),
    var headers: HashMap<String, String> = hashMapOf(),
    var onSuccess: suspend (f0_2) -> Unit = {},
    var onFail: suspend (Throwable) -> Unit = {},
)
