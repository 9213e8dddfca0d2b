/*
 * Singleton function object that builds a new FoodietApiStore each time it is invoked.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import com.yolanda.health.qingniuplus.measure.api.impl.FoodietApiStore

object FoodietApiStoreFactory : () -> FoodietApiStore {
    override fun invoke(): FoodietApiStore = FoodietApiStore()
}
