/*
 * Runs the search entry screen: it shows server hot keys, then local search history, in a wrapping
 * list, and opens the results screen for a typed or tapped keyword. Each resume fetches hot keys
 * on the io scheduler and rebuilds the list on the main thread. The current subscription is
 * disposed before each new fetch and on destroy. The fetched hot keys are kept in a field, so
 * clearing history can redraw the list without another request.
 */
package com.cyrilio.ringtone.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.inputmethod.EditorInfo
import api.RingtoneApi
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.cyrilio.ringtone.adapter.HotKeyAdapter
import com.cyrilio.ringtone.databinding.ActivitySearchBinding
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import app.ringtone.SearchHistory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import utils.ActivityHelper
import util.ToastUtils

class SearchActivity : BaseActivity<ActivitySearchBinding>() {
    private val TAG by lazy { SearchActivity::class.java.simpleName }
    private var disposable: Disposable? = null
    /**
     * Holds the last hot keys from the server. It stays null until the first fetch succeeds, and
     * clearing history before then shows an empty list.
     */
    private var hotKeys: ArrayList<String>? = null
    private val hotKeyAdapter by lazy { HotKeyAdapter(this, arrayListOf()) }

    override fun createViewBinding(): ActivitySearchBinding =
        ActivitySearchBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)

        viewBinding.rvHotKeys.run {
            layoutManager =
                FlexboxLayoutManager(this@SearchActivity, FlexDirection.ROW, FlexWrap.WRAP)
            adapter = hotKeyAdapter
        }
    }

    override val isFullScreen: Boolean
        get() = true

    override fun initListeners() {
        // Clearing deletes the stored history and shows the cached hot keys alone, without the
        // separator.
        hotKeyAdapter.setClearListener {
            refreshHotKeyList()
        }

        // Tapping an entry fills the box, records it in history and opens results; the empty
        // separator entry does nothing.
        hotKeyAdapter.setOnItemClickListener { position, _ ->
            hotKeyAdapter.dataList?.get(position)?.takeIf { it.isNotBlank() }?.let {
                viewBinding.etSearch.setText(it)
                SearchHistory.addSearchKeyword(this@SearchActivity, it)
                openResult(it)
            }
        }

        viewBinding.ivSearchBack.setOnClickListener { finish() }

        // The listener returns true for every action, so the event counts as handled even when it
        // is not a search.
        viewBinding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch(view.text.toString())
            }

            true
        }

        viewBinding.tvSearch.setOnClickListener {
            submitSearch(viewBinding.etSearch.text.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume lets history added on the results screen appear when the user
        // comes back.
        fetchHotKeys()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun submitSearch(keyword: String) {
        if (!keyword.isBlank()) {
            openResult(keyword)
            // History is saved after the results screen is started. A blank keyword only shows a
            // toast and records nothing.
            SearchHistory.addSearchKeyword(this, keyword)
        } else {
            ToastUtils.show(this, "搜索内容不能为空")
        }
    }

    private fun openResult(keyword: String) {
        if (keyword.isBlank()) return
        SearchResultActivity.start(this, keyword)
    }

    private fun refreshHotKeyList() {
        SearchHistory.clearSearchHistory(this)
        hotKeyAdapter.resetData(hotKeys ?: arrayListOf())
    }

    private fun fetchHotKeys() {
        // Disposing the earlier subscription stops its callback, so an older fetch cannot
        // overwrite the list after a newer one.
        disposable?.dispose()
        disposable = null
        disposable = RingtoneApi.hotKeys()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hotKeys = it.data as ArrayList<String>
                val localHots = SearchHistory.getSearchHistory(this)
                // For example, hot keys [a, b] and history [c] give the list [a, b, "", c]. With
                // no history, the list is just [a, b].
                if (localHots.isNullOrEmpty()) {
                    hotKeyAdapter.resetData(hotKeys)
                } else {
                    // Hot keys, then an empty entry, then the local search history
                    val collectionHots = arrayListOf<String>()
                    collectionHots.addAll(hotKeys ?: arrayListOf())
                    collectionHots.add("")
                    collectionHots.addAll(localHots)
                    hotKeyAdapter.resetData(collectionHots)
                }
            }, {
                // On failure the list keeps its previous contents and the error is only logged.
                Log.e(TAG, "fetchHot", it)
            })
    }
}
