/*
 * Bottom-anchored picker for height in centimetres with one decimal. The left wheel offers whole
 * values 30 to 230 and the right wheel offers digits 0 to 9. setLeftValue and setRightValue seed
 * the selection; the wheels read these values when onCreate runs the init methods. Selection
 * listeners then overwrite the same fields, and confirm joins them with a dot, for example "172"
 * and "5" give "172.5".
 */
package com.yolanda.health.qingniuplus.mine.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.widget.wheelview.WheelView
import com.yolanda.health.qingniuplus.util.widget.wheelview.adapter.ArrayWheelAdapter

class HeightPickerDialog : Dialog {

    /**
     * 201 strings; the index of a value is the value minus 30, so "170" is at index 140.
     */
    private val leftList: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            for (i in 30..230) {
                add(i.toString())
            }
        }
    }
    /**
     * Ten single digits; each digit's index equals its value.
     */
    private val rightList: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            for (i in 0..9) {
                add(i.toString())
            }
        }
    }

    private var onHeightPickerDialogConfirmListener: OnHeightPickerDialogConfirmListener? = null

    /**
     * Text of the selected items; an empty string means no value was seeded.
     */
    private var leftValue = ""
    private var rightValue = ""

    constructor(context: Context) : super(context, R.style.pickerDialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_height_picker)
        setCanceledOnTouchOutside(true)

        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            it.attributes = lp
        }

        initLeftWheelView()
        initRightWheelView()
        // The fields already hold the shown items, so confirming without scrolling still reports a
        // full value.
        findViewById<TextView>(com.torravel.health.R.id.dialog_confirm_btn).setOnClickListener {
            dismiss()
            onHeightPickerDialogConfirmListener?.onConfirmClick("$leftValue.$rightValue")
        }
    }

    private fun initLeftWheelView() {
        // An empty or unknown seed falls back to "170"; for example "250" or "170.0" is not in the
        // list and gives index 140.
        val currentIndex = if (TextUtils.isEmpty(leftValue)) {
            leftList.indexOf("170")
        } else {
            leftList.indexOf(leftValue).takeIf { it != -1 }
                ?: leftList.indexOf("170")
        }
        // Normalizes the field to the item actually shown, so an invalid seed is not reported on
        // confirm.
        leftValue = leftList[currentIndex]

        findViewById<WheelView>(com.torravel.health.R.id.left_wheel).apply {
            initWheelView(this ,leftList, currentIndex)
            this.setGravity(Gravity.RIGHT)
            this.setLabel(" . ")
            this.setOnItemSelectedListener {
                leftValue = leftList[it]
            }
        }
    }

    private fun initRightWheelView() {
        val currentIndex = if (TextUtils.isEmpty(rightValue)) {
            0
        } else {
            // Example: "7" gives index 7, while any string not in the list gives index 0.
            rightList.indexOf(rightValue).takeIf { it != -1 } ?: 0
        }
        rightValue = rightList[currentIndex]

        findViewById<WheelView>(com.torravel.health.R.id.right_wheel).apply {
            initWheelView(this ,rightList, currentIndex)
            this.setGravity(Gravity.LEFT)
            this.setLabel("cm")
            this.setOnItemSelectedListener {
                rightValue = rightList[it]
            }
        }
    }

    /**
     * Shared setup for both wheels: the adapter is set before setCurrentItem, so the index refers
     * to the given list.
     */
    private fun initWheelView(wheelView: WheelView ,list: ArrayList<String>, currentIndex: Int) {
        wheelView.apply {
            adapter = ArrayWheelAdapter(list)
            setCurrentItem(currentIndex)
            setIsOptions(true)
            isCenterLabel(true)
            setItemsVisibleCount(3)
            setLineSpacingMultiplier(3.0f)
        }
    }

    /**
     * Matched as an exact string against "30".."230", so it must be a whole number without a
     * decimal part.
     */
    fun setLeftValue(value: String) {
        this.leftValue = value
    }

    /**
     * Expected to be a single digit from "0" to "9"; anything else starts the wheel at 0.
     */
    fun setRightValue(value: String) {
        this.rightValue = value
    }

    fun setOnHeightPickerDialogConfirmListener(onHeightPickerDialogConfirmListener: OnHeightPickerDialogConfirmListener) {
        this.onHeightPickerDialogConfirmListener = onHeightPickerDialogConfirmListener
    }

    interface OnHeightPickerDialogConfirmListener {
        fun onConfirmClick(value: String)
    }
}
