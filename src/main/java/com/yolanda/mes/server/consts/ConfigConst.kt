package com.yolanda.mes.server.consts

import com.yolanda.health.qingniuplus.server.ServerConst

/**
 * 本地服务的配置：port 是未保存过 local_server_port 时的默认端口
 */
object ConfigConst {
    val port: Int = ServerConst.port
}
