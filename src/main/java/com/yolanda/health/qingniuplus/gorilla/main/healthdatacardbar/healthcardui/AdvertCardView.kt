/*
 * Renders a rounded white card holding a horizontally paged, auto-advancing carousel of
 * advertisement images with a row of page dots. getAdvertisementList first expands the ad list
 * into many repeated copies, so the pager can scroll far in either direction. Each page index is
 * mapped back to a real ad by taking it modulo the original list size. While the user is not
 * dragging, a timer effect advances one page every three seconds. Tapping an image passes that
 * page's ad to bannerClick.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.request.ImageRequest

import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.gorilla.theme.resize

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Number of copies made of a multi-ad list. Because bannerList.size / advertisementList.size
 * equals this value, it is also the starting page.
 */
const val REPEAT_COUNT = 30

@SuppressLint("MutableCollectionMutableState")
@OptIn(ExperimentalFoundationApi::class,
    ExperimentalFoundationApi::class
)
@Composable
fun AdvertCardView(
    context: Context,
    advertisementList: List<AppBannerBean.Advertisements>
) {
    // Card height comes from half the screen width minus a resized 12 dp margin, e.g. a 360 dp
    // screen gives 180 dp minus the resized 12 dp.
    val width = getScreenWidthDp() / 2
    val height = width.dp - 12.dp.resize()

    // Rebuilt on every recomposition. With 3 ads it holds 90 entries, with 1 ad just 1.
    val bannerList= getAdvertisementList(advertisementList)

    // 從重複 list 的中間段開始，讓兩個方向都能滑動
    val pagerState = rememberPagerState(
        initialPage = bannerList.size / advertisementList.size,
        initialPageOffsetFraction = 0f,
        pageCount = { bannerList.size }
    )
    // Keyed on the input list, so a new list snaps the pager back to the start page, e.g. page 30
    // for 3 ads, which shows the first ad of a copy.
    LaunchedEffect(key1 = advertisementList, block = {
        val position = bannerList.size / advertisementList.size
        pagerState.scrollToPage(position)
    })

    // True while a finger drags the pager. The auto-advance block below is left out of composition
    // whenever this is set.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // Index of the real ad on screen. It is written from inside the pager content and read by the
    // dot row.
    var selectedIndicator by remember { mutableStateOf(0) }

    Box(
        modifier = Modifier
            .padding(6.dp.resize())
            .height(height)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp.resize())),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each composed page recomputes the dot index from the pager's current page, e.g. page 31
        // with 3 ads gives 31 % 3 = 1, the second dot.
        HorizontalPager(
            pageSpacing = 4.dp,
            state = pagerState,
        ) { currentPage ->
            selectedIndicator = pagerState.currentPage % advertisementList.size
            if (pagerState.currentPage < bannerList.size) {
                val imageUrl = bannerList[currentPage].materialUrl ?: ""
                Log.e("jdoe","imageUrl: $imageUrl")
                // Coil request with a GIF decoder so animated ads play, hardware bitmaps allowed
                // and no crossfade between loads.
                val painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(false)
                        .allowHardware(true)
                        .decoderFactory(GifDecoder.Factory())
                        .build()
                )
                // Remembered per page and paired with a null indication, so taps show no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painter,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(16.dp.resize()))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // Uses the lambda's page index rather than pagerState.currentPage, so
                            // each page opens its own ad.
                            bannerClick(context, bannerList[currentPage])
                        }
                )
            }
        }

        // 未拖動時每 3 秒自動翻到下一頁
        if (!isDragged && bannerList.size > 1) {
            // Counter used only as the effect key. Because this block leaves composition during a
            // drag, the counter restarts at 0 and the three-second wait begins anew after each
            // drag.
            var pageSelected by remember { mutableStateOf(0) }
            LaunchedEffect(key1 = pageSelected, block = {
                launch {
                    delay(3000)
                    // Moves one page forward, wrapping to page 0 from the last page through mod.
                    pagerState.animateScrollToPage((pagerState.currentPage + 1).mod(bannerList.size))
                    // Changing the key cancels and relaunches the effect, which chains the next
                    // three-second step; e.g. landing on page 31 sets the key to 32.
                    pageSelected = pagerState.currentPage + 1
                }
            })
        }
        // The row spans the card's height and aligns to the bottom, so the dots sit just above the
        // bottom padding.
        Row(
            modifier = Modifier
                .padding(top = 8.dp.resize(), bottom = 12.dp.resize())
                .height(height)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // Dots appear only for a multi-ad list, one per distinct ad rather than one per
            // repeated page.
            if (bannerList.size > 1) {
                for(i in 0 until advertisementList.size) {
                    if (i == selectedIndicator) {
                        // The selected dot is drawn solid black, since a sweep gradient of one
                        // repeated colour gives a plain fill.
                        Canvas(
                            modifier = Modifier
                                .width(6.dp.resize())
                                .height(6.dp.resize())
                                .padding(start = 1.dp.resize(), end = 1.dp.resize()),
                            onDraw = {
                                drawCircle(brush = Brush.sweepGradient(listOf(Color(0xFF000000), Color(0xFF000000))))
                            }
                        )
                    } else {
                        // Unselected dots use the same black with partial alpha.
                        Canvas(
                            modifier = Modifier
                                .width(6.dp.resize())
                                .height(6.dp.resize())
                                .padding(start = 1.dp.resize(), end = 1.dp.resize()),
                            onDraw = {
                                drawCircle(brush = Brush.sweepGradient(listOf(Color(0x4D000000), Color(0x4D000000))))
                            }
                        )
                    }
                }
            }
        }
    }
}

// 將廣告 list 複製 30 次，只有一個廣告時不複製
fun getAdvertisementList(advertisementList: List<AppBannerBean.Advertisements>): ArrayList<AppBannerBean.Advertisements> {
    // An empty input yields an empty list, because each of the 30 passes adds nothing.
    val list = arrayListOf<AppBannerBean.Advertisements>()
    if (advertisementList.size == 1) {
        list.addAll(advertisementList)
    } else {
        // For example, ads A, B, C become A, B, C, A, B, C and so on, 90 entries in total.
        for (i in 0 until REPEAT_COUNT) {
            list.addAll(advertisementList)
        }
    }
    return list
}
