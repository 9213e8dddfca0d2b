/*
 * Feeds a ViewPager2 with fragments chosen by page codes: each Int in datas should be one of the
 * companion constants, so the list's order sets the page order and its size sets the page count.
 */
package com.yolanda.health.qingniuplus.algorithm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseCompleteFragment
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseGoalFragment
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseHealthManageGoalFragment
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseShapeFragment

class ChoseFragmentPagerAdapter(val datas: ArrayList<Int>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    companion object {
        const val PAGE_HEALTH_MANAGE = 0
        const val PAGE_SHAPE = 1
        const val PAGE_GOAL = 2
        const val PAGE_COMPLETE = 3

    }

    //根据position创建对应的fragment
    override fun createFragment(position: Int): Fragment {
        // Lookup uses the code stored at the position, not the position itself; e.g. datas [1, 3]
        // shows the shape page and then the complete page, and an unknown code falls back to the
        // shape page.
        return when (datas[position]) {
            PAGE_HEALTH_MANAGE -> ChoseHealthManageGoalFragment.getInstance()
            PAGE_SHAPE -> ChoseShapeFragment.getInstance()
            PAGE_GOAL -> ChoseGoalFragment.getInstance()
            PAGE_COMPLETE -> ChoseCompleteFragment.getInstance()
            else -> ChoseShapeFragment.getInstance()
        }
    }

    //ViewPager中的页面数量
    override fun getItemCount(): Int {
        return datas.size
    }
}
