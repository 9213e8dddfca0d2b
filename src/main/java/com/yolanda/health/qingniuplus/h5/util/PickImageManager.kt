/*
 * Holds one global, nullable PickImageListener that any code can set or clear.
 */
package com.yolanda.health.qingniuplus.h5.util

object PickImageManager {

    var listener: PickImageListener? = null
}
