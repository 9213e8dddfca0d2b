/*
 * Shows the current main user's babies, trying the server first and falling back to the local
 * database. initBabyList asks the model for the list. On success, each baby gets the id of its
 * matching local row and its latest local weight, is saved locally and is collected, and then the
 * list goes to the view. On error, showBabyList() builds the list from the local rows instead.
 * detachView destroys the model before the base detach.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.mine.bean.OnBabyUserInfoListBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyUserListContact
import com.yolanda.health.qingniuplus.mine.mvp.model.BabyListModel
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyUserListView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.lang.ref.WeakReference

/**
 * 获取 宝宝 的信息 列表
 */
class BabyUserListPresenterImpl(view: BabyUserListView) : BasePresenter<BabyUserListView>(view), BabyUserListContact {

    override fun getMViewRef(): WeakReference<BabyUserListView> {
        return viewRef
    }

    /**
     * Lazy model that receives this presenter as its callback target.
     */
    private val mModel: BabyListModel by lazy {
        BabyListModel(this)
    }

    override fun onGetBabyInfoList(bean: OnBabyUserInfoListBean) {
        val list = ArrayList<BabyUserInfoBean>()
        // If babies is null, an empty list is still passed to the view.
        bean.babies?.run {
            // 如有本地宝宝数据，与本地保存的数据的id建立对应关系。
            forEach {
                // Copies the id of the matching local row onto the server bean, so the record
                // saved below carries that same id.
                val babyUserInfo = BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(it.babyId)
                babyUserInfo?.run {
                    it.id = this.id
                }

                // The latest local measurement replaces the server weight. If there is none, the
                // server values are kept.
                val measuredDataBean = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(it.babyId)
                measuredDataBean?.run {
                    it.weight = this.weight
                    it.lastestWeightAt = this.timestamp
                }
                // Throws if no current user is set.
                it.mainUserId = UserManager.curUser!!.mainUserId
                list.add(it)

                // The saved record includes the merged id, weight and mainUserId set above.
                BabyUserInfoRepositoryImpl.saveBabyUserInfo(UserInfoTransform.transformToBabyUserInfo(it))

            }
        }

        showBabyList(list)


    }

    /**
     * The error message is ignored, and the view gets local data instead.
     */
    override fun onGetUserInfoListError(message: String) {
        // 本地数据库中获取
        showBabyList()
    }

    /**
     * 从本地数据库获取 宝宝信息
     */
    fun showBabyList() {
        var list = ArrayList<BabyUserInfoBean>()
        // If the repository returns null, the view still receives an empty list.
        BabyUserInfoRepositoryImpl.getBabyUserInfoByMainId(UserManager.curUser!!.mainUserId)?.run {
            forEach {
                val bean = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(it.baby_id)
                bean?.run {
                    it.weight = this.weight
                    it.lastest_weight_at = this.timestamp
                }

                list.add(UserInfoTransform.transformToBabyUserInfoBean(it))

            }

        }

        view?.initBabyUserList(list)
    }

    /**
     * Private overload. A null list means the view is not updated.
     */
    private fun showBabyList(list: List<BabyUserInfoBean>?) {
        list?.run {
            view?.initBabyUserList(list)
        }
    }

    /**
     * Results arrive in onGetBabyInfoList or onGetUserInfoListError.
     */
    fun initBabyList() {
        mModel.getBabyUserInfoList()
    }

    /**
     * 释放
     */
    override fun detachView() {
        // The model is destroyed before the base class detaches the view.
        mModel.destroy()
        super.detachView()
    }


}
