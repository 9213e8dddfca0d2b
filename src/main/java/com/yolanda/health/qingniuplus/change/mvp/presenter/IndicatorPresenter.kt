/*
 * Loads and saves a user's chosen trend indicators for an IndicatorView. initData reads the stored
 * list, falling back to a default built from the user's measurement parameters, and hands it to
 * the view. saveIndicatorData reorders the list, rewrites the stored rows and stores a type/select
 * JSON summary as a system config value. It then uploads the user config and broadcasts the change
 * locally.
 */
package com.yolanda.health.qingniuplus.change.mvp.presenter

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.mvp.view.IndicatorView
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.mine.service.SyncUserConfigHelper
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.indicator.IndicatorInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import java.util.TreeMap

class IndicatorPresenter(indicatorView: IndicatorView) :
    BasePresenter<IndicatorView>(indicatorView) {
    /**
     * Created on first use and then shared by both methods.
     */
    private val mIndicatorRepository: IndicatorInfoRepositoryImpl by lazy {
        IndicatorInfoRepositoryImpl()
    }

    fun initData(userId: String) {
        var list = mIndicatorRepository.getIndicatorBeanList(userId)
        // Only an empty stored list triggers the default. The default is assigned only while a
        // view is attached, and with no view nothing is delivered either.
        if (list.isEmpty()) {
            val userAllParameter = MeasureDataRepositoryImpl.getUserAllParameter(userId)
            view?.apply {
                list = IndicatorUtils.initAllIndicator(userAllParameter)
            }
        }
        view?.onGetIndicatorData(list)
    }

    /**
     * 保存圈子的相关指标数据 排在未选中的最上方
     * @param list
     */
    fun saveIndicatorData(list: ArrayList<IndicatorBean>, userId: String) {
        // 将选中的指标排序放在未选中的上方
        val unSelectList = ArrayList<IndicatorBean>()
        // Moves unchecked items to the end while keeping each group's order, e.g. [A✓, B, C✓, D]
        // becomes [A, C, B, D]. Removal goes through the iterator so the loop does not throw
        // ConcurrentModificationException, and the caller's list is changed in place.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val unSelectIndicator = iterator.next()
            if (!unSelectIndicator.isCheck) {
                unSelectList.add(unSelectIndicator)
                iterator.remove()
            }
        }
        list.addAll(unSelectList)

        // Clearing this user's rows first means they are exactly this list in its new order.
        mIndicatorRepository.deleteAllData(userId)
        mIndicatorRepository.saveIndicator(list, userId)

        //存入趋势信息
        val infoList = list.map {

            // TreeMap sorts its keys, so each element serializes as {"select": ..., "type": ...}
            // in that key order.
            TreeMap<String, Any>().apply {
                put("type", it.typeName)
                put("select", it.isCheck)
            }
        }

        //存入趋势信息
        SystemConfigRepositoryImpl.saveValue(
            SystemConst.TARGET_TREND_SORT, Gson().toJson(infoList),
            userId, 1, 1, 0
        )

        // 保存趋势指标的自定义状态
        SyncUserConfigHelper.uploadUserConfig(context)


        // 向各端发指令，通知自定义指标的更改
        view?.apply {
            // 向Fragment发送广播，刷新UI
            LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(Intent("action_chart_indicator_change"))
            // Jsbridge，通知三方更新自定义的指标
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                Intent("com.dravanex.qnlus.action_jsbridge_event")
                    .putExtra("com.dravanex.qnlus.extra_jsbridge_event_name", "bridge_change_custom_trend_indicators")
            )
            // 另一端的 Jsbridge，通知其更新自定义的指标
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                Intent("com.dravanex.qntaste.action_jsbridge_event")
                    .putExtra(
                        "com.dravanex.qntaste.extra_jsbridge_event_name",
                        "bridge_change_custom_trend_indicators"
                    )
            )
        }
    }

}
