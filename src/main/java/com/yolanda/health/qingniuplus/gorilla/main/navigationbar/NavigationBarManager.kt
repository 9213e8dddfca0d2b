/*
 * Holds one shared, nullable MainComposeViewModel reference that any code can read or replace.
 */
package com.yolanda.health.qingniuplus.gorilla.main.navigationbar

import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeViewModel

object NavigationBarManager {

    var viewModel: MainComposeViewModel? = null
}
