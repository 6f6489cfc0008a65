/*
 * Shows one category's ringtones as a paged list under a header image, previews them by
 * broadcasting to a player, and downloads a chosen ringtone before setting it, editing it or just
 * saving it. A tap on a row sends a play broadcast and starts polling the player's position to
 * animate that row. The set, edit and download buttons go through permission checks into
 * downloadRingtoneFile, which downloads in a coroutine and posts a DownloadSucceedEvent that
 * onDownloadEvent handles. The pendingRingtone, downloadOnly and editAfterDownload fields carry
 * the chosen action across that asynchronous gap. A broadcast receiver keeps the selected row in
 * step with the player.
 */
package com.cyrilio.ringtone.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import api.RingtoneApi
import com.cyrilio.ringtone.adapter.RingtoneAdapter
import com.cyrilio.ringtone.databinding.ActivityRingtoneListBinding
import com.cyrilio.ringtone.entity.DownloadSucceedEvent
import com.cyrilio.ringtone.entity.PermissionItem
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import com.cyrilio.ringtone.entity.ringtone.RingtoneInfo
import com.cyrilio.ringtone.ui.widget.FoldView
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.cyrilio.ringtone.ui.widget.RingtoneHeaderView
import com.cyrilio.ringtone.ui.widget.SetRingtoneDialogFragment
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.mera.ringtone.R
import app.download.DownloadHelper
import event.EventBus
import common.PermissionCallback
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ringtone.RingtoneFileManager
import app.ringtone.RingtoneStore
import utils.StatusBarUtil
import util.ScreenUtils
import util.Logger
import util.ToastUtils
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Delegating to MainScope makes every launch here run on the main dispatcher, and the cancel()
 * call in onDestroy cancels any download still running.
 */
class RingtoneListActivity : BaseActivity<ActivityRingtoneListBinding>(), CoroutineScope by MainScope() {

	companion object {
		/**
		 * The three extras are read back by key in initView: "category" drives the API query,
		 * "name" the title and "simg" the header image.
		 */
		fun start(context: Context, categoryId: String, categoryName: String, categoryImg: String) {
			val intent = Intent(context, RingtoneListActivity::class.java)
			intent.putExtra("category", categoryId)
			intent.putExtra("name", categoryName)
			intent.putExtra("simg", categoryImg)
			context.startActivity(intent)
		}
	}

	private val TAG by lazy { RingtoneListActivity::class.java.simpleName }
	private val adapter by lazy { RingtoneAdapter(this, arrayListOf()) }
	/**
	 * Built on first use and reused for every download. It cannot be cancelled by the user, so
	 * only dismissDownloadDialog closes it.
	 */
	private val downloadDialog: AlertDialog by lazy {
		val frameLayout = FrameLayout(this)
		val progressBar =
			ProgressBar(this, null, android.R.attr.progressBarStyleLarge).apply {
				layoutParams =
					FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT
					).apply {
						gravity = Gravity.CENTER
						val padding = ScreenUtils.dp2px(context, 20f).toInt()
						setMargins(padding, padding, padding, padding)
					}
			}
		frameLayout.addView(progressBar)
		val textView = TextView(this).apply {
			text = "下载中..."
			textSize = 10f
			setTextColor(ContextCompat.getColor(context, android.R.color.black))
			layoutParams =
				FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT
				).apply {
					gravity = Gravity.CENTER
				}
		}
		frameLayout.addView(textView)
		AlertDialog.Builder(this)
			.setView(frameLayout)
			.setCancelable(false)
			.create()
	}
	/**
	 * Below Android M the positive button only dismisses, because the write-settings screen exists
	 * only from M on.
	 */
	private val writeSettingsDialog: AlertDialog by lazy {
		AlertDialog.Builder(this)
			.setTitle("权限申请")
			.setMessage("设置铃声需要读取系统设置权限，请去授权")
			.setPositiveButton("去授权") { dialog, _ ->
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					val intent = Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
					intent.data = Uri.parse("package:${this@RingtoneListActivity.packageName}")
					this@RingtoneListActivity.startActivity(intent)
				}
				dialog.dismiss()
			}
			.setNegativeButton("暂不授权") { dialog, _ -> dialog.dismiss() }
			.setCancelable(false)
			.create()
	}

	/**
	 * Each action code picks a follow-up: 65281 opens the editor, 65282, 65283 and 65284/65285 set
	 * the ringtone, alarm or notification sound from the public file, and 65286 opens contacts
	 * once contact permissions are granted. A null ringtone does nothing.
	 */
	private val setRingtoneDialog: SetRingtoneDialogFragment by lazy {
		SetRingtoneDialogFragment().apply {
			setListener { ringtone, actionNo ->
				when (actionNo) {
					65281 -> ringtone?.let { openRingtoneEditor(it) }
					65282 -> ringtone?.let {
						RingtoneStore.setRingtone(
							requireContext(), RingtoneManager.TYPE_RINGTONE,
							RingtoneFileManager.getRingtonePublicPath(requireContext(), it), it.title
						)
					}
					65283 -> ringtone?.let {
						RingtoneStore.setRingtone(
							requireContext(), RingtoneManager.TYPE_ALARM,
							RingtoneFileManager.getRingtonePublicPath(requireContext(), it), it.title
						)
					}
					65284, 65285 -> ringtone?.let {
						RingtoneStore.setRingtone(
							requireContext(), RingtoneManager.TYPE_NOTIFICATION,
							RingtoneFileManager.getRingtonePublicPath(requireContext(), it), it.title
						)
					}
					65286 -> ringtone?.let {
						checkContactsPermission { ContactsActivity.startWithRingtone(this@RingtoneListActivity, it) }
					}
				}
			}
		}
	}

	/**
	 * Holds the current page request so a newer load can dispose of an older one.
	 */
	private var loadDisposable: Disposable? = null
	private var headerView: RingtoneHeaderView? = null

	private var category = ""
	/**
	 * Zero-based page number, reset to 0 on refresh and increased on each load-more.
	 */
	private var pageIndex = 0
	/**
	 * Stays 0 until the header is laid out, so until then the title shows at any scroll offset of
	 * 0 or more.
	 */
	private var headerHeight = 0

	/**
	 * The ringtone whose download is in flight. onDownloadEvent acts only when an event's id
	 * matches it.
	 */
	private var pendingRingtone: RingtoneData? = null

	/**
	 * When true, a finished download only reports the saved path.
	 */
	private var downloadOnly = false

	/**
	 * When true, a finished download opens the editor instead of the set-ringtone dialog. Both
	 * flags false means the set-ringtone flow.
	 */
	private var editAfterDownload = false

	private var progressDisposable: Disposable? = null

	/**
	 * Stops a play-next broadcast from being handled again while one is still being processed.
	 */
	private var autoSwitching = false

	override fun initView(savedInstanceState: Bundle?) {
		StatusBarUtil.translucentStatusBar(this)

		// Registered here and unregistered in onDestroy. The lazy receiver is created on this
		// first use.
		registerReceiver(mNextRingtoneReceiver, IntentFilter().apply {
			addAction(RingtonePlayer.actionPlayNext)
			addAction(RingtonePlayer.actionPlayOther)
			addAction(RingtonePlayer.actionPlay)
			addAction(RingtonePlayer.actionStop)
		})

		val name = intent.getStringExtra("name")
		val headImg = intent.getStringExtra("simg")
		category = intent.getStringExtra("category") ?: ""

		viewBinding.tvRingtoneTitle.text = name
		viewBinding.rvRingtoneList.adapter = adapter
		viewBinding.rvRingtoneList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
		viewBinding.rvRingtoneList.setHasFixedSize(true)

		val header = RingtoneHeaderView(this).loadImage(headImg ?: "")
		adapter.addHeaderView(header)
		// Measured just before the first draw, because height is 0 until layout. The scroll
		// listener uses half of it as the threshold.
		header.doOnPreDraw { headerHeight = header.height }
		headerView = header

		loadRingtones(pageIndex)
	}

	override fun createViewBinding() = ActivityRingtoneListBinding.inflate(layoutInflater)

	override val isFullScreen: Boolean
		get() = true

	override fun initData() {
		// Download callbacks post these events. The subscription is removed by EventBus.unregister
		// in onDestroy.
		EventBus.subscribe(
			this,
			DownloadSucceedEvent::class.java,
			Consumer<DownloadSucceedEvent> { onDownloadEvent(it) },
			Consumer<Throwable> { Log.e(TAG, "send download rx", it) }
		)
	}

	/**
	 * Move the downloaded temp file to its target path and continue with the pending action.
	 */
	private fun onDownloadEvent(event: DownloadSucceedEvent) {
		// A failed event closes the dialog and clears downloadOnly and editAfterDownload.
		if (!event.succeed) {
			ToastUtils.show(this, "下载失败")
			downloadOnly = false
			editAfterDownload = false
			dismissDownloadDialog()
			return
		}
		val ringtone = pendingRingtone
		// Events for any other id skip the copy, but the dialog below is still dismissed.
		if (ringtone != null && TextUtils.equals(ringtone.id, event.id)) {
			val tempFile = File(RingtoneFileManager.getRingtonePrivatePath(this, ringtone))
			val targetFile = File(RingtoneFileManager.getRingtonePublicPath(this, ringtone))
			// The copy result drives the follow-up action. Code 0 means success. When
			// downloadOnly is true, the user only sees the saved path. Otherwise the editor or
			// the set-ringtone dialog opens, depending on editAfterDownload.
			RingtoneFileManager.copyFile(this, tempFile, targetFile) { code ->
				if (code == 0) {
					if (!downloadOnly) {
						if (editAfterDownload) {
							openRingtoneEditor(ringtone)
						} else {
							showSetRingtoneDialog(ringtone)
						}
					} else {
						ToastUtils.show(this, "下载歌曲成功，请查看" + targetFile.absolutePath)
					}
				} else {
					ToastUtils.show(this, if (!downloadOnly && !editAfterDownload) "设置铃声出错" else "下载出错")
				}
			}
			downloadOnly = false
			editAfterDownload = false
			tempFile.delete()
		}
		dismissDownloadDialog()
	}

	override fun initListeners() {
		viewBinding.ivBack.setOnClickListener { finish() }

		// Tapping the selected row again clears the selection and pauses. Any other row becomes
		// selected and starts its preview. For example, tapping row 2 twice plays and then pauses
		// it.
		adapter.setOnItemClickListener { position, _ ->
			val url = adapter.data?.get(position)?.audiourl
			if (adapter.selectedIndex == position) {
				adapter.updateSelectedPosition(-1)
				sendStopBroadcast()
			} else {
				adapter.updateSelectedPosition(position)
				showFoldProgress(position)
				sendPlayPreviewBroadcast(url, category)
			}
		}

		adapter.setOnSetRingtoneListener { ringtone ->
			requestStoragePermission(
				{
					// Setting a system ringtone needs write-settings access from M on. Without it
					// the user is sent to grant it and nothing is downloaded.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
						writeSettingsDialog.show()
					} else {
						downloadRingtone(ringtone)
					}
				}, {})
		}

		adapter.setOnEditListener { ringtone ->
			editAfterDownload = true
			requestStoragePermission(
				{ downloadRingtoneFile(ringtone) }, { editAfterDownload = false })
		}

		// Same as the edit listener, but this flag selects the plain download flow.
		adapter.setOnDownloadListener { ringtone ->
			downloadOnly = true
			requestStoragePermission(
				{ downloadRingtoneFile(ringtone) }, { downloadOnly = false })
		}

		viewBinding.rvRingtoneList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			private var scrolled = 0

			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				// Accumulates dy into the current offset. With a header height of 400, the title,
				// status bar and dark back icon appear once the offset reaches 200.
				scrolled += dy
				viewBinding.tvRingtoneTitle.visibility =
					if (scrolled < headerHeight / 2) View.INVISIBLE else View.VISIBLE
				viewBinding.vStatusBar.visibility =
					if (scrolled < headerHeight / 2) View.INVISIBLE else View.VISIBLE
				viewBinding.ivBack.setImageResource(if (scrolled < headerHeight / 2) R.drawable.ic_back_white_24dp else R.drawable.ic_back_black_24dp)
			}
		})

		viewBinding.srlRingtoneList.setOnRefreshListener {
			// Refresh reloads page 0, which replaces the list, and clears the selection and
			// playback. The spinner is closed at once, without waiting for the request.
			pageIndex = 0
			loadRingtones(0)
			it.finishRefresh()
			adapter.updateSelectedPosition(-1)
			sendStopBroadcast()
		}

		viewBinding.srlRingtoneList.setOnLoadMoreListener {
			// The page number advances before the request. An empty result marks the end in
			// dispatchLoadResult.
			pageIndex++
			loadRingtones(pageIndex)
			it.finishLoadMore()
		}
	}

	/**
	 * Unregisters the receiver, stops playback and cancels both subscriptions and the downloads, so
	 * no callbacks touch this activity after it is destroyed.
	 */
	override fun onDestroy() {
		super.onDestroy()
		unregisterReceiver(mNextRingtoneReceiver)
		sendBroadcast(Intent(RingtonePlayer.actionPause))
		loadDisposable?.dispose()
		loadDisposable = null
		progressDisposable?.dispose()
		progressDisposable = null
		EventBus.unregister(this)
		cancel()
	}

	/**
	 * download a ringtone file
	 */
	private fun downloadRingtone(ringtoneData: RingtoneData) {
		// A non-empty public file counts as already downloaded and goes straight to the
		// set-ringtone dialog. Otherwise any empty file is recreated and the download runs with
		// both flags false.
		val file = File(RingtoneFileManager.getRingtonePublicPath(this, ringtoneData))
		if (!file.parentFile.exists()) file.parentFile.mkdirs()
		if (file.exists() && file.length() > 0) {
			showSetRingtoneDialog(ringtoneData)
		} else {
			if (file.delete()) {
				file.createNewFile()
			}
			downloadRingtoneFile(ringtoneData)
		}
	}

	/**
	 * send ringtone control action
	 */
	private fun sendPlayPreviewBroadcast(url: String?, category: String?) {
		val intent = Intent(RingtonePlayer.actionPlay)
		intent.putExtra("param.ringtone.audio.url", url)
		intent.putExtra("param.ringtone.audio.category", category)
		sendBroadcast(intent)
	}

	private fun sendStopBroadcast() = sendBroadcast(Intent(RingtonePlayer.actionPause))

	/**
	 * show set ringtone dialog
	 */
	private fun showSetRingtoneDialog(ringtone: RingtoneData) {
		setRingtoneDialog
			.setRingtone(ringtone)
			.showSafely(supportFragmentManager, "ringtone")
	}

	/**
	 * Load ringtone list categories data
	 */
	private fun loadRingtones(pageIndex: Int) {
		// Disposing of the previous request means only the latest page's result reaches
		// dispatchLoadResult.
		loadDisposable?.dispose()
		loadDisposable = null
		loadDisposable = RingtoneApi.getRingtoneList(category, pageIndex)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ dispatchLoadResult(pageIndex, it) }, { Log.e(TAG, "loadRingtones", it) })
	}

	/**
	 * Dispatch loading ringtone result to views.
	 */
	private fun dispatchLoadResult(pageIndex: Int, result: RingtoneInfo) {
		Logger.log(result)
		// Page 0 replaces the list and later pages append. A null data value becomes an empty list.
		if (pageIndex == 0) {
			adapter.resetData(result.data ?: ArrayList())
		} else {
			// An empty later page tells the refresh layout there is no more data, so load-more
			// stops.
			if (result.data.isNullOrEmpty()) {
				viewBinding.srlRingtoneList.finishLoadMoreWithNoMoreData()
			} else {
				adapter.addData(result.data ?: ArrayList())
			}
		}
	}

	/**
	 * Dismiss the downloading dialog if it is showing
	 */
	private fun dismissDownloadDialog() {
		if (downloadDialog.isShowing) downloadDialog.dismiss()
	}

	/**
	 * download ringtone file
	 */
	private fun downloadRingtoneFile(ringtone: RingtoneData) {
		// Both flows check the public path, which is where onDownloadEvent copies the finished
		// file.
		val filePath = RingtoneFileManager.getRingtonePublicPath(this, ringtone)
		// In the download flow, a non-empty target file ends the flow with a toast and no download.
		// In the "edit" flow, a non-empty file opens the editor straight away.
		if (downloadOnly && File(filePath).length() > 0) {
			ToastUtils.show(this, "歌曲已经存在")
			downloadOnly = false
			return
		}

		if (editAfterDownload && File(filePath).length() > 0) {
			openRingtoneEditor(ringtone)
			editAfterDownload = false
			return
		}

		// From here on the dialog stays up until onDownloadEvent or a failed temp-file delete
		// dismisses it.
		downloadDialog.show()
		val tempFilePath = RingtoneFileManager.getRingtonePrivatePath(this, ringtone)
		val tempFile = File(tempFilePath)
		if (tempFile.exists()) {
			if (!tempFile.delete()) dismissDownloadDialog()
		}
		// Set before the download starts so the event posted on completion can be matched by id.
		pendingRingtone = ringtone

		val storedFile = File(RingtoneFileManager.getRingtonePrivatePath(this, ringtone))
		// The private temp file is recreated empty with its parent folders so the download writes
		// into a fresh file.
		if (storedFile.parentFile?.exists() != true) storedFile.parentFile?.mkdirs()
		if (storedFile.exists()) storedFile.delete()
		storedFile.createNewFile()
		// Failure and success both post a DownloadSucceedEvent, so onDownloadEvent always runs and
		// clears the dialog.
		launch {
			DownloadHelper.value.simpleDownload {
				downloadUrl = ringtone.audiourl
				storedFilePath = storedFile.absolutePath
				onDownloadFailed = { EventBus.post(DownloadSucceedEvent(ringtone.id, false)) }
				onDownloadFinished = { EventBus.post(DownloadSucceedEvent(ringtone.id, true)) }
			}
		}
	}

	private fun openRingtoneEditor(ringtone: RingtoneData) {
		// This broadcast also reaches this activity's own receiver, which clears the selection and
		// pauses playback before the editor opens.
		sendBroadcast(Intent(RingtonePlayer.actionPlayOther))
		AudioEditableActivity.start(
			this,
			RingtoneFileManager.getRingtonePublicPath(this, ringtone),
			10086
		)
	}

	/**
	 * Below M, permissions are granted at install time, so the check always passes there.
	 */
	private fun hasPermission(permission: String): Boolean =
		Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
				ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

	private fun checkContactsPermission(grantedAction: () -> Unit) {
		val permissions = arrayListOf<PermissionItem>()
		// Read and write are asked together. If either is missing, both go into one dialog item.
		if (!hasPermission(Manifest.permission.READ_CONTACTS) || !hasPermission(Manifest.permission.WRITE_CONTACTS)) {
			permissions.add(
				PermissionItem(
					getString(R.string.permission_contacts_title),
					getString(R.string.permission_contacts_description),
					arrayListOf(
						Manifest.permission.READ_CONTACTS,
						Manifest.permission.WRITE_CONTACTS
					)
				)
			)
		}
		if (permissions.isNotEmpty()) {
			// Only a grant runs the action. A denial just shows a toast.
			val dialog = PermissionDialog.newInstance(permissions, true)
			dialog.setGrantListener(object : PermissionCallback {
				override fun onDenied(deniedPermissions: MutableList<String>) {
					ToastUtils.show(
						this@RingtoneListActivity,
						dialog.getString(R.string.permission_contacts_denied)
					)
				}

				override fun onGranted() {
					grantedAction()
				}
			})
			dialog.showSafely(supportFragmentManager, "permission")
		} else {
			grantedAction()
		}
	}

	private fun requestStoragePermission(grantedAction: () -> Unit, deniedAction: () -> Unit) {
		val permissions = arrayListOf<PermissionItem>()
		// Write and read storage are requested as a pair. If both are already held, the action
		// runs at once without a dialog.
		if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			permissions.add(
				PermissionItem(
					getString(R.string.permission_storage_title),
					getString(R.string.permission_storage_description),
					arrayListOf(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
					)
				)
			)
		}
		if (permissions.isNotEmpty()) {
			val dialog = PermissionDialog.newInstance(permissions, true)
			dialog.setGrantListener(object : PermissionCallback {
				override fun onDenied(deniedPermissions: MutableList<String>) {
					// Runs the caller's cleanup first, such as clearing downloadOnly or
					// editAfterDownload, so a denied request leaves no mode set.
					deniedAction()
					ToastUtils.show(
						this@RingtoneListActivity,
						dialog.getString(R.string.permission_storage_denied)
					)
				}

				override fun onGranted() {
					grantedAction()
				}
			})
			dialog.showSafely(supportFragmentManager, "permission")
		} else {
			grantedAction()
		}
	}

	/**
	 * Reacts to player broadcasts. Play-next advances within this category, and play-other, stop
	 * and plays from other categories clear this list's selection.
	 */
	private val mNextRingtoneReceiver by lazy {
		object : BroadcastReceiver() {
			override fun onReceive(context: Context?, intent: Intent?) {
				when (intent?.action) {
					RingtonePlayer.actionPlayNext -> {
						// Only play-next broadcasts tagged with this activity's category advance
						// this list.
						if (TextUtils.equals(
								category,
								intent.getStringExtra("param.ringtone.audio.category")
							)
						) {
							if (autoSwitching) return
							val ringtones = adapter.data
							if (ringtones.isNullOrEmpty()) return
							autoSwitching = true
							val curPosition = adapter.selectedIndex
							// Wraps to the first row after the last. With 5 items, index 4 goes to
							// 0, and a cleared selection of -1 goes to 0.
							val nextPosition = if (curPosition >= adapter.data!!.size - 1) 0
							else curPosition + 1
							// Tells the player which URL to play next, then moves the selection
							// and progress polling to that row.
							val sendIntent = Intent(RingtonePlayer.actionNext)
							sendIntent.putExtra(
								"param.ringtone.next.audio.url",
								adapter.data?.get(nextPosition)?.audiourl
							)
							sendBroadcast(sendIntent)
							adapter.updateSelectedPosition(nextPosition)
							showFoldProgress(nextPosition)
							autoSwitching = false
						}
					}

					RingtonePlayer.actionPlayOther -> {
						adapter.updateSelectedPosition(-1)
						sendStopBroadcast()
					}

					RingtonePlayer.actionPlay -> {
						// A play broadcast from this category is this list's own preview and is
						// ignored. One from another category clears the selection here.
						if (TextUtils.equals(
								category,
								intent.getStringExtra("param.ringtone.audio.category")
							)
						) return
						adapter.updateSelectedPosition(-1)
					}

					RingtonePlayer.actionStop -> {
						sendStopBroadcast()
						adapter.updateSelectedPosition(-1)
					}
				}
			}
		}
	}

	private fun showFoldProgress(position: Int) {
		progressDisposable?.dispose()
		progressDisposable = null
		// Resets the shared playback position so the new row's progress starts at zero.
		RingtonePlayer.playbackPosition = 0

		//  only for progress animation of fold view
		progressDisposable = Flowable.interval(0L, 500L, TimeUnit.MILLISECONDS)
			.onBackpressureDrop()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				val layoutManager = viewBinding.rvRingtoneList.layoutManager
				if (layoutManager != null) {
					// The item's view is looked up at header count plus data position. When the
					// row is scrolled off screen, the lookup returns null and the tick does nothing.
					val foldView = layoutManager.findViewByPosition(adapter.headerCount + position)
						?.findViewById<FoldView>(R.id.fvRingtone)
					foldView?.setRingtoneProgress(RingtonePlayer.playbackPosition)
				}
			}, { Logger.log("==error==$it") })
	}
}
