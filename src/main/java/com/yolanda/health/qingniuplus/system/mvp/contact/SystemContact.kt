/*
 * Logout and runtime-log upload actions, each with success and failure callbacks.
 */
package com.yolanda.health.qingniuplus.system.mvp.contact

interface SystemContact {
    fun userLogout()
    fun onLogoutSuccess()
    fun onLogoutFailure()
    fun onUploadRunTimeLogSuccess()
    fun onUploadRunTimeLogFailure()
}
