/*
 * Singleton function object returning a new HealthDataCardInfoRespositoryImpl on each call, usable
 * wherever a no-argument supplier is expected.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl

object HealthDataCardInfoRepositoryFactory : () -> HealthDataCardInfoRespositoryImpl {
    override fun invoke(): HealthDataCardInfoRespositoryImpl = HealthDataCardInfoRespositoryImpl()
}
