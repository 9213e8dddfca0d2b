/*
 * All four logging functions have empty bodies, so calls produce no output.
 */
package com.yolanda.jsbridgelib.util

object LogUtils {

    var TAG = "JsLibrary"

    fun d(content: String?) {
    }

    fun e(content: String?) {
    }

    fun d(title: String?, content: String?) {
    }

    fun e(title: String?, content: String?) {
    }
}
