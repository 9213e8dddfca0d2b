/*
 * Supplies DeviceApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore

/**
 * 设备模块api提供者
 * 使用惰性代理，延迟初始化
 */
internal object DeviceApiProvider:() -> DeviceApiStore{
    /**
     * Each call creates a new store.
     */
    override fun invoke(): DeviceApiStore {
        return DeviceApiStore()
    }
}
