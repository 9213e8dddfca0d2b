/*
 * Bottom-anchored dialog with a two-item wheel for choosing a baby's gender. The constructor
 * stores the starting index. onCreate sizes the window to full width at the bottom and then builds
 * the wheel in initView. The wheel's selection listener keeps gender current, and the confirm
 * button passes that index to the listener before dismissing.
 */
package com.yolanda.health.qingniuplus.mine.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.widget.wheelview.WheelView
import com.yolanda.health.qingniuplus.util.widget.wheelview.adapter.ArrayWheelAdapter

/**
 * 宝宝性别选择
 */
class GenderDialog : Dialog {

    /**
     * Position in the wheel list: 0 is girl and 1 is boy, following the adapter order in initView.
     */
    private var gender: Int = 0

    private var onGenderDialogConfirmListener: OnGenderDialogConfirmListener? = null

    constructor(context: Context) : super(context, R.style.pickerDialog)

    constructor(context: Context, gender: Int): this(context) {
        // -1 is mapped to 0, so a caller passing -1 gets the wheel on girl.
        if (gender == -1) {
            this.gender = 0
        } else {
            this.gender = gender
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_gender_dialog)
        setCanceledOnTouchOutside(true)

        // Padding is removed and the width set to MATCH_PARENT, so the dialog spans the full
        // screen width at the bottom.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        window?.attributes = lp

        initView()
    }

    private fun initView() {
        // The order of this list defines which index means which gender in the confirmed value.
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).adapter = ArrayWheelAdapter(listOf(context.getString(R.string.baby_gender_girl), context.getString(R.string.baby_gender_boy)))
        // Selects the stored starting index on the two items just set as the adapter.
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setCurrentItem(gender)

        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setTextSize(17f)
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setIsOptions(true)
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setCyclic(false)
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setItemsVisibleCount(2)
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setLineSpacingMultiplier(3.0f)
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setGravity(Gravity.CENTER)
        // If the user never scrolls, gender keeps its constructor value and that value is what
        // confirm reports.
        findViewById<WheelView>(com.torravel.health.R.id.gender_wheel).setOnItemSelectedListener { position -> gender = position }
        findViewById<Button>(com.torravel.health.R.id.btn_sure).setOnClickListener {
            // With no listener set, the button only dismisses the dialog.
            onGenderDialogConfirmListener?.onConfirmClick(gender)
            dismiss()
        }
    }

    fun setOnGenderDialogConfirmListener(onGenderDialogConfirmListener: OnGenderDialogConfirmListener) {
        this.onGenderDialogConfirmListener = onGenderDialogConfirmListener
    }

    interface OnGenderDialogConfirmListener {
        fun onConfirmClick(value: Int)
    }
}
