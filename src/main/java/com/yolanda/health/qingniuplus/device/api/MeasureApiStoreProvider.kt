/*
 * Creates one shared MeasureApiStore on first access, without synchronization.
 */
package com.yolanda.health.qingniuplus.device.api

import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore

val mMeasureApiStore: MeasureApiStore by lazy(LazyThreadSafetyMode.NONE) { MeasureApiStore() }
