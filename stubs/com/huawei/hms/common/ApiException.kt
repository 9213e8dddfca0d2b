// Stand-in for the Huawei HMS error (a push service, not rebuilt).
package com.huawei.hms.common

class ApiException(val statusCode: Int, message: String) : Exception(message) {
    companion object {
        const val HMS_NOT_AVAILABLE = 1
    }
}
