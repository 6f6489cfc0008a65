package testing

import android.content.Context
import android.os.Looper
import app.download.LazyWithArg
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.utils.RingtonePlayer
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import server.RingtoneServer
import util.AssetReader

/**
 * Starts the ringtone server stand-in once for the test run, on the port that the app's settings
 * file names. The mark is a system property, as each Robolectric sandbox loads this class anew.
 */
object TestServer {
    fun start(context: Context) = synchronized(System.getProperties()) {
        if (System.getProperty("ringtone.server") == null) {
            val apiUrl = JSONObject(AssetReader.read(context, "ringtone_url_configs.json")).getString("api_url")
            RingtoneServer.start(apiUrl.toHttpUrl().port)
            System.setProperty("ringtone.server", apiUrl)
        }
    }
}

/**
 * Runs the main looper until done() holds, for work that ends on other threads (at most 10 s).
 */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Statics outlive a Robolectric test: the last test's player ends and the next main screen makes a
 * new one, as in a new process.
 */
fun newPlayerProcess() {
    RingtoneApplication.player?.release()
    RingtoneApplication.player = null
    val holder = LazyWithArg::class.java
    holder.getDeclaredField("_value").apply { isAccessible = true }.set(RingtonePlayer, null)
    val create = RingtonePlayer::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }
    holder.getDeclaredField("initializer").apply { isAccessible = true }.set(RingtonePlayer, { c: Context -> create.newInstance(c) })
}
