/*
 * Two click guards. One is a shared per-key timestamp map that runs a callback at most once per
 * time window. The other is a Compose modifier that blocks clicks for a short timeout after each
 * click.
 */
package com.yolanda.health.qingniuplus.util

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlin.math.abs
import kotlinx.coroutines.delay

object ThrottleClickListener {

    private val lastClickTimeHashMap = hashMapOf<Int, Long>()
    private fun getLastClickTimeHashMap(key: Int):Long{
        return lastClickTimeHashMap[key] ?: 0
    }

    // 默认防抖时间为 2 秒
    fun shouldExecute(v: Int, debounceTime: Long = 2000, onClick: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // A key never seen reads 0, so its first click runs. Because of abs, a clock moved
        // backwards still needs a full window gap.
        if (abs(currentTime - getLastClickTimeHashMap(v)) >= debounceTime) {
            lastClickTimeHashMap[v] = currentTime
            onClick()
        }
    }
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.debouncedClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    timeout: Long = 300L
) = composed {
    // This starts true if the element is first composed disabled, which blocks clicks for timeout.
    // Each click sets it true, and the effect resets it after timeout.
    val shouldDelay = remember { mutableStateOf(!enabled) }

    LaunchedEffect(shouldDelay.value) {
        if (shouldDelay.value) {
            delay(timeout)
            shouldDelay.value = !shouldDelay.value
        }
    }

    Modifier.clickable(enabled = enabled && !shouldDelay.value, onClick = {
        shouldDelay.value = !shouldDelay.value
        onClick.invoke()
    })
}
