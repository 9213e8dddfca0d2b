/*
 * Shows a full-screen, bottom-anchored dialog that celebrates a reached weight goal. Builder turns
 * raw weights, second-based timestamps and user data into display strings in a GoalReachInfo, and
 * build() hands that to the dialog. onCreate inflates the binding, fills the views through
 * renderInfo and wires share, summary and dismiss taps. Setting a keep range (minWeight) switches
 * the layout from weight-change mode to range mode. As a PriorityDialog it writes a per-user
 * config flag when shown and calls hideDialog before every dismiss.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torravel.health.databinding.DialogGoalReachBinding
import com.dravanex.kmmsource.CompareParameterStruct
import com.dravanex.kmmsource.ResultStruct
import com.dravanex.kmmsource.UnitUtil
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.community.bean.ShareBean
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.share.NewShareReportActivity
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.io.FileOutputStream
import java.net.URLEncoder
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GoalReachDialog(
    context: Context,
    val info: GoalReachInfo
) : Dialog(context, R.style.myDialogTheme),
    PriorityDialog {

    /**
     * Assigned in onCreate; renderInfo and doShare read it, so they must not run before the dialog
     * is created.
     */
    lateinit var viewbinding: DialogGoalReachBinding

    /**
     * Holds display-ready strings only. A null field leaves the layout's own text in place, and a
     * non-empty minWeight selects range mode.
     */
    class GoalReachInfo {
        var avatar: String? = null
        var defaultAvatar: Int? = null
        var name: String? = null
        var reachWeight: String? = null
        var startWeight: String? = null
        var goalWeight: String? = null
        var startDate: String? = null
        var goalDate: String? = null
        var reachDate: String? = null
        var costDays: String? = null
        var lossWeight: Boolean? = null
        var weightDiff: String? = null
        var minWeight: String? = null
        var maxWeight: String? = null
    }

    class Builder(private val context: Context) {
        private val goalReachInfo = GoalReachInfo()

        fun weights(
            startWeight: Double,
            goalWeight: Double,
            reachWeight: Double,
            accuracyFlag: Int
        ): Builder {

            // The weights are formatted in the user's current unit, each with its unit name
            // appended.
            goalReachInfo.startWeight = showWeight(startWeight, accuracyFlag)
            goalReachInfo.reachWeight = showWeight(reachWeight, accuracyFlag)
            goalReachInfo.goalWeight = showWeight(goalWeight, accuracyFlag)
            // Equal start and goal weights give false here, so that case renders as a gain.
            goalReachInfo.lossWeight = startWeight > goalWeight
            // Passing the larger value first makes the shown difference non-negative; for example,
            // start 70 and reach 65 call compareWeight(70, 65), which shows a difference of 5.
            goalReachInfo.weightDiff =
                compareWeight(
                    maxOf(startWeight, reachWeight),
                    minOf(startWeight, reachWeight)
                )
            return this
        }

        /**
         * Takes epoch seconds; each value is multiplied by 1000 because SimpleDateFormat and Date
         * expect milliseconds.
         */
        fun dates(startDate: Long, goalDate: Long, reachDate: Long): Builder {

            val dateFormat: Format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            goalReachInfo.startDate = dateFormat.format(startDate * 1000)
            goalReachInfo.goalDate = dateFormat.format(goalDate * 1000)
            goalReachInfo.reachDate = dateFormat.format(reachDate * 1000)
            // Both instants go through getZeroTimestamp before the difference is taken.
            val daysDiff = DateUtils.getDaysDiff(
                Date(DateUtils.getZeroTimestamp(Date(startDate * 1000))),
                Date(DateUtils.getZeroTimestamp(Date(reachDate * 1000)))
            )
            // Adds one so both the start and reach days count: same-day start and reach give
            // daysDiff 0 and "1天", and a diff of 2 gives "3天".
            goalReachInfo.costDays = (daysDiff + 1).toString() + "天"
            return this
        }

        fun userInfo(userInfo: UserInfoBean): Builder {
            goalReachInfo.name = userInfo.nickName
            goalReachInfo.avatar = userInfo.avatar
            // The second item of avatarPair is used as a drawable resource id, both as the
            // fallback image and as the Glide placeholder.
            goalReachInfo.defaultAvatar = userInfo.avatarPair.second

            return this
        }

        fun keeps(minWeight: Double, maxWeight: Double, accuracyFlag: Int): Builder {

            // The unit is left off here because renderInfo appends it once after the whole range.
            goalReachInfo.minWeight = showWeight(minWeight, accuracyFlag, false)
            goalReachInfo.maxWeight = showWeight(maxWeight, accuracyFlag, false)
            return this
        }

        fun build(): GoalReachDialog {
            return GoalReachDialog(context, goalReachInfo)
        }
    }

    /**
     * Dismisses first, then draws the still-laid-out card into an ARGB_8888 bitmap. It writes the
     * bitmap as a PNG to a temp path and opens the share screen with that file. Any failure, such
     * as a card with zero size, is caught and only logged.
     */
    private fun doShare() {
        dismiss()
        try {
            val bitmap = Bitmap.createBitmap(
                viewbinding.clCard.width, viewbinding.clCard.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewbinding.clCard.draw(canvas)
            val shareAddress: String = FileUtils.generateTempImagePath(context)
            FileOutputStream(shareAddress).use { out ->
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    out
                )
            }
            val shareBean: ShareBean = ShareBean()
            shareBean.content = shareAddress
            shareBean.type = 2
            val title = context.getString(R.string.report_share)
            val intent: Intent = NewShareReportActivity.getCallIntent(
                context,
                "",
                0L,
                title
            )

            // The color is URL-encoded so its '#' becomes %23 and is not read as a URI fragment.
            intent.data = Uri.parse(
                "native://app?file=" + shareAddress + "&background=" + URLEncoder.encode("#00ffffff") + "&resource=9"
            )
            context.startActivity(intent)
        } catch (e: Throwable) {
            QNLogUtils.logAndWrite("目标达成分享失败：${e.localizedMessage}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before renderInfo and the listeners below touch it.
        viewbinding = DialogGoalReachBinding.inflate(layoutInflater)
        setContentView(viewbinding.root)
        renderInfo()
        viewbinding.tvShare.setOnClickListener {
            doShare()
        }
        viewbinding.tvShowSummary.setOnClickListener {
            showSummary()
        }
        // Consumes clicks on the content so they don't reach the dismissing container
        viewbinding.clContent.setOnClickListener {

        }
        // The outer container fills the window, so a tap anywhere outside the content closes the
        // dialog.
        viewbinding.flContainer.setOnClickListener {
            dismiss()
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Match-parent layout with bottom gravity lets flContainer cover the screen while the card
        // sits at the bottom.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        this.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Shows the dialog, then stores false under "key_is_show_target_state" for the master user's
     * id.
     */
    override fun showDialog() {
        super.show()
        SystemConfigRepositoryImpl.saveValue(
            "key_is_show_target_state",
            false,
            UserManager.masterUser.userId,
            1
        )
    }

    /**
     * Each close path funnels through here, including share, summary, container taps and cancel,
     * which calls dismiss. hideDialog therefore always runs before the window goes away.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    private fun renderInfo() {
        // The default avatar is set right away so something shows while the remote image loads; an
        // empty avatar URL skips Glide.
        info.defaultAvatar?.let { viewbinding.ivAvatar.setImageResource(it) }
        info.avatar?.let {
            if (it.isNotEmpty()) {
                Glide.with(context)
                    .load(it)
                    .apply(RequestOptions().run {
                        // run returns the options with the placeholder applied when a default
                        // avatar exists, otherwise the bare options.
                        info.defaultAvatar?.let { icon -> placeholder(icon) } ?: this
                    })
                    .into(viewbinding.ivAvatar)
            }
        }
        info.name?.let { viewbinding.tvName.text = it }
        // The cumulative gain or loss line is written only in weight-change mode.
        if (info.minWeight.isNullOrEmpty()) {
            info.lossWeight?.let {
                val lossOrAdd =
                    if (it) "减重" else "增重"
                viewbinding.tvLossWeight.text =
                    "累计" + lossOrAdd + " " + info.weightDiff + "，用时" + info.costDays
            }
        }

        info.startWeight?.let {
            viewbinding.tvStartWeight.text =
                "初始：" + it
        }
        info.reachWeight?.let {
            viewbinding.tvReachWeight.text =
                "结束：" + it
        }
        info.goalWeight?.let {
            viewbinding.tvGoalWeight.text = it
        }
        info.costDays?.let {
            viewbinding.tvCostDays.text = it
        }
        info.startDate?.let {
            viewbinding.tvStartDate.text = it
        }
        info.goalDate?.let {
            viewbinding.tvGoalDate.text = it
        }
        info.reachDate?.let {
            viewbinding.tvReachDate.text = it
        }

        // In range mode the reach-date label becomes INVISIBLE, which keeps its space.
        // tvGoalWeight is overwritten with "min~max unit", for example "55.0~60.0" followed by the
        // unit's showName.
        if (!info.minWeight.isNullOrEmpty()) {
            viewbinding.labelReachDateRyl.visibility = View.INVISIBLE
            viewbinding.labelGoalWeight.text = "目标区间"
            viewbinding.tvGoalWeight.text =
                "${info.minWeight}~${info.maxWeight} ${UnitUtils.userWeightUnit.showName}"
            viewbinding.labelGoalDate.text = "完成时间"

        }
    }

    /**
     * Closes the dialog before opening the summary page, passing a relative HTML path to the
     * in-app bridge.
     */
    private fun showSummary() {
        dismiss()
        var url =
            "/modules/qn-plus-modules/modules-weight-mode/weight-target-summary.html"
        NavigateBean(url).loadByInsideBridge()
    }

    companion object {
        /**
         * Converts the weight to the user's unit through UnitUtils.getWeightShow, using the
         * accuracy flag mapped by toWeightAccuracyFlag. It appends " " plus the unit name unless
         * showUnit is false.
         */
        private fun showWeight(
            weight: Double,
            weightAccuracyFlag: Int,
            showUnit: Boolean = true
        ): String {
            val userWeightUnit = UnitUtils.userWeightUnit
            val weightVal = UnitUtils.getWeightShow(
                weight,
                userWeightUnit,
                2,
                false,
                toWeightAccuracyFlag(weightAccuracyFlag)
            )
            var display = weightVal
            if (showUnit) {
                display = display + " " + userWeightUnit.showName
            }
            return display
        }

        /**
         * Maps the user's unit to the "jin", "lb" or "kg" key that UnitUtil.compare takes. It
         * rounds the result to two places and appends the unit name with no space, unlike
         * showWeight.
         */
        fun compareWeight(weight: Double, compareWeight: Double): String {
            val userWeightUnit = UnitUtils.userWeightUnit
            var unit = "kg"
            when (userWeightUnit) {
                WeightUnit.UNIT_JIN -> unit = "jin"
                WeightUnit.UNIT_LB -> unit = "lb"
                else -> unit = "kg"
            }
            val compareParameterStruct = CompareParameterStruct(
                weight,
                1,
                "default",
                compareWeight,
                1,
                "default",
                unit
            )
            val calcValue: ResultStruct = UnitUtil.compare(compareParameterStruct)
            return NumberUtils.getPrecision(calcValue.calcValue.toDouble(), 2, false).toString() +
                    userWeightUnit.showName
        }
    }

    /**
     * Ordering, hideDialog and tag all defer to the PriorityDialog defaults; only priority is
     * fixed, at LEVEL_6.
     */
    override fun compareTo(other: PriorityDialog): Int {
        return super.compareTo(other)
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_6

    override fun hideDialog() {
        super.hideDialog()
    }

    override val tag: String get() {
        return super.tag
    }
}
