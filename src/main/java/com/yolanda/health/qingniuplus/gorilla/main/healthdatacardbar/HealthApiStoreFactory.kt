/*
 * Singleton function object that builds a new HealthApiStore each time it is invoked.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore

object HealthApiStoreFactory : () -> HealthApiStore {
    override fun invoke(): HealthApiStore = HealthApiStore()
}
