/*
 * Factory function that returns a fresh MeasureApiStore instance each time it is called.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore

class MApiStoreFactory : () -> MeasureApiStore {
    override fun invoke(): MeasureApiStore = MeasureApiStore()
}
