/*
 * Holds one composable lambda, created once with the object, that draws the food widget by passing
 * fixed arguments to the shared DravaNexWidgetContent.
 */
package com.yolanda.health.qingniuplus.widget

import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.widget.base.DravaNexWidgetContent

/**
 * 饮食 Widget 内容：2×2 饮食图片，点击动作为 WIDGET_CLICK_FOOD。
 */
public object ComposableSingletonsFoodWidget {
  /**
   * The receiver class, action string and drawable are fixed here, and only the context comes from
   * the calling Glance composition.
   */
  internal val lambda1: @Composable () -> Unit = {
        DravaNexWidgetContent(
            LocalContext.current,
            FoodWidgetReceiver::class.java,
            "com.dravanex.plus.WIDGET_CLICK_FOOD",
            R.drawable.widget_food_2x2
        )
    }
}
