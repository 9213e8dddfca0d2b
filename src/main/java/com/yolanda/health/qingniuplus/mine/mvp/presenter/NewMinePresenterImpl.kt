/*
 * Builds the rows of the personal settings screen and hands them to the view as one list. Each row
 * is a MineSettingBean whose click listener opens another screen or delegates to the view, so the
 * order of the add calls is the order of the list. Listeners capture the context and the current
 * user read when initRvData runs. Calling it again rebuilds every row.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import android.app.Activity
import android.view.View
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.ui.FoodietListActivity
import com.yolanda.health.qingniuplus.device.ui.HeightDeviceListActivity
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.mine.bean.MineSettingBean
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.mine.mvp.view.NewMineView
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionDescActivity
import com.yolanda.health.qingniuplus.system.ui.activity.SystemActivity
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingActivity

class NewMinePresenterImpl(view: NewMineView) : BasePresenter<NewMineView>(view) {

    fun initRvData() {
        // Without a context no row can read its strings or start screens, so nothing is built and
        // the view gets no list.
        val context = context ?: return
        val list = arrayListOf<MineSettingBean>()
        // Read once here, so the header and measurement record rows act for this captured user
        // even if the current user changes before the list is rebuilt.
        val curUser = UserManager.curUser
        //头像
        list.add(MineSettingBean(View.OnClickListener {
            context.startActivity(
                UserEditActivity.getCallIntent(
                    context,
                    false,
                    curUser.userId,
                    false
                )
            )
        }))
        //测量记录
        list.add(MineSettingBean(drawableId = R.drawable.mine_measure, name = context.getString(R.string.chart_user_measure_record),
            detail = "", showDivider = false, onClickListener = View.OnClickListener {
                // Logs and writes the entry before opening the page; the H5 path carries the
                // captured user id as a query parameter, for example user_id=42.
                QNLogUtils.logAndWrite(
                    javaClass.simpleName,
                    "进入测量记录页面")
                context.startActivity(
                    Html5Activity.getCallIntent(
                        context,
                        "/scale_data_list.html?user_id=${curUser.userId}"
                    )
                )
            }))
        //设置目标
        list.add(MineSettingBean(drawableId = R.drawable.mine_target, name = context.getString(R.string.weight_target_set),
            detail = "", showDivider = true, onClickListener = View.OnClickListener {
                // Target setting is left to the view rather than opening a screen here.
                view?.onClickSetWeightGoal()
            }))
        //智能体脂秤
        list.add(MineSettingBean(drawableId = R.drawable.mine_scale, name = context.getString(R.string.intelligent_body_fat_scale),
            detail = "", showDivider = false, onClickListener = View.OnClickListener {
                context.startActivity(
                    Html5Activity.getCallIntent(
                        context,
                        "/mine_devices.html?type=scale"
                    )
                )
            }))
        //智能手环
        list.add(MineSettingBean(drawableId = R.drawable.mine_wrist, name = context.getString(R.string.intelligent_wrist),
            detail = "", showDivider = false, onClickListener = View.OnClickListener {
                // The binding is looked up for the master user, not the captured current user.
                val bind = WristRepositoryImpl.fetchBindWrist(
                    UserManager.masterUser.userId
                )
                when {
                    //还没有绑定过智能手环
                    bind == null -> {
                        //还没有开启蓝牙
                        when {
                            // With no bound band and Bluetooth off, the exception screen opens
                            // instead of scanning; with Bluetooth on, the scan screen opens; with
                            // a band already bound, its settings screen opens.
                            !BleUtils.isEnable(context) -> {
                                // The fade transition is applied only when the context is an
                                // Activity; otherwise the safe cast yields null and the default
                                // transition stays.
                                context.startActivity(
                                    MeasureExceptionActivity.getCallIntent(
                                        context
                                    )
                                )
                                (context as? Activity)?.overridePendingTransition(
                                    R.anim.alpha_in,
                                    R.anim.anim_default_none
                                )
                            }
                            else -> {
                                context.startActivity(NewWristScanActivity.getCallIntent(context))
                            }
                        }
                    }
                    else -> {
                        context.startActivity(WristbandSettingActivity.getCallIntent(context))
                    }
                }
            }))
        //智能餐秤
        list.add(MineSettingBean(drawableId = R.drawable.mine_food_scale, name = context.getString(R.string.intelligent_food_scale),
            detail = "", showDivider = false, onClickListener = View.OnClickListener {
                context.startActivity(FoodietListActivity.getCallIntent(context))
            }))
        //智能身高尺
        list.add(MineSettingBean(drawableId = R.drawable.mine_height_device, name = context.getString(R.string.intelligent_height_device),
            detail = "", showDivider = true, onClickListener = View.OnClickListener {
                // The analytics event is sent before navigation, and the user id on the next line
                // is read at click time rather than taken from the captured user.
                ThirdSdkUtil.mobclickAgentOnEvent(context, "wode_shengaoceliangyi")
                val userId = UserManager.curUser.userId //当前用户id
                context.startActivity(HeightDeviceListActivity.getCallIntent(context, userId))
            }))
        //蓝牙检测
        list.add(MineSettingBean(drawableId = R.drawable.mine_ble_check, name = context.getString(R.string.ble_detection),
            detail = context.getString(R.string.ble_detection_desc), showDivider = false, onClickListener = View.OnClickListener {
                context.startActivity(BleDetectionDescActivity.getCallIntent(context))
            }))
        //设置
        list.add(MineSettingBean(drawableId = R.drawable.mine_setting, name = context.getString(R.string.setting),
            detail = "", showDivider = true, onClickListener = View.OnClickListener {
                // 停掉广播扫描和数据连接
                BleScanService.stop(context)
                // Runs after the scan service is stopped, so the scale is disconnected before the
                // system screen is started.
                ScaleUtils.disconnectScale(context)
                context.startActivity(SystemActivity.getCallIntent(context))
            }))

        // A null view, such as after detach, drops the built list.
        view?.onRvDataInit(list)
    }

}
