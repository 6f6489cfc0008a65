package com.cyrilio.ringtone.bean

import android.graphics.Bitmap

/**
 * The metadata of the audio file in the editor; duration is the retriever's text in milliseconds.
 */
class AudioBean {
    var title: String? = null
    var album: String? = null
    var artist: String? = null
    /**
     * Text, not a number, and may be null: "183000" is 183 s, or 3:03.
     */
    var duration: String? = null
    var picture: Bitmap? = null
}
