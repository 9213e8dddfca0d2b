package com.yolanda.health.qingniuplus.device.api

import android.os.Handler
import android.os.Looper

/**
 * 主线程的Handler
 */
val mHandler: Handler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
