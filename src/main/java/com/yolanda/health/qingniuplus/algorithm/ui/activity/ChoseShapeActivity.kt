/*
 * First step of the same flow: it lets the user pick a body shape. The bean from the
 * "mineextra_user" extra goes to the presenter, which sends rows back through renderRv. The chosen
 * shape code is stored as personBodyShape before the bean moves on to ChoseGoalActivity, which
 * reads that field to choose its title. The allocation flag is carried forward unchanged. A local
 * receiver, registered in initData and removed in onDestroy, closes the page on a finish-edit or
 * complete-chose broadcast.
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

import com.torravel.health.user.presenter.ChoseShapePresenter
import com.torravel.health.user.view.adapter.ChoseShapeAdapter
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseShapeBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.algorithm.mvp.view.ChoseShapeView
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

import java.util.ArrayList

/**
 * @desc 第一页选择身材
 */
class ChoseShapeActivity : BaseTopBarActivityWithPresenter<ChoseShapePresenter, ChoseShapeView>(), ChoseShapeView {
    override fun getMContext(): Context = this

    /**
     * Filled from the Intent in both initView and initData, and changed in place by choseShape.
     */
    lateinit var mUserBean: UserInfoBean

    /**
     * Only passed on to ChoseGoalActivity and used to hide the third dot.
     */
    private var isAllocationData = false

    /**
     * 收到编辑结束或选择完成广播时关闭页面的Receiver
     */
    private val mEditReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only these two actions close the page. Any other action, or a null intent, is
            // ignored.
            if (intent != null && (intent.action == "broadcast_finish_edit" || intent.action == "broadcast_complete_chose")) {
                finish()
            }
        }
    }


    override val createPresenter = { ChoseShapePresenter(this) }

    override fun getLayoutId() = R.layout.activity_chose_shape

    /**
     * Begins empty and is filled when the presenter calls renderRv.
     */
    private val mAdapter by lazy { ChoseShapeAdapter(this, presenter, ArrayList(), themeColor) }

    override fun choseShape(userShape: UserShape) {
        // The shape is written before the list is rebuilt and before the bean is placed in the
        // next page's Intent, so the goal page sees the chosen shape.
        mUserBean.personBodyShape = userShape.code
        presenter.buildRvData(mUserBean)
        navigate(ChoseGoalActivity.getCallIntent(this, mUserBean, isAllocationData))
    }

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext,"edit_user_profile_02_enter")
        // Throws if the launching Intent has no bean under "mineextra_user".
        mUserBean = intent.getParcelableExtra<UserInfoBean>("mineextra_user")!!
        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_finish_edit")
        intentFilter.addAction("broadcast_complete_chose")
        // Must be matched by the unregister call in onDestroy, or the manager keeps a reference to
        // this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver, intentFilter)
        presenter.buildRvData(mUserBean)
    }

    override fun initView() {
        mUserBean = intent.getParcelableExtra<UserInfoBean>("mineextra_user")!!
        val editType = mUserBean.userId.isNullOrEmpty()  //是否是用户新增
        isAllocationData = intent.getBooleanExtra("extra_edit_type", false)
        setBackImage(R.drawable.icon_back_black)//返回图标为黑色
        findViewById<TextView>(com.torravel.health.R.id.chose_title_tv).text = resources.getString(R.string.chose_algorithm_shape_title)
        findViewById<RecyclerView>(com.torravel.health.R.id.chose_shape_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.torravel.health.R.id.chose_shape_rv).adapter = mAdapter
        findViewById<View>(com.torravel.health.R.id.chose_dot_first).isSelected = true
        // The third dot shows only for a new user (userId null or empty) who is not in allocation
        // mode. An existing user, or a true flag, hides it.
        findViewById<View>(com.torravel.health.R.id.chose_dot_third).visibility = if (editType.not() || isAllocationData) View.GONE else View.VISIBLE  //只有新增用户且不配餐时才有第三步
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
        super.onDestroy()
    }

    override fun renderRv(list: ArrayList<ChoseShapeBean>) {
        mAdapter.refresh(list)
    }

    companion object {
        /**
         * isAllocationData defaults to false, so callers that leave it out start the flow with the
         * third step possible for a new user.
         */
        fun getCallIntent(ctx: Context, userEditBean: UserInfoBean, isAllocationData: Boolean = false): Intent {
            return Intent(ctx, ChoseShapeActivity::class.java).apply {
                putExtra("mineextra_user", userEditBean)
                putExtra("extra_edit_type", isAllocationData)
            }
        }
    }
}
