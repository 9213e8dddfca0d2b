/*
 * Click callback that passes the stored context and the fixed key "lunch" to handleItemClick.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context

internal class LunchClickAction(private val context: Context) : Function0<Unit> {
    override fun invoke(): Unit = handleItemClick(context,  "lunch")
}
