/*
 * Creates one shared UserInfoRepositoryImpl on first access, without synchronization.
 */
package com.yolanda.health.qingniuplus.device.api

import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl

val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy(LazyThreadSafetyMode.NONE) { UserInfoRepositoryImpl() }
