/*
 * Supplies FoodietApiStore instances as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.measure.api.impl.FoodietApiStore

internal object FoodietApiProvider:() -> FoodietApiStore{
    /**
     * Each call creates a new store.
     */
    override fun invoke(): FoodietApiStore {
        return FoodietApiStore()
    }
}
