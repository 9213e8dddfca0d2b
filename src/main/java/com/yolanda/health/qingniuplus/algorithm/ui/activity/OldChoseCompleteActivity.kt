/*
 * Confirms adding or editing a user and reacts when the presenter reports the outcome. initData
 * reads the user bean and a flag from the intent that getCallIntent builds, and wires the confirm
 * button to either addLocalUser or editMainUserInfo on the presenter. The presenter reports back
 * through the AddCommonUserView callbacks. Each callback sends local broadcasts and an event-bus
 * message so other screens can refresh or close, and then finishes this screen. The flag decides
 * whether measurement data held in ExceptionScaleMeasureUtils is handed to a listener after a new
 * user is added.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityChoseCompleteOldBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.mvp.presenter.AddCommonUserPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.AddCommonUserView
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class OldChoseCompleteActivity : BaseTopBarActivityWithPresenter<AddCommonUserPresenterImpl, AddCommonUserView>(),
    AddCommonUserView {

    /**
     * Assigned in initViewBinding. Because it is lateinit, any use of it before that assignment
     * throws.
     */
    private lateinit var viewBinding: ActivityChoseCompleteOldBinding
    /**
     * Read from the "extra_edit_type" extra. When true, a successful add also passes the pending
     * allocation data to the measure-edit listener.
     */
    private var isAllocationData: Boolean = false
    lateinit var mUserBean: UserInfoBean

    /**
     * The presenter is given this activity as its view, so its success callbacks arrive in the
     * overrides below.
     */
    override val createPresenter: () -> AddCommonUserPresenterImpl = { AddCommonUserPresenterImpl(this) }

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_finish_enter")
        // The !! throws if the extra is missing, and the cast throws if the extra is not a
        // UserInfoBean.
        mUserBean = intent.getParcelableExtra<Parcelable>("mineextra_user")!! as UserInfoBean
        isAllocationData = intent.getBooleanExtra("extra_edit_type", false)
        // This is computed once and captured by the click listener. A null or empty userId, such
        // as "", routes the click to addLocalUser, and any other id routes it to editMainUserInfo.
        val isAdd = mUserBean.userId.isNullOrEmpty()
        SystemConfigRepositoryImpl.getBooleanValue("user_has_exception_tips", true)
        SystemConfigRepositoryImpl.getStringValue("user_unknown_allocationdata_id", "")
        viewBinding.choseCompleteRegister.text = resources.getString(R.string.ok)

        viewBinding.choseCompleteRegister.setOnClickListener {
            if (isAdd) {
                presenter.addLocalUser(mUserBean)
            } else {
                presenter.editMainUserInfo(mUserBean)
            }
        }
    }

    override fun initView() {
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_chose_complete))
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setBackImage(R.drawable.icon_back_white)
        viewBinding.choseCompleteDes.visibility = View.GONE
        // The button background is built from the base class's themeColor, not from a fixed
        // drawable.
        viewBinding.choseCompleteRegister.background =
            GradientDrawableUtils.getDrawable(themeColor)
    }

    override fun initViewBinding() {
        // The binding is stored in the base field mViewBinding and also kept in a typed local
        // field.
        mViewBinding = ActivityChoseCompleteOldBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityChoseCompleteOldBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_complete_old
    }

    override fun getMContext(): Context = this

    override fun onAddLocalUserSuccess(localUserId: String) {
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        EventBusHelper.post("ACTION_FINISH_QUESTION")
        if (isAllocationData) {
            // The data is read and then cleared, so it is delivered only once. A later call would
            // find it null.
            val measureData = ExceptionScaleMeasureUtils.allocationData
            ExceptionScaleMeasureUtils.allocationData = null
            val listener = MeasureDataManager.measureEditFinishListener
            // The safe call skips the handoff when no listener is registered, but the data has
            // already been cleared.
            listener?.onAllocationDataFinish(localUserId, measureData)
            LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
            finishView()
        } else {
            finishView()
        }
        // One refresh event name is broadcast twice, each time under its own action and extra-key
        // pair, so receivers listening on either action get it.
        var eventName = "bridge_refresh_user_list"
        var intent = Intent("com.dravanex.qnlus.action_jsbridge_event")
        intent.putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", eventName)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        intent = Intent("com.dravanex.qntaste.action_jsbridge_event")
        intent.putExtra("com.dravanex.qntaste.extra_jsbridge_event_name", eventName)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    override fun onDealUnknownMeasureDataSuccess(userId: String) {
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        EventBusHelper.post("ACTION_FINISH_QUESTION")
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("broadcast_measure_exception_measure_finish"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_unknown_measure_claim"))
        finishView()
    }

    /**
     * This is the edit path. Unlike the add path, it refetches the main user's devices and may
     * open the main screen.
     */
    override fun updateUserInfoSuccess(userId: String) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        EventBusHelper.post("ACTION_FINISH_QUESTION")
        // Refresh the main user's bound scales, wrists and height devices
        ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
        WristRepositoryImpl.fetchBindWrist(UserManager.curUser.mainUserId)
        HeightDeviceRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)

        // The main screen is only navigated to when QNActivityUtils does not report it as already
        // launched.
        if (!QNActivityUtils.isActivityLaunch(MainComposeActivity::class.java.name)) {
            navigate(MainComposeActivity.getCallIntent(this))
        }

        finishView()
    }

    private fun getMBindDevices(): List<DeviceInfoBean> {
        return ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
    }

    companion object {
        /**
         * The extra keys here must match the ones initData reads. A missing user extra makes
         * initData throw.
         */
        fun getCallIntent(
            ctx: Context,
            userEditBean: UserInfoBean,
            isAllocationData: Boolean, bgpIndex: Int = 0
        ): Intent {
            val intent = Intent(ctx, OldChoseCompleteActivity::class.java)
            intent.putExtra("mineextra_user", userEditBean)
            intent.putExtra("extra_edit_type", isAllocationData)
            return intent
        }
    }

}
