package app.ringtone

/**
 * Told by AudioFocusManager when the app loses (onPause) or regains (onStart) audio focus.
 */
interface AudioFocusListener {
    /**
     * Driven by audio focus changes, not by the activity lifecycle despite the names.
     */
    fun onPause()

    fun onStart()
}
