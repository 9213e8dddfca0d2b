/*
 * Click callback that passes its context and the fixed key "dinner" to handleItemClick.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context

internal class DinnerClick(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        handleItemClick(context, "dinner")
    }
}
