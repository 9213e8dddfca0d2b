/*
 * Renders a fasting-plan card in Jetpack Compose. A tap opens one of two in-app web pages through
 * loadByInsideBridge, and the body shows either a static prompt to start fasting or a live
 * countdown ring. The open view turns every time value into seconds since local midnight and
 * decides whether the current moment lies in the eating window or the fasting window. From that it
 * derives the remaining seconds and a ring angle. A coroutine refreshes the current time once a
 * second, which recomposes the card so the countdown, colours, background image and label follow
 * the clock; drawGradientArc paints the ring, and the bottom helpers do the calendar and text
 * conversions.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravanex.plus.R
import com.dravanex.struct.blecenter.utils.ConvertUtils
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.toPx
import com.yolanda.health.qingniuplus.measure.bean.OnShowFastingFoodPlanBean
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

import java.util.Calendar

import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.delay

/**
 * The click target and the body switch on the same test: a non-null model with open_flag equal to
 * 1. A null model is treated like a closed plan.
 */
@Composable
fun FastingFoodView(
    context: Context,
    heathCardModel: OnShowFastingFoodPlanBean.FastingFoodPlan?,
) {
    // Passing indication = null below removes the ripple on tap, and remembering the interaction
    // source keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Half the screen width less the 12dp of horizontal padding applied below, used as the card
    // height.
    val viewWidth = (getScreenWidthDp() / 2).dp - resize(12.dp)
    Box(
        modifier = Modifier
            .padding(resize(6.dp))
            .height(viewWidth)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(resize(16.dp)))
            .clickable(interactionSource = interactionSource, indication = null, onClick = {
                loadByInsideBridge(
                    NavigateBean(
                        if (heathCardModel != null && heathCardModel.open_flag == 1) {
                            "/modules/qn-plus-modules/modules-food/fast-diet-home.html"
                        } else {
                            "/modules/qn-plus-modules/modules-food/fast-diet-mode.html"
                        }
                    )
                )
            }),
        contentAlignment = Alignment.TopStart
    ) {
        if (heathCardModel != null && heathCardModel.open_flag == 1) {
            FastingFoodOpenView(heathCardModel)
        } else {
            FastingFoodCloseView()
        }

    }
}

/**
 * Static layout for a plan that is not open: a stretched background image, two title lines and a
 * pill-shaped label. They are stacked in the parent Box and placed by padding offsets, not by the
 * Column flow.
 */
@Composable
private fun FastingFoodCloseView() {
    Image(
        painter = painterResource(id = R.drawable.fasting_food_close),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "轻断食",
            modifier = Modifier
                .padding(start = resize(12.dp), top = resize(12.dp))
                .height(resize(20.dp)),
            color = CT1,
            fontSize = T7,
            fontWeight = medium,
        )
        Text(
            text = "唤醒燃脂机制",
            modifier = Modifier
                .padding(start = resize(12.dp), top = resize(4.dp))
                .height(resize(20.dp)),
            color = CT2,
            fontSize = T8,
            fontWeight = regular,
            textAlign = TextAlign.Center
        )
    }
    // Sits 68dp from the top so it clears the two 20dp title lines; its background is the label's
    // green at low alpha.
    Box(
        modifier = Modifier
            .padding(start = resize(12.dp), top = resize(68.dp))
            .height(resize(26.dp))
            .width(resize(96.dp))
            .background(Color(0x191CCD4F), RoundedCornerShape(resize(13.dp))),
        contentAlignment = Alignment.Center

    ) {
        Text(
            text = "开启轻断食",
            color = Color(0XFF1CCD4F),
            fontSize = T8,
            fontWeight = medium,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Works in seconds of the local day (0 to 86399). It shifts values by 86400 where the eating
 * window or the current moment crosses midnight, so start, end and now can be compared on one
 * line.
 */
@Composable
private fun FastingFoodOpenView(heathCardModel: OnShowFastingFoodPlanBean.FastingFoodPlan) {
    // Current seconds of the day, treating the converted value as epoch seconds; the initial value
    // is computed once, when the view enters composition.
    val state = remember {
        mutableStateOf(
            secTimestampToSeconds(
                ConvertUtils.getCurrentSeconds().toInt()
            )
        )
    }
    // Keyed on Unit, so the loop starts once and is cancelled when the view leaves composition.
    // Each write to state recomposes the values derived below.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            state.value = secTimestampToSeconds(ConvertUtils.getCurrentSeconds().toInt())
        }
    }
    val startTime = secTimestampToSeconds(heathCardModel.meal_start_time)
    // An early end counts only when it falls on the current local day. Multiplying by 1000L makes
    // the product a Long before it can overflow Int.
    val endTime = if (isToday(heathCardModel.early_end_time * 1000L)) {
        secTimestampToSeconds(heathCardModel.early_end_time)
    } else {
        secTimestampToSeconds(heathCardModel.meal_end_time)
    }
    // The next day's meal start, which closes the fasting window that follows endTime2.
    val ate24TTime = startTime + (24 * 60 * 60)
    // 早于用餐开始时间的时刻算作次日
    val currentTime = state.value + (if(state.value  < startTime) 24 * 60 * 60 else 0)
    // A window such as 20:00 to 04:00 has its end before its start, so the end moves to the next
    // day: 14400 becomes 100800.
    val endTime2 = if(endTime < startTime) {
        endTime + 24 * 60 * 60
    } else {
        endTime
    }
    var isEatStatus = true
    val totalTime: Int
    val currentTotalTime: Int
    // It is eating time when now lies between start and end inclusive; the countdown then runs to
    // endTime2, otherwise to the next meal start. Example with a 12:00 to 20:00 window at 22:00:
    // 79200 is outside the window, so totalTime is 129600 minus 72000, which is 57600, and
    // currentTotalTime is 50400, fourteen hours.
    if (startTime <= currentTime && currentTime <= endTime2) {
        isEatStatus = true
        totalTime = endTime2 - startTime
        currentTotalTime = (endTime2 - currentTime)
    } else {
        isEatStatus = false
        totalTime = ate24TTime - endTime2
        currentTotalTime = ate24TTime - currentTime
    }
    // Elapsed share of the current window in degrees. In the 22:00 example, (57600 minus 50400)
    // times 360 over 57600 gives 45. At 10:00 the current time is shifted to 122400, which leaves
    // 7200 seconds and gives 315 degrees.
    val progress = (totalTime - currentTotalTime) * 360f / totalTime


    // Green gradient while eating, orange while fasting.
    val startColor = Color(if (isEatStatus) 0XFF1CCD4F else 0XFFFF6733)
    val endColor = Color(if (isEatStatus) 0XFF9EEC97 else 0XFFFFAF4B)
    // Maps the plan type to its label; any value other than 1, 2 or 3 shows 20+4.
    val typeText = when (heathCardModel.fasting_food_type) {
        1 -> "12+12"
        2 -> "16+8"
        3 -> "18+6"
        else -> "20+4"
    }
    val bgDrawRes = if (isEatStatus) {
        R.drawable.fasting_food_eat
    } else {
        R.drawable.fasting_food_no_eat
    }
    val bottomText = if (isEatStatus) {
        "剩余用餐时间"
    } else {
        "剩余禁食时间"
    }
    // Converted to pixels outside the Canvas, so the draw lambda receives a ready Float.
    val strokeWidth = resize(8.dp).toPx()
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = bgDrawRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = "轻断食",
            modifier = Modifier
                .padding(start = resize(12.dp), top = resize(12.dp)),
            color = CT1,
            fontSize = T6,
            fontWeight = medium,
            textAlign = TextAlign.Center,
            lineHeight = resize(24.sp)
        )
        Text(
            text = "$typeText 模式",
            modifier = Modifier
                .padding(top = resize(16.dp), end = resize(12.dp))
                .align(Alignment.TopEnd),
            color = CT2,
            fontSize = T8,
            fontWeight = regular,
            textAlign = TextAlign.Center,
            lineHeight = resize(20.sp)
        )
        val viewWidth = resize(116.dp)

        // The ring is drawn on a 116dp white circle centred under the title. The countdown Column
        // below is aligned to the centre of the card, not to the centre of the ring.
        Canvas(
            modifier = Modifier
                .padding(top = resize(44.dp))
                .size(viewWidth)
                .align(Alignment.TopCenter)
                .background(W, shape = CircleShape),
            onDraw = {
                drawGradientArc(
                    startColor,
                    endColor,
                    strokeWidth,
                    progress,
                )
            }
        )
        // 底部文字和剩余时间文本视图
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 底部文本内容
            Text(
                text = bottomText,
                modifier = Modifier.padding(top = resize(28.dp)),
                color = CT2,
                fontSize = T8,
                fontWeight = regular,
                textAlign = TextAlign.Center
            )

            // 时间格式的文本
            Text(
                text = secondsToTimeFormat(currentTotalTime),
                color = CT1,
                fontSize = resize(22.sp),
                fontFamily = DDinPro700
            )
        }
    }
}

/**
 * Draws a light grey full ring as the track, then the progress arc over it. The arc is drawn in a
 * frame rotated -90 degrees about the centre, so angle 0 points to the top and positive angles run
 * clockwise.
 */
fun DrawScope.drawGradientArc(
    startColor: Color,
    endColor: Color,
    strokeWidth: Float,
    sweepAngle: Float
) {
    drawArc(
        color = Color(0XFFF5F6FA),
        startAngle = 0f,
        sweepAngle = 360f,
        useCenter = false,
        size = size,
        style = Stroke(strokeWidth)
    )

    val center = Offset(size.width / 2, size.height / 2)
    // 旋转 -90 度，使圆弧从顶部开始
    withTransform({
        rotate(-90f, center)
    }) {
        // The sweep gradient also starts at angle 0 in the rotated frame, so its start colour sits
        // at the top, where the arc begins.
        val gradient = Brush.sweepGradient(
            listOf(
                startColor, endColor
            ), center
        )
        drawArc(
            brush = gradient,
            startAngle = 0f,
            sweepAngle = sweepAngle,
            useCenter = false,
            size = size,
            style = Stroke(strokeWidth, cap = StrokeCap.Round)
        )

        // A filled startColor dot at angle 0, the top of the ring, marks the fixed start of the
        // arc.
        drawCircle(
            color = startColor,
            radius = strokeWidth / 2,
            center = Offset(center.x + size.minDimension / 2, center.y)
        )
        // Degrees to radians for cos and sin; the point lies on the stroke's centre line at the
        // arc's end. For example, 90 degrees gives (center.x, center.y + radius) in the rotated
        // frame, which is the right side on screen.
        val angle = sweepAngle * (kotlin.math.PI / 180)
        val radius = (size.minDimension / 2)
        val x = center.x + cos(angle).toFloat() * radius
        val y = center.y + radius * sin(angle).toFloat()
        // A smaller white dot marks the moving end of the progress arc.
        drawCircle(color = W, radius = strokeWidth / 3, center = Offset(x, y))
    }
}

/**
 * Tests a millisecond timestamp against the bounds of the current day in the device's default time
 * zone, with both ends inclusive.
 */
private fun isToday(timestamp: Long): Boolean {
    val currentTimeMillis = System.currentTimeMillis()

    val startOfDay = Calendar.getInstance().apply {
        timeInMillis = currentTimeMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    val endOfDay = Calendar.getInstance().apply {
        timeInMillis = currentTimeMillis
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.timeInMillis

    return timestamp in startOfDay..endOfDay
}

/**
 * Splits a second count into hours, minutes and seconds; 3725 gives "01 : 02 : 05". Hours are not
 * wrapped at 24.
 */
private fun secondsToTimeFormat(totalSeconds: Int): String {
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return String.format("%02d : %02d : %02d", hours, minutes, seconds)
}

/**
 * Turns epoch seconds into seconds since local midnight in the default time zone, dropping the
 * date. Multiplying by 1000L keeps the millisecond value a Long.
 */
private fun secTimestampToSeconds(timestamp: Int): Int {
    val calendar = Calendar.getInstance().apply {
        timeInMillis = timestamp * 1000L
    }
    return calendar.get(Calendar.HOUR_OF_DAY) * 3600 +
            calendar.get(Calendar.MINUTE) * 60 +
            calendar.get(Calendar.SECOND)
}
