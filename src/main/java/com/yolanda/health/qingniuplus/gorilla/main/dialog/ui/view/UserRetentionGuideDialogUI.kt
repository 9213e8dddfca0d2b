/*
 * Draws a weight-entry panel where the user picks a date, a measurement time and a weight value,
 * then confirms or closes. All state sits in the view model: dateStr, timeStr and weightStr are
 * read through collectAsState so the rows redraw when they change, and showType decides which
 * input fills the 250dp area under the weight. Tapping the date row sets showType to 1 (date
 * wheel), the time row sets 2 (time wheel), and the weight text sets 0 (keypad). The wheels write
 * their choices back into dateStr and timeStr and pull any future moment back to the current time.
 * Keypad taps go to keyboardAction as a position index.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import android.util.Log
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.github.gzuliyujiang.wheelpicker.impl.BirthdayFormatter
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout
import com.yolanda.health.qingniuplus.gorilla.main.dialog.viewmodel.UserRetentionGuideDialogViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.dravanex.plus.R
import java.util.Date

/**
 * Preview entry that builds a fresh view model directly, so it shows whatever initial values that
 * constructor gives.
 */
@Preview
@Composable
fun UserRetentionDialogPreView() {
    UserRetentionGuideDialogUI(viewModel = UserRetentionGuideDialogViewModel())
}

/**
 * Top-level dialog body: a header image above a white card whose top corners are rounded, with
 * every child placed by ConstraintLayout references.
 */
@Composable
fun UserRetentionGuideDialogUI(viewModel: UserRetentionGuideDialogViewModel){
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // FillWidth scales the header image to the padded width, so its height follows the
        // drawable's aspect ratio.
        Image(painter = painterResource(id = R.drawable.icon_user_retention_guide_dialog), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = resize(14.dp), top = 0.dp, end = resize(14.dp), bottom = 0.dp),
            contentScale = ContentScale.FillWidth
           )
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = resize(16.dp), end = 0.dp, bottom = 0.dp)
                .background(W, RoundedCornerShape(resize(16.dp), resize(16.dp), 0.dp, 0.dp))
        ) {
            // One reference per child, in vertical order: title, close icon, date row, time row,
            // weight text, input area and confirm button.
            val (titleText,closeImage,dateRow,timeRow,weightText,pickerLayout,confirmText) = createRefs()
            // A bias of 0.5 between the parent's start and end centres the title horizontally.
            Text(text = "体重", modifier = Modifier.constrainAs(titleText){
                    linkTo(
                        parent.start, parent.end, startMargin = 30.dp, endMargin = 30.dp,
                        bias = 0.5f
                    )
                    top.linkTo(parent.top)
                },
                color = CT1,
                fontSize = resize(16.sp),
                fontWeight = FontWeight.Medium)
            // Linking both top and bottom to the title centres the close icon vertically on the
            // title line.
            Image(painter = painterResource(id = com.dravanex.plus.R.drawable.icon_user_retention_close), contentDescription = null,
                modifier = Modifier
                    .size(resize(22.dp))
                    .constrainAs(closeImage) {
                        end.linkTo(parent.end, margin = 14.dp)
                        top.linkTo(titleText.top)
                        bottom.linkTo(titleText.bottom)
                    }
                    .clickableNoUIEffect {
                        viewModel.dismissUserRetentionDialog()
                    },
                contentScale = ContentScale.Fit
            )
            // The padding before the background leaves a 14dp outer margin, and the padding after
            // it keeps the text 15dp and 10dp inside the grey rounded box.
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(resize(50.dp))
                    .constrainAs(dateRow) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        top.linkTo(titleText.bottom, margin = 20.dp)
                    }
                    .padding(start = resize(14.dp), top = 0.dp, end = resize(14.dp), bottom = 0.dp)
                    .background(
                        Color(0xFFF5F6FA),
                        RoundedCornerShape(resize(12.dp))
                    )
                    .padding(start = resize(15.dp), top = 0.dp, end = resize(10.dp), bottom = 0.dp)
                    .clickableNoUIEffect {
                        // Switches the input area to the date wheel.
                        viewModel.showType.value = 1
                    }
            ) {
                Text(text = "日期",
                    color = CT1,
                    fontSize = resize(16.sp),
                    fontWeight = FontWeight.Medium
                    )
                // The weight of 1f makes the value take all space between the label and the arrow,
                // and the End alignment pushes it against the arrow.
                Text(text = viewModel.dateStr.collectAsState().value, textAlign = TextAlign.End,
                    modifier = Modifier.weight(1f),
                    color = CT1,
                    fontSize = resize(16.sp),
                    fontWeight = FontWeight.Medium
                )
                Image(painter = painterResource(id = com.dravanex.plus.R.drawable.icon_arrow_user_retention), contentDescription = null,
                    modifier = Modifier
                        .padding(start = resize(7.dp))
                        .width(resize(8.dp))
                        .height(resize(18.dp)),
                    contentScale = ContentScale.Fit
                )
            }
            // Same layout as the date row, placed 12dp under it.
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(resize(50.dp))
                    .constrainAs(timeRow) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        top.linkTo(dateRow.bottom, margin = 12.dp)
                    }
                    .padding(start = resize(14.dp), top = 0.dp, end = resize(14.dp), bottom = 0.dp)
                    .background(
                        Color(0xFFF5F6FA),
                        RoundedCornerShape(resize(12.dp))
                    )
                    .padding(start = resize(15.dp), top = 0.dp, end = resize(10.dp), bottom = 0.dp)
                    .clickableNoUIEffect {
                        // Switches the input area to the time wheel.
                        viewModel.showType.value = 2
                    }
            ) {
                Text(text = "测量时间",
                    color = CT1,
                    fontSize = resize(16.sp),
                    fontWeight = FontWeight.Medium
                )
                Text(text = viewModel.timeStr.collectAsState().value, textAlign = TextAlign.End,
                    modifier = Modifier.weight(1f),
                    color = CT1,
                    fontSize = resize(16.sp),
                    fontWeight = FontWeight.Medium
                )
                Image(painter = painterResource(id = com.dravanex.plus.R.drawable.icon_arrow_user_retention), contentDescription = null,
                    modifier = Modifier
                        .padding(start = resize(7.dp))
                        .width(resize(8.dp))
                        .height(resize(18.dp)),
                    contentScale = ContentScale.Fit
                )
            }
            // The minimum height of 50dp keeps the weight line's size stable while the value
            // changes.
            Text(modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = resize(50.dp))
                .constrainAs(weightText) {
                    top.linkTo(timeRow.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .clickableNoUIEffect {
                    // Brings back the keypad so the weight can be edited again.
                    viewModel.showType.value = 0
                }, textAlign = TextAlign.Center,
                text = buildAnnotatedString {
                    // The value is drawn at 36sp, while the unit that follows uses the 16sp base
                    // size of this Text.
                    withStyle(style = SpanStyle(fontSize = resize(36.sp))) {
                        val weightStr = viewModel.weightStr.collectAsState().value
                        // An empty weight still appends a space, so the large span keeps its line
                        // height and the unit does not jump while the value is cleared.
                        if (weightStr.isEmpty()){
                            append(" ")
                        }else{
                            append(weightStr)
                        }
                    }
                    // The unit name comes from UnitUtils on each recomposition, with a leading
                    // space to separate it from the number.
                    withStyle(style = SpanStyle()){
                        append(" ${UnitUtils.getUserWeightUnit().showName}")
                    }
                }, color = CT1,
                fontSize = resize(16.sp),
                fontWeight = FontWeight.Medium)

            // A fixed 250dp box, so switching between wheel and keypad does not resize the dialog.
            Box(contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(resize(250.dp))
                    .constrainAs(pickerLayout) {
                        top.linkTo(weightText.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                // Only the chosen panel is in composition, so a wheel's view and listener are
                // built again each time its type is selected. Any value other than 1 or 2, 0
                // included, shows the keypad.
                when(viewModel.showType.collectAsState().value){
                    1 -> DatePickerView(viewModel)
                    2 -> TimePickerView(viewModel)
                    else -> UserRetentionDialogKeyBoardView(onKeyClick = { position ->
                        viewModel.keyboardAction(position)
                    })
                }
            }
            // The 30dp bottom padding goes on before the 45dp height, so the pill itself stays
            // 45dp tall with space below it. The 32dp side padding before the background insets
            // the pill from both edges.
            Box(contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = resize(30.dp))
                    .height(resize(45.dp))
                    .padding(start = resize(32.dp), top = 0.dp, end = resize(32.dp), bottom = 0.dp)
                    .background(
                        MB,
                        RoundedCornerShape(resize(24.dp))
                    )
                    .constrainAs(confirmText) {
                        // Tied between the input box and the parent's bottom, so the button closes
                        // the card's layout.
                        top.linkTo(pickerLayout.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .clickableNoUIEffect {
                        // What happens to the entered values on confirm is up to the view model.
                        viewModel.confirmUserRetentionDialog()
                    }) {
                Text(
                    text = "确定",
                    color = W,
                    fontSize = resize(16.sp),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center)
            }
        }
    }
}

// 日期选择
@Composable
private fun DatePickerView(viewModel: UserRetentionGuideDialogViewModel) {
    // The factory runs when this panel enters composition, so the wheel opens on today and not on
    // the current dateStr. The range runs from the first day of 1970 up to today, so no future
    // date can be scrolled to.
    AndroidView(factory = {
        val wheelView = DateWheelLayout(it)
        wheelView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        wheelView.setDateFormatter(BirthdayFormatter())
        wheelView.setRange(DateEntity.target(1970, 1,1), DateEntity.target(Date()))
        wheelView.setDefaultValue(DateEntity.target(Date()))
        wheelView.setOnDateSelectedListener { year, month, day ->
            Log.e("qqzzxx", "i : ${year}   i2: ${month}   i3: ${day}")
            var yearStr:String = year.toString()
            // Pads month and day to two digits, so month 3 and day 5 become "03" and "05", giving
            // a yyyy-MM-dd string.
            var monthStr:String = if(month.toString().length < 2) "0$month" else month.toString()
            var dayStr: String = if(day.toString().length < 2) "0$day" else day.toString()
            viewModel.dateStr.value = "${yearStr}-${monthStr}-${dayStr}"
            // calcSelectDateTimestamp is compared with the current time in whole seconds. If the
            // new date combined with the kept time is in the future, as when today is picked with
            // a time later than now, the time falls back to the current HH:mm.
            if (viewModel.calcSelectDateTimestamp(viewModel.dateStr.value,viewModel.timeStr.value) > System.currentTimeMillis() / 1000){
                viewModel.timeStr.value = DateUtils.dateToString(Date(),"HH:mm")
            }
        }
        return@AndroidView wheelView
    }, modifier = Modifier
        .fillMaxSize()
        .padding(resize(14.dp)))
}

// 时间选择
@Composable
private fun TimePickerView(viewModel: UserRetentionGuideDialogViewModel) {
    // Like the date panel, this wheel is built on entry and starts at the current time, not at
    // timeStr.
    AndroidView(factory = {
        val wheelView = TimeWheelLayout(it)
        wheelView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        wheelView.setTimeFormatter(object : TimeFormatter {
            // Two-digit labels on the wheel, for example hour 7 shown as "07".
            override fun formatHour(hour: Int): String = if (hour < 10) "0$hour" else hour.toString()
            override fun formatMinute(minute: Int): String = if (minute < 10) "0$minute" else minute.toString()
            override fun formatSecond(second: Int): String = if (second < 10) "0$second" else second.toString()
        })
        wheelView.setDefaultValue(TimeEntity.target(Date()))
        wheelView.setOnTimeSelectedListener { hour, minute, second ->
            Log.e("qqzzxx", "i : ${hour}   i2: ${minute}   i3: ${second}")
            // Seconds from the wheel are dropped, and the stored time keeps only HH:mm.
            var hourStr:String = if(hour.toString().length < 2) "0$hour" else hour.toString()
            var minuteStr:String = if(minute.toString().length < 2) "0$minute" else minute.toString()
            var timeStr: String = "$hourStr:$minuteStr"
            // Checks the currently stored date with the new time. On today, choosing a time after
            // now is rejected.
            if (viewModel.calcSelectDateTimestamp(viewModel.dateStr.value,timeStr) > System.currentTimeMillis() / 1000){
                // Scrolls the wheel back to now so it matches the time being stored.
                wheelView.setDefaultValue(TimeEntity.target(Date()))
                timeStr = DateUtils.dateToString(Date(),"HH:mm")
            }
            // Written only after the check, so timeStr never holds a rejected future time.
            viewModel.timeStr.value = timeStr
        }
        return@AndroidView wheelView
    }, modifier = Modifier
        .fillMaxSize()
        .padding(resize(14.dp)))
}

// 键盘输入
@Composable
private fun UserRetentionDialogKeyBoardView(onKeyClick: (position: Int) -> Unit){
    // Colour shared by every divider line of the keypad.
    var widthSplitLineColor = Color(0xFFE6E7F0)
    // Four rows of three labels. The key's position in this grid, not its label, is what gets
    // reported.
    val keyList = listOf(
        listOf("1","2","3"),
        listOf("4","5","6"),
        listOf("7","8","9"),
        listOf(".","0","delete")
    )
    // Five 1dp dividers take fixed height, and the four weighted rows split what is left of the
    // 250dp equally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(resize(250.dp))
        ,verticalArrangement = Arrangement.Top
        ,horizontalAlignment = Alignment.Start
    ) {
        // Top border above the first row.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(resize(1.dp))
            .background(widthSplitLineColor))

        // Row index i gives the first part of each key's position.
        for (i in keyList.indices){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each key box has weight 1, while the 1dp separators have fixed width, so the
                // three keys share the rest of the row equally.
                for (j in keyList[i].indices){
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickableNoUIEffect {
                                // Position is i * 3 + j, so "1" to "9" report 0 to 8, "." reports
                                // 9, "0" reports 10 and the delete key reports 11. The label "0"
                                // therefore does not report 0.
                                onKeyClick(i * 3 + j)
                            }
                    ) {
                        // The "delete" entry is drawn as an icon, not as text.
                        if (keyList[i][j] == "delete"){
                            Image(painter = painterResource(id = com.dravanex.plus.R.drawable.icon_delete_user_retention), contentDescription = null,
                                modifier = Modifier
                                    .width(resize(24.dp))
                                    .height(resize(17.dp)),
                                contentScale = ContentScale.Fit)
                        }else{
                            Text(text = keyList[i][j],
                                color = CT1,
                                fontSize = resize(26.sp),
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center)
                        }
                    }

                    // A separator goes only between keys, so none follows the last column.
                    if (j != keyList[i].lastIndex){
                        Spacer(modifier = Modifier
                            .fillMaxHeight()
                            .width(resize(1.dp))
                            .background(widthSplitLineColor))
                    }
                }
            }
            // Divider under each row, which also closes off the bottom of the grid.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(resize(1.dp))
                .background(widthSplitLineColor))
        }

    }
}
