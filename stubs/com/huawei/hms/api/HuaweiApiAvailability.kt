// Stand-in for the Huawei HMS availability check (a push service, not rebuilt): HMS core is missing here.
package com.huawei.hms.api

import android.content.Context

class HuaweiApiAvailability private constructor() {
    /** 0 would mean available; 1 is "service missing". */
    fun isHuaweiMobileServicesAvailable(context: Context): Int = SERVICE_MISSING

    companion object {
        const val SERVICE_MISSING = 1
        private val availability = HuaweiApiAvailability()

        @JvmStatic fun getInstance(): HuaweiApiAvailability = availability
    }
}
