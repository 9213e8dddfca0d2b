/*
 * Supplies HealthApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore

/**
 * 健康模块api提供者
 * 使用惰性代理，延迟初始化
 */
internal object HealthApiProvider:() -> HealthApiStore{
    /**
     * Each call creates a new store.
     */
    override fun invoke(): HealthApiStore {
        return HealthApiStore()
    }
}
