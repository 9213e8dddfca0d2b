package com.yolanda.health.qingniuplus.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

class WeightWidget : GlanceAppWidget() {

    /**
     * Every widget instance shows the same content, because id is ignored.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            WeightWidgetContent()
        }
    }

}

/** The weight widget's 2x2 picture, a tap on it starts a measurement. */
@Composable
fun WeightWidgetContent() = ComposableSingletonsWeightWidget.lambda1()
