/*
 * Asks the user to confirm that a weight target was reached, showing the latest weight beside the
 * goal weight in the user's chosen unit. The Builder collects both weights, the latest weight's
 * timestamp, an accuracy flag and a success callback, then passes them to the constructor. The
 * dialog cannot be cancelled by back press or outside taps, so one of its two buttons must close
 * it. Both buttons store the latest weight's timestamp for the main user; only the confirm button
 * also runs successCallback. Through PriorityDialog it carries a LEVEL_24 priority, and dismiss
 * runs hideDialog first.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.torravel.health.databinding.LayoutTargetReachConfirmDialogBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager

class TargetReachConfirmDialog(
    context: Context,
    val goalWeight: Double = 0.0,
    val latestWeight: Double = 0.0,
    val latestWeightTimeStamp: Long = 0L,
    val accuracyFlag: Int = 1, val successCallback: () -> Unit = {},
    dialogTheme: Int = R.style.myDialogTheme
) : Dialog(context, dialogTheme), PriorityDialog {

    private val mViewBinding: LayoutTargetReachConfirmDialogBinding by lazy {
        LayoutTargetReachConfirmDialogBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private fun initDialog() {
        window?.decorView?.setPadding(QNSizeUtils.dp2px(47f), 0, QNSizeUtils.dp2px(47f), 0)
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.dimAmount = 0.4f
        window?.attributes = lp
        // Back press and outside taps are ignored, so the timestamp is written on every close
        // through the buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initListener() {
        mViewBinding.tvReachConfrim.setOnClickListener {
            // Stores the timestamp under the main user's id with the same key and arguments as the
            // other button, so both answers leave the same record.
            SystemConfigRepositoryImpl.saveValue(
                "key_last_target_success_confirm_time",
                latestWeightTimeStamp,
                UserManager.masterUser.mainUserId,
                1
            )
            // Runs after the save and before dismiss, so the stored timestamp is already written
            // when the callback executes.
            successCallback.invoke()
            dismiss()
        }

        // Saves the same record as the confirm button but skips successCallback, so declining
        // differs from confirming only in the callback.
        mViewBinding.tvNotReach.setOnClickListener {
            SystemConfigRepositoryImpl.saveValue(
                "key_last_target_success_confirm_time",
                latestWeightTimeStamp,
                UserManager.masterUser.mainUserId,
                1
            )
            dismiss()
        }
    }

    private fun initView() {
        // Both weights and both unit labels come from this one unit, so the two values always
        // share a unit.
        val userWeightUnit = UnitUtils.getUserWeightUnit()
        mViewBinding.weight1.text = UnitUtils.getWeightShow(
            latestWeight,
            userWeightUnit,
            2,
            accuracyFlag = accuracyFlag.toWeightAccuracyFlag()
        )
        mViewBinding.weight2.text = UnitUtils.getWeightShow(
            goalWeight,
            userWeightUnit,
            2,
            accuracyFlag = accuracyFlag.toWeightAccuracyFlag()
        )
        mViewBinding.unit1.text = userWeightUnit.showName
        mViewBinding.unit2.text = userWeightUnit.showName
    }


    override val tag: String get() = super<PriorityDialog>.tag

    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_24

    // Both buttons reach hideDialog through this override before the platform dismiss.
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    override fun compareTo(other: PriorityDialog): Int {
        return super.compareTo(other)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mViewBinding.root)
        initDialog()
        initView()
        initListener()
    }

    override fun showDialog() {
        super.show()
    }

    override fun hideDialog() {
        super<PriorityDialog>.hideDialog()
    }


    class Builder(val context: Context) {
        var dialogBuilder: Builder
        private var goalWeight: Double = 0.0
        private var latestWeight: Double = 0.0
        private var latestWeightTimeStamp: Long = 0L
        private var accuracyFlag: Int = 1
        private var successCallback: () -> Unit = {}

        init {
            dialogBuilder = this
        }

        /**
         * Sets all five values in one call; without it build() uses 0.0 weights, a 0 timestamp,
         * flag 1 and an empty callback.
         */
        fun weights(
            goalWeight: Double,
            latestWeight: Double,
            latestWeightTimeStamp: Long,
            accuracyFlag: Int,
            successCallback: () -> Unit
        ): Builder {
            this.goalWeight = goalWeight
            this.latestWeight = latestWeight
            this.latestWeightTimeStamp = latestWeightTimeStamp
            this.accuracyFlag = accuracyFlag
            this.successCallback = successCallback
            // Returns this, the same object held in dialogBuilder, so calls can be chained.
            return this
        }


        /**
         * Each call builds a new dialog from the current values, so one Builder can produce
         * several dialogs with the same data.
         */
        fun build(): TargetReachConfirmDialog {
            val dialog = TargetReachConfirmDialog(
                context,
                goalWeight,
                latestWeight,
                latestWeightTimeStamp,
                accuracyFlag,
                successCallback
            )
            return dialog
        }
    }

}
