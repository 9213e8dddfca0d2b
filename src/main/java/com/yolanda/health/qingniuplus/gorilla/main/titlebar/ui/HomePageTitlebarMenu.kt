/*
 * Builds the home page title bar menu as a full-screen Compose dialog with a panel pinned to the
 * bottom. Each composable reads its state flows from the view model that
 * LocalYLHomePageTitleViewModel provides, so the panel recomposes whenever device lists, banners,
 * pending-data counts or button colours change. Top to bottom, the panel shows pending-data
 * reminders and the device list. Below them it shows either a recommendation row or an add-device
 * button, depending on whether any devices exist. Closing the menu always goes through
 * HomePageTitleBarManager.showOrHideTitleBarMenu(false): on a tap on the surrounding area, and
 * after either add-device entry starts DeviceChoiceActivity.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.collectAsState
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.device.ui.DeviceChoiceActivity
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.LocalYLHomePageTitleViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T4 as t4
import com.yolanda.health.qingniuplus.gorilla.theme.T5 as t5
import com.yolanda.health.qingniuplus.gorilla.theme.T6 as t6
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
/**
 * Entry composable for the menu. It must run under a provider of LocalYLHomePageTitleViewModel,
 * because it and every private composable below read the view model from that local.
 */
@Composable
fun HomePageTitlebarMenu() {
    val viewModel = LocalYLHomePageTitleViewModel.current
    // Collected as State so the choice between recommendations and the add-device button is
    // re-evaluated each time the device list flow emits.
    val deviceDatas = viewModel.curDeviceDatas.collectAsState()

    // True only when there are no devices. In that case the recommendation row replaces the bottom
    // add-device button, while DeviceListView shows its own add-device card, so an empty list
    // still offers one way to add a device.
    val showAddDeviceBtn = deviceDatas.value.isEmpty()
    val context = LocalContext.current
    // usePlatformDefaultWidth = false lets the dialog content span the whole window width, so the
    // Box below can cover the screen and the panel can reach both edges.
    Dialog(
        properties = DialogProperties(usePlatformDefaultWidth = false),
        onDismissRequest = {

        },
    ) {
        getScreenWidthDp()
        // The full-size Box serves as the tap target around the panel, and contentAlignment
        // BottomCenter keeps the panel at the bottom whatever its height. indication = null means
        // a tap here gives no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null, // 禁用点击效果
                ) {
                    HomePageTitleBarManager.showOrHideTitleBarMenu(false) // 点击空隙区域后，弹窗消失
                },
            contentAlignment = Alignment.BottomCenter
        ) {

            // 底板
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = B1, shape = RoundedCornerShape(
                            topStart = resize(24.dp),
                            topEnd = resize(24.dp),
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .padding(top = resize(8.dp)),
                horizontalAlignment = Alignment.Start
            ) {

                // 顶部灰色横条
                Box(
                    modifier = Modifier
                        .padding(bottom = resize(12.dp))
                        .width(resize(32.dp))
                        .height(resize(4.dp))
                        .background(
                            color = Color(0x26000000),
                            shape = RoundedCornerShape(resize(2.dp))
                        )
                        .align(Alignment.CenterHorizontally)
                )

                // Sections are stacked in this order inside the panel's Column: reminders, device
                // list, then the empty-list-dependent block.
                UnKnowDataView()

                DeviceListView()

                if (showAddDeviceBtn) {
                    DeviceRecommendView()
                } else {
                    // 添加设备按钮
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = resize(29.dp), end = resize(35.dp), top = resize(16.dp), bottom = resize(21.dp))
                            .height(resize(45.dp))
                            .clickableNoUIEffect {
                                // The activity is started before the menu is hidden. The click
                                // lambda captures context from LocalContext, and that context
                                // starts the activity.
                                context.startActivity(DeviceChoiceActivity.getCallIntent(context))
                                HomePageTitleBarManager.showOrHideTitleBarMenu(false)
                            }
                            .background(
                                color = LocalYLHomePageTitleViewModel.current.addDeviceBtnBgColor.collectAsState().value,
                                shape = RoundedCornerShape(resize(23.dp))
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        // The button's background and text colours both come from view model flows
                        // collected at this point, so either colour can change while the menu is
                        // open.
                        Text(
                            text = stringResource(id = R.string.add_device_main),
                            color = LocalYLHomePageTitleViewModel.current.addDeviceBtnTextColor.collectAsState().value,
                            fontSize = t6,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }

}

/**
 * Shows up to three reminder rows (weight, blood pressure, height), each only when its pending
 * count is above zero. A 12 dp scaled gap appears only between two visible rows. Example: weight
 * 0, blood pressure 2, height 1 gives no first gap, the blood pressure row, one gap, then the
 * height row.
 */
@Composable
private fun UnKnowDataView() {
    val viewModel = LocalYLHomePageTitleViewModel.current
    val unKonwMeasureData by viewModel.unkownMeasureDataCount.collectAsState()
    val unKownBloodPressureData by viewModel.unkownBloodPressureDataCount.collectAsState()
    val unknownHeightData by viewModel.unknownHeightMeasureDataCount.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = resize(14.dp), end = resize(14.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (unKonwMeasureData > 0) {
            UnKnowDataViewItem(
                unKonwMeasureData,
                "体重数据",
                R.drawable.icon_unknow_measure_data
            ){
                //待处理的体重数据
            }
        }
        // The gap before the blood pressure row needs both counts positive, so no gap appears at
        // the top of the column when the weight row is hidden.
        if (unKonwMeasureData > 0 && unKownBloodPressureData > 0) {
            Spacer(Modifier.height(resize(12.dp)))
        }
        if (unKownBloodPressureData > 0){
            UnKnowDataViewItem(
                unKownBloodPressureData,
                "血压数据",
                R.drawable.icon_unknow_bp_data
            ){
                //待处理的血压数据
            }
        }
        // The gap before the height row needs at least one of the earlier rows to be visible.
        // Without that check, a lone height row would start with a gap.
        if (unknownHeightData > 0 && (unKonwMeasureData > 0 || unKownBloodPressureData > 0)) {
            Spacer(Modifier.height(resize(12.dp)))
        }
        if (unknownHeightData > 0) {
            UnKnowDataViewItem(
                unknownHeightData,
                "身高数据",
                R.drawable.icon_unknow_height_data
            ){
                //待处理的身高数据
            }
        }
    }
}

/**
 * Renders one reminder row. content is built from three spans: grey prefix text, the count in red
 * at the larger t6 size, and grey suffix text. Example: countNumber 3 and dataName "体重数据" render
 * "您有 3 条待处理的体重数据" with only "3" highlighted.
 */
@Composable
private fun UnKnowDataViewItem(countNumber: Int, dataName: String, @DrawableRes icon: Int, action: () -> Unit) {
    val content = buildAnnotatedString {
        withStyle(style = SpanStyle(color = CT2, fontSize = t7, fontWeight = FontWeight.Normal)) {
            append("您有 ")
        }
        withStyle(
            style = SpanStyle(
                color = Color(0xFFF62323),
                fontSize = t6,
                fontWeight = FontWeight.Medium
            )
        ) {
            append("$countNumber")
        }
        withStyle(style = SpanStyle(color = CT2, fontSize = t7, fontWeight = FontWeight.Normal)) {
            append(" 条待处理的${dataName}")
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0x1AF62323),
                shape = RoundedCornerShape(resize(8.dp))
            )
            .clickableNoUIEffect { action() }
            .padding(start = resize(12.dp), top = resize(6.dp), end = resize(8.dp) ,bottom = resize(6.dp)),
        verticalAlignment = Alignment.CenterVertically
    ){
        Image(
            modifier = Modifier.size(resize(24.dp)),
            painter = painterResource(id = icon),
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        )
        Text(
            text = content,
            modifier = Modifier.padding(start = resize(8.dp)),
            textAlign = TextAlign.Center
        )
        // The weighted Spacer takes all remaining row width, which pushes the arrow icon to the
        // trailing edge however short the text is.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            modifier = Modifier
                .width(resize(10.dp))
                .height(resize(20.dp)),
            painter = painterResource(id = R.drawable.icon_arrow_right),
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        )
    }

}

/**
 * 我的设备列表
 */
@Composable
private fun DeviceListView() {
    // Reads the device list and the add-device icon from the same view model as the parent, so
    // this list and the parent's empty check follow the same flow.
    val viewModel = LocalYLHomePageTitleViewModel.current
    val datas = viewModel.curDeviceDatas.collectAsState()
    val addDeviceIcon by viewModel.addDeviceIcon.collectAsState()
    val context = LocalContext.current
    //我的设备标题
    Text(
        text = "我的设备",
        modifier = Modifier.padding(start = resize(24.dp), top = resize(17.dp), bottom = resize(14.dp)),
        color = Color.Black, fontSize = t4,
        fontWeight = FontWeight.Medium
    )

    // An empty list shows an add-device card instead of rows. Its image background and clickable
    // Row overlay are stacked inside an 80 dp scaled Box.
    if (datas.value.isEmpty()) {
        //当前没有添加设备动作按钮
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(80.dp))
                .padding(start = resize(14.dp), end = resize(14.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            //按钮背景
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.bg_menu_add_device),
                contentScale = ContentScale.Fit,
                contentDescription = null
            )
            //按钮动作
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableNoUIEffect {
                        // Same order as the bottom button: open device selection first, then hide
                        // the menu.
                        context.startActivity(DeviceChoiceActivity.getCallIntent(context))
                        HomePageTitleBarManager.showOrHideTitleBarMenu(false)
                    }
                    .padding(start = resize(12.dp), end = resize(12.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {

                //按钮icon
                Image(
                    painter = painterResource(id = addDeviceIcon.value),
                    modifier = Modifier.size(resize(28.dp)),
                    contentScale = ContentScale.FillBounds,
                    contentDescription = null,
                )

                Column(
                    modifier = Modifier.padding(start = resize(16.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    //按钮标题
                    Text(
                        text = stringResource(R.string.add_device_main),
                        color = CT1,
                        fontSize = t5,
                        fontWeight = FontWeight.Medium
                    )

                    //按钮描述
                    Text(
                        text = "智能管理全家健康",
                        modifier = Modifier.padding(top = resize(2.dp)),
                        color = CT2,
                        fontSize = t7,
                        fontWeight = FontWeight.Normal
                    )
                }
            }

        }
    } else {
        // More than three devices fixes the list at 264 dp scaled and lets it scroll. Three or
        // fewer wraps the content. Example: five devices give a 264 dp scrollable list, and two
        // devices give a list as tall as its two rows.
        LazyColumn(
            modifier = Modifier
                .then(
                    if (datas.value.size > 3) Modifier.height(resize(264.dp)) else Modifier.wrapContentHeight()
                )
                .fillMaxWidth()
                .padding(start = resize(14.dp), end = resize(14.dp))
        ) {

            // One lazy item is added per device, with no key, so each item's identity follows its
            // position. The index and the full list are passed along with each bean.
            datas.value.forEachIndexed { index, bean ->
                item {
                    // 单个 item
                    DeviceListItem(index, datas.value, bean, context)
                }
            }
        }
    }
}

/**
 * Shown only when the device list is empty. It draws a title, a horizontally scrolling row of
 * banners 80 dp scaled high, then a bottom gap.
 */
@Composable
private fun DeviceRecommendView() {
    val banners = LocalYLHomePageTitleViewModel.current.curBanners.collectAsState()
    val context = LocalContext.current
    Text(
        text = "设备推荐",
        modifier = Modifier.padding(start = resize(24.dp), top = resize(17.dp), bottom = resize(14.dp)),
        color = Color.Black, fontSize = t4,
        fontWeight = FontWeight.Medium
    )
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(resize(80.dp))
            .padding(start = resize(14.dp), end = resize(14.dp)),
    ) {
        // bannerShow() runs once a banner's item is composed, that is, when it comes into view.
        banners.value?.forEach {
            item {
                // Keyed on the banner itself, so bannerShow() runs again only if the banner
                // changes, not on every recomposition.
                LaunchedEffect(it) {
                    it.bannerShow()
                }
                DeviceRecommendItem(it, context)
            }
        }
    }

    // The 32 dp scaled Spacer is the bottom gap of the panel in the empty-list layout, which takes
    // the place of the add-device button's padding.
    Spacer(
        modifier = Modifier.height(resize(32.dp))
    )
}
