// Stand-in for the vivo push SDK's query callback (a push service, not rebuilt).
package com.vivo.push.listener

interface IPushQueryActionListener {
    fun onSuccess(token: String)
    fun onFail(errorCode: Int)
}
