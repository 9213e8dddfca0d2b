package com.yolanda.health.qingniuplus.gorilla.main.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.HomeToolbar
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel.HomeToolsViewModel

/**
 * Reading this without an enclosing CompositionLocalProvider throws, so every composable using it
 * must be nested under one.
 */
val LocalHomeAllToolsViewModel: ProvidableCompositionLocal<HomeToolsViewModel> = compositionLocalOf { error("No HomeToolsViewModel provided") }

internal val homeToolbarContent: @Composable () -> Unit = {
    HomeToolbar()
}
