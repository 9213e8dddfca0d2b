/*
 * Supplies a fixed list of BannerFragment pages to a ViewPager through FragmentPagerAdapter; the
 * page count is the list size and each position indexes straight into that list.
 */
package com.yolanda.health.qingniuplus.measure.adapter.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.yolanda.health.qingniuplus.measure.ui.fragment.BannerFragment

class BannerPagerAdapter(fm: FragmentManager, private val fragmentList: List<BannerFragment>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
