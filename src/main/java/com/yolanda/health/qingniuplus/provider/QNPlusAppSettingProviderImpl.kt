/*
 * Answers the H5 bridge's app-setting calls, registered with ARouter under
 * "/qnplus/provider/appSetting". Tab bar visibility is read from and driven through the shared
 * NavigationBarManager.viewModel. Weight unit strings are converted with WeightUnit and stored
 * through UnitUtils. The evaluation popup shows AppCommentDialog, uploads the rating through a
 * lazily built MineApiStore, and sends the user to feedback or to the store depending on the
 * score.
 */
package com.yolanda.health.qingniuplus.provider

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.widget.AppCommentDialog
import com.yolanda.health.qingniuplus.util.AppCommentUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.provider.setting.JsAppSettingProvider
import com.yolanda.jsbridgelib.util.loadByInsideBridge

@Route(group = "qnplus", path = "/qnplus/provider/appSetting")
class QNPlusAppSettingProviderImpl: JsAppSettingProvider {

    override fun init(context: Context?) {}

    /**
     * 获取底部tabbar状态
     * @return
     */
    override fun getTabbarStatus(): Boolean {
        var showNavigationBar = NavigationBarManager.viewModel?.showNavigationBar?.value
        // With no view model, or a LiveData that holds no value yet, the tab bar is reported as
        // visible.
        return showNavigationBar ?: true
    }

    /**
     * 设置底部tabbar状态
     * @param visible
     */
    override fun setTabbarStatus(visible: Boolean, smooth: Boolean): Boolean {
        // Returns true only when a view model exists to apply the change. With none, nothing
        // changes and false is returned.
        NavigationBarManager.viewModel?.let {
            // A smooth change passes a duration of 150 to changeNavigationBarShow, and an instant
            // one passes 0.
            val dure = if (smooth) 150L else 0L
            it.changeNavigationBarShow(visible, dure)
            return true
        }
        return false
    }

    override fun setWeightUnit(unit: String) {
        UnitUtils.setUserWeightUnit(WeightUnit.createByUnitTypeString(unit))
    }

    /**
     * Built on the first evaluation commit and reused for later commits.
     */
    private val mApi by lazy { MineApiStore() }

    /**
     * 评价我们
     * @param context
     */
    override fun showEvaluateUsPopup(context: Context) {
        val dialog = AppCommentDialog(context)
        dialog.setOnCommitListener(object : AppCommentDialog.OnCommitListener {
            @SuppressLint("CheckResult")
            override fun onCommit(score: Int, content: String?) {
                // Scores below 4 open the feedback page right away, before the upload result is
                // known. Scores of 4 or more go to the store page once the upload finishes.
                if (score < 4) {
                    // For example, master user id 42 with score 2 gives
                    // ...add-feedback.html?user_id=42&grade=2.
                    val webStr =
                        "/modules/qn-plus-modules/modules-app/add-feedback.html?user_id=${UserManager.getMasterUser().userId}&grade=${score}"
                    loadByInsideBridge(NavigateBean(webStr))
                }
                // The returned subscription is not kept, so the upload cannot be cancelled. Both
                // the success and error branches dismiss the dialog, and a score of 4 or more
                // opens the store page even when the upload fails. For example, score 5 with a
                // network error still reaches the store page.
                mApi.createEvaluation(content, score).subscribe({ _ ->
                    if (score >= 4) {
                        AppCommentUtils.jumpToAppStoreCommentPage(context)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                    }
                }, { _ ->
                    if (score >= 4) {
                        AppCommentUtils.jumpToAppStoreCommentPage(context)
                    }
                    dialog.dismiss()
                })
            }
        })
        dialog.show()
    }

}
