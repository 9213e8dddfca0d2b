/*
 * Factory function that creates a new MineApiStore on each call.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore

class MineApiStoreFactory : () -> MineApiStore {
    override fun invoke(): MineApiStore = MineApiStore()
}
