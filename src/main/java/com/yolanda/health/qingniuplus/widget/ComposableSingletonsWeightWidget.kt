/*
 * Holds one composable lambda, created once with the object, that draws the weight widget through
 * the shared DravaNexWidgetContent, using the measure click action.
 */
package com.yolanda.health.qingniuplus.widget

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.widget.base.DravaNexWidgetContent

/**
 * 体重 Widget 内容：2×2 体重图片，点击动作为 WIDGET_CLICK_MEASURE。
 */
public object ComposableSingletonsWeightWidget {
  /**
   * The action string ends in MEASURE rather than WEIGHT, and it is passed together with
   * WeightWidgetReceiver and the weight drawable.
   */
  internal val lambda1: @Composable () -> Unit = {
        DravaNexWidgetContent(
            LocalContext.current,
            WeightWidgetReceiver::class.java,
            "com.dravanex.plus.WIDGET_CLICK_MEASURE",
            R.drawable.widget_weight_2x2
        )
    }
}
