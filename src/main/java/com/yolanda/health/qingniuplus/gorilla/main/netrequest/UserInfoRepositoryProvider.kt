/*
 * Supplies UserInfoRepositoryImpl instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

/**
 * 用户信息仓库提供者
 * 使用惰性代理，延迟初始化
 */
internal object UserInfoRepositoryProvider:() -> UserInfoRepositoryImpl{
    /**
     * Each call constructs a new repository.
     */
    override fun invoke(): UserInfoRepositoryImpl {
        return UserInfoRepositoryImpl()
    }
}
