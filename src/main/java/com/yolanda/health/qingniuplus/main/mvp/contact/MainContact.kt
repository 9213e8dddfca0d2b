/*
 * Declares the result callbacks for main-screen work: token refresh, user updates, parameter
 * fetch, app, firmware and wristband version checks, sport heart-rate upload and fetch, and the
 * launch banner. Success callbacks carry the parsed response bean, and failure callbacks carry
 * only an id, a string or nothing.
 */
package com.yolanda.health.qingniuplus.main.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.main.bean.OnLaunchBannerBean
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.main.mvp.view.MainView
import com.yolanda.health.qingniuplus.measure.bean.OnCreateSportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean
import com.yolanda.health.qingniuplus.measure.bean.OnTodaySportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.wristband.bean.OnWristUpdateVersionBean

interface MainContact : BaseContact<MainView> {

    fun onRefreshTokenSuccess(userId: String, onRefreshTokenBean: OnRefreshTokenBean)

    fun onUpdateUserError(userId: String)

    fun onRefreshTokenFailure(local: String)

    fun fetchParametersSuccess(onParametersBean: OnParametersBean)

    /**
     * Reports the outcome of a firmware check as a single flag.
     */
    fun onUpdateFirmware(needUpdate: Boolean)

    fun onUpdateUserInfo(userInfoBean: UserInfoBean)

    /**
     * Passes both the records that were uploaded and the server's reply, so the receiver can match
     * them.
     */
    fun onUploadSportHeartMeasureSuccess(list: List<SportHeartBean>, data: OnCreateSportHeartBean)

    fun onFetchSportHeartMeasurementSuccess(data: OnTodaySportHeartBean)

    fun onFetchLaunchBannerSuccess(onLaunchBannerBean: OnLaunchBannerBean)

    fun onFetchWristUpdateVersionFailure()

    /**
     * The bean is nullable, so a success can still arrive without version data.
     */
    fun onFetchWristUpdateVersionSuccess(onUpdateVersionBean: OnWristUpdateVersionBean?)

    fun onCheckUpdateSuccess(onUpdateVersionBean:OnUpdateVersionBean)
}
