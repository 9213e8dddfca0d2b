/*
 * Hosts the all-tools screen: the layout is inflated into mViewBinding, then a Compose view inside
 * it renders HomeToolsManager.AllToolsView in non-edit mode on the health tools tab, with back
 * closing the activity. When the activity is destroyed, HomeToolsManager.reset() runs after the
 * base teardown.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.content.Context
import android.content.Intent

import com.torravel.health.databinding.ActivityAllToolsBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel.AllToolsViewModel

/**
 *@Desc 全部工具
 */
class AllToolsActivity : BaseComposeActivity<ActivityAllToolsBinding>() {
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.B1)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true).init()
    }

    override fun initView() {
        // Relies on initViewBinding having set mViewBinding first; if the binding or its cv view
        // is null, no content is set and the screen stays empty.
        mViewBinding?.cv?.setContent {
            HomeToolsManager.AllToolsView(
                isEditMode = false,
                AllToolsViewModel.TabEnum.HEALTH_TOOLS,
                onBack = { finish() },
                clickAction = { }
            )
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityAllToolsBinding.inflate(layoutInflater)
    }

    companion object {

        /**
         * Builds an explicit intent for this screen; callers add any flags or extras themselves.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, AllToolsActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        HomeToolsManager.reset()
    }

}
