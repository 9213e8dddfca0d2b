/*
 * Runs one step of a question flow in which the user picks a goal, reading and writing the user
 * record and flags held in static fields of ChoseQuestionActivity. initData asks
 * ChoseGoalPresenter to build the rows, and the presenter hands them back through renderRv to
 * ChoseGoalAdapter. A tap goes through choseJustRender, while a confirm goes through choseGoal and
 * realChoose, which check the choice and then either post completion, save the user through
 * AddCommonUserPresenterImpl, or open OldChoseCompleteActivity. The save callbacks send local
 * broadcasts and event-bus messages and then close the view. mUserBean must be non-null before
 * initData runs, because every access uses !!.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityChoseShapeBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.algorithm.adapter.ChoseGoalAdapter
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseGoalBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserGoalAndPower
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.algorithm.mvp.presenter.ChoseGoalPresenter
import com.yolanda.health.qingniuplus.algorithm.mvp.view.ChoseGoalView
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseFragment
import com.yolanda.health.qingniuplus.base.view.BaseFragmentWithPresenter
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.listener.MeasureEditFinishListener
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.mvp.presenter.AddCommonUserPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.AddCommonUserView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class ChoseGoalFragment : BaseFragmentWithPresenter<ChoseGoalPresenter, ChoseGoalView>(), ChoseGoalView, AddCommonUserView {

    /**
     * Created on first use in addUser, and this fragment receives its results through the
     * AddCommonUserView callbacks below.
     */
    private val addUserPresenter: AddCommonUserPresenterImpl by lazy {
        AddCommonUserPresenterImpl(this)
    }

    private lateinit var viewBinding: ActivityChoseShapeBinding

    /**
     * Starts with an empty list and is filled only when the presenter calls renderRv.
     */
    private val mAdapter: ChoseGoalAdapter by lazy {
        ChoseGoalAdapter(mContext, presenter, arrayListOf(), themeColor)
    }

    /**
     * Holds the body shape seen at the last initData, so onFetchBusMsg can tell whether the shape
     * changed on an earlier step.
     */
    private var curPersonBodyShapeCode = UserShape.SHAPE_NONE.code

    /**
     * Mirrors the goal code last written into mUserBean by this fragment.
     */
    private var curPersonGoalCode = UserGoalAndPower.GOAL_NONE.code


    override val createPresenter: () -> ChoseGoalPresenter = {
        ChoseGoalPresenter(this)
    }

    override fun getMContext(): Context = requireContext()


    companion object {
        // The bundle carries no arguments, and every input comes from ChoseQuestionActivity's
        // static state.
        fun getInstance(): ChoseGoalFragment {
            val fragmentGoal = ChoseGoalFragment()
            val bundle = Bundle()
            fragmentGoal.arguments = bundle
            return fragmentGoal
        }

        // True only when all three flags are false, for example a new user who is not local, has
        // no allocation data and skips health management; this selects the confirm-button flow.
        val isRegister: Boolean
            get() = !ChoseQuestionActivity.isLocalUser
                    && !ChoseQuestionActivity.isAllocationData
                    && !ChoseQuestionActivity.isShowHealthManage
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_shape
    }

    override fun onPreInflate() {
        // The binding is stored both in the base class field and as a typed field for use in this
        // class.
        mViewBinding = ActivityChoseShapeBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityChoseShapeBinding
    }


    /**
     * Both branches log the same event, and only the title text differs for the strong body shape.
     */
    override fun initData() {
        presenter.buildRvData(ChoseQuestionActivity.mUserBean!!)
        if (ChoseQuestionActivity.mUserBean!!.personBodyShape == UserShape.SHAPE_STRONG.code) {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_03_enter")
            viewBinding.choseTitleTv.text = getString(R.string.chose_goal_title_active)
        } else {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_03_enter")
            viewBinding.choseTitleTv.text = resources.getString(R.string.chose_goal_title)
        }

        curPersonBodyShapeCode = ChoseQuestionActivity.mUserBean!!.personBodyShape
    }

    override fun initView() {
        viewBinding.choseShapeRv.layoutManager = LinearLayoutManager(mContext)
        viewBinding.choseShapeRv.adapter = mAdapter

        // The dot that is marked selected depends on isShowHealthManage, but in both branches the
        // third dot ends up visible only for a local user without allocation data.
        if (ChoseQuestionActivity.isShowHealthManage) {
            viewBinding.choseDotThird.isVisible = true
            viewBinding.choseDotThird.isSelected = true
            viewBinding.choseDotThird.isVisible = ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData
        } else {
            viewBinding.choseDotSecond.isSelected = true
            viewBinding.choseDotThird.isVisible = ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData
        }

        // In the register flow a confirm button passes the first selected row's item, or null when
        // nothing is selected, to choseGoal, where checkValid turns null into a toast. Otherwise
        // the bottom bar is shown and choices arrive through the presenter.
        if (isRegister) {
            viewBinding.bottomRl.isVisible = false
            viewBinding.buttonLl.isVisible = true

            viewBinding.confirmBtn.setOnClickListener {
                choseGoal(mAdapter.datas.firstOrNull { it.isSelected }?.item)
            }
        } else {
            viewBinding.bottomRl.isVisible = true
            viewBinding.buttonLl.isVisible = false
        }

    }


    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        super.onFetchBusMsg(event)
        // The list is rebuilt only when the body shape differs from the one recorded at the last
        // initData.
        when (event.action) {
            "ACTION_UPDATE_CHOSE_GOAL" -> {
                if (ChoseQuestionActivity.mUserBean!!.personBodyShape != curPersonBodyShapeCode) {
                    // 切换前后有一方为 SHAPE_STRONG 时，目标重置为 GOAL_NONE
                    if (ChoseQuestionActivity.mUserBean!!.personBodyShape == UserShape.SHAPE_STRONG.code || curPersonBodyShapeCode == UserShape.SHAPE_STRONG.code) {
                        ChoseQuestionActivity.mUserBean!!.personGoal = UserGoalAndPower.GOAL_NONE.code
                        // initView runs before initData so the adapter is attached again and the
                        // title matches the new shape.
                        initView()
                        initData()
                    } else {
                        // 其他类型切换，目标根据选中的重新绑定rv的数据
                        val curSelectIndex = mAdapter.getSelectIndex()

                        initView()
                        initData()

                        if (curSelectIndex != -1) {
                            mAdapter.selectIndex(curSelectIndex)
                            mAdapter.datas[curSelectIndex].item?.let {
                                ChoseQuestionActivity.mUserBean!!.personGoal = it.code
                                curPersonGoalCode = it.code
                                // The rows are built again so they render with the restored goal.
                                presenter.buildRvData(ChoseQuestionActivity.mUserBean!!)
                            }
                        }
                    }

                }
                // This is posted whether or not the shape changed.
                EventBusHelper.post(BusMsgModel<Any>("action_change_chose_fragment", 2))
            }
        }
    }

    private fun addUser() {
        // A null or empty userId means the user is not saved yet, so it is added as a local user;
        // otherwise the main user is edited. Nothing happens when mUserBean is null.
        if (ChoseQuestionActivity.mUserBean != null) {
            if (ChoseQuestionActivity.mUserBean!!.userId == null || ChoseQuestionActivity.mUserBean!!.userId.isEmpty()) {
                addUserPresenter.addLocalUser(ChoseQuestionActivity.mUserBean!!)
            } else {
                addUserPresenter.editMainUserInfo(ChoseQuestionActivity.mUserBean!!)
            }
        }
    }


    /**
     * 获取是否显示选中提示
     */
    private fun checkSelectTip(closeCallBack: () -> Unit): Boolean {
        // Returns true when the tip was already shown, so the caller goes on at once. The first
        // time, it sets the flag, shows a dialog whose button runs closeCallBack, and returns
        // false. With no attached context the flag stays unset and neither the dialog nor the
        // callback runs.
        if (!ChoseQuestionActivity.hasShowSelectTip) {
            //已提示过就不提示
            val context = context
            if (context != null) {
                ChoseQuestionActivity.hasShowSelectTip = true
                SimpleMessageDialog.Builder(context)
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.question_select_tip))
                    .setPositive(getString(R.string.i_know), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            closeCallBack()
                        }

                    })
                    .setOkButtonBgColor(R.color.MB)
                    .build()
                    .show()
            }

            return false
        }

        return true
    }


    private fun checkValid(userGoalAndPower: UserGoalAndPower?): Boolean {
        // The body shape is checked before the goal, so a missing shape shows its own toast even
        // when a goal was chosen; the result is true only when both are set.
        if (ChoseQuestionActivity.mUserBean!!.personBodyShape == UserShape.SHAPE_NONE.code) {
            ToastUtils.showMsg(resources.getString(R.string.question_tip1), 0)
        } else if (userGoalAndPower == null) {
            ToastUtils.showMsg(resources.getString(R.string.question_tip2), 0)
        } else {
            return true
        }
        return false
    }

    private fun realChoose(userGoalAndPower: UserGoalAndPower?) {
        // The rows are rebuilt before validation, so they re-render even when the choice is
        // rejected.
        presenter.buildRvData(ChoseQuestionActivity.mUserBean!!)
        if (checkValid(userGoalAndPower)) {
            ChoseQuestionActivity.mUserBean!!.personGoal = userGoalAndPower!!.code
            curPersonGoalCode = userGoalAndPower.code
            // A local user without allocation data only signals completion. A registering user is
            // saved, and any other case opens the completion screen with the user and the
            // allocation flag.
            if (ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData) {
                EventBusHelper.post("ACTION_UPDATE_CHOSE_COMPLETE")
            } else {
                if (isRegister) {
                    addUser()
                } else {
                    navigate(OldChoseCompleteActivity.getCallIntent(requireContext(), ChoseQuestionActivity.mUserBean!!, ChoseQuestionActivity.isAllocationData))
                }
            }
        }
    }

    override fun choseGoal(b: UserGoalAndPower?) {
        // The first call is held until the tip dialog is closed, and realChoose then runs from the
        // callback; later calls go straight to realChoose.
        if (!checkSelectTip {
                realChoose(b)
            }) return

        realChoose(b)
    }

    override fun choseJustRender(userGoalAndPower: UserGoalAndPower?) {
        // Records a tapped goal and re-renders the rows, without validation or saving; a null
        // argument throws at the !!.
        ChoseQuestionActivity.mUserBean!!.personGoal = userGoalAndPower!!.code
        curPersonGoalCode = userGoalAndPower.code
        presenter.buildRvData(ChoseQuestionActivity.mUserBean!!)
    }

    override fun renderRv(list: ArrayList<ChoseGoalBean>) {
        mAdapter.refresh(list)
    }

    override fun updateUserInfoSuccess(userId: String) {
        // Runs after the main user is edited. It notifies the editing screens and the question
        // flow, starts the main screen if it is not already running, and then closes this view.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        EventBusHelper.post("ACTION_FINISH_QUESTION")
        // 首页未启动时跳转到首页
        if (!QNActivityUtils.isActivityLaunch(MainComposeActivity::class.java.name)) {
            navigate(MainComposeActivity.getCallIntent(mContext))
        }
        finishView()
    }


    override fun onAddLocalUserSuccess(localUserId: String) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        EventBusHelper.post("ACTION_FINISH_QUESTION")
        // With allocation data, the pending scale reading is taken and its shared slot cleared
        // before it is passed to the listener, so the reading is handed to one new user. A
        // new-measure broadcast follows.
        if (ChoseQuestionActivity.isAllocationData) {
            val mShadowBleData: BleScaleData? = ExceptionScaleMeasureUtils.allocationData
            ExceptionScaleMeasureUtils.allocationData = null
            val measureEditFinishListener: MeasureEditFinishListener? = MeasureDataManager.measureEditFinishListener
            measureEditFinishListener?.onAllocationDataFinish(localUserId, mShadowBleData)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
            finishView()
        } else {
            finishView()
        }
        
        // These user-list refresh broadcasts are sent after finishView, and one goes to each of
        // the two bridge event channels.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("com.dravanex.qnlus.action_jsbridge_event").also {
            it.putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "bridge_refresh_user_list")
        })

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("com.dravanex.qntaste.action_jsbridge_event").also {
            it.putExtra("com.dravanex.qntaste.extra_jsbridge_event_name", "bridge_refresh_user_list")
        })

    }

    override fun onDealUnknownMeasureDataSuccess(userId: String) {
        // Runs after unknown measurement data is dealt with. It sends the same user-added and
        // finish notifications as onAddLocalUserSuccess, plus exception-finish and claim
        // broadcasts, before closing the view.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        EventBusHelper.post("ACTION_FINISH_QUESTION")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_measure_exception_measure_finish"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_unknown_measure_claim"))
        finishView()
    }


}
