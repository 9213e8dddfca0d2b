package com.yolanda.health.qingniuplus.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

/**
 * Glance widget whose whole content is drawn by compose().
 */
class FoodWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent { compose() }
    }

    /** The food widget's 2x2 picture, a tap on it opens the diet page. */
    @Composable
    private fun compose() = ComposableSingletonsFoodWidget.lambda1()
}
