/*
 * Keeps per-user configuration entries in step between the server and the local system-config
 * store. fetchUserConfig pulls the server list, stores allowed entries, and for the current user's
 * trend-sort entry rebuilds the indicator table and broadcasts the change. uploadUserConfig pushes
 * pending local entries and writes them back after success. Both paths pass trend-sort JSON to
 * saveTargetTrendSort, which replaces that user's indicator rows. The Rx subscriptions are not
 * kept, so nothing cancels them.
 */
package com.yolanda.health.qingniuplus.mine.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils.logAndWrite
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.consts.toIndicatorEnum
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.GuideInfoItem
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.indicator.IndicatorInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

import io.reactivex.schedulers.Schedulers

object SyncUserConfigHelper {
    private val mApi = MineApiStore()
    private val mIndicatorRepository by lazy {
        IndicatorInfoRepositoryImpl()
    }

    /**
     * Parses a JSON array of objects with "type" and "select" keys into indicators, checked ones
     * first; an empty value or empty array leaves the stored rows untouched.
     */
    internal fun saveTargetTrendSort(context: Context?, value: String?, userId: String?) {
        if (!TextUtils.isEmpty(value)) {
            QNLoggerUtils.d("保存用户的指标数据", "  指标数据不为空 ： $value    userId = $userId")
            val dataList: ArrayList<Map<String, Any>>? =
                Gson().fromJson(value, object : TypeToken<ArrayList<Map<String, Any>?>?>() {}.type)
            if (dataList != null && !dataList.isEmpty()) {
                val list = ArrayList<IndicatorBean>()
                for (dataMap in dataList) {
                    val indicator = IndicatorBean()
                    for ((key, entryValue) in dataMap.entries) {
                        if ("type" == key) {
                            indicator.typeName = entryValue.toString()
                        } else if ("select" == key) {
                            // A non-Boolean select value throws here; in fetchUserConfig the
                            // surrounding catch logs it and skips the remaining entries.
                            indicator.isCheck = entryValue as Boolean
                        }
                    }
                    // A type name that toIndicatorEnum does not know gets type 0 and an empty
                    // description but is still kept.
                    indicator.type = indicator.typeName.toIndicatorEnum()?.typeInt ?: 0
                    indicator.desc = indicator.typeName.toIndicatorEnum()?.showName() ?: ""
                    if (!TextUtils.isEmpty(indicator.typeName)) {
                        list.add(indicator)
                    }
                }
                // 未选中的指标移到列表末尾
                val newList = ArrayList<IndicatorBean>()
                // Stable partition: for [A checked, B unchecked, C checked] the loop leaves [A, C]
                // and newList [B], giving [A, C, B] after addAll.
                val iterator: MutableIterator<IndicatorBean> = list.iterator()
                while (iterator.hasNext()) {
                    val v = iterator.next()
                    if (!v.isCheck) {
                        newList.add(v)
                        iterator.remove()
                    }
                }
                list.addAll(newList)
                // This user's rows are cleared before the new list is saved.
                mIndicatorRepository.deleteAllData(userId ?: "")
                mIndicatorRepository.saveIndicator(list, userId ?: "")
            }
        }
    }


    @SuppressLint("CheckResult")
    fun fetchUserConfig(context: Context?) {
        // observeOn(Schedulers.io()) runs the callbacks, including the database writes below, on
        // an IO thread; request errors are only logged.
        mApi.fetchUserConfig().observeOn(Schedulers.io()).subscribe({ onFetchGuideInfoBean ->
            logAndWrite("获取用户配置项 $onFetchGuideInfoBean")
            try {
                val configList = onFetchGuideInfoBean.convertToGuideList()
                configList.forEach {
                    // Rejected entries are not stored but can still reach the trend-sort handling
                    // below; the trailing arguments follow uploadUserConfig's order, where the
                    // first two are removable and is_server.
                    if (SystemConfigRepositoryImpl.checkAllowSave(it)) {
                        SystemConfigRepositoryImpl.saveValue(
                            it.name,
                            it.value,
                            it.userId,
                            1,
                            1,
                            1
                        )
                    }

                    // Only the trend-sort entry belonging to the current user rebuilds the
                    // indicator rows and notifies listeners.
                    if (SystemConst.TARGET_TREND_SORT == it.name && it.userId == UserManager.getCurUser().userId) {
                        saveTargetTrendSort(context, it.value, it.userId)

                        // Without a context the indicators are still saved but no broadcasts go
                        // out; forEach moves on to the next entry.
                        context ?: return@forEach
                        // Three local broadcasts follow: a chart refresh, then the same js-bridge
                        // event name under two different actions.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(
                            "action_chart_indicator_change"
                        ))
                        val jsBridgeIntent =
                            Intent("com.dravanex.qnlus.action_jsbridge_event")
                        jsBridgeIntent.putExtra(
                            "com.dravanex.qnlus.extra_jsbridge_event_name",
                            "bridge_change_custom_trend_indicators"
                        )
                        LocalBroadcastManager.getInstance(context).sendBroadcast(jsBridgeIntent)

                        val jsBridgeIntentTaste =
                            Intent("com.dravanex.qntaste.action_jsbridge_event")
                        jsBridgeIntentTaste.putExtra(
                            "com.dravanex.qntaste.extra_jsbridge_event_name",
                            "bridge_change_custom_trend_indicators"
                        )
                        LocalBroadcastManager.getInstance(context).sendBroadcast(jsBridgeIntentTaste)
                    }
                }
            } catch (e: Exception) {
                // Reached when any entry throws; later entries are skipped while those already
                // saved stay saved.
                logAndWrite("获取用户配置项 出错 $e")
            }
        }, { throwable ->
            logAndWrite("获取用户配置项 出错 $throwable")
        })

    }


    @SuppressLint("CheckResult")
    fun uploadUserConfig(context: Context?) {
        // Nothing is sent unless the store reports pending changes, and an empty pending list also
        // returns before any network call.
        if (SystemConfigRepositoryImpl.checkNeedUpload()) {
            val uploadList = SystemConfigRepositoryImpl.getUploadList()
            if (uploadList.isEmpty()) {
                return
            }
            // Only name, value and user id are sent.
            val listJson =
                Gson().toJson(uploadList.map { GuideInfoItem(it.name, it.value, it.user_id) })
            mApi.saveUserConfig(listJson).subscribe({
                logAndWrite("上传用户配置项$listJson 服务器返回$it")
                // After the server accepts the list, each entry is written back with its own flags
                // and the last argument set to 1; a failed upload only logs.
                uploadList.forEach { config ->
                    SystemConfigRepositoryImpl.saveValue(
                        config.name,
                        config.value,
                        config.user_id,
                        config.removable,
                        config.is_server,
                        1
                    )

                    // Rebuilds the current user's indicators as fetchUserConfig does, but sends no
                    // broadcasts.
                    if (config.name == SystemConst.TARGET_TREND_SORT && config.user_id == UserManager.getCurUser().userId) {
                        saveTargetTrendSort(context, config.value, config.user_id)
                    }
                }
            }, { throwable ->
                logAndWrite("上传用户配置项$listJson 出错 $throwable")
            })
        }
    }

}
