/*
 * A permission-result callback that takes the granted flag and ignores it.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

internal object Html5ActivityLocationPermissionCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
