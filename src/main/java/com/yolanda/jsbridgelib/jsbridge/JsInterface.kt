/*
 * Exposes one JavaScript-callable entry point that runs the page's string through a Kotlin
 * callback on the main thread and returns the callback's reply synchronously.
 */
package com.yolanda.jsbridgelib.jsbridge

import android.webkit.JavascriptInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class JsInterface(val callback: (String) -> String) {

    companion object {
        const val INJECT_NAME = "JsInterface"
        const val INVOKE_METHOD = "JsInterface.call"

        const val RESPONSE_JSON = "{ \"success\": true, \"msg\": \"\"}"
    }

    /**
     * 在主线程执行回调，阻塞当前线程直到拿到结果后返回
     */
    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun call(content: String): String {
        return runBlocking {
            // The bridge thread blocks until the main-dispatcher callback finishes; await rethrows
            // anything the callback throws.
            val res = async(Dispatchers.Main) {
                callback(content)
            }
            //等待数据回调结束后，再返回数据
            res.await()
        }
    }
}
