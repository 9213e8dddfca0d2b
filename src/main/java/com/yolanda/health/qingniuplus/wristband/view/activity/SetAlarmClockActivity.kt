/*
 * Edits one wristband alarm taken from the launching intent. It shows the alarm's name, hour and
 * minute pickers, and seven weekday toggles. Weekday choices live in mTimeStatus, while the
 * pickers write hour and minute straight into mModel. Save needs at least one day; it then fills
 * mModel, converts it to a WristAlarm and sends it through WristSendManager. The model is only
 * stored, announced by local broadcast and the screen closed when setupSucceed later reports type
 * 2005, and the save button follows the wristband's connection callbacks.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivitySetAlarmclockBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristAlarm
import com.yolanda.health.qingniuplus.user.widget.dialog.TextInputDialog
import com.yolanda.health.qingniuplus.user.widget.picker.NewNumberPicker
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.bean.AlarmClockBean
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils

/**
 * description：闹钟时间设置
 *  逻辑：星期几，是否勾选记录到mTimeStatus，index 0-6对应星期日-星期六，0为未选中，1选中。发送时转换成逗号隔开的字符串
 */
class SetAlarmClockActivity : WristbandBaseTopBarActivity(), View.OnClickListener {

    private lateinit var viewBinding: ActivitySetAlarmclockBinding

    private var mModel: AlarmClockBean = AlarmClockBean()
    private var mIsEdit = false

    /**
     * Flipped only by changeStatus on each toggle click, and this array, not the toggles' checked
     * state, is what save validates and serialises.
     */
    internal var mTimeStatus = intArrayOf(0, 0, 0, 0, 0, 0, 0)

    override fun getLayoutId(): Int = R.layout.activity_set_alarmclock

    override fun initViewBinding() {
        mViewBinding = ActivitySetAlarmclockBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivitySetAlarmclockBinding
    }

    override fun initData() {
        super.initData()
        // The non-null assertion throws if the activity is started without this extra;
        // getCallIntent always supplies it under the same key.
        mModel = intent.getParcelableExtra<AlarmClockBean>("key_alarm_clock_model")!!
        mIsEdit = intent.getBooleanExtra("key_alarm_clock_model_is_edit", false)
        viewBinding.alarmName.text = mModel.alarmName
        initPicker()
        initAlarmClockWeekDate()
    }

    /**
     * 根据闹钟已保存的星期设置，初始化勾选状态
     */
    private fun initAlarmClockWeekDate() {
        // The "未设置" marker means no days were saved, so every entry stays 0 and every toggle keeps
        // its default state.
        if (mModel.weekDate != "未设置") {
            val strDate = mModel.weekDate
            val strDateArray = strDate.split(",")
            val n = strDateArray.size
            for (i in 0 until n) {
                // Expects at most seven comma-separated integers, the form weekDate produces; for
                // example "0,1,1,1,1,1,0" checks Monday to Friday, and a non-numeric part throws
                // NumberFormatException.
                mTimeStatus[i] = strDateArray[i].toInt()
                if (mTimeStatus[i] == 1) {
                    when (i) {
                        0 -> viewBinding.togBtnSunday.isChecked = true
                        1 -> viewBinding.togBtnMonday.isChecked = true
                        2 -> viewBinding.togBtnTuesday.isChecked = true
                        3 -> viewBinding.togBtnWednesday.isChecked = true
                        4 -> viewBinding.togBtnThursday.isChecked = true
                        5 -> viewBinding.togBtnFriday.isChecked = true
                        6 -> viewBinding.togBtnSaturday.isChecked = true
                    }
                }
            }
        }
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color9))
        setTitleText(R.string.wristband_setting_alarm_clock_time)
        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }

        // The save button, the name row and all seven day toggles share onClick, which tells them
        // apart by view id.
        viewBinding.saveBtn.setOnClickListener(this)
        viewBinding.alarmNameRl.setOnClickListener(this)
        viewBinding.togBtnSunday.setOnClickListener(this)
        viewBinding.togBtnMonday.setOnClickListener(this)
        viewBinding.togBtnTuesday.setOnClickListener(this)
        viewBinding.togBtnWednesday.setOnClickListener(this)
        viewBinding.togBtnThursday.setOnClickListener(this)
        viewBinding.togBtnFriday.setOnClickListener(this)
        viewBinding.togBtnSaturday.setOnClickListener(this)
    }

    companion object {
        /**
         * Builds the only launch intent whose keys match those read in initData.
         */
        fun getCallIntent(
            context: Context,
            model: AlarmClockBean,
            isEdit: Boolean
        ): Intent {
            return Intent(context, SetAlarmClockActivity::class.java)
                .putExtra("key_alarm_clock_model", model)
                .putExtra("key_alarm_clock_model_is_edit", isEdit)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.save_btn -> {
                // A day counts as unselected when its entry is 0, and saving is refused with a
                // toast only when all seven are 0.
                val flag0 = mTimeStatus[0] == 0
                val flag1 = mTimeStatus[1] == 0
                val flag2 = mTimeStatus[2] == 0
                val flag3 = mTimeStatus[3] == 0
                val flag4 = mTimeStatus[4] == 0
                val flag5 = mTimeStatus[5] == 0
                val flag6 = mTimeStatus[6] == 0
                if (flag0 && flag1 && flag2 && flag3 && flag4 && flag5 && flag6) {
                    val msg = resources.getString(R.string.select_week_date)
                    ToastUtils.showMsg(msg, 0)
                } else {
                    // Setting status to true turns the alarm on, and the name is copied from the
                    // label because the dialog only updates the view. Nothing is persisted here;
                    // that waits for setupSucceed.
                    mModel.weekDate = weekDate
                    mModel.status = true
                    mModel.alarmName = viewBinding.alarmName.text.toString()
                    val model: WristAlarm = AlarmClockUtils.transformToWristAlarm(mModel)
                    WristSendManager.getInstance(this)
                        .setAlarmRemind(model)
                }
            }
            R.id.alarmNameRl -> {
                // Opens a text dialog pre-filled with the current label, and confirming writes the
                // new text back to the label.
                TextInputDialog.Builder()
                    .setText(viewBinding.alarmName.text.toString())
                    .textInputConfirmListener(object : TextInputDialog.TextInputConfirmListener {
                        override fun onConfirm(text: String): Boolean {
                            viewBinding.alarmName.text = text
                            return true
                        }
                    }).setContext(this)
                    .build()
                    .show()
            }
            // These indices must match initAlarmClockWeekDate: 0 is Sunday through 6 is Saturday.
            R.id.tog_btn_sunday -> changeStatus(0)
            R.id.tog_btn_monday -> changeStatus(1)
            R.id.tog_btn_tuesday -> changeStatus(2)
            R.id.tog_btn_wednesday -> changeStatus(3)
            R.id.tog_btn_thursday -> changeStatus(4)
            R.id.tog_btn_friday -> changeStatus(5)
            R.id.tog_btn_saturday -> changeStatus(6)
        }
    }

    override fun WristbandUnunited() {
        // Disabling save while the band is disconnected keeps an alarm from being sent with no
        // device to receive it.
        viewBinding.saveBtn.isEnabled = false
    }

    override fun WristbandConnected() {
        viewBinding.saveBtn.isEnabled = true
    }

    /**
     * A failed setup is ignored, so the screen stays open and the alarm is not stored locally.
     */
    override fun setupFailed(type: Int) {

    }

    override fun setupSucceed(type: Int) {
        // 2005: 闹钟设置成功
        if (type == 2005) {
            QNLoggerUtils.d("AlarmClockUtils", "deleteStr5        " + mModel.index)
            // The alarm is stored only after the band confirms it, then action_alarmclock_update
            // is broadcast so listeners can reload before the screen finishes.
            AlarmClockUtils.saveAlarmClock(mModel)
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("action_alarmclock_update"))

            finishView()
        }
    }

    /**
     * 获取星期勾选情况（星期日，星期一，...星期六），逗号隔开
     */
    val weekDate: String
        get() {
            // The comma is skipped after index 6, so [1,0,0,0,0,0,1] becomes "1,0,0,0,0,0,1" with
            // no trailing comma, the form initAlarmClockWeekDate parses back.
            val builder = StringBuffer()
            val n = mTimeStatus.size
            for (i in 0 until n) {
                builder.append(mTimeStatus[i])
                if (i != 6) {
                    builder.append(",")
                }
            }
            return builder.toString()
        }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun changeStatus(i: Int) {
        // Toggles the day between 0 and 1, mirroring the toggle button click that triggered it.
        if (mTimeStatus[i] == 0) {
            mTimeStatus[i] = 1
        } else {
            mTimeStatus[i] = 0
        }
    }

    /**
     * 初始化小时和分钟选择控件
     */
    private fun initPicker() {
        // The pickers are built in code rather than in the layout and are appended to
        // pickerContainer, hour first so it sits on the left.
        val hourPicker = NewNumberPicker(this)
        val minutePicker = NewNumberPicker(this)
        hourPicker.isFocusable = true
        hourPicker.isFocusableInTouchMode = true
        hourPicker.setLabel("时")
        hourPicker.maxValue = 23
        hourPicker.minValue = 0
        // The model's saved hour is shown at start, within the 0 to 23 range set just above.
        hourPicker.curValue = mModel.hour
        hourPicker.initThemeColor(resources.getColor(R.color.color1))
        hourPicker.setBackgroundID(0)
        hourPicker.setOnValueChangedListener(object : NewNumberPicker.OnValueChangeListener {
            override fun onValueChange(
                picker: NewNumberPicker,
                oldVal: Int,
                newVal: Int,
                curText: EditText?
            ) {
                // Each change goes straight into mModel, so a save sends whatever the pickers show
                // at that moment.
                mModel.hour = newVal
            }
        })
        minutePicker.isFocusable = true
        minutePicker.isFocusableInTouchMode = true
        minutePicker.setLabel("分")
        minutePicker.maxValue = 59
        minutePicker.minValue = 0
        // The model's saved minute is shown at start, within the 0 to 59 range.
        minutePicker.curValue = mModel.minute
        minutePicker.initThemeColor(resources.getColor(R.color.color1))
        minutePicker.setBackgroundID(0)
        minutePicker.setOnValueChangedListener(object : NewNumberPicker.OnValueChangeListener {
            override fun onValueChange(
                picker: NewNumberPicker?,
                oldVal: Int,
                newVal: Int,
                curText: EditText?
            ) {
                mModel.minute = newVal
            }
        })
        // Both pickers share this LayoutParams instance, and a zero width with weight 1 splits the
        // container's width equally between them at 280dp high.
        val layoutParams = LinearLayout.LayoutParams(0, QNSizeUtils.dp2px(280f))
        layoutParams.weight = 1f
        hourPicker.layoutParams = layoutParams
        minutePicker.layoutParams = layoutParams
        viewBinding.pickerContainer.addView(hourPicker)
        viewBinding.pickerContainer.addView(minutePicker)
    }
}
