/*
 * Holds one composable lambda, created once with the object, that draws the drink widget by
 * handing fixed arguments to the shared DravaNexWidgetContent.
 */
package com.yolanda.health.qingniuplus.widget

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.widget.base.DravaNexWidgetContent

/**
 * 饮水 Widget 内容：2×2 饮水图片，点击动作为 WIDGET_CLICK_DRINK。
 */
public object ComposableSingletonsDrinkWidget {
  /**
   * The context is read from LocalContext each time the lambda runs, so it comes from whichever
   * Glance composition calls it.
   */
  internal val lambda1: @Composable () -> Unit = {
        DravaNexWidgetContent(
            LocalContext.current,
            DrinkWidgetReceiver::class.java,
            "com.dravanex.plus.WIDGET_CLICK_DRINK",
            R.drawable.widget_drink_2x2
        )
    }
}
