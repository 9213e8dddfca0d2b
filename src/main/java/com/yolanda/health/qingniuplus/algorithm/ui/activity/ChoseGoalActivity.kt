/*
 * Second step of a profile-editing flow that lets the user pick a goal. The UserInfoBean and the
 * allocation flag arrive as Intent extras. The presenter builds the list rows and sends them back
 * through renderRv to a lazily created adapter. A picked goal is written into the bean, which is
 * then passed to ChoseCompleteActivity together with the same flag. A local broadcast receiver is
 * registered in initData and removed in onDestroy. It closes this page when a finish-edit or
 * complete-chose broadcast arrives, so the pages of the flow close together.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.adapter.ChoseGoalAdapter
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseGoalBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserGoalAndPower
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.algorithm.mvp.presenter.ChoseGoalPresenter
import com.yolanda.health.qingniuplus.algorithm.mvp.view.ChoseGoalView
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

import java.util.ArrayList

/**
 * 选择目标
 */
class ChoseGoalActivity : BaseTopBarActivityWithPresenter<ChoseGoalPresenter, ChoseGoalView>(), ChoseGoalView {
    override fun getMContext(): Context = this

    /**
     * Set from the "mineextra_user" extra in both initView and initData, and changed in place by
     * choseGoal before it is passed to the next page.
     */
    lateinit var mUserBean: UserInfoBean
    /**
     * Read from "extra_edit_type" and only passed on to ChoseCompleteActivity. When it is true,
     * the third progress dot is hidden.
     */
    private var isAllocationData = false
    /**
     * 收到编辑结束或选择完成广播时关闭页面的Receiver
     */
    private val mEditReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Either of the two actions closes the page. Any other action, or a null intent, is
            // ignored.
            if (intent != null && (intent.action == "broadcast_finish_edit" || intent.action == "broadcast_complete_chose")) {
                finish()
            }
        }
    }

    override val createPresenter = { ChoseGoalPresenter(this) }

    override fun getLayoutId() = R.layout.activity_chose_shape

    /**
     * Starts with an empty list and gets its rows only through renderRv. Being lazy, it is built
     * the first time initView attaches it to the RecyclerView.
     */
    private val mAdapter by lazy { ChoseGoalAdapter(this, presenter, ArrayList(), themeColor) }

    override fun choseJustRender(userGoalAndPower: UserGoalAndPower?) {
        // Does the same as choseGoal, so it also rebuilds the list and moves on to the next page.
        choseGoal(userGoalAndPower)
    }

    override fun choseGoal(userGoalAndPower: UserGoalAndPower?) {
        // A null goal does nothing: the bean keeps its value and the page stays open.
        userGoalAndPower ?: return
        // The goal code is stored before the list is rebuilt and the intent is made, so both of
        // them see the new goal.
        mUserBean.personGoal = userGoalAndPower.code
        presenter.buildRvData(mUserBean)
        navigate(ChoseCompleteActivity.getCallIntent(this, mUserBean, isAllocationData))
    }

    /**
     * The receiver is registered here and stays registered until onDestroy. Without that
     * unregister call, the LocalBroadcastManager would keep a reference to this finished activity.
     */
    override fun initData() {
        //注册finish自己的广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_finish_edit")
        intentFilter.addAction("broadcast_complete_chose")
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver, intentFilter)

        // Reads the same extra as initView. The !! throws if the launching Intent has no bean
        // under "mineextra_user".
        mUserBean = intent.getParcelableExtra<UserInfoBean>("mineextra_user")!!
        presenter.buildRvData(mUserBean)

        // Uses the shape chosen on the previous page to pick the title. SHAPE_STRONG gets
        // chose_goal_title_active, and every other shape gets chose_goal_title. The same analytics
        // event is sent in both branches.
        if (mUserBean.personBodyShape == UserShape.SHAPE_STRONG.code) {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_03_enter")
            findViewById<TextView>(com.torravel.health.R.id.chose_title_tv).text = getString(R.string.chose_goal_title_active)
        } else {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_03_enter")
            findViewById<TextView>(com.torravel.health.R.id.chose_title_tv).text = resources.getString(R.string.chose_goal_title)
        }
    }

    override fun initView() {
        mUserBean = intent.getParcelableExtra<UserInfoBean>("mineextra_user")!!
        val editType = mUserBean.userId.isNullOrEmpty()  //是否是用户新增
        isAllocationData = intent.getBooleanExtra("extra_edit_type", false)
        setBackImage(R.drawable.icon_back_black)//返回图标为黑色
        findViewById<RecyclerView>(com.torravel.health.R.id.chose_shape_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.torravel.health.R.id.chose_shape_rv).adapter = mAdapter
        findViewById<View>(com.torravel.health.R.id.chose_dot_second).isSelected = true
        // The third dot shows only for a new user (userId null or empty) when the flag is false.
        // For example, userId "" with the flag false shows the dot, but any non-empty userId, or a
        // true flag, hides it.
        findViewById<View>(com.torravel.health.R.id.chose_dot_third).visibility = if (editType.not() || isAllocationData) View.GONE else View.VISIBLE  //只有新增用户且不配餐时才有第三步
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
        super.onDestroy()
    }

    override fun renderRv(list: ArrayList<ChoseGoalBean>) {
        mAdapter.refresh(list)
    }

    companion object {
        /**
         * Use this to start the page. It puts the bean and the flag under the keys that initView
         * and initData read back.
         */
        fun getCallIntent(ctx: Context, userEditBean: UserInfoBean, isAllocationData: Boolean): Intent {
            return Intent(ctx, ChoseGoalActivity::class.java).apply {
                putExtra("mineextra_user", userEditBean)
                putExtra("extra_edit_type", isAllocationData)
            }
        }
    }
}
