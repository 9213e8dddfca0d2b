package com.yolanda.health.qingniuplus.util

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * The receiver is unused because the returned chain starts from a fresh Modifier inside composed.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.debouncedClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    timeout: Long = 300L
) = composed {
    // Starts locked when created disabled, so the first effect run unlocks it after timeout.
    val shouldDelay = remember { mutableStateOf(!enabled) }

    // Keyed on the flag, so each click restarts the wait; a second tap within timeout (default 300
    // ms) is ignored.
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
