/*
 * Factory function that creates a new UserInfoRepositoryImpl on every call rather than sharing one
 * instance.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

class UserInfoRepositoryImplFactory : () -> UserInfoRepositoryImpl {
    override fun invoke(): UserInfoRepositoryImpl = UserInfoRepositoryImpl()
}
