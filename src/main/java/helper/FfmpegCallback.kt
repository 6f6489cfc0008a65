package helper

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Callback of an ffmpeg job on the editor screen: it keeps the job's listener.
 */
class FfmpegCallback {

    var listener: Listener? = null

    /** Refers to its screen weakly, so a job that outlives the screen does not keep it. */
    class Listener(activity: Activity) {
        /**
         * get() returns null once the screen has been collected.
         */
        val activity = WeakReference(activity)
    }
}
