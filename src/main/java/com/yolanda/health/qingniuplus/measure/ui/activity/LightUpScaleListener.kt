/*
 * Takes the Boolean success flag and ignores both true and false.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

internal object LightUpScaleListener : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = Unit
}
