/*
 * Fetches the user's points state through the model and passes the point count and a receive flag
 * on to the view.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.bean.OnUserShowPointBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.MineContact
import com.yolanda.health.qingniuplus.mine.mvp.model.MineModel
import com.yolanda.health.qingniuplus.mine.mvp.view.MineView
import java.lang.ref.WeakReference

class MinePresenterImpl(mView: MineView) : BasePresenter<MineView>(mView), MineContact{

    private val mModel by lazy {
        MineModel(this)
    }

    //获取积分功能的标志
    fun fetchIntegralFlag(){
        // The result comes back through onShowAchievementSuccess.
        mModel.showAchievement()
    }

    override fun onShowAchievementSuccess(onUserShowPointBean: OnUserShowPointBean) {
        val point = onUserShowPointBean.pointCount
        // Only a value of exactly 1 counts as true; 0 or any other code gives false.
        val flag = onUserShowPointBean.receivePointFlag == 1
        view?.onShowAchievement(point, flag)
    }

    override fun getMViewRef(): WeakReference<MineView> {
        return viewRef
    }

}
