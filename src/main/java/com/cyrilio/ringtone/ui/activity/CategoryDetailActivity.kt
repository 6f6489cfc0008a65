/*
 * Hosts a ringtone list under a title, either for one category or for a keyword search. start()
 * packs the title, keyword and index as string extras. initView reads them back, sets the title
 * and adds a RingtoneListFragment chosen by the index, and the back icon finishes the screen.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyrilio.ringtone.databinding.ActivityCategoryDetailBinding
import com.cyrilio.ringtone.ui.fragment.RingtoneListFragment
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.mera.ringtone.R
import utils.ActivityHelper

class CategoryDetailActivity : BaseActivity<ActivityCategoryDetailBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)
        
        val title = intent.getStringExtra("title")
        val keyword = intent.getStringExtra("keyword")
        // The index decides which list is shown: "12" gives the category list for 12, while null,
        // "" or " " falls back to a keyword search.
        val index = intent.getStringExtra("index")
        
        viewBinding.tvCategoryTitle.text = title

        // Added on the first creation only: a recreated screen keeps its restored fragment.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.flRingtoneContainer, if (index.isNullOrBlank()) {
                // A missing keyword becomes an empty search string.
                RingtoneListFragment.newSearchInstance(keyword ?: "")
            } else {
                RingtoneListFragment.newCategoryInstance(index)
            })
            .commit()
    }

    override val isFullScreen: Boolean
        get() = true

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener { onBackClick(it) }
    }

    override fun createViewBinding(): ActivityCategoryDetailBinding {
        return ActivityCategoryDetailBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Passing a blank indexId makes the screen show a keyword search instead of a category.
         */
        fun start(context: Context, title: String, keyword: String, indexId: String) {
            val intent = Intent(context, CategoryDetailActivity::class.java).apply {
                putExtra("title", title)
                putExtra("keyword", keyword)
                putExtra("index", indexId)
            }
            context.startActivity(intent)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

}
