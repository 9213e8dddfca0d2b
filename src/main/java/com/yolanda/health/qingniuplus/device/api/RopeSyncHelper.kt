package com.yolanda.health.qingniuplus.device.api

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.RopeDataBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import io.reactivex.schedulers.Schedulers

object RopeSyncHelper {

    private const val TAG = "RopeSyncHelper"

    private val mMeasureApiStore by lazy {
        MeasureApiStore()
    }

    /**
     * 拉取原始跳绳数据
     */
    @SuppressLint("CheckResult")
    fun pullOriginRopeData() {
        val config = ConfigManager.appConfig
        val groupRope = config.GROUP_ROPE
        val path = config.PROVIDER_DATA_ROPE
        val navigated = ARouter.getInstance().build(path, groupRope).navigation()
        if (navigated !is JsRopeDataProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsRopeDataProvider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        // A null or wrongly typed route result ends the call here, and no request is made.
        val provider = navigated as? JsRopeDataProvider
            ?: kotlin.run {
                QNLogUtils.logAndWrite(TAG, "pullOriginRopeData 没有JsRopeDataProvider的实现类!")
                return
            }

        val userId = UserManager.masterUser.mainUserId
        // Cursor is stored per user; with no stored value it starts from 0 and "0".
        val lastUpdatedAt = SystemConfigRepositoryImpl.getLongValue(
            "last_updated_at_rope", 0L,
            userId
        )
        val lastId = SystemConfigRepositoryImpl.getStringValue("last_rope_record_id", "0", userId)

        mMeasureApiStore.getRopeDataList(lastUpdatedAt, lastId, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                val jsElements = Gson().toJsonTree(it.list).asJsonArray
                // 保存到本地
                provider.save(jsElements)
                // 更新 last_updated_at_rope
                SystemConfigRepositoryImpl.saveValue(
                    "last_updated_at_rope",
                    it.lastUpdatedAt,
                    userId
                )
                SystemConfigRepositoryImpl.saveValue("last_rope_record_id", it.lastId, userId)

                // 判断 finishFlag ，不为 1 则再次拉取
                if (it.finishFlag == 1) {
                    return@subscribe
                }
                // Recurse for the next page; the new call reads back the cursor saved above, so
                // both values must be stored before this line or the same page would be fetched
                // again.
                pullOriginRopeData()
            }, {
                // Errors are only logged; the stored cursor is unchanged, so the next call resumes
                // from the last saved page.
                QNLogUtils.logAndWrite(TAG, "pullOriginRopeData:${it.localizedMessage}")
            })
    }

    /**
     * 同步未上传的跳绳数据
     */
    @SuppressLint("CheckResult")
    fun syncRopeData() {
        val config = ConfigManager.appConfig
        val groupRope = config.GROUP_ROPE
        val path = config.PROVIDER_DATA_ROPE
        val navigated = ARouter.getInstance().build(path, groupRope).navigation()
        if (navigated !is JsRopeDataProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 " + JsRopeDataProvider::class.java.simpleName + " 的具体实现类！！！"
            )
        }
        val provider = navigated as? JsRopeDataProvider
            ?: kotlin.run {
                QNLogUtils.logAndWrite(TAG, "syncRopeData 没有JsRopeDataProvider的实现类!")
                return
            }

        val userId = UserManager.masterUser.mainUserId

        provider.fetchNotUploadList(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                val jsElements = JsonParser.parseString(it).asJsonArray
                val dataList = ArrayList<RopeDataBean>(10)
                for (jsElement in jsElements) {
                    val data = Gson().fromJson(jsElement, RopeDataBean::class.java)
                    dataList.add(data)
                }
                // Nothing pending, so no upload request is sent.
                if (dataList.isEmpty()) {
                    return@subscribe
                }
                mMeasureApiStore.syncRopeData(dataList).subscribe({ response ->
                    val jsonArray =
                        Gson().toJsonTree(response.list).asJsonArray // 上传成功的数据直接存储回本地
                    provider.save(jsonArray)
                }, {
                    QNLogUtils.logAndWrite(TAG, "syncRopeDataList:${it.localizedMessage}")
                })
            }, {
                QNLogUtils.logAndWrite(TAG, "syncRopeData:${it.localizedMessage}")
            })
    }

}
