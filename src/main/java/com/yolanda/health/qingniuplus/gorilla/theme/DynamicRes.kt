/*
 * Wraps a supplier; every read of value calls it again.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

class DynamicRes<T>(private val getRes: () -> T) {
    val value: T
        get() = getRes.invoke()
}
