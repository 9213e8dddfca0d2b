// Stand-in for the Huawei push kit's token source (a push service, not rebuilt): with no HMS core there is
// no token.
package com.huawei.hms.aaid

import android.content.Context
import com.huawei.hms.common.ApiException

class HmsInstanceId private constructor() {
    fun getToken(appId: String, scope: String): String {
        throw ApiException(ApiException.HMS_NOT_AVAILABLE, "HMS core not available")
    }

    companion object {
        private val id = HmsInstanceId()

        @JvmStatic fun getInstance(context: Context): HmsInstanceId = id
    }
}
