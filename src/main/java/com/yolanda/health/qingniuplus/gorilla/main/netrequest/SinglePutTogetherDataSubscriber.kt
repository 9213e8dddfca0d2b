/*
 * Handles the home page's aggregated response, which bundles results from several endpoints in one
 * list. Each successful entry with data is routed by its endpoint path to a branch that parses
 * that entry's JSON into its own bean and applies it: storing indicator purchase info, updating
 * the unknown-measurement badge, saving the VIP state and broadcasting it, or deciding on relation
 * dialogs and the feedback marker. Entries are handled in list order, and unmatched or failed ones
 * are skipped silently. The activity passed in is needed only for the relation dialogs; with null
 * those dialogs are skipped.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.bean.OnAggregatedDataBean
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.mine.bean.LastestRelationApplicationBean
import com.yolanda.health.qingniuplus.mine.bean.OnCheckMemberRecordBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * @desc:  首页数据聚合接口
 */
class SinglePutTogetherDataSubscriber(val needSyncIndicatorParameters: Boolean, val activity: Activity?) : DefaultSingleSubscriber<OnAggregatedDataBean>() {
    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(bean: OnAggregatedDataBean) {
        // A null list does nothing.
        bean.outStreams?.let { list ->
            for (result in list) {
                // Failed entries and entries without data are ignored, so their stored state is
                // left untouched.
                if (result.isSucc && null != result.data) {
                    // A null endpoint becomes an empty string, which matches no branch and is
                    // skipped.
                    when(result.endpoint ?: "") {
                        "/parameters/list_parameter" -> {
                            if (needSyncIndicatorParameters) {
                                // The sync-needed flag is cleared as soon as a successful
                                // parameter result arrives, before the data is parsed.
                                SystemConfigRepositoryImpl.saveValue("key_need_sync_user_buy_indicator_parameters_info", false)
                            }
                            // The data is turned back into a JSON string and parsed into the bean
                            // for this endpoint.
                            val parametersBean = JsonUtils.jsonToBean(result.data.toString(), OnParametersBean::class.java)
                            QNLogUtils.logAndWrite(SinglePutTogetherDataSubscriber::class.java.name, "获取指标购买信息成功-----$parametersBean")
                            // An empty parameter list keeps whatever value was stored before
                            // instead of overwriting it.
                            if (parametersBean.parameters.isNotEmpty()) {
                                SystemConfigRepositoryImpl.saveValue("key_user_buy_indicator_parameters_info", DataDecoderUtils.toJson(parametersBean))
                            }
                        }

                        "/versions/check_new_version" -> {

                        }

                        "/unknown_measurements/check_new" -> {
                            val onUnknownMeasureDataBean = JsonUtils.jsonToBean(result.data.toString(), OnUnknownMeasureDataBean::class.java)
                            // Only a flag of exactly 1 shows the count; any other value resets the
                            // badge to zero.
                            if (onUnknownMeasureDataBean.newFlag == 1) {
                                HomePageTitleBarManager.changeUnkownMeasureDataCount(onUnknownMeasureDataBean.unknownMeasurementsNumber)
                            } else {
                                HomePageTitleBarManager.changeUnkownMeasureDataCount(0)
                            }
                        }

                        "/member_centers/check_member_record" -> {
                            val bean = JsonUtils.jsonToBean(result.data.toString(), OnCheckMemberRecordBean::class.java)
                            // The parse result is null-checked, so an unparsable body saves
                            // nothing and sends no broadcast.
                            bean?.let {
                                // 0：无会员记录，1：会员有效，2：会员已过期
                                val left = it.memberRecord?.expireEndAt?.let { startTime ->
                                    if (startTime.toLong() > 0) {
                                        // The expiry is compared in milliseconds after multiplying
                                        // by 1000; for example an expiry of 1700000000 becomes
                                        // 1700000000000, and a current time at or below that gives
                                        // 1, otherwise 2.
                                        if (System.currentTimeMillis() <= startTime.toLong() * 1000) 1 else 2
                                    } else {
                                        // A non-positive expiry, like a missing record or missing
                                        // expiry, yields 0.
                                        0
                                    }
                                } ?: 0

                                // The flag is stored per master user, and the theme check and
                                // broadcast run after the save so listeners read the new value.
                                SystemConfigRepositoryImpl.saveValue("key_vip_flag", left, UserManager.masterUser.userId)
                                HomePageNetRequest.checkIfNeedChangeToDefaultTheme()
                                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).
                                sendBroadcast(Intent("broadcast_update_vip_flag"))
                            }
                        }

                        "/relation_applications/get_lastest_relation_application" -> {
                            val bean = JsonUtils.jsonToBean(result.data.toString(), LastestRelationApplicationBean::class.java)
                            // The home page counts as visible only when the top activity is the
                            // main activity and its current tab is home; a cleared weak reference
                            // reads as not on the home page.
                            var isOnHomePage = false
                            if (QNUtils.getInstance().topActivityWeakRef.get() is MainComposeActivity &&
                                MainComposeActivity.curPage == NavigationItem.HOME) {
                                isOnHomePage = true
                            }
                            //检查是否需要显示关联邀请dialog
                            if (activity != null && bean.relationRecivedPopups.relationApplicationId != null) {
                                // Runs only with a non-null activity and a received-application
                                // id, passing the home-page state along with that id.
                                HomePageDialogManager.checkIsNeedShowAssociationDialog(
                                    activity,
                                    isNeedShowApplyDialog = true,
                                    relationApplicationId = bean.relationRecivedPopups.relationApplicationId,
                                    isHomeFragmentShow = isOnHomePage
                                )
                            }
                            //检查是否需要显示关联同意dialog
                            if (activity != null && bean.relationCreatedPopups.relationApplicationId != null) {
                                // Checked independently of the previous dialog, so both checks can
                                // run for the same response.
                                HomePageDialogManager.checkIsNeedShowAssociationDialog(
                                    activity,
                                    isNeedShowAssociationDialog = true,
                                    associatedThroughId = bean.relationCreatedPopups.relationApplicationId,
                                    relationUserId = bean.relationCreatedPopups.relationUserId,
                                    isHomeFragmentShow = isOnHomePage
                                )
                            }

                            //是否有意见反馈消息
                            NavigationBarManager.viewModel?.changeIsHasFeedbackMessage(bean.readFlag)
                        }
                    }
                }
            }
        }
    }


}
