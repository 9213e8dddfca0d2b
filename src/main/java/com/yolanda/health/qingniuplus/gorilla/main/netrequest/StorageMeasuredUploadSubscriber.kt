/*
 * Handles the server reply to an upload of cached scale measurements. On success it marks the
 * stored rows for each bean's timestamp as uploaded, saves them back and posts an event. It then
 * either shows the reply's content in a dialog at once or saves that content for later. Both
 * onError and onComplete stop the home card bar's uploading animation.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.text.TextUtils
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.scale.StorageMeasuredData
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.bean.OnAssignCacheMeasurementBean
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.StorageMeasuredDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

class StorageMeasuredUploadSubscriber(
    private val list: List<StorageMeasuredDataBean>
) : DefaultSingleSubscriber<OnAssignCacheMeasurementBean>() {

    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite("上传存储数据失败")
        YLHealthHomeCardBarManager.stopStorageDataUploadingAnimate()
    }

    override fun onComplete() {
        YLHealthHomeCardBarManager.stopStorageDataUploadingAnimate()
    }

    override fun onNext(t: OnAssignCacheMeasurementBean) {
        super.onNext(t)
        QNLogUtils.logAndWrite("上传存储数据成功")
        val list2 = ArrayList<StorageMeasuredData>()
        list.forEach { bean ->
            val listTemp = StorageMeasuredDataRepositoryImpl.getStorageMeasuredData(bean.timestamp)
            listTemp.forEach { it.hasUpload = 1 }
            list2.addAll(listTemp)
        }
        // The flagged rows are written back in one batch after the loop, not once per bean.
        StorageMeasuredDataRepositoryImpl.resaveStorageMeasuredData(list2)
        EventBusHelper.post("ACTION_UPLOAD_STORAGE_DATA_SUCCESS")

        // A null content is handled like an empty one, so no dialog is shown and nothing is saved.
        val content = t.content ?: ""
        if (!TextUtils.isEmpty(content)) {
            // 在主页面
            if (QNUtils.getInstance().topActivityWeakRef.get() is MainComposeActivity &&
                (MainComposeActivity.curPage == NavigationItem.HOME)) {
                HomePageDialogManager.showStoreDataUploadingDialog(QNActivityUtils.getTopActivity(), content)
            } else {
                // Away from the home tab, the text is kept under this key instead of being shown.
                SystemConfigRepositoryImpl.saveValue("STORE_DATA_UPLOAD_DIALOG_SHOW_CONTENT", content)
            }
        }
    }
}
