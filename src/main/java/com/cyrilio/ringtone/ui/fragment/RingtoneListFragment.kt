/*
 * Shows one paged list of ringtones, loaded either by category or by search keyword, and lets the
 * user preview, download, edit or set each one. Playback is controlled only through broadcasts:
 * the list sends play and pause intents and listens for the player's next, play, other and stop
 * actions to keep its selected row in step. Downloads write to a private path in a coroutine, and
 * the result comes back as a DownloadSucceedEvent. The event handler then copies the file to the
 * public path and acts on the isDownloading and isEditAfterDownload flags. Those flags are set
 * before any storage permission prompt and are cleared on every finishing path.
 */
package com.cyrilio.ringtone.ui.fragment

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import api.RingtoneApi
import event.EventBus
import common.PermissionCallback
import app.download.DownloadHelper
import app.ringtone.RingtoneFileManager
import app.ringtone.RingtoneStore
import util.ScreenUtils
import util.Logger
import util.ToastUtils
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.adapter.RingtoneAdapter
import com.cyrilio.ringtone.databinding.FragmentRingtoneListBinding
import com.cyrilio.ringtone.entity.DownloadSucceedEvent
import com.cyrilio.ringtone.entity.PermissionItem
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import com.cyrilio.ringtone.ui.activity.AudioEditableActivity
import com.cyrilio.ringtone.ui.activity.ContactsActivity
import com.cyrilio.ringtone.ui.activity.SearchActivity
import com.cyrilio.ringtone.ui.widget.FoldView
import com.cyrilio.ringtone.ui.widget.IndexHeaderView
import com.cyrilio.ringtone.ui.widget.PermissionDialog
import com.cyrilio.ringtone.ui.widget.SetRingtoneDialogFragment
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.dallaza.base.android.kotlin.baseviews.BaseFragment
import com.mera.ringtone.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, backed by a MainScope that onDestroy cancels.
 */
class RingtoneListFragment : BaseFragment<FragmentRingtoneListBinding>(), CoroutineScope {

    /**
     * Borrowed lazily from the MainScope below, so launches on this scope run on the main
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext by lazy { coroutineScope.coroutineContext }

    private val TAG by lazy { RingtoneListFragment::class.java.simpleName }
    /**
     * Starts empty; fetchIndex and fetchSearch fill it through resetData on page 0 and addData on
     * later pages.
     */
    private val adapter by lazy {
        RingtoneAdapter(
            requireContext(),
            ArrayList()
        )
    }
    /**
     * Cancelled in onDestroy, which ends any download coroutine still running.
     */
    private val coroutineScope = MainScope()
    /**
     * Built once, on first show: a large spinner with a small centered text over it, in a dialog
     * the user cannot cancel. dismissDownloadDialog checks isShowing, so calling it twice is
     * harmless.
     */
    private val downloadDialog by lazy {
        val frameLayout = FrameLayout(requireContext())
        val pbLoadingView = ProgressBar(
            requireContext(),
            null,
            android.R.attr.progressBarStyleLarge
        )
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        val margin = ScreenUtils.dp2px(requireContext(), 20f).toInt()
        layoutParams.setMargins(margin, margin, margin, margin)
        pbLoadingView.layoutParams = layoutParams
        frameLayout.addView(pbLoadingView)
        val tvLoadingText = TextView(requireContext())
        tvLoadingText.text = "下载中..."
        tvLoadingText.textSize = 10f
        tvLoadingText.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))
        val textLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        tvLoadingText.layoutParams = textLayoutParams
        frameLayout.addView(tvLoadingText)
        AlertDialog.Builder(requireContext())
            .setView(frameLayout)
            .setCancelable(false)
            .create()
    }
    /**
     * Shown by checkWriteSettingsAndSet when the app cannot write system settings on API 23+. The
     * positive button opens that system screen for this package. Nothing here resumes the set
     * request afterwards.
     */
    private val permissionDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle("权限申请")
            .setMessage("设置铃声需要读取系统设置权限，请去授权")
            .setPositiveButton("去授权") { dialog, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requireActivity().startActivity(
                        Intent(
                            Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + requireActivity().packageName)
                        )
                    )
                }
                dialog.dismiss()
            }.setNegativeButton("暂不授权") { dialog, _ ->
                dialog.dismiss()
            }.setCancelable(false)
            .create()
    }
    /**
     * One dialog instance, reused by showSetRingtoneDialog; the listener receives the chosen
     * ringtone and a which code.
     */
    private val setRingtoneDialog by lazy {
        SetRingtoneDialogFragment().apply {
            // A null ringtone does nothing in every branch, and an unmatched code falls through
            // without effect. The set branches read the public path, which exists here because the
            // dialog only opens once that file is present.
            setListener { ringtone, which ->
                when (which) {
                    65281 -> ringtone?.let {
                        openAudioEditor(it)
                    }
                    65282 -> ringtone?.let {
                        val audioPath = RingtoneFileManager.getRingtonePublicPath(
                            requireContext(),
                            it
                        )
                        RingtoneStore.setRingtone(
                            requireContext(),
                            RingtoneManager.TYPE_RINGTONE,
                            audioPath,
                            it.title
                        )
                    }
                    65283 -> ringtone?.let {
                        val audioPath = RingtoneFileManager.getRingtonePublicPath(
                            requireContext(),
                            it
                        )
                        RingtoneStore.setRingtone(
                            requireContext(),
                            RingtoneManager.TYPE_ALARM,
                            audioPath,
                            it.title
                        )
                    }
                    // Both codes set the same notification type.
                    65284, 65285 -> ringtone?.let {
                        val audioPath = RingtoneFileManager.getRingtonePublicPath(
                            requireContext(),
                            it
                        )
                        RingtoneStore.setRingtone(
                            requireContext(),
                            RingtoneManager.TYPE_NOTIFICATION,
                            audioPath,
                            it.title
                        )
                    }
                    // Opening the contacts screen waits for contacts permission; the context null
                    // check covers a fragment detached while the permission dialog was up.
                    65286 -> ringtone?.let {
                        requestContactsPermission {
                            this@RingtoneListFragment.context?.let { c -> ContactsActivity.startWithRingtone(c, it) }
                        }
                    }
                }
            }
        }
    }
    /**
     * Set only by newCategoryInstance; absent arguments give false.
     */
    private val isInMainHome: Boolean by lazy { arguments?.getBoolean("inMainHome") ?: false }

    // A random suffix keeps the broadcast category unique to this fragment instance
    private val category by lazy {
        // Example: "12" becomes "12" plus 32 hex characters (a UUID without dashes), 34 in total.
        // This suffixed value travels in play broadcasts, so only this instance matches its own
        // sign. A blank or missing id gives "", which puts the fragment in search mode.
        val sign = arguments?.getString("category") ?: ""
        "$sign${UUID.randomUUID().toString().replace("-", "")}".run {
            if (sign.isBlank()) "" else this
        }
    }
    private val keyword by lazy { arguments?.getString("keyword") ?: "" }
    /**
     * Registered in initView and unregistered in onDestroy, so it only acts while the fragment
     * lives.
     */
    private val nextRingtoneReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    RingtonePlayer.actionPlayNext -> {
                        val sign = intent.getStringExtra("param.ringtone.audio.category")
                        // Play-next is handled only if this list sent the current sign. That means
                        // the category is set and equals the sign, or the keyword is set, equals
                        // the sign and no auto-advance is in progress. Anything else returns
                        // early.
                        if ((category.isBlank()
                                    || !TextUtils.equals(category, sign))
                            && (keyword.isBlank()
                                    || !TextUtils.equals(keyword, sign)
                                    || isAutoPlaying)
                        ) return

                        val dataList = adapter.dataList
                        if (dataList.isNullOrEmpty()) {
                            return
                        }
                        isAutoPlaying = true
                        val position = adapter.selectedIndex
                        // Wraps to the first item after the last. With 5 items, selected 4 gives 0
                        // and selected 2 gives 3.
                        val nextPosition = if (position < dataList.size - 1) {
                            position + 1
                        } else 0
                        // The next URL goes to the player before the row is selected, and the
                        // progress poll is then restarted for the new row.
                        requireContext().sendBroadcast(Intent(RingtonePlayer.actionNext).apply {
                            putExtra(
                                "param.ringtone.next.audio.url",
                                adapter.dataList?.get(nextPosition)?.audiourl
                            )
                        })
                        adapter.updateSelectedPosition(nextPosition)
                        startProgressUpdate(nextPosition)
                        isAutoPlaying = false
                    }
                    // Another screen started playback, so this list clears its selection and
                    // pauses the player.
                    RingtonePlayer.actionPlayOther -> {
                        adapter.updateSelectedPosition(-1)
                        sendStopBroadcast()
                    }
                    // A play broadcast carrying another list's sign clears this list's selection.
                    // A list with neither category nor keyword never clears here.
                    RingtonePlayer.actionPlay -> {
                        val sign = intent.getStringExtra("param.ringtone.audio.category")
                        if ((category.isNotBlank()
                                    && !TextUtils.equals(category, sign))
                            || (keyword.isNotBlank()
                                    && !TextUtils.equals(keyword, sign))
                        ) adapter.updateSelectedPosition(-1)
                    }
                    // Pauses the player and clears the selected row.
                    RingtonePlayer.actionStop -> {
                        sendStopBroadcast()
                        adapter.updateSelectedPosition(-1)
                    }
                }
            }
        }
    }

    /**
     * Zero-based page for fetchIndex and fetchSearch; refresh resets it and load-more increments
     * it.
     */
    private var page = 0
    private var fetchDisposable: Disposable? = null
    private var progressDisposable: Disposable? = null

    /**
     * The ringtone of the latest download; onDownloadSucceed acts only on an event whose id
     * matches it.
     */
    private var currentRingtone: RingtoneData? = null
    private var headerView: IndexHeaderView? = null
    private var headerHeight = 0
    /**
     * True for a plain download, which ends in a toast with the saved path. isEditAfterDownload
     * instead opens the editor. With both false, the download came from the set flow and ends in
     * the set dialog.
     */
    private var isDownloading = false
    private var isEditAfterDownload = false

    /**
     * Held true only while play-next advances, so a keyword-matched play-next arriving meanwhile
     * is ignored.
     */
    private var isAutoPlaying = false

    /**
     * The receiver is registered before any fetch, so broadcasts can update the list as soon as
     * data arrives. A category picks the index mode, with the search bar and banner header on the
     * home list. Otherwise a keyword picks search, and with neither nothing is loaded.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireContext().registerReceiver(
            nextRingtoneReceiver,
            IntentFilter().apply {
                addAction(RingtonePlayer.actionPlayNext)
                addAction(RingtonePlayer.actionPlayOther)
                addAction(RingtonePlayer.actionPlay)
                addAction(RingtonePlayer.actionStop)
            })
        viewBinding.rvRingtoneList.adapter = adapter
        viewBinding.rvRingtoneList.setHasFixedSize(true)
        if (category.isNotBlank()) {
            fetchIndex(page)
            if (isInMainHome) {
                // The home list shows the search bar, which opens the search screen.
                viewBinding.searchMess.visibility = View.VISIBLE
                viewBinding.tvSearch.setOnClickListener { startActivity(SearchActivity::class.java) }
                val header = IndexHeaderView(requireContext())
                adapter.addHeaderView(header)
                // The header's height is only known after layout, so it is read just before the
                // first draw.
                header.doOnPreDraw {
                    headerHeight = header.height
                }
                headerView = header
            }
        } else if (keyword.isNotBlank()) {
            fetchSearch(page)
        }
    }

    /**
     * The error callback only logs; EventBus.unregister in onDestroy ends this subscription.
     */
    override fun initData() {
        EventBus.subscribe(
            this,
            DownloadSucceedEvent::class.java, {
                onDownloadSucceed(it)
            }, {
                onDownloadError(it)
            }
        )
    }

    override fun initListeners() {
        // Tapping the selected row stops playback and clears it; tapping any other row selects it,
        // restarts the poll and asks the player to play.
        adapter.setOnItemClickListener { position, _ ->
            val target = adapter.dataList?.get(position) ?: return@setOnItemClickListener
            if (adapter.selectedIndex == position) {
                adapter.updateSelectedPosition(-1)
                sendStopBroadcast()
            } else {
                adapter.updateSelectedPosition(position)
                startProgressUpdate(position)
                // The sign is the category when set and the keyword otherwise, which is what the
                // receiver compares against.
                sendPlayBroadcast(target.audiourl, category.run {
                    if (isBlank()) keyword else this
                })
            }
        }
        // Denial needs no cleanup here because no flag was set for the set flow.
        adapter.setOnSetRingtoneListener {
            requestStoragePermission({
                checkWriteSettingsAndSet(it)
            }, {

            })
        }
        // The flag is set before the prompt, so downloadRingtone and the event handler see the
        // edit flow; denial clears it.
        adapter.setOnEditListener {
            isEditAfterDownload = true
            requestStoragePermission({
                downloadRingtone(it)
            }, {
                isEditAfterDownload = false
            })
        }
        // The flag is set before the prompt for the same reason; denial clears it.
        adapter.setOnDownloadListener {
            isDownloading = true
            requestStoragePermission({
                downloadRingtone(it)
            }, {
                isDownloading = false
            })
        }
        viewBinding.srlRingtone.setOnRefreshListener {
            this@RingtoneListFragment.onHeaderRefresh(it)
        }
        viewBinding.srlRingtone.setOnLoadMoreListener {
            this@RingtoneListFragment.onFooterLoadMore(it)
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentRingtoneListBinding =
        FragmentRingtoneListBinding.inflate(inflater, container, false)

    /**
     * Called only when the event stream itself errors; failed downloads arrive as events with
     * succeed false instead.
     */
    private fun onDownloadError(t: Throwable) {
        Log.e(TAG, "send download rx", t)
    }

    /**
     * A failed download resets both flags and closes the spinner. A success copies the private
     * file to the public path, then the flags choose editor, set dialog or path toast.
     */
    private fun onDownloadSucceed(event: DownloadSucceedEvent) {
        if (!event.succeed) {
            ToastUtils.show(RingtoneApplication.instance, "下载失败")
            isDownloading = false
            isEditAfterDownload = false
            dismissDownloadDialog()
            return
        }
        // Events for any other ringtone skip the copy and only close the spinner.
        currentRingtone?.also { ringtone ->
            if (TextUtils.equals(ringtone.id, event.id)) {
                val privateFile = File(RingtoneFileManager.getRingtonePrivatePath(requireContext(), ringtone))
                val publicFile = File(RingtoneFileManager.getRingtonePublicPath(requireContext(), ringtone))
                RingtoneFileManager.copyFile(
                    requireContext(),
                    privateFile,
                    publicFile
                ) { code ->
                    Logger.log(code)
                    val context = RingtoneApplication.instance
                    // The copy result code 0 counts as success; any other code gives a toast whose
                    // wording depends on whether this was the set flow.
                    if (code == 0) {
                        if (!isDownloading) {
                            if (isEditAfterDownload) {
                                openAudioEditor(ringtone)
                            } else {
                                showSetRingtoneDialog(ringtone)
                            }
                        } else {
                            ToastUtils.show(context, "下载歌曲成功，请查看${publicFile.absolutePath}")
                        }
                    } else {
                        val message = if (!isDownloading && !isEditAfterDownload) {
                            "设置铃声出错"
                        } else "下载出错"
                        ToastUtils.show(context, message)
                    }
                }
                // Flags are reset and the private file is deleted right after copyFile is called,
                // not inside its callback.
                isDownloading = false
                isEditAfterDownload = false
                privateFile.delete()
            }
        }
        dismissDownloadDialog()
    }

    /**
     * Reloads page 0 of the current mode and the banner. The refresh indicator finishes at once
     * instead of waiting for the response. Any playing item is then stopped and deselected.
     */
    private fun onHeaderRefresh(refreshLayout: RefreshLayout) {
        page = 0
        if (category.isNotBlank()) {
            fetchIndex(page)
        } else if (keyword.isNotBlank()) {
            fetchSearch(page)
        }
        headerView?.loadBanner()
        refreshLayout.finishRefresh()
        adapter.updateSelectedPosition(-1)
        sendStopBroadcast()
    }

    /**
     * The page grows before the request; an empty later page marks the list as having no more data
     * inside the fetch callbacks.
     */
    private fun onFooterLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        if (category.isNotBlank()) {
            fetchIndex(page)
        } else if (keyword.isNotBlank()) {
            fetchSearch(page)
        }
        refreshLayout.finishLoadMore()
    }

    /**
     * Runtime permissions only exist from API 23 (M), so older devices always report granted.
     */
    private fun hasPermission(permission: String) =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else {
            ContextCompat.checkSelfPermission(requireContext(), permission) ==
                    PackageManager.PERMISSION_GRANTED
        }

    /**
     * Only reached after storage permission; a missing write-settings permission shows the dialog
     * instead of downloading.
     */
    private fun checkWriteSettingsAndSet(data: RingtoneData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !Settings.System.canWrite(requireContext())
        ) {
            permissionDialog.show()
        } else {
            prepareRingtone(data)
        }
    }

    /**
     * A non-empty public file goes straight to the set dialog. A missing or empty one leads to a
     * download, with both flags false, so the event handler opens the set dialog afterwards.
     */
    private fun prepareRingtone(data: RingtoneData) {
        val publicPath = RingtoneFileManager.getRingtonePublicPath(requireContext(), data)
        val publicFile = File(publicPath)
        if (!publicFile.parentFile.exists()) {
            publicFile.parentFile.mkdirs()
        }
        if (publicFile.exists() && publicFile.length() > 0) {
            showSetRingtoneDialog(data)
        } else {
            // A new empty file is created only when an existing one was deleted; a missing file
            // stays missing until the copy writes it.
            if (publicFile.delete()) {
                publicFile.createNewFile()
            }
            downloadRingtone(data)
        }
    }

    private fun downloadRingtone(data: RingtoneData) {
        // For a plain download, a non-empty public file ends the request with a toast and no
        // network call.
        if (isDownloading) {
            val publicPath =
                RingtoneFileManager.getRingtonePublicPath(requireContext(), data)
            val publicFile = File(publicPath)
            if (publicFile.length() > 0) {
                ToastUtils.show(RingtoneApplication.instance, "歌曲已经存在")
                isDownloading = false
                return
            }
        }
        // For the edit flow, a non-empty public file opens the editor directly and skips the
        // download.
        if (isEditAfterDownload) {
            val publicPath =
                RingtoneFileManager.getRingtonePublicPath(requireContext(), data)
            val publicFile = File(publicPath)
            if (publicFile.length() > 0) {
                openAudioEditor(data)
                isEditAfterDownload = false
                return
            }
        }
        // From here a download always runs; the spinner stays up until onDownloadSucceed dismisses
        // it.
        downloadDialog.show()
        val privateFile = File(RingtoneFileManager.getRingtonePrivatePath(requireContext(), data))
        if (privateFile.exists()) {
            if (!privateFile.delete())
                dismissDownloadDialog()
        }
        // Recorded before the download starts, so the event handler can match the result by id.
        currentRingtone = data
        val storedPath = RingtoneFileManager.getRingtonePrivatePath(requireContext(), data)
        val storedFile = File(storedPath)
        val storedDir = storedFile.parentFile
        if (storedDir == null || !storedDir.exists()) {
            storedDir?.mkdirs()
        }
        // The target is truncated to a fresh empty file before the downloader writes to it.
        storedFile.run {
            if (exists()) delete()
            createNewFile()
        }

        // Runs on the main-scoped coroutine. Both outcomes only post a DownloadSucceedEvent, so
        // all follow-up work happens in onDownloadSucceed.
        coroutineScope.launch {
            DownloadHelper.value.simpleDownload {
                downloadUrl = data.audiourl
                storedFilePath = storedFile.absolutePath
                onDownloadFailed = {
                    EventBus.post(
                        DownloadSucceedEvent(
                            data.id,
                            false
                        )
                    )
                }
                onDownloadFinished = {
                    EventBus.post(
                        DownloadSucceedEvent(
                            data.id,
                            true
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends play-other first, which this fragment's own receiver also handles by clearing its
     * selection and pausing. It then opens the editor on the public copy.
     */
    private fun openAudioEditor(data: RingtoneData) {
        requireContext().sendBroadcast(Intent(RingtonePlayer.actionPlayOther))
        val audioPath = RingtoneFileManager.getRingtonePublicPath(requireContext(), data)
        AudioEditableActivity.start(requireActivity(), audioPath, 10086)
    }

    /**
     * Carries the URL to play and the sign that lists compare in their receivers.
     */
    private fun sendPlayBroadcast(url: String, category: String) {
        requireContext().sendBroadcast(Intent(RingtonePlayer.actionPlay)
            .apply {
                putExtra("param.ringtone.audio.url", url)
                putExtra("param.ringtone.audio.category", category)
            })
    }

    // Odd positions first, then even ones, each walked from the end of the list
    private fun reorderRingtones(list: List<RingtoneData>): ArrayList<RingtoneData> {
        // Example: [a, b, c, d, e] gives leftList [d, b] and rightList [e, c, a], so the result is
        // [d, b, e, c, a]. An empty list returns empty.
        val reorderList = ArrayList<RingtoneData>()
        val leftList = ArrayList<RingtoneData>()
        val rightList = ArrayList<RingtoneData>()
        for (index in list.indices.reversed()) {
            if (index % 2 == 0) rightList.add(list[index])
            else leftList.add(list[index])
        }
        reorderList.addAll(leftList)
        reorderList.addAll(rightList)
        return reorderList
    }

    /**
     * Read and write contacts are asked for together in one dialog item. Action runs at once when
     * both are held, or after a grant; denial does nothing.
     */
    private fun requestContactsPermission(action: () -> Unit) {
        val items = ArrayList<PermissionItem>()
        if (!hasPermission(
                Manifest.permission.READ_CONTACTS
            ) || !hasPermission(Manifest.permission.WRITE_CONTACTS)
        ) {
            items.add(
                PermissionItem(
                    "访问通讯录权限",
                    "给指定联系人设置铃声需要该权限",
                    arrayListOf(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                    )
                )
            )
        }
        if (items.isNotEmpty()) {
            PermissionDialog.newInstance(items, true)
                .apply {
                    setGrantListener(object : PermissionCallback {
                        override fun onDenied(deniedPermissions: MutableList<String>) {

                        }

                        override fun onGranted() {
                            action()
                        }
                    })
                }.showSafely(childFragmentManager, "permission")
        } else {
            action()
        }
    }

    /**
     * Same pattern for storage. Denied runs the caller's cleanup and then shows a toast, so
     * callers that set a flag clear it there.
     */
    private fun requestStoragePermission(
        granted: () -> Unit, denied: () -> Unit
    ) {
        val items = ArrayList<PermissionItem>()
        if (!hasPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) || !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            items.add(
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
        if (items.isNotEmpty()) {
            PermissionDialog.newInstance(items, true)
                .apply {
                    setGrantListener(object : PermissionCallback {
                        override fun onDenied(deniedPermissions: MutableList<String>) {
                            denied()
                            ToastUtils.show(
                                RingtoneApplication.instance,
                                RingtoneApplication.instance.getString(R.string.permission_storage_denied)
                            )
                        }

                        override fun onGranted() {
                            granted()
                        }
                    })
                }.showSafely(childFragmentManager, "permission")
        } else {
            granted()
        }
    }

    /**
     * Any earlier index or search request is disposed first, so only the latest page's response
     * reaches the adapter.
     */
    private fun fetchIndex(page: Int) {
        fetchDisposable?.dispose()
        fetchDisposable = null
        // Strip the 32-character UUID suffix to get the original category id
        val category = category.substring(0, category.length - 32)
        // The stripped id is the value passed to newCategoryInstance.
        fetchDisposable = RingtoneApi.indexRingtones(category, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On page 0, every list replaces its data, so a refresh shows the first page once.
                if (page == 0) {
                    // The home list copies the page into a new ArrayList before resetting the
                    // adapter; other lists hand the list over directly.
                    if (isInMainHome) {
                        val dataList = ArrayList<RingtoneData>()
                        if (RingtoneApplication.isFakeRingtoneEnabled) {
                            dataList.addAll(reorderRingtones(it.data ?: ArrayList()))
                        } else {
                            dataList.addAll(it.data ?: ArrayList())
                        }
                        adapter.resetData(dataList)
                    } else {
                        if (RingtoneApplication.isFakeRingtoneEnabled) {
                            adapter.resetData(reorderRingtones(it.data ?: ArrayList()))
                        } else {
                            adapter.resetData(it.data ?: ArrayList())
                        }
                    }
                } else {
                    // An empty or null later page stops further load-more attempts; otherwise the
                    // page is appended, reordered first when the fake-ringtone switch is on.
                    if (it.data.isNullOrEmpty()) viewBinding.srlRingtone.finishLoadMoreWithNoMoreData()
                    else {
                        if (RingtoneApplication.isFakeRingtoneEnabled) {
                            adapter.addData(reorderRingtones(it.data ?: ArrayList()))
                        } else {
                            adapter.addData(it.data ?: ArrayList())
                        }
                    }
                }
            }, {
                Log.e(TAG, "fetchIndex", it)
            })
    }

    /**
     * Mirrors fetchIndex for the keyword, without the home-list branch, and shares
     * fetchDisposable, so a search request replaces any pending one.
     */
    private fun fetchSearch(page: Int) {
        fetchDisposable?.dispose()
        fetchDisposable = null
        fetchDisposable = RingtoneApi.searchRingtones(keyword, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (page == 0) {
                    if (RingtoneApplication.isFakeRingtoneEnabled) {
                        adapter.resetData(reorderRingtones(it.data ?: ArrayList()))
                    } else {
                        adapter.resetData(it.data ?: ArrayList())
                    }
                } else {
                    if (it.data.isNullOrEmpty()) viewBinding.srlRingtone.finishLoadMoreWithNoMoreData()
                    else {
                        if (RingtoneApplication.isFakeRingtoneEnabled) {
                            adapter.addData(reorderRingtones(it.data ?: ArrayList()))
                        } else {
                            adapter.addData(it.data ?: ArrayList())
                        }
                    }
                }
            }, {
                Log.e(TAG, "fetchSearch", it)
            })
    }

    /**
     * The receiver is removed before the stop broadcast, so this fragment does not react to its
     * own pause. Requests, the poll, the header, the event subscription and downloads are then
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(nextRingtoneReceiver)
        sendStopBroadcast()
        fetchDisposable?.dispose()
        fetchDisposable = null
        progressDisposable?.dispose()
        progressDisposable = null
        headerView?.destroy()
        EventBus.unregister(this)
        coroutineScope.cancel()
    }

    /**
     * Sets the ringtone on the shared dialog before showing it, so the listener receives the
     * current item.
     */
    private fun showSetRingtoneDialog(data: RingtoneData?) {
        setRingtoneDialog
            .setRingtone(data)
            .showSafely(childFragmentManager, "rings")
    }

    /**
     * Sends a pause action, not a stop; the receiver does not listen for pause.
     */
    private fun sendStopBroadcast() {
        requireContext().sendBroadcast(
            Intent(RingtonePlayer.actionPause)
        )
    }

    private fun dismissDownloadDialog() {
        if (downloadDialog.isShowing) downloadDialog.dismiss()
    }

    /**
     * Only one progress poll runs at a time. The old one is disposed, and this poll is held in
     * progressDisposable.
     */
    private fun startProgressUpdate(position: Int) {
        progressDisposable?.dispose()
        progressDisposable = null
        // Resets the shared playback position so the new row's bar starts from zero.
        RingtonePlayer.playbackPosition = 0
        progressDisposable =
            Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .share()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val listView = viewBinding.rvRingtoneList
                    val layoutManager = listView.layoutManager

                    if (layoutManager != null) {
                        val itemView =
                            layoutManager.findViewByPosition(position + adapter.headerCount)
                        val foldView = itemView?.findViewById<View>(R.id.fvRingtone) as? FoldView
                        foldView?.setRingtoneProgress(RingtonePlayer.playbackPosition)
                    }
                }, {
                    Logger.log("==error==${it}")
                })
    }

    companion object {
        /**
         * The category id becomes the prefix of the suffixed category, and inMainHome adds the
         * search bar and banner header.
         */
        fun newCategoryInstance(categoryId: String, inMainHome: Boolean = false): RingtoneListFragment {
            return RingtoneListFragment().apply {
                arguments = Bundle().apply {
                    putString("category", categoryId)
                    putBoolean("inMainHome", inMainHome)
                }
            }
        }

        /**
         * Leaves category unset, so initView picks search mode for this keyword.
         */
        fun newSearchInstance(keyword: String): RingtoneListFragment {
            return RingtoneListFragment().apply {
                arguments = Bundle().apply {
                    putString("keyword", keyword)
                }
            }
        }
    }
}
