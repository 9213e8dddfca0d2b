/*
 * A singleton function object that builds a new MineApiStore every time it is invoked.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore

internal object MineApiStoreFactory : () -> MineApiStore {
    override operator fun invoke() = MineApiStore()
}
