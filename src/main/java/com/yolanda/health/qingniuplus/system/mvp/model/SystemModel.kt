/*
 * Forwards two system requests, a bluetooth log upload and a logout, from SystemPresenterImpl to
 * SystemApiStore. Each request goes through subc with a subscriber built on the presenter's view
 * reference. Each result comes back to the presenter as one success or one failure callback. The
 * upload uses a DefaultSubscriber, and logout uses a ProgressSubscriber.
 */
package com.yolanda.health.qingniuplus.system.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.mvp.presenter.SystemPresenterImpl
import com.yolanda.health.qingniuplus.system.mvp.view.SystemView

class SystemModel(val mPresenter: SystemPresenterImpl) :
    BaseModel<SystemPresenterImpl>(mPresenter) {
    /**
     * Created lazily on the first request, then shared by both methods.
     */
    private val mApi by lazy { SystemApiStore() }

    /**
     * All seven values are passed to mApi.uploadBluetoothLog unchanged and in the same order.
     * Nothing is validated here, so empty strings reach the API as they are.
     */
    fun uploadBluetoothLog(
        app_revision: String,
        platform: String,
        system_type: String,
        cellphone_type: String,
        file_url: String,
        error_code: String,
        category: Int
    ) {

        subc(
            mApi.uploadBluetoothLog(
                app_revision,
                platform,
                system_type,
                cellphone_type,
                file_url,
                error_code,
                category
            ), object :
                DefaultSubscriber<SystemView, BaseStateResult>(mPresenter.viewRef, false) {
                // This handler does not call super.onNext and ignores the response content. Any
                // delivered result means success.
                override fun onNext(t: BaseStateResult) {
                    mPresenter.onUploadRunTimeLogSuccess()
                }

                // super.onError runs before the presenter's failure callback, so the base handling
                // comes first.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mPresenter.onUploadRunTimeLogFailure()
                }

            }
        )
    }


    fun userLogout(){
        subc(
            mApi.userLogout(),
            object : ProgressSubscriber<SystemView, BaseStateResult>(mPresenter.viewRef) {
                override fun onNext(t: BaseStateResult) {
                    super.onNext(t)
                    mPresenter.onLogoutSuccess()
                }

                // On failure, no session or user state is touched here. Only the presenter is
                // told.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mPresenter.onLogoutFailure()
                }
            }
        )
    }
}
