/*
 * Shows the wristband settings as a list, opens a sub-screen or a confirm dialog for each setting
 * type, and lets rows be clicked only while the band counts as connected. The presenter loads the
 * data in initData and onResume, and refreshData passes the list to both the divider decoration
 * and the adapter. A local broadcast receiver, registered in initData and unregistered in
 * onDestroy, tracks connection changes in the shared isConnected flag and shows or hides mDialog.
 * It also turns command results for type 1009 into closing the screen. Settings are uploaded on
 * back only while isConnected is true.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityWristbandSettingBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.adapter.WristbandSettingAdapter
import com.yolanda.health.qingniuplus.wristband.bean.WristbandSettingBean
import com.yolanda.health.qingniuplus.wristband.mvp.presenter.WristBandSettingPresenterImpl
import com.yolanda.health.qingniuplus.wristband.mvp.view.WristBandSettingView
import com.yolanda.health.qingniuplus.wristband.service.SyncBindWristHelper
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import com.yolanda.health.qingniuplus.wristband.widget.CustomDivideDecoration
import java.util.ArrayList

class WristbandSettingActivity : BaseTopBarActivity(), WristBandSettingView,
    WristbandSettingAdapter.OnClickItemListener {
    /**
     * Receives the same list as the adapter in refreshData, so the dividers are drawn from the
     * same rows the adapter shows.
     */
    private val mDecoration by lazy {
        CustomDivideDecoration(this)
    }
    private val mPresenter by lazy {
        WristBandSettingPresenterImpl(this)
    }
    private val mLinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }
    private val mAdapter by lazy {
        WristbandSettingAdapter(this)
    }

    /**
     * Loads the data, starts listening, and then sets the starting clickability from the current
     * state. A state of 1 counts as connected. Any other value clears isConnected, so the next
     * "connected" broadcast takes the enable path.
     */
    override fun initData() {
        mPresenter.initData()
        // 注册广播,监听手环连接情况
        val mFilter = IntentFilter().apply {
            addAction("action_ble_state")
            addAction("action_cmd_state")
            addAction("broadcast_wrist_info_refresh")
        }
        // Paired with the unregister in onDestroy. Without that call the receiver would keep a
        // reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWristBleStateReceiver, mFilter)
        QNLoggerUtils.d("WristbandSettingActivity", "注册广播")
        // isConnected already starts as true, so the connected branch needs no assignment.
        if(WristUtils.getWristConnectState(applicationContext) == 1){
            wristbandConnected()
        }else{
            isConnected = false
            wristbandUnUnited()
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.color2).statusBarDarkFont(false).init()
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color2))
        setTitleText(R.string.my_wristband)
        setTitleTextColor(resources.getColor(R.color.color9))
        // The toolbar back arrow runs the same upload-and-log step as the system back key, then
        // closes through finishView instead of super.onBackPressed.
        setBackImage(R.drawable.icon_back_white) { view ->
            onBackAction()
            finishView()
        }
        viewBinding.wristbandSettingRlv.apply {
            layoutManager = mLinearLayoutManager
            addItemDecoration(mDecoration)
            adapter = mAdapter
        }
        mAdapter.setOnClickItemListener(this)
    }

    /**
     * initView reads the lateinit viewBinding field, so this must run first or that access throws.
     */
    override fun initViewBinding() {
        setMViewBinding(ActivityWristbandSettingBinding.inflate(layoutInflater))
        viewBinding = getMViewBinding() as ActivityWristbandSettingBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wristband_setting
    }

    override fun getMContext(): Context = this

    /**
     * Runs the upload check before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        onBackAction()
        super.onBackPressed()
    }

    /**
     * settingType picks the target. Types 9 and 10 open confirm dialogs instead of screens, and
     * any type not listed does nothing. For example, type 3 logs an analytics event and then opens
     * the sport goal screen.
     */
    override fun onClickItem(model: WristbandSettingBean) {
        when(model.settingType) {
            0 ->
                navigate(WristbandSettingCallActivity.getCallIntent(this@WristbandSettingActivity))
            2 ->
                navigate(WristbandSettingMessageActivity.getCallIntent(this@WristbandSettingActivity))
            4 ->
                navigate(WristbandBrightenScreenActivity.getCallIntent(this@WristbandSettingActivity))
            7 ->
                navigate(WristbandSettingAlarmClockActivity.getCallIntent(this@WristbandSettingActivity))
            3 -> {
                ThirdSdkUtil.mobclickAgentOnEvent(this@WristbandSettingActivity, "app_shouhuan_yundongmubiao")
                navigate(WristbandSettingSportGoalActivity.getCallIntent(this@WristbandSettingActivity))
            }
            1 ->
                navigate(WristbandSittingRemindActivity.getCallIntent(this@WristbandSettingActivity))
            8 -> {
                ThirdSdkUtil.mobclickAgentOnEvent(this@WristbandSettingActivity, "app_shouhuan_paizhao")
                navigate(WristbandTakePhotosActivity.getCallIntent(this@WristbandSettingActivity))
            }
            5 ->
                navigate(WristbandHeartRateActivity.getCallIntent(this@WristbandSettingActivity))
            6 ->
                navigate(WristbandHeartRateRangeActivity.getCallIntent(this@WristbandSettingActivity))
            11 ->
                navigate(Intent(OTAActivity.getCallIntent(this@WristbandSettingActivity, BandConfigUtils.isShowUpdatePoint())))
            9 -> {
                QNDialog.Builder(this@WristbandSettingActivity)
                    .setTitle(resources.getString(R.string.reset_device), resources.getColor(R.color.color1))
                    .setMsg(resources.getString(R.string.reset_device_desc), resources.getColor(R.color.color4))
                    .setPositiveButton(getString(R.string.sure), { view ->
                        ThirdSdkUtil.mobclickAgentOnEvent(this@WristbandSettingActivity, "app_shouhuan_chongqiqueding")
                        // The reboot command is sent only when the state is 1. Otherwise
                        // confirming only logs the event.
                        if (WristUtils.getWristConnectState(applicationContext) == 1)  {
                            WristSendManager.getInstance(mContext).reboot()
                        }
                    }, R.color.color2)
                    .setNegativeButton(getString(R.string.cancel), { view ->
                        ThirdSdkUtil.mobclickAgentOnEvent(this@WristbandSettingActivity, "app_shouhuan_chongqiquxiao")
                    }, R.color.color2)
                    .build().show()
            }
            10 -> {
                QNDialog.Builder(this@WristbandSettingActivity)
                    .setTitle(resources.getString(R.string.unbind_device), resources.getColor(R.color.color1))
                    .setPositiveButton(getString(R.string.sure), { view ->
                        ThirdSdkUtil.mobclickAgentOnEvent(this@WristbandSettingActivity, "app_shouhuan_jiebangqueding")
                        // 设置需要重新重新连接才能重连
                        WristHandlerManager.isNeedReconnectWrist = true
                        // The user id and willGoWrist are read before the local unbind and the
                        // broadcast. The later send therefore uses values taken before unbinding.
                        val userId = UserManager.getMasterUser().userId
                        val willGoWrist = WristUtils.isWillGoWrist()
                        WristRepositoryImpl.unbindWrist(userId)
                        LocalBroadcastManager.getInstance(this@WristbandSettingActivity)
                            .sendBroadcast(Intent("broadcast_unbind_wrist"))
                        SyncBindWristHelper.startSyn(this@WristbandSettingActivity, userId)
                        // When connected, sends the unbind command with the user id if willGoWrist
                        // is true, else with null. The screen then stays open until a
                        // command-state broadcast closes it. When not connected, it closes at
                        // once.
                        if (WristUtils.getWristConnectState(applicationContext) == 1) {
                            if (willGoWrist) {
                                WristSendManager.getInstance(mContext).unbindWrist(userId)
                            } else {
                                WristSendManager.getInstance(mContext).unbindWrist(null)
                            }
                        } else {
                            finishView()
                        }
                    }, R.color.color2)
                    .setNegativeButton(getString(R.string.cancel), { view ->
                        ThirdSdkUtil.mobclickAgentOnEvent(this@WristbandSettingActivity, "app_shouhuan_jiebangquxiao")
                    }, R.color.color2)
                    .build().show()
            }
        }
    }

    /**
     * Reading mDialog here builds the lazy dialog even if it was never shown.
     */
    override fun onDestroy() {
        isConnected = true
        mDialog.dismiss()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWristBleStateReceiver)
        QNLoggerUtils.d("WristbandSettingActivity", "注销广播")
        super.onDestroy()
    }

    /**
     * 获取返回结果
     */
    private val mWristBleStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_ble_state" -> {
                    // A missing extra defaults to 0, and any value other than 1 goes to the
                    // disconnected branch.
                    val operateId = intent.getIntExtra("extra_ble_state", 0)
                    if (operateId == 1) {
                        // The receiver reacts only to changes in connection state, tracked by
                        // isConnected. It is set from the state read when the screen opens, so a
                        // broadcast repeating that state does nothing.
                        if (!isConnected) {
                            QNLoggerUtils.d("WristbandSettingActivity", "手环已连接")
                            isConnected = true
                            // The dialog is dismissed before the rows are re-enabled, so a
                            // reconnect hides the "not connected" notice.
                            runOnUiThread {
                                if (mDialog.isShowing) {
                                    mDialog.dismiss()
                                }
                                wristbandConnected()
                            }
                        }
                    } else {
                        // 手环未连接
                        if (isConnected) {
                            isConnected = false
                            QNLoggerUtils.d("WristbandSettingActivity", "手环未连接")
                            runOnUiThread {
                                // Not shown while the activity is finishing, to avoid opening a
                                // window on a closing activity. The isShowing check keeps a second
                                // show from stacking.
                                if (!isFinishing && !mDialog.isShowing) {
                                    mDialog.show()
                                }
                                wristbandUnUnited()
                            }
                        }
                    }
                }
                "action_cmd_state" -> {
                    // 根据设置的状态来判断
                    val isSuccess = intent.getBooleanExtra("extra_cmd_state_issuc", false)
                    val state = intent.getIntExtra("extra_cmd_state_type", 0)
                    val cmdType = intent.getIntExtra("extra_wrist_cmd_type", 0)
                    // 判断是不是OTA的Activity，如果是的话让它处理
                    val isOtaActivity = QNActivityUtils.getTopActivity() is OTAActivity
                    // State 1 (after sending) acts only on failure. State 2 calls setupSucceed on
                    // success, or toasts and calls setupFailed on failure. For example, state 2
                    // with isSuccess false and cmdType 1009 toasts unless OTA is on top, then
                    // finishes the screen. Other states are ignored.
                    when (state) {
                        // 发送命令后
                        1 -> {
                            if (!isSuccess) {
                                QNLoggerUtils.d("WristbandSettingActivity", "发送命令失败$cmdType")
                                if (!isOtaActivity) {
                                    ToastUtils.showMsg(resources.getString(R.string.setup_failed), Toast.LENGTH_SHORT)
                                }
                                // setupFailed runs even when the toast is suppressed for the OTA
                                // screen.
                                setupFailed(cmdType)
                            }
                        }
                        2 -> if (isSuccess) {
                            QNLoggerUtils.d("WristbandSettingActivity", "发送命令成功$cmdType")
                            setupSucceed(cmdType)
                        } else {
                            if (!isOtaActivity) {
                                ToastUtils.showMsg(resources.getString(R.string.setup_failed), Toast.LENGTH_SHORT)
                            }
                            QNLoggerUtils.d("WristbandSettingActivity", "手环接收命令失败$cmdType")
                            setupFailed(cmdType)
                        }
                        else -> {}
                    }
                }
                "broadcast_wrist_info_refresh" ->
                    mAdapter.notifyItemChanged(0)
                else -> {}
            }
        }
    }

    /**
     * Only command type 1009 has a failure action, which is closing the screen. Other types fall
     * through with no effect.
     */
    private fun setupFailed(type: Int) {
        when (type) {
            1009 ->
                finishView()
        }
    }

    /**
     * For type 1009, disconnects the band before closing. Other types are ignored.
     */
    private fun setupSucceed(type: Int) {
        when (type) {
            1009 -> {
                WristUtils.disconnectWrist(this@WristbandSettingActivity)
                finishView()
            }
        }
    }

    /**
     * Both receivers get the same list instance, so divider positions match the adapter's rows.
     */
    override fun refreshData(list: ArrayList<WristbandSettingBean>) {
        mDecoration.setDataList(list)
        mAdapter.refreshData(list)
    }

    /**
     * Built once and reused for every disconnect. The isShowing checks around it keep a single
     * copy on screen.
     */
    private val mDialog: QNDialog by lazy {
        QNDialog.Builder(this@WristbandSettingActivity)
            .setMsg(resources.getString(R.string.device_ununited_desc), resources.getColor(R.color.color1))
            .setNegativeButton(getString(R.string.me_understand), null, R.color.color2)
            .build()
    }
    private lateinit var viewBinding: ActivityWristbandSettingBinding
    /**
     * Starts true. initData clears it when the band is not connected at open, and the receiver
     * flips it only on real state changes.
     */
    private var isConnected = true

    /**
     * notifyDataSetChanged redraws every row so the new clickability takes effect on all of them.
     */
    private fun wristbandConnected() {
        mAdapter.setClickable(true)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Mirror of wristbandConnected. Rows stay visible but clicks are disabled.
     */
    private fun wristbandUnUnited() {
        mAdapter.setClickable(false)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The event is always logged. Settings are uploaded only while isConnected is true, since the
     * band is not reachable otherwise.
     */
    private fun onBackAction() {
        ThirdSdkUtil.mobclickAgentOnEvent(this@WristbandSettingActivity, "app_shouhuan_fanhui")
        if (isConnected) {
            mPresenter.uploadWristBandSetting(this)
        }
    }

    /**
     * Reloads the list through the presenter each time the screen returns to the foreground, for
     * example after a sub-screen closes.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.initData()
    }

    companion object {
        /**
         * Builds the explicit intent other screens use to open this activity.
         */
        fun getCallIntent(context: Context): Intent = Intent(context, WristbandSettingActivity::class.java)
    }
}
