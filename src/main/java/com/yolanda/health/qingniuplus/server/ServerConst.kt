/*
 * Holds fixed server settings: port 3000 and the SERVR_DIST name.
 */
package com.yolanda.health.qingniuplus.server

object ServerConst {
    val port = 3000
    val SERVR_DIST = "localH5"
}
