/*
 * Single shared action that calls HomeToolsManager.changeEditMode each time it is invoked.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager

object ToolsGridViewEditModeAction : () -> Unit {

    override fun invoke() = HomeToolsManager.changeEditMode()
}
