/*
 * Binds one row of a local-user list in a RecyclerView multi-type adapter: avatar, name, last
 * measurement time, and the weight, BMI and body-fat figures, each falling back to the "- -"
 * placeholder when there is no value. Tapping the row's areas opens a report, the measure flow,
 * the trend page or the user editor. Every area except the report area first calls
 * switchLocalUser, so the tapped user becomes UserManager's current user before the next screen
 * starts. An optional LocalUserListListener is told when the report area is tapped without a
 * usable measurement.
 */
package com.yolanda.health.qingniuplus.mine.adapter.together

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.mine.bean.LocalUserListBean
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.AutoBgImageView
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.weight.activity.WeightAndTrendActivity
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

/**
 * 描述 本地使用者列表
 */
class LocalUserListWidget(val mContext: Context) :
    ItemViewDelegate<LocalUserListBean> {
    /**
     * Null until setOnLocalUserListListener is called; the report click uses a safe call, so with
     * no listener set, tapping a row without data does nothing.
     */
    private var listener: LocalUserListListener? = null


    /**
     * Builds a fresh list on each call from the devices stored for the current user's mainUserId;
     * a null repository result yields an empty list, never null.
     */
    private fun getMBindDevices(): MutableList<DeviceInfoBean> {
        val mBindDevices = mutableListOf<DeviceInfoBean>()

        val curUser = UserManager.getCurUser()
        val mUserId = curUser.mainUserId
        ScaleRepositoryImpl.fetchDeviceList(mUserId)?.let {
            mBindDevices.addAll(it)
        }

        return mBindDevices
    }

    /**
     * Body fat is shown only when the user's age is at least 10 and the stored value is nonzero;
     * the age comes from the birthday in seconds, times 1000 for Date. For example, a 9-year-old
     * with bodyfat 21.3 still gets "- -". The caller must ensure measuredDataBean is present, as
     * convert does.
     */
    private fun initOtherFat(data: LocalUserListBean): String {
        var fat = "- -"
        val userInfoBean = data.userInfoBean
        val ageFlag = DateUtils.getAgePreciseDay(Date(userInfoBean.birthday * 1000)) >= 10
        if (ageFlag) {
            val measuredDataBean = data.measuredDataBean
            if (measuredDataBean.bodyfat != 0.0) {
                fat = NumberUtils.getOnePrecision(measuredDataBean.bodyfat).toString()
            }
        }
        return fat
    }

    /**
     * Zero counts as not measured, so a BMI of 0.0 shows "- -", while 22.37 goes through
     * NumberUtils.getOnePrecision to a one-decimal string.
     */
    private fun initOtherVaule(value: Double): String {
        var valudStr = "- -"
        if (value != 0.0) {
            valudStr = NumberUtils.getOnePrecision(value).toString()
        }
        return valudStr
    }

    /**
     * Zero weight gives the placeholder; any other value is formatted by UnitUtils in the app's
     * weight unit, so the string is not necessarily in kilograms.
     */
    fun initWeight(weight: Double): String {
        var weightStr = "- -"
        if (weight != 0.0) {
            weightStr = UnitUtils.getWeightShow(weight)
        }
        return weightStr
    }

    fun setOnLocalUserListListener(listener: LocalUserListListener) {
        this.listener = listener
    }

    interface LocalUserListListener {
        fun onEnterReportHint()
    }

    /**
     * A null bean is ignored; otherwise UserManager switches to the bean's userId.
     */
    fun switchLocalUser(userInfoBean: UserInfoBean?) {
        userInfoBean?.let {
            UserManager.switchLocalUser(it.userId)
        }
    }

    /**
     * Runs on every bind, including for recycled holders, so each view's text and click listener
     * is set again here; the click lambdas capture this row's bean.
     */
    override fun convert(
        holder: ViewHolder,
        bean: LocalUserListBean,
        position: Int
    ) {
        val itemAvatar = holder.getView<CircleImageView>(R.id.item_avatar_iv)
        val userInfoBean = bean.userInfoBean
        val avatar = if (userInfoBean.avatar != null) userInfoBean.avatar else ""
        UserUtils.initCommonUserAvatar(
            mContext,
            avatar,
            itemAvatar,
            userInfoBean.gender
        )

        val itemName = holder.getView<TextView>(R.id.item_name_tv)
        itemName.text = userInfoBean.nickName

        val itemMeasureTime = holder.getView<TextView>(R.id.item_measure_time_tv)
        // Time stays empty when there is no measurement, which also clears text left over from a
        // recycled row.
        var time = ""
        if (bean.measuredDataBean != null) {
            time = DateUtils.convertShortTip(Date(bean.measuredDataBean.timestamp * 1000))
        }
        itemMeasureTime.text = time

        val itemWeight = holder.getView<TextView>(R.id.item_weight_tv)
        val itemBmi = holder.getView<TextView>(R.id.item_bmi_tv)
        val itemFatRate = holder.getView<TextView>(R.id.item_fat_rate_tv)

        val enterReportData = holder.getView<LinearLayout>(R.id.enter_report_data)

        // "- -" is the shared placeholder, and it is compared below to choose between plain text
        // and a number-plus-unit span. The helpers must therefore return exactly this string when
        // there is no value.
        var weight = "- -"
        var bmi = "- -"
        var fat = "- -"

        if (bean.measuredDataBean != null) {
            weight = initWeight(bean.measuredDataBean.weight)
        }
        if (bean.measuredDataBean != null) {
            bmi = initOtherVaule(bean.measuredDataBean.bmi)
        }
        if (bean.measuredDataBean != null) {
            fat = initOtherFat(bean)
        }

        if (weight == "- -") {
            itemWeight.text = weight
        } else {
            // The number is drawn at size 21 and the unit at 11; body fat is handled the same way
            // below, e.g. "23.5" followed by "%".
            itemWeight.text = QNSpanUtils.scaleStrAndUnit(weight, UnitUtils.getWeightUnit(), 21, 11)
        }
        itemBmi.text = bmi
        if (fat == "- -") {
            itemFatRate.text = fat
        } else {
            itemFatRate.text = QNSpanUtils.scaleStrAndUnit(fat, "%", 21, 11)
        }

        val itemScale = holder.getView<AutoBgImageView>(R.id.item_scale_Iv)
        val itemChart = holder.getView<AutoBgImageView>(R.id.item_chart_Iv)
        val itemEdit = holder.getView<AutoBgImageView>(R.id.item_edit_Iv)

        val itemScaleRly = holder.getView<RelativeLayout>(R.id.item_scale_Rly)
        val itemChartRly = holder.getView<RelativeLayout>(R.id.item_chart_Rly)
        val itemEditRly = holder.getView<RelativeLayout>(R.id.item_edit_Rly)
        // All three action icons share one tint, and a gender of 0 switches it to the second
        // color.
        var argb = Color.argb(255, 56, 189, 240)
        if (userInfoBean.gender == 0) {
            argb = Color.argb(255, 255, 150, 164)
        }
        itemScale.background = GradientDrawableUtils.getColorDrawable(mContext, argb, R.drawable.user_icon_measure)
        itemChart.background = GradientDrawableUtils.getColorDrawable(mContext, argb, R.drawable.user_icon_chart)
        itemEdit.background = GradientDrawableUtils.getColorDrawable(mContext, argb, R.drawable.user_icon_edit)

        enterReportData.setOnClickListener {
            // A report opens only for a measurement with a positive weight; otherwise the listener
            // is asked to show its hint.
            if (bean.measuredDataBean != null && bean.measuredDataBean.weight > 0) {
                val userId = bean.measuredDataBean.userId
                val timestamp = bean.measuredDataBean.timestamp
                val mac = bean.measuredDataBean.mac
                val leftArmFatFlag = bean.measuredDataBean.bodyfatLeftArm != 0.0
                val leftArmFatCheck = bean.measuredDataBean.bodyfatLeftArm != 0.0
                // This age comes from the birthday stored on the measurement, not on the user
                // bean, and the threshold is 18 rather than the 10 used for the body-fat figure.
                val ageFlag = DateUtils.getAgePreciseDay(Date(bean.measuredDataBean.birthday * 1000)) >= 18
                // Nonzero left-arm body fat plus an age of at least 18 selects the HTML report;
                // user_id=5 and timestamp=123 give
                // "/eight_electrodes_report.html?user_id=5&timestamp=123". Any other case opens
                // the BMI report activity for the same user and timestamp.
                if (leftArmFatFlag && leftArmFatCheck && ageFlag) {
                    val params =
                        "/eight_electrodes_report.html?user_id=" + userId + "&timestamp=" + timestamp
                    mContext.startActivity(
                        Html5Activity.getCallIntent(
                            mContext,
                            params,
                            false
                        )
                    )
                } else {
                    mContext.startActivity(UserBodyMassIndexReportActivity.getCallIntent(mContext, userId, timestamp))
                }
            } else {
                listener?.onEnterReportHint()
            }
        }

        itemScaleRly.setOnClickListener {
            // With no bound devices, a long toast asks the user to bind a device first, and no
            // user switch happens.
            if (getMBindDevices().isNotEmpty()) {
                switchLocalUser(bean.userInfoBean)
                // keep devices of product category 12 or 14
                var result = getMBindDevices().filter {
                    it.devicesBean.productCategory == 12 ||
                            it.devicesBean.productCategory == 14
                }

                // Among the filtered scales, target is the first one whose scale-user record for
                // the current user is missing or has index 0 or -1. If such a scale exists and
                // there is no network, a short toast is shown and the measure screen does not
                // open. In every other case the measure tips screen opens.
                if (result.isNotEmpty()) {
                    val target = result.find {
                        // Read after switchLocalUser above, so the lookup uses the tapped row's
                        // user.
                        val userId = com.yolanda.health.qingniuplus.util.user.UserManager.getCurUser().userId
                        val mac = (it.bindsBean.mac)
                        val info = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
                        (info == null || info.index == 0 || info.index == -1)
                    }
                    if (target != null && !NetworkUtils.hasNetwork(mContext)) {
                        val msg =   mContext.resources.getString(R.string.network_exceptional)
                        ToastUtils.showMsg(msg, Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                    mContext.startActivity(MeasureTipsActivity.getCallIntent(mContext))
                } else {
                    mContext.startActivity(MeasureTipsActivity.getCallIntent(mContext))
                }
            } else {
                ToastUtils.showMsg("请到 [我的]->[智能体脂秤]->[添加设备]中绑定设备后再进行测量", Toast.LENGTH_LONG)
            }
        }

        itemChartRly.setOnClickListener {
            switchLocalUser(bean.userInfoBean)
            // Sync starts before the trend page opens, called with 0 and the row's user id.
            SyncMeasureDataHelper.startSyn(mContext,0, bean.userInfoBean.userId)
            val params =
                "/weight_trend.html?user_id=" + bean.userInfoBean.userId
            mContext!!.startActivity(
                WeightAndTrendActivity.getCallIntent(
                    mContext,
                    params,
                    true
                )
            )
        }
        // The user is switched before UserEditActivity starts, and the editor is given true, the
        // row's user id and false.
        itemEditRly.setOnClickListener {
            switchLocalUser(bean.userInfoBean)
            mContext.startActivity(UserEditActivity.getCallIntent(mContext, true, bean.userInfoBean.userId, false))
        }

    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_add_use_scale_together
    }

    /**
     * Returns true for every item and position, so this delegate handles every row given to it.
     */
    override fun isForViewType(
        item: LocalUserListBean,
        position: Int
    ): Boolean {
        return true
    }


}
