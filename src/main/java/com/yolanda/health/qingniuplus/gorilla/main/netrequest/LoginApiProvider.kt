/*
 * Supplies LoginApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.login.api.impl.LoginApiStore

internal object LoginApiProvider:() -> LoginApiStore{
    /**
     * Each call creates a new store.
     */
    override fun invoke(): LoginApiStore {
        return LoginApiStore()
    }
}
