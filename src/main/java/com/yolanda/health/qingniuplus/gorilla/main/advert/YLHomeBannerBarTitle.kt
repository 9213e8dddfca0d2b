/*
 * Draws a header row with a title and a tappable refresh icon that spins while a home-card refresh
 * runs. An accepted tap sets both the caller's refreshing state and a local isRefreshing flag,
 * then calls HomePageNetRequest.getListHomeCard(true). One effect copies refreshing into
 * isRefreshing but keeps it true for at least a second. A second effect loops the rotation while
 * isRefreshing is true.
 */
package com.yolanda.health.qingniuplus.gorilla.main.advert

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import kotlinx.coroutines.delay

/**
 * Shortest time in ms the icon keeps spinning once a refresh starts, even if refreshing clears
 * sooner.
 */
private const val MIN_REFRESH_DURATION_MILLIS = 1_000L
/**
 * A tap within this many ms of the last accepted tap is ignored.
 */
private const val REFRESH_DEBOUNCE_MILLIS = 1_000L

@Composable
fun YLHomeBannerBarTitle(refreshing: MutableState<Boolean>) {
    // Icon angle in degrees, changed only by the rotation effect below.
    val rotation = remember { Animatable(0f) }
    val isRefreshing = remember { mutableStateOf(false) }
    // Elapsed-realtime ms at which the current spin began; it stays 0 until the first refresh.
    val refreshStartTime = remember { mutableStateOf(0L) }
    val lastClickTime = remember { mutableStateOf(0L) }

    // Keep the refresh indicator spinning for at least MIN_REFRESH_DURATION_MILLIS
    LaunchedEffect(refreshing.value) {
        if (refreshing.value) {
            if (!isRefreshing.value) {
                // Only the first true sets the start time, so a start time already set by a tap is
                // kept.
                refreshStartTime.value = SystemClock.elapsedRealtime()
            }
            isRefreshing.value = true
        } else if (isRefreshing.value) {
            // Example: the spin started at 5000 and refreshing clears at 5300, so elapsed is 300
            // and the wait is 700 ms. With 1500 elapsed, the wait is coerced to 0.
            val elapsed = SystemClock.elapsedRealtime() - refreshStartTime.value
            val delayTime = (MIN_REFRESH_DURATION_MILLIS - elapsed).coerceAtLeast(0L)
            delay(delayTime)
            isRefreshing.value = false
        }
    }

    // === 旋转动画 ===
    LaunchedEffect(isRefreshing.value) {
        if (isRefreshing.value) {
            rotation.snapTo(0f)
            // This loop never ends by itself. When isRefreshing changes, the coroutine is
            // cancelled and the effect restarts, and the else branch resets the angle to 0.
            while (true) {
                rotation.animateTo(
                    targetValue = 360f,
                    animationSpec = tween(800, easing = LinearEasing)
                )
                // 360 and 0 look the same, so the jump back is not visible and each 800 ms linear
                // turn joins the next.
                rotation.snapTo(0f)
            }
        } else {
            rotation.snapTo(0f)
        }
    }

    val title = stringResource(id = R.string.hot_recommended)
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the remembered state holders, so the lambda stays the same across recompositions
    // and reads current values when it is called.
    val handleRefresh: () -> Unit = remember(lastClickTime, refreshStartTime, isRefreshing, refreshing) {
        {
            val nowElapsed = SystemClock.elapsedRealtime()
            if (nowElapsed - lastClickTime.value < REFRESH_DEBOUNCE_MILLIS) {
                Unit
            } else {
                lastClickTime.value = nowElapsed
                // isRefreshing is set here first, so the first effect finds it already true and
                // keeps this start time.
                refreshStartTime.value = nowElapsed
                isRefreshing.value = true
                refreshing.value = true
                HomePageNetRequest.getListHomeCard(true)
            }
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
            .padding(
                start = 12.dp.resize(),
                top = 10.dp.resize(),
                end = 12.dp.resize(),
                bottom = 10.dp.resize(),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = title,
            color = CT1,
            fontSize = T5,
            fontWeight = medium
        )

        // ========== 中间弹簧 ==========
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.refresh_hot_recommended),
            contentDescription = stringResource(id = R.string.hot_recommended),
            modifier = Modifier
                .size(16.dp.resize())
                .rotate(rotation.value)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !refreshing.value && !isRefreshing.value,
                    onClick = handleRefresh
                )
        )
    }
}

@Composable
@Preview
fun YLHomeBannerBarTitlePreview() {
    // Starts with refreshing true, so isRefreshing becomes true and the icon is shown disabled.
    YLHomeBannerBarTitle(refreshing = remember { mutableStateOf(true) })
}
