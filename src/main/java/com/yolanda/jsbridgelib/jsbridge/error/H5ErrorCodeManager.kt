package com.yolanda.jsbridgelib.jsbridge.error

object H5ErrorCodeManager {
    /**
     * Settable at runtime, so every reader sees whichever implementation was assigned last.
     */
    var impl: H5ErrorCodeDefault = H5ErrorCodeDefault()
}
