/*
 * Function object that creates a new UserInfoRepositoryImpl on every invocation instead of reusing
 * one instance.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

internal object UserInfoRepositoryFactory : () -> UserInfoRepositoryImpl {
    override fun invoke(): UserInfoRepositoryImpl {
        return UserInfoRepositoryImpl()
    }
}
