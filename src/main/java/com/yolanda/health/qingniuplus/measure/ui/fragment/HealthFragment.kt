package com.yolanda.health.qingniuplus.measure.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseFragment
import com.yolanda.health.qingniuplus.food.ui.FoodFragment
import com.yolanda.health.qingniuplus.measure.util.ModeDataUtils

/**
 * The health tab of the old main screen. It shows the page of the master user's mode: the diet
 * page in food mode, the scale page otherwise, and swaps them when the mode changed while the
 * tab was away.
 */
class HealthFragment : BaseFragment() {

    private var mShownMode = -1

    override fun getLayoutId(): Int = R.layout.fragment_health

    override fun initView() {
    }

    override fun initData() {
        showModePage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showModePage()
        }
    }

    private fun showModePage() {
        val mode = if (ModeDataUtils.getCurrentMode() == ModeDataUtils.MODE_FOOD) ModeDataUtils.MODE_FOOD else ModeDataUtils.MODE_HEALTH
        if (mode == mShownMode && childFragmentManager.findFragmentById(R.id.health_container) != null) {
            return
        }
        mShownMode = mode
        val page: Fragment = if (mode == ModeDataUtils.MODE_FOOD) FoodFragment.getInstance() else ScaleFragment.getInstance()
        childFragmentManager.beginTransaction()
            .replace(R.id.health_container, page)
            .commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun getInstance(): HealthFragment {
            val fragment = HealthFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
