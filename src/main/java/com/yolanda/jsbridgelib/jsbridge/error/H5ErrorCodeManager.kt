/*
 * Holds one replaceable, process-wide H5ErrorCodeDefault, which Java can read as a field or
 * through a static getter.
 */
package com.yolanda.jsbridgelib.jsbridge.error

object H5ErrorCodeManager {
    @JvmField
    var impl: H5ErrorCodeDefault = H5ErrorCodeDefault()

    @JvmStatic
    fun getImpl(): H5ErrorCodeDefault = impl
}
