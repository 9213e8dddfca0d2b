/*
 * Supplies a single shared composable that takes the pet measure flow view model from a
 * composition local and shows the measuring animation for its current weight.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.LocalPetMeasureFlowViewModel as localPetMeasureFlowViewModel

/**
 * collectAsState recomposes the lambda whenever weight emits a new value. A null weight is passed
 * on as 0.0.
 */
@Suppress("unused")
internal object ComposableSingletonsPetMeasureFragment {
    /* renamed from: lambda-1 */
    val lambda1: @Composable () -> Unit = {
        val viewModel = localPetMeasureFlowViewModel.current
        val weight by viewModel.weight.collectAsState()
        ShowMeasuringOrdinaryAnimationAndView(weight ?: 0.0)
    }
}
