/*
 * Drives the app's ring-list screens under Robolectric against TestServer and checks what each
 * list, banner, tab and search screen shows. Each test builds activities with Robolectric, clicks
 * views, then either idles the main looper or polls with waitFor so that responses reach the
 * adapters before titles are read. setUp starts TestServer and routes RxJava's io scheduler to
 * trampoline. tearDown resets the Rx plugins and the isFakeRingtoneEnabled flag, so a test that
 * changes either does not affect the next one. intercepted uses reflection to swap the app's
 * OkHttp client for a copy with one extra interceptor, and puts the original back afterwards.
 */
package com.cyrilio.ringtone.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ringtone.SearchHistory
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.adapter.HotKeyAdapter
import com.cyrilio.ringtone.adapter.MultiCategoryAdapter
import com.cyrilio.ringtone.adapter.RingtoneAdapter
import com.cyrilio.ringtone.entity.ringtone.CategoryInfo
import com.cyrilio.ringtone.ui.activity.CategoryDetailActivity
import com.cyrilio.ringtone.ui.activity.MainActivity
import com.cyrilio.ringtone.ui.activity.RingtoneListActivity
import com.cyrilio.ringtone.ui.activity.SearchActivity
import com.cyrilio.ringtone.ui.activity.SearchResultActivity
import com.dallaza.base.android.kotlin.baseadapters.BaseFragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.mera.ringtone.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import network.HttpManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestServer
import testing.waitFor
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/**
 * The ring list jobs (home, search, categories, ranks, banner) through the app's screens, against
 * the server stand-in and its catalogue (stubs/server/catalogue.txt).
 */
@RunWith(RobolectricTestRunner::class)
class RingListJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Titles of the first home page in the order the server gives them; the first rank tab is
     * expected to show the same list.
     */
    private val home = listOf("清晨的风", "起床号", "夏日汽水", "叮咚", "老电话", "笑一个")
    /**
     * Hot search keys in the order the search screen lists them, before any history rows are
     * added.
     */
    private val hotKeys = listOf("流行", "搞笑", "纯音乐", "彩铃", "晴天乐队")

    @Before
    fun setUp() {
        TestServer.start(app)
        // The app's API requests run as they are subscribed, so a page is shown once the main looper idles.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // The home test turns this flag on before its last refresh; resetting it here means every
        // later test starts with it off.
        RingtoneApplication.isFakeRingtoneEnabled = false
    }

    /**
     * idleFor advances the main looper's clock by two seconds and runs every task due by then,
     * which covers UI updates posted after a trampolined request.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Builds the image URL the server hands out for an id, from the ringtone.server system
     * property; for example, id 244937 gives the base followed by image/244937.png.
     */
    private fun image(id: String) = System.getProperty("ringtone.server") + "image/$id.png"

    /**
     * Titles in adapter data order; the !! fails the test with a NullPointerException if the
     * adapter has no data list yet.
     */
    private fun rings(list: RecyclerView) = (list.adapter as RingtoneAdapter).dataList!!.map { it.title }

    /**
     * Fails with a NullPointerException if the fragment is null or has no rvRingtoneList.
     */
    private fun rings(fragment: Fragment?) = rings(fragment!!.requireView().findViewById(R.id.rvRingtoneList))

    /**
     * setup() takes the activity through create, start, resume and visible; the idle then lets the
     * first requests' results appear.
     */
    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Runs block with the app's HTTP client sending its requests through interceptor. */
    private fun intercepted(interceptor: Interceptor, block: () -> Unit) {
        // Calling client() first forces the lazy to initialise, so _value holds the real client,
        // which the finally block restores.
        val client = HttpManager.client()
        // HttpManager's client sits behind a Kotlin lazy delegate: the static httpClient$delegate
        // field holds the Lazy, and writing its _value changes what every later client() call
        // returns.
        val lazy = HttpManager::class.java.getDeclaredField("httpClient\$delegate").apply { isAccessible = true }.get(null)
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        // newBuilder starts from the existing client, so the copy keeps its dispatcher and
        // connection pool and only adds the interceptor.
        value.set(lazy, client.newBuilder().addInterceptor(interceptor).build())
        try {
            block()
        } finally {
            // Restored in finally so that a failing block does not leave the interceptor on the
            // client for later tests.
            value.set(lazy, client)
        }
    }

    @Test
    fun homeShowsFirstPageBannerShortcutsAndPages() {
        val main = startMain()
        // Pager item 0 is the home list fragment whose titles are compared below.
        val list = main.pagerAdapter.getItem(0)
        assertEquals(home, rings(list))
        val banner = main.findViewById<Banner<*, *>>(R.id.banner)
        // realCount excludes the banner's loop padding, so exactly the two server entries are
        // compared.
        assertEquals(listOf(image("244937"), image("244945")), (0 until banner.realCount).map { banner.adapter.getData(it) })

        val shortcuts = listOf(R.id.ivRingtone, R.id.ivCalling, R.id.ivAlert, R.id.ivMessage).map {
            main.findViewById<View>(it).performClick()
            // nextStartedActivity also removes that intent, so each click's intent is read in
            // turn; each one must target CategoryDetailActivity.
            val next = shadowOf(main).nextStartedActivity
            assertEquals(CategoryDetailActivity::class.java.name, next.component!!.className)
            listOf("title", "keyword", "index").map { key -> next.getStringExtra(key) }
        }
        // The first shortcut opens by keyword with an empty index; the other three open by index
        // with an empty keyword.
        assertEquals(listOf(listOf("彩铃", "彩铃", ""), listOf("来电", "", "245621"), listOf("闹铃", "", "245629"),
            listOf("短信", "", "245625")), shortcuts)

        val refresh = list.requireView().findViewById<SmartRefreshLayout>(R.id.srlRingtone)
        // autoLoadMore returns true when it starts a load; the idle lets the second page append
        // its two titles.
        assertTrue(refresh.autoLoadMore())
        idle()
        assertEquals(home + listOf("钢琴小品", "雨后彩虹"), rings(list))
        assertTrue(refresh.autoLoadMore())
        idle()
        // The third page comes back empty, after which the layout refuses further load-more and
        // autoLoadMore returns false.
        assertFalse("an empty page ends load-more", refresh.autoLoadMore())

        // With the flag on, a refresh shows the same six titles in a different order.
        RingtoneApplication.isFakeRingtoneEnabled = true
        assertTrue(refresh.autoRefresh())
        idle()
        assertEquals(listOf("笑一个", "叮咚", "起床号", "老电话", "夏日汽水", "清晨的风"), rings(list))
    }

    @Test
    fun searchBarOpensSearchWithHotKeysAndHistory() {
        val main = startMain()
        // The search bar only records an intent to start SearchActivity, so that intent is passed
        // to a built activity by hand.
        main.pagerAdapter.getItem(0).requireView().findViewById<View>(R.id.tvSearch).performClick()
        val controller = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val search = controller.get()
        idle()
        val keys = search.findViewById<RecyclerView>(R.id.rvHotKeys)
        // A lambda, so each check reads the adapter's current list.
        val shown = { (keys.adapter as HotKeyAdapter).dataList }
        assertEquals(hotKeys, shown())

        search.findViewById<View>(R.id.tvSearch).performClick()
        // An empty query shows this toast and starts no activity.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(search).nextStartedActivity)
        search.findViewById<EditText>(R.id.etSearch).setText("晴天")
        search.findViewById<View>(R.id.tvSearch).performClick()
        val next = shadowOf(search).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, next.component!!.className)
        assertEquals("晴天", next.getStringExtra("keyword"))
        // Position 1 is the second hot key; tapping it searches for that key.
        keys.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("搞笑", shadowOf(search).nextStartedActivity.getStringExtra("keyword"))

        // Pausing and resuming reloads the list: the hot keys, then an empty entry, then the
        // history newest first (the tapped key before the typed query).
        controller.pause().resume()
        idle()
        assertEquals(hotKeys + "" + listOf("搞笑", "晴天"), shown())
        // The row at position hotKeys.size holds clear_history; clicking it removes the history
        // rows and the stored history, so getSearchHistory returns null.
        keys.findViewHolderForAdapterPosition(hotKeys.size)!!.itemView.findViewById<View>(R.id.clear_history).performClick()
        assertEquals(hotKeys, shown())
        assertNull(SearchHistory.getSearchHistory(app))
    }

    @Test
    fun searchResultListsFoundRingsAndANewSearchReplacesThem() {
        // Started directly with the keyword extra; as the history check below shows, this starting
        // keyword is not stored in history.
        val intent = Intent(app, SearchResultActivity::class.java).putExtra("keyword", "彩铃")
        val screen = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup()
        val result = screen.get()
        idle()
        // A lambda that looks the fragment in flResult up again after each search.
        val found = { rings(result.supportFragmentManager.findFragmentById(R.id.flResult)) }
        assertEquals(listOf("老电话", "笑一个", "心跳"), found())

        result.findViewById<EditText>(R.id.etSearch).setText("晴天乐队")
        result.findViewById<View>(R.id.tvSearch).performClick()
        idle()
        assertEquals(listOf("夏日汽水", "雨后彩虹"), found())
        assertEquals(listOf("晴天乐队"), SearchHistory.getSearchHistory(app))

        // Recreated (as on rotation), the screen shows the last search, once.
        screen.recreate()
        idle()
        // Counting every fragment in flResult catches a second list added on top of the restored
        // one.
        val lists = screen.get().supportFragmentManager.fragments.filter { it.id == R.id.flResult }
        assertEquals(1, lists.size)
        assertEquals(listOf("夏日汽水", "雨后彩虹"), rings(lists[0]))
    }

    /**
     * The grid mixes CategoryInfo group entries with other item types; only the group names are
     * kept.
     */
    private fun categoryNames(grid: RecyclerView) =
        (grid.adapter as MultiCategoryAdapter).dataList!!.filterIsInstance<CategoryInfo>().map { it.category }

    @Test
    fun categoryTabLoadsWhenShownAndASubCategoryOpensItsList() {
        val main = startMain()
        val grid = main.pagerAdapter.getItem(1).requireView().findViewById<RecyclerView>(R.id.rvCategory)
        // The category grid stays empty until its tab is selected.
        assertEquals(0, grid.adapter!!.itemCount)
        main.findViewById<View>(R.id.i_category).performClick()
        // The category data is not delivered by idling alone, so the test polls for it before
        // idling.
        waitFor { grid.adapter!!.itemCount > 0 }
        idle()
        assertEquals(listOf("场景", "榜单", "风格"), categoryNames(grid))
        // Three group names but 13 items, so the remaining rows are not CategoryInfo entries.
        assertEquals(13, grid.adapter!!.itemCount)

        // The row at position 1 starts CategoryDetailActivity, which is built from the recorded
        // intent.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val screen = Robolectric.buildActivity(CategoryDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val detail = screen.get()
        idle()
        assertEquals("来电", detail.findViewById<TextView>(R.id.tvCategoryTitle).text.toString())
        val list = detail.supportFragmentManager.findFragmentById(R.id.flRingtoneContainer)
        val first = listOf("清晨的风", "夏日汽水", "新的一天", "心跳")
        assertEquals(first, rings(list))
        assertTrue(list!!.requireView().findViewById<SmartRefreshLayout>(R.id.srlRingtone).autoRefresh())
        idle()
        // A refresh must replace the list rather than append to it, giving the same four titles
        // once each.
        assertEquals("a refresh shows the first page once", first, rings(list))

        // Recreated (as on rotation), the screen keeps one list.
        screen.recreate()
        idle()
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it.id == R.id.flRingtoneContainer })
    }

    @Test
    fun categoryTabFallsBackToTheAssetListWhenTheRequestFails() {
        val main = startMain()
        // This is the app client's dispatcher; the per-host limit set below is put back to 5,
        // OkHttp's default, before the block ends.
        val dispatcher = HttpManager.client().dispatcher
        // A call to a server that never answers holds the one slot for this host, so the category
        // request waits in the queue and fails there when cancelled.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            dispatcher.maxRequestsPerHost = 1
            // Port 0 gave a free port on loopback; the socket never accepts or reads, so this call
            // hangs.
            HttpManager.client().newCall(Request.Builder().url("http://127.0.0.1:${silent.localPort}/").build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {}
                    override fun onResponse(call: Call, response: Response) {}
                })
            main.findViewById<View>(R.id.i_category).performClick()
            // cancelAll cancels both the hanging call and the queued category call; the latter
            // fails with an IOException, and the tab falls back to the asset list.
            dispatcher.cancelAll()
            dispatcher.maxRequestsPerHost = 5
        }
        val grid = main.pagerAdapter.getItem(1).requireView().findViewById<RecyclerView>(R.id.rvCategory)
        waitFor { grid.adapter!!.itemCount > 0 }
        // The fallback shows the same three groups as the server list.
        assertEquals(listOf("场景", "榜单", "风格"), categoryNames(grid))

        // The server answers the category request with an error status (its 404 for another path).
        intercepted({ chain ->
            val request = chain.request()
            // Only a path of exactly /category is redirected to /category/none; all other requests
            // pass through unchanged.
            chain.proceed(if (request.url.encodedPath != "/category") request else request.newBuilder().url(request.url.resolve("/category/none")!!).build())
        }) {
            // A fresh MainActivity, so the category tab loads again through the intercepted
            // client.
            val next = startMain()
            next.findViewById<View>(R.id.i_category).performClick()
            val shown = next.pagerAdapter.getItem(1).requireView().findViewById<RecyclerView>(R.id.rvCategory)
            waitFor { shown.adapter!!.itemCount > 0 }
            assertEquals(listOf("场景", "榜单", "风格"), categoryNames(shown))
        }
    }

    @Test
    fun rankTabShowsEachRankInItsTab() {
        val main = startMain()
        main.findViewById<View>(R.id.i_rank).performClick()
        idle()
        val rank = main.pagerAdapter.getItem(2)
        val tabs = rank.requireView().findViewById<TabLayout>(R.id.tlMainRankIndicator)
        val pager = rank.requireView().findViewById<ViewPager>(R.id.vpMainRank)
        // Each tab is selected and idled, then paired with the titles of the pager's current
        // fragment, giving a list of tab text to titles.
        val shown = (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.select()
            idle()
            tabs.getTabAt(it)!!.text.toString() to rings((pager.adapter as BaseFragmentPagerAdapter).getItem(pager.currentItem))
        }
        assertEquals(listOf("热门榜" to home, "新品榜" to listOf("清晨的风", "老电话", "笑一个", "新的一天", "晨光", "滴滴"),
            "飙升榜" to listOf("心跳", "公鸡打鸣", "轻敲", "星空")), shown)
    }

    @Test
    fun bannerEntryOpensItsCategoryUnderItsImage() {
        val main = startMain()
        val banner = main.findViewById<Banner<*, *>>(R.id.banner)
        (banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner.currentItem)!!
            .itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The simg extra carries the image of the first banner entry.
        assertEquals(image("244937"), intent.getStringExtra("simg"))
        val screen = Robolectric.buildActivity(RingtoneListActivity::class.java, intent).setup().get()
        idle()
        // The rows have their own tvRingtoneTitle; the screen's title is a child of its root.
        val root = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("新歌榜", (root.children.first { it.id == R.id.tvRingtoneTitle } as TextView).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rvRingtoneList)
        // Position 0 is the list header, whose image loads asynchronously; the test waits for its
        // drawable.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ivHeaderImg)
        waitFor { header.drawable != null }
        assertTrue(header.drawable != null)
        val first = listOf("清晨的风", "老电话", "笑一个", "新的一天", "晨光", "滴滴")
        assertEquals(first, rings(list))

        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.srlRingtoneList)
        assertTrue(refresh.autoLoadMore())
        idle()
        // Load-more appends one title; the following refresh brings the list back to the first
        // page alone.
        assertEquals(first + "快乐出发", rings(list))
        assertTrue(refresh.autoRefresh())
        idle()
        assertEquals(first, rings(list))

        // A refresh that gets no answer leaves the list as it was and reaches no crash handler.
        val unhandled = mutableListOf<Throwable>()
        // Errors that reach RxJava's global handler are collected instead of thrown.
        RxJavaPlugins.setErrorHandler { unhandled += it }
        // Every request fails with an IOException inside the interceptor, as it would with no
        // network.
        intercepted({ throw IOException("no network") }) {
            assertTrue(refresh.autoRefresh())
            idle()
        }
        assertEquals(first, rings(list))
        // An empty list shows the refresh error was handled by the subscriber.
        assertEquals(listOf<Throwable>(), unhandled)
    }
}
