/*
 * Shows the view model's info-bar items one at a time in a horizontally paged strip that advances
 * on its own. YLInfoBar collects the item list, maps an effectively endless pager onto it by
 * modulo, and on each page change reports the page to YLInfoBarManager and registers a per-page
 * callback there. YLInfoBarItem invokes that callback five seconds after a banner item appears, or
 * when its progress ring finishes filling. The callback stamps a timestamp, which relaunches an
 * effect that scrolls the pager one page on, so the cycle repeats. Both composables read the list,
 * theme color and shown position from the view model provided through LocalYLInfoBarViewModel.
 */
package com.yolanda.health.qingniuplus.gorilla.main.infobar.ui

import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.gorilla.main.infobar.LocalYLInfoBarViewModel
import com.yolanda.health.qingniuplus.gorilla.main.infobar.YLInfoBarManager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.bean.YLInfoBarItemBean
import com.yolanda.health.qingniuplus.gorilla.main.infobar.constant.YLInfoBarType
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import kotlinx.coroutines.delay

/**
 * Renders the bar with a click handler that ignores the tapped item.
 */
@Composable
fun PreviewYLInfoBar(context: Context) {
    YLInfoBar {

    }
}

/**
 * Hosts the pager and the two effects that drive auto-advance, and draws nothing at all while the
 * list is empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun YLInfoBar(onItemClick: (YLInfoBarItemBean) -> Unit) {
    val viewModel = LocalYLInfoBarViewModel.current
    // A null value from the flow becomes an empty list, so the early return below covers both
    // cases.
    val data = viewModel.data.collectAsState().value ?: listOf<YLInfoBarItemBean>()
    if (data.size <= 0) {
        return
    }
    // With several items, start deep inside a near-endless page range so the bar can keep looping
    val pagerState =
        rememberPagerState(initialPage = if (data.size > 1) data.size * 1000 else 0) {
            // Example: with 3 items the pager starts on page 3000, and 3000 % 3 = 0 shows the
            // first item; a single item gets exactly one page and no looping.
            if (data.size > 1) Int.MAX_VALUE else data.size
        }
    // Holds the time the last page's timer finished; -1 means none has finished yet, which keeps
    // the advance effect below idle on first composition.
    val lastAnimationTime = remember {
        mutableStateOf(-1L)
    }
    Column(
        modifier = Modifier
            .padding(
                start = resize(14.dp),
                top = 0.dp,
                end = resize(14.dp),
                bottom = resize(12.dp),
            )
            .background(
                color = Color(0x0F000000),
                shape = RoundedCornerShape(resize(8.dp))
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalPager(
            modifier = Modifier,
            state = pagerState,
        ) { page ->
            if (data.size > 0) {
                // Maps the virtual page to an item, e.g. page 3004 with 3 items shows item 1; the
                // page number itself is passed on because callbacks and the shown position are
                // keyed by page.
                val itemPage = page % data.size
                if (itemPage < data.size) {
                    YLInfoBarItem(page, data[itemPage], onItemClick)
                }
            }
        }

        // Keyed on the pager state, so a single collector runs for the bar's lifetime and reacts
        // each time the current page changes.
        LaunchedEffect(key1 = pagerState) {
            snapshotFlow { pagerState.currentPage }.collect {
                YLInfoBarManager.changeCurShowPosition(it)
                // Registers, for the page now shown, a callback that stores the current time; the
                // item for that page calls it when its timer ends.
                YLInfoBarManager.addAnimationFinishedCallback(it) {
                    lastAnimationTime.value = System.currentTimeMillis()
                }
            }
        }

        // Keyed on the timestamp, so each new finish time cancels and restarts this effect, which
        // moves the pager one page forward.
        LaunchedEffect(lastAnimationTime.value) {
            // Skips the initial -1 value and single-item bars, which have nowhere to scroll to.
            if (lastAnimationTime.value < 0 || data.size <= 1) {
                return@LaunchedEffect
            }
            // Scrolls relative to the current page, so the page number keeps growing and the
            // modulo above wraps it; e.g. with 3 items page 3002 becomes 3003, showing item 0
            // again.
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}

/**
 * Draws one row: banner items get a background and icon, other items a progress ring around a tips
 * icon, followed by the message text. page is the pager's virtual page, used both to compare with
 * the shown position and to look up the finish callback.
 */
@Composable
fun YLInfoBarItem(page: Int, bean: YLInfoBarItemBean, onItemClick: (YLInfoBarItemBean) -> Unit) {
    val viewModel = LocalYLInfoBarViewModel.current

    val themeColor = viewModel.themeColor.collectAsState().value
    val curShowPosition = viewModel.curShowPosition.collectAsState().value

    val isBannerType = bean.type == YLInfoBarType.YLInfoBarTypeBanner

    // Reported once each time this item enters composition, not on every recomposition.
    if (isBannerType) {
        // Looks up the banner by id for the home info bar location and, if one is found, records a
        // show for it; a changed bannerId restarts the lookup.
        LaunchedEffect(bean.bannerId) {
            val appBanner = NewBannerUtils.fetchBannerWithBannerId(
                bean.bannerId, LocationEnum.HOME_INFO_BAR.id
            )
            appBanner?.bannerShow()
        }
    }

    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {

        // Banner items get a full-size background image drawn beneath the row.
        if (isBannerType) {
            Image(
                painter = painterResource(R.drawable.bg_infobar_advert),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }

        // The row has a fixed height and is the click target; padding comes after the click
        // modifier, so taps on the padded edges also reach onItemClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(36.dp))
                .clickableNoUIEffect {
                    onItemClick(bean)
                }
                .padding(start = resize(12.dp), end = resize(12.dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (isBannerType) {
                Image(
                    painter = painterResource(R.drawable.icon_infobar_advert),
                    contentDescription = null,
                    modifier = Modifier
                        .width(resize(36.dp))
                        .height(resize(36.dp)),
                )
                // Banner items have no ring; this timer fires the page's finish callback after 5
                // s, once each time the item enters composition, and does nothing if no callback
                // is registered for the page.
                LaunchedEffect(key1 = Unit) {
                    delay(5 * 1000)
                    YLInfoBarManager.getAnimationFinishedCallback(page)?.invoke()
                }
            } else {
                Box(
                    Modifier
                        .width(resize(24.dp))
                        .height(resize(24.dp))
                ) {
                    // The faint full circle drawn under the progress arc as its track.
                    Canvas(
                        Modifier
                            .size(resize(24.dp))
                    ) {
                        drawCircle(
                            brush = Brush.sweepGradient(
                                0.0f to Color(0x0D000000),
                                1.0f to Color(0x0D000000)
                            ),
                            style = Stroke(width = resize(2.dp, context).toPx())
                        )
                    }
                    // Only the item whose virtual page equals the shown position draws and
                    // animates the progress arc; other composed pages show just the track.
                    if (curShowPosition == page) {
                        val animationDuration = 5 * 1000
                        // lastPosition holds the list size; it chooses between a one-shot fill and
                        // a repeating fill.
                        val lastPosition = viewModel.data.collectAsState().value!!.size
                        // Single item: the ring fills once over 5 s and then stays full, since
                        // nothing resets the target and YLInfoBar never scrolls a single-item bar.
                        if (lastPosition <= 1) {

                            val rotateAngle = remember {
                                mutableStateOf(0f)
                            }
                            val rotateEndAngle = 360f;
                            val rotate =
                                animateFloatAsState(
                                    targetValue = rotateAngle.value,
                                    animationSpec = if (rotateAngle.value == 0f) {
                                        snap(delayMillis = 0)
                                    } else {
                                        tween(
                                            durationMillis = animationDuration,
                                            delayMillis = 50,
                                            easing = LinearEasing
                                        )
                                    },
                                    finishedListener = {
                                        if (it == rotateEndAngle) {
                                            YLInfoBarManager.getAnimationFinishedCallback(page)
                                                ?.invoke()
                                        }
                                    })
                            // Raising the target during composition triggers the next
                            // recomposition, where animateFloatAsState picks up 360 and starts the
                            // tween.
                            rotateAngle.value = rotateEndAngle
                            Canvas(
                                Modifier
                                    .size(resize(24.dp))
                            ) {
                                // Starts at -90° (the top of the circle) and sweeps clockwise by
                                // the animated angle; e.g. halfway through the tween rotate is
                                // about 180, a half ring. Both gradient stops use the theme color,
                                // so the arc is a solid color.
                                drawArc(
                                    brush = Brush.sweepGradient(
                                        0.0f to themeColor,
                                        (rotate.value / 360f) to themeColor
                                    ),
                                    -90f,
                                    rotate.value,
                                    false,
                                    style = Stroke(width = resize(2.dp, context).toPx())
                                )
                            }

                        } else {

                            // Several items: the ring fills, fires the callback, snaps back to
                            // empty and fills again for as long as this page remains the shown
                            // one.
                            val rotateAngle = remember {
                                mutableStateOf(0f)
                            }

                            val rotate = animateFloatAsState(
                                targetValue = rotateAngle.value,
                                animationSpec = if (rotateAngle.value == 0f) {
                                    snap(delayMillis = 0)
                                } else {
                                    tween(
                                        durationMillis = animationDuration,
                                        delayMillis = 50,
                                        easing = LinearEasing
                                    )
                                }, finishedListener = {
                                    if (it == 360f) {
                                        YLInfoBarManager.getAnimationFinishedCallback(page)?.invoke()
                                        // Resetting to 0 selects the snap spec, so the arc jumps
                                        // back to empty at once.
                                        rotateAngle.value = 0f
                                    }
                                })


                            // The key flips to true whenever the animated value reaches 0, first
                            // on entry and again after each reset, restarting this effect to set
                            // the target back to 360 and begin the next fill.
                            LaunchedEffect(key1 = rotate.value == 0f) {
                                rotateAngle.value = 360f
                            }

                            Canvas(
                                Modifier
                                    .size(resize(24.dp))
                            ) {
                                drawArc(
                                    brush = Brush.sweepGradient(
                                        0.0f to themeColor,
                                        (rotate.value / 360f) to themeColor
                                    ),
                                    -90f, rotate.value,
                                    false,
                                    style = Stroke(width = resize(2.dp, context).toPx())
                                )
                            }
                        }
                    }
                    // Centered over the ring and drawn last, so it sits on top of both the track
                    // and the arc.
                    Image(
                        painter = painterResource(R.drawable.icon_info_tips),
                        contentDescription = null,
                        modifier = Modifier
                            .width(resize(12.dp))
                            .height(resize(12.dp))
                            .align(Alignment.Center)
                    )
                }
            }

            Text(
                text = buildAnnotatedString {
                    // Messages ending in this literal suffix have it split off and restyled; e.g.
                    // "abc" followed by the five-character suffix shows "abc" in the body color
                    // and the suffix in the theme color at medium weight.
                    if (bean.msg.endsWith("前往设置>")) {
                        // Cuts exactly the suffix's length from the end, leaving only the leading
                        // text.
                        append(
                            bean.msg.substring(0, bean.msg.length - "前往设置>".length)
                        )
                        withStyle(
                            style = SpanStyle(
                                color = themeColor,
                                fontWeight = FontWeight.Medium,
                            )
                        ) {
                            append(
                                "前往设置>"
                            )
                        }
                    } else {
                        // Other messages are shown whole; maxLines 1 with an ellipsis truncates
                        // long text.
                        append(bean.msg)
                    }
                },
                modifier = Modifier
                    .padding(
                        start = resize(8.dp),
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                color = CT2,
                fontSize = T7,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
