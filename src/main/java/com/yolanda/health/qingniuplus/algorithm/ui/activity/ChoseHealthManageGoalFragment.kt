/*
 * Runs one step of a question flow where the user picks health goal 0 (weight control) or 1. For
 * goal 1, when a bound blood-pressure device exists, the user also picks user slot 1, slot 2 or
 * neither. Choices are written into static fields on ChoseQuestionActivity (mUserBean.healthGoal,
 * bpgIndex, notNeedCreateBpgUser, needSyncDataToBpUser), and a finished choice is announced by
 * posting "ACTION_UPDATE_CHOSE_SHAPE" through EventBusHelper. initView resets the slot fields,
 * locks slots already in the stored user list and wires clicks. Clicks then go to selectGoal,
 * which restyles the goal cards, or to setValidBpIndex, which fetches a count before committing a
 * slot.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.torravel.health.databinding.ActivityChoseHealthManageBinding
import com.dravanex.plus.R
import com.yolanda.health.dbutils.bpg.BindBpgDevice
import com.yolanda.health.dbutils.bpg.BpgUserInfo
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.net.subscribers.single.SingleProgressSubscriber
import com.yolanda.health.qingniuplus.base.view.BaseFragment
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnBpCountVisitorFlagBean
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import java.lang.ref.WeakReference

/**
 * description: 选择当前的健康管理目标
 */
class ChoseHealthManageGoalFragment : BaseFragment() {
    /**
     * Lazily fetched once and cached for the fragment's life. Null means no bound device, and
     * every slot branch below then leaves the slot row alone.
     */
    private val mBpg: BindBpgDevice? by lazy {
        BpgRepositoryImpl.fetchRealBindBpgDevice()
    }

    /**
     * Returns an empty list when there is no device or its count is 0, so the stored-user lookup
     * runs only for a device with a nonzero count. The !! is reached only after the null check.
     * Being lazy, it never sees repository changes made after first use.
     */
    private val mBpgUserList: List<BpgUserInfo> by lazy {
        if (mBpg == null) {
            ArrayList<BpgUserInfo>()
        } else if (mBpg?.count == 0) {
            ArrayList<BpgUserInfo>()
        } else {
            BpgRepositoryImpl.fetchBpgUserInfos(mBpg!!.mac)
        }
    }

    /**
     * Set in onPreInflate. Any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityChoseHealthManageBinding

    /**
     * 选择管理目标的实现
     *
     * @param indices int 0:控重  1:三高
     */
    private fun selectGoal(indices: Int) {
        // Values other than 0 and 1 match no branch, so nothing is changed or posted.
        when (indices) {
            0 -> {
                // mUserBean must already be set by the activity, or this !! throws a
                // NullPointerException.
                ChoseQuestionActivity.mUserBean!!.healthGoal = 0
                // Choosing goal 0 clears the slot and the skip flag. A later switch back to goal 1
                // therefore redraws with no slot chosen.
                ChoseQuestionActivity.bpgIndex = 0
                ChoseQuestionActivity.notNeedCreateBpgUser = false
                viewBinding.clWeightManage.isSelected = true
                viewBinding.ivWeightManageIconRight.setImageResource(R.drawable.icon_choice_weight_manage_white)
                viewBinding.tvWeightManageTitle.setTextColor(Color.WHITE)
                viewBinding.tvWeightManageDesc.setTextColor(Color.WHITE)
                viewBinding.llNcd.isSelected = false
                viewBinding.clNcd1.isSelected = false
                viewBinding.ivNcdIconRight.setImageResource(R.drawable.icon_choice_bpg_manage)
                viewBinding.tvNcdTitle.setTextColor(Color.parseColor("#FF313233"))
                viewBinding.tvNcdDesc.setTextColor(Color.parseColor("#FF313233"))
                // The slot row is hidden under weight control, and its choices are shown
                // cleared.
                if (mBpg != null) {
                    viewBinding.clNcd2.visibility = View.GONE
                    viewBinding.llUser.isSelected = false
                    viewBinding.tvNotChoice.isSelected = false

                    //初始化用户状态
                    viewBinding.ivChoiceUser1.setImageResource(R.drawable.icon_user_gray)
                    viewBinding.ivChoiceUser2.setImageResource(R.drawable.icon_user_gray2)
                    viewBinding.tvChoiceUser1.setTextColor(Color.parseColor("#939599"))
                    viewBinding.tvChoiceUser2.setTextColor(Color.parseColor("#939599"))
                    viewBinding.tvNotChoice.setTextColor(Color.parseColor("#939599"))
                }
                // Posted in every goal 0 case, because goal 0 needs no further slot choice.
                EventBusHelper.post("ACTION_UPDATE_CHOSE_SHAPE")
            }

            1 -> {
                // Unlike goal 0, this branch keeps bpgIndex and notNeedCreateBpgUser as they were,
                // so returning to goal 1 redraws the earlier slot choice.
                ChoseQuestionActivity.mUserBean!!.healthGoal = 1
                viewBinding.clWeightManage.isSelected = false
                viewBinding.ivWeightManageIconRight.setImageResource(R.drawable.icon_choice_weight_manage)
                viewBinding.tvWeightManageTitle.setTextColor(Color.parseColor("#FF2A2E31"))
                viewBinding.tvWeightManageDesc.setTextColor(Color.parseColor("#FF525558"))
                viewBinding.llNcd.isSelected = true
                viewBinding.clNcd1.isSelected = true
                viewBinding.ivNcdIconRight.setImageResource(R.drawable.icon_choice_bpg_manage_white)
                viewBinding.tvNcdTitle.setTextColor(Color.WHITE)
                viewBinding.tvNcdDesc.setTextColor(Color.WHITE)
                if (mBpg != null) {
                    viewBinding.llNcd.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_choice_heath_manage
                    )
                    viewBinding.clNcd1.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_choice_ncd)
                    viewBinding.clNcd2.visibility = View.VISIBLE
                    // Redraws from stored state. For example, bpgIndex 2 highlights slot 2 and
                    // draws slot 1 with its gray icon. Any value other than 1 or 2, such as 0
                    // after a reset, draws both slots unselected.
                    if (ChoseQuestionActivity.bpgIndex == 1) {
                        viewBinding.llUser.isSelected = true
                        viewBinding.tvNotChoice.isSelected = false
                        viewBinding.ivChoiceUser1.setImageResource(R.drawable.icon_user1)
                        viewBinding.tvChoiceUser1.setTextColor(Color.parseColor("#FFC53D"))
                        viewBinding.ivChoiceUser2.setImageResource(R.drawable.icon_user_gray2)
                        viewBinding.tvChoiceUser2.setTextColor(Color.parseColor("#939599"))
                    } else if (ChoseQuestionActivity.bpgIndex == 2) {
                        viewBinding.llUser.isSelected = true
                        viewBinding.tvNotChoice.isSelected = false
                        viewBinding.ivChoiceUser2.setImageResource(R.drawable.icon_user2)
                        viewBinding.tvChoiceUser2.setTextColor(Color.parseColor("#5882F5"))
                        viewBinding.ivChoiceUser1.setImageResource(R.drawable.icon_user_gray)
                        viewBinding.tvChoiceUser1.setTextColor(Color.parseColor("#939599"))
                    } else {
                        viewBinding.llUser.isSelected = false
                        viewBinding.ivChoiceUser1.setImageResource(R.drawable.icon_user_gray)
                        viewBinding.ivChoiceUser2.setImageResource(R.drawable.icon_user_gray2)
                        viewBinding.tvChoiceUser1.setTextColor(Color.parseColor("#939599"))
                        viewBinding.tvChoiceUser2.setTextColor(Color.parseColor("#939599"))
                    }
                    // This later assignment decides the skip option's selection in all three
                    // cases, overriding the false set just above.
                    viewBinding.tvNotChoice.isSelected =
                        ChoseQuestionActivity.notNeedCreateBpgUser
                    if (ChoseQuestionActivity.notNeedCreateBpgUser) {
                        viewBinding.tvNotChoice.setTextColor(Color.parseColor("#5882F5"))
                    } else {
                        viewBinding.tvNotChoice.setTextColor(Color.parseColor("#939599"))
                    }

                } else {
                    // With no device, goal 1 is complete at once, so the event is posted here.
                    // With a device, posting waits for a slot click or the skip option.
                    EventBusHelper.post("ACTION_UPDATE_CHOSE_SHAPE")
                }
            }
        }
    }

    /**
     * 设置当前血压计有效的健康管理用户
     *
     * @param index int:1/2
     */
    private fun setValidBpIndex(index: Int) {
        // index is 1 or 2, passed from the slot click handlers. The returned stream is subscribed
        // below, and the slot is only stored once its result arrives.
        val bpCountVisitorFlag = MeasureApiStore().getBpCountVisitorFlag(index)
        // The subscriber holds the context weakly, and the callback reads it back with
        // context?.get(). If the context is gone, no dialog is shown and no slot is stored.
        val weakReference = WeakReference(requireContext())
        bpCountVisitorFlag
            .subscribe(object : SingleProgressSubscriber<OnBpCountVisitorFlagBean>(weakReference, true) {
                // Only defers to the base subscriber. No slot is stored and no event is posted,
                // yet the highlight drawn by the click handler stays on screen.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(t: OnBpCountVisitorFlagBean) {
                    // Example: a count of 3 for index 1 shows the dialog formatted with 1 and 3.
                    // Both buttons store slot 1 and differ only in needSyncDataToBpUser (true for
                    // allot, false for abandon). A count of 0 stores the slot directly without
                    // sync.
                    if (t.count > 0) {
                        context?.get()?.let {
                            SimpleMessageDialog.Builder(it)
                                .setTitle(it.resources.getString(R.string.tip))
                                .setMessage(
                                    it.resources.getString(
                                        R.string.bp_data_count_tip,
                                        index,
                                        t.count
                                    )
                                )
                                .setOkButtonBgColor(R.color.MB)
                                .setPositive(
                                    it.resources.getString(R.string.allot),
                                    object : BaseDialog.ItemOnClickListener {
                                        override fun onItemClick() {
                                            // Same stores as the no-data branch, except that the
                                            // sync flag is raised.
                                            ChoseQuestionActivity.bpgIndex = index
                                            ChoseQuestionActivity.notNeedCreateBpgUser = false
                                            ChoseQuestionActivity.needSyncDataToBpUser = true
                                            EventBusHelper.post("ACTION_UPDATE_CHOSE_SHAPE")
                                        }
                                    })
                                .setNegative(
                                    it.resources.getString(R.string.abandon),
                                    object : BaseDialog.ItemOnClickListener {
                                        override fun onItemClick() {
                                            ChoseQuestionActivity.bpgIndex = index
                                            ChoseQuestionActivity.notNeedCreateBpgUser = false
                                            ChoseQuestionActivity.needSyncDataToBpUser = false
                                            EventBusHelper.post("ACTION_UPDATE_CHOSE_SHAPE")
                                        }
                                    })
                                .setAlpha(0.6f)
                                .setOutSideClickDismiss(false)
                                .build()
                                .show()
                        }
                    } else {
                        ChoseQuestionActivity.bpgIndex = index
                        ChoseQuestionActivity.notNeedCreateBpgUser = false
                        ChoseQuestionActivity.needSyncDataToBpUser = false
                        EventBusHelper.post("ACTION_UPDATE_CHOSE_SHAPE")
                    }
                }
            })
    }

    /**
     * The binding is stored both in the base class's mViewBinding and in the typed viewBinding
     * field. It must run before initView, which reads viewBinding throughout.
     */
    override fun onPreInflate() {
        mViewBinding = ActivityChoseHealthManageBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityChoseHealthManageBinding
    }

    override fun initView() {

        //设置血压计用户位
        ChoseQuestionActivity.bpgIndex = 0
        // Reset on every initView, so leftover static values from an earlier visit don't preselect
        // a slot. mUserBean.healthGoal is not reset here.
        ChoseQuestionActivity.notNeedCreateBpgUser = false

        viewBinding.choseTitleTv.text = resources.getString(R.string.chose_health_manage_goal_title)
        viewBinding.choseDotFirst.isSelected = true
        viewBinding.choseDotThird.visibility = View.VISIBLE
        // The fourth step dot shows only for a local user whose data is not yet allocated.
        viewBinding.choseDotFourth.visibility =
            if (ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData) View.VISIBLE else View.GONE
        if (mBpg != null) {
            // Tip and locking depend on list size. An empty list sets no tip. One entry locks only
            // its own slot, and any index other than 1 is treated as slot 2. Two or more entries
            // lock both slots.
            if (mBpgUserList.isEmpty()) {
                viewBinding.tvUserChoiceTips.text = ""
            } else if (mBpgUserList.size == 1) {
                if (mBpgUserList[0].index == 1) {
                    viewBinding.tvUserChoiceTips.text =
                        "当前用户位1已被匹配，不可重复选择"
                    viewBinding.llUser1.isEnabled = false
                    viewBinding.llUser1.isClickable = false
                } else {
                    viewBinding.tvUserChoiceTips.text =
                        "当前用户位2已被匹配，不可重复选择"
                    viewBinding.llUser2.isEnabled = false
                    viewBinding.llUser2.isClickable = false
                }
            } else {
                viewBinding.tvUserChoiceTips.text =
                    "当前用户位1和用户2已被匹配，不可重复选择"
                viewBinding.llUser1.isClickable = false
                viewBinding.llUser2.isClickable = false
                viewBinding.llUser1.isEnabled = false
                viewBinding.llUser2.isEnabled = false

            }
        }

        //添加事件
        viewBinding.clWeightManage.setOnClickListener {
            selectGoal(0)
        }
        viewBinding.clNcd1.setOnClickListener {
            selectGoal(1)
        }
        // The highlight is drawn at once, but bpgIndex is written only in setValidBpIndex's
        // callback, so a failed request leaves the slot drawn yet unstored.
        viewBinding.llUser1.setOnClickListener {
            viewBinding.llUser.isSelected = true
            viewBinding.ivChoiceUser1.setImageResource(R.drawable.icon_user1)
            viewBinding.tvChoiceUser1.setTextColor(Color.parseColor("#FFC53D"))
            viewBinding.ivChoiceUser2.setImageResource(R.drawable.icon_user_gray2)
            viewBinding.tvChoiceUser2.setTextColor(Color.parseColor("#939599"))
            viewBinding.tvNotChoice.isSelected = false
            viewBinding.tvNotChoice.setTextColor(Color.parseColor("#939599"))
            // Slot rows belong to goal 1, so picking a slot also sets that goal.
            ChoseQuestionActivity.mUserBean!!.healthGoal = 1
            setValidBpIndex(1)
        }
        viewBinding.llUser2.setOnClickListener {
            viewBinding.llUser.isSelected = true
            viewBinding.ivChoiceUser2.setImageResource(R.drawable.icon_user2)
            viewBinding.tvChoiceUser2.setTextColor(Color.parseColor("#5882F5"))
            viewBinding.ivChoiceUser1.setImageResource(R.drawable.icon_user_gray)
            viewBinding.tvChoiceUser1.setTextColor(Color.parseColor("#939599"))
            viewBinding.tvNotChoice.isSelected = false
            viewBinding.tvNotChoice.setTextColor(Color.parseColor("#939599"))
            ChoseQuestionActivity.mUserBean!!.healthGoal = 1
            setValidBpIndex(2)
        }
        // Skipping needs no request: it clears the slot, sets the skip flag, redraws both slots
        // unselected and posts the update immediately.
        viewBinding.tvNotChoice.setOnClickListener {
            ChoseQuestionActivity.mUserBean!!.healthGoal = 1
            ChoseQuestionActivity.bpgIndex = 0
            ChoseQuestionActivity.notNeedCreateBpgUser = true
            viewBinding.llUser.isSelected = false
            viewBinding.ivChoiceUser1.setImageResource(R.drawable.icon_user_gray)
            viewBinding.ivChoiceUser2.setImageResource(R.drawable.icon_user_gray2)
            viewBinding.tvChoiceUser1.setTextColor(Color.parseColor("#939599"))
            viewBinding.tvChoiceUser2.setTextColor(Color.parseColor("#939599"))
            viewBinding.tvNotChoice.isSelected = true
            viewBinding.tvNotChoice.setTextColor(Color.parseColor("#5882F5"))
            EventBusHelper.post("ACTION_UPDATE_CHOSE_SHAPE")
        }
    }

    /**
     * Left empty; all setup happens in initView.
     */
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        // Matches the layout that the binding in onPreInflate inflates.
        return R.layout.activity_chose_health_manage
    }

    companion object {
        @JvmStatic
        fun getInstance(): ChoseHealthManageGoalFragment {
            // The Bundle stays empty, and nothing in this fragment reads its arguments.
            val args = Bundle()
            val fragment = ChoseHealthManageGoalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
