/*
 * Connects a ChannelView to ChannelModel and the plugin repository for the apply list. It
 * implements ChannelContact's success and failure callbacks and hands itself to a lazily built
 * ChannelModel. A success with applies is converted, its update time stored and the plugins synced
 * for the user, and only then is the view told to reload. updateMyApplyData goes the other way,
 * turning per-user display flags into a default list for the model.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.bean.PluginBean
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ChannelContact
import com.yolanda.health.qingniuplus.measure.mvp.model.ChannelModel
import com.yolanda.health.qingniuplus.measure.mvp.view.ChannelView
import com.yolanda.health.qingniuplus.measure.transform.PluginTransform
import com.yolanda.health.qingniuplus.util.db.repository.apply.PluginInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

import java.lang.ref.WeakReference
import java.util.ArrayList

class ChannelPresenterImpl(view: ChannelView) : BasePresenter<ChannelView>(view),
    ChannelContact {
    /**
     * Built on first use; it receives this presenter, which implements the ChannelContact
     * callbacks below.
     */
    private val mModel: ChannelModel by lazy {
        ChannelModel(this)
    }
    private val mPluginRepository: PluginInfoRepositoryImpl by lazy {
        PluginInfoRepositoryImpl()
    }

    /**
     * Exposes the base class's weak view reference, so holding the presenter does not keep the
     * view alive.
     */
    override fun getMViewRef(): WeakReference<ChannelView> = viewRef

    /**
     * Asks the view to load its data without any fetch or sync; the same callback follows a
     * successful sync.
     */
    fun initChannelData() {
        view?.onChannelDataReceive()
    }

    override fun onChannelDataSuccess(userId: String, bean: PluginBean) {
        // An empty applies list leaves the stored update time and plugins untouched and does not
        // notify the view.
        if (bean.applies.isEmpty()) return
        val pluginList = PluginTransform.pluginToPluginMapperList(bean)
        // Saves the server's last update time and syncs the converted list, and only then notifies
        // the view so it reads synced data.
        SystemConfigRepositoryImpl.saveValue(
            "MeasureConstsp_key_apply_last_updated_at",
            bean.lastUpdatedAt
        )
        mPluginRepository.syncPluginFromServer(userId, pluginList)
        view?.onChannelDataReceive()
    }

    override fun onChannelDataFailure(message: String?) {
        view?.onChannelDataFailure(message)
    }

    fun updateHealthDataCard(mode: Int, healthData: String) {
        mModel.updateHealthDataCard(mode, healthData)
    }

    fun updateMyApplyData(
        applyNames: String?,
        mineList: ArrayList<PluginMapperBean>,
        userId: String
    ) {
        // Each flag below is read per user and counts as on when unset; names are added in this
        // fixed order.
        val list: MutableList<String> = ArrayList()
        if (SystemConfigRepositoryImpl.getBooleanValue(
                "item_family",
                true,
                userId
            )
        ) {
            list.add("family_members")
        }
        if (SystemConfigRepositoryImpl.getBooleanValue(
                "item_product_promotion",
                true,
                userId
            )
        ) {
            list.add("product_promotion")
        }
        if (SystemConfigRepositoryImpl.getBooleanValue(
                "item_health_data",
                true,
                userId
            )
        ) {
            list.add("health_data")
        }

        if (SystemConfigRepositoryImpl.getBooleanValue(
                "item_sport_heart",
                true,
                userId
            )
        ) {
            list.add("sport_heart_rate")
        }
        if (SystemConfigRepositoryImpl.getBooleanValue(
                "item_health_weekly",
                true,
                userId
            )
        ) {
            list.add("health_weekly")
        }

        //体重目标用户自己
        if (SystemConfigRepositoryImpl.getBooleanValue(
                "item_weight_target",
                true,
                userId
            )
        ) {
            list.add("user_goal")
        }

        // Example: with only item_health_data off, this gives
        // family_members;product_promotion;sport_heart_rate;health_weekly;user_goal.
        val localDefaultApplies = list.joinToString(separator = ";")
        mModel.updateApplyData(
            applyNames,
            mineList,
            userId,
            localDefaultApplies
        )
    }

    /**
     * Reports an apply update as done straight to the view, without going through the model.
     */
    fun closeView() {
        view?.onUpdateApplySuccess()
    }
}
