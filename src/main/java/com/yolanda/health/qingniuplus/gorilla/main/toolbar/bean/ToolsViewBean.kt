/*
 * Wraps one home tool kind together with the time the wrapper was created, in epoch milliseconds.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean

import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum

class ToolsViewBean(toolEnum : HomeToolEnum) {
     var toolEnum = toolEnum

     var createAt: Long = System.currentTimeMillis()
}
