/*
 * Marks dismissed true whenever visible reads true; a false visible leaves dismissed as it was.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun dismissWhenFlagged(visible: State<Boolean>, dismissed: MutableState<Boolean>) {
    if (visible.value) {
        dismissed.value = true
    }
}
