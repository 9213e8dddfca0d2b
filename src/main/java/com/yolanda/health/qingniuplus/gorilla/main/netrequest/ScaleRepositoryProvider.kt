/*
 * Supplies ScaleRepositoryImpl as a no-argument function object.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl

internal object ScaleRepositoryProvider:() -> ScaleRepositoryImpl{
    override fun invoke(): ScaleRepositoryImpl {
        // The repository is referenced without a constructor call, so every call returns that same
        // instance.
        return ScaleRepositoryImpl
    }
}
