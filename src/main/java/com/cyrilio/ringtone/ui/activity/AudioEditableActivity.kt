/*
 * Lets the user cut a part of an audio file with ffmpeg, optionally fade it at a chosen volume,
 * hear the result, and hand the chosen file to showRingingPopup. After storage permission is
 * granted, the input (the intent's path or the bundled sample) is copied to a working file, its
 * metadata is read on a background thread, and the result goes to a main-looper Handler that
 * starts a preview player. Every drag end on the spectrum view cuts the selection again into the
 * "out" directory; with fade ticked, that clip is run through a second ffmpeg command, and each
 * finished output gets a new MediaPlayer. The processing flag keeps ffmpeg runs from overlapping,
 * and destroyed stops late callbacks from building players after onDestroy.
 */
package com.cyrilio.ringtone.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.cyrilio.ringtone.bean.AudioBean
import com.cyrilio.ringtone.databinding.ActivityAudioEditableBinding
import com.cyrilio.ringtone.entity.PermissionItem
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.cyrilio.ringtone.view.AudioSpectrumViewGroup
import com.mera.ringtone.R
import command.FfmpegCommands
import helper.FfmpegCallback
import helper.FileHelper
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import common.PermissionCallback
import util.Logger
import util.ToastUtils

class AudioEditableActivity :
    SetRingingActivity<ActivityAudioEditableBinding>(),
    Handler.Callback,
    AudioSpectrumViewGroup.OnDragProgressListener {

    /**
     * One worker thread, used for readMetadata so the MediaMetadataRetriever work stays off the
     * main thread.
     */
    private val executorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Shared by the metadata load, the cut and the effect; it is not cancelable, so the screen
     * stays blocked until onProcessingDone, the load messages or the Rx error handler dismiss it.
     */
    private val progressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage("正在裁剪...")
            setCancelable(false)
        }
    }
    private val ffmpegRunner by lazy {
        FfmpegCallback().also { runner ->
            runner.listener = FfmpegCallback.Listener(this)
        }
    }
    /**
     * Created on first use; onPlayerPrepared adds the polling task to it, and onDestroy cancels
     * it.
     */
    private val timer by lazy {
        Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                }
            }, 0, timerPeriod)
        }
    }

    /**
     * Working copy in the "in" directory; it is the ffmpeg cut input, and onDestroy deletes it,
     * never the file the intent named.
     */
    private var sourceFile: File? = null
    /**
     * Set by onDragEnd; it is the input of applyEffect, and onFadeClicked and onSaveClicked use it
     * to tell whether a cut exists.
     */
    private var clipFilePath: String? = null
    /**
     * Stays null until a fade run has been started; it is cleared again when fade is unticked, so
     * saving falls back to the plain clip.
     */
    private var effectFilePath: String? = null
    /**
     * True from the start of a cut or effect until onProcessingDone or the Rx error handler clears
     * it; while it is set, new drag ends and effect requests are ignored.
     */
    private var processing = false
    private var paused = false
    /**
     * Set at the end of onDestroy; ffmpeg and handler callbacks that arrive later check it before
     * touching players or views.
     */
    private var destroyed = false
    private var audioBean: AudioBean? = null
    private var handler: Handler? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Milliseconds between progress polls of the playing MediaPlayer.
     */
    private var timerPeriod: Long = 1000
    /**
     * Seek-bar progress for the fade volume; applyEffect divides it by 100, so the default 50
     * becomes 0.5.
     */
    private var volumePercent = 50

    override fun createViewBinding(): ActivityAudioEditableBinding {
        return ActivityAudioEditableBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        handler = Handler(Looper.getMainLooper(), this@AudioEditableActivity)

        // Nothing below runs until storage access is granted; on denial the callback does nothing,
        // so no file is loaded.
        requestStoragePermission {
            // Used only when the intent carries no path: the sample that the app ships in its
            // assets, copied into the cache when it is not there.
            val defaultPath = cacheDir.absolutePath + "/RISE.mp3"
            val path = intent.getStringExtra(INTENTARG_PATH) ?: defaultPath.also { sample ->
                if (!File(sample).exists()) {
                    // The asset is copied only on the first run; later runs reuse the cached copy.
                    assets.open("RISE.mp3").use { input -> File(sample).outputStream().use { input.copyTo(it) } }
                }
            }
            val file = File(path)
            // Whitespace in the name becomes underscores because the ffmpeg commands are split on
            // single spaces; a space in the file name would split the path into two arguments.
            val destinationPath =
                FileHelper.getPath(this@AudioEditableActivity, "in") +
                    file.name.replace("\\s+".toRegex(), "_")
            try {
                val destinationFile = File(destinationPath)
                // A working copy left by an earlier session is overwritten.
                this.sourceFile = File(path).copyTo(destinationFile, true)
                // Only starts after the copy succeeds; a failed copy is logged and no player is
                // built.
                loadAudioMetadataAsync()
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        // Global error handler: report the failure and release the busy state
        RxJavaPlugins
            .setErrorHandler { t ->
                Logger.e(t.message)
                ToastUtils.show(this@AudioEditableActivity, "操作过于频繁！")
                if (progressDialog.isShowing()) progressDialog.dismiss()
                processing = false
            }

        initFadeControls()
    }

    /**
     * Shows the dialog first, because MSG_LOAD_DONE and MSG_LOAD_FAIL dismiss it when the
     * background read ends.
     */
    private fun loadAudioMetadataAsync() {
        showProgressIfLong()
        executorService.execute { readMetadata() }
    }

    /**
     * Runs on the executor thread, so it never touches views; it reports through the main-looper
     * handler, and the retriever is released on both the success and the failure path.
     */
    private fun readMetadata() {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(sourceFile?.absolutePath)
            val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            val album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
            val artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A cover that fails to decode is logged and leaves picture null instead of failing
            // the whole load.
            val picture = try {
                val embeddedPicture = retriever.getEmbeddedPicture()
                BitmapFactory.decodeByteArray(
                    embeddedPicture,
                    0,
                    embeddedPicture?.size ?: 0,
                )
            } catch (e: Exception) {
                Logger.e(e)
                null
            }

            audioBean = AudioBean().apply {
                this.title = title
                this.album = album
                this.artist = artist
                this.duration = duration
                this.picture = picture
            }

            handler?.sendEmptyMessage(MSG_LOAD_DONE)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e)
            handler?.sendEmptyMessage(MSG_LOAD_FAIL)
        } finally {
            retriever.release()
        }
    }

    /**
     * The fade seek bar starts disabled at 50 and is enabled only while the fade box is ticked
     * with a cut present.
     */
    private fun initFadeControls() {
        viewBinding.seekBarFadeIn.isEnabled = false
        viewBinding.seekBarFadeIn.progress = 50
        viewBinding.seekBarFadeIn.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    setVolumePercent(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Volume changes are stored on every step but processed only on release, so one
                // drag starts one ffmpeg run.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    applyEffect()
                }
            },
        )

        viewBinding.checkboxFade.setOnClickListener { onFadeClicked(it) }
    }

    /**
     * Below API 23 permissions are granted at install, so the check is skipped there.
     */
    private fun hasPermission(permission: String): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Stops and frees the current player before writing the faded file, so a clip is not played
     * while its faded copy is made.
     */
    private fun applyEffect() {
        if (processing) return
        processing = true
        progressDialog.show()
        onPlaybackToggled(true)

        mediaPlayer?.run {
            stop()
            reset()
            release()
            mediaPlayer = null
        }

        effectFilePath = FileHelper.getPath(this, "out" + File.separator + "effetcs") + sourceFile?.name
        FileHelper.createDir(effectFilePath)

        val duration = viewBinding.asvAudioSpectrum.durationSecond

        // Worked example for a 30-second selection, using integer division: fadeInTime 10,
        // fadeOutTime 20, fadeInvTime 3, fadeOutvTime 10; at volume 50 soundVolume is 0.5.
        val fadeInTime = duration / 3
        val fadeOutTime = (duration / 3) * 2
        val soundVolume = volumePercent.toFloat() / 100
        val fadeInvTime = fadeInTime / 3
        val fadeOutvTime = fadeOutTime / 2
        val op = FfmpegCommands.buildFadeCommand(
            fadeInTime,
            soundVolume,
            fadeInvTime,
            fadeOutTime,
            fadeOutvTime,
            clipFilePath,
            effectFilePath,
        )

        // Split on single spaces, like the cut command, so every path must stay free of spaces.
        RxFFmpegInvoke.getInstance().runCommandAsync(
            op.split(" ").toTypedArray(),
            object : RxFFmpegInvoke.IFFmpegListener {
                override fun onCancel() {}
                override fun onError(message: String?) {
                    onProcessingDone(false, message, null)
                }
                override fun onFinish() {
                    onProcessingDone(true, null, effectFilePath)
                }

                override fun onProgress(progress: Int, progressTime: Long) {}
            },
        )
    }

    /**
     * Common end of every cut and effect run: it releases the busy state and the dialog, then
     * either plays the new file or shows the error text, if there is one.
     */
    private fun onProcessingDone(success: Boolean, errorMessage: String?, resultPath: String?) {
        processing = false
        if (progressDialog.isShowing()) progressDialog.dismiss()
        // A result that finishes after onDestroy gets no player.
        if (success && !destroyed) {
            preparePlayer(resultPath)
        } else errorMessage?.let { ToastUtils.show(this, it) }
    }

    private fun requestStoragePermission(onGranted: () -> Unit) {
        val items = ArrayList<PermissionItem>()
        // The item is added only when either storage permission is missing; with both granted,
        // onGranted runs at once without a dialog.
        if (!(
                hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                )
        ) {
            items.add(
                PermissionItem(
                    getString(R.string.permission_storage_title),
                    getString(R.string.permission_storage_description),
                    arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                ),
            )
        }

        if (items.isNotEmpty()) {
            val dialog = PermissionDialog.newInstance(items, true)
            dialog.setGrantListener(object : PermissionCallback {
                override fun onGranted() = onGranted.invoke()

                override fun onDenied(deniedPermissions: MutableList<String>) {
                }
            })
            dialog.showSafely(supportFragmentManager, "permission")
        } else {
            onGranted()
        }
    }

    /**
     * Plays the output of a cut or effect; playback starts in onClipPrepared as soon as
     * preparation ends.
     */
    private fun preparePlayer(path: String?) {
        mediaPlayer = MediaPlayer().apply {
            setDataSource(path)
            prepareAsync()
            setOnPreparedListener { onClipPrepared(it) }
            setOnCompletionListener { onClipCompleted(it) }
        }
    }

    private fun onClipPrepared(player: MediaPlayer) {
        Logger.d("--->clip Prepared $clipFilePath")
        player.start()
        viewBinding.asvAudioSpectrum.setAudioSpectrumProgressPlaying(true)
    }

    /**
     * Posts the selection length (end minus start) as the final progress so the spectrum marker is
     * set once playback stops, then clears its playing state.
     */
    private fun onClipCompleted(player: MediaPlayer) {
        handler?.run {
            val msg = Message.obtain()
            msg.what = MSG_PROGRESS_UPDATE
            msg.obj = viewBinding.asvAudioSpectrum.endDuration - viewBinding.asvAudioSpectrum.startDuration
            Logger.d("--->complete: " + viewBinding.asvAudioSpectrum.endDuration)
            sendMessage(msg)
        }
        viewBinding.asvAudioSpectrum.setAudioSpectrumProgressPlaying(false)
    }

    private fun onPreviewCompleted(player: MediaPlayer) {
        viewBinding.asvAudioSpectrum.setAudioSpectrumProgressPlaying(false)
    }

    /**
     * Runs on the main thread after MSG_LOAD_DONE. The spectrum stays disabled until the preview
     * player is prepared, because its duration is set only then.
     */
    private fun preparePreview() {
        viewBinding.toolbar.title = audioBean?.title
        val file = sourceFile
        if (file == null || !file.exists()) {
            ToastUtils.show(this, "未查找到文件")
            return
        }

        viewBinding.asvAudioSpectrum.isEnabled = false
        mediaPlayer = MediaPlayer().apply {
            setDataSource(sourceFile?.absolutePath)
            prepareAsync()
            setOnCompletionListener { onPreviewCompleted(it) }
        }

        mediaPlayer?.setOnPreparedListener { onPlayerPrepared(it) }
        viewBinding.asvAudioSpectrum.setOnDragProgressListener(this)
        viewBinding.tvClip.setOnClickListener { onSaveClicked(it) }
    }

    /**
     * Sets the spectrum's duration from the player before anything reads the selection times; then
     * the poller starts and onDragEnd(0, 0) makes the first cut.
     */
    private fun onPlayerPrepared(player: MediaPlayer) {
        Logger.d("--->Prepared")
        viewBinding.asvAudioSpectrum.isEnabled = true
        viewBinding.asvAudioSpectrum.setDuration(player.duration)
        viewBinding.asvAudioSpectrum.setAudioSpectrumProgressPlaying(true)
        player.start()
        updateTimeLabels()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Reads the field on each tick, so the poller follows whichever player, preview,
                // clip or effect, is current, and skips ticks while none exists.
                val currentPlayer = mediaPlayer ?: return
                if (currentPlayer.isPlaying) {
                    handler?.run {
                        val msg = Message.obtain()
                        msg.what = MSG_PROGRESS_UPDATE
                        msg.obj = currentPlayer.currentPosition
                        sendMessage(msg)
                    }
                }
            }
        }, 0, timerPeriod)
        // The first cut stops and frees this preview player straight away, then plays the clip in
        // its place.
        onDragEnd(0, 0)
    }

    private fun onSaveClicked(view: View) {
        val clipPath = clipFilePath
        // Saving needs a finished, non-empty clip file; an empty or missing one means no cut has
        // been made yet.
        if (clipPath != null && File(clipPath).exists() && File(clipPath).length() > 0) {
            sourceFile?.let {
                val name = it.name
                // Fade ticked while a cut runs has no output until the cut ends; save waits for it.
                val finalPath = if (viewBinding.checkboxFade.isChecked) effectFilePath else clipFilePath
                showRingingPopup(finalPath ?: return@let, name)
            }
        } else {
            ToastUtils.show(this, "请滑动进度条进行裁剪")
        }
    }

    /**
     * Ticking fade without a cut undoes the tick; unticking resets the volume to 50 and drops the
     * effect path.
     */
    private fun onFadeClicked(view: View) {
        if (TextUtils.isEmpty(clipFilePath)) {
            ToastUtils.show(this, "请拖动裁剪音频后在启用效果")
            viewBinding.checkboxFade.isChecked = false
            viewBinding.seekBarFadeIn.isEnabled = false
        } else if (viewBinding.checkboxFade.isChecked) {
            viewBinding.seekBarFadeIn.isEnabled = true
            applyEffect()
        } else {
            viewBinding.seekBarFadeIn.isEnabled = false
            effectFilePath = null
            viewBinding.seekBarFadeIn.progress = 50
            volumePercent = 50
        }
    }

    private fun setVolumePercent(percent: Int) {
        volumePercent = percent
    }

    /**
     * The dialog is shown only for selections over 120 seconds; shorter ones just dismiss any
     * dialog still showing.
     */
    private fun showProgressIfLong() {
        if (viewBinding.asvAudioSpectrum.durationSecond > 120) {
            progressDialog.show()
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss()
        }
    }

    /**
     * Called by the spectrum view when a drag ends, and once from onPlayerPrepared. The selection
     * is cut with stream copy (-acodec copy), from startTimeStr for durationSecond seconds; -y
     * overwrites the previous clip of the same name.
     */
    override fun onDragEnd(startProgress: Int, endProgress: Int) {
        if (processing) return
        processing = true
        onPlaybackToggled(true)

        mediaPlayer?.run {
            stop()
            reset()
            release()
            mediaPlayer = null
        }
        clipFilePath = FileHelper.getPath(this, "out") + sourceFile?.name
        FileHelper.createDir(clipFilePath)
        // Trimmed so no leading or trailing space turns into an empty argument when the command is
        // split.
        val startStr = viewBinding.asvAudioSpectrum.startTimeStr.trim()
        val duration = viewBinding.asvAudioSpectrum.durationSecond

        val command =
            String.format(
                "ffmpeg -y -i %s -vn -acodec copy -ss %s -t %d %s",
                sourceFile?.absolutePath,
                startStr,
                duration,
                clipFilePath,
            )
        val commands = command.split(" ").toTypedArray()
        showProgressIfLong()
        Logger.d(command)
        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(commands)
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // With fade on, the new clip is faded before it plays, so save takes the new
                    // selection; a fade asked for while the cut ran is made here too.
                    if (viewBinding.checkboxFade.isChecked && !destroyed) {
                        // Cleared first because applyEffect returns at once while processing is
                        // set.
                        processing = false
                        applyEffect()
                    } else onProcessingDone(true, null, clipFilePath)
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                }

                override fun onCancel() {
                    onProcessingDone(false, null, null)
                }

                override fun onError(message: String?) {
                    onProcessingDone(false, message, null)
                }
            })
    }

    /**
     * Only the labels move during a drag; no cut runs until the drag ends.
     */
    override fun onDragMove(startProgress: Int, endProgress: Int) {
        updateTimeLabels()
    }

    /**
     * True pauses, false resumes, and the spectrum's playing state is set to the opposite.
     */
    override fun onPlaybackToggled(pause: Boolean) {
        if (pause) mediaPlayer?.pause() else mediaPlayer?.start()
        viewBinding.asvAudioSpectrum.setAudioSpectrumProgressPlaying(!pause)
    }

    private fun updateProgress(progress: Int) {
        viewBinding.asvAudioSpectrum.setCurrentProgress(progress)
    }

    /**
     * The "cut" label shows the selection length, durationSecond converted to milliseconds for
     * formatMillis.
     */
    private fun updateTimeLabels() {
        viewBinding.tvTimeStart.text = viewBinding.asvAudioSpectrum.startTimeStr
        viewBinding.tvTimeEnd.text = viewBinding.asvAudioSpectrum.endTimeStr
        viewBinding.tvCurrentTime.text =
            "已裁剪：" + viewBinding.asvAudioSpectrum.formatMillis(viewBinding.asvAudioSpectrum.durationSecond * 1000)
    }

    /**
     * Runs on the main looper, so view changes from timer and executor threads arrive here.
     * Progress messages carry an Int in obj and are dropped once the screen is destroyed.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_PROGRESS_UPDATE -> if (!destroyed) {
                updateProgress(msg.obj as Int)
            }

            MSG_LOAD_DONE -> {
                progressDialog.dismiss()
                preparePreview()
            }

            MSG_LOAD_FAIL -> {
                progressDialog.dismiss()
                ToastUtils.show(this, "加载失败")
            }
        }
        return true
    }

    override val isFullScreen: Boolean
        get() = true

    /**
     * Clean-up order: stop the background work, free the player, drop queued messages, delete the
     * working copy, then mark the screen as destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        executorService.shutdown()
        timer.cancel()
        mediaPlayer?.run {
            stop()
            reset()
            release()
            mediaPlayer = null
        }
        handler?.removeCallbacksAndMessages(null)
        sourceFile?.delete()
        destroyed = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Records that playback was stopped here, so onResume resumes only what onPause paused.
     */
    override fun onPause() {
        super.onPause()
        paused = true
        onPlaybackToggled(true)
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            onPlaybackToggled(false)
        }
    }

    /**
     * Entry point for callers: the path is optional, and without it the bundled sample is edited.
     */
    companion object Launcher {
        const val INTENTARG_PATH = "file_path"

        private const val MSG_PROGRESS_UPDATE = 0x03
        private const val MSG_LOAD_DONE = 0x01
        private const val MSG_LOAD_FAIL = 0x02

        fun start(context: Activity, path: String?, requestCode: Int) {
            val intent = Intent(context, AudioEditableActivity::class.java)
            intent.putExtra(INTENTARG_PATH, path)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
