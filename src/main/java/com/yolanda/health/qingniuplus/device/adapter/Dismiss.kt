/*
 * Callback interface with one no-argument, no-result method named call.
 */
package com.yolanda.health.qingniuplus.device.adapter

interface Dismiss {

    fun call()
}
