/*
 * Ties the food Glance widget to the shared widget receiver, along with its "food" action key and
 * its click intent action.
 */
package com.yolanda.health.qingniuplus.widget

import com.yolanda.health.qingniuplus.widget.base.BaseWidgetReceiver

class FoodWidgetReceiver: BaseWidgetReceiver() {
    override val glanceAppWidget = FoodWidget()
    override val widgetAction = "food"
    override val intentAction = "com.dravanex.plus.WIDGET_CLICK_FOOD"
}
