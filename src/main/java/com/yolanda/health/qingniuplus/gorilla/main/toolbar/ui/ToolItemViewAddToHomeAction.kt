/*
 * Binds one tool bean to a no-argument action that, each time it is invoked, passes that bean to
 * HomeToolsManager.addToHomePageTools.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean.ToolsViewBean

class ToolItemViewAddToHomeAction(
    private val bean: ToolsViewBean
) : () -> Unit {

    override fun invoke() = HomeToolsManager.addToHomePageTools(bean)
}
