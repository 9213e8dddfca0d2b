/*
 * Holds one Compose-observable integer status that starts at 0. updateStatus overwrites it, and
 * readers observe it through the read-only status getter.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class MeasureTipViewModel : ViewModel() {
    private val _status: MutableState<Int> = mutableStateOf(0);
    val status: State<Int> get() = _status;

    fun updateStatus(data:Int) {
        _status.value=data
    }
}
