/*
 * Shows a centred Compose dialog about the weight-keep target, in one of two variants chosen by
 * isFail. The variant picks the image, title and message, and sets what the "查看详情" button does: it
 * opens a summary page through the inside bridge, or posts an event bus action. showDialog and
 * dismiss set and reset the window dim around the PriorityDialog show/hide calls. The companion's
 * isCanShowTip decides whether the tip is due, and it records the data timestamp when it says yes.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.util.TargetEnum
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * isFail true means the target-failed variant and false means the out-of-range reminder; alpha is
 * the dim amount applied on show, and 0 leaves the window's dim untouched.
 */
class TargetWeightKeepDialog(
    context: Context,
    val isFail: Boolean, // true-目标失败 false-超出维持区间提示
    val alpha: Float = 0.45f
) : ComponentDialog(context, R.style.myDialogTheme), PriorityDialog {

    /**
     * Builds the whole UI as a ComposeView that fills the dialog, so no XML layout is involved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(context)

        // 设置 ComposeView 的内容
        composeView.setContent {
            // All three texts and the image come from isFail alone, so adding a variant means
            // changing each of these three conditionals together.
            val img = if (isFail) R.drawable.keep_weight_fail else R.drawable.keep_weight_tip
            val title = if (isFail) "目标失败" else "提示"
            val content = if (isFail)
                "很遗憾，你的体重超出了维持区间, 本次体重维持目标未完成～" else "你的体重超出了维持区间,\n请注意饮食、坚持锻炼哦~"
            // Box stacks its children, so the close image declared after the card is drawn over
            // the card's top-start corner rather than below it.
            Box(contentAlignment = Alignment.TopStart,modifier = Modifier.fillMaxWidth()) {
                // The 294 height with 20 bottom padding wraps the 253-high card, leaving spare
                // space under the card inside the dialog.
                Column(
                    modifier = Modifier
                        .padding(bottom = 20.dp.resize())
                        .fillMaxWidth()
                        .height(294.dp.resize()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(253.dp.resize())
                            .background(color = W, shape = RoundedCornerShape(16.dp.resize()))
                            .padding(bottom = 0.dp.resize()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The 60-size image is placed 18 below the card top, which is the same top
                        // offset as the overlaid close button.
                        Image(
                            painter = painterResource(id = img),
                            contentDescription = "",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .padding(top = 18.dp.resize())
                                .size(60.dp.resize())
                        )
                        Text(
                            text = title, modifier = Modifier.padding(top = 12.dp.resize()),
                            color = CT1,
                            fontSize = 18.sp.resize(),
                            fontWeight = FontWeight(500),
                        )
                        Text(
                            text = content,
                            modifier = Modifier.padding(top = 12.dp.resize(), start = 18.dp.resize(), end = 18.dp.resize()),
                            color = CT2,
                            fontSize = 15.sp.resize(),
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center
                        )
                        // 底部按钮
                        Box(
                            modifier = Modifier
                                .padding(top = 24.dp.resize())
                                .width(244.dp.resize())
                                .height(40.dp.resize())
                                .background(
                                    color = MB,
                                    shape = RoundedCornerShape(24.dp.resize())
                                )
                                .clickableNoUIEffect {
                                // The failed variant navigates to the summary page and the
                                // reminder variant posts an event for the homepage; either way the
                                // dialog then closes.
                                if (isFail){
                                    loadByInsideBridge(
                                        NavigateBean(
                                            "/modules/qn-plus-modules/modules-weight-mode/weight-target-summary.html"
                                        )
                                    )
                                }else{
                                    EventBusHelper.post("action_homepage_go_weight_service")
                                }
                                // Calling dismiss here runs the override below, so the dim is
                                // reset and hideDialog runs on this path too.
                                dismiss()
                            },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "查看详情",
                                color = W,
                                fontSize = 15.sp.resize(),
                                fontWeight = FontWeight(500)
                            )
                        }
                    }

                }
                // The close button only dismisses and triggers neither navigation nor an event.
                Image(painter = painterResource(id = R.drawable.close_round),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .padding(top = 18.dp.resize())
                        .width(22.dp.resize())
                        .height(22.dp.resize())
                        .clickable {
                            dismiss()
                        })
            }
        }

        // 将 ComposeView 设置到对话框
        setContentView(composeView, ViewGroup.LayoutParams(-1, -1))
        // setCancelable(false) is applied last, so the back key cannot cancel the dialog, leaving
        // the two buttons as the ways to close it.
        setCanceledOnTouchOutside(true)
        setCancelable(false)
        // Only the horizontal gravity is set, so vertical placement comes from the window theme
        // and the match-parent content.
        window?.setGravity(Gravity.CENTER_HORIZONTAL)
    }

    /**
     * Dim is written after super.show(), once the window is displayed; with alpha 0.45 the
     * background dims to 0.45, and with 0 no write happens.
     */
    override fun showDialog() {
        super.show()
        if (alpha != 0F) setDim(alpha)
    }

    /**
     * Resets dim to 0 before hideDialog and the actual dismiss, mirroring showDialog under the
     * same alpha != 0 check.
     */
    override fun dismiss() {
        if (alpha != 0F) setDim(0F)
        hideDialog()
        super.dismiss()
    }

    /**
     * Window attributes are read, changed and then assigned back, because the reassignment is what
     * makes the window apply the new dimAmount; with no window, nothing happens.
     */
    private fun setDim(alpha: Float) {
        val lp = window?.attributes
        lp?.dimAmount = alpha // 设置背景阴影
        window?.attributes = lp
    }

    /**
     * Fixed level that PriorityDialog uses to order this dialog among others.
     */
    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_26

    companion object {
        /**
         * 判断是否需要展示目标体重维持提示
         * 目标类型为目标维持；
         * 用户最新测量数据的体重大于用户设置的最大值或小于用户设置的最小值；
         * 该数据时间晚于上一次弹出提示时记录的数据时间
         */
        fun isCanShowTip(): Boolean {
            // Outside the keep-target state it always returns false, without reading measurement
            // data.
            if (TargetUtlis.getTargetState() == TargetEnum.TARGET_KEEP) {
                val masterUser = UserManager.masterUser
                val latestData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId( UserManager.masterUser.userId)
                val saveTime = SystemConfigRepositoryImpl.keepWeightTip
                // Only data newer than the stored tip timestamp counts, and a missing measurement
                // skips the check.
                if (latestData != null && latestData.timestamp > saveTime) {
                    // Bounds are exclusive; with min 50 and max 60, a weight of 62 or 49 qualifies
                    // and 50 or 60 does not.
                    if (latestData.weight < masterUser.minWeight || latestData.weight > masterUser.maxWeight) {
                        // Saving the timestamp before returning true makes the call consume the
                        // tip: a second call for the same measurement fails the timestamp >
                        // saveTime check and returns false.
                        SystemConfigRepositoryImpl.saveKeepWeightTip(latestData.timestamp)
                        return true
                    }
                }
            }
            return false
        }


    }
}
