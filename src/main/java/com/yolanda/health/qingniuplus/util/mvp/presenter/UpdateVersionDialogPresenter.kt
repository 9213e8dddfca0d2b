/*
 * Turns an OnUpdateVersionBean into the arguments for an update dialog and hands them to the view.
 * When newFlag is 1, the app-upgrade fields feed showNewAppUpdateVersion. Any other value uses the
 * HTML upgrade fields and showNewH5UpdateVersion, which also gets the upgrade package. In either
 * branch the update counts as forced when forceUpgradeFlag equals 1.
 */
package com.yolanda.health.qingniuplus.util.mvp.presenter

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.util.mvp.view.UpdateVersionDialogView

class UpdateVersionDialogPresenter(mView: UpdateVersionDialogView) : BasePresenter<UpdateVersionDialogView>(mView) {


    fun initData(context: Context, versionBean: OnUpdateVersionBean) {
        if (versionBean.newFlag == 1) {//取有版本号的字段以及强制更新规则
            var title = fetchUpdateTitle(versionBean.upgradeVersion)
            // A forced upgrade's message becomes the title; otherwise the generic new-version
            // string is used.
            if (title == null) {
                title = context.getString(R.string.new_version)
            }
            val updateContent: List<String>? = versionBean.upgradeVersion?.changelog
            val versionNumber: String? = versionBean.upgradeVersion?.versionNumber
            val needUpdateForce = versionBean.upgradeVersion.forceUpgradeFlag == 1
            view?.showNewAppUpdateVersion(title,
                updateContent, versionNumber, needUpdateForce)
        } else {//取有版本号的字段以及强制更新规则
            // The HTML branch always uses the generic title, whatever the force flag.
            var title = context.getString(R.string.new_version)
            val versionNumber: String? = versionBean.htmlUpgradeVersionBean?.htmlVersionNumber
            val updateContent: List<String>? = versionBean.htmlUpgradeVersionBean?.changelog
            val upgradePackage = versionBean.htmlUpgradeVersionBean.upgradePackage
            val needUpdateForce = versionBean.htmlUpgradeVersionBean.forceUpgradeFlag == 1

            view?.showNewH5UpdateVersion(title, updateContent, versionNumber, upgradePackage, needUpdateForce)
        }

    }


    /**
     * Returns forceUpgradeMessage only when forceUpgradeFlag is 1; a null bean or any other flag
     * gives null.
     */
    fun fetchUpdateTitle(upgradeVersion: OnUpdateVersionBean.UpgradeVersionBean?): String? {
        if (upgradeVersion != null && upgradeVersion.forceUpgradeFlag == 1) {//需要强制升级
            return upgradeVersion.forceUpgradeMessage
        }
        return null
    }

    /**
     * Formats each entry as a bullet line, so ["A", "B"] gives "· A\n· B\n". An empty list yields
     * an empty string, and null yields a fixed two-line placeholder.
     */
    fun fetchUpdateContent(changeLogs: List<String>?): String {
        if (changeLogs != null) {
            val builder = StringBuilder()

            for (changeLog in changeLogs) {
                builder.append("· $changeLog\n")
            }

            return builder.toString()
        } else {
            return "· 测试内容暂无更新\n· 测试内容暂无更新\n"
        }
    }

    fun updateApp(upgradeVersion: OnUpdateVersionBean.UpgradeVersionBean) {
    }

}
