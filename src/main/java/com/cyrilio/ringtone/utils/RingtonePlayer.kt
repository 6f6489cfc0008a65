/*
 * Plays remote audio through one reused MediaPlayer, driven by app-local broadcasts and answering
 * with broadcasts of its own. The receiver handles next, play, pause and resume. Play records the
 * category, requests audio focus and loads the URL only if focus is granted. Stop, play-next and
 * play-other are sent out but are not in this receiver's filter. Preparation starts playback and a
 * timer that copies the position into playbackPosition. Completion, and errors through their false
 * return, broadcast play-next with the stored category. release resets the player for reuse, while
 * destroy also frees it and unregisters the receiver.
 */
package com.cyrilio.ringtone.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.core.content.ContextCompat
import app.download.LazyWithArg
import app.ringtone.AudioFocusListener
import app.ringtone.AudioFocusManager
import common.NetworkUtils
import com.cyrilio.ringtone.RingtoneApplication
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import util.Logger
import util.ToastUtils

class RingtonePlayer private constructor(private val context: Context) {

    /**
     * One instance per process via LazyWithArg; the receiver registered in init stays live
     * until destroy is called.
     */
    companion object :LazyWithArg<RingtonePlayer, Context>(::RingtonePlayer) {

        /**
         * The playback position in milliseconds, refreshed every 500 ms once playback is prepared.
         */
        var playbackPosition = 1

        // 铃声播放广播
        val actionNext = RingtoneApplication.instance.packageName  + ".action.ringtone.next"
        val actionPlay = RingtoneApplication.instance.packageName  + ".action.ringtone.play"
        val actionPause = RingtoneApplication.instance.packageName  + ".action.ringtone.pause"
        val actionResume = RingtoneApplication.instance.packageName  + ".action.ringtone.resume"
        val actionStop = RingtoneApplication.instance.packageName  + ".action.ringtone.stop"
        val actionPlayNext = RingtoneApplication.instance.packageName  + ".action.ringtone.play.next"
        val actionPlayOther = RingtoneApplication.instance.packageName  + ".action.ringtone.play.other"
    }

    /**
     * Category from the last play intent, echoed back on the play-next broadcast.
     */
    private var category: String = "243345"

    /**
     * Lazy, so the object created on first access in init is the same one destroy passes to
     * unregisterReceiver.
     */
    private val mActionReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    actionNext -> {
                        // 准备播放下一首
                        intent.getStringExtra("param.ringtone.next.audio.url")?.let {
                            playUrl(it)
                        }
                    }
                    actionPlay -> {
                        // 播放
                        val url = intent.getStringExtra("param.ringtone.audio.url")
                        val c = intent.getStringExtra("param.ringtone.audio.category") ?: ""
                        if (url != null) {

                            category = c
                            // 播放前先放弃焦点，释放资源，再重新获取
                            AudioFocusManager.abandonFocus()
                            val focusResult = AudioFocusManager.requestFocus(
                                this@RingtonePlayer.context, object : AudioFocusListener {
                                    // When focus is lost, playback pauses here and actionPlayOther
                                    // tells listeners another source took over.
                                    override fun onPause() {
                                        pausePlayback()

                                        this@RingtonePlayer.context.sendBroadcast(Intent(actionPlayOther))
                                    }

                                    override fun onStart() {

                                    }

                                })
                            // Only a granted focus request loads the URL; any other result pauses
                            // whatever is playing.
                            if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                playUrl(url)
                            } else {
                                pausePlayback()
                            }
                        }
                    }
                    // 暂停
                    actionPause -> {
                        pausePlayback()
                    }
                    // 继续播放
                    actionResume -> {
                        startPlayback()
                    }
                }
            }
        }
    }

    private fun onPlaybackCompleted(mp: MediaPlayer?) {
        val playNext = Intent(actionPlayNext)
        playNext.putExtra("param.ringtone.audio.category", category)
        context.sendBroadcast(playNext)
    }

    /**
     * Returning false makes MediaPlayer call the completion listener afterwards, so a playback
     * error also broadcasts play-next.
     */
    private fun onPlaybackError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        ToastUtils.show(context, "当前文件播放异常")

        Logger.log("MediaPlayer Error: $what - $extra")

        return false
    }

    private fun onPrepared(mp: MediaPlayer) {

        mp.start()

        // The timer is created once and kept across tracks; mp is the single reused player, so it
        // keeps reading the current track's position until release disposes it.
        if (this.progressTimer == null) {
            this.progressTimer = Flowable.interval(0, 500, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).subscribe { _ ->
                playbackPosition = mp.currentPosition
            }
        }
    }

    private var progressTimer: Disposable? = null;

    private var mediaPlayer: MediaPlayer? = null

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Both listeners are
     * attached once here and survive the reset calls in playUrl and release.
     */
    init {
        ContextCompat.registerReceiver(context, mActionReceiver, IntentFilter().apply {

            addAction(actionNext)
            addAction(actionPlay)
            addAction(actionPause)
            addAction(actionResume)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)

        mediaPlayer = mediaPlayer ?: MediaPlayer()
        mediaPlayer?.apply {
            // 设置播放完成监听器
            setOnCompletionListener { onPlaybackCompleted(it) }
            // 设置发生错误监听器
            setOnErrorListener { mp, what, extra -> onPlaybackError(mp, what, extra) }
        }
    }

    fun release() {
        try {
            mediaPlayer?.apply {
                // stop comes before reset, which leaves the player idle; a stop from a state that
                // has none to stop can throw, and the catch keeps release from failing.
                stop()
                reset()
            }
        } catch (e: Exception) {
            Logger.e(e)
        }

        // Nulling the timer lets the next onPrepared create a fresh one.
        progressTimer?.dispose()
        progressTimer = null

    }

    fun destroy() {
        release()

        // With the field null, every later call through mediaPlayer?. does nothing.
        mediaPlayer?.release()
        mediaPlayer = null

        // The receiver is no longer registered after this, so a second destroy call would throw
        // IllegalArgumentException here.
        context.unregisterReceiver(mActionReceiver)
    }

    private fun playUrl(url: String) {
        // A blank URL returns with no broadcast or toast.
        if (url.isBlank()) {
            return
        }
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {

                mediaPlayer?.apply {
                    // reset returns the player to the idle state that setDataSource requires,
                    // whatever track was loaded before.
                    reset()
                    // 设置数据源为网络 URL
                    setDataSource(url)
                    // 异步准备
                    prepareAsync()
                    setOnPreparedListener {
                        onPrepared(it)
                    }
                }

            } else { // 网络不可用
                // 暂停
                pausePlayback()

                this.context.sendBroadcast(Intent(actionStop))

                ToastUtils.show(context, "当前网络不可用，请检查网络")
            }
        } catch (e: Exception) {
            // 处理异常
            Logger.e(e)
        }
    }

    private fun startPlayback() {

        try {
            // Resume calls start directly; if start is illegal in the current state, the exception
            // is logged, not rethrown.
            mediaPlayer?.start()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    private fun pausePlayback() {

        try {
            mediaPlayer?.apply {
                // The isPlaying check keeps pause from being called when nothing is playing.
                if (isPlaying) {

                    pause()
                }
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

}
