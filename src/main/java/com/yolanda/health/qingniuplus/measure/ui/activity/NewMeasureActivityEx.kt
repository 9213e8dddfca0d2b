/*
 * Runs the eight-electrode measuring flow in two layers. The NewMeasureActivity extensions advance
 * the view model's step: ARM_POSTURE while weighing, HAND_POSTURE once weighing ends, then
 * FOOT_POSTURE 4000 ms later through the activity's handler. EightScaleMeasureScreen renders
 * whichever step it receives. Each step selects its title, posture image and tip text, with
 * certain words coloured. An optional battery row sits under the title, and the weight is pinned
 * at the bottom and blinks only during HAND_POSTURE.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.CT1 as cT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3 as cT3
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.MB as mB
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T3 as t3
import com.yolanda.health.qingniuplus.gorilla.theme.T4 as t4
import com.yolanda.health.qingniuplus.gorilla.theme.W as w
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.util.db.repository.system.BatteryInfo
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/**
 * Entry point of the flow: it sets the first step and then calls showNewEightUI, so the screen
 * starts from ARM_POSTURE.
 */
fun NewMeasureActivity.showEightScaleMeasuringWeight() {
    measureViewModel.updateEightMeasureStep(EightMeasureStep.ARM_POSTURE)
    showNewEightUI()
}

/**
 * Moves to HAND_POSTURE right away and schedules the move to FOOT_POSTURE. The screen's 2000 ms
 * blink therefore fits inside the 4000 ms that HAND_POSTURE lasts.
 */
fun NewMeasureActivity.showEightScaleMeasureWeightEnd() {
    measureViewModel.updateEightMeasureStep(EightMeasureStep.HAND_POSTURE)
    // The Runnable runs on mHandler after 4000 ms, so the step change happens later, not inside
    // this call.
    mHandler.postDelayed({
        showEightScaleMeasureResistance()
    }, 4000L)
}

/**
 * Final step of the flow. It only updates the view model, and the screen shows the FOOT_POSTURE
 * title, image and tip from that step.
 */
fun NewMeasureActivity.showEightScaleMeasureResistance() {
    measureViewModel.updateEightMeasureStep(EightMeasureStep.FOOT_POSTURE)
}

@Composable
fun EightScaleMeasureScreen(
    step: EightMeasureStep,
    weight: Double?,
    accuracy: Int,
    batteryInfo: BatteryInfo?
) {
    // 动画效果：仅在 HAND_POSTURE 阶段闪烁
    val animAlpha = remember { Animatable(1f) }
    // Keyed on step, so a step change cancels any running blink and restarts this block. Leaving
    // HAND_POSTURE partway through therefore snaps alpha back to 1.
    LaunchedEffect(step) {
        // Starting and target values are both 1, so only the keyframes make anything visible.
        // Alpha drops to 0 at 500 ms and 1500 ms and is back to 1 at 1000 ms and 2000 ms, which
        // gives two blinks.
        if (step == EightMeasureStep.HAND_POSTURE) {
            // 连续两次闪烁效果
            animAlpha.animateTo(
                targetValue = 1f,
                animationSpec = keyframes {
                    durationMillis = 2000
                    1f at 0
                    0f at 500
                    1f at 1000
                    0f at 1500
                    1f at 2000
                }
            )
        } else {
            // 其他阶段固定显示
            animAlpha.snapTo(1f)
        }
    }

    // The Box has two children: the column aligned to the top and the weight row aligned to the
    // bottom. If the column grows tall enough, they can overlap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(w),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This when has no else branch, so every step value needs a title here. HAND_POSTURE
            // and FOOT_POSTURE share the same title.
            val title = when (step) {
                EightMeasureStep.ARM_POSTURE -> "请按下图姿势进行测量"
                EightMeasureStep.HAND_POSTURE, EightMeasureStep.FOOT_POSTURE -> "测量中请勿下秤"
            }
            Text(
                modifier = Modifier.padding(top = 56.dp.resize()),
                text = title,
                color = cT1,
                fontSize = t3,
                fontWeight = FontWeight.W500,
            )

            // 电池状态（若有）
            batteryInfo?.let {
                // A level of 0 or below hides the whole row, icon included, even when batteryInfo
                // is non-null.
                val batteryLevel = it.battery_level
                if (batteryLevel > 0) {
                    Row(
                        modifier = Modifier.padding(top = 8.dp.resize()),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The icon and its colour filter both come from the same BatteryInfo, so
                        // they always match the level shown beside them.
                        Image(
                            painter = painterResource(id = SystemConfigRepositoryImpl.getBatteryImg(it)),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp.resize()),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = SystemConfigRepositoryImpl.getBatteryColorFilter(it)
                        )
                        Text(
                            text = "$batteryLevel %",
                            modifier = Modifier.padding(start = 8.dp.resize()),
                            color = cT3,
                            fontSize = 14.sp.resize(),
                            fontWeight = FontWeight.W400,
                        )
                    }
                }
            }

            // 区分场景图片
            val imgRes = when (step) {
                EightMeasureStep.ARM_POSTURE -> R.drawable.eight_measuring_weight
                EightMeasureStep.HAND_POSTURE -> R.drawable.eight_measure_end
                EightMeasureStep.FOOT_POSTURE -> R.drawable.eight_hold_handle
            }
            // aspectRatio fixes height as width divided by 0.922043. For example, 343 dp of width
            // after the 16 dp side paddings gives about 372 dp of height. ContentScale.Fit then
            // keeps the drawable inside that box.
            Image(
                painter = painterResource(id = imgRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = 16.dp.resize(),
                        top = 30.dp.resize(),
                        end = 16.dp.resize()
                    )
                    .fillMaxWidth()
                    .aspectRatio(ratio = 0.922043f),
                contentScale = ContentScale.Fit
            )

            // 提示文本（支持彩色片段），放在图片下方
            val textAnnotated = buildAnnotatedString {
                // Each branch alternates plain spans with mB-coloured spans. Text appended inside
                // withStyle gets the colour, and everything else takes the Text's cT1 colour.
                when (step) {
                    EightMeasureStep.ARM_POSTURE -> {
                        append("双臂")
                        withStyle(SpanStyle(color = mB)) { append("伸直") }
                        append("不弯曲，与身体呈45度")
                        withStyle(SpanStyle(color = mB)) { append("夹角") }
                        append("，不与身体或衣物接触")
                    }

                    EightMeasureStep.HAND_POSTURE -> {
                        append("握住电极片，四指")
                        withStyle(SpanStyle(color = mB)) { append("不触碰") }
                        append("掌心，双手之间留有空隙")
                    }

                    EightMeasureStep.FOOT_POSTURE -> {
                        append("双脚")
                        withStyle(SpanStyle(color = mB)) { append("分开") }
                        append("站立，避免大腿内侧接触")
                    }
                }
            }
            // textAlign Center is needed because the annotated tip can wrap over several lines
            // inside the 24 dp side paddings.
            Text(
                text = textAnnotated,
                modifier = Modifier.padding(start = 24.dp.resize(), top = 12.dp.resize(), end = 24.dp.resize()),
                color = cT1,
                fontSize = t4,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
        }

        // 体重 + 单位（绑定闪烁效果）
        val weightText = weight?.let {
            // The weight is formatted with the flag derived from accuracy, so the number of
            // decimals follows the device's accuracy.
            UnitUtils.getWeightShow(
                it,
                accuracyFlag = toWeightAccuracyFlag(accuracy)
            )
        } ?: "0.00"
        // The row is drawn in a graphics layer whose alpha is read inside the layer block. Blink
        // frames then only redraw this layer instead of recomposing the screen.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 72.dp.resize())
                .graphicsLayer { alpha = animAlpha.value },
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // Size, colour and font are set through a SpanStyle on the annotated string rather
            // than as Text parameters.
            val weightDefault = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = mB,
                        fontSize = 72.sp.resize(),
                        fontFamily = dDinPro700
                    )
                ) {
                    append(weightText)
                }
            }
            // alignByBaseline on both texts puts the 24 sp unit on the same baseline as the 72 sp
            // number, in place of the row's Bottom alignment.
            Text(
                text = weightDefault,
                modifier = Modifier.alignByBaseline(),
            )

            // The unit label comes from the user's weight unit setting rather than from a
            // parameter.
            Text(
                text = UnitUtils.getUserWeightUnit().showName,
                modifier = Modifier
                    .padding(start = 2.dp.resize())
                    .alignByBaseline(),
                color = mB,
                fontSize = 24.sp.resize(),
                fontWeight = FontWeight.W500,
            )
        }
    }
}
