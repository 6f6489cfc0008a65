package media

import java.io.File

/** Copies a media file on the calling thread and reports the outcome. */
object FileCopier {

    interface Callback {
        fun onSuccess()

        fun onFailure()
    }

    /** Copies [from] to [to], replacing it; a failed copy leaves no part of [to] behind. */
    fun copy(from: String, to: String, callback: Callback) {
        try {
            // copyTo throws when from is missing; overwrite replaces an existing target.
            File(from).copyTo(File(to), overwrite = true)
        } catch (e: Exception) {
            File(to).delete()
            callback.onFailure()
            return
        }
        // Outside the try, so an exception thrown by onSuccess is not reported as a failure.
        callback.onSuccess()
    }
}
