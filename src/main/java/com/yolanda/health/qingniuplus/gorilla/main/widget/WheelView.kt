/*
 * Draws a Compose wheel picker that repeats the data list many times so it scrolls as if endless,
 * snaps flings to rows, and fades and shrinks each row by its distance from the vertical center.
 * The list state starts on a copy of selectIndex near the middle of the repeated range. Each row
 * maps its absolute index back to a data index with floorMod. While scrolling is idle, the row
 * that crosses the center line reports its value through onSelect.
 */
package com.yolanda.health.qingniuplus.gorilla.main.widget

import android.util.Log
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.roundToInt

@Composable
fun <T> WheelPicker(
    data: List<T>,
    selectIndex: Int,
    visibleItems: Int,
    modifier: Modifier = Modifier,
    onSelect: (index: Int, value: T) -> Unit,
    content: @Composable (T) -> Unit
) {
    BoxWithConstraints(modifier = modifier, propagateMinConstraints = true) {
        val density = LocalDensity.current
        val listSize = data.size
        // The data is repeated many times so the wheel appears endless.
        val listMaxSize = 10000 * listSize
        val height = maxHeight
        val bottom = with(density) { height.toPx() }
        val centerY = bottom / 2f
        // Rows split the box height equally, so visibleItems rows fill it. For example, 300 px and
        // 5 rows give 60 px rows.
        val itemHeight = height / visibleItems
        val itemHeightPx = bottom / visibleItems
        val startIndex = listMaxSize / 2
        Log.e("qqzzxx", "size: $listSize")
        Log.e("qqzzxx", "startIndex: $startIndex")
        Log.e("qqzzxx", "startIndex.floorMod(size): ${startIndex.floorMod(listSize)}")
        Log.e("qqzzxx", "selectIndex: $selectIndex")
        // Subtracting startIndex floorMod listSize moves the start to a multiple of listSize, so
        // adding selectIndex lands on that data item. For example, size 3 gives startIndex 15000,
        // remainder 0, and index 15000 + selectIndex.
        val initialFirstVisibleItemIndex = startIndex - startIndex.floorMod(listSize) + selectIndex
        Log.e("qqzzxx", "initialFirstVisibleItemIndex: $initialFirstVisibleItemIndex")
        val layoutInfo =
            rememberLazyListState(initialFirstVisibleItemIndex, ((itemHeightPx - bottom) / 2).roundToInt())
        // Reading layoutInfo inside derivedStateOf lets rows react to layout changes.
        val layoutVisibleInfo = remember { derivedStateOf { layoutInfo.layoutInfo } }
        LazyColumn(
            modifier = Modifier,
            state = layoutInfo,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = layoutInfo),
        ) {
            items(listMaxSize) { index ->
                val realIndex = if (index < startIndex) {
                    (index - startIndex).floorMod(listSize)
                } else {
                    (index - startIndex).floorMod(listSize)
                }
                Log.e("qqzzxx", "layoutInfo.totalItemsCount: ${layoutVisibleInfo.value.totalItemsCount} ")
                layoutVisibleInfo.value.visibleItemsInfo.forEach { item ->
                    Log.e("qqzzxx", "layoutInfo.visibleItemsInfo: ${item.index} ")
                }
                // Rows not in the visible list keep alpha 1.
                val visibleItem = layoutVisibleInfo.value.visibleItemsInfo.firstOrNull { it.index == index }
                var alpha = 1f
                if (visibleItem != null) {
                    val itemCenterY = (visibleItem.offset + visibleItem.size / 2).toFloat()
                    // scale is 1 at the center and falls linearly to 0 at either edge. For
                    // example, center 150 and row center 90 give 0.6, so alpha is 0.625 + 0.225 =
                    // 0.85.
                    val scale = if (itemCenterY < centerY) {
                        itemCenterY / centerY
                    } else {
                        1 - (itemCenterY - centerY) / centerY
                    }
                    alpha = 0.625f + scale * 0.375f
                    // Selection is reported only when scrolling is idle and this row spans the
                    // center line.
                    if (!layoutInfo.isScrollInProgress && visibleItem.offset < centerY && visibleItem.offset + visibleItem.size > centerY) {
                        onSelect(realIndex, data[realIndex])
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .graphicsLayer {
                            this.alpha = alpha
                            this.scaleX = alpha
                            this.scaleY = alpha
                            rotationX = 180 * (1f + alpha)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    content(data[realIndex])
                }
            }
        }
    }
}

/**
 * The result takes the sign of other because it uses floorDiv. For example, −1 floorMod 3 is −1 −
 * (−1 × 3) = 2. A zero divisor returns this unchanged.
 */
private infix fun Int.floorMod(other: Int): Int {
    return if (other == 0) this else this - floorDiv(other) * other
}
