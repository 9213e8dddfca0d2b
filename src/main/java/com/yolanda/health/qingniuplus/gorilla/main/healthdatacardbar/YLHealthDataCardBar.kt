/*
 * Renders the health data section in Jetpack Compose: a title row with navigation links, then a
 * card area whose content comes from a view model read from a composition local.
 * YLHealthDataCardBar stacks the title over the card area. The card area collects every state flow
 * it needs and rebuilds an ordered card list on each recomposition. From that list it takes the
 * dietary motion card out and shows it full width. It inserts or removes an advert card depending
 * on advertisement data, then lays out the remaining cards in rows of two. Taps go either to
 * YLHealthDataCardBarManager.healthDataCardBarOnClick with a string key or to loadByInsideBridge
 * with a page path.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.AdvertCardView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.CircumferenceManageView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.DefecationManageView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.DietaryMotionView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.FastingFoodView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.HealthAssessmentView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.HealthyLifeView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.HeartMonitorView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.PhysiologicalCycleView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.SleepManageView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.WaterManageView
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui.WeightTargetView
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.measure.util.isOpenTarget
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 健康数据卡片
 *
 * @param context 上下文 Context
 */
@Composable
fun YLHealthDataCardBar(context: Context) {

    // The title row comes first and the card area below it, both inside one full-width column.
    Column(Modifier.fillMaxWidth()) {
        YLHealthDataCardBarTitle(context = context)
        YLHealthDataCard(context = context)
    }
}

/**
 * 展示标题
 *
 * @param context 上下文 Context
 */
@Composable
private fun YLHealthDataCardBarTitle(context: Context) {

    // The row holds the section label, the family data pill and a link aligned to the right. Every
    // size goes through resize(), so these spacings scale with it rather than being fixed dp
    // values.
    Row(
        modifier = Modifier.padding(
            start = 26.dp.resize(),
            top = 16.dp.resize(),
            end = 26.dp.resize(),
            bottom = 10.dp.resize()
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.healthy_datas),
            color = CT1,
            fontSize = T5,
            fontWeight = medium
        )
        // The pill is its own row with a white rounded background, and the whole pill is the tap
        // target.
        Row(
            Modifier
                .padding(start = 20.dp.resize())
                .background(W, RoundedCornerShape(16.dp.resize()))
                .height(26.dp.resize())
                .clickableNoUIEffect {
                    // The manage card row below calls the same handler with "management", so this
                    // string is the only thing that tells the two taps apart.
                    YLHealthDataCardBarManager.healthDataCardBarOnClick(context, "family_data")
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.family_data),
                color = Color(0xFF1CCD4F),
                fontSize = T7,
                fontWeight = medium,
                modifier = Modifier.padding(
                    start = 8.dp.resize(),
                    end = 4.dp.resize()
                )
            )
            Image(
                painter = painterResource(id = R.drawable.green_right_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 9.dp.resize())
                    .width(8.dp.resize())
                    .height(18.dp.resize())
            )
        }

        // This Box takes the width the earlier children leave over and aligns its content to the
        // end. That keeps the data screen link at the right edge whatever the widths of the label
        // and pill before it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Row(
                Modifier.clickable {
                    // The path is built inside the click lambda, so the master user id is read at
                    // tap time, not when the row is composed.
                    loadByInsideBridge(
                        NavigateBean(
                            "/modules/qn-plus-modules/modules-measure-records/overview-personal-data.html?user_id=${UserManager.getMasterUser().userId}"
                        )
                    )
                },
                Arrangement.Start,
                Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(id = R.string.data_screen),
                    color = CT2,
                    fontWeight = regular,
                    fontSize = T7,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = 5.dp.resize())
                )
                Image(
                    painter = painterResource(id = R.drawable.icon_right_arrow),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }
    }
}

/**
 * 展示卡片
 *
 */
@Composable
private fun YLHealthDataCard(context: Context) {

    // The view model is not a parameter, so an ancestor in the composition tree supplies it
    // through this local.
    val viewModel = LocalYLHealthDataCardViewModel.current

    // Each collectAsState subscribes for the life of this composable. Any emission recomposes it,
    // and the card list below is then derived again from the latest values.
    val healthCardList by viewModel.healthCardList.collectAsState()

    val physiologicalCycleData by viewModel.physiologicalCycleData.collectAsState()

    val healthyLifeData by viewModel.healthyLifeData.collectAsState()

    val hasShowNewHealthLifeTip by viewModel.hasShowNewHealthLifeTip.collectAsState()

    val circumferenceManageData by viewModel.circumferenceManageData.collectAsState()

    val dietaryMotionData by viewModel.dietaryMotionData.collectAsState()

    val waterManageData by viewModel.waterManageData.collectAsState()

    val heartMotionData by viewModel.heartMotionData.collectAsState()

    val sleepManageData by viewModel.sleepManageData.collectAsState()

    val advertisementsData by viewModel.advertisementsData.collectAsState()

    val weightTargetData by viewModel.weightTargetData.collectAsState()

    val showFastingFoodPlan by viewModel.showFastingFoodPlan.collectAsState()

    val sleepManagementId by viewModel.sleepManagementId.collectAsState()

    val defecationManagement by viewModel.defecationManagement.collectAsState()

    // 健康数据卡片去除饮食运动卡
    val cards: MutableList<YLHealthDataCardType> =
        healthCardList.filter { it != YLHealthDataCardType.YLHealthDataCardTypeDietaryMotion }
            .toMutableList()

    // 如果广告数据不为空且列表中没有广告卡片，插入到第二张卡片
    if (cards.size >= 1 && advertisementsData.isNotEmpty() && !(cards.contains(
            YLHealthDataCardType.YLHealthDataCardTypeAdvert
        ))
    ) {
        // The index 1 insert is valid because the guard ensures at least one card, and add accepts
        // an index equal to the size. For example, healthCardList [Water, DietaryMotion, Sleep,
        // Heart] with non-empty adverts becomes [Water, Sleep, Heart], then [Water, Advert, Sleep,
        // Heart], giving rows [[Water, Advert], [Sleep, Heart]]. When cards is empty, no advert
        // card appears even if adverts exist.
        cards.add(1, YLHealthDataCardType.YLHealthDataCardTypeAdvert)
    }

    // 如果广告数据为空且列表中有广告卡片，删除广告卡片
    if (advertisementsData.isEmpty() && cards.contains(YLHealthDataCardType.YLHealthDataCardTypeAdvert)) {
        // This removes every advert entry, including one that came from healthCardList itself.
        // Only the local copy changes, since cards was built with toMutableList.
        cards.removeAll { it == YLHealthDataCardType.YLHealthDataCardTypeAdvert }
    }

    // 每两个卡片作为一行
    val rows: List<List<YLHealthDataCardType>> = cards.chunked(2)

    // 目标卡片
    if (isOpenTarget(weightTargetData.currentTarget)) {
        // The target card is drawn above the grid, full width, only when isOpenTarget accepts the
        // current target.
        WeightTargetView(context, weightTargetData)
    }

    // 饮食运动卡片，放在其他卡片上面
    if (healthCardList.contains(YLHealthDataCardType.YLHealthDataCardTypeDietaryMotion)) {
        // This check reads the unfiltered healthCardList because cards no longer holds this type.
        // The card always sits above the grid, wherever it appeared in the list.
        DietaryMotionView(context, dietaryMotionData)
    }

    // 每行两个展开
    rows.forEach { row ->
        Row(
            modifier = Modifier.padding(horizontal = 6.dp.resize()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A card type without its own branch draws nothing but still counts in row.size. No
            // spacer is then added for it, so its partner card stretches across the whole row.
            row.forEach { cardType ->
                when (cardType) {
                    YLHealthDataCardType.YLHealthDataCardTypeMenstrualCycle -> {
                        // A weight of 1f in each column makes two cards in a row share the width
                        // equally.
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            PhysiologicalCycleView(context, physiologicalCycleData)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeHealthLife -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            // This card also receives whether the new health life tip has been
                            // shown, besides its data.
                            HealthyLifeView(context, healthyLifeData, hasShowNewHealthLifeTip)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeGirthManage -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            CircumferenceManageView(context, circumferenceManageData)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeWater -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            WaterManageView(context, waterManageData)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeHealthAssessment -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            // This card takes no data from the view model, only the context.
                            HealthAssessmentView(context)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeFastingFood -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            // The fasting food card gets only the showFastingFoodPlan flag, not a
                            // data object.
                            FastingFoodView(context, showFastingFoodPlan)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeHeart -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            HeartMonitorView(context, heartMotionData)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeSleep -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            // The sleep card gets the sleep management id rather than a data
                            // object.
                            SleepManageView(context, sleepManagementId)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeDefecation -> {
                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            DefecationManageView(context, defecationManagement)
                        }
                    }

                    YLHealthDataCardType.YLHealthDataCardTypeAdvert -> {

                        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                            // bannerShow is called for every advert item during composition. It
                            // therefore runs again each time this branch recomposes, not once per
                            // display.
                            advertisementsData.forEach { data ->
                                bannerShow(data)
                            }
                            // The whole advert list goes to one card, so several adverts still
                            // take a single grid slot.
                            AdvertCardView(context, advertisementsData)
                        }
                    }

                    else -> {}
                }
            }

            // 做布补齐操作
            for (i in 0 until 2 - row.size) {
                // A row with one card gets 2 - 1 = 1 spacer of weight 1f, which keeps that card at
                // half width like cards in full rows. A full row gets none.
                Spacer(Modifier.weight(1f).padding(6.dp.resize()))
            }
        }
    }

    // clickable comes before fillMaxWidth and padding, so the tap area spans the full width and
    // includes the top padding.
    Row(
        Modifier
            .clickable {
                YLHealthDataCardBarManager.healthDataCardBarOnClick(context, "management")
            }
            .fillMaxWidth()
            .padding(top = 6.dp.resize()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.manage_card),
            color = MB,
            fontSize = T7,
            fontWeight = regular,
            modifier = Modifier.wrapContentSize()
        )
        // The arrow's 8 by 18 size matches the family data pill's arrow, while the data screen
        // arrow keeps its intrinsic size.
        Image(
            painter = painterResource(id = R.drawable.icon_blue_right_arrow),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp.resize())
                .height(18.dp.resize())
                .width(8.dp.resize())
        )
    }
}

/**
 * The preview only delegates, so it needs the same view model composition local to be provided as
 * the real bar does.
 */
@Composable
fun PreviewYLHealthDataCardBar(context: Context) {
    YLHealthDataCardBar(context)
}
