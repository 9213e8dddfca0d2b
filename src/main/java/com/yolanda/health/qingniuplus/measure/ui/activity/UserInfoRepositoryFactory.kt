/*
 * Creates a new UserInfoRepositoryImpl on every invocation, so callers never share an instance
 * through this object.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

internal object UserInfoRepositoryFactory : () -> UserInfoRepositoryImpl {
    override fun invoke(): UserInfoRepositoryImpl = UserInfoRepositoryImpl()
}
