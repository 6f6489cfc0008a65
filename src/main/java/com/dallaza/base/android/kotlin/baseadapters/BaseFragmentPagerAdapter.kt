/*
 * Backs a ViewPager with a fixed set of fragments, taking the page count and titles from the
 * titles array and each page's fragment from the same index in the fragments list.
 */
package com.dallaza.base.android.kotlin.baseadapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentPagerAdapter(fm: FragmentManager,
                               private var fragments: ArrayList<out Fragment>,
                               private var titles: Array<String>)
    : FragmentPagerAdapter(fm) {

    /**
     * The count follows titles, so fragments needs at least titles.size entries or getItem throws
     * an index error.
     */
    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? =
        if (titles.isEmpty()) super.getPageTitle(position) else titles[position]

}
