/*
 * Builds the screens in order, the splash, then its privacy dialog, then the main screen, handing
 * each root view to show(). show() prints the visible texts and writes a PNG. NATIVE graphics mode
 * makes Robolectric render views for real, so the bitmaps hold drawn pixels.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cyrilio.ringtone.ui.activity.MainActivity
import com.cyrilio.ringtone.ui.activity.SplashActivity
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.mera.ringtone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.TestServer
import testing.waitFor
import java.io.File
import java.time.Duration

/**
 * The start command (README): runs the app in Robolectric as Android would on a first run. It
 * starts the server stand-in, launches the launcher activity, agrees in the privacy dialog and
 * ends on the main screen, printing each screen's texts and saving its screenshot in target/start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * Relative to the working directory and created when the class is built; each run overwrites
     * files by name.
     */
    private val out = File("target/start").apply { mkdirs() }

    private fun show(name: String, root: View) {
        println("== $name")
        // Depth first; a view that is not shown or has no visible rect is skipped with all its
        // children, and any TextView subclass with non-blank text is printed.
        fun texts(view: View) {
            if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
            if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
            if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it)) }
        }
        texts(root)
        // Sized to the root's laid-out size; createBitmap throws if either is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: ${File(out, "$name.png").path})")
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.start(app)
        val looper = shadowOf(Looper.getMainLooper())
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        looper.idle()

        show("1-splash", splash.window.decorView)
        val dialog = splash.supportFragmentManager.findFragmentByTag("permission") as PermissionDialog
        // The dialog has its own window, so its decor view is captured, not the activity's.
        show("2-privacy-dialog", dialog.requireDialog().window!!.decorView)
        dialog.requireView().findViewById<View>(R.id.grant_permissions).performClick()
        // Five seconds of main-looper time, so the splash has started the main screen.
        looper.idleFor(Duration.ofSeconds(5))

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The banner's image comes from the server on Glide's threads.
        fun loaded(view: View): Boolean = view is ImageView && view.drawable != null ||
            view is ViewGroup && (0 until view.childCount).any { loaded(view.getChildAt(it)) }
        // waitFor polls until the banner's image has arrived, so the screenshot includes it.
        waitFor { loaded(main.findViewById(R.id.banner)) }
        show("3-main", main.window.decorView)
    }
}
