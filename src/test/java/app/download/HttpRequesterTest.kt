/*
 * Drives HttpRequester and DownloadHelper against a local server that echoes "method uri body" for
 * every request. send runs one request inside runBlocking. It returns the body from onSuccess, or
 * "failed" plus the error from onFail. The local download function works the same way for
 * simpleDownload and records which callback ran. The tests cover where params go for each method,
 * how they are encoded, failure once the server is stopped, and a download that writes the echoed
 * response into a file.
 */
package app.download

import android.app.Application
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpRequesterTest {

    /**
     * The server binds to port 0 so the system chooses a free port; base is built from that port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val sent = exchange.requestBody.readBytes().decodeToString()
            val body = "${exchange.requestMethod} ${exchange.requestURI} $sent".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/rings"

    @After
    fun stop() = server.stop(0)

    private fun send(method: String, url: String, params: HashMap<String, Any?>): String {
        var answer = ""
        runBlocking {
            HttpRequester.value.executeForResult(HttpRequest(baseUrl = url, method = method, params = params,
                onSuccess = { answer = it.body!!.string() }, onFail = { answer = "failed $it" }))
        }
        return answer
    }

    @Test
    fun getPutsParamsInTheQueryUnlessTheUrlHasOne() {
        // For GET the params go into the query string, and an Int param is written as its text,
        // page=2.
        assertEquals("GET /rings?page=2 ", send("GET", base, hashMapOf("page" to 2)))
        // The method name is matched without regard to case, so "get" goes out as GET.
        assertEquals("GET /rings?kw=rain ", send("get", base, hashMapOf("kw" to "rain")))
        // A URL that already has a query keeps it, and the params are dropped: ?id=1 stays and kw
        // is not added.
        assertEquals("GET /rings?id=1 ", send("get", "$base?id=1", hashMapOf("kw" to "rain")))
        // With no params, no "?" is appended.
        assertEquals("GET /rings ", send("get", base, hashMapOf()))
        // Values are form-encoded: a space becomes +, & becomes %26 and = becomes %3D.
        assertEquals("GET /rings?kw=rain+%26+sun%3D1 ", send("get", base, hashMapOf("kw" to "rain & sun=1")))
    }

    @Test
    fun postAndPutSendParamsAsAForm() {
        // POST and PUT carry the params as form fields in the body and leave the URL as given.
        assertEquals("POST /rings kw=rain", send("post", base, hashMapOf("kw" to "rain")))
        assertEquals("PUT /rings page=2", send("PUT", base, hashMapOf("page" to 2)))
    }

    @Test
    fun anUnreachableServerReachesOnFail() {
        // Stopping the server first makes the connection fail, and that failure has to reach
        // onFail rather than escape from send.
        server.stop(0)
        assertEquals(true, send("get", base, hashMapOf()).startsWith("failed"))
    }

    @Test
    fun downloadWritesTheResponseToTheFileOrReportsTheFailure() {
        // The file's content is the server's echo of the download request, so its text shows
        // exactly which request was made.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "rings/ring.aac")
        fun download(): String {
            var outcome = ""
            runBlocking {
                DownloadHelper.value.simpleDownload {
                    downloadUrl = "$base/ring.aac"
                    storedFilePath = file.path
                    onDownloadFinished = { outcome = "finished" }
                    onDownloadFailed = { outcome = "failed" }
                }
            }
            return outcome
        }
        assertEquals("finished", download())
        // The file holds the echo of a GET for the ring's path, with an empty body after the
        // trailing space.
        assertEquals("GET /rings/ring.aac ", file.readText())
        // Progress is counted the same where the decimal separator is a comma.
        val locale = Locale.getDefault()
        // A second run under a German locale; the finally block restores the old locale so later
        // tests are not affected.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("finished", download())
        } finally {
            Locale.setDefault(locale)
        }
        // With the server stopped, the same download must end in onDownloadFailed.
        server.stop(0)
        assertEquals("failed", download())
    }
}
