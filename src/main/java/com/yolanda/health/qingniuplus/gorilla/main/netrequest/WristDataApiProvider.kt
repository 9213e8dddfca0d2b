/*
 * Supplies WristDataApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.wristband.api.impl.WristDataApiStore

/**
 * 手环数据api提供者
 * 使用惰性代理，延迟初始化
 */
internal object WristDataApiProvider:() -> WristDataApiStore{
    /**
     * Each call creates a new store.
     */
    override fun invoke(): WristDataApiStore {
        return WristDataApiStore()
    }
}
