/*
 * Handles taps on the health home channel panel. A uri that starts with "qnplus" is treated as an
 * app route: for two user-list routes the scale is disconnected and an analytics event is logged,
 * then an Intent carrying only that uri as data is started. Any other uri is treated as an H5 page
 * path: matchUrl rewrites it with user id parameters and a login flag, and the result opens in
 * Html5Activity. The listener also shows a toast when the panel is full and opens ChannelActivity
 * from the edit button.
 */
package com.yolanda.health.qingniuplus.measure.listener

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.measure.adapter.channel.ChannelAdapter
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.ui.activity.ChannelActivity
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

/**
 * The given Context is used to start every activity, so it must be able to start activities.
 */
class OnChannelItemClickListener(val context: Context) : ChannelAdapter.ChannelItemClickListener {

    /**
     * The custom getter queries the repository again on every read, using the current user's
     * mainUserId. It is read only when building the height chart URL.
     */
    private val mDeviceList: List<BindHeightDeviceListBean>
        get() = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.getCurUser().mainUserId)


    /**
     * Returns a map with exactly one entry, from the final page URL to whether that page needs
     * login. For example, "/manual_input_measure.html" becomes
     * "/manual_input_measure.html?user_id=" plus the master user's userId, with false.
     */
    private fun matchUrl(uri: String): HashMap<String, Boolean> {
        QNLoggerUtils.d("matchUrl", uri)
        // unknown paths are opened unchanged
        var url: String = uri
        var needLogin = false
        val hashMap = HashMap<String, Boolean>()
        when (uri) {
            "/body_dimension_record.html" -> {
                needLogin = false
                // This branch alone takes the current user's mainUserId; the other branches use
                // the master user's userId.
                url = "/body_dimension_record.html?user_id=" + UserManager.getCurUser().mainUserId
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_body_size_record")
            }
            "/data_compare_select.html" -> {
                needLogin = false
                url = "/data_compare_select.html?user_id=" + UserManager.getMasterUser().userId
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_data_comparison")
            }
            "/height_chart.html" -> {
                needLogin = true
                // allow_measure is 0 when no bound height device is found and 1 otherwise. For
                // example, an empty device list gives "...&allow_measure=0".
                url = "/height_chart.html?user_id=" + UserManager.getMasterUser().userId + "&allow_measure=" + if (mDeviceList.isEmpty()) 0 else 1
                // This branch and the weight prediction branch log through
                // UMSLEnvelopeBuild.mContext rather than the listener's context.
                ThirdSdkUtil.mobclickAgentOnEvent(UMSLEnvelopeBuild.mContext, "shouye_shengaojilu")
            }
            "/manual_input_measure.html" -> {
                needLogin = false
                url = "/manual_input_measure.html?user_id=" + UserManager.getMasterUser().userId
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_manual_record")
            }
            "/synchronize_historical_data.html" -> {
                needLogin = false
                url = "/synchronize_historical_data.html?user_id=" + UserManager.getMasterUser().userId
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_synchronous_data")
            }
            "/weight_prediction_before.html" -> {
                needLogin = true
                url = "/weight_prediction_before.html?user_id=" + UserManager.getMasterUser().userId
                ThirdSdkUtil.mobclickAgentOnEvent(UMSLEnvelopeBuild.mContext, "health_home_weight_prediction")
            }
            "/year_report_2019.html" -> {
                needLogin = true
                url = "/year_report_2019.html?user_id=" + UserManager.getMasterUser().userId
            }
        }
        // Any path not listed above keeps its original text and needLogin stays false.
        hashMap[url] = needLogin
        return hashMap
    }


    /**
     * Side effects only, with no return value; a qnplus uri not listed here triggers no disconnect
     * and no event.
     */
    private fun matchUrlForUmeng(uri: String) {
        QNLoggerUtils.d("matchUrlForUmeng", uri)
        when (uri) {
            "qnplus://user/list" -> {
                // The scale is disconnected here, before onChannelItemClick starts the route's
                // activity.
                ScaleUtils.disconnectScale(context)
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_use_together")
            }
            "qnplus://user/baby_list" -> {
                ScaleUtils.disconnectScale(context)
                ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_baby_mode")
            }
        }
    }

    /**
     * A null list or a null uri at that position does nothing; position must be a valid index into
     * list.
     */
    override fun onChannelItemClick(list: List<PluginMapperBean>?, position: Int) {
        val uri = list?.get(position)?.uri
        uri?.let {
            if (uri.startsWith("qnplus", ignoreCase = true)) {
                matchUrlForUmeng(uri)
                val intent = Intent()
                intent.data = Uri.parse(uri)
                context.startActivity(intent)
            } else {
                var url: String = ""
                var needLogin = false
                // matchUrl always returns exactly one entry, so this loop simply unpacks it and
                // url never stays empty.
                for ((key, value) in matchUrl(uri)) {
                    url = key
                    needLogin = value
                }
                context.startActivity(Html5Activity.getCallIntent(context, url, needLogin))
            }

        }
    }

    /**
     * Called by the adapter when no more channel items can be added; it shows a short toast from a
     * string resource.
     */
    override fun onChannelItemFull() {
        ToastUtils.showMsg(R.string.only_11_added, Toast.LENGTH_SHORT)
    }

    /**
     * The analytics event is logged before ChannelActivity opens.
     */
    override fun onEditItemClick() {
        ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_edit")
        context.startActivity(ChannelActivity.getCallIntent(context))
    }

}
