/*
 * View contract with mostly fire-and-forget UI callbacks, plus a storage-permission query that
 * answers through an Observable.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import io.reactivex.Observable

interface BabyDetailView : BaseView {

    fun onShowEmptyLayout(noContent: GrowthRecordsBean)

    fun onClickImage(path: String)

    fun onStartSelectPic()

    /**
     * This is the only member here that returns a value; the Boolean arrives only once the caller
     * subscribes to the Observable.
     */
    fun onStoragePermission(): Observable<Boolean>

    fun updateBabyUserInfoSuccess()

    fun onRenderRv(babyId: String, category: Int, data: List<GrowthRecordsBean>)
}
