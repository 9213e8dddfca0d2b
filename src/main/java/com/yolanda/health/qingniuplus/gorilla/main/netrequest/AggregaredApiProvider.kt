/*
 * Supplies AggregaredApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.gorilla.main.netrequest.api.AggregaredApiStore

/**
 * 聚合接口模块api提供者
 * 使用惰性代理，延迟初始化
 */
internal object AggregaredApiProvider:() -> AggregaredApiStore{
    /**
     * Builds a new store on every call; nothing is cached here.
     */
    override fun invoke(): AggregaredApiStore {
        return AggregaredApiStore()
    }
}
