/*
 * Receives an image path or an error message, and the third callback defaults to doing nothing.
 */
package com.yolanda.health.qingniuplus.util.image

interface ImagePathListener {
    fun onNext(path: String)
    fun onError(msg: String)
    fun onNeedCallNullFilePathCallback() {}
}
