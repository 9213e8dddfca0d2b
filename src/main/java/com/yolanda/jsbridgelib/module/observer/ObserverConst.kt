/*
 * Lifecycle event names kept as shared string constants.
 */
package com.yolanda.jsbridgelib.module.observer

object ObserverConst {

    const val ON_PAUSE = "onPause"
    const val ON_RESUME = "onResume"
    const val ON_DESTROY = "onDestroy"
}
