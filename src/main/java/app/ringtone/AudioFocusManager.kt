/*
 * Requests and releases audio focus for playback. Below Android O it uses a focus-change listener;
 * from O on it uses an AudioFocusRequest. requestFocus caches the AudioManager from the first
 * Context it gets, then builds the listener or request once and reuses it. Both paths turn any
 * focus loss, including duck-only losses, into onPause, and any gain into onStart. abandonFocus
 * releases whichever object was built and does nothing before the first requestFocus.
 */
package app.ringtone

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

object AudioFocusManager {

    /**
     * Set by the first requestFocus and kept for every later call.
     */
    private var audioManager: AudioManager? = null
    /**
     * Built only on API 26+; it captures the AudioFocusListener passed to the first request.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Built only below API 26; like focusRequest, it keeps the first caller's AudioFocusListener.
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Ducking losses pause playback just like full losses; focus codes not listed are ignored.
     */
    private fun onAudioFocusChanged(audioListener: AudioFocusListener, focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> audioListener.onPause()

            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> audioListener.onStart()
        }
    }

    private fun onAudioFocusChangedApi26(audioListener: AudioFocusListener, focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> audioListener.onPause()

            AudioManager.AUDIOFOCUS_GAIN,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> audioListener.onStart()
        }
    }

    /**
     * Releases focus using the same object that was registered, since the platform matches the
     * listener or request it was given.
     */
    fun abandonFocus() {
        audioManager?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (focusListener != null) {
                    it.abandonAudioFocus(focusListener)
                }
            } else {
                if (focusRequest != null) {
                    it.abandonAudioFocusRequest(focusRequest!!)
                }
            }
        }
    }

    /**
     * Returns the platform's request result, or -1 when no AudioManager is available.
     */
    fun requestFocus(context: Context, audioListener: AudioFocusListener): Int {
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestFocusLegacy(audioManager, audioListener)
        } else {
            requestFocusApi26(audioManager, audioListener)
        }
    }

    private fun requestFocusLegacy(mAudioManager: AudioManager?, audioListener: AudioFocusListener): Int {
        if (focusListener == null) {
            focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                onAudioFocusChanged(audioListener, focusChange)
            }
        }
        // Asks for transient focus on the music stream.
        return mAudioManager?.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        ) ?: -1
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestFocusApi26(mAudioManager: AudioManager?, audioListener: AudioFocusListener): Int {
        if (focusRequest == null) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Asks for full, not transient, focus; delayed gain is accepted.
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener { focusChange ->
                    onAudioFocusChangedApi26(audioListener, focusChange)
                }
                .build()
        }
        // Because delayed gain is allowed, the result can be AUDIOFOCUS_REQUEST_DELAYED; the later
        // gain then arrives through the listener and calls onStart.
        return mAudioManager?.requestAudioFocus(focusRequest!!) ?: -1
    }
}
