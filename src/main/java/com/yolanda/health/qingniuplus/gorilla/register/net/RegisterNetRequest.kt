/*
 * Declares a singleton that holds only a private log tag.
 */
package com.yolanda.health.qingniuplus.gorilla.register.net

object RegisterNetRequest {

    private val TAG = "RegisterNetRequest"

}
