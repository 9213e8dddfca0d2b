package com.yolanda.health.qingniuplus.base.net.errors

/**
 * 服务器应答的错误码（code 不是 200）
 */
open class ServerException(val code: Int, val msg: String?) : RuntimeException(msg)
