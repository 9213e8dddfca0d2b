// Stand-in for the Huawei ML kit's settings (a speech service, not rebuilt).
package com.huawei.hms.mlsdk.common

class MLApplication private constructor() {
    var apiKey: String? = null

    companion object {
        private val app = MLApplication()

        @JvmStatic fun getInstance(): MLApplication = app
    }
}
