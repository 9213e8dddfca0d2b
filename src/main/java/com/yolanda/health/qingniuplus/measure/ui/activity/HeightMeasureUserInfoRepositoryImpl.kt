/*
 * A singleton function object that builds a new UserInfoRepositoryImpl each time it is invoked.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

internal object HeightMeasureUserInfoRepositoryImpl : () -> UserInfoRepositoryImpl {
    override fun invoke(): UserInfoRepositoryImpl = UserInfoRepositoryImpl()
}
