/*
 * Shows a bottom-sheet picker for one wristband setting, chosen by mType: 0 is the sedentary
 * reminder interval, 1 its start time, 2 its end time and 3 the maximum heart rate. The
 * constructor sizes the window and binds the views. showDialog builds the value list and initial
 * selection, using the model passed to setCurModel or the stored heart-rate setting. Picker
 * changes go to onSelected. On confirm, onClick falls back to that same initial value if nothing
 * was picked, then passes the string and the type to the registered listener.
 */
package com.yolanda.health.qingniuplus.wristband.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.user.widget.picker.PickValueView
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.WristBandSedentary

/**
 * mType decides the title, the value list and the default value. Values outside 0 to 3 leave the
 * picker empty.
 */
class WristbandSettingDialog(val mContext: Context, val mType: Int) : Dialog(mContext, R.style.pickerDialog), View.OnClickListener, PickValueView.onSelectedChangeListener {
    lateinit var cancleTv: TextView
    lateinit var confirmTv: TextView
    lateinit var titleTv: TextView
    lateinit var unitTv: TextView
    /**
     * Stays null until the picker reports a selection. onClick uses this to tell when it must fall
     * back to a default.
     */
    private var leftValue: String? = null
    lateinit var pickviewContainer: LinearLayout
    lateinit var pickValue: PickValueView
    private var onBottomDialogConfirmListener: OnBottomDialogConfirmListener? = null
    private var mModel: WristBandSedentary? = null
    /**
     * Written by the inner picker listener but read nowhere in this class.
     */
    private var mVaule: String = ""
    init {
        val window = getWindow()
        // Clears the decor padding so that, with MATCH_PARENT width and bottom gravity, the sheet
        // spans the full screen width.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        window.attributes = lp
        setContentView(R.layout.wristband_setting_dialog)

        initView()
        setCanceledOnTouchOutside(true)
    }

    /**
     * Reads mModel, so setCurModel must be called before this runs through showDialog.
     */
    private fun initDialog() {
        when (mType) {
            0 -> {
                this.titleTv.text = mContext.resources.getString(R.string.wristband_setting_remind_rate)
                initFrequencyUi()
            }
            1 -> {
                this.titleTv.text = mContext.resources.getString(R.string.wristband_setting_remind_rate_start)
                initTimeUi()
            }
            2 -> {
                this.titleTv.text = mContext.resources.getString(R.string.wristband_setting_remind_rate_end)
                initTimeUi()
            }
            3 -> {
                this.titleTv.text = mContext.resources.getString(R.string.wristband_max_heart_rate)
                initMaxHeartRateUi()
            }
            else -> {

            }
        }
    }

    private fun initFrequencyUi() {
        unitTv.visibility = View.VISIBLE
        // Holds the six intervals "30" to "180" in steps of 30. Index 1, "60", is the default.
        val stepFreArry = arrayOfNulls<String>(6)
        for (i in 1..6) {
            stepFreArry[i - 1] = (i * 30).toString()
        }
        // A missing model or a non-positive timeSpace falls back to the default index 1.
        val curStepFre = if (mModel != null) mModel!!.timeSpace else 0
        if (curStepFre > 0) {
            initPickView(stepFreArry, curStepFre.toString())
        } else {
            initPickView(stepFreArry, stepFreArry[1].toString())
        }
    }

    private fun initMaxHeartRateUi() {
        // Holds the 151 values "100" to "250". Index 50 is "150", matching the repository default.
        val maxHeartRateArry = arrayOfNulls<String>(151)
        var count = 0
        for (i in 100..250) {
            maxHeartRateArry[count] = i.toString()
            count++
        }
        unitTv.visibility = View.VISIBLE
        unitTv.text = "bpm"
        val value = BandConfigRepositoryImpl.getStringValue("key_max_heart_rate", "150", UserManager.curUser.userId)
        // An empty stored string is treated like no setting and selects "150".
        initPickView(maxHeartRateArry, if (value.isEmpty()) maxHeartRateArry[50].toString() else value)

    }

    private fun initPickView(arrays: Array<String?>, `val`: String) {
        pickValue = PickValueView(mContext)
        pickValue.isFocusable = true
        pickValue.isFocusableInTouchMode = true
        pickValue.npLeft.setIsCanvasUnit(false)
        // Two listeners are handed to the picker. This inner one updates mVaule, and the later one
        // is this dialog, whose onSelected updates leftValue.
        pickValue.setOnSelectedChangeListener(object : PickValueView.onSelectedChangeListener {
            override fun onSelected(view: PickValueView, leftValue: Any, middleValue: Any?, rightValue: Any?) {
                mVaule = leftValue.toString()
            }

        })
        // The array passed in has every slot filled by its builder, so the unchecked cast to a
        // non-null array holds.
        pickValue.setValueData(arrays as Array<String>, `val`)
        pickValue.setOnSelectedChangeListener(this@WristbandSettingDialog)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        pickValue.gravity = Gravity.CENTER_VERTICAL
        pickValue.layoutParams = layoutParams
        // Clearing the container first means a repeated showDialog replaces the picker instead of
        // stacking a second one.
        pickviewContainer.removeAllViews()
        pickviewContainer.addView(pickValue)
    }

    private fun initTimeUi() {
        unitTv.visibility = View.GONE
        val valuesArray = ArrayList<String>()
        for (i in 0..23) {
            var hourStr: String = "$i"
            if (i <= 9) {
                hourStr = "0$i"
            }
            for (j in 0..1) {
                // Each hour gets two entries, ":00" and ":30", giving 48 entries from "00 : 00" to
                // "23 : 30".
                val minStr = if (j == 0) "00" else (j * 30).toString()
                valuesArray.add(hourStr + " : " + minStr)
            }
        }
        val hours = arrayOfNulls<String>(valuesArray.size)
        valuesArray.forEachIndexed { index, value -> hours[index] = value }
        if (mType == 1) {
            val startTime = mModel?.startTime ?: ""
            if (startTime.isNotEmpty()) {
                initPickView(hours, startTime)
            } else {
                // Index 17 is hour 8, second half, so the default start is "08 : 30".
                initPickView(hours, hours[17].toString())
            }
        } else {
            val endTime = mModel?.endTime ?: ""
            if (endTime.isNotEmpty()) {
                initPickView(hours, endTime)
            } else {
                // Index 45 is hour 22, second half, so the default end is "22 : 30".
                initPickView(hours, hours[45].toString())
            }
        }
    }

    private fun initView() {
        cancleTv = findViewById(R.id.sittingremind_cancel_Tv) as TextView
        confirmTv = findViewById(R.id.sittingremind_sure_Tv) as TextView
        titleTv = findViewById(R.id.sittingremind_title_Tv) as TextView
        pickviewContainer = findViewById(R.id.pickerContainer) as LinearLayout
        unitTv = findViewById(R.id.picker_unit) as TextView
        cancleTv.setOnClickListener(this)
        confirmTv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sittingremind_cancel_Tv -> this.dismiss()
            R.id.sittingremind_sure_Tv -> {
                // With no picker selection, the confirm click uses the same value the picker first
                // showed: the model's value if set, otherwise the index default. For example, type
                // 1 with an empty startTime yields leftValues[17], "08 : 30".
                if (leftValue == null) {
                    if (mType == 0) {
                        leftValue = (mModel?.timeSpace?.takeIf { it > 0 } ?: pickValue.leftValues[1]).toString()
                    } else if (mType == 1) {
                        leftValue = (mModel?.startTime?.takeIf { it.isNotEmpty() } ?: pickValue.leftValues[17]).toString()
                    } else if (mType == 2) {
                        leftValue = (mModel?.endTime?.takeIf { it.isNotEmpty() } ?: pickValue.leftValues[45]).toString()
                    } else if (mType == 3) {
                        val value = BandConfigRepositoryImpl.getStringValue("key_max_heart_rate", "150", UserManager.curUser.userId)
                        if (value.isEmpty()) {
                            leftValue = pickValue.leftValues[50].toString()
                        } else {
                            leftValue = value
                        }
                    }
                }

                // The listener gets the chosen string and mType. Confirm does not dismiss the
                // dialog here.
                leftValue?.let {
                    if (onBottomDialogConfirmListener != null) {
                        onBottomDialogConfirmListener!!.onConfirmClick(it, mType)
                    }
                }

            }
        }
    }

    /**
     * Stores only non-null selections, so a null callback keeps the previous choice or the
     * fallback.
     */
    override fun onSelected(view: PickValueView, leftValue: Any?, middleValue: Any?, rightValue: Any?) {
        if (null != leftValue) {
            this@WristbandSettingDialog.leftValue = leftValue.toString()
        }
    }

    /**
     * The interval and time pickers read this model for their initial value, so it must be set
     * before showDialog.
     */
    fun setCurModel(mModel: WristBandSedentary) {
        this.mModel = mModel
    }

    interface OnBottomDialogConfirmListener {
        /**
         * @param leftValue 选中的值
         * @param type      类型，0 提醒间隔，1 久坐开始时间，2 久坐结束时间，3 最大心率
         */
        fun onConfirmClick(leftValue: String, type: Int)
    }

    fun setOnBottomDialogConfirmListener(onBottomDialogConfirmListener: OnBottomDialogConfirmListener) {
        this.onBottomDialogConfirmListener = onBottomDialogConfirmListener
    }

    /**
     * Only builds the title and picker. Making the window visible still needs Dialog.show().
     */
    fun showDialog() {
        initDialog()

    }

    companion object
}
