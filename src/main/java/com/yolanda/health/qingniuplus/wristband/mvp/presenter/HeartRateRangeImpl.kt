/*
 * Builds seven heart-rate zone rows from the current user's stored maximum heart rate and passes
 * them to the view. The first row shows the maximum itself. The other six split it into bands
 * bounded at 50, 60, 70, 80, 90 and 100 percent. Each row carries a colour resource and a
 * description string resource.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.presenter

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.HeartRateRangeBean
import com.yolanda.health.qingniuplus.wristband.mvp.view.HeartRateRangeView

class HeartRateRangeImpl(val mView: HeartRateRangeView) : BasePresenter<HeartRateRangeView?>(mView) {
    fun initData() {
        val mHeartRateRangeBeanList: ArrayList<HeartRateRangeBean> = ArrayList<HeartRateRangeBean>()
        // The maximum is stored per user as a string and defaults to "150". Each toInt() below
        // throws NumberFormatException if the stored text is not an integer.
        val maxHeartRate = BandConfigRepositoryImpl.getStringValue("key_max_heart_rate", "150", UserManager.curUser.userId)
        // The first row gets colour id 0, and its range text is the bpm label followed by the raw
        // stored value.
        mHeartRateRangeBeanList.add(buildRangeBean("最大心率", 0, "每分钟心跳数(bpm)" + maxHeartRate, R.string.heartrate_range_first))
        // Percent bounds are truncated to Int, so with a maximum of 150 this row reads "<= 75".
        mHeartRateRangeBeanList.add(buildRangeBean("非运动区间（放松）", R.color.color15, "<= " + (maxHeartRate.toInt() * 0.5f).toInt(), R.string.heartrate_range_second))
        // Each band starts one above the previous upper bound so adjacent bands don't share a
        // value. With a maximum of 150, warm-up reads 76～90.
        mHeartRateRangeBeanList.add(buildRangeBean("热身", R.color.color19, ((maxHeartRate.toInt() * 0.5f).toInt() + 1).toString() + "～" + (maxHeartRate.toInt() * 0.6f).toInt(), R.string.heartrate_range_third))
        mHeartRateRangeBeanList.add(buildRangeBean("燃脂", R.color.color27, ((maxHeartRate.toInt() * 0.6f).toInt() + 1).toString() + "～" + (maxHeartRate.toInt() * 0.7f).toInt(), R.string.heartrate_range_fourth))
        mHeartRateRangeBeanList.add(buildRangeBean("有氧耐力", R.color.color16, ((maxHeartRate.toInt() * 0.7f).toInt() + 1).toString() + "～" + (maxHeartRate.toInt() * 0.8f).toInt(), R.string.heartrate_range_fifth))
        mHeartRateRangeBeanList.add(buildRangeBean("无氧耐力", R.color.color7, ((maxHeartRate.toInt() * 0.8f).toInt() + 1).toString() + "～" + (maxHeartRate.toInt() * 0.9f).toInt(), R.string.heartrate_range_sixth))
        // The top band ends at the stored maximum itself, using a factor of 1.0.
        mHeartRateRangeBeanList.add(buildRangeBean("极限", R.color.color17, ((maxHeartRate.toInt() * 0.9f).toInt() + 1).toString() + "～" + (maxHeartRate.toInt() * 1.0f).toInt(), R.string.heartrate_range_seventh))
        if (view != null) {
            view!!.refreshData(mHeartRateRangeBeanList)
        }
    }

    /**
     * The name and range text are stored as given. The description is resolved from a string
     * resource through mView's context, so that context must be usable when initData runs.
     */
    private fun buildRangeBean(secName: String, resId: Int, desc: String, descResId: Int): HeartRateRangeBean {
        val heartRateRangeBean = HeartRateRangeBean()
        heartRateRangeBean.name = secName
        heartRateRangeBean.colorResId = resId
        heartRateRangeBean.rangeValue = desc
        heartRateRangeBean.desc = mView.mContext.resources.getString(descResId)
        return heartRateRangeBean
    }

}
