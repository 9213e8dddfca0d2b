/*
 * Passes loading and saving of double-height users for a device MAC to the model, each with a
 * completion lambda. Dialog requests are forwarded to the view.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import com.yolanda.health.dbutils.height.DoubleHeightUser
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.adapter.CallBack
import com.yolanda.health.qingniuplus.device.bean.UploadDoubleHeightUserBean
import com.yolanda.health.qingniuplus.device.mvp.contact.HeightUserSetContact
import com.yolanda.health.qingniuplus.device.mvp.model.HeightUserSetModel
import com.yolanda.health.qingniuplus.device.mvp.view.HeightUserSetView
import java.lang.ref.WeakReference

class HeightUserSetPresenterImpl(val mView: HeightUserSetView) : BasePresenter<HeightUserSetView>(mView), HeightUserSetContact {

    private val mModel by lazy {
        HeightUserSetModel(this)
    }

    override fun getMViewRef(): WeakReference<HeightUserSetView> {
        return viewRef;
    }

    /**
     * The lambda goes to the model unchanged, and the model decides when it runs.
     */
    fun getDoubleHeightUsers(mac: String, method: () -> Unit) {
        mModel.getDoubleHeightUsers(mac, method)
    }

    fun saveDoubleHeightUsers(list: MutableList<UploadDoubleHeightUserBean>, mac: String, method: () -> Unit) {
        mModel.saveDoubleHeightUsers(list, mac, method)
    }

    /**
     * Calls mView, the view held from the constructor, rather than the nullable view used by the
     * other presenters, so there is no null check here.
     */
    fun showBottomDialog(doubleHeightUser: DoubleHeightUser, callBack: CallBack) {
        mView.showBottomDialog(doubleHeightUser, callBack)
    }


}
