package com.yolanda.jsbridgelib.jsbridge.error

/**
 * The error codes the bridge answers a page with; open so an app may hand in its own set.
 */
open class H5ErrorCodeDefault {
    open val ERROR_NO_JSBRIDGE = 1001
    open val ERROR_METHOD_NOT_SUPPORT = 1002
    open val ERROR_ARGUMENT_ILLEGAL = 1003
    open val ERROR_OPEN_APP = 1004
}
