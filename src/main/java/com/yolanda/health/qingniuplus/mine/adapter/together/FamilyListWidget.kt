/*
 * Binds one family-member row for a RecyclerView multi-type adapter, for either an adult user or a
 * baby carried in an ExpandFamilyBean. convert attaches four click handlers: the header and body
 * open a detail screen, while the weight and height areas start a measuring flow chosen by the
 * member type and by which devices the main user has bound. It then calls initContentShow, which
 * looks up the row's views and fills them through initAdultShow or initBabyShow. The bound device
 * lists are read from the repositories on every access, so each click sees the current binding
 * state. The view fields are overwritten by every convert call and point only at the last bound
 * row, so the click lambdas capture the data argument rather than these fields.
 */
package com.yolanda.health.qingniuplus.mine.adapter.together

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.ui.DoubleHeightDetailActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.ui.activity.HeightMeasureActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.bean.LocalBabyBean
import com.yolanda.health.qingniuplus.mine.bean.LocalUserListBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyDetailActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserDetailActivity
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * mContext is used for every activity start, string lookup, toast, avatar load and analytics event
 * in this delegate.
 */
class FamilyListWidget(val mContext: Context) : ItemViewDelegate<ExpandFamilyBean> {

    /**
     * Assigned in convert, so reading one before the first convert throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerRootRl: RelativeLayout
    lateinit var bodyRootLl: LinearLayout
    lateinit var familyMeasureWeightLl: LinearLayout
    lateinit var familyMeasureHeightLl: LinearLayout

    /**
     * Assigned in initContentShow before initAdultShow or initBabyShow runs, and those two methods
     * rely on that order.
     */
    lateinit var familyHeaderIv: CircleImageView
    lateinit var familyNameTv: TextView
    lateinit var leftDescTv: TextView
    lateinit var middleTv: TextView
    lateinit var middleDescTv: TextView
    lateinit var rightDescTv: TextView
    lateinit var rightTv: TextView



    override fun getItemViewLayoutId(): Int = R.layout.item_family_list

    /**
     * Returns true for every item, so this delegate takes every row and the baby/adult split
     * happens inside convert.
     */
    override fun isForViewType(item: ExpandFamilyBean, position: Int): Boolean {

        return true
    }

    /**
     * Each call rebinds the listeners for this holder, replacing any set by an earlier bind of a
     * recycled view.
     */
    override fun convert(holder: ViewHolder, data: ExpandFamilyBean, position: Int) {

        headerRootRl = (holder.getView(R.id.header_root_rl) as RelativeLayout).apply {

            // The header and the body fire the same event and both go to jumpDetail.
            setOnClickListener {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "jiating_xiangqing")
                jumpDetail(data)
            }
        }

        bodyRootLl = (holder.getView(R.id.body_root_ll) as LinearLayout).apply {

            setOnClickListener {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "jiating_xiangqing")
                jumpDetail(data)
            }
        }

        familyMeasureWeightLl = (holder.getView(R.id.family_measure_weight_ll) as LinearLayout).apply {

            setOnClickListener {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "jiating_tizhong")

                // Baby weight measuring is left entirely to FamilyListUtils; adults go through
                // adultMeasureWeight.
                if(data.isBaby) {
                    FamilyListUtils.babyMeasureWeight(mContext, data)
                } else {
                    adultMeasureWeight(data)
                }
            }
        }

        familyMeasureHeightLl = (holder.getView(R.id.family_measure_height_ll) as LinearLayout).apply {

            setOnClickListener {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "jiating_shengao")

                if(data.isBaby) {
                    FamilyListUtils.babyMeasureHeight(mContext, data)
                } else {

                    val userId = data.localUserListBean.userInfoBean.userId
                    // Keeps only height records that carry a non-empty mac, so records without a
                    // mac do not count as earlier device measurements.
                    val heightDataByUser = HeightDeviceRepositoryImpl.fetchHeightDataById(userId).filter { it.mac.isNotEmpty() }
                    if(heightDataByUser.isNotEmpty()) {
                        if(mDeviceList.isNotEmpty()) {
                            // Only the first bound height device decides the screen: category 16
                            // opens DoubleHeightDetailActivity, and any other category opens
                            // HeightMeasureActivity.
                            if(mDeviceList[0].heightDeviceInfoBean.productCategory == 16) {
                                mContext.startActivity(DoubleHeightDetailActivity.getCallIntent(mContext, userId))
                            } else {
                                mContext.startActivity(HeightMeasureActivity.getCallIntent(mContext, userId))
                            }
                        }else {
                            FamilyListUtils.showNoDeviceTip(mContext,userId)
                        }

                    } else {

                        // No mac-tagged history: with a height device bound, the H5 introduction
                        // opens instead; userId 42 gives
                        // "/height_measure_introduce.html?user_id=42&opened=0&baby=0".
                        if(mDeviceList.isNotEmpty()) {
                            mContext.startActivity(Html5Activity.getCallIntent(mContext,
                                "/height_measure_introduce.html?user_id=${userId}&opened=0&baby=0"))
                        }else {
                            FamilyListUtils.showNoDeviceTip(mContext,userId)
                        }
                    }
                }
            }
        }

        // Content is filled after the listeners are set, and the two steps do not depend on each
        // other.
        initContentShow(holder, data)
    }

    /**
     * Starts an adult weight measurement, or shows the no-device tip when the main user has no
     * bound scale.
     */
    private fun adultMeasureWeight(data: ExpandFamilyBean) {

        val localUserBean = data.localUserListBean

        if(mBindDevices.isNotEmpty()) {
            // switchLocalUser runs before the scale lookup below, which reads
            // UserManager.curUser.userId, so that lookup is done for the switched member.
            UserManager.switchLocalUser(localUserBean.userInfoBean.userId)
            MeasureDataManager.MEASURE_TYPE=0
            //判断是否有体脂称
            val bodyFatScales = mBindDevices.filter {
                (it.devicesBean.productCategory == 12 || it.devicesBean.productCategory == 14)
            }
            if (bodyFatScales.isNotEmpty()) {
                //判断是否有盘密该成员
                val pidData = bodyFatScales.firstOrNull { deviceInfoBean ->
                    val scaleUserInfo = ScaleUserInfoRepositoryImpl.fetchScaleUser(
                        UserManager.curUser.userId,
                        deviceInfoBean.getBindsBean().mac
                    )
                    // A scale matches when it has no scale-user record for this member or the
                    // record's index is 0 or -1; firstOrNull stops at the first match.
                    scaleUserInfo == null || scaleUserInfo.index == 0 || scaleUserInfo.index == -1
                }

                //没找到盘密用户
                if (pidData != null) {
                    // The network is checked only when a matching scale was found; offline, a
                    // toast replaces navigation, and every other path opens MeasureTipsActivity.
                    if (!NetworkUtils.hasNetwork(mContext)) {
                        ToastUtils.showMsg(
                            mContext.resources.getString(R.string.network_exceptional),
                            Toast.LENGTH_SHORT
                        )
                    } else {
                        //没有盘密，跳转
                        mContext.startActivity(MeasureTipsActivity.getCallIntent(mContext))
                    }
                } else {
                    //跳转测量
                    mContext.startActivity(MeasureTipsActivity.getCallIntent(mContext))
                }

            } else {
                //使用体重秤测量
                mContext.startActivity(MeasureTipsActivity.getCallIntent(mContext))
            }
        } else {
            // Reached only when no scale is bound; the false argument is passed through to
            // FamilyListUtils unchanged.
            FamilyListUtils.showNoDeviceTip(mContext,localUserBean.userInfoBean.userId, false)
        }

    }

    // 已绑定的设备
    private val mBindDevices: List<DeviceInfoBean>
        get() {
            // Queries the repository on every read, keyed by curUser.mainUserId;
            // adultMeasureWeight reads it twice, for the emptiness check and for the filter.
            return ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
        }

    // 已绑定测高的设备
    private val mDeviceList: List<BindHeightDeviceListBean>
        get() {
            // Also re-queried per read, so one height click can fetch it twice: once for the
            // emptiness check and once for the category lookup.
            return HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId)
        }

    /**
     * Fills the adult row: weight on the left, body fat in the middle and BMI on the right.
     */
    private fun initAdultShow(localUserBean: LocalUserListBean, unit: String, cm: String) {

        val userInfoBean = localUserBean.userInfoBean

        var imageUrl = userInfoBean.avatar ?: ""

        UserUtils.initCommonUserAvatar(mContext, imageUrl, familyHeaderIv, userInfoBean.gender)

        val name = localUserBean.userInfoBean.showName()
        // Names longer than 9 characters are cut to 8 plus "...", so a 10-character name shows 8
        // characters and "...", while a 9-character name stays whole.
        familyNameTv.text = if(name.length > 9) name.substring(0,8) + "..." else localUserBean.userInfoBean.showName()

        // 体重
        val renPhoneMeasuredDataBean = localUserBean.measuredDataBean
        if (renPhoneMeasuredDataBean == null) {
            leftDescTv.text = "- -"
        } else {

            // FamilyListUtils returns the literal "- -" for a missing value; that is shown as is,
            // and any other text goes through scaleStrAndUnit with the unit and the sizes 20 and
            // 12.
            val weightText = FamilyListUtils.initWeight(renPhoneMeasuredDataBean.weight)
            if(weightText == "- -") {
                leftDescTv.text = "- -"
            }else{
                leftDescTv.text = QNSpanUtils.scaleStrAndUnit(weightText, unit, 20, 12)
            }
        }

        // 没有测量体重时，取用户资料中的体重
        if(leftDescTv.text == "- -") {

            // Runs when the measured weight left the placeholder, so the profile weight is tried
            // next; if that also yields "- -", the placeholder stays.
            val weightText = FamilyListUtils.initWeight(userInfoBean.weight)
            if(weightText == "- -") {
                leftDescTv.text = "- -"
            }else{
                leftDescTv.text = QNSpanUtils.scaleStrAndUnit(weightText, unit, 20, 12)
            }
        }

        //体脂率
        middleTv.text = mContext.getString(R.string.bodyfat)
        // Body fat and BMI fall back to "- -" whenever there is no measured record, with no
        // profile fallback, and both are computed from the whole localUserBean.
        if (renPhoneMeasuredDataBean == null) {
            middleDescTv.text = "- -"
        } else {

            val bodyFatBfr = FamilyListUtils.initBodyFat(localUserBean)
            if(bodyFatBfr == "- -") {
                middleDescTv.text = "- -"
            }else{
                middleDescTv.text = QNSpanUtils.scaleStrAndUnit(bodyFatBfr, "%", 20, 12)
            }
        }

        //bmi
        rightTv.text = mContext.getString(R.string.bmi)
        if (renPhoneMeasuredDataBean == null) {
            rightDescTv.text = "- -"
        } else {

            val bmi = FamilyListUtils.initBMI(localUserBean)
            if(bmi == "- -") {
                rightDescTv.text = "- -"
            }else{
                // BMI is shown with an empty unit string but the same 20/12 styling.
                rightDescTv.text = QNSpanUtils.scaleStrAndUnit(bmi, "", 20, 12)
            }
        }
    }

    /**
     * Fills the baby row from the latest growth record of each type: weight, height and head
     * circumference, each fetched separately.
     */
    private fun initBabyShow(localBabyBean: LocalBabyBean, unit: String, cm: String) {

        val babyUserInfoBean = localBabyBean.babyUserInfoBean
        var babyId = babyUserInfoBean.babyId
        var headerIv = babyUserInfoBean.avatar ?: ""

        UserUtils.initBabyAvatar(mContext, headerIv, familyHeaderIv, babyUserInfoBean.gender )

        val name = babyUserInfoBean.nickName
        familyNameTv.text = if(name.length > 9) name.substring(0,8) + "..." else babyUserInfoBean.nickName

        // A missing record becomes 0.0 below, so whether a placeholder appears is decided by
        // FamilyListUtils' handling of 0.0.
        val weightDataBean = BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_WEIGHT)
        val heightDataBean = BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_HEIGHT)
        val headLineDataBean = BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_HEAD_LINE)

        // left weight
        val weightText = FamilyListUtils.initWeight(weightDataBean?.weight ?: 0.0)
        if(weightText == "- -") {
            leftDescTv.text = "- -"
        }else{
            leftDescTv.text = QNSpanUtils.scaleStrAndUnit(weightText, unit, 20, 12)
        }

        // middle height
        middleTv.text = mContext.getString(R.string.height)
        val heightText = FamilyListUtils.initHeight(heightDataBean?.height ?: 0.0)
        if(heightText == "- -") {
            middleDescTv.text = "- -"
        }else{
            middleDescTv.text = QNSpanUtils.scaleStrAndUnit(heightText, cm, 20, 12)
        }

        // right headLine
        rightTv.text = mContext.getString(R.string.head_line)
        // The head-line value is formatted with initHeight and shown in cm, the same as height.
        val headLineText = FamilyListUtils.initHeight(headLineDataBean?.headline ?: 0.0)
        if(headLineText == "- -") {
            rightDescTv.text = "- -"
        }else{
            rightDescTv.text = QNSpanUtils.scaleStrAndUnit(headLineText, cm, 20, 12)
        }
    }

    /**
     * Looks up the content views on every bind, then picks the unit strings and dispatches on
     * isBaby.
     */
    private fun initContentShow(holder: ViewHolder, data: ExpandFamilyBean) {

        familyHeaderIv = (holder.getView(R.id.family_header_iv) as CircleImageView)
        familyNameTv = (holder.getView(R.id.family_name_tv) as TextView)

        middleTv = (holder.getView(R.id.middle_tv) as TextView)
        rightTv = (holder.getView(R.id.right_tv) as TextView)
        leftDescTv = (holder.getView(R.id.left_desc_tv) as TextView)
        middleDescTv = (holder.getView(R.id.middle_desc_tv) as TextView)
        rightDescTv = (holder.getView(R.id.right_desc_tv) as TextView)


        val isBaby = data.isBaby
        // The weight unit follows UnitUtils.isUnitKg and is shared by the adult and baby weight
        // cells.
        val unit = if(UnitUtils.isUnitKg()) mContext.getString(R.string.unit_kg) else mContext.getString(R.string.unit_g)
        val cm = mContext.getString(R.string.unit_cm)

        if (isBaby) {
            val localBabyBean = data.localBabyBean
            initBabyShow(localBabyBean, unit, cm)
        } else {
            val localUserBean = data.localUserListBean
            initAdultShow(localUserBean, unit, cm)
        }
    }

    /**
     * Passes the whole bean to the detail screen; isBaby chooses BabyDetailActivity or
     * LocalUserDetailActivity.
     */
    private fun jumpDetail(data: ExpandFamilyBean) {

        if(data.isBaby) {
            mContext.startActivity(BabyDetailActivity.getCallIntent(mContext, data))
        } else {
            mContext.startActivity(LocalUserDetailActivity.getCallIntent(mContext, data))
        }
    }
}
