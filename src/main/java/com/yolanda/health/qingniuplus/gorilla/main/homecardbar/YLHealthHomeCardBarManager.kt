package com.yolanda.health.qingniuplus.gorilla.main.homecardbar

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardBarViewModel
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardHealthViewModel

/**
 * Reading this without an enclosing provider throws during composition, so every screen using it
 * must provide a view model.
 */
val LocalHomeCardBarViewModel: ProvidableCompositionLocal<YLHomeCardBarViewModel> = compositionLocalOf<YLHomeCardBarViewModel> {
    error("No YLHomeCardBarViewModel provided")
}

val LocalHomeCardHealthViewModel: ProvidableCompositionLocal<YLHomeCardHealthViewModel> = compositionLocalOf<YLHomeCardHealthViewModel> {
    error("No YLHomeCardHealthViewModel provided")
}
