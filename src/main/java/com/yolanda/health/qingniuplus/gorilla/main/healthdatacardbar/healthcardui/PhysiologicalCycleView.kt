/*
 * Draws the period card on the health data card bar. When dataStr is empty it shows a description
 * and a button over a background chosen by isOpen; otherwise it shows a styled day-count headline,
 * a grid of calendar icons and today's date. PhysiologicalCycleView picks the branch. CalendarView
 * reads calendarDataBeanList, marks today's cell using todayPosition and todayColorType, and draws
 * each cell through OriginView and CalendarDataHandle. The today mark is written back into the
 * bean's list, so later recompositions see a "today_" type and leave it alone. A click anywhere on
 * the card passes the bean's type to YLHealthDataCardBarManager.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.PhysiologicalCycleBean
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * 日历状态对应的图标
 */
private fun CalendarDataHandle(type: String): Int {
    // Any string not listed here, such as an unknown or empty type, falls to the default icon. The
    // four "today_" keys are the ones todayColorType produces.
    return when (type) {
        "easyPregnancy" -> R.drawable.home_easy_pregnant_ic
        "period" -> R.drawable.home_period_ic
        "today_orange" -> R.drawable.home_today_orange_ic
        "today_green" -> R.drawable.home_today_green_ic
        "forecastPeriod" -> R.drawable.home_prediction_ic
        "today_grey" -> R.drawable.home_today_grey_ic
        "today_pink" -> R.drawable.home_today_pink_ic
        else -> R.drawable.home_default_ic
    }
}

/**
 * Lays out the calendar list as rows of seven icons. First it rewrites today's cell in place, so
 * it mutates the bean it was given.
 */
@Composable
private fun CalendarView(
    bean: PhysiologicalCycleBean
) {
    // A null list or an empty list draws nothing, and today is not marked.
    val list = bean.calendarDataBeanList ?: return
    if (list.isEmpty()) return

    // The result is 0 for Sunday through 6 for Saturday. It indexes the whole list, so only the
    // first row is treated as the current week. The list must hold at least todayPosition + 1
    // entries.
    val todayPosition = todayPosition()// 获取当前是本周几
    // The prefix check keeps the mapping to one pass. Without it, a second composition would map
    // "today_pink" through todayColorType's else branch to "today_grey".
    if (!list[todayPosition].type.startsWith("today_")) {
        list[todayPosition].type = todayColorType(list[todayPosition].type)
    }
    // Each chunk of seven becomes one row. A shorter final chunk splits the row's width among
    // fewer cells, because every cell has weight 1.
    list.chunked(7).forEach { weekList ->
        Row(
            modifier = Modifier.padding(horizontal = 12.dp.resize),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each cell gets an equal weight of the row width, with the icon at the cell's start.
            weekList.forEach { bean ->
                //开始布局
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the type is used, so two entries with the same type look identical.
                    OriginView(bean.type)
                }

            }
        }
    }

}

/**
 * Shows the drawable for one calendar type at its natural size. No content description is given,
 * so accessibility services skip it.
 */
@Composable
private fun OriginView(type: String) {
    Image(
        painter = painterResource(CalendarDataHandle(type = type)),
        contentDescription = null,
        modifier = Modifier.wrapContentSize(),
        alignment = Alignment.Center
    )
}

/**
 *   带经期日历的视图
 */
@Composable
fun PhysiologicalCycleView(context: Context, physiologicalCycleBean: PhysiologicalCycleBean) {

    // The card height is half the screen width less the resized 12dp. For example, a 360dp-wide
    // screen gives 180dp minus 12.dp.resize. The padding below takes 6dp from each side.
    val height = (getScreenWidthDp() / 2).dp - 12.dp.resize

    // The interaction source is remembered so it survives recomposition. With indication null, a
    // tap shows no ripple.
    Box(
        modifier = Modifier
            .padding(all = 6.dp.resize)
            .height(height)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp.resize))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    YLHealthDataCardBarManager.healthDataCardBarOnClick(
                        context,
                        physiologicalCycleBean.type.type
                    )
                }
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        //开始显示背景颜色
        if (TextUtils.isEmpty(
                physiologicalCycleBean.dataStr
            )
        ) {
            // The background image is drawn only in the empty-dataStr state. It comes before the
            // Column, so it sits underneath the text. Crop plus clip keep it inside the rounded
            // corners.
            Image(
                painter = painterResource(
                    if (physiologicalCycleBean.isOpen) R.drawable.health_data_card_bg_mc2 else R.drawable.home_no_open_physiological_cycle
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(16.dp.resize)),
                contentScale = ContentScale.Crop
            )
        }

        //开始布局
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This title appears in both states.
            Text(
                text = stringResource(id = R.string.period),
                modifier = Modifier.padding(start = 12.dp.resize, top = 12.dp.resize),
                color = CT1, fontSize = T7, fontWeight = medium
            )

            //此处根据接口返回的string 判断 卡片展示的样式  dataStr 为空 显示说明和按钮  dataStr 有值 显示日历
            if (TextUtils.isEmpty(
                    physiologicalCycleBean.dataStr
                )
            ) {
                // The describe text and btnStr are shown only when dataStr is empty.
                Text(
                    text = physiologicalCycleBean.describe,
                    modifier = Modifier.padding(start = 12.dp.resize, top = 4.dp.resize),
                    color = CT2, fontSize = T8, fontWeight = regular
                )

                // The pill's tint depends on isOpen, and the label colour below follows the same
                // flag, so the two stay paired.
                Box(
                    modifier = Modifier
                        .padding(top = 12.dp.resize, start = 12.dp.resize)
                        .height(26.dp.resize)
                        .fillMaxHeight()
                        .background(
                            if (physiologicalCycleBean.isOpen) Color(0x1A5882F5) else Color(
                                0x1AFF8AA6
                            ), RoundedCornerShape(16.dp.resize)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = physiologicalCycleBean.btnStr,
                        modifier = Modifier.padding(horizontal = 12.dp.resize),
                        color = if (physiologicalCycleBean.isOpen) MB else Color(0xFFFF476F), fontSize = T8, fontWeight = medium,
                        textAlign = TextAlign.Center
                    )
                }

            } else if (!TextUtils.isEmpty(physiologicalCycleBean.dataStr)) {
                //显示详细统计
                val value = physiologicalCycleBean.dataStr
                // The headline is split into three spans: small text, a large number, small text.
                // Which split is used depends on whether the string holds "第" as well as "天".
                val annotatedString = buildAnnotatedString {
                    //此处对字串中的字体进行处理，显示不同的字体
                    if (value.contains("第") && value.contains("天")) {
                        // This branch expects "第" to come before "天". If it does not, the middle
                        // substring's start would pass its end and throw.
                        withStyle(SpanStyle(CT2, fontSize = T8, fontWeight = regular)) {
                            // 截取到 [第] 为止
                            val text = value.substring(0, value.indexOf("第") + 1)
                            // For example, "经期第3天" yields "经期第 ", then "3", then " 天". The spaces
                            // are inserted around the large number.
                            append("$text ")
                        }

                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = T3,
                                fontFamily = DDinPro700
                            )
                        ) {
                            // This takes everything strictly between the first "第" and the first
                            // "天", even if it is not a number.
                            val text = value.substring(value.indexOf("第") + 1, value.indexOf("天"))
                            append(text)
                        }

                        withStyle(SpanStyle(CT2, fontSize = T8, fontWeight = regular)) {
                            val text = value.substring(value.indexOf("天"), value.length)
                            append(" $text")
                        }
                    } else {
                        //数字是 [天] 前的连续数字（至少一个字符）
                        if (!value.startsWith("天") && value.contains("天")) {
                            // This start is the character just before "天", so at least one
                            // character is always styled large, whether or not it is a digit.
                            var numStart = value.indexOf("天") - 1
                            // This walks back over digits. It stops at index 1, so index 0 is
                            // reached only by the final decrement. For example, in "距离下次经期12天",
                            // "天" is at index 8, so numStart goes 7 → 6 and the number is "12". In
                            // "12天", numStart ends at 0 and the prefix is empty.
                            while (numStart > 0 && value[numStart - 1].isDigit()) numStart--
                            withStyle(SpanStyle(CT2, fontSize = T8, fontWeight = regular)) {
                                // When the string starts with "天" or lacks it, neither branch
                                // appends anything, and the Text below renders empty.
                                val text = value.substring(0, numStart)
                                append("$text ")
                            }

                            withStyle(
                                SpanStyle(
                                    color = CT1,
                                    fontSize = T3,
                                    fontFamily = DDinPro700
                                )
                            ) {
                                val text =
                                    value.substring(numStart, value.indexOf("天"))
                                append(text)
                            }

                            // The suffix starts at "天" itself, so that character stays small and
                            // follows the number after a space.
                            withStyle(SpanStyle(CT2, fontSize = T8, fontWeight = regular)) {
                                val text = value.substring(value.indexOf("天"), value.length)
                                append(" $text")
                            }
                        }
                    }
                }
                // Padding is applied, but no colour or size is set, so only the span styles
                // control the look.
                Text(
                    text = annotatedString,
                    modifier = Modifier.padding(
                        start = 12.dp.resize,
                        top = 4.dp.resize,
                        bottom = 6.dp.resize
                    )
                )

                //日历
                CalendarView(physiologicalCycleBean)

                // fillMaxHeight with Bottom arrangement pushes the date to the bottom of whatever
                // height the headline and calendar leave.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This uses the device's current time, formatted year/month/day with slashes.
                    val currentDate = DateUtils.dateToString(Date(), "yyyy/MM/dd")
                    Text(
                        text = currentDate,
                        modifier = Modifier.padding(
                            start = 12.dp.resize, bottom = 12.dp.resize
                        ),
                        color = CT2, fontSize = T8, fontWeight = regular
                    )
                }
            }


        }
    }
}

/**
 * This maps a day's base type to the icon type for today. Every type it does not know, including
 * an existing "today_" value, becomes "today_grey".
 */
private fun todayColorType(type: String): String {
    return when (type) {
        "easyPregnancy" -> {
            "today_green"
        }

        "period" -> {
            "today_pink"
        }

        "forecastPeriod" -> {
            "today_orange"
        }

        else -> {
            "today_grey"
        }
    }
}

/**
 * This returns the cell index of today within a week that starts on Sunday. The Calendar uses the
 * default time zone and locale.
 */
private fun todayPosition(): Int {
    val calendar = Calendar.getInstance()
    val day = calendar.get(Calendar.DAY_OF_WEEK)
    return when (day) {
        Calendar.MONDAY -> {
            1
        }

        Calendar.TUESDAY -> {
            2
        }

        Calendar.WEDNESDAY -> {
            3
        }

        Calendar.THURSDAY -> {
            4
        }

        Calendar.FRIDAY -> {
            5
        }

        Calendar.SATURDAY -> {
            6
        }

        else -> {
            // Sunday is the only day left by this point, so it maps to the first cell.
            0
        }
    }
}
