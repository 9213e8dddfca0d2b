/*
 * Layout callback that writes the element's measured height, in pixels as a Float, into the shared
 * MutableState so composables reading that state recompose with it.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class HeightReporter(
    private val state: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        state.value = layoutCoordinates.size.height.toFloat()
    }
}
