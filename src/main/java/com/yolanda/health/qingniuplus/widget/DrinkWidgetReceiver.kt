/*
 * Ties the drink Glance widget to the shared widget receiver, along with its "drink" action key
 * and its click intent action.
 */
package com.yolanda.health.qingniuplus.widget

import com.yolanda.health.qingniuplus.widget.base.BaseWidgetReceiver

class DrinkWidgetReceiver: BaseWidgetReceiver() {
    override val glanceAppWidget = DrinkWidget()
    override val widgetAction = "drink"
    override val intentAction = "com.dravanex.plus.WIDGET_CLICK_DRINK"
}
