/*
 * Draws the square home-screen card for habit check-ins and routes taps on it to other screens.
 * HealthyLifeView shows either a progress view or a fallback promo view, depending on the bean's
 * open flag, the caller's visibility flag and the bean's status text. When progress is shown and
 * not yet complete, CustomTasksView pages through the habit records two at a time. Tapping a habit
 * goes through handleItemClick, which opens an in-app web page, starts weight measurement or
 * reports a custom habit. painterResourceIcon maps the same habit type codes to icons.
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.dbutils.sportDiet.UserSportDietData
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.HealthyLifeBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.UserSportDietDataManager
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.MBG1
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import androidx.fragment.app.FragmentActivity

@Composable
fun HealthyLifeView(
    context: Context,
    healthyLifeBean: HealthyLifeBean,
    isVisible: Boolean
) {
    // The card is as tall as it is wide: half the screen width minus resize(12.dp). For example,
    // on a 360dp-wide screen the card is 180dp minus the resized 12dp, in both directions.
    val cardW = (getScreenWidthDp() / 2).dp - resize(12.dp)
    val cardH: Dp = cardW

    // The interaction source is remembered, so one instance survives recomposition. Together with
    // indication = null, the whole card is clickable without a press ripple.
    val presser = remember {
        MutableInteractionSource()
    }

    Box(
        modifier = Modifier
            .padding(resize(6.dp))
            .height(cardH)
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(resize(16.dp))
            )
            .clickable(indication = null, interactionSource = presser) {
                // A tap anywhere on the card goes to the shared card-bar click handler with the
                // bean's type code. Habit items inside the pager have their own clickable, which
                // handles taps on them.
                YLHealthDataCardBarManager.healthDataCardBarOnClick(context, healthyLifeBean.type.type)
            },
        contentAlignment = Alignment.TopStart
    ) {
        val dataStr = healthyLifeBean.dataStr
        // The progress view needs all three conditions: the bean is open, the caller passes
        // isVisible, and dataStr is not the literal "今日无打卡任务" text. If any one fails, the else
        // branch draws the promo layout.
        if (healthyLifeBean.isOpen && isVisible && "今日无打卡任务" != dataStr) {

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                var isFinish = false
                // Completion is found by substring matching on dataStr, not by a numeric field.
                // When "100%" appears, the applaud image fills the card behind the text, and
                // isFinish hides the habit pager below.
                if (dataStr.contains("100%")) {
                    isFinish = true
                    Image(
                        painter = painterResource(id = R.drawable.health_life_tip_applaud),
                        contentDescription = null,
                        modifier =  Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = stringResource(id = R.string.health_live),
                        color = CT1,
                        fontSize = T7,
                        fontWeight = Medium,
                        modifier = Modifier.padding(start = resize(12.dp), top = resize(12.dp))
                    )

                    Text(
                        buildAnnotatedString {
                            // Text containing "打卡进度：" is split at the first full-width colon and
                            // the first "%" into three styled spans. For example, "打卡进度：60%"
                            // becomes "打卡进度：" in small CT2, "60" large in DDinPro700, then " %"
                            // small. Any other dataStr gives an empty annotated string.
                            if(dataStr.contains("打卡进度：")){

                                withStyle(style = SpanStyle(
                                    color = CT2,
                                    fontSize = T8,
                                    fontWeight = Regular,
                                )) {
                                    append(dataStr.substring(0, dataStr.indexOf("：") + 1))
                                }

                                withStyle(style = SpanStyle(
                                    color = CT1,
                                    fontSize = T3,
                                    fontFamily = DDinPro700
                                )) {
                                    append(dataStr.substring(dataStr.indexOf("：") + 1, dataStr.indexOf("%")))
                                }

                                withStyle(style = SpanStyle(
                                    color = CT2,
                                    fontSize = T8,
                                    fontWeight = Regular
                                )) {
                                    append(" %")
                                }
                            }
                        },
                        modifier = Modifier.padding(start = resize(12.dp), top = resize(4.dp))
                    )

                    // The pager appears only while progress is below 100%. A finished card shows
                    // just the title, the percentage and the applaud background.
                    if (!isFinish){
                        CustomTasksView(context, healthyLifeBean)
                    }
                }
            }
        } else {

            // Fallback layout: a 100dp illustration pinned to the bottom-end corner, under a title
            // and one status line.
            Image(
                painter = painterResource(id = R.drawable.health_life_tip),
                contentDescription = null,
                modifier =  Modifier
                    .size(resize(100.dp))
                    .align(Alignment.BottomEnd),
                contentScale = ContentScale.FillBounds
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(id = R.string.health_live),
                    color = CT1,
                    fontSize = T7,
                    fontWeight = Medium,
                    modifier = Modifier.padding(start = resize(12.dp), top = resize(12.dp))
                )

                // If dataStr is the no-task text, that text is shown as it is. In every other
                // fallback case, such as a closed or invisible card, a fixed promo line is shown
                // instead.
                Text(
                    text = if("今日无打卡任务" == healthyLifeBean.dataStr) {
                        healthyLifeBean.dataStr
                    } else {
                        "【习惯打卡】全新升级"
                    },
                    color = CT2,
                    textAlign = TextAlign.Center,
                    fontSize = T8,
                    fontWeight = Regular,
                    modifier = Modifier.padding(start = resize(12.dp), top = resize(4.dp), bottom = resize(6.dp))
                )
            }
        }
    }
}

/**
 * Lays out the bean's habit records as a horizontal pager with two records per page. When there is
 * more than one page, a dot indicator follows whichever page is current.
 */
@Composable
private fun CustomTasksView(context: Context, bean: HealthyLifeBean) {

    // chunked(2) puts any odd record alone on the last page. For example, 5 records give pages of
    // sizes 2, 2 and 1. An empty list gives zero pages, so the pager shows nothing and the
    // indicator is skipped.
    val chunkedList = bean.habitRecordList.chunked(2) //每页展示两个

    //当前选中的页面的index
    val selectIndex = remember {
        mutableStateOf(0)
    }

    // The page count is a lambda over chunkedList. It follows the list size of the current
    // composition.
    val state = rememberPagerState(pageCount = { chunkedList.size })
    Column(modifier = Modifier.padding(top = resize(8.dp)), horizontalAlignment = Alignment.CenterHorizontally) {

        // beyondViewportPageCount = 3 keeps up to three pages on each side of the visible one
        // composed, so nearby pages are ready before they scroll in.
        HorizontalPager(state = state, beyondViewportPageCount = 3) { page ->

            selectIndex.value = state.currentPage //记录当前页，用于指示器

            // Every item and placeholder takes weight 1f. Each page therefore always splits into
            // two equal halves, however many records it holds.
            Row(modifier = Modifier.padding(horizontal = resize(22.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                for ((index, habitBean) in chunkedList[page].withIndex()) {

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(indication = null, interactionSource = remember {
                                // Each habit cell remembers its own interaction source, again with
                                // no ripple.
                                MutableInteractionSource()
                            }) {
                                // The whole cell, icon and label together, is the tap target. It
                                // passes the record's type, id and finish status to
                                // handleItemClick.
                                handleItemClick(context,habitBean.habit_type,habitBean.habit_record_id,habitBean.finish_status)
                            },
                        contentAlignment = if (index % 2 == 0) Alignment.TopStart else Alignment.TopEnd
                    ) {

                        Column(
                            modifier = Modifier,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Image(
                                painter = painterResource(id = painterResourceIcon(habitBean.habit_type)),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = resize(2.dp))
                                    .size(resize(40.dp)),
                                contentScale = ContentScale.Fit
                            );

                            // Names of five or more characters are cut to their first four plus
                            // "...". For example, a five-character name keeps four characters and
                            // gets the ellipsis. Names of up to four characters are shown in full,
                            // in a 56dp box with no wrapping.
                            var s = habitBean.name
                            if(habitBean.name.length >= 5 ) {
                                s = habitBean.name.substring(0,4) + "..."
                            }
                            Text(
                                text = s ,
                                color = CT2,
                                fontSize = T8,
                                fontWeight = Regular,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                modifier = Modifier
                                    .padding(top = resize(8.dp),
                                        bottom = resize(8.dp),
                                    )
                                    .width(resize(56.dp))
                            )
                        }

                        //是否已完成打卡
                        if (habitBean.finish_status == 1){
                            // The overlay box is 56dp, the same width as the label, with its
                            // content aligned top-end. This places the check mark at the
                            // upper-right of the item column. It appears only when finish_status
                            // equals 1.
                            Box(
                                modifier = Modifier
                                    .size(resize(56.dp))
                                    .padding(end = resize(4.dp)),
                                contentAlignment = Alignment.TopEnd
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.home_check_mark),
                                    contentDescription = null,
                                    modifier = Modifier.size(resize(15.dp)),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                    }

                }

                //若当前页的模块数量不足2则补位
                val placeHolderNum = 2 - chunkedList[page].size
                // For a one-item last page, one weighted Spacer fills the empty half. This keeps
                // the single item in the left half instead of stretching across the row.
                for (x in 0 until placeHolderNum) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }

        //多页时展示指示器
        if (chunkedList.size > 1){

            Row(
                modifier = Modifier.padding(top = resize(8.dp), bottom = resize(12.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // One 6dp dot is drawn per page, with 1dp inset on each side. The current page
                // uses MB and the others MBG1. A sweep gradient between two identical colours
                // fills each dot with a single colour.
                for (i in 0 until chunkedList.size) {
                    if (i == selectIndex.value) {
                        Canvas(
                            modifier = Modifier
                                .width(resize(6.dp))
                                .height(resize(6.dp))
                                .padding(start = resize(1.dp), end = resize(1.dp))
                        ) {
                            drawCircle(brush = Brush.sweepGradient(listOf(MB, MB)))
                        }
                    } else {
                        Canvas(
                            modifier = Modifier
                                .width(resize(6.dp))
                                .height(resize(6.dp))
                                .padding(start = resize(1.dp), end = resize(1.dp))
                        ) {
                            drawCircle(brush = Brush.sweepGradient(listOf(MBG1, MBG1)))
                        }
                    }
                }
            }
        }
    }
}

/**
 * 习惯打卡点击事件
 */
fun handleItemClick(context: Context,habitType: Int,habitId: String,finishStatus: Int) {
    // Routing is by habit type code only. Types 2 and 5 open the food page, 6 to 8 the sport page,
    // 3 the water page, 9 the dimension page and 1 the weight flow. Type 4 and every unlisted code
    // report a custom-habit status through onClickCustomHabit.
    when (habitType) {
        1 -> { //体重测量
            onClickWeightMeasure(context)
        }

        2,   //饮食记录
        5 -> {
            // Today's sport and diet data for the master user supplies the recommended calorie
            // value. If there is no record or no value, 0 is put into the query string, for
            // example "...&recommend_calorie=0".
            val userSportDietData: UserSportDietData? = UserSportDietDataManager.fetchTodaySportDietData(UserManager.masterUser.userId)
            val content: Number = userSportDietData?.recommend_calorie ?: 0
            val switchJson = "/modules/qn-plus-modules/modules-food/home.html?user_id=" +
                    UserManager.masterUser.userId + "&recommend_calorie=" +
                    content
            val bean = NavigateBean(switchJson)
            // Only the food page is opened with keyboardResize set to 1. The sport, water and
            // dimension pages use a default NavigateBean.
            bean.keyboardResize = 1
            loadByInsideBridge(bean)
        }

        3 -> { //饮水记录
            val switchJson = "/modules/qn-plus-modules/modules-drink/drink-water-management.html?user_id=" +
                    UserManager.masterUser.userId
            loadByInsideBridge(NavigateBean(switchJson))
        }

        9 -> { //体围测量
            val switchJson = "/modules/qn-plus-modules/modules-dimension/manage.html?user_id=" +
                    UserManager.masterUser.userId
            loadByInsideBridge(NavigateBean(switchJson))
        }

        6,  //运动记录
        7,
        8 -> {
            // This builds the same calorie lookup and fallback of 0 as the diet branch, but sends
            // it to the sport home page.
            val userSportDietData: UserSportDietData? = UserSportDietDataManager.fetchTodaySportDietData(UserManager.masterUser.userId)
            val content: Number = userSportDietData?.recommend_calorie ?: 0
            val switchJson = "/modules/qn-plus-modules/modules-sport/sport-home.html?user_id=" +
                    UserManager.masterUser.userId + "&recommend_calorie=" +
                    content
            loadByInsideBridge(NavigateBean(switchJson))
        }

        4 -> { //自定义习惯
            onClickCustomHabit(habitId)
        }

        else -> {
            onClickCustomHabit(habitId)
        }
    }
}

/**
 * Looks at the master user's bound devices with deviceType 0. If there are none, it opens the web
 * weight-record page flagged as coming from home and from a habit. Otherwise it asks for scan and
 * connect permission, then starts the measure-tips screen.
 */
private fun onClickWeightMeasure(context: Context) {
    val deviceList = ScaleRepositoryImpl.fetchBindDeviceList(UserManager.masterUser.userId).filter {
        // A null element in the bound-device list fails the comparison with 0, so it is filtered
        // out together with devices of other types.
        it?.deviceType == 0
    }
    if (deviceList.isNullOrEmpty()) {
        val switchJson = "/modules/qn-plus-modules/modules-chronic-disease/record-weight.html?user_id=" +
                UserManager.masterUser.userId + "&is_from_home=" + 1 + "&is_from_habit=" + 1
        loadByInsideBridge(NavigateBean(switchJson))
    } else {
        // Precondition: context must be a FragmentActivity, because the cast throws for any other
        // Context. The measure screen starts only if the permission callback reports true. If
        // permission is denied, nothing happens.
        PermissionCenter.requestScanAndConnectPermission(context as FragmentActivity) { result ->
            if (result) {
                context.startActivity(
                    MeasureTipsActivity.getCallIntent(
                        context,
                        false,
                        false,
                        null,
                        UserManager.masterUser.userId,
                        false,
                        false,
                        false,
                        true,
                        1
                    )
                )
            }
        }
    }
}

private fun onClickCustomHabit(customHabitRecordId : String) {
    // A custom habit tap sends no navigation. It only sends a status update for the record id,
    // with the value 1.
    HomePageNetRequest.updateCustomHealthyStatus(customHabitRecordId,1)
}

/**
 * 类型对应的图标
 */
private fun painterResourceIcon(habitType: Int) :Int {
    // Codes 1 to 3 and 5 to 17 each have their own drawable. Code 4 has no branch, so it falls to
    // the custom icon, as does any unknown code.
    return when (habitType) {
        1 -> { //体重测量
            R.drawable.home_healthy_life_weight
        }
        2 -> { //饮食记录
            R.drawable.home_healthy_life_diet
        }
        3 -> { //饮水记录
            R.drawable.home_healthy_life_water
        }
        5 -> {
            R.drawable.home_healthy_life_5
        }
        6 -> {
            R.drawable.home_healthy_life_6
        }
        7 -> {
            R.drawable.home_healthy_life_7
        }
        8 -> {
            R.drawable.home_healthy_life_8
        }
        9 -> { //体围测量
            R.drawable.home_healthy_life_9
        }
        10 -> {
            R.drawable.home_healthy_life_10
        }
        11 -> {
            R.drawable.home_healthy_life_11
        }
        12 -> {
            R.drawable.home_healthy_life_12
        }
        13 -> {
            R.drawable.home_healthy_life_13
        }
        14 -> {
            R.drawable.home_healthy_life_14
        }
        15 -> {
            R.drawable.home_healthy_life_15
        }
        16 -> {
            R.drawable.home_healthy_life_16
        }
        17 -> {
            R.drawable.home_healthy_life_17
        }
        else -> {
            R.drawable.home_healthy_life_custom
        }
    }
}
