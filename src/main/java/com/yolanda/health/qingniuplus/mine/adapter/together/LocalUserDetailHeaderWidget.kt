/*
 * Renders the header row of a family member's detail list, showing either a baby's body length,
 * head circumference and weight, or an adult's score, body fat and weight, taken from an
 * ExpandFamilyBean. The list adapter picks this delegate through isForViewType, inflates the
 * layout from getItemViewLayoutId, then calls convert. convert binds the view fields from the
 * holder and branches on isBaby. Each branch ends in checkBleState and sets the tap handlers. The
 * view fields are shared state that every convert overwrites, so checkBleState only affects views
 * once convert has bound them.
 */
package com.yolanda.health.qingniuplus.mine.adapter.together

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.dravanex.qnble.utils.BleUtils
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.mvp.presenter.LocalUserDetailHeaderPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserDetailHeaderView
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.Date

/**
 * 描述：用户详情数据列表头部
 */
class LocalUserDetailHeaderWidget(private val mContext: Context) : ItemViewDelegate<ExpandFamilyBean>, LocalUserDetailHeaderView {
    /**
     * Meets the LocalUserDetailHeaderView contract by handing back the context given to the
     * constructor.
     */
    override fun getMContext(): Context = mContext

    /**
     * 头部测量根布局
     */
    lateinit var mMeasureRootRl: RelativeLayout

    /**
     * 称重布局
     */
    lateinit var mMeasureWeightLl: LinearLayout
    /**
     * 头部显示
     */
    lateinit var mMeasureTopTv: TextView
    /**
     * 头部数据
     */
    lateinit var mMeasureDescTopTv: TextView
    /**
     * 底部显示
     */
    lateinit var mMeasureBottomTv: TextView
    /**
     * 底部数据
     */
    lateinit var mMeasureBottomDescTv: TextView
    /**
     * 体重数据
     */
    lateinit var mMeasureWeightDescTv: TextView
    /**
     * 体重单位
     */
    lateinit var mMeasureWeightUnitDescTv: TextView
    /**
     * 测量状态
     */
    private var mMeasureStateTv: TextView? = null

    /**
     * 测量按钮
     */
    private var mBabyMeasureBtn: TextView? = null

    /**
     * Created on first access, with this widget passed in as its view.
     */
    private val mPresenter by lazy { LocalUserDetailHeaderPresenterImpl(this) }

    /**
     * 当前主用户绑定的设备
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() {
            // Devices are looked up by the current user's main user id, so they belong to the
            // family owner. The getter queries the repository on every read and keeps no cache.
            val familyId = UserManager.curUser.mainUserId
            return ScaleRepositoryImpl.fetchDeviceList(familyId)
        }

    override fun convert(holder: ViewHolder, t: ExpandFamilyBean, position: Int) {
        // Views are looked up again on every convert because the holder may be recycled. The
        // lateinit fields throw if read before the first convert.
        mMeasureRootRl = holder.getView(R.id.measure_root_rl)
        mMeasureWeightLl = holder.getView(R.id.measure_weight_ll)
        mMeasureTopTv = holder.getView(R.id.measure_top_tv)
        mMeasureDescTopTv = holder.getView(R.id.measure_top_desc_tv)
        mMeasureBottomTv = holder.getView(R.id.measure_bottom_tv)
        mMeasureBottomDescTv = holder.getView(R.id.measure_bottom_desc_tv)
        mMeasureWeightDescTv = holder.getView(R.id.measure_weight_desc_tv)
        mMeasureWeightUnitDescTv = holder.getView(R.id.measure_weight_unit_tv)
        mMeasureStateTv = holder.getView(R.id.measure_state_tv)
        mBabyMeasureBtn = holder.getView(R.id.baby_measure_btn)

        //单位
        val weightUnit = if (UnitUtils.isUnitKg()) mContext.getString(R.string.unit_kg) else mContext.getString(R.string.unit_g)
        // Builds a label such as "weight(kg)" when UnitUtils reports kilograms, and uses the
        // unit_g string otherwise.
        mMeasureWeightUnitDescTv.text = mContext.getString(R.string.weight) + "(" + weightUnit + ")"
        if (t.isBaby) {
            initBabyShow(t)
        } else {
            initAdultShow(t)
        }
    }

    /**
     * 初始化成人显示
     */
    private fun initAdultShow(t: ExpandFamilyBean) {
        val bean = t.localUserListBean
        val data = bean.measuredDataBean
        //top->评分
        mMeasureTopTv.text = mContext.getString(R.string.score_two)
        mMeasureBottomTv.text = mContext.getString(R.string.measure_bodyfat_desc)

        // "- -" is the placeholder for a missing value. When there is no measurement, the
        // placeholder is used directly and FamilyListUtils is never called. The score is formatted
        // with initHeight.
        val tempBmi = if (data == null) "- -" else FamilyListUtils.initHeight(data.score)
        if (tempBmi == "- -") {
            mMeasureDescTopTv.text = "- -"
        } else {
            // parameter is a bit mask, and the score is shown only if the bit at position
            // ReportCalc.TYPE_SCORE is set. For example, if that position were 3, parameter 8
            // (binary 1000) gives 1 and shows the score, while parameter 4 gives 0 and shows the
            // placeholder. data cannot be null here because the null case already produced the
            // placeholder.
            if (((data!!.parameter shr ReportCalc.TYPE_SCORE) and 1L).toInt() == 1) {
                mMeasureDescTopTv.text = tempBmi
            } else {
                mMeasureDescTopTv.text = "- -"
            }
        }

        //bottom->体脂率
        val fatData = if (data == null) "- -" else FamilyListUtils.initBodyFat(bean)
        if (fatData == "- -") {
            mMeasureBottomDescTv.text = "- -"
        } else {
            mMeasureBottomDescTv.text = fatData
        }

        //初始化体重数据
        val weight = if (data == null) "- -" else FamilyListUtils.initWeight(data.weight)
        if (weight == "- -") {
            mMeasureWeightDescTv.text = "- -"
        } else {
            mMeasureWeightDescTv.text = weight
        }
        // For adults the measure button stays hidden and only the status text shows.
        checkBleState(false)

        //点击进入报告
        if (data != null) {
                // The user id and timestamp are captured at bind time, so a tap opens the report
                // of the measurement that was shown.
                val userId = data.userId
                val timestamp = data.timestamp
                mMeasureRootRl.setOnClickListener {
                    ThirdSdkUtil.mobclickAgentOnEvent(mContext, "jiating_xiangqing_chakanbaogao")
                    // The eight-electrode HTML report opens only when both checks find a non-zero
                    // bodyfatLeftArm and the user is at least 18. Otherwise the BMI report
                    // activity opens. birthday is stored in seconds and is multiplied by 1000 to
                    // give Date milliseconds.
                    val hasLeft = data.bodyfatLeftArm != 0.0
                    val hasRebuck = data.bodyfatLeftArm != 0.0
                    //年满18岁
                    val isAdult = DateUtils.getAgePreciseDay(Date(data.birthday * 1000)) >= 18
                    if (hasLeft && hasRebuck && isAdult) {
                        // A relative page path with a query string. For example, userId u1 and
                        // timestamp 100 give
                        // "/eight_electrodes_report.html?user_id=u1&timestamp=100".
                        val urlString = "/eight_electrodes_report.html?user_id=" + userId + "&timestamp=" + timestamp
                        mContext.startActivity(Html5Activity.getCallIntent(mContext, urlString, false))
                    } else {
                        mContext.startActivity(UserBodyMassIndexReportActivity.getCallIntent(mContext, userId, timestamp))
                    }
                }
                // The weight area repeats the root's tap logic, so either region opens the same
                // report.
                mMeasureWeightLl.setOnClickListener {
                    ThirdSdkUtil.mobclickAgentOnEvent(mContext, "jiating_xiangqing_chakanbaogao")
                    val hasLeft = data.bodyfatLeftArm!= 0.0
                    val hasRebuck = data.bodyfatLeftArm != 0.0
                    //年满18岁
                    val isAdult = DateUtils.getAgePreciseDay(Date(data.birthday * 1000)) >= 18
                    if (hasLeft && hasRebuck && isAdult) {
                        val urlString = "/eight_electrodes_report.html?user_id=" + userId + "&timestamp=" + timestamp
                        mContext.startActivity(Html5Activity.getCallIntent(mContext, urlString, false))
                    } else {
                        mContext.startActivity(UserBodyMassIndexReportActivity.getCallIntent(mContext, userId, timestamp))
                    }
                }
        } else {
            // Empty listeners replace those set by an earlier bind. Without them, a recycled view
            // would still open a previous member's report.
            mMeasureRootRl.setOnClickListener {  }
            mMeasureWeightLl.setOnClickListener {  }
        }
    }

    /**
     * 初始化新生儿显示
     */
    private fun initBabyShow(b: ExpandFamilyBean) {
        val bean = b.localBabyBean
        val baby = bean.babyUserInfoBean
        //top->身高
        mMeasureTopTv.text = mContext.getString(R.string.measure_height_desc)
        //bottom->头围
        mMeasureBottomTv.text = mContext.getString(R.string.measure_head_line_desc)
        //头部数据
        val bmi = FamilyListUtils.initHeight(baby.bodyLength)
        if (bmi == "- -") {
            mMeasureDescTopTv.text = "- -"
        } else {
            mMeasureDescTopTv.text = bmi
        }
        //头围
        val data = FamilyListUtils.initHeight(baby.headline)
        if (data == "- -") {
            mMeasureBottomDescTv.text = "- -"
        } else {
            mMeasureBottomDescTv.text = data
        }
        //体重
        val weight = FamilyListUtils.initWeight(if (bean.measuredDataBean == null) 0.0 else bean.measuredDataBean.weight)
        if (weight == "- -") {
            mMeasureWeightDescTv.text = "- -"
        } else {
            mMeasureWeightDescTv.text = weight
        }
        checkBleState(true)
        // For babies the root tap is cleared, and only the weight area reacts by starting a
        // weighing through FamilyListUtils.
        mMeasureRootRl.setOnClickListener {  }
        mMeasureWeightLl.setOnClickListener {
            //友盟
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "jiating_baobaoxiangqing_shangcheng")
            //体重测量
            FamilyListUtils.babyMeasureWeight(mContext, b)
        }
    }

    /**
     * For babies, the measure button shows when Bluetooth is enabled, and the status text shows a
     * Bluetooth warning when it is not. For adults, the button is always hidden and the text
     * either asks the user to weigh or shows the same warning. Both views are nullable, so before
     * convert binds them the calls change nothing.
     */
    fun checkBleState(isBaby: Boolean) {
        if (isBaby) {
            if (BleUtils.isEnable(mContext)) {
                mBabyMeasureBtn?.visibility = View.VISIBLE
                mMeasureStateTv?.visibility = View.GONE
            } else {
                mBabyMeasureBtn?.visibility = View.GONE
                mMeasureStateTv?.visibility = View.VISIBLE
                mMeasureStateTv?.text = mContext.getString(R.string.tips_for_ble_unable)
            }
        } else {
            mBabyMeasureBtn?.visibility = View.GONE
            mMeasureStateTv?.visibility = View.VISIBLE
            if (BleUtils.isEnable(mContext)) {
                mMeasureStateTv?.text = mContext.getString(R.string.please_weigh_it)
            } else {
                mMeasureStateTv?.text = mContext.getString(R.string.tips_for_ble_unable)
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_local_user_detail_header
    }

    override fun isForViewType(item: ExpandFamilyBean?, position: Int): Boolean {
        // The item is ignored: only the first row of the list uses this delegate.
        return position == 0
    }
}
