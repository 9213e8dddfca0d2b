/*
 * Final step of a profile questionnaire. It checks the answers held in ChoseQuestionActivity's
 * shared static fields, then asks the presenter either to add a local user or to edit the main
 * user. The presenter's success callbacks send local broadcasts, then either start a measurement,
 * open the family home page or close. initView chooses between a tips layout and the older layout,
 * and initData labels and wires the register button. createdLocalUserId and clickGoMeasureBtn
 * carry state across the add flow. Event-bus messages can rebuild the screen when its mode
 * changes, or trigger a skip.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityChoseCompleteBinding
import com.yolanda.health.qingniuplus.algorithm.consts.UserGoalAndPower
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.base.view.BaseFragmentWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.mvp.presenter.AddCommonUserPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.AddCommonUserView
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class ChoseCompleteFragment : BaseFragmentWithPresenter<AddCommonUserPresenterImpl, AddCommonUserView>(),
    AddCommonUserView {
    /**
     * Empty until onAddLocalUserSuccess stores the new id. The go-measure button and skip test it
     * so a second tap reuses that user instead of adding another.
     */
    private var createdLocalUserId = ""
    private lateinit var viewBinding: ActivityChoseCompleteBinding
    /**
     * Records which layout initView last applied. onFetchBusMsg compares it with the current mode
     * to decide whether a rebuild is needed.
     */
    private var curInTips = false
    override val createPresenter: () -> AddCommonUserPresenterImpl = {
        AddCommonUserPresenterImpl(this@ChoseCompleteFragment)
    }

    override fun onPreInflate() {
        mViewBinding = ActivityChoseCompleteBinding.inflate(layoutInflater)
        // initView and initData both read viewBinding, so this typed copy of the inflated binding
        // must be set first; reading the lateinit field earlier throws.
        viewBinding = mViewBinding as ActivityChoseCompleteBinding
    }

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_finish_enter")
        // A null or empty userId means a new user is being created; a null mUserBean throws here.
        val userId = ChoseQuestionActivity.mUserBean!!.userId ?: ""
        val isCreate = userId.isEmpty()
        val hasTips = SystemConfigRepositoryImpl.getBooleanValue(
            "user_has_exception_tips", true
        )
        val unknownDataId = SystemConfigRepositoryImpl.getStringValue(
            "user_unknown_allocationdata_id", ""
        )
        // Label table: edit gives ok; create with a pending unknown-data id gives ok; create with
        // no id and hasTips true gives ok. Example: hasTips false and unknownDataId "" fall
        // through to show_report.
        if (isCreate) {
            if (hasTips && unknownDataId.isEmpty()) {
                viewBinding.choseCompleteRegister.text = resources.getString(com.dravanex.plus.R.string.ok)
            } else {
                if (unknownDataId.isNotEmpty()) {
                    viewBinding.choseCompleteRegister.text = resources.getString(com.dravanex.plus.R.string.ok)
                } else {
                    viewBinding.choseCompleteRegister.text = resources.getString(com.dravanex.plus.R.string.show_report)
                }
            }
        } else {
            viewBinding.choseCompleteRegister.text = resources.getString(com.dravanex.plus.R.string.ok)
        }
        // Results arrive in onAddLocalUserSuccess for a create or updateUserInfoSuccess for an
        // edit; nothing happens when checkValid fails.
        viewBinding.choseCompleteRegister.setOnClickListener {
            if (checkValid()) {
                if (isCreate) {
                    presenter.addLocalUser(ChoseQuestionActivity.mUserBean!!)
                } else {
                    presenter.editMainUserInfo(ChoseQuestionActivity.mUserBean!!)
                }
            }
        }

    }

    override fun initView() {
        viewBinding.useGuide3Iv.setImageResource(com.dravanex.plus.R.drawable.use_guide_new_tip3)
        // The measure button keeps its layout text only when homePageFlag is 1 and the master user
        // has bound scales; otherwise it reads i_see.
        if (ChoseQuestionActivity.homePageFlag != 1 || bindScaleList.isEmpty()) {
            viewBinding.goMeasureBtn.text = getString(com.dravanex.plus.R.string.i_see)
        }
        // Tips mode applies to a local user that is not allocating data; curInTips mirrors this
        // choice.
        if (ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData) {
            curInTips = true
            viewBinding.fullRl.background = resources.getDrawable(com.dravanex.plus.R.color.W)
            viewBinding.oldTipRl.visibility = View.GONE
            viewBinding.newTipNs.visibility = View.VISIBLE
            viewBinding.bottomRl.visibility = View.VISIBLE
            // The progress dot marks the fourth step when the health-manage question is shown,
            // otherwise the third.
            if (ChoseQuestionActivity.isShowHealthManage) {
                viewBinding.choseDotFourth.visibility = View.VISIBLE
                viewBinding.choseDotFourth.setSelected(true)
            } else {
                viewBinding.choseDotThird.setSelected(true)
            }
            viewBinding.goMeasureBtn.setOnClickListener {
                if (checkValid()) {
                    // Set before adding so that onAddLocalUserSuccess routes into
                    // adultMeasureWeight instead of finishing.
                    clickGoMeasureBtn = true
                    if (TextUtils.isEmpty(createdLocalUserId)) {
                        presenter.addLocalUser(ChoseQuestionActivity.mUserBean!!)
                    } else {
                        adultMeasureWeight(createdLocalUserId)
                    }
                }
            }
        } else {
            curInTips = false
            viewBinding.bottomRl.visibility = View.GONE
            viewBinding.oldTipRl.visibility = View.VISIBLE
            viewBinding.newTipNs.visibility = View.GONE
            viewBinding.choseCompleteDes.visibility = View.GONE
            // In the older layout the register button takes the theme colour.
            viewBinding.choseCompleteRegister.background = GradientDrawableUtils.getDrawable(getThemeColor())
        }
    }

    /**
     * Returns true only when the answers are complete, otherwise toasts the first gap. With health
     * manage shown, healthGoal must be 0 or 1 before the shape and goal checks. Example:
     * healthGoal 2 gives the no-choice toast, and shape SHAPE_NONE gives question_tip1 whatever
     * the goal is.
     */
    private fun checkValid(): Boolean {
        if (ChoseQuestionActivity.isShowHealthManage) {
            val healthGoal = ChoseQuestionActivity.mUserBean!!.healthGoal
            if (ChoseQuestionActivity.mUserBean!!.healthGoal == 0 || ChoseQuestionActivity.mUserBean!!.healthGoal == 1) {
                if (ChoseQuestionActivity.mUserBean!!.personBodyShape == UserShape.SHAPE_NONE.code) {
                    ToastUtils.showMsg(resources.getString(com.dravanex.plus.R.string.question_tip1), 0)
                    return false
                }
                // A missing goal gets question_tip3 for a strong body shape and question_tip2 for
                // any other.
                if (ChoseQuestionActivity.mUserBean!!.personGoal == UserGoalAndPower.GOAL_NONE.code) {
                    if (ChoseQuestionActivity.mUserBean!!.personBodyShape == UserShape.SHAPE_STRONG.code) {
                        ToastUtils.showMsg(resources.getString(com.dravanex.plus.R.string.question_tip3), 0)
                        return false
                    }
                    ToastUtils.showMsg(resources.getString(com.dravanex.plus.R.string.question_tip2), 0)
                    return false
                }
                return true
            } else {
                ToastUtils.showMsg(
                    resources.getString(com.dravanex.plus.R.string.question_tip_no_choice_health_manage_goal),
                    0
                )
                return false
            }
        }
        // Without the health-manage question, the same shape and goal checks run without the
        // healthGoal test.
        if (ChoseQuestionActivity.mUserBean!!.personBodyShape == UserShape.SHAPE_NONE.code) {
            ToastUtils.showMsg(resources.getString(com.dravanex.plus.R.string.question_tip1), 0)
            return false
        }
        if (ChoseQuestionActivity.mUserBean!!.personGoal == UserGoalAndPower.GOAL_NONE.code) {
            if (ChoseQuestionActivity.mUserBean!!.personBodyShape == UserShape.SHAPE_STRONG.code) {
                ToastUtils.showMsg(resources.getString(com.dravanex.plus.R.string.question_tip3), 0)
                return false
            }
            ToastUtils.showMsg(resources.getString(com.dravanex.plus.R.string.question_tip2), 0)
            return false
        }
        return true
    }

    /**
     * Set true by the go-measure button and false by skip; read only in onAddLocalUserSuccess.
     */
    private var clickGoMeasureBtn = false

    /**
     * With no bound devices, the no-device tip is shown and the view finishes from its callback.
     * If none of the devices has category 12 or 14, it switches to the user, opens
     * MeasureTipsActivity and finishes. Otherwise a network is required: without one it only
     * toasts and stays open.
     */
    private fun adultMeasureWeight(localUserId: String) {
        if (mBindDevices.isNotEmpty()) {
            // product categories 12 and 14 need a network connection before measuring
            if (mBindDevices.filter { (it.devicesBean?.productCategory ?: -1) == 12 || (it.devicesBean?.productCategory ?: -1 == 14) }.isEmpty()) {
                UserManager.switchLocalUser(localUserId)
                mContext.startActivity(MeasureTipsActivity.getCallIntent(mContext))
                finishView()
            } else {
                if (!NetworkUtils.hasNetwork(mContext)) {
                    val tipNoNetwork: String = mContext.resources.getString(com.dravanex.plus.R.string.network_exceptional)
                    ToastUtils.showMsg(tipNoNetwork, 0)
                    return
                }
                UserManager.switchLocalUser(localUserId)
                mContext.startActivity(MeasureTipsActivity.getCallIntent(mContext))
                finishView()
            }
        } else {
            //未绑定设备
            FamilyListUtils.showNoDeviceTip(mContext) {
                finishView()
            }
        }
    }

    /**
     * Re-queried on every access, keyed by the current user's main user id.
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() {
            val bindDevices = ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)

            return bindDevices
        }
    /**
     * Re-queried on every access, keyed by the master user's id; used for the button label and the
     * success routing.
     */
    private val bindScaleList: List<DeviceInfoBean>
        get() {
            return ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.userId)
        }

    /**
     * Both broadcasts go out before routing, whichever path follows.
     */
    override fun onAddLocalUserSuccess(localUserId: String) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        createdLocalUserId = localUserId
        // The pending allocation data is read and then cleared before it is passed to the
        // listener, so a later flow cannot hand it over again.
        if (ChoseQuestionActivity.isAllocationData) {
            val unknownData = ExceptionScaleMeasureUtils.allocationData
            ExceptionScaleMeasureUtils.allocationData = null
            MeasureDataManager.getMeasureEditFinishListener()?.onAllocationDataFinish(localUserId, unknownData)
            LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
            finishView()
        } else {
            // Measurement starts only when the user chose go-measure and the master user has
            // scales; otherwise the family home page opens when homePageFlag is 1, and the view
            // finishes.
            if (clickGoMeasureBtn && bindScaleList.isNotEmpty()) {
                adultMeasureWeight(localUserId)
            } else {
                if (ChoseQuestionActivity.homePageFlag == 1) {
                    jumpToFamilyUserHome(localUserId)
                }
                finishView()
            }
        }
        // These refresh events are sent in every branch, after finishView has already been called.
        val jsbridgeEventIntent = Intent("com.dravanex.qnlus.action_jsbridge_event")
        jsbridgeEventIntent.putExtra(
            "com.dravanex.qnlus.extra_jsbridge_event_name",
            "bridge_refresh_user_list"
        )
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(jsbridgeEventIntent)
        val tasteJsbridgeEventIntent = Intent("com.dravanex.qntaste.action_jsbridge_event")
        tasteJsbridgeEventIntent.putExtra(
            "com.dravanex.qntaste.extra_jsbridge_event_name",
            "bridge_refresh_user_list"
        )
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
            tasteJsbridgeEventIntent
        )
    }

    /**
     * Claiming unknown measure data sends the add and finish-edit broadcasts plus two
     * measure-related ones, then closes.
     */
    override fun onDealUnknownMeasureDataSuccess(userId: String) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("broadcast_measure_exception_measure_finish"))
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("broadcast_unknown_measure_claim"))
        finishView()
    }

    private fun jumpToFamilyUserHome(userId: String) {
        // The user id is placed into the query string as it is, without encoding.
        val route = "/modules/qn-plus-modules/modules-family/home.html?user_id=${userId}&as_zone=1"
        loadByInsideBridge(NavigateBean(route))
    }

    override fun getMContext(): Context = requireContext()

    /**
     * ACTION_UPDATE_CHOSE_COMPLETE rebuilds the view and listeners only when the tips mode
     * changed, then always posts action_change_chose_fragment with 3. ACTION_CLICK_SKIP runs skip;
     * other actions are ignored.
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        if (event.action == "ACTION_UPDATE_CHOSE_COMPLETE") {
            val newTargetMode = ChoseQuestionActivity.isLocalUser && !ChoseQuestionActivity.isAllocationData
            if (newTargetMode != curInTips) {
                // initView runs before initData so the layout mode is set before the register
                // label and listener.
                initView()
                initData()
            }
            BusMsgModel<Any>(
                "action_change_chose_fragment",
                3
            ).let {
                EventBusHelper.post(it)
            }
        } else if (event.action == "ACTION_CLICK_SKIP") skip()
    }

    /**
     * Skip adds the new user unless an earlier add already created it, and never edits one. It
     * clears the go-measure flag so success finishes instead of starting a measurement.
     */
    private fun skip() {
        if (checkValid()) {
            clickGoMeasureBtn = false
            if (TextUtils.isEmpty(createdLocalUserId)) {
                presenter.addLocalUser(ChoseQuestionActivity.mUserBean!!)
            } else {
                // Same routing as the non-measure branch of onAddLocalUserSuccess, used when the
                // user already exists.
                if (ChoseQuestionActivity.homePageFlag == 1) jumpToFamilyUserHome(createdLocalUserId)
                finishView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The guide image is set again on every resume, not only in initView.
        viewBinding.useGuide3Iv.setImageResource(com.dravanex.plus.R.drawable.use_guide_new_tip3)
    }

    /**
     * An edit only signals finish-edit and closes; no user-list refresh events are sent.
     */
    override fun updateUserInfoSuccess(userId: String) {
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("broadcast_finish_edit"))
        finishView()
    }

    companion object {
        /**
         * The arguments bundle is empty; all inputs come from ChoseQuestionActivity's static
         * fields.
         */
        fun getInstance(): ChoseCompleteFragment {
            val args = Bundle()
            val fragment = ChoseCompleteFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.dravanex.plus.R.layout.activity_chose_complete
    }
}
