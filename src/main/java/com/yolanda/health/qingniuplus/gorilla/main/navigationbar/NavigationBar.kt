/*
 * Draws a bottom navigation bar with five tabs over a stretched background image, and a white
 * strip below it that absorbs taps. Each tab observes shared state from the view model in
 * LocalMainComposeViewModel: the selected item, a dynamic icon bean and message counters. A tab
 * click is reported to LocalClickNavigationItem before selectNavigationItem is called. A tab takes
 * one of three forms: a remote icon for WELFARE when curIconBean is set, a pill with a looping
 * arrow for HOME while HOME is selected, or a default icon and label that swaps to a one-shot
 * Lottie animation after a tap.
 */
package com.yolanda.health.qingniuplus.gorilla.main.navigationbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.page.LocalClickNavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.page.LocalMainComposeViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.IY
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T9
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.followTheme
import com.yolanda.health.qingniuplus.gorilla.theme.resize

//导航栏（导航都是从这里过来的）

/**
 * 套餐包导航栏item适配逻辑
 */
@Composable
fun DynamicNavigationItem(
    item: NavigationItem,
    itemWidth: Dp,
    iconUrl: String?,
    drawableRes: Int
) {

    val viewModel = LocalMainComposeViewModel.current
    val onClickNavigationItem = LocalClickNavigationItem.current

    // When followTheme() is false the item emits nothing, so it takes no width in the row.
    if (!followTheme()) {
        return
    }
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Min)
    ) {
        Column(
            modifier = Modifier
                .width(itemWidth)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // A null showNavigationBar counts as hidden. Tapping the tab that is already
                    // selected neither reports the click nor reselects it.
                    if (viewModel.showNavigationBar.value!=true || item == viewModel.nowSelectedNavigationItem.value) {
                        return@clickable
                    }
                    // The listener runs before selectNavigationItem, so it still sees the previous
                    // selection in nowSelectedNavigationItem.
                    onClickNavigationItem(item, "")
                    viewModel.selectNavigationItem(item)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Crossfade is off, so swapping between the selected and unselected URLs replaces the
            // icon at once. A null iconUrl is passed to Coil as it stands.
            val imagePainter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(iconUrl)
                    .crossfade(false)
                    .allowHardware(true)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build(),
            )
            // The remote icon is 37dp before resize, larger than the 24dp or 34dp default icons,
            // and no text label is drawn under it.
            val iconSize: Dp = 37.dp
            Image(
                painter = imagePainter,
                contentDescription = "",
                modifier = Modifier
                    .width(resize(iconSize))
                    .height(resize(iconSize))
            )

        }

    }
}


/**
 * The bar is 80dp tall in total: a 64dp band holding the items, then a 16dp white strip, with
 * every height passed through resize.
 */
@Composable
fun NavigationBar() {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(resize(80.dp))
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(64.dp))
                .background(Color.Transparent)
        ) {
            Image(
                painter = painterResource(R.drawable.navigation_bar_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Items are aligned to the bottom of the 64dp band. Each item is resize(375.dp) / 5
            // wide, so five of them fill the designed width.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // The call order here sets the left-to-right order of the tabs.
                NavigationItem(NavigationItem.HOME)
                NavigationItem(NavigationItem.WELFARE)
                NavigationItem(NavigationItem.WEIGHT_SERVICE)
                NavigationItem(NavigationItem.DISCOVER)
                NavigationItem(NavigationItem.MINE)
            }

        }
        // The empty clickable with no indication consumes taps on the strip without visible
        // feedback, so they do not reach anything beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(16.dp))
                .background(W)
                .clickable(interactionSource = remember {
                    MutableInteractionSource()
                }, indication = null) {

                }
        )
    }

}

@Composable
@Preview(showBackground = false, showSystemUi = false)
fun PreviewNavigationBar() {
    // The preview places the bar 200dp down on an IY background, so its transparent parts are
    // visible.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 200.dp)
            .height(200.dp)
            .background(IY),
        contentAlignment = Alignment.TopStart
    ) {
        NavigationBar()
    }
}


@Composable
fun NavigationItem(item: NavigationItem) {
    // For example, if resize leaves 375dp unchanged, each item is 75dp wide.
    val itemWidth = resize(375.dp) / 5
    //animation
    val isPlaying = remember {
        mutableStateOf(false)
    }
    //animation
    val isPress = remember {
        mutableStateOf(false)
    }
    // Each item plays its own Lottie asset, named by item.lottieJson. The progress state is not
    // drawn; it is used only to see when playback ends.
    val animationSpec: LottieCompositionSpec.Asset = LottieCompositionSpec.Asset(item.lottieJson.value)
    val lottieComposition = rememberLottieComposition(animationSpec)
    // No iterations are given, so the Lottie library plays the composition once per start, and
    // progress.isPlaying turns false at the end.
    val progress: LottieAnimationState = animateLottieCompositionAsState(composition = lottieComposition.value, isPlaying = isPlaying.value)

    val viewModel = LocalMainComposeViewModel.current
    // Each LiveData is remembered once and observed with its current value as the initial state,
    // so the first frame does not start from null.
    val nowSelectedNavigationItem =
        remember { viewModel.nowSelectedNavigationItem }
            .observeAsState(viewModel.nowSelectedNavigationItem.value)
    // 动态图标
    val curIconBean =
        remember { viewModel.curIconBean }
            .observeAsState(viewModel.curIconBean.value)

    val isHasFeedbackMessage =
        remember { viewModel.isHasFeedbackMessage }
            .observeAsState(viewModel.isHasFeedbackMessage.value)

    val isCustomerService =
        remember { viewModel.isCustomerService }
            .observeAsState(viewModel.isCustomerService.value)

    val proServiceMessage =
        remember { viewModel.proServiceMessage }
            .observeAsState(viewModel.proServiceMessage.value)
    // Only the selected item uses selectedDrawable and selectedTextColor. Unselected items use
    // normalDrawable and CT3.
    val drawableRes =
        if (item == nowSelectedNavigationItem.value) item.selectedDrawable.value else item.normalDrawable
    val textColor: Color = if (item == nowSelectedNavigationItem.value) {
        item.selectedTextColor.value
    } else {
        CT3
    }
    val onClickNavigationItem = LocalClickNavigationItem.current
    // A tap sets isPress; this effect then starts playback if it is not already running.
    LaunchedEffect(isPress.value) {
        if (isPress.value) {
            if(!isPlaying.value){
                isPlaying.value = true
            }
        }
    }

    // The effect mirrors Lottie's own playing flag. Trace: tap, then isPress is true, then
    // isPlaying is true, then the animation runs to its end, then progress.isPlaying is false, so
    // isPlaying and isPress both return to false and the static icon comes back.
    LaunchedEffect(progress.isPlaying) {
      isPlaying.value = progress.isPlaying
        if(!isPlaying.value){
            isPress.value = false
        }
    }

    // The state and effects above are created before this check, so they stay in the composition
    // even when the item draws nothing.
    if(!followTheme()){
        return
    }

    // 套餐包底导定制化图标
    if (item == NavigationItem.WELFARE && curIconBean.value != null) {
        // The URL follows the current selection: selectedIcon when WELFARE is selected,
        // notSelectedIcon otherwise.
        val selectedIcon = if (item == nowSelectedNavigationItem.value) {
            curIconBean.value?.selectedIcon
        } else {
            curIconBean.value?.notSelectedIcon
        }
        DynamicNavigationItem(
            item,
            itemWidth,
            selectedIcon,
            drawableRes
        )
        // Returning here skips the HOME and default layouts for this item.
        return
    }

    // This branch applies only while HOME is selected. An unselected HOME tab falls through to the
    // default layout below.
    if (item == NavigationItem.HOME && viewModel.nowSelectedNavigationItem.observeAsState().value == NavigationItem.HOME){
        Box(modifier = Modifier
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Min)) {
            Box(
                modifier = Modifier
                    .width(itemWidth)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        //当前选中了营养页
                        if(viewModel.nowSelectedNavigationItem.value==NavigationItem.HOME){
                            // Tapping the selected HOME pill asks the view model to show its drop
                            // view. This handler does not check showNavigationBar and does not
                            // call the click listener.
                            viewModel.changeShowDropView(true)
                        } else{
                            viewModel.selectNavigationItem(item)
                        }
                    },
                contentAlignment = Alignment.TopCenter
            ) {

                // The 18dp corner radius is half of the 36dp size, so the background is a circle.
                Box(
                    modifier = Modifier
                        .size(resize(36.dp))
                        .background(MB, shape = RoundedCornerShape(resize(18.dp))),
                    contentAlignment = Alignment.BottomCenter
                ) {

                    val animationSpec: LottieCompositionSpec.Asset = LottieCompositionSpec.Asset("navigation_home_page_pull_arrow.json")
                    val composition = rememberLottieComposition(animationSpec)

                    // The arrow loops forever while HOME stays selected. The padding before the
                    // size shifts it down 3dp, and the end padding inside the 20dp box pulls the
                    // drawing 5dp to the left.
                    LottieAnimation(
                        composition = composition.value,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = resize(3.dp))
                            .height(resize(20.dp))
                            .width(resize(20.dp))
                            .padding(end = resize(5.dp)),
                        iterations = LottieConstants.IterateForever,
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.Fit
                    )

                    // The label sits at the bottom of the circle because the box uses BottomCenter
                    // alignment.
                    Text(
                        text = stringResource(R.string.ai_nutrition),
                        modifier = Modifier.padding(bottom = resize(5.dp)),
                        color = W,
                        fontSize = T9,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        return
    }

    // follow theme
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Min)
    ) {
        // The default tab is an icon over a label, with the Lottie overlay in the sibling Box
        // below stacked on top of it.
        Column(
            modifier = Modifier
                .width(itemWidth)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The order is report the click, then start the press animation, then change
                    // the selection, under the same guard as the dynamic item.
                    if (viewModel.showNavigationBar.value==true && item != viewModel.nowSelectedNavigationItem.value) {
                        onClickNavigationItem(item, "")
                        isPress.value=true
                        viewModel.selectNavigationItem(item)
                    }

                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // WEIGHT_SERVICE gets a 34dp icon and 6dp label padding; the other tabs get 24dp and
            // 2dp.
            val iconSize: Dp = if (item == NavigationItem.WEIGHT_SERVICE) resize(34.dp) else resize(24.dp)
            Image(
                painter = painterResource(drawableRes),
                contentDescription = "",
                modifier = Modifier
                    .width(iconSize)
                    .height(iconSize)
                    .alpha(
                        when (isPress.value && isPlaying.value) {
                            // During a press animation the static icon only turns transparent, so
                            // it still holds its space and the label does not move.
                            true -> 0f
                            false -> 1f
                        }
                    )
            )
            val topPadding = if (item == NavigationItem.WEIGHT_SERVICE) resize(6.dp) else resize(2.dp)
            Text(
                text = stringResource(item.stringId),
                modifier = Modifier.padding(top = topPadding),
                color = textColor,
                fontSize = T9,
                fontWeight = Regular,
            )
        }
        // This overlay uses the opposite alpha to the static icon, so exactly one of the two is
        // visible. Its content is centered within the item's box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(
                    when (isPress.value && isPlaying.value) {
                        true -> 1f
                        false -> 0f
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            val iconSize: Dp = if (item == NavigationItem.WEIGHT_SERVICE) resize(34.dp) else resize(24.dp)
            // This overload runs its own progress from isPlaying, so it starts and stops together
            // with the progress state used above.
            LottieAnimation(
                composition = lottieComposition.value,
                isPlaying = isPlaying.value,
                modifier = Modifier
                    .height(iconSize)
                    .width(iconSize)
            )
        }
        // The dot shows only when isHasFeedbackMessage is exactly 0. A null or any other value
        // hides it.
        if (item == NavigationItem.MINE && isHasFeedbackMessage.value == 0) {
            SmallRedPoint(itemWidth = itemWidth)
        }

        // 专业版有消息显示小红点
        if (item == NavigationItem.WEIGHT_SERVICE && proServiceMessage.value != 0) {
            // Any value other than 0 shows the dot, including null, because null != 0 is true in
            // Kotlin.
            SmallRedPoint(itemWidth = itemWidth)
        }

    }
}

@Composable
@Preview(showBackground = false, showSystemUi = false)
fun PreviewNavigationItem() {
    NavigationItem(NavigationItem.WEIGHT_SERVICE)
}

@Composable
fun SmallRedPoint(itemWidth: Dp) {
    // The box starts at the item's left edge, so the dot's right edge sits 12dp right of the
    // item's center. For example, with a 75dp item and resize leaving values unchanged, the box is
    // 49.5dp wide and the 10dp dot spans 39.5dp to 49.5dp.
    Box(modifier = Modifier.width(itemWidth / 2 + resize(12.dp)), contentAlignment = Alignment.TopEnd) {
        Image(
            painter = painterResource(id = R.drawable.small_red_point), contentDescription = null,
            modifier = Modifier
                .width(resize(10.dp))
                .height(resize(10.dp))
        )
    }
}
