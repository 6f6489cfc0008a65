/*
 * Checks how the client from createHttpClient handles a BaseUrl request header. Two local servers
 * each answer with their name, the request URI and whether a BaseUrl header reached them, so each
 * reply shows where a request landed. fetch always addresses the first server at /ring?id=1 and
 * adds the header only when a value is given.
 */
package app.download

import android.app.Application
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseUrlInterceptorTest {

    /**
     * Port 0 lets the system pick a free port for each server; the chosen ports are read back
     * through address.port.
     */
    private val servers = listOf("first", "second").map { name ->
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = "$name ${exchange.requestURI} ${exchange.requestHeaders.containsKey("BaseUrl")}".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }

    @After
    fun stop() = servers.forEach { it.stop(0) }

    private fun fetch(baseUrl: String?): String {
        val request = Request.Builder().url("http://127.0.0.1:${servers[0].address.port}/ring?id=1")
        if (baseUrl != null) request.header("BaseUrl", baseUrl)
        return createHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }

    @Test
    fun baseUrlHeaderRedirectsSchemeHostAndPortOnly() {
        // The header's scheme, host and port replace the request's, but its path /other is ignored
        // and the header itself is not forwarded.
        assertEquals("second /ring?id=1 false", fetch("http://127.0.0.1:${servers[1].address.port}/other"))
    }

    @Test
    fun requestStaysWhereTheHeaderIsAbsentBlankOrNoUrl() {
        assertEquals("first /ring?id=1 false", fetch(null))
        // A blank value is left alone: the request stays on the first server and the header
        // arrives there.
        assertEquals("first /ring?id=1 true", fetch(" "))
        // A header that names no endpoint is still taken off.
        assertEquals("first /ring?id=1 false", fetch("not a url"))
    }
}
