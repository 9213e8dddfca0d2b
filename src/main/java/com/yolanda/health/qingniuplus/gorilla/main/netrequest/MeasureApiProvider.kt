/*
 * Supplies MeasureApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore

/**
 * 测量api提供者
 * 使用惰性代理，延迟初始化
 */
internal object MeasureApiProvider: () ->MeasureApiStore {
    /**
     * Each call creates a new store.
     */
    override fun invoke(): MeasureApiStore {
        return MeasureApiStore()
    }
}
