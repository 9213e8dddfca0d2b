package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.food.api.impl.DietApiStore

/**
 * 饮食模块api提供者
 * 使用惰性代理，延迟初始化
 */
internal object DietApiProvider:() -> DietApiStore{
    /**
     * Each call builds a new DietApiStore; nothing is cached here.
     */
    override fun invoke(): DietApiStore {
        return DietApiStore()
    }
}
