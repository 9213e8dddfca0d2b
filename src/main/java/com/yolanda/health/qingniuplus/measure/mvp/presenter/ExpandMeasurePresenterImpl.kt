/*
 * Builds the summary for the expanded measurement area and handles its two taps. convertData reads
 * the master user's measurement records and bound scales. It picks a guide tip and the display
 * values from the first record, or falls back to the user's profile, then passes one
 * ExpandMeasureBean to the view through onExpandMeasureLayout. onClickToMeasure and
 * onHealthAssessmentClick query the same repositories to choose which screen to start, and
 * getByBMI turns a BMI into the body-shape codes used as a fallback. No state is kept between
 * calls, so each method reads the data again.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandMeasureBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandMeasureView
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.bean.ReportData
import com.yolanda.health.qingniuplus.report.bean.ReportItemData
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyEmptyReportActivity
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import java.util.Date

class ExpandMeasurePresenterImpl(mView: ExpandMeasureView) : BasePresenter<ExpandMeasureView>(mView) {

    val TAG = ExpandMeasurePresenterImpl::class.java.simpleName

    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * Each display field starts at a default ("0.0", a null list, false) and is overwritten only
     * in the branches that have a record, so the bean is always fully filled; it reaches the view
     * only when getView() is non-null.
     */
    fun convertData(context: Context) {
        val user: UserInfoBean = UserManager.getMasterUser()
        //测量历史数据
        val measureData = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(user.mainUserId)
        //绑定的设备
        val deviceList = ScaleRepositoryImpl.fetchDeviceList(user.mainUserId)
        // Only the unit label is chosen here; the weight value itself is formatted later by
        // UnitUtils.getWeightShow.
        val unitName: String = if (UnitUtils.isUnitKg()) context.getString(R.string.measure_weight_kg) else context.getString(R.string.measure_weight_g)
        val addDeviceHint = context.getString(R.string.guide_add_device)
        var tip: String = addDeviceHint
        var measureWeight = "0.0"
        var measureBodyFat = "0.0"
        var measureTime: String

        var measureScore = "0.0"
        var list:List<ReportItemData>? = null

        var eightMeasure = false
        var exceptionUser = false
        var showScore: Boolean
        var bodyShape: Int = 0
        var height: Double
        var preciseMeasureTime: String? = ""
        //没有设备没有测量数据
        if (deviceList.isEmpty() && measureData.isEmpty()) {
            measureTime = ""
            tip = context.getString(R.string.guide_add_device)
            height = UserManager.getMasterUser().height
            bodyShape = getByBMI(UserManager.getMasterUser().weight.div(UserManager.getMasterUser().height.times(UserManager.getMasterUser().height)).times(10000))
            //显示评分
            showScore = true
        } else{
            // Holds the record whose values are shown; it stays null only when devices exist but
            // no records do.
            var lastMeasuredBean: ScaleMeasuredDataBean? = null
            //没有设备有测量数据
            if (deviceList.isEmpty()) {
                if (measureData.isNotEmpty()) {
                    lastMeasuredBean = measureData[0]
                }
                tip = context.getString(R.string.guide_add_device)
            } else {
                //有设备没有测量数据
                if (measureData.isNullOrEmpty()) {
                    tip = context.getString(R.string.guide_measure)
                }else{
                    //有设备又有测量数据
                    lastMeasuredBean = measureData[0]
                    // Tip priority when there are both devices and records: manual entry first,
                    // then algorithmType 1 gives the daily tip, then a zero body fat gives the
                    // no-body-fat tip, and otherwise the daily tip.
                    if (lastMeasuredBean!!.scaleName == "MANUALINPUT") {
                        tip = context.getString(R.string.guide_manual)
                    }else{
                        if (lastMeasuredBean!!.algorithmType == 1) {
                            tip = context.getString(R.string.guide_daily)
                        }else{
                            tip = if (lastMeasuredBean!!.bodyfat == 0.0) {
                                context.getString(R.string.guide_no_bodyfat)
                            }else{
                                context.getString(R.string.guide_daily)
                            }
                        }
                    }
                }
            }

            if (lastMeasuredBean != null){
                list = ReportData().buildReportData(lastMeasuredBean, context, true, true).list
                val score = lastMeasuredBean!!.score
                val bodyfat = lastMeasuredBean!!.bodyfat
                height = lastMeasuredBean!!.height
                // Timestamps are stored in seconds and multiplied by 1000 because Date expects
                // milliseconds; the short tip and the precise time describe the same instant.
                measureTime = DateUtils.convertShortTip(Date(lastMeasuredBean!!.timestamp.times(1000)))
                preciseMeasureTime = DateUtils
                    .dateToString(Date(lastMeasuredBean.timestamp * 1000L), DateUtils.FORMAT_TIME_SHORT)

                // A zero score or zero body fat is treated as absent and shown as "--"; any other
                // value is formatted with precision 1 by NumberUtils.getPrecisionShow.
                measureScore = if (score == 0.0) "--" else NumberUtils.getPrecisionShow(score, 1)
                measureBodyFat = if (bodyfat == 0.0) "--" else NumberUtils.getPrecisionShow(bodyfat, 1)
                measureWeight = UnitUtils.getWeightShow(lastMeasuredBean!!.weight)
                // This is the same non-zero left-arm body fat test that onHealthAssessmentClick
                // uses to choose the eight-electrode report.
                eightMeasure = (lastMeasuredBean!!.bodyfatLeftArm != 0.0)
                exceptionUser = lastMeasuredBean!!.isPregnant
                // Manual entries and records whose stored bodyShape is 0 fall back to getByBMI on
                // the stored BMI; any other stored shape is used as is.
                bodyShape = if (lastMeasuredBean!!.scaleName == "MANUALINPUT") {
                    getByBMI(lastMeasuredBean!!.bmi)
                }else{
                    if (lastMeasuredBean!!.bodyShape == 0) {
                        getByBMI(lastMeasuredBean!!.bmi)
                    }else{
                        lastMeasuredBean!!.bodyShape
                    }
                }
                // Reads one bit of the parameter bitmask by shifting right by
                // ReportCalc.TYPE_SCORE and masking with 1; e.g. parameter 0b100 with a shift of 2
                // yields 1, so the score is shown.
                showScore = ((lastMeasuredBean!!.parameter shr ReportCalc.TYPE_SCORE and 1L).toInt() == 1)


            }else{
                // Devices are bound but there are no records, so this uses the same profile-based
                // fallback as the empty case, with score display on.
                height = UserManager.getMasterUser().height
                bodyShape = getByBMI(UserManager.getMasterUser().weight.div(UserManager.getMasterUser().height.times(UserManager.getMasterUser().height)).times(10000))
                measureTime = ""
                //显示评分
                showScore = true
            }

        }

        // The goal comes from the current user, who may differ from the master user whose records
        // filled the fields above.
        val curUser = UserManager.getCurUser()
        val curUserInfo = UserInfoRepositoryImpl().getUserInfoByUserId(curUser.userId)
        // The stored goal is doubled when the unit is not kg, e.g. 60.0 becomes 120.0; goalString
        // becomes "value|unit", such as "60.0|kg", or stays empty when the goal is zero or
        // negative.
        val goal: Double =  if (UnitUtils.isUnitKg()) curUserInfo.weightGoal else curUserInfo.weightGoal.times(2)
        val curUnit = if (UnitUtils.isUnitKg())  "kg" else "斤"
        val goalValue = if ((goal > 0)) "$goal|$curUnit" else ""

        val expandMeasureBean = ExpandMeasureBean()
        expandMeasureBean.measureBodyFat = measureBodyFat
        expandMeasureBean.measureScore = measureScore
        expandMeasureBean.measureTime = measureTime
        expandMeasureBean.measureWeight = measureWeight
        expandMeasureBean.measureWeightDesc = unitName
        expandMeasureBean.tip = tip

        expandMeasureBean.list = list
        expandMeasureBean.isEightMeasure = eightMeasure
        expandMeasureBean.isPregnant = exceptionUser
        expandMeasureBean.bodyShape = bodyShape
        expandMeasureBean.goalString = goalValue
        expandMeasureBean.preciseMeasureTime = preciseMeasureTime
        expandMeasureBean.isNeedShowScore = showScore
        expandMeasureBean.height = height
        getView()?.onExpandMeasureLayout(expandMeasureBean)
    }

    /*
     * 点击测量
     * **/
    fun onClickToMeasure(context: Context) {
        // After logging the tap event, this starts the measure tips screen if any scale is bound;
        // otherwise it shows a dialog whose positive button opens the H5 device page filtered to
        // scales and whose cancel does nothing.
        ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_top")
        val user = UserManager.getMasterUser()
        val allMeasureDataWithUserId = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(user.userId)

        //判断有没有设备
        val deviceInfoList : List<DeviceInfoBean?> = ScaleRepositoryImpl.fetchDeviceList(user.userId)

        if (deviceInfoList.isEmpty()){
            SimpleMessageDialog.Builder(context).setTitle(context.getString(R.string.tips))
                    .setMessage(context.getString(R.string.add_scale_device_tips))
                    .setNegative(context.getString(R.string.cancel), null)
                    .setPositive(context.getString(R.string.go_add), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            context.startActivity(Html5Activity.getCallIntent(context, "/mine_devices.html?type=scale"))
                        }

                    }).build().show()
        }else{
            context.startActivity(MeasureTipsActivity.getCallIntent(context))
        }
    }

    /*
     * 点击试试八电级点
     * **/
    fun onHealthAssessmentClick(context: Context){
        // With no records this opens the empty report; otherwise it uses the first record and
        // decides between the H5 eight-electrode report and the native BMI report for that user
        // and timestamp.
        val user = UserManager.getMasterUser()
        val measureData = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(user.userId)

        //没有测过体重，去测量
        if (measureData.isNullOrEmpty()){
            context.startActivity(UserBodyEmptyReportActivity.getCallIntent(context))
        }else{
            // 八电极数据且已满18岁时查看八电极报告，否则查看BMI报告
            val measuringBean = measureData[0]
            val isEightMeasure = measuringBean.bodyfatLeftArm != 0.0
            val isAlgorithmIsEight = measuringBean.bodyfatLeftArm != 0.0
            // The birthday is stored in seconds, like the timestamp, and scaled to milliseconds;
            // an age of at least 18 is required for the eight-electrode report.
            val age = DateUtils.getAgePreciseDay(Date(measuringBean.birthday * 1000L))
            val isAdult = age >= 18
            QNLogUtils.logAndWrite(TAG, "onClickMeasureTip -> $measuringBean")

            //跳转Html5报告
            if (isEightMeasure && isAlgorithmIsEight && isAdult) {
                // The report page gets the user id and the raw seconds timestamp as query
                // parameters.
                val url = "/eight_electrodes_report.html?user_id=" + measuringBean.userId + "&timestamp=" + measuringBean.timestamp
                context.startActivity(Html5Activity.getCallIntent(context, url, false))
            } else {
                //跳转BMI报告
                context.startActivity(UserBodyMassIndexReportActivity.getCallIntent(context, measuringBean.userId,
                        measuringBean.timestamp))
            }
        }
    }

    /**
     * The ranges are half-open, so 18.5 maps to 4, 25 to 7 and 30 to 6; zero, negative or NaN
     * input matches no branch and returns 0.
     */
    fun getByBMI(bmi: Double): Int {
        var bodyShape = 0
        if (bmi > 0 && bmi < 18.5) { //消瘦型
            bodyShape = 3
        } else if (bmi >= 18.5 && bmi < 25) { //标准型
            bodyShape = 4
        } else if (bmi >= 25 && bmi < 30) { //偏胖型
            bodyShape = 7
        } else if (bmi >= 30) { //肥胖型
            bodyShape = 6
        }
        return bodyShape
    }


}
