package com.yolanda.jsbridgelib.base

/**
 * A module that hears the host's lifecycle events (see CustomEvent).
 */
open class ObserverModule : BaseJsModule() {
    /** type: onPause, onResume or onDestroy (ObserverConst). */
    open fun update(type: String, data: Any?) {
    }
}
