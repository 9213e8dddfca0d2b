/*
 * Draws a horizontal pager of measurement tips whose pages repeat the given list in a loop. Each
 * page shows a tip's description above its image when the tip has one, or only the image
 * otherwise. The caller owns the PagerState, so it decides the page count and the starting page,
 * while this class only maps each page index onto the list.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.resize

private class MeasureTipPagerContent(
    private val state: PagerState,
    private val pages: List<MeasureTipPage>
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The height keeps a fixed ratio to the width left after the resized 32dp is taken off.
        // For example, if 300dp remain, the pager is about 300 × 1.2769679 ≈ 383dp tall.
        val pagerHeight = (scope.maxWidth - resize(32.dp)) * 1.2769679f
        // The caller's state holds the page count (Int.MAX_VALUE, so the user can keep swiping)
        // and which page shows first.
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .height(pagerHeight),
            state = state
        ) { page ->
            // Map the effectively endless page index back onto the tip list
            val index = ((page % pages.size) + pages.size) % pages.size
            // With 3 tips, page 7 gives (7 % 3 + 3) % 3 = 1, so it shows pages[1]. The added size
            // keeps the result in 0 until size even for a negative index. The list must not be
            // empty, since the index divides by pages.size.
            val item = pages[index]
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = resize(16.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty description means the tip is image only, so the text is skipped and the
                // image takes the whole page instead.
                if (item.description.isNotEmpty()) {
                    Text(
                        text = item.description,
                        modifier = Modifier.padding(top = resize(16.dp)),
                        style = TextStyle(
                            color = CT1,
                            fontSize = resize(16.sp),
                            fontWeight = FontWeight.W400,
                            lineHeight = resize(22.sp)
                        )
                    )
                    // weight(1f) gives the image only the column height left below the text, so a
                    // longer description leaves less room, and Fit scales the image down without
                    // cropping it.
                    Image(
                        painter = painterResource(item.imageRes),
                        contentDescription = null,
                        alignment = Alignment.TopCenter,
                        modifier = Modifier
                            .padding(top = resize(12.dp))
                            .fillMaxWidth()
                            .weight(1f),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    // Without a description, the image fills the page below the same resized 16dp
                    // top padding the text would have used.
                    Image(
                        painter = painterResource(item.imageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = resize(16.dp))
                            .fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
