package com.yolanda.health.qingniuplus.gorilla.main.page

import androidx.compose.runtime.compositionLocalOf

import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem

/**
 * Reading either local with no provider above throws rather than falling back to a default.
 */
val LocalMainComposeViewModel = compositionLocalOf<MainComposeViewModel>() {
    throw IllegalStateException("No ViewModel provided")
}
val LocalClickNavigationItem = compositionLocalOf<(NavigationItem, String) -> Unit>() {
    throw IllegalStateException("No ClickNavigationItem  provided")
}
