/*
 * Waits three seconds, then scrolls the pager one page forward per three-second cycle until the
 * shared dismissed flag turns true.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

// Advances the pager by one page every 3 seconds until dismissed.
internal suspend fun autoScrollPager(pagerState: PagerState, dismissed: MutableState<Boolean>) {
    if (dismissed.value) return

    delay(3000)
    do {
        if (!dismissed.value) {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
        // Rechecked after the scroll, since the animation suspends and dismissal may arrive
        // meanwhile.
        if (dismissed.value) break
        delay(3000)
    } while (!dismissed.value)
}
