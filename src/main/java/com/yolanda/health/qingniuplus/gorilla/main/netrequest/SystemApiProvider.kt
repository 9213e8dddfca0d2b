/*
 * Supplies SystemApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore

/**
 * 系统接口模块api提供者
 * 使用惰性代理，延迟初始化
 */
internal object SystemApiProvider:() -> SystemApiStore{
    /**
     * Each call creates a new store.
     */
    override fun invoke(): SystemApiStore {
        return SystemApiStore()
    }
}
