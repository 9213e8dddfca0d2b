/*
 * Factory function that builds a new HealthApiStore on each call.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore

class HealthApiStoreFactory : () -> HealthApiStore {
    override fun invoke(): HealthApiStore = HealthApiStore()
}
