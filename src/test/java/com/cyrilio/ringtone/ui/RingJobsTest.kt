/*
 * Drives the ring actions end to end through real activities and fragments under Robolectric.
 * Rings come from TestServer and play through the app-wide RingtonePlayer, whose shadow player is
 * inspected. Downloads land in the public Music folder, and DeviceMediaStore and a contacts
 * provider record what gets set. The helpers open a list, wait for its rings, scroll to a row,
 * open it and click an action on it, idling the main looper after each step so posted work runs.
 * Dialog fragments are found by tag, permission requests are answered by hand, and write-settings
 * access is switched through AppOpsManager.
 */
package com.cyrilio.ringtone.ui

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.download.HttpRequester
import app.download.createHttpClient
import app.ringtone.PolyphonicConfigHelper
import app.util.PrefUtils
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.adapter.RingtoneAdapter
import com.cyrilio.ringtone.ui.activity.ContactsActivity
import com.cyrilio.ringtone.ui.activity.FakeRingtoneActivity
import com.cyrilio.ringtone.ui.activity.MainActivity
import com.cyrilio.ringtone.ui.activity.OnlineRingtoneActivity
import com.cyrilio.ringtone.ui.activity.RingtoneListActivity
import com.cyrilio.ringtone.ui.activity.SplashActivity
import com.cyrilio.ringtone.ui.fragment.RingtoneListFragment
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.mera.ringtone.R
import config.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.RingtoneServer
import testing.DeviceMediaStore
import testing.TestServer
import testing.newPlayerProcess
import testing.waitFor
import java.io.File
import java.io.IOException
import java.time.Duration

/**
 * The ring jobs on a FoldView (preview, download, set, contact, share, ring pages), run from the
 * home list as MainActivity creates it and from RingtoneListActivity, on rings of the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RingJobsTest {

    /** The device's contacts, sorted by name, and the ringtone each one has (lookup key = phone). */
    class Contacts : ContentProvider() {
        /**
         * The list order sets the ids: index i is each person's contact_id.
         */
        private val people = listOf("李雷" to "13800000001", "Lucy" to "13800000002", "王芳" to "13800000003")
        /**
         * Kept public so a test can read what update wrote; only the third number starts out with
         * a ringtone.
         */
        val ringtones = hashMapOf("13800000003" to "file:///storage/emulated/0/Music/%E6%98%9F%E7%A9%BA_1016.aac")
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) = when {
            // Phone-lookup URIs end in the number, and an unknown number gets one row holding a
            // null ringtone.
            uri.pathSegments[0] == "phone_lookup" -> MatrixCursor(arrayOf("custom_ringtone")).apply { addRow(arrayOf(ringtones[uri.lastPathSegment])) }
            "filter" in uri.pathSegments -> MatrixCursor(arrayOf("contact_id", "lookup")).apply {
                // Filter queries match the number in the last segment and answer with its index as
                // contact_id and the number as lookup key.
                people.forEachIndexed { i, (_, phone) -> if (phone == uri.lastPathSegment) addRow(arrayOf(i, phone)) }
            }
            else -> MatrixCursor(arrayOf("display_name", "sort_key", "contact_id", "data1")).apply {
                people.forEachIndexed { i, (name, phone) -> addRow(arrayOf(name, name, i, phone)) }
            }
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            // The third path segment is taken as the lookup key, which is the phone number, so the
            // new ringtone is stored under the number; one row is always reported changed.
            ringtones[uri.pathSegments[2]] = values!!.getAsString("custom_ringtone")
            return 1
        }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Registered as the test instance is built, before any activity starts; fileOf maps a default
     * ringtone URI back to its file.
     */
    private val media = DeviceMediaStore.register()
    /**
     * Both storage permissions, granted together by the tests that download.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun newProcess() {
        TestServer.start(app)
        newPlayerProcess()
    }

    @After
    fun answerAsTheCatalogue() {
        // Put back after every test so that a test switching to fake answers does not carry over
        // into the next one.
        RingtoneServer.answerFake(false)
        RingtoneApplication.isFakeRingtoneEnabled = false
    }

    private fun home(start: Intent? = null): Triple<MainActivity, RingtoneListFragment, RecyclerView> {
        // setup() takes the activity through to resumed; start, when given, is the intent the
        // splash produced.
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        // The home list is the first RingtoneListFragment among the activity's fragments, and the
        // cast fails the test if none is there.
        val list = main.supportFragmentManager.fragments.first { it is RingtoneListFragment } as RingtoneListFragment
        return Triple(main, list, rings(list.requireView()))
    }

    /** RingtoneListActivity as the home banner opens it. */
    private fun ringList(main: MainActivity): RecyclerView {
        // start only records the intent on main; the ring list is then built as a new activity
        // from nextStartedActivity.
        RingtoneListActivity.start(main, "244937", "新歌榜", "")
        return rings(Robolectric.buildActivity(RingtoneListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().window.decorView)
    }

    /** The list's rings, once loaded; the device knows each one's audio at its URL. */
    private fun rings(root: View): RecyclerView {
        val rv = root.findViewById<RecyclerView>(R.id.rvRingtoneList)
        // The wait lasts until the adapter holds more than one item, and only then is its data
        // read.
        waitFor { rv.adapter!!.itemCount > 1 }
        (rv.adapter as RingtoneAdapter).data!!.forEach {
            // Each ring's URL is registered with its duration in milliseconds so the shadow player
            // can prepare it and complete it after that long.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.audiourl), ShadowMediaPlayer.MediaInfo(it.duration.toInt() * 1000, 0))
        }
        return rv
    }

    private fun row(rv: RecyclerView, index: Int): View {
        // Adapter positions include the header rows, so the data index is shifted by headerCount.
        val position = index + (rv.adapter as RingtoneAdapter).headerCount
        // Scrolling and idling lay the row out; findViewByPosition gives null for a row off
        // screen, which would fail the !! below.
        rv.scrollToPosition(position)
        looper.idle()
        return rv.layoutManager!!.findViewByPosition(position)!!
    }

    private fun tap(rv: RecyclerView, index: Int) {
        row(rv, index).performClick()
        looper.idle()
    }

    /** Taps the ring unless it is open, then the action on its FoldView. */
    private fun act(rv: RecyclerView, index: Int, action: Int) {
        // Tapping an open ring closes it (selectedIndex -1), so the tap is skipped when that ring
        // is already selected.
        if (selected(rv) != index) tap(rv, index)
        row(rv, index).findViewById<View>(action).performClick()
        looper.idle()
    }

    private fun selected(rv: RecyclerView) = (rv.adapter as RingtoneAdapter).selectedIndex
    private fun ring(rv: RecyclerView, index: Int) = (rv.adapter as RingtoneAdapter).data!![index]
    /**
     * The app's single RingtonePlayer keeps its MediaPlayer in a private field, which is read by
     * reflection to get its shadow.
     */
    private fun player() = shadowOf(RingtonePlayer::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(RingtoneApplication.player) as MediaPlayer)
    /**
     * Playing means the player is STARTED and its source is exactly this URL.
     */
    private fun playing(url: String) = player().state == State.STARTED && player().dataSource == DataSource.toDataSource(url)
    /**
     * The latest toast's text, or null when none has been shown since the last reset.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun music(name: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name)
    /**
     * Write-settings access follows the app-op mode for this uid and package: MODE_ALLOWED grants
     * it and MODE_ERRORED denies it.
     */
    private fun writeSettings(mode: Int) =
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)
    private fun click(fragments: FragmentManager, tag: String, button: Int) {
        // Dialog fragments are added asynchronously, so the wait lasts until the tagged fragment
        // has a view before its button is clicked.
        waitFor { fragments.findFragmentByTag(tag)?.view != null }
        fragments.findFragmentByTag(tag)!!.requireView().findViewById<View>(button).performClick()
        looper.idle()
    }

    /** Answers the app's last permission request as the user does in the system dialog. */
    private fun answer(activity: Activity, granted: Boolean) {
        // The app must already have launched the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        val request = shadowOf(activity).lastRequestedPermission
        // Granting in the shadow app as well makes the app's later permission checks agree with
        // the answer.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 })
        looper.idle()
    }

    @Test
    fun previewPlaysTheTappedRingWithProgressThenTheNextWrappingAndStopsOnASecondTap() {
        // A main screen that went away (as on rotation) leaves the app's player working.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        val (_, _, rv) = home()
        // Ring 5 is chosen so that ring 0 scrolls off screen, as checked below.
        tap(rv, 5)
        assertEquals(5, selected(rv))
        assertTrue(playing(ring(rv, 5).audiourl))

        looper.idleFor(Duration.ofSeconds(2))
        val progress = row(rv, 5).findViewById<SeekBar>(R.id.sbRingtoneProgress)
        waitFor { progress.progress >= 2000 }
        // Progress is in milliseconds; after 2 s it is at least 2000, and truncated to whole
        // seconds it is exactly 2000.
        assertEquals(2000, progress.progress / 1000 * 1000)

        // Ring 0's row is off screen when playback moves on to it; shown again, its bar follows the player.
        assertNull(rv.layoutManager!!.findViewByPosition((rv.adapter as RingtoneAdapter).headerCount))
        // Idling through ring 5's whole duration ends it, and play moves on to ring 0.
        looper.idleFor(Duration.ofSeconds(ring(rv, 5).duration.toLong()))
        assertEquals(0, selected(rv))
        assertTrue(playing(ring(rv, 0).audiourl))
        val first = row(rv, 0).findViewById<SeekBar>(R.id.sbRingtoneProgress)
        looper.idleFor(Duration.ofSeconds(2))
        // The bar of a row that has just been shown again catches up with the player's raw
        // position.
        waitFor { first.progress == player().currentPositionRaw }
        assertEquals(player().currentPositionRaw, first.progress)

        // Tapping the open ring closes it and pauses the player.
        tap(rv, 0)
        assertEquals(-1, selected(rv))
        assertEquals(State.PAUSED, player().state)
    }

    @Test
    fun previewWithoutNetworkToastsAndStops() {
        val (_, _, rv) = home()
        // With no active network, the tap must toast, select nothing and leave the player idle.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap(rv, 1)
        assertEquals("当前网络不可用，请检查网络", toast())
        assertEquals(-1, selected(rv))
        assertEquals(State.IDLE, player().state)
    }

    @Test
    fun downloadSavesTheRingInMusicOnceAndNamesIt() {
        shadowOf(app).grantPermissions(*storage)
        val (_, _, rv) = home()
        // The saved file is named title_id.aac in the public Music folder.
        val file = music("${ring(rv, 1).title}_${ring(rv, 1).id}.aac")
        act(rv, 1, R.id.llDownload)
        // The download runs asynchronously, so the toast marks its end.
        waitFor { toast() != null }
        assertEquals("下载歌曲成功，请查看${file.absolutePath}", toast())
        assertTrue(file.length() > 44)

        // A second download of the same ring finds the file and only toasts.
        act(rv, 1, R.id.llDownload)
        assertEquals("歌曲已经存在", toast())
    }

    @Test
    fun downloadWithoutStoragePermissionAsksAndADenialToasts() {
        val (main, list, rv) = home()
        act(rv, 1, R.id.llDownload)
        // Without storage permission, the "permission" dialog comes first, and its grant button
        // starts the system request.
        click(list.childFragmentManager, "permission", R.id.grant_permissions)
        answer(main, granted = false)
        assertEquals(app.getString(R.string.permission_storage_denied), toast())
        // A denial leaves no file behind.
        assertTrue(music("${ring(rv, 1).title}_${ring(rv, 1).id}.aac").exists().not())
    }

    @Test
    fun aStorageAnswerThatReachesTheMainScreenAfterItIsRecreatedIsTakenQuietly() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = screen.get().supportFragmentManager.fragments.first { it is RingtoneListFragment } as RingtoneListFragment
        act(rings(list.requireView()), 1, R.id.llDownload)
        click(list.childFragmentManager, "permission", R.id.grant_permissions)
        val request = shadowOf(screen.get()).lastRequestedPermission
        // The screen turns while the system dialog asks; the answer reaches the new screen.
        screen.recreate()
        // A default IntArray is all zeros, so every permission is reported granted to a screen
        // whose fragments are new.
        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        looper.idle()
        // The check is only that the new screen takes the answer without finishing.
        assertTrue(!screen.get().isFinishing)
    }

    /** Downloads meet no network while block runs. */
    private fun offline(block: () -> Unit) {
        // The shared HttpRequester's private client field is swapped by reflection.
        val client = HttpRequester::class.java.getDeclaredField("client").apply { isAccessible = true }
        // An interceptor that always throws makes every request fail with an IOException before
        // any connection is made.
        client.set(HttpRequester.value, createHttpClient().newBuilder().addInterceptor { throw IOException("no network") }.build())
        try {
            block()
        } finally {
            // The client is restored in finally, even when block fails, so later requests get a
            // normal client.
            client.set(HttpRequester.value, createHttpClient())
        }
    }

    @Test
    fun aFailedDownloadLeavesTheNextSetToFetchTheRingAndOfferTheSetDialog() {
        shadowOf(app).grantPermissions(*storage)
        fun failThenSet(rings: RecyclerView, index: Int, fragments: FragmentManager, tag: String) {
            // Resetting toasts means the wait below sees only this download's result.
            ShadowToast.reset()
            offline {
                act(rings, index, R.id.llDownload)
                waitFor { toast() == "下载失败" }
            }
            assertEquals("下载失败", toast())
            // After the failed download, the set action fetches the ring itself; the file then
            // exists and the set dialog opens.
            act(rings, index, R.id.llMobileRing)
            waitFor { fragments.findFragmentByTag(tag) != null }
            assertNotNull(fragments.findFragmentByTag(tag))
            assertTrue(music("${ring(rings, index).title}_${ring(rings, index).id}.aac").length() > 44)
        }
        // In the home list, then in a ring list, on rings that no other test fetches.
        val (main, list, home) = home()
        // The home list's set dialog lives in the list fragment's child manager under the tag
        // "rings".
        failThenSet(home, 5, list.childFragmentManager, "rings")
        val rv = ringList(main)
        // In the ring list the set dialog lives in the activity's own manager under the tag
        // "ringtone".
        failThenSet(rv, 3, (rv.context as FragmentActivity).supportFragmentManager, "ringtone")
    }

    @Test
    fun setFetchesTheRingOnceThenSetsRingtoneAlarmAndNotification() {
        shadowOf(app).grantPermissions(*storage)
        // Write settings are denied first, so the first set asks for access through a dialog.
        writeSettings(AppOpsManager.MODE_ERRORED)
        val (main, list, rv) = home()
        act(rv, 2, R.id.llMobileRing)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("设置铃声需要读取系统设置权限，请去授权", ask.findViewById<TextView>(android.R.id.message)!!.text)
        // The positive button opens the system write-settings screen for this package.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        writeSettings(AppOpsManager.MODE_ALLOWED)
        // One round each for ringtone, alarm and notification, the same ring each time.
        for ((button, type) in listOf(R.id.tvSetMobileCall to RingtoneManager.TYPE_RINGTONE,
            R.id.tvSetAlarm to RingtoneManager.TYPE_ALARM, R.id.tvSetNotification to RingtoneManager.TYPE_NOTIFICATION)) {
            act(rv, 2, R.id.llMobileRing)
            // From the second round on the file already exists, so the dialog must be present
            // right after the tap, with no wait.
            if (type != RingtoneManager.TYPE_RINGTONE) assertNotNull(list.childFragmentManager.findFragmentByTag("rings"))
            click(list.childFragmentManager, "rings", button)
            // The default URI for the type maps back through the media store to a file whose name
            // equals the ring's title.
            assertEquals(ring(rv, 2).title, media.fileOf(RingtoneManager.getActualDefaultRingtoneUri(app, type)!!).name)
        }
        // After a second of looper time, the main screen's success dialog must be showing.
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(main.successDialog.dialog!!.isShowing)
    }

    @Test
    fun contactChosenInTheSetDialogGetsTheRingAsItsRingtone() {
        shadowOf(app).grantPermissions(*storage)
        // The provider is created under the contacts authority and kept so its ringtones map can
        // be read at the end.
        val contacts = Robolectric.buildContentProvider(Contacts::class.java).create(ContactsContract.AUTHORITY).get()
        val (main, list, rv) = home()
        act(rv, 3, R.id.llMobileRing)
        click(list.childFragmentManager, "rings", R.id.tvSetForSpecial)
        // Choosing a contact needs a permission first, which is granted here.
        click(list.childFragmentManager, "permission", R.id.grant_permissions)
        answer(main, granted = true)

        // The contacts screen is built from the intent the main screen started.
        val screen = Robolectric.buildActivity(ContactsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val people = screen.findViewById<RecyclerView>(R.id.rvContactList)
        waitFor { people.adapter!!.itemCount > 0 }
        looper.idle()
        // Collects every TextView's text in a row depth first, so a row reads as its texts joined
        // by spaces.
        fun texts(v: View): List<CharSequence> = if (v is TextView) listOf(v.text) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf()
        val rows = (0 until people.adapter!!.itemCount).map { people.findViewHolderForAdapterPosition(it)!!.itemView }
        // Header rows L and W come before their contacts; a contact with no ringtone shows 未设置,
        // and 王芳 shows the title taken from its ringtone file.
        assertEquals(listOf("L", "李雷 13800000001 未设置", "Lucy 13800000002 未设置", "W", "王芳 13800000003 星空"),
            rows.map { texts(it).joinToString(" ") })

        // With write settings denied, tapping a contact fails with a toast.
        writeSettings(AppOpsManager.MODE_ERRORED)
        rows[1].performClick()
        assertEquals("设置铃声失败", toast())
        writeSettings(AppOpsManager.MODE_ALLOWED)
        rows[1].performClick()
        assertEquals("设置铃声成功", toast())
        // The contact's ringtone becomes the file URI of the downloaded ring, stored under the
        // number by the provider's update.
        assertEquals(Uri.fromFile(music("${ring(rv, 3).title}_${ring(rv, 3).id}.aac")).toString(), contacts.ringtones["13800000001"])
        // The contacts screen finishes once the ringtone is set.
        assertTrue(screen.isFinishing)
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(main.successDialog.dialog!!.isShowing)
    }

    @Test
    fun shareOpensTheChooserWithTheRingsLink() {
        val (main, _, rv) = home()
        act(rv, 4, R.id.llShare)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must end with the ring's share link.
        assertTrue(text.endsWith(AdConfig.buildShareLink(ring(rv, 4).id)))
    }

    /** A later start through the splash, which fetches the polyphonic config and the use_fake_url answer. */
    private fun startAnswering(fake: Boolean): Triple<MainActivity, RingtoneListFragment, RecyclerView> {
        RingtoneServer.answerFake(fake)
        // The flag starts opposite to the expected answer, so the wait can tell when the splash's
        // fetch has come in.
        RingtoneApplication.isFakeRingtoneEnabled = !fake
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Both fetches have to finish: the use_fake_url answer and the polyphonic config.
        waitFor { RingtoneApplication.isFakeRingtoneEnabled == fake && PolyphonicConfigHelper.isPolyphonicEnabled(app) }
        // Five seconds of looper time let the splash move on, and the main screen is then built
        // from the intent it started.
        looper.idleFor(Duration.ofSeconds(5))
        return home(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun ringTonesPageIsTheRingsWebPageOrTheOrderByPhoneAsUseFakeUrlAnswers() {
        PrefUtils.putBoolean(app, "dialog_has_agreed", true)
        val (online, _, list) = startAnswering(fake = false)
        // With the polyphonic config on, the ring tones action is visible on the open ring.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.llRingTones).visibility)
        act(list, 0, R.id.llRingTones)
        // The ring tones action also closes the open ring.
        assertEquals(-1, selected(list))
        val web = Robolectric.buildActivity(OnlineRingtoneActivity::class.java, shadowOf(online).nextStartedActivity).setup().get()
        // With the catalogue answer, the page loads AdConfig.buildUrl for the ring's id.
        assertEquals(AdConfig.buildUrl(ring(list, 0).id), shadowOf(web.findViewById<WebView>(R.id.content)).lastLoadedUrl)
        // The back button finishes the web page.
        web.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(web.isFinishing)

        // With the fake answer, the same action opens the order-by-phone page instead.
        val (main, _, rv) = startAnswering(fake = true)
        val ring = ring(rv, 0)
        act(rv, 0, R.id.llRingTones)
        assertEquals(-1, selected(rv))

        val page = Robolectric.buildActivity(FakeRingtoneActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(ring.title, page.findViewById<TextView>(R.id.tvRingtoneTitle).text)
        assertEquals(ring.aword, page.findViewById<TextView>(R.id.tvRingtoneDescription).text)
        page.findViewById<EditText>(R.id.etPhone).setText("13812345678")
        page.findViewById<View>(R.id.tvFetchVerification).performClick()
        waitFor { toast() == "验证码已发送" }
        // The code is read from the server's message to that number and typed back in.
        page.findViewById<EditText>(R.id.etVerification).setText(RingtoneServer.messageTo("13812345678"))
        page.findViewById<View>(R.id.tvSetRingtone).performClick()
        waitFor { toast() == "彩铃设置成功" }
        assertEquals("彩铃设置成功", toast())
    }

    @Test
    fun ringListPreviewTakesOverFromTheHomeListAndGoesOnToItsNextRing() {
        val (main, _, home) = home()
        tap(home, 0)
        val rv = ringList(main)
        tap(rv, 1)
        // Playing in the ring list deselects the home list's ring.
        assertEquals(-1, selected(home))
        assertEquals(1, selected(rv))
        assertTrue(playing(ring(rv, 1).audiourl))

        // One second past the ring's duration lets it complete, and play moves on to ring 2.
        looper.idleFor(Duration.ofSeconds(ring(rv, 1).duration.toLong() + 1))
        assertEquals(2, selected(rv))
        assertTrue(playing(ring(rv, 2).audiourl))
        // Tapping the playing ring pauses the shared player.
        tap(rv, 2)
        assertEquals(State.PAUSED, player().state)
    }

    @Test
    fun ringListDownloadsTheRingThenSetsItWithoutFetchingAgain() {
        shadowOf(app).grantPermissions(*storage)
        val main = home().first
        val rv = ringList(main)
        val file = music("${ring(rv, 1).title}_${ring(rv, 1).id}.aac")
        act(rv, 1, R.id.llDownload)
        waitFor { toast() != null }
        assertEquals("下载歌曲成功，请查看${file.absolutePath}", toast())
        act(rv, 1, R.id.llDownload)
        assertEquals("歌曲已经存在", toast())

        // The ring is already downloaded, so the "ringtone" set dialog opens straight away.
        act(rv, 1, R.id.llMobileRing)
        val screen = rv.context as FragmentActivity
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("ringtone"))
        click(screen.supportFragmentManager, "ringtone", R.id.tvSetAlarm)
        // The alarm default maps back to a file whose name equals the ring's title.
        assertEquals(ring(rv, 1).title, media.fileOf(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM)!!).name)
    }
}
