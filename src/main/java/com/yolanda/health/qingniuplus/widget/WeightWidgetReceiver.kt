/*
 * Connects WeightWidget to the shared widget receiver and supplies the action strings that
 * identify a measurement tap.
 */
package com.yolanda.health.qingniuplus.widget

import com.yolanda.health.qingniuplus.widget.base.BaseWidgetReceiver

class WeightWidgetReceiver : BaseWidgetReceiver() {

    override val glanceAppWidget: WeightWidget = WeightWidget()

    override val widgetAction: String = "measure"

    override val intentAction: String = "com.dravanex.plus.WIDGET_CLICK_MEASURE"

}
