// Stand-in for the OPPO (HeyTap) push SDK's callback (a push service, not rebuilt).
package com.heytap.msp.push.callback

interface ICallBackResultService {
    fun onRegister(responseCode: Int, registerID: String?, pm: String?, mi: String?)
    fun onUnRegister(responseCode: Int, pm: String?, mi: String?)
    fun onSetPushTime(responseCode: Int, pushTime: String?)
    fun onGetPushStatus(responseCode: Int, status: Int)
    fun onGetNotificationStatus(responseCode: Int, status: Int)
    fun onError(responseCode: Int, errorMessage: String?, pm: String?, mi: String?)
}
