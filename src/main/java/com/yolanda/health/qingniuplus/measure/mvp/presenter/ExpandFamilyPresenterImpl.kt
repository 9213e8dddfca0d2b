/*
 * Shows the current user's family list, or an empty-state layout, on an ExpandFamilyView.
 * convertData is the entry point. It reads the sorted family list for the current user's main user
 * id and picks one of two view callbacks.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.mvp.contact.ExpandFamilyContact
import com.yolanda.health.qingniuplus.measure.mvp.model.ExpandFamilyModel
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandFamilyView
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import java.lang.ref.WeakReference

class ExpandFamilyPresenterImpl(mView: ExpandFamilyView) :
    BasePresenter<ExpandFamilyView?>(mView), ExpandFamilyContact {
    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }
    private val mModel: ExpandFamilyModel by lazy {
        ExpandFamilyModel(this)
    }

    override fun getMViewRef(): WeakReference<ExpandFamilyView?> = viewRef


    /**
     * Public entry point; delegates to the private loader below.
     */
    fun convertData() {
        initUserListData()
    }

    /**
     * 获取用户列表信息
     */
    private fun initUserListData() {
        // Keyed by the current user's mainUserId, not its own user id.
        val userList = FamilyListUtils.fetchFamilyListBySort(UserManager.getCurUser().mainUserId)
        // Returns after the empty layout so onShowFamilyLayout never receives an empty list.
        if (userList.isEmpty()) {
            view?.onShowNoFamilyLayout()
            return
        }
        view?.onShowFamilyLayout(userList)
    }
}
