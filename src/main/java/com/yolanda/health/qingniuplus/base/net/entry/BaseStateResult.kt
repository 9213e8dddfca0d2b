package com.yolanda.health.qingniuplus.base.net.entry

import java.io.Serializable

/**
 * 只有状态、没有数据的应答
 */
class BaseStateResult : Serializable {
    var code: Int = 0
    var msg: String? = null
    var endpoint: String? = null
    var errors: String? = null

    val isSucc: Boolean
        get() = code == 200

    override fun toString(): String {
        return "BaseStateResult{code=$code, msg='$msg', endpoint='$endpoint', errors='$errors'}"
    }
}
