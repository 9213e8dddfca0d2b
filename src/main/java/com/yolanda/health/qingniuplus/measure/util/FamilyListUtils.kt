/*
 * Builds the family list for a main user by merging baby rows and adult rows into one list sorted
 * by creation time. It also picks a weighing mode for a user, starts baby weight or height
 * measurement, shows a no-device dialog when nothing is bound, and formats weight, height, body
 * fat and BMI as text. The two device lists are read again from their repositories on every access
 * and are scoped to the current user's mainUserId. babyMeasureWeight changes shared state
 * (MEASURE_TYPE and the current user) before it starts a screen.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.content.Context
import android.text.TextUtils
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.ui.activity.HeightMeasureActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.mine.bean.LocalBabyBean
import com.yolanda.health.qingniuplus.mine.bean.LocalUserListBean
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import java.util.ArrayList
import java.util.Date

/**
 *
 * 描述:家庭列表通用处理
 */
object FamilyListUtils {

    /**
     * Created on first use, then shared by every call on this object.
     */
    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * Not cached: each read queries the repository again. It uses the current user's mainUserId,
     * not any userId a caller passes in.
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() {
            val userId = UserManager.curUser.mainUserId
            return ScaleRepositoryImpl.fetchDeviceList(userId)
        }
    private val mHeightDeviceList: List<BindHeightDeviceListBean>
        get() {
            val userId = UserManager.curUser.mainUserId
            return HeightDeviceRepositoryImpl.fetchDeviceListInfo(userId)
        }

    fun fetchFamilyListBySort(userId: String): ArrayList<ExpandFamilyBean> {
        val familyMeasuredDataList = ArrayList<ExpandFamilyBean>()
        val userDBS = mUserInfoRepository.getAllLocalUserInfo(userId)
        // babies the baby list has fetched get a baby row (their detail is the growth record page)
        val babies = BabyUserInfoRepositoryImpl.getBabyUserInfoByMainId(userId).map { UserInfoTransform.transformToBabyUserInfoBean(it) }
        for (baby in babies) {
            familyMeasuredDataList.add(ExpandFamilyBean().apply {
                isBaby = true
                localBabyBean = LocalBabyBean().apply { babyUserInfoBean = baby }
                createAt = baby.createAt
            })
        }
        // Any stored user whose userId equals a baby's babyId is skipped, so that member appears
        // only once, as a baby row.
        for (userInfoBean in userDBS.filter { user -> babies.none { it.babyId == user.userId } }) {
            val localUserListBean = LocalUserListBean()
            // Fetches the latest measurement with a fixed set of flags. When the result is null,
            // measuredDataBean is left at its LocalUserListBean default.
            val measuredDataBean = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
                userInfoBean.userId, false, false, false, true, false
            )
            if (measuredDataBean != null) {
                localUserListBean.measuredDataBean = measuredDataBean
            }
            localUserListBean.userInfoBean = userInfoBean
            val expandFamilyBean = ExpandFamilyBean()
            expandFamilyBean.localUserListBean = localUserListBean
            expandFamilyBean.createAt = localUserListBean.userInfoBean.createdAt
            familyMeasuredDataList.add(expandFamilyBean)
        }
        // Sorting is skipped for zero or one entry. sortBy orders oldest first and is stable, so
        // entries with equal createAt keep their insertion order, babies before adults.
        if (familyMeasuredDataList.size > 1){
            familyMeasuredDataList.sortBy {
                it.createAt
            }
        }
        return familyMeasuredDataList
    }

    /**
     * Returns 1 for a non-baby user or the default case, 2 for newborn mode, and -1 when
     * weighingMode is -1 and the user is not under age 1.
     */
    fun getUserWeightMeasureType(userInfoBean: UserInfoBean): Int {
        if (!UserManager.isBabyUser(userInfoBean)) {
            return 1
        }
        // The birthday is in seconds and is multiplied by 1000 to give the milliseconds that Date
        // expects. A value below 1 always returns 2, whatever weighingMode holds.
        val babyMonth = DateUtils.getAgePreciseDay(Date(userInfoBean.birthday * 1000))
        val userWeight = userInfoBean.weight
        // An empty userId skips the query and counts as having no measurements.
        val measuredDataList = if (TextUtils.isEmpty(userInfoBean.userId)) {
            ArrayList()
        } else {
            MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(userInfoBean.userId)
        }
        if (babyMonth >= 1) {
            // With weight 0.0 and no records, a weighingMode of -1 stays -1 and any other mode
            // becomes 1. For example, mode 2 with weight 0.0 and an empty history returns 1. Once
            // there is a weight or a record, mode 2 returns 2.
            if (userWeight == 0.0 && measuredDataList.isEmpty()) {
                return if (userInfoBean.weighingMode == -1) {
                    -1
                } else {
                    1
                }
            } else {
                when (userInfoBean.weighingMode) {
                    -1 -> return -1
                    2 -> return 2//新生儿
                    else -> return 1
                }
            }
        } else {
            return 2//新生儿
        }
    }

    /** A baby is weighed on a bound scale as the current baby user, in baby mode (MEASURE_TYPE 1). */
    fun babyMeasureWeight(context: Context, bean: ExpandFamilyBean) {
        val babyId = bean.localBabyBean.babyUserInfoBean.babyId
        // With no bound scale, the dialog is shown and the method returns before MEASURE_TYPE or
        // the current user is changed.
        if (mBindDevices.isEmpty()) {
            showNoDeviceTip(context, babyId, false)
            return
        }
        // The measure type and the current user are both set before the activity starts. They stay
        // set after this call.
        MeasureDataManager.MEASURE_TYPE = MeasureDataManager.MEASURE_TYPE_BABY
        UserManager.switchBabyUser(babyId)
        context.startActivity(MeasureTipsActivity.getCallIntent(context))
    }

    /** A baby's height is measured on a bound height device, as an adult's is. */
    fun babyMeasureHeight(context: Context, bean: ExpandFamilyBean) {
        val babyId = bean.localBabyBean.babyUserInfoBean.babyId
        if (mHeightDeviceList.isEmpty()) {
            showNoDeviceTip(context, babyId)
            return
        }
        // The babyId goes straight into the intent, and the current user is not switched, unlike
        // in babyMeasureWeight.
        context.startActivity(HeightMeasureActivity.getCallIntent(context, babyId))
    }

    /** Older callers name the member and the device kind; the tip and its buttons are the same. */
    fun showNoDeviceTip(context: Context, userId: String, isHeightDevice: Boolean = true) =
        showNoDeviceTip(context) {}

    /**
     * The title, message and button labels come from string resources. Both buttons run the same
     * callback, so the caller cannot tell "go add" from "cancel".
     */
    fun showNoDeviceTip(context: Context, callback: () -> Unit) {
        val mtips = context.resources.getString(R.string.add_scale_device_tips)
        QNDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.tip))
            .setMsg(mtips)
            .setPositiveButton(
                context.resources.getString(R.string.go_add),
                {
                    callback()
                }, R.color.MB
            )
            .setNegativeButton(context.resources.getString(R.string.cancel),
                {
                    callback()
                }, R.color.color4)
            .build().show()
    }

    /** "- -" for 0 (nothing measured); otherwise the weight in the user's unit. */
    fun initWeight(weight: Double): String = if (weight == 0.0) "- -" else UnitUtils.getWeightShow(weight)

    /** "- -" for 0; otherwise centimetres to one decimal place (also used for head line). */
    fun initHeight(height: Double): String = if (height == 0.0) "- -" else NumberUtils.getOnePrecision(height).toString()

    /** Body fat of the latest measurement to one decimal place; "- -" below age 10 or for 0. */
    fun initBodyFat(data: LocalUserListBean): String {
        // An age below 10 hides body fat even when a value was measured. A null measuredDataBean
        // counts as 0.0 and also gives "- -".
        val age = DateUtils.getAgePreciseDay(Date(data.userInfoBean.birthday * 1000))
        val bodyfat = data.measuredDataBean?.bodyfat ?: 0.0
        return if (age < 10 || bodyfat == 0.0) "- -" else NumberUtils.getOnePrecision(bodyfat).toString()
    }

    /** BMI of the latest measurement to one decimal place; "- -" for 0. */
    fun initBMI(data: LocalUserListBean): String {
        // A null measuredDataBean counts as a BMI of 0.0, so it shows "- -".
        val bmi = data.measuredDataBean?.bmi ?: 0.0
        return if (bmi == 0.0) "- -" else NumberUtils.getOnePrecision(bmi).toString()
    }
}
