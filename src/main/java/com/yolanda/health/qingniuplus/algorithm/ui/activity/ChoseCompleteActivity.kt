/*
 * Completes adding or editing a family user. It reads the user bean and an allocation flag from
 * the intent, picks one of two layouts, and passes the save to the presenter. A user without an id
 * is created locally, and a user with an id has its main info edited. The presenter's view
 * callbacks then send local broadcasts and store the new local id. They then hand pending scale
 * data to a listener, open the measurement tips screen, or close. initData reads mUserBean, which
 * initView assigns, so initView has to run first or the lateinit access throws.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.mvp.presenter.AddCommonUserPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.AddCommonUserView
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView

class ChoseCompleteActivity : BaseTopBarActivityWithPresenter<AddCommonUserPresenterImpl, AddCommonUserView>(), AddCommonUserView {

    /**
     * Remembers which button started addLocalUser, so onAddLocalUserSuccess can decide whether to
     * go on to measuring. The go-measure button sets it to true and skip sets it to false.
     */
    private var clickGoMeasureBtn = false

    private val chose_complete_register: TextView by lazy { findViewById(R.id.chose_complete_register) }
    private val chose_complete_des: TextView by lazy { findViewById(R.id.chose_complete_des) }
    private val chose_dot_third: ImageView by lazy { findViewById(R.id.chose_dot_third) }
    private val fullRl: RelativeLayout by lazy { findViewById(R.id.fullRl) }
    private val bottom_rl: RelativeLayout by lazy { findViewById(R.id.bottom_rl) }
    private val oldTipRl: RelativeLayout by lazy { findViewById(R.id.old_tip_rl) }
    private val newTipNs: NestedScrollView by lazy { findViewById(R.id.new_tip_ns) }
    private val goMeasureBtn: TextView by lazy { findViewById(R.id.go_measure_btn) }

    lateinit var mUserBean: UserInfoBean
    private var isAllocationData = false

    /**
     * Stays empty until onAddLocalUserSuccess stores the new id. After that, skip and go-measure
     * reuse the id instead of adding the user again. For example, a measure attempt refused for
     * lack of network can be retried without creating a second user.
     */
    private var createdLocalUserId = ""

    override val createPresenter: () -> AddCommonUserPresenterImpl = {
        AddCommonUserPresenterImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_complete
    }

    override fun getMContext(): Context {
        return this
    }

    companion object {
        /**
         * The extra keys written here must match the ones initView reads back.
         */
        fun getCallIntent(ctx: Context, userEditBean: UserInfoBean, isAllocationData: Boolean): Intent {
            val intent = Intent(ctx, ChoseCompleteActivity::class.java)
            intent.putExtra("mineextra_user", userEditBean)
            intent.putExtra("extra_edit_type", isAllocationData)
            return intent
        }
    }

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_finish_enter")
        // A null userId and an empty userId both count as a new user that is not saved yet.
        val hasUserId = (mUserBean.userId ?: "").isNotEmpty()
        val differenceData = SystemConfigRepositoryImpl.getBooleanValue("user_has_exception_tips", true)
        val measureDataUser = SystemConfigRepositoryImpl.getStringValue("user_unknown_allocationdata_id", "")
        // Only one case shows the show_report label: no user id, the exception-tips flag stored as
        // false (it defaults to true), and no pending unknown-data id. Every other combination
        // shows ok.
        if (!hasUserId && differenceData && measureDataUser.isEmpty()) {
            chose_complete_register.text = resources.getString(R.string.ok)
        } else if (measureDataUser.isNotEmpty()) {
            chose_complete_register.text = resources.getString(R.string.ok)
        } else if (!hasUserId && !differenceData && measureDataUser.isEmpty()) {
            chose_complete_register.text = resources.getString(R.string.show_report)
        } else {
            chose_complete_register.text = resources.getString(R.string.ok)
        }
        // No id means the user is added locally, and an id means the main user info is edited. The
        // presenter reports the result through the callbacks below.
        chose_complete_register.setOnClickListener {
            if (!hasUserId) {
                presenter.addLocalUser(mUserBean)
            } else {
                presenter.editMainUserInfo(mUserBean)
            }
        }
    }

    override fun initView() {
        // Throws if the intent carries no user, so callers are expected to build it with
        // getCallIntent.
        mUserBean = intent.getParcelableExtra<UserInfoBean>("mineextra_user")!!
        isAllocationData = intent.getBooleanExtra("extra_edit_type", false)
        val hasUserId = (mUserBean.userId ?: "").isNotEmpty()
        // A new user outside allocation gets the guide layout with skip and go-measure. Everyone
        // else gets the full-screen tip layout whose confirm button is tinted with the theme
        // color.
        if (!hasUserId && !isAllocationData) {
            //新开逻辑
            fullRl.background = resources.getDrawable(R.color.W)
            oldTipRl.visibility = View.GONE
            newTipNs.visibility = View.VISIBLE
            bottom_rl.visibility = View.VISIBLE
            chose_dot_third.isSelected = true
            setBackImage(R.drawable.icon_back_black)
            setTitleText(R.string.use_guide)
            setActionText(R.string.skip) {
                clickGoMeasureBtn = false
                if (TextUtils.isEmpty(createdLocalUserId)) {
                    presenter.addLocalUser(mUserBean)
                } else {
                    finishView()
                }
            }
            goMeasureBtn.setOnClickListener {
                clickGoMeasureBtn = true
                if (TextUtils.isEmpty(createdLocalUserId)) {
                    presenter.addLocalUser(mUserBean)
                } else {
                    adultMeasureWeight(createdLocalUserId)
                }
            }
        } else {
            window.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_chose_complete))
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

            bottom_rl.visibility = View.GONE
            oldTipRl.visibility = View.VISIBLE
            newTipNs.visibility = View.GONE
            setBackImage(R.drawable.icon_back_white)
            chose_complete_des.visibility = View.GONE
            chose_complete_register.background = GradientDrawableUtils.getDrawable(getThemeColor())
        }
    }

    /**
     * Stores the id before branching, so a later tap that finds the activity still open does not
     * add the user again. The jsbridge refresh broadcast at the end is still sent after finishView
     * is called.
     */
    override fun onAddLocalUserSuccess(localUserId: String) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        createdLocalUserId = localUserId
        if (isAllocationData) {
            // Reads the shared allocation data and clears it before passing it on, so the same
            // measurement is handed to the listener only once.
            val bleScaleData = ExceptionScaleMeasureUtils.allocationData
            ExceptionScaleMeasureUtils.allocationData = null
            MeasureDataManager.measureEditFinishListener?.onAllocationDataFinish(localUserId, bleScaleData)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
            finishView()
        } else if (clickGoMeasureBtn && getBindScaleList().isNotEmpty()) {
            adultMeasureWeight(localUserId)
        } else {
            finishView()
        }
        val mIntent = Intent("com.dravanex.qnlus.action_jsbridge_event")
        mIntent.putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "bridge_refresh_user_list")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent)
    }

    /**
     * Sends the same add and finish broadcasts as a local add. It also tells listeners that the
     * exception measurement is finished and the unknown data was claimed.
     */
    override fun onDealUnknownMeasureDataSuccess(userId: String) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action_add_common_user_success"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_measure_exception_measure_finish"))
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_unknown_measure_claim"))
        finishView()
    }

    /**
     * Refreshes the scale, wrist and height device lists for the current main user. It also saves
     * show_guidance as true for the master user before closing.
     */
    override fun updateUserInfoSuccess(userId: String) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_finish_edit"))
        ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
        WristRepositoryImpl.fetchBindWrist(UserManager.curUser.mainUserId)
        HeightDeviceRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
        SystemConfigRepositoryImpl.saveValue("show_guidance", true, UserManager.masterUser.userId, 0)
        finishView()
    }

    /**
     * Only starts measuring when the current main user has bound devices. Otherwise it shows the
     * no-device tip and leaves the screen open.
     */
    private fun adultMeasureWeight(localUserId: String) {
        val deviceInfoBeans = mBindDevices
        if (deviceInfoBeans.isNotEmpty()) {
            MeasureDataManager.MEASURE_TYPE = MeasureDataManager.MEASURE_TYPE_ADULT
            // Devices of product category 12 or 14 need a network connection before measuring
            val bindScales = mBindDevices.filter {
                // For example, a bound device with productCategory 14 puts this path behind the
                // network check, while a list with only other categories skips the check.
                it.devicesBean.productCategory == 12 || it.devicesBean.productCategory == 14
            }
            if (bindScales.isNotEmpty()) {
                // Without network it only shows a toast and stays on this screen.
                // createdLocalUserId is kept, so the next tap retries here instead of adding the
                // user again.
                if (NetworkUtils.hasNetwork(mContext)) {
                    // Switches the current local user to the new id before the tips screen opens.
                    UserManager.switchLocalUser(localUserId)
                    startActivity(MeasureTipsActivity.getCallIntent(mContext))
                    finishView()
                } else {
                    val tips: String = mContext.resources.getString(R.string.network_exceptional)
                    ToastUtils.showMsg(tips, 0)
                }
            } else {
                UserManager.switchLocalUser(localUserId)
                startActivity(MeasureTipsActivity.getCallIntent(mContext))
                finishView()
            }
        } else {
            FamilyListUtils.showNoDeviceTip(mContext, localUserId, false)
        }
    }

    /**
     * Reads the device list through the repository on each call.
     */
    private fun getBindScaleList(): List<DeviceInfoBean> {
        return ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.userId)
    }

    /**
     * Computed on every access, so each read fetches the list again; adultMeasureWeight reads it
     * twice.
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() {
            return ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
        }
}
