/*
 * Supplies MainApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.main.Api.impl.MainApiStore

/**
 * 首页api提供者
 * 使用惰性代理，延迟初始化
 */
internal object MainApiProvider:() -> MainApiStore{
    /**
     * Each call creates a new store.
     */
    override fun invoke(): MainApiStore {
        return MainApiStore()
    }
}
