/*
 * Shows a list of body shapes and records the user's pick into the shared user bean held on
 * ChoseQuestionActivity. The presenter builds the rows from that bean and hands them back through
 * renderRv to the adapter. A pick comes in through choseShape, which writes the shape code,
 * rebuilds the list and posts "ACTION_UPDATE_CHOSE_GOAL". onPreInflate must create the binding
 * before initView uses it.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityChoseShapeBinding
import com.torravel.health.user.presenter.ChoseShapePresenter
import com.torravel.health.user.view.adapter.ChoseShapeAdapter
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseShapeBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.algorithm.mvp.view.ChoseShapeView
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseFragmentWithPresenter
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.plus.R
import java.util.ArrayList

class ChoseShapeFragment : BaseFragmentWithPresenter<ChoseShapePresenter, ChoseShapeView>(), ChoseShapeView {
    private lateinit var viewBinding: ActivityChoseShapeBinding

    override val createPresenter: () -> ChoseShapePresenter = { ChoseShapePresenter(this) }
    /**
     * Built on first use in initView with an empty list; the rows appear only once renderRv
     * refreshes it.
     */
    private val mAdapter: ChoseShapeAdapter by lazy { ChoseShapeAdapter(mContext, presenter, ArrayList(), themeColor) }

    /**
     * 选择的时候弹提示框
     */
    private fun checkSelectTip(closeCallBack: () -> Unit): Boolean {
        // hasShowSelectTip lives on ChoseQuestionActivity, so the tip is shown once for every
        // screen that reads that flag. On the first call this returns false and the pick is
        // applied only when the positive button runs closeCallBack. With no context, no dialog is
        // shown, the flag stays unset and false is still returned, so that pick is not applied.
        if (!ChoseQuestionActivity.hasShowSelectTip) {
            context?.let {
                ChoseQuestionActivity.hasShowSelectTip = true
                SimpleMessageDialog.Builder(it).setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.question_select_tip))
                    .setPositive(getString(R.string.i_know), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            closeCallBack.invoke()
                        }
                    }).setOkButtonBgColor(R.color.MB).build().show()
            }
            return false
        }
        return true
    }

    override fun choseShape(userShape: UserShape) {
        // This lambda repeats the three steps below, so the first pick takes effect after the tip
        // is dismissed and later picks take effect at once. mUserBean must be non-null, or !!
        // throws.
        if (!checkSelectTip { ChoseQuestionActivity.mUserBean!!.personBodyShape = userShape.code
            presenter.buildRvData(ChoseQuestionActivity.mUserBean!!)
            EventBusHelper.post("ACTION_UPDATE_CHOSE_GOAL")
        }) return


        ChoseQuestionActivity.mUserBean!!.personBodyShape = userShape.code
        presenter.buildRvData(ChoseQuestionActivity.mUserBean!!)
        EventBusHelper.post("ACTION_UPDATE_CHOSE_GOAL")
    }


    override fun onPreInflate() {
        // Sets up viewBinding for initView and renderRv.
        mViewBinding = ActivityChoseShapeBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityChoseShapeBinding
    }

    override fun getMContext(): Context = requireContext()

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_02_enter")
        presenter.buildRvData(ChoseQuestionActivity.mUserBean!!)
    }

    override fun initView() {
        viewBinding.choseTitleTv.text = resources.getString(R.string.chose_algorithm_shape_title)
        viewBinding.choseShapeRv.layoutManager = LinearLayoutManager(mContext)
        viewBinding.choseShapeRv.adapter = mAdapter
        // When the health-manage step is shown, this screen marks the second dot, and the fourth
        // dot shows only for a local user without allocation data. Otherwise it marks the first
        // dot, and the third dot follows that rule.
        if (ChoseQuestionActivity.isShowHealthManage) {
            viewBinding.choseDotSecond.isSelected = true
            viewBinding.choseDotThird.visibility = View.VISIBLE
            viewBinding.choseDotFourth.visibility = if (ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData) View.VISIBLE else View.GONE
        } else {
            viewBinding.choseDotFirst.isSelected = true
            viewBinding.choseDotThird.visibility = if (ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData) View.VISIBLE else View.GONE
        }
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        super.onFetchBusMsg(event)
        // Replies to the shape-update action by asking the host to switch fragments, passing 1.
        if (event.action == "ACTION_UPDATE_CHOSE_SHAPE"){
            EventBusHelper.post(BusMsgModel<Any>("action_change_chose_fragment",1))
        }
    }

    override fun renderRv(list: ArrayList<ChoseShapeBean>) {
        // Called from the presenter after buildRvData; it replaces the adapter's rows.
        mAdapter.refresh(list)
    }

    override fun getLayoutId(): Int = R.layout.activity_chose_shape

    companion object {
        @JvmStatic
        fun getInstance(): ChoseShapeFragment {
            val args = Bundle()
            val fragment = ChoseShapeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
