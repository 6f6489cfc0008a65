/*
 * Shows search results for a keyword passed in the intent and hosts one result list fragment in
 * the flResult container. The user can run new searches from the same screen. start() is the entry
 * point: it puts the keyword under the "keyword" extra, which initView reads back.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.cyrilio.ringtone.databinding.ActivitySearchResultBinding
import com.cyrilio.ringtone.ui.fragment.RingtoneListFragment
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.mera.ringtone.R
import app.ringtone.SearchHistory
import utils.ActivityHelper
import utils.KeyboardUtils
import util.ToastUtils

class SearchResultActivity : BaseActivity<ActivitySearchResultBinding>() {

    override fun createViewBinding(): ActivitySearchResultBinding =
        ActivitySearchResultBinding.inflate(layoutInflater)

    /**
     * Set from the intent extra. It stays empty when the extra is absent, and then no result list
     * is added.
     */
    private var keyword: String = ""

    companion object {
        fun start(context: Context, keyword: String) {
            context.startActivity(Intent(context, SearchResultActivity::class.java).apply {
                putExtra("keyword", keyword)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)
        intent.getStringExtra("keyword")?.let {
            keyword = it
            viewBinding.etSearch.setText(it)
            // Uses add because the container starts empty here; later searches use replace so only
            // one result list is shown. A recreated screen keeps its restored list.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.flResult, RingtoneListFragment.newSearchInstance(it))
                .commit()
        }
    }

    override val isFullScreen: Boolean
        get() = true

    override fun initListeners() {
        viewBinding.ivSearchBack.setOnClickListener { finish() }

        // As on the search screen, true is returned for every editor action.
        viewBinding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(view.text.toString())
            }

            true
        }

        viewBinding.tvSearch.setOnClickListener {
            performSearch(viewBinding.etSearch.text.toString())
        }
    }

    /**
     * Each non-blank search replaces the current result fragment, saves the keyword to history and
     * hides the keyboard. Blank input only shows a toast.
     */
    private fun performSearch(keyword: String) {
        if (!keyword.isBlank()) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flResult, RingtoneListFragment.newSearchInstance(keyword))
                .commit()
            SearchHistory.addSearchKeyword(this, keyword)
            KeyboardUtils.hideKeyboard(this, viewBinding.etSearch)
        } else {
            ToastUtils.show(this, "搜索内容不能为空")
        }
    }
}
