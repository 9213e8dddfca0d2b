/*
 * Holds one parsed server reply: a status code, a message, the endpoint, a typed payload and an
 * error string, with the code 200 meaning success.
 */
package com.yolanda.health.qingniuplus.base.net.entry

import java.io.Serializable

class BaseRespondResult<T> : Serializable {
    var code: Int = 0
    var msg: String? = null
    var endpoint: String? = null
    var data: T? = null
    var errors: String? = null

    /**
     * Only code 200 counts as success, so 201 or 0 (the default when no code was set) reads as
     * failure.
     */
    val isSucc: Boolean
        get() = code == 200

    override fun toString(): String {
        return "BaseRespondResult{" +
                "code=" + code +
                ", msg='" + msg + '\''.toString() +
                ", endpoint='" + endpoint + '\''.toString() +
                ", data=" + data +
                ", errors='" + errors + '\''.toString() +
                '}'.toString()
    }
}
