/*
 * Supplies HealthDataCardInfoRespositoryImpl instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl

internal object HealthDataCardInfoRepositoryProvider:() -> HealthDataCardInfoRespositoryImpl{
    /**
     * Each call constructs a new repository.
     */
    override fun invoke(): HealthDataCardInfoRespositoryImpl {
        return HealthDataCardInfoRespositoryImpl()
    }
}
