/*
 * Click callback that passes its context and the fixed key "diet_plan" to handleItemClick.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context

internal class DietPlanClick(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        handleItemClick(context, "diet_plan")
    }
}
