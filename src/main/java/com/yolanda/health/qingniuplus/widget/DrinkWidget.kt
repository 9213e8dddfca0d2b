package com.yolanda.health.qingniuplus.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxWidth

class DrinkWidget : GlanceAppWidget(){

    /**
     * provideContent supplies this widget instance's Glance content: the drink picture, whose tap
     * opens the drink page, in a full-width column.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            Column (modifier = GlanceModifier.fillMaxWidth(),){
                ComposableSingletonsDrinkWidget.lambda1()
            }
        }
    }
}
