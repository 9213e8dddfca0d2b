/*
 * Callback that receives the outcome of a permission request as a boolean.
 */
package com.yolanda.jsbridgelib.util

interface PermissionListener {

    /**
     * 授权
     */
    fun requestResult(isFlog:Boolean);
}
