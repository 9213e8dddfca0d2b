/*
 * Draws the home-screen tool strip. HomeToolbar collects the home page tool list from the view
 * model supplied through LocalHomeAllToolsViewModel and lays each entry out with HomeToolItem in a
 * horizontally scrolling row. A fixed, faded "more" tab sits over the row's right end and opens
 * AllToolsActivity. HomeToolItem sizes each cell from the tool count: up to five tools share a
 * fixed 333 dp width, and a larger set is cut into fifths and scrolls. Tapping a cell passes its
 * bean to HomeToolsManager.clickTool.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.LocalHomeAllToolsViewModel
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean.ToolsViewBean
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.T11
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.TRANSPARENT
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.followTheme
import com.yolanda.health.qingniuplus.gorilla.theme.px2Dp
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import kotlin.math.roundToInt

/**
 * Renders one tool cell: an icon over a label, plus an optional VIP corner badge. size is the
 * total number of tools in the row and index is this cell's position. Together they decide the
 * cell width and whether the first cell gets the special start padding.
 */
@Composable
fun HomeToolItem(item: ToolsViewBean, size: Int, index: Int) {

    // The whole cell is emitted only when followTheme() returns true. Otherwise this composable
    // draws nothing.
    if (followTheme()) {

        val allWidth = 333.dp

        // Example: with 3 tools each cell gets one third of resize(333.dp). With 8 tools the width
        // is still split by 5, so five cells fill the bar and the rest scroll. A size of 0 or less
        // also falls through to the divide-by-5 branch.
        val eachWidth = if (size in 1..5) {
            resize(allWidth).div(size)
        } else {
            resize(allWidth).div(5f)
        }

        val eachHeight = resize(100.dp)

        // The label is measured with a platform Paint at the T11 text size converted to pixels.
        // The pixel width is then turned back into dp so it can be compared with the layout
        // widths.
        val textPaint = Paint()
        textPaint.textSize = QNSizeUtils.sp2px(T11.value).toFloat()
        val tempTextWidth = textPaint.measureText(stringResource(id = item.toolEnum.stringId))
        // textWidth is never smaller than the 45 dp icon, so it is the width of whichever is
        // wider, the icon or the label.
        val textWidth = resize(45.dp).coerceAtLeast( px2Dp(tempTextWidth.roundToInt()))

        val isVip = item.toolEnum.isVipTool
        // Only the first cell of a scrolling row (more than five tools) takes the narrower,
        // start-aligned layout.
        val isAdd = index == 0 && size > 5


        // The first scrolling cell is 5 dp narrower than its share. If the label is still wider
        // than the cell, the cell is widened by 5 dp so the text has more room.
        val eachWidth1 = if (isAdd) eachWidth - resize(5.dp) else eachWidth
        var imageWidth = eachWidth1

        if (imageWidth < textWidth){
            imageWidth += resize(5.dp)
        }

        // Start padding of the first item when more than five tools are shown
        var offset : Dp = (eachWidth - textWidth) / 2
        // Example: with eachWidth 66 dp and textWidth 45 dp, the offset is (66 − 45) / 2 − 5 = 5.5
        // dp. A label wider than eachWidth gives a negative value, which the next line clamps to
        // zero.
        offset -= resize(5.dp)
        offset = if (offset < 0.dp) 0.dp else offset

        val content: String = stringResource(id = item.toolEnum.stringId)
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // With a start-aligned cell (first scrolling cell or a lone tool), the column sits
                // at the left edge. Otherwise the column is centred.
                Box(
                    modifier = Modifier
                        .background(W)
                        .width(imageWidth)
                        .height(eachHeight),
                    contentAlignment = if (isAdd || size == 1) Alignment.CenterStart else Alignment.Center
                    ) {
                    val interactionSource = remember { MutableInteractionSource() }
                    // IntrinsicSize.Max makes the column as wide as its widest child, the icon or
                    // the label. The clickable uses a fresh interaction source with no indication,
                    // so taps show no ripple.
                    Column(
                        modifier = Modifier
                            .padding(start = if (isAdd) offset else 0.dp)
                            .width(IntrinsicSize.Max)
                            .height(eachHeight)
                            .background(W)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                HomeToolsManager.clickTool(item, false)
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Image(
                            painter = painterResource(id = item.toolEnum.homeDrawable.value),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = resize(14.dp))
                                .width(resize(45.dp))
                                .height(resize(45.dp)),
                            contentScale = ContentScale.FillBounds
                        )
                        Text(
                            text = content,
                            modifier = Modifier
                                .padding(top = resize(8.dp), bottom = resize(14.dp)),
                            color = CT1,
                            fontSize = T11,
                            fontWeight = Medium
                        )
                    }
                }
                // A transparent layer with the same size as the cell is stacked on top, so the VIP
                // badge can be placed from the top-left corner independently of how the column is
                // aligned.
                Box(
                    modifier = Modifier
                        .background(TRANSPARENT)
                        .width(imageWidth)
                        .height(eachHeight),
                    contentAlignment = Alignment.TopStart
                ) {
                    if (isVip) {
                        // The badge starts at half the cell's share width. Non-first cells shift
                        // it a further 5 dp right. Its 16 dp top padding puts it 2 dp below the
                        // icon's 14 dp top padding.
                        val offset1Exp = eachWidth.div(2)
                        var offsetx = offset1Exp
                        if (!isAdd){
                            offsetx += resize(5.dp)
                        }
                        Image(
                            painter = painterResource(id = R.drawable.tool_vip_corner),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(
                                    start = offsetx,
                                    top = resize(16.dp)
                                )
                                .width(resize(25.dp))
                                .height(resize(12.dp)),
                            contentScale = ContentScale.FillBounds
                        )
                    }


                }
            }

    }


}

@Composable
fun HomeToolbar() {

    // Reading the collected state here recomposes the toolbar each time the view model publishes a
    // new homePageTools list.
    val dataBeans =
        LocalHomeAllToolsViewModel.current.homePageTools.collectAsState().value

    var context = LocalContext.current

    Box(
        modifier = Modifier
            .padding(start = resize(14.dp), end = resize(14.dp))
            .background(
                W,
                RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
    ) {

        LazyRow(modifier = Modifier.padding(start = resize(12.dp))) {
            // An empty list still gives the LazyRow one empty item.
            if (dataBeans.isNotEmpty()) {
                itemsIndexed(dataBeans) { index, bean ->
                        HomeToolItem(bean, dataBeans.size, index)
                    // A 40 dp spacer after the last tool lets it scroll clear of the 53 dp "more"
                    // overlay drawn over the row's right end.
                    if (index == dataBeans.size - 1) {
                        Spacer(modifier = Modifier.width(resize(40.dp)))
                    }

                }

            } else item {}
        }

        // The overlay is 53 by 100 dp. It fades from transparent to W over its first 20 dp,
        // converted to pixels because Brush takes pixel coordinates. Its rounded end corners match
        // the container's 12 dp corners. Tapping it starts AllToolsActivity with the intent from
        // getCallIntent.
        var modifier1 = Modifier
            .width(resize(53.dp))
            .height(resize(100.dp))
            .clickableNoUIEffect {
                context.startActivity(AllToolsActivity.getCallIntent(context))
            }
            .background(
                Brush.horizontalGradient(
                    colors = listOf(Color.Transparent, W),
                    startX = 0f,
                    endX = QNSizeUtils.dp2px(20f).toFloat()
                ),
                shape = RoundedCornerShape(
                    topEnd = resize(12.dp), bottomEnd = resize(12.dp)
                )
            )
        var alignment1 = Alignment.CenterEnd
        // align comes from the enclosing BoxScope, so this modifier can only be finished inside
        // the Box content lambda. It pins the overlay to the vertical centre of the right edge.
        modifier1 = modifier1.align(alignment1)

        Box(
            modifier = modifier1
        ) {

            var modifier2 = Modifier
                .padding(end = resize(8.dp))

            var alignment2 = Alignment.CenterEnd
            modifier2 = modifier2.align(alignment2)

            // The newline stacks the two characters vertically to fit the narrow tab.
            Text(
                text = "更\n多",
                modifier = modifier2,
                color = CT2,
                fontSize = T8
            )

        }

    }


}

@Composable
@Preview(showBackground = false, showSystemUi = false)
fun PreviewHomeToolBar() {

    // The toolbar is centred on a full-screen B1 background so its white rounded card stands out
    // in the preview.
    val modifier1 = Modifier.fillMaxSize().background(B1)
    val alignment1 = Alignment.Center
    Box(
        modifier = modifier1,
        contentAlignment = alignment1,
    ) {
        HomeToolbar()
    }
}

@Composable
@Preview(showBackground = false, showSystemUi = false)
fun PreviewHomeToolItem() {
    var bean = ToolsViewBean(toolEnum = HomeToolEnum.weight_manage)
    // Passing size 5 with index 0 renders a non-scrolling, centred cell whose width is one fifth
    // of the bar.
    HomeToolItem(bean, 5, 0)
}
