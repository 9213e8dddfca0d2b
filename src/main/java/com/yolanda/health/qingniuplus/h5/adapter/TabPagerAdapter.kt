/*
 * Serves a fixed fragment list to a pager, one page per fragment, with titles taken from titleList
 * or from fixed strings.
 */
package com.yolanda.health.qingniuplus.h5.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseFragment

class TabPagerAdapter(
        val context: Context,
        fm: FragmentManager,
        private val fragmentList: List<BaseFragment>,
        private val titleList: List<String>)
    : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // An empty list titles every page body_fat_scale, and a one-item list titles every page
        // wrist and ignores that item; for example ["A"] with two fragments gives wrist twice.
        return when {
            titleList.isEmpty() -> context.getString(R.string.body_fat_scale)
            titleList.size == 1 -> context.getString(R.string.wrist)
            else -> titleList[position]
        }
    }
}
