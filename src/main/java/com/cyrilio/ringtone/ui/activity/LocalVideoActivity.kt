/*
 * Lists the device's local videos in a RecyclerView, lets the user preview one through
 * RingtonePlayer broadcasts, and copies a chosen video into the ringtone storage path before
 * opening AudioEditableActivity. initView registers the playback receiver and binds the adapter.
 * Once storage permission is granted, it loads the list on a worker thread. Tapping a row's play
 * control toggles play or pause by broadcast and starts a 500 ms progress poll held in
 * timerDisposable, which onDestroy disposes along with unregistering the receiver. Tapping an item
 * rejects overlong videos, reuses an existing copy or copies the file on a worker thread, then
 * hands the path on and finishes.
 */
package com.cyrilio.ringtone.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import media.FileCopier
import app.ringtone.LocalMediaLoader
import app.ringtone.RingtoneFileManager
import com.cyrilio.ringtone.adapter.LocalVideoAdapter
import com.cyrilio.ringtone.databinding.ActivityLocalVideoBinding
import com.cyrilio.ringtone.entity.PermissionItem
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.mera.ringtone.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import common.PermissionCallback
import utils.ActivityHelper
import util.Logger
import util.ScreenUtils
import util.ToastUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class LocalVideoActivity : BaseActivity<ActivityLocalVideoBinding>() {

    /**
     * Holds the single active progress-polling subscription, which is replaced on each new play
     * and disposed in onDestroy.
     */
    private var timerDisposable: Disposable? = null

    private val adapter by lazy { LocalVideoAdapter(this) }

    /**
     * Built lazily on first show as a large spinner with a small centred label over it. It is
     * non-cancelable so the user can't dismiss it while a copy runs, and only dismissLoading
     * closes it.
     */
    private val loadingDialog: AlertDialog by lazy {
        val container = FrameLayout(this)
        val progressBar = ProgressBar(
            this, null, android.R.attr.progressBarStyleLarge
        )

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            // The 20 dp margin is converted to pixels so the spinner spacing scales with screen
            // density.
            val margin = ScreenUtils.dp2px(
                this@LocalVideoActivity,
                20F
            ).toInt()
            setMargins(margin, margin, margin, margin)
        }
        progressBar.layoutParams = params

        container.addView(progressBar)

        val textView = TextView(this).apply {
            text = "导入中..."
            textSize = 10F
            setTextColor(
                ContextCompat.getColor(
                    this@LocalVideoActivity,
                    android.R.color.black
                )
            )
            val textParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            layoutParams = textParams
        }

        container.addView(textView)

        AlertDialog.Builder(this).setView(container)
            .setCancelable(false).create()
    }

    // Clears the selected item when playback moves on to another ringtone
    private val mRingtoneReceiver by lazy {
        object : BroadcastReceiver() {

            override fun onReceive(
                context: Context?,
                intent: Intent?
            ) {
                intent?.run {
                    // Decides whether to clear the selection. Any unrelated action yields false,
                    // actionPlayNext counts only when its category extra is "LocalVideos", and
                    // actionPlayOther always counts. For example, a play-next broadcast for
                    // another category leaves the highlighted row alone.
                    when {
                        action != RingtonePlayer.actionPlayNext
                                && action != RingtonePlayer.actionPlayOther -> false

                        action == RingtonePlayer.actionPlayNext -> getStringExtra(
                            "param.ringtone.audio.category"
                        ) == "LocalVideos"

                        else -> true
                    }.takeIf { result -> result }?.run {
                        // -1 means no row is selected, and takeIf lets this run only when the when
                        // above yields true.
                        adapter.updateSelectedPosition(-1)
                    }
                }
            }
        }
    }

    override fun createViewBinding(): ActivityLocalVideoBinding {
        return ActivityLocalVideoBinding.inflate(
            layoutInflater
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so these two calls must stay paired for
        // the activity's lifetime.
        registerReceiver(
            mRingtoneReceiver,
            IntentFilter().apply {
                addAction(RingtonePlayer.actionPlayNext)
                addAction(RingtonePlayer.actionPlayOther)
            }
        )
        ActivityHelper.setup(this)
        viewBinding.rvVideoList.adapter = adapter
        viewBinding.rvVideoList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Videos load only after permission is granted. On denial the list stays as it is and a
        // toast explains why.
        requestStoragePermission {
            loadVideos()
        }
    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        // Tapping the already-selected row pauses playback and clears the selection. Tapping
        // another row selects it, broadcasts play with the category and path, and restarts polling
        // for that position.
        adapter.setPlayListener { pos, path ->

            adapter.apply {
                if (selectedPosition == pos) {
                    updateSelectedPosition(-1)
                    sendBroadcast(Intent(RingtonePlayer.actionPause))
                } else {
                    updateSelectedPosition(pos)
                    sendBroadcast(
                        Intent(RingtonePlayer.actionPlay)
                            .putExtra(
                                "param.ringtone.audio.category",
                                "LocalVideos"
                            )
                            .putExtra(
                                "param.ringtone.audio.url",
                                path
                            )
                    )
                    startProgressPolling(pos)
                }
            }
        }
        adapter.setItemClickListener {
            // Items whose duration exceeds 300_000 are rejected with a toast before the dialog
            // appears or any copy starts.
            if (it.duration > 300_000) {
                ToastUtils.show(
                    this@LocalVideoActivity,
                    "视频长度过长，目前仅支持 5 分钟内的视频提取"
                )
                return@setItemClickListener
            }

            loadingDialog.show()

            // The target path is derived from the item, so a video imported before maps to the
            // same file and the copy below is skipped.
            val targetPath = RingtoneFileManager.getVideoPath(
                this@LocalVideoActivity,
                it
            )

            val targetFile = File(targetPath)
            if (targetFile.exists()) {
                finishWithImport(targetPath)
                return@setItemClickListener
            }

            // Creates the destination directory only if it is missing, so FileCopier has somewhere
            // to write.
            targetFile.parentFile.takeIf { file -> !file.exists() }?.mkdirs()
            // The copy runs on a plain worker thread so large files don't block the UI, and the
            // callback reports success or failure.
            thread {
                FileCopier.copy(
                    it.path,
                    targetPath,
                    object : FileCopier.Callback {
                        override fun onSuccess() {
                            finishWithImport(
                                targetPath
                            )
                        }

                        override fun onFailure() {
                            dismissLoading()
                            // The failure toast is posted to the UI thread because this callback
                            // may arrive on the copy thread.
                            runOnUiThread {
                                ToastUtils.show(
                                    this@LocalVideoActivity,
                                    "导入过程出错啦~"
                                )
                            }
                        }
                    }
                )

            }
        }
    }

    override val isFullScreen: Boolean
        get() = true

    /**
     * Pausing playback, unregistering the receiver and disposing the poll together stop the work
     * this screen started.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendBroadcast(Intent(RingtonePlayer.actionPause))
        unregisterReceiver(mRingtoneReceiver)
        timerDisposable?.dispose()
        timerDisposable = null
    }

    private fun dismissLoading() {
        // The guard lets both the success and failure paths call this without dismissing a dialog
        // that isn't showing.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Stops any preview and passes the imported file to AudioEditableActivity with request code
     * 10086. It then finishes this screen so the editor replaces it.
     */
    private fun finishWithImport(
        targetPath: String
    ) {
        dismissLoading()
        sendBroadcast(Intent(RingtonePlayer.actionStop))
        AudioEditableActivity.start(
            this,
            targetPath,
            10086
        )
        finish()
    }

    private fun loadVideos() {
        thread {
            // Loading runs on a worker thread, and only the adapter and empty-text updates go back
            // through runOnUiThread.
            val list = LocalMediaLoader.loadLocalVideos(this)
            runOnUiThread {
                adapter.resetData(list)
                // The empty text is shown exactly when the loaded list has no entries.
                viewBinding.emptyText.visibility = if (list.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun hasPermission(permission: String): Boolean {
        // Before API 23, permissions are granted at install, so this returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestStoragePermission(callback: () -> Unit) {
        // Collects missing permissions. Both storage permissions are requested together if either
        // one is absent.
        val items = arrayListOf<PermissionItem>()
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            || !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            items.add(
                PermissionItem(
                    getString(R.string.permission_storage_title),
                    getString(R.string.permission_storage_description),
                    arrayListOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    )
                )
            )
        }
        // With nothing missing, the callback runs at once and no dialog is shown.
        if (items.isNotEmpty()) {
            PermissionDialog.newInstance(items, true).apply {
                setGrantListener(object : PermissionCallback {
                    override fun onGranted() {
                        callback.invoke()
                    }

                    override fun onDenied(deniedPermissions: MutableList<String>) {
                        ToastUtils.show(
                            this@LocalVideoActivity,
                            "缺少存储空间权限，无法搜索本地视频"
                        )
                    }
                })
            }.showSafely(supportFragmentManager, "permission")
        } else {
            callback.invoke()
        }
    }

    // Refreshes the playing item's progress bar every 500 ms
    private fun startProgressPolling(position: Int) {
        // Disposing the previous poll first ensures only one timer writes to rows at a time.
        timerDisposable?.dispose()
        timerDisposable = null
        // playbackPosition is reset to 0 so the new row's bar starts at zero rather than showing the
        // last track's value.
        RingtonePlayer.playbackPosition = 0
        // An interval starting at 0 fires immediately and then every 500 ms. onBackpressureDrop
        // discards ticks the main thread hasn't consumed yet.
        timerDisposable = Flowable.interval(0L, 500L, TimeUnit.MILLISECONDS)
            .onBackpressureDrop()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewBinding.rvVideoList.layoutManager?.run {
                        // headerCount shifts the adapter position to the layout position. If the
                        // row is scrolled off-screen, findViewByPosition returns null and that
                        // tick does nothing.
                        findViewByPosition(adapter.headerCount + position)
                            ?.findViewById<SeekBar>(R.id.sbSongProgress)
                            ?.progress = RingtonePlayer.playbackPosition
                    }
                },
                { Logger.log("==error==$it") }
            )
    }
}
