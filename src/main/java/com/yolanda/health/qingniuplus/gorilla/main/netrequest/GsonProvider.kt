/*
 * Supplies Gson as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.google.gson.Gson

/**
 * Gson提供者
 * 使用惰性代理，延迟初始化
 */
internal object GsonProvider:() -> Gson{
    /**
     * Returns a new default Gson on every call.
     */
    override fun invoke(): Gson {
        return Gson()
    }

}
