/*
 * Lets the user configure the wristband's sedentary (sitting) reminder: a master switch, a
 * do-not-disturb switch, the reminder interval, and the start and end times. The settings live in
 * `mModel`, which is loaded from storage in `initData`. Edits are sent to the band through
 * `WristSendManager`. The band's answer comes back through `setupSucceed` or `setupFailed`, which
 * either keep the edit or roll it back. `isSedentary` and `mActionType` record which kind of edit
 * is waiting for that answer, so the right rollback or label refresh runs.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityWristbandSittingRemindBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.bean.WristBandSedentary
import com.yolanda.health.qingniuplus.wristband.widget.WristbandSettingDialog

/**
 * 久坐提醒
 *
 */
class WristbandSittingRemindActivity : WristbandBaseTopBarActivity(), View.OnClickListener,
    WristbandSettingDialog.OnBottomDialogConfirmListener {
    /**
     * Assigned in `initData` and replaced on a failed dialog edit. Reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var mModel: WristBandSedentary
    /**
     * Locks the interval, start, end and do-not-disturb controls and covers them with shades.
     * `shadeFirst` over the master switch is handled only by the connection callbacks.
     */
    private fun closeRemindUi() {
        viewBinding.wristbandSettingSubjoinRly.setClickable(false)
        viewBinding.wristbandSettingStartRly.setClickable(false)
        viewBinding.wristbandSettingEndRly.setClickable(false)
        viewBinding.wristbandSettingTypeSubjoinXSb.setEnabled(false)

        viewBinding.shadeSecond.setVisibility(View.VISIBLE)
        viewBinding.shadeThird.setVisibility(View.VISIBLE)
        viewBinding.shadeFourth.setVisibility(View.VISIBLE)
        viewBinding.shadeFifth.setVisibility(View.VISIBLE)
    }

    private fun openRemindUi() {
        viewBinding.wristbandSettingSubjoinRly.setClickable(true)
        viewBinding.wristbandSettingStartRly.setClickable(true)
        viewBinding.wristbandSettingEndRly.setClickable(true)
        viewBinding.wristbandSettingTypeSubjoinXSb.setEnabled(true)

        viewBinding.shadeSecond.setVisibility(View.GONE)
        viewBinding.shadeThird.setVisibility(View.GONE)
        viewBinding.shadeFourth.setVisibility(View.GONE)
        viewBinding.shadeFifth.setVisibility(View.GONE)
    }

    /**
     * Used only by the master switch. The new status is saved locally before the band answers,
     * which is why `setupFailed` reads the stored model and inverts it.
     */
    private fun setWristState() {
        val model = mModel.transformToWristSedentary()
        WristBandSedentary.saveSet(mModel)
        WristSendManager.getInstance(this).setSedentaryRemind(model)
    }

    /**
     * Clearing `isSedentary` marks the next 2004 result as belonging to this dialog, not the
     * master switch. The current model is preloaded only for the three types that `onClick` uses.
     */
    private fun showWristbandSettingDialog(type: Int) {
        isSedentary = false
        mDialog = WristbandSettingDialog(this, type)
        if (type == 0 || type == 1 || type == 2) {
            mDialog!!.setCurModel(mModel)
            mDialog!!.showDialog()
        }
        mDialog!!.setOnBottomDialogConfirmListener(this)
        mDialog!!.show()
    }

    /**
     * On connect, every control unlocks, even when the stored status is off.
     */
    public override fun WristbandConnected() {
        viewBinding.shadeFirst.setVisibility(View.GONE)
        viewBinding.wristbandSettingTypeXSb.setEnabled(true)
        openRemindUi()
    }

    /**
     * On disconnect, an open dialog is closed so no edit can be confirmed without a band.
     */
    public override fun WristbandUnunited() {
        viewBinding.shadeFirst.setVisibility(View.VISIBLE)
        viewBinding.wristbandSettingTypeXSb.setEnabled(false)
        if (mDialog != null && mDialog!!.isShowing()) {
            mDialog!!.dismiss()
        }
        closeRemindUi()
    }

    /**
     * Set to true by the master switch and to false by dialog opens and broadcasts. `setupFailed`
     * and `setupSucceed` branch on it.
     */
    private var isSedentary = false
    override fun initData() {
        super.initData()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_sitting_remind_the_frequency")
        intentFilter.addAction("action_sitting_start_time")
        intentFilter.addAction("action_sitting_end_time")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        mModel = WristBandSedentary.initWristBandSedentary()
        //总开关
        viewBinding.wristbandSettingTypeXSb.setChecked(mModel.status)
        //此时免扰的状态应该从数据库中取值
        val userId = UserManager.curUser.userId
        // The do-not-disturb state is read per user from the config repository, defaulting to
        // false when nothing is stored.
        val dndStatus =
            BandConfigRepositoryImpl.getBooleanValue("key_wrist_set_sedentary_dnd_status", false, userId)
        viewBinding.wristbandSettingTypeSubjoinXSb.setChecked(dndStatus)

        // The interval label is the resource string formatted with `timeSpace` as text. The same
        // formatting runs in the receiver and in `setupSucceed`.
        val string = resources.getString(R.string.wristband_setting_remind_rate_time)
        val string1 = String.format(string, mModel.timeSpace.toString())
        viewBinding.wristbandSettingSubjoinTv.text = string1
        viewBinding.wristbandSettingStartTimeTv.text = mModel.startTime
        viewBinding.wristbandSettingEndTimeTv.text = mModel.endTime

        // Initial lock state follows the stored master status, not the connection.
        if (mModel.status) {
            openRemindUi()
        } else {
            closeRemindUi()
        }
        //总开关
        viewBinding.wristbandSettingTypeXSb.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
            // Attached after the initial `setChecked` calls, so restoring stored state cannot
            // reach this handler.
            override fun onCheckedChanged(view: XSwitchButton?, isChecked: Boolean) {
                if (isChecked) {
                    openRemindUi()
                } else {
                    closeRemindUi()
                }
                // Marks that the band's answer to the following send belongs to the master switch.
                isSedentary = true
                mModel.status = isChecked
                setWristState()
            }
        })
        //勿扰总开关
        viewBinding.wristbandSettingTypeSubjoinXSb.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: XSwitchButton?, isChecked: Boolean) {
                // The shared do-not-disturb object is updated before `transformToWristNoDisturb`
                // builds the payload, and the status is saved before sending. A 0x07df failure
                // flips the saved value back.
                WristBandSedentary.dndSedentary().status = isChecked
                val noDisturb = mModel.transformToWristNoDisturb()
                WristBandSedentary.saveDndStatus(isChecked)
                WristSendManager.getInstance(this@WristbandSittingRemindActivity).setNoDisturb(noDisturb)
            }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.color2).statusBarDarkFont(false).init()
    }


    override fun initView() {
        // Draws the toolbar on the same colour as the status bar set in `initImmersionBar`, with a
        // white back icon.
        getToolbar().setBackgroundColor(resources.getColor(R.color.color2))
        setTitleText(R.string.wristband_sitting_remind)
        setTitleTextColor(resources.getColor(R.color.color9))
        this.setBackImage(R.drawable.icon_back_white, object : View.OnClickListener {
            override fun onClick(view: View) {
                finishView()
            }
        })

        viewBinding.wristbandSettingTypeXSb.setThemeColor(resources.getColor(R.color.color27))
        viewBinding.wristbandSettingTypeSubjoinXSb.setThemeColor(resources.getColor(R.color.color27))

        viewBinding.wristbandSettingSubjoinRly.setOnClickListener(this)
        viewBinding.wristbandSettingStartRly.setOnClickListener(this)
        viewBinding.wristbandSettingEndRly.setOnClickListener(this)
    }

    override fun initViewBinding() {
        // Must run before any other method touches `viewBinding`, which is only assigned here.
        setMViewBinding(ActivityWristbandSittingRemindBinding.inflate(this.layoutInflater))
        viewBinding = getMViewBinding() as ActivityWristbandSittingRemindBinding
    }

    /**
     * Maps each row to a dialog type: 0 is the interval, 1 the start time, 2 the end time. The
     * same numbers drive `onConfirmClick` and `setupSucceed`.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.wristband_setting_subjoin_Rly -> showWristbandSettingDialog(0)
            R.id.wristband_setting_start_Rly -> showWristbandSettingDialog(1)
            R.id.wristband_setting_end_Rly -> showWristbandSettingDialog(2)
            else -> {}
        }
    }

    /**
     * Last confirmed raw dialog value and its type. `mActionType` tells `setupSucceed` which label
     * to refresh.
     */
    private var mVaule: String = ""
    private var mActionType = 0
    /**
     * Changes `mModel` and sends it, but saving and label updates wait for `setupSucceed`. A
     * failure reloads the stored model, discarding the change.
     */
    override fun onConfirmClick(leftValue: String, type: Int) {
        mVaule = leftValue
        mActionType = type
        when (type) {
            0 -> {
                // Expects a whole number. `toInt` throws `NumberFormatException` on any other
                // text.
                mModel.timeSpace = mVaule.trim().toInt()
                val model = mModel.transformToWristSedentary()
                WristSendManager.getInstance(this).setSedentaryRemind(model)
            }

            1 -> {
                if (mVaule.isNotEmpty()) {
                    // A value such as "08:30" splits into "08" and "30", which `getTime` turns
                    // into hour and minute.
                    val split = mVaule.split(":")
                    val prevHour = mModel.startHour
                    val prevMinute = mModel.startMinute
                    mModel.startHour = mModel.getTime(split[0])
                    mModel.startMinute = mModel.getTime(split[1])
                    // The old start time is kept, so a start/end pair rejected by
                    // `startCompareEnd` is restored before returning. Nothing is sent, and the
                    // dialog is closed.
                    if (mModel.startCompareEnd()) {
                        mModel.startHour = prevHour
                        mModel.startMinute = prevMinute
                        if (mDialog != null && mDialog!!.isShowing()) {
                            mDialog!!.dismiss()
                        }
                        ToastUtils.showMsg("开始时间不能晚于结束时间", 0)
                        return
                    }
                }
                // An empty value skips parsing, so the unchanged model is sent again.
                val model = mModel.transformToWristSedentary()
                WristSendManager.getInstance(this).setSedentaryRemind(model)
            }

            2 -> {
                if (mVaule.isNotEmpty()) {
                    val split = mVaule.split(":")
                    val prevHour = mModel.endHour
                    val prevMinute = mModel.endMinute
                    // Mirrors the start-time branch, but checks the end time against the same
                    // start/end comparison.
                    mModel.endHour = mModel.getTime(split[0])
                    mModel.endMinute = mModel.getTime(split[1])
                    if (mModel.startCompareEnd()) {
                        mModel.endHour = prevHour
                        mModel.endMinute = prevMinute
                        if (mDialog != null && mDialog!!.isShowing()) {
                            mDialog!!.dismiss()
                        }
                        ToastUtils.showMsg("结束时间不能早于开始时间", 0)
                        return
                    }
                }
                val model = mModel.transformToWristSedentary()
                WristSendManager.getInstance(this).setSedentaryRemind(model)
            }

            else -> {}
        }
    }

    private lateinit var viewBinding: ActivityWristbandSittingRemindBinding
    private var mDialog: WristbandSettingDialog? = null

    /**
     * Unregisters the receiver registered in `initData`, so it cannot update views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mDialog != null && mDialog!!.isShowing()) {
            mDialog!!.dismiss()
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }


    /**
     * The three actions carry their value in `action_sitting_extra_value`. They update the model
     * and the labels but never save or send. A missing interval extra is ignored. A missing time
     * extra throws through `!!`.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_sitting_remind_the_frequency" -> {
                    isSedentary = false
                    val information = intent.getStringExtra("action_sitting_extra_value")
                    if (information != null) {
                        mModel.timeSpace = information.toInt()
                    }
                    val string = resources.getString(R.string.wristband_setting_remind_rate_time)
                    val string1 = String.format(string, mModel.timeSpace.toString())
                    viewBinding.wristbandSettingSubjoinTv.text = string1
                }

                "action_sitting_start_time" -> {
                    isSedentary = false
                    val information = intent.getStringExtra("action_sitting_extra_value")
                    val split = information!!.split(":")
                    mModel.startHour = mModel.getTime(split[0])
                    mModel.startMinute = mModel.getTime(split[1])
                    viewBinding.wristbandSettingStartTimeTv.text = mModel.startTime
                }

                "action_sitting_end_time" -> {
                    isSedentary = false
                    val information = intent.getStringExtra("action_sitting_extra_value")
                    val split = information!!.split(":")
                    mModel.endHour = mModel.getTime(split[0])
                    mModel.endMinute = mModel.getTime(split[1])
                    viewBinding.wristbandSettingEndTimeTv.text = mModel.endTime
                }

                else -> {}
            }
        }
    }

    /**
     * 0x07d4 equals the 2004 that `setupSucceed` accepts. 0x07df is the code `setupFailed` handles
     * for do-not-disturb.
     */
    override fun setupFailed(type: Int) {
        when (type) {
            0x07d4 -> {
                if (isSedentary) {
                    // Rolls back a failed master-switch change. Example: the user switches it on,
                    // so true was saved. The failure reloads true, sets the switch to false, locks
                    // the rows and saves false.
                    val model = WristBandSedentary.initWristBandSedentary()
                    viewBinding.wristbandSettingTypeXSb.setChecked(!model.status)
                    if (!model.status) {
                        openRemindUi()
                    } else {
                        closeRemindUi()
                    }
                    model.status = !model.status
                    WristBandSedentary.saveSet(model)
                } else {
                    // Rolls back a failed dialog edit by reloading the stored model. Labels were
                    // not yet changed, so they still match.
                    mModel = WristBandSedentary.initWristBandSedentary()
                    if (mDialog != null && mDialog!!.isShowing()) {
                        mDialog!!.dismiss()
                    }
                }
            }

            0x07df -> {
                val userId = UserManager.curUser.userId
                // The stored value already holds the failed new state. Inverting it restores both
                // the switch and the saved value.
                val dndStatus = BandConfigRepositoryImpl.getBooleanValue(
                    "key_wrist_set_sedentary_dnd_status",
                    false, userId
                )
                viewBinding.wristbandSettingTypeSubjoinXSb.setChecked(!dndStatus)
                WristBandSedentary.saveDndStatus(!dndStatus)
            }

            else -> {}
        }
    }

    override fun setupSucceed(type: Int) {
        // Only dialog edits are finished here. A successful master-switch change was already saved
        // in `setWristState`.
        if (type == 2004 && !isSedentary) {
            when (mActionType) {
                0 -> {
                    WristBandSedentary.saveSet(mModel)
                    val string = resources.getString(R.string.wristband_setting_remind_rate_time)
                    val string1 = String.format(string, mModel.timeSpace.toString())
                    viewBinding.wristbandSettingSubjoinTv.text = string1
                }

                1 -> {
                    WristBandSedentary.saveSet(mModel)
                    viewBinding.wristbandSettingStartTimeTv.text = mModel.startTime
                }

                2 -> {
                    WristBandSedentary.saveSet(mModel)
                    viewBinding.wristbandSettingEndTimeTv.text = mModel.endTime
                }

                else -> {}
            }
            // The dialog stays open until the band confirms. It is dismissed only after the save.
            if (mDialog != null && mDialog!!.isShowing()) {
                mDialog!!.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wristband_sitting_remind
    }

    companion object {
        /**
         * Builds an explicit intent to start this activity.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandSittingRemindActivity::class.java)
        }
    }
}
