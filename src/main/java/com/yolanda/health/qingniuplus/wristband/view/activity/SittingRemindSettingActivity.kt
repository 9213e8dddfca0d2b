/*
 * A bottom sheet that lets the user pick one value from a scrolling list: the sedentary reminder
 * interval, its start time, its end time, or the maximum heart rate, chosen by the integer type
 * that getCallIntent puts in the intent. initView reads the type and the WristBandSedentary model,
 * sizes the window and builds the picker through initPickView, whose listener stores the chosen
 * text in mVaule. Confirm checks the value, saves it and sends it through WristSendManager. The
 * band's reply then arrives in setupSucceed, which broadcasts the value locally (or persists the
 * heart rate) and closes the sheet.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.user.widget.picker.PickValueView
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.bean.WristBandSedentary
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils

class SittingRemindSettingActivity : WristbandBaseActivity(), View.OnClickListener {

    /**
     * Picker mode: 0 interval, 1 start time, 2 end time, 3 max heart rate. Any other value shows
     * no picker, and confirm then does nothing.
     */
    private var mType = -1
    /**
     * Comes from the intent and may be null. Types 0 to 2 do nothing on confirm without it, while
     * type 3 never reads it.
     */
    private var mModel: WristBandSedentary? = null
    /**
     * Text of the last picker selection, for example "60", "08 : 30" or "150". It stays empty
     * until the picker listener fires, and an empty value means "keep the current setting".
     */
    private var mVaule = ""

    companion object {

        /**
         * 跳转
         *
         * @param context the context
         * @param type the type
         * @return the call intent
         */
        fun getCallIntent(context: Context, type: Int, model: WristBandSedentary? = null): Intent {
            // These extra keys must match the ones initView reads back.
            return Intent(context, SittingRemindSettingActivity::class.java)
                    .putExtra("type_sittingremind_setting", type)
                    .putExtra("type_sittingremind_setting_model", model)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sittingremind_setting
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarColor(R.color.color9).statusBarDarkFont(false).init()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the background and tapping cancel both close the sheet without saving or
            // sending anything.
            R.id.sittingremind_bg_Tv -> finish()
            R.id.sittingremind_cancel_Tv -> finish()
            R.id.sittingremind_sure_Tv -> {
                when (mType) {
                    0 -> {
                        mModel?.let {
                            if (!mVaule.isNullOrEmpty()) {
                                // Interval entries are whole numbers from 30 to 180, so toInt gets
                                // a plain number. When nothing was picked, the model is still
                                // saved and sent with its old timeSpace.
                                it.timeSpace = mVaule.trim().toInt()
                            }
                            val model = it.transformToWristSedentary()
                            WristBandSedentary.saveSet(it)
                            WristSendManager.getInstance(this@SittingRemindSettingActivity)
                                    .setSedentaryRemind(model)
                        }
                    }
                    1 -> {
                        mModel?.let {
                            if(!mVaule.isNullOrEmpty()) {
                                // Time entries look like "08 : 30", so splitting on ":" gives an
                                // hour part and a minute part, and each part is passed to getTime.
                                val split = mVaule.split(":")
                                it.startHour = it.getTime(split[0])
                                it.startMinute = it.getTime(split[1])
                                // If the new start is later than the end, a toast is shown and the
                                // method returns before saveSet and before anything is sent to the
                                // band.
                                if (it.startCompareEnd()){
                                    ToastUtils.showMsg("开始时间不能晚于结束时间", Toast.LENGTH_SHORT)
                                    return
                                }
                            }
                            val model = it.transformToWristSedentary()
                            WristBandSedentary.saveSet(it)
                            WristSendManager.getInstance(this@SittingRemindSettingActivity)
                                    .setSedentaryRemind(model)
                        }
                    }
                    2 -> {
                        mModel?.let {
                            if (!mVaule.isNullOrEmpty()) {
                                val split = mVaule.split(":")
                                it.endHour = it.getTime(split[0])
                                it.endMinute = it.getTime(split[1])
                                // Same check as for the start time, applied after the end fields
                                // are changed.
                                if (it.startCompareEnd()) {
                                    ToastUtils.showMsg("结束时间不能早于开始时间", Toast.LENGTH_SHORT)
                                    return
                                }
                            }
                            val model = it.transformToWristSedentary()
                            WristBandSedentary.saveSet(it)
                            WristSendManager.getInstance(this@SittingRemindSettingActivity)
                                    .setSedentaryRemind(model)
                        }
                    }
                    // Only the value is sent here. Storing it happens in setupSucceed when the
                    // 2013 reply arrives.
                    3 -> {
                        if (!mVaule.isNullOrEmpty()){
                            WristSendManager.getInstance(this).setMaxHeartRateInterval(mVaule.toInt())
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        // Touching outside the window closes it. The window is pinned to the bottom, full width
        // and 250dp tall.
        setFinishOnTouchOutside(true)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(250f))
            setGravity(Gravity.BOTTOM)
        }
        // A missing extra falls back to 0, the interval picker.
        mType = intent.getIntExtra("type_sittingremind_setting", 0)
        mModel = intent.getParcelableExtra("type_sittingremind_setting_model")
        findViewById<TextView>(R.id.sittingremind_cancel_Tv).setOnClickListener(this)
        findViewById<TextView>(R.id.sittingremind_sure_Tv).setOnClickListener(this)
        findViewById<TextView>(R.id.sittingremind_bg_Tv).setOnClickListener(this)
        when (mType) {
            0 -> {
                findViewById<TextView>(R.id.sittingremind_title_Tv).text = resources.getString(R.string.wristband_setting_remind_rate)
                initFrequencyUi()
            }
            1 -> {
                findViewById<TextView>(R.id.sittingremind_title_Tv).text = resources.getString(R.string.wristband_setting_remind_rate_start)
                initTimeUi()
            }
            2 -> {
                findViewById<TextView>(R.id.sittingremind_title_Tv).text = resources.getString(R.string.wristband_setting_remind_rate_end)
                initTimeUi()
            }
            3 -> {
                findViewById<TextView>(R.id.sittingremind_title_Tv).text = resources.getString(R.string.wristband_max_heart_rate)
                initMaxHeartRateUi()
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    private fun initTimeUi() {
        findViewById<TextView>(R.id.picker_unit).visibility = View.GONE
        val timeList = mutableListOf<String>()
        // Builds 48 half-hour entries from "00 : 00" to "23 : 30". The index is hour * 2 + j, so
        // hour 8 with j = 1 lands at index 17 as "08 : 30".
        for (i in 0..23) {
            for (j in 0..1) {
                val hour: String
                // Hours below 10 get a leading zero so every entry has the same width.
                hour = if (i <= 9) "0$i" else i.toString()
                var time = hour + " : "
                time += if (j == 0) {
                    "00"
                } else {
                    "${j * 30}"
                }
                timeList.add(time)
            }
        }
        val list = timeList.toTypedArray()
        if (mType == 1) {
            val time = mModel?.startTime ?: ""
            if (time.isNotEmpty()) {
                initPickView(list, time)
            } else {
                // With no stored start time, the picker opens on list[17], which is "08 : 30".
                initPickView(list, list[17])
            }
        } else {
            val time = mModel?.endTime ?: ""
            if (time.isNotEmpty()) {
                initPickView(list, time)
            } else {
                // With no stored end time, the picker opens on list[45] (22 * 2 + 1), which is "22
                // : 30".
                initPickView(list, list[45])
            }
        }
    }

    private fun initFrequencyUi() {
        findViewById<TextView>(R.id.picker_unit).visibility = View.VISIBLE
        // Six entries in 30-minute steps: 30, 60, 90, 120, 150, 180.
        val array = Array(6) { "" }
        for (index in array.indices) {
            array[index] = "${(index + 1) * 30}"
        }
        val frequency = mModel?.timeSpace ?: 0
        if (frequency > 0) {
            initPickView(array, "$frequency")
        } else {
            // A missing model or a timeSpace of 0 opens the picker on array[1], which is "60".
            initPickView(array, array[1])
        }
    }

    private fun initMaxHeartRateUi() {
        findViewById<TextView>(R.id.picker_unit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.picker_unit).text = "bpm"
        // 151 entries covering 100 to 250 bpm. array[50] is "150", the same value as the stored
        // default.
        val array = Array(151) { "" }
        for (index in array.indices) {
            array[index] = "${(index + 100)}"
        }
        // The value is read per user id, and "150" is used when the key is absent.
        val maxHeartRate = BandConfigRepositoryImpl.getStringValue("key_max_heart_rate", "150", UserManager.curUser.userId)
        initPickView(array, if (maxHeartRate.isNotEmpty()) maxHeartRate else array[50])
    }

    private fun initPickView(lstData: Array<String>, value: String) {
        val pickValueView = PickValueView(this)
        pickValueView.isFocusable = true
        pickValueView.isFocusableInTouchMode = true
        pickValueView.npLeft.setIsCanvasUnit(false)
        // This listener is the only place mVaule is set. It takes only the left column as text.
        pickValueView.setOnSelectedChangeListener(object : PickValueView.onSelectedChangeListener {
            override fun onSelected(view: PickValueView, leftValue: Any, middleValue: Any?, rightValue: Any?) {
                mVaule = leftValue.toString()
            }
        })
        pickValueView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clearing the container first means repeated calls leave exactly one picker.
        findViewById<LinearLayout>(R.id.pickerContainer).removeAllViews()
        pickValueView.setValueData(lstData, value)
        findViewById<LinearLayout>(R.id.pickerContainer).addView(pickValueView)
    }

    override fun WristbandConnected() {
    }

    /**
     * If the band disconnects, the sheet closes, because nothing could be sent anyway.
     */
    override fun WristbandUnunited() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Every close path, including cancel, disconnect and finishView, uses the bottom exit
        // animation.
        overridePendingTransition(0, R.anim.bottom_exit)
    }

    override fun setupSucceed(type: Int) {
        // Only reply codes 2004 and 2013 are acted on, and every other code is ignored. The 2004
        // branch handles the sedentary values and the 2013 branch handles the heart rate.
        when (type) {
            2004 -> {
                // The broadcast action follows the picker mode: 0 sends the frequency, 1 sends the
                // start time, and any other mode sends the end time. The extra is the raw picker
                // text, for example "08 : 30".
                if (mType == 0) {
                    if (!mVaule.isNullOrEmpty()) {
                        Intent().run {
                            action = "action_sitting_remind_the_frequency"
                            putExtra("action_sitting_extra_value", mVaule)
                            LocalBroadcastManager.getInstance(this@SittingRemindSettingActivity).sendBroadcast(this)
                        }
                    }
                } else if (mType == 1) {
                    if (!mVaule.isNullOrEmpty()) {
                        Intent().run {
                            action = "action_sitting_start_time"
                            putExtra("action_sitting_extra_value", mVaule)
                            LocalBroadcastManager.getInstance(this@SittingRemindSettingActivity).sendBroadcast(this)
                        }
                    }
                } else {
                    if (!mVaule.isNullOrEmpty()) {
                        Intent().run {
                            action = "action_sitting_end_time"
                            putExtra("action_sitting_extra_value", mVaule)
                            LocalBroadcastManager.getInstance(this@SittingRemindSettingActivity).sendBroadcast(this)
                        }
                    }
                }
                // The sheet closes whether or not a value was broadcast.
                finishView()
            }
            2013 -> {
                if (!mVaule.isNullOrEmpty()) {
                    // Stored under the same key that initMaxHeartRateUi reads when the sheet opens
                    // next time.
                    BandConfigRepositoryImpl.persistentValueById("key_max_heart_rate",mVaule)
                    Intent().run {
                        action = "action_reterange_update"
                        // The broadcast carries no extra, so receivers must read the stored value
                        // again.
                        LocalBroadcastManager.getInstance(this@SittingRemindSettingActivity).sendBroadcast(this)
                    }
                }
                finishView()
            }
        }
    }

    /**
     * A failed reply leaves the sheet open and shows no message.
     */
    override fun setupFailed(type: Int) {
    }
}
