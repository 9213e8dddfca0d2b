/*
 * Lets the user choose whether the scale or the wristband view is shown on the home page, and
 * saves that choice. initData hands off to the presenter. showScaleSelect and showWristSelect are
 * view-interface methods that the tap handlers also call, and the isSelected flags on the two
 * image views hold the current choice. Confirming stores the choice under show_switch_view_index,
 * sends local broadcasts so other screens refresh, and then closes this screen.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.system.mvp.presenter.HomePagePriorityPresenterImpl
import com.yolanda.health.qingniuplus.system.mvp.view.HomePagePriorityView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.consts.WristbandConsts


class HomePagePriorityActivity : BaseTopBarActivityWithPresenter<HomePagePriorityPresenterImpl, HomePagePriorityView>(), HomePagePriorityView {
    /**
     * Each view is looked up lazily on first use, which has to come after the layout is set, or
     * the non-null lookup fails.
     */
    private val scale_fl: android.widget.FrameLayout by lazy { findViewById<android.widget.FrameLayout>(R.id.scale_fl) }
    private val scale_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.scale_iv) }
    private val sure_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.sure_btn) }
    private val wrist_fl: android.widget.FrameLayout by lazy { findViewById<android.widget.FrameLayout>(R.id.wrist_fl) }
    private val wrist_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.wrist_iv) }


    companion object {
        /**
         * Builds an explicit intent that callers use to start this screen.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, HomePagePriorityActivity::class.java)
        }
    }

    override val createPresenter: () -> HomePagePriorityPresenterImpl = {
        HomePagePriorityPresenterImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home_page_priority
    }

    override fun getMContext(): Context {
        return this
    }

    override fun initData() {
        presenter.initData()
    }

    override fun initView() {
        showBackImageDefault()

        scale_fl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showScaleSelect()
            }

        })
        wrist_fl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showWristSelect()
            }

        })
        sure_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // scale_iv.isSelected alone decides the result. If neither option was ever
                // selected it is false, so the wristband choice is saved.
                doOnClick(scale_iv.isSelected)
                finishView()
            }
        })
    }

    private fun doOnClick(isShowScale: Boolean) {
        // The stored index is 0 for the scale and 2 for the wristband.
        val showStatus = if (isShowScale) 0 else 2
        val showBroadcast = if (isShowScale) WristbandConsts.BROADCAST_SHOW_SCALE else WristbandConsts.BROADCAST_SHOW_WRIST

        // Saved against the master user's id, so each master user keeps their own choice.
        SystemConfigRepositoryImpl.saveValue("show_switch_view_index", showStatus, UserManager.masterUser.userId, 1)
        // 个人中心设置发送刷新广播，界面上实时刷新重心 腕带
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_system_setting_finish"))
        // The general refresh broadcasts go out first, followed by the one specific to the scale
        // or the wristband.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_show_measure"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent(showBroadcast))
    }

    override fun showScaleSelect() {
        // Background and isSelected change together, and the two options are always set opposite
        // each other, so exactly one is selected after either call.
        scale_iv.setBackground(mContext.resources.getDrawable(R.drawable.home_selected))
        scale_iv.isSelected = true
        wrist_iv.setBackground(mContext.resources.getDrawable(R.drawable.home_unselect))
        wrist_iv.isSelected = false
    }

    override fun showWristSelect() {
        wrist_iv.setBackground(mContext.resources.getDrawable(R.drawable.home_selected))
        wrist_iv.isSelected = true
        scale_iv.setBackground(mContext.resources.getDrawable(R.drawable.home_unselect))
        scale_iv.isSelected = false
    }
}
