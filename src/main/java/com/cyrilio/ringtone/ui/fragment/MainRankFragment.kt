/*
 * Hosts three ranking lists as tabs in a ViewPager. Each page is a RingtoneListFragment built for
 * one category id, and each title pairs with its fragment by position.
 */
package com.cyrilio.ringtone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrilio.ringtone.databinding.FragmentMainRankBinding
import com.dallaza.base.android.kotlin.baseadapters.BaseFragmentPagerAdapter
import com.dallaza.base.android.kotlin.baseviews.BaseFragment

/**
 * @Desc 主页榜单列表
 */
class MainRankFragment : BaseFragment<FragmentMainRankBinding>() {

    /**
     * Lazy so childFragmentManager is read only after attach; the title array must keep the same
     * length and order as the fragment list.
     */
    private val pagerAdapter by lazy {
        BaseFragmentPagerAdapter(
            childFragmentManager,
            arrayListOf(
                RingtoneListFragment.newCategoryInstance("243345"),
                RingtoneListFragment.newCategoryInstance("244937"),
                RingtoneListFragment.newCategoryInstance("244945")
            ),
            arrayOf("热门榜", "新品榜", "飙升榜")
        )
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewBinding.vpMainRank.adapter = pagerAdapter
        // A limit of 3 with three pages keeps every page alive, so changing tabs does not rebuild
        // the lists.
        viewBinding.vpMainRank.offscreenPageLimit = 3
        // setupWithViewPager creates one tab per adapter page and keeps the selection in sync with
        // swipes.
        viewBinding.tlMainRankIndicator.setupWithViewPager(viewBinding.vpMainRank)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentMainRankBinding.inflate(inflater, container, false)
}
