/*
 * Supplies the sport heart-rate card. It loads the master user's heart-rate records for the view,
 * formats a recommended rate range together with advice, checks whether any bound scale reports
 * heart rate, and routes the card tap. mainUserId is resolved lazily on first use and then reused,
 * so a later change of master user is not seen by this instance. Results go to the view through
 * onSportHeartState and onShowSportHeartView.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.text.TextUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandSportHeartView
import com.yolanda.health.qingniuplus.measure.ui.activity.SportHeartDescActivity
import com.yolanda.health.qingniuplus.measure.util.SportHeartCalcUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils

/**
 *
 * 运动心率业务处理
 */
class ExpandSportHeartPresenterImpl(mView: ExpandSportHeartView) : BasePresenter<ExpandSportHeartView>(mView) {

    private val mainUserId: String by lazy { UserManager.getMasterUser().userId }

    /*
    * 获取运动心率
    * **/
    fun convertExpandReportData() {
        val fetchSportHeartMeasureList: List<SportHeartBean?> = SportHeartRepositoryImpl.fetchSportHeartMeasureList(mainUserId)

        val sportHeartBeanList : MutableList<SportHeartBean> = ArrayList()

        // Keeps only records with a non-empty sportHeartId, and the !! requires every fetched
        // element to be non-null; an empty result still reaches the view as an empty list.
        for (data in fetchSportHeartMeasureList){
            if (!TextUtils.isEmpty(data!!.sportHeartId)){
                sportHeartBeanList.add(data)
            }
        }

        getView()?.onSportHeartState(sportHeartBeanList)
    }

    /*
   * 运动心率
   * **/
    fun dealWithSportHeart(context: Context, bean: SportHeartBean){
        //推荐的心率范围
        val sportHearMinRate: Int = SportHeartCalcUtils.getMinSportHeartRate(bean.bodyShape, bean.birthday, bean.heartRate)
        val sportHearMaxRate: Int = SportHeartCalcUtils.getMaxSportHeartRate(bean.bodyShape, bean.birthday, bean.heartRate)
        //推荐的运动建议
        val sportHeartRateAdvice: String? = SportHeartCalcUtils.getSportHeartRateAdvice(context, bean.bodyShape)
        // Min and max are joined into a range such as "110-150", and only that substring is
        // colored with color2 inside "110-150次/分钟"; a null advice is passed on as an empty string.
        val rateRange = "$sportHearMinRate-$sportHearMaxRate"
        val spannableString = QNSpanUtils.colorSpan("${rateRange}次/分钟",
                arrayOf(rateRange), context.resources.getColor(R.color.color2),21)

        getView()?.onShowSportHeartView(sportHeartRateAdvice ?: "", spannableString)

    }

    /*
    *   用户的所有主账号下的有心率秤绑定
    * **/
    fun hasHeartRateScale(): Boolean {
        val fetchDeviceList : List<DeviceInfoBean> = ScaleRepositoryImpl.fetchDeviceList(UserManager.getMasterUser().mainUserId, 0)
        // Returns true when at least one bound device has heartRateFlag 1; an empty device list
        // returns false.
        return fetchDeviceList.filter {  it.bindsBean.heartRateFlag == 1}.isNotEmpty()
    }

    fun onSportHeartRateClick(context: Context, isSportHeartMeasure: Boolean) {
        ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_sport_heart_rate")
        // The scale is disconnected before leaving; a heart-rate measurement then opens the native
        // description screen, and otherwise the H5 page is opened for mainUserId.
        ScaleUtils.disconnectScale(context)
        val url: String?
        if (isSportHeartMeasure) {
            context.startActivity(SportHeartDescActivity.getCallIntent(context))
        } else {
            url = "/sport_heart_rate.html?user_id=$mainUserId"
            context.startActivity(Html5Activity.getCallIntent(context, url, true))
        }
    }

}
