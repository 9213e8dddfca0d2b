/*
 * Creates one shared DeviceApiStore on first access, without synchronization.
 */
package com.yolanda.health.qingniuplus.device.api

import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore

val mDeviceApiStore: DeviceApiStore by lazy(LazyThreadSafetyMode.NONE) { DeviceApiStore() }
