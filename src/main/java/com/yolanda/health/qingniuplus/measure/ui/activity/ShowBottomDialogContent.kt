/*
 * Renders a bottom dialog that loops through four measurement tip pages, with a close icon and two
 * action buttons below. invoke keeps one fixed list of tip pages and drives a HorizontalPager with
 * a huge page count, mapping every pager page onto the list with a modulo. Two LaunchedEffects
 * share the isManualDragging flag: dragging sets it, release clears it after a 2-second pause, and
 * the autoplay loop advances only while it is false. The title, the divider and the dot row all
 * derive their index from pagerState.currentPage, so they follow both swipes and autoplay.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.activity.ComponentDialog
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 函数: showBottomDialog
 *
 * 描述: 测量数据异常提示Dialog
 */
internal class ShowBottomDialogContent(
    private val dialog: ComponentDialog,
    private val view: ComposeView,
    private val activity: MeasureDataExceptionActivity,
) {
    /**
     * Builds the whole dialog body; the opt-in covers the foundation pager APIs used below.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        // remember keeps one list across recompositions, so the modulo mapping always points at
        // the same four pages; the third and fourth pages turn the divider on, and the first has
        // an empty description.
        val pages = remember {
            listOf(
                MeasureTipPage(
                    "测量姿势错误",
                    "",
                    R.drawable.new_eight_tip_1_1,
                    false
                ),
                MeasureTipPage(
                    "正确姿势",
                    "大拇指按紧前面2个电极片，其余手指按紧后面2个电极片，避免两手相互接触",
                    R.drawable.new_eight_tip_2_1,
                    false
                ),
                MeasureTipPage(
                    "测量异常",
                    "手臂伸直不弯曲，与身体呈45度角，不与身体或衣物接触",
                    R.drawable.new_eight_tip_3_1,
                    true
                ),
                MeasureTipPage(
                    "测量异常",
                    "请保持测量姿势直到测量完成，中间手部脱离/移动易导致测量失败/不准",
                    R.drawable.new_eight_tip_4_1,
                    true
                )
            )
        }
        // The start page 4 × 1000 = 4000 maps to index 0, so the first tip shows first. With
        // Int.MAX_VALUE pages, the user can swipe about 4000 pages back and almost endlessly
        // forward, which makes the list look circular.
        val pagerState = rememberPagerState(
            initialPage = pages.size * 1_000
        ) { Int.MAX_VALUE }
        // This is true only while a finger drags the pager; the programmatic animateScrollToPage
        // below does not set it.
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        // This is held as state so the autoplay effect, keyed on its value, restarts whenever it
        // flips.
        val isManualDragging = remember { mutableStateOf(false) }

        // 检测手动拖动
        LaunchedEffect(isDragged) {
            if (isDragged) {
                isManualDragging.value = true
            } else {
                // The child coroutine lives in the effect's scope, so the delayed reset is dropped
                // if dragging starts again first.
                launch {
                    delay(2000)
                    isManualDragging.value = false
                }
            }
        }
        // 自动轮播逻辑
        LaunchedEffect(isManualDragging.value) {
            if (isManualDragging.value) return@LaunchedEffect
            while (true) {
                delay(4000)
                // This steps forward one page, never back; for example page 4003 (index 3)
                // animates to 4004, which maps back to index 0.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = resize(24.dp),
                        topEnd = resize(24.dp)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The double modulo keeps the index in 0..3 even for a negative remainder; for example
            // page 4005 gives 1.
            val index = (pagerState.currentPage % pages.size + pages.size) % pages.size
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = resize(16.dp), top = resize(20.dp), end = resize(16.dp), bottom = resize(12.dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    pages[index].title,
                    modifier = Modifier
                        .weight(1f),
                    fontSize = resize(20.sp),
                    color = CT1,
                    fontWeight = FontWeight.W500
                )
                // The close icon cancels the dialog instead of dismissing it.
                Box(
                    modifier = Modifier
                        .size(resize(24.dp))
                        .clickable(
                            onClick = {
                                dialog.cancel()
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.close_round_gray),
                        contentDescription = null,
                        modifier = Modifier.size(resize(24.dp))
                    )
                }
            }
            // The 1dp line is always laid out and only turns transparent on pages without a
            // divider, so the content below keeps its height and does not jump between pages.
            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(color = if(pages[index].showDivider) Color(0xFFE5E5E5) else Color.Transparent))
            // maxWidth from the constraints fixes each page to the viewport width minus
            // resize(32.dp), the sum of the start and end content padding, so exactly one page
            // fills the visible area.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each pager page resolves its tip with the same modulo as the header, so page n
                // and page n + 4 show identical content.
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(start = resize(16.dp),end = resize(16.dp),top = resize(8.dp),bottom = resize(0.dp)),
                    pageSize = PageSize.Fixed(this.maxWidth-resize(32.dp))
                ) { page ->
                    val tipPage = pages[(page % pages.size + pages.size) % pages.size]
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = resize(16.dp)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {


                        // FillBounds stretches the image to the full width and a 225dp height
                        // without keeping its aspect ratio.
                        Image(
                            painter = painterResource(tipPage.imageRes),
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .height(resize(225.dp))
                                .fillMaxWidth()
                        )

                        // The fixed 72dp height holds three lines at the 24sp line height. The
                        // empty first description still takes that space, so the pager height
                        // stays the same on every page.
                        Text(
                            tipPage.description,
                            fontSize = resize(16.sp),
                            textAlign = TextAlign.Center,
                            style = androidx.compose.ui.text.TextStyle(
                                lineHeight = resize(24.sp)
                            ),
                            modifier = Modifier
                                .padding(top = resize(12.dp))
                                .padding(horizontal = resize(16.dp))
                                .height(resize(72.dp))
                        )
                    }
                }
            }


            // The dot row follows currentPage, so it changes during a swipe as soon as another
            // page becomes current.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = resize(20.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This recomputes the header's index in this row's scope; both must use the same
                // formula so the dots and title agree.
                val index = (pagerState.currentPage % pages.size + pages.size) % pages.size
                // One dot is drawn per tip page, and only the dot at the current index uses the
                // darker fill.
                pages.forEachIndexed { i, _ ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = resize(4.dp))
                            .size(resize(8.dp))
                            .background(
                                if (index == i) Color(0xFF5A80F7) else Color(0xFFDDE5FF),
                                CircleShape
                            )
                    )
                }
            }

            // The two buttons share the width equally through weight(1f), with a fixed gap between
            // them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = resize(32.dp), top = resize(20.dp), end = resize(32.dp), bottom = resize(20.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The outlined button passes the view, activity and dialog to ViewVideoClick.
                Box(
                    Modifier
                        .weight(1f)
                        .height(resize(45.dp))
                        .border(1.dp, MB, RoundedCornerShape(resize(22.dp)))
                        .clickable(onClick = {
                            ViewVideoClick(view, activity, dialog)
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "查看使用视频",
                        color = MB,
                        fontSize = resize(16.sp),
                        fontWeight = FontWeight.W500
                    )
                }
                Box(modifier = Modifier.width(resize(12.dp)))
                // The filled button passes the dialog and activity to RetryMeasureClick.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(resize(45.dp))
                        .background(MB, RoundedCornerShape(resize(22.dp)))
                        .clickable(onClick = {
                            RetryMeasureClick(dialog, activity)
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "重新测量",
                        color = Color.White,
                        fontSize = resize(16.sp),
                        fontWeight = FontWeight.W500
                    )
                }
            }
        }
    }
}
