/*
 * Shows a family member's detail screen and handles what the user does there. initData looks the
 * chosen member up again in the current main user's sorted family list, sends it to the view and
 * then builds the grid tiles. onDetailContentClick opens a screen for a tapped tile by comparing
 * the tile's name with localized strings. Other methods start a height history sync, build a
 * Bundle for a measurement flagged as abnormal, and pass converted scale records to the model. The
 * model is created lazily, and detachView destroys it, so it must not be used after detach.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import android.content.Context
import android.os.Bundle

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.chart.ui.activity.BabyChartActivity
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.adapter.OnDetailContentClickListener
import com.yolanda.health.qingniuplus.mine.bean.LocalUserDetailContentBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.LocalUserDetailContact
import com.yolanda.health.qingniuplus.mine.mvp.model.LocalUserDetailModel
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserDetailView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.weight.activity.WeightAndTrendActivity
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

class LocalUserDetailPresenterImpl(mView: LocalUserDetailView) : BasePresenter<LocalUserDetailView>(mView), LocalUserDetailContact, OnDetailContentClickListener {

    /**
     * Gives out the base class's weak reference to the view, so the presenter does not keep the
     * view alive.
     */
    override fun getMViewRef(): WeakReference<LocalUserDetailView> = viewRef

    /**
     * Built on first use. detachView calls destroy on it, so it is created then at the latest,
     * even if nothing else used it.
     */
    private val mModel: LocalUserDetailModel by lazy {
        LocalUserDetailModel(this)
    }

    /**
     * Queries the repository again on every read, with no caching, so each use sees the current
     * main user's bound height devices.
     */
    private val mDeviceList: List<BindHeightDeviceListBean>
        get() = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId)

    /**
     * The base detach runs first, then the model is destroyed; calls that use mModel must not
     * follow this.
     */
    override fun detachView() {
        super.detachView()
        mModel.destroy()
    }

    /**
     * 本地身高数据同步
     */
    fun getHeightRecordHistory(expandFamilyBean: ExpandFamilyBean) {
        // A baby is synced by its babyId and an adult by its userId, so both kinds of member use
        // the same helper.
        if (expandFamilyBean.isBaby) {
            HeightDeviceSyncHelper.getHeightRecordHistory(expandFamilyBean.localBabyBean.babyUserInfoBean.babyId)
        } else {
            HeightDeviceSyncHelper.getHeightRecordHistory(expandFamilyBean.localUserListBean.userInfoBean.userId)
        }
    }

    fun initData(context: Context, expandFamilyBean: ExpandFamilyBean) {
        // A local var shadows the parameter so the fresher bean from the family list can replace
        // it.
        var expandFamilyBean = expandFamilyBean
        val isBaby = expandFamilyBean.isBaby
        val familyList = FamilyListUtils.fetchFamilyListBySort(UserManager.curUser.mainUserId)
        val list = arrayListOf<ExpandFamilyBean>()
        if (isBaby) {
            // Entries without a baby bean are skipped; if no babyId matches, the bean passed in is
            // kept.
            val bean = familyList.firstOrNull {
                it.localBabyBean != null && it.localBabyBean.babyUserInfoBean.babyId == expandFamilyBean.localBabyBean.babyUserInfoBean.babyId
            }
            expandFamilyBean = bean ?: expandFamilyBean
        } else {
            // Same lookup for adults by userId; inside apply, this is the match or null, and null
            // keeps the passed bean.
            familyList.firstOrNull {
                it.localUserListBean != null && it.localUserListBean.userInfoBean.userId == expandFamilyBean.localUserListBean.userInfoBean.userId
            }.apply {
                expandFamilyBean = this ?: expandFamilyBean
            }
        }
        // The list always holds the resolved bean twice, so onRenderRv always gets exactly two
        // entries.
        list.add(expandFamilyBean)
        list.add(expandFamilyBean)
        // If the view is already gone nothing renders, but the tiles are still built and the grid
        // call is skipped the same way.
        view?.onRenderRv(list, expandFamilyBean)
        val localUserDetailContentBeans = arrayListOf<LocalUserDetailContentBean>()
        if (isBaby) {
            // The !! throws if isBaby is true but the bean has no baby data.
            val babyUserInfoBean: BabyUserInfoBean = expandFamilyBean.localBabyBean?.babyUserInfoBean!!

            //宝宝体重记录
            val bean = LocalUserDetailContentBean()
            // For baby tiles userId holds the babyId, which the click handler later puts into URLs
            // as baby_id or user_id.
            bean.userId = babyUserInfoBean.babyId
            bean.name = context.getString(R.string.weight_record)
            bean.subtitle = context.getString(R.string.baby_weight_record_sub)
            bean.localDrawable = context.resources.getDrawable(R.drawable.icon_local_weight_record)
            bean.isBaby = true
            localUserDetailContentBeans.add(bean)

            //宝宝头围记录
            val bean1 = LocalUserDetailContentBean()
            bean1.userId = babyUserInfoBean.babyId
            bean1.name = context.getString(R.string.baby_head_line_record)
            bean1.subtitle = context.getString(R.string.baby_head_line_record_sub)
            bean1.localDrawable = context.resources.getDrawable(R.drawable.icon_local_baby_head_line)
            bean1.isBaby = true
            localUserDetailContentBeans.add(bean1)

            //宝宝身高记录
            val bean2 = LocalUserDetailContentBean()
            bean2.userId = babyUserInfoBean.babyId
            bean2.name = context.getString(R.string.height_record)
            bean2.subtitle = context.getString(R.string.height_record_sub)
            bean2.localDrawable = context.resources.getDrawable(R.drawable.icon_local_height_record)
            bean2.isBaby = true
            localUserDetailContentBeans.add(bean2)

            // 年龄满足条件时才显示测量模式
            if (DateUtils.getAgePreciseDay(Date(babyUserInfoBean.birthday * 1000L)) >= 1) {
                //测量模式
                val bean3 = LocalUserDetailContentBean()
                // Reached only when the age is at least 1. The birthday is stored in seconds and
                // multiplied by 1000 for Date. So a baby gets 3 or 4 tiles and an adult always
                // gets 4.
                bean3.userId = babyUserInfoBean.babyId
                bean3.name = context.getString(R.string.baby_measure_mode)
                bean3.subtitle = context.getString(R.string.baby_measure_mode_sub)
                bean3.localDrawable = context.resources.getDrawable(R.drawable.icon_local_baby_measure_mode)
                bean3.isBaby = true
                localUserDetailContentBeans.add(bean3)
            }
        } else {
            val userInfoBean = expandFamilyBean.localUserListBean?.userInfoBean
            //用户体重记录
            val bean = LocalUserDetailContentBean()
            // The !! throws if an adult member has no user info; the later uses rely on this check
            // having passed.
            bean.userId = userInfoBean!!.userId
            bean.name = context.getString(R.string.weight_record)
            bean.subtitle = context.getString(R.string.adult_weight_record_sub)
            bean.localDrawable = context.resources.getDrawable(R.drawable.icon_local_weight_record)
            bean.isBaby = false
            localUserDetailContentBeans.add(bean)

            //用户身高记录
            val bean1 = LocalUserDetailContentBean()
            bean1.userId = userInfoBean.userId
            bean1.name = context.getString(R.string.height_record)
            bean1.subtitle = context.getString(R.string.height_record_sub)
            bean1.localDrawable = context.resources.getDrawable(R.drawable.icon_local_height_record)
            bean1.isBaby = false
            localUserDetailContentBeans.add(bean1)

            //围尺记录
            val bean2 = LocalUserDetailContentBean()
            bean2.userId = userInfoBean.userId
            bean2.name = context.getString(R.string.tape_record)
            bean2.subtitle = context.getString(R.string.tape_record_sub)
            bean2.localDrawable = context.resources.getDrawable(R.drawable.icon_local_tape_record)
            bean2.isBaby = false
            localUserDetailContentBeans.add(bean2)

            //数据对比
            val bean3 = LocalUserDetailContentBean()
            bean3.userId = userInfoBean.userId
            bean3.name = context.getString(R.string.data_compare)
            bean3.subtitle = context.getString(R.string.data_compare_sub)
            bean3.localDrawable = context.resources.getDrawable(R.drawable.icon_local_data_compare)
            bean3.isBaby = false
            localUserDetailContentBeans.add(bean3)
        }
        // The grid comes after onRenderRv, and tile order follows insertion: weight first, then
        // the others as added above.
        view?.onRenderGridView(localUserDetailContentBeans)
    }

    /**
     * Tiles are matched by display name, not by an id. This only works because initData set the
     * names from the same string resources, in the same locale as this context. position must be a
     * valid index into list.
     */
    override fun onDetailContentClick(context: Context, list: ArrayList<LocalUserDetailContentBean>, position: Int) {
        val bean = list[position]
        val name = bean.name
        val isBaby = bean.isBaby
        // One weight tile serves both kinds of member; isBaby picks the baby chart or the adult
        // web trend page.
        if (name == context.getString(R.string.weight_record)) {
            if (isBaby) {
                //宝宝体重
                ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_baobaoxiangqing_tizhongjilu")
                context.startActivity(BabyChartActivity.getCallIntent(context))
            } else {
                ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_xiangqing_tizhongjilu")
                // The adult weight trend page is opened with the member's userId as a query
                // parameter.
                context.startActivity(WeightAndTrendActivity.getCallIntent(context, "/weight_trend.html?user_id=" + bean.userId, true))
            }
        } else if (name == context.getString(R.string.baby_head_line_record)) {
            //宝宝头围
            context.startActivity(Html5Activity.getCallIntent(context, "/body_dimension_record_baby.html?baby_id=" + bean.userId))
        } else if (name == context.getString(R.string.height_record)) {
            // Babies and adults log different events here but then open the same height chart URL.
            if (isBaby) {
                //宝宝身高
                ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_baobaoxiangqing_shengaojilu")
            } else {
                ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_xiangqing_shengaojilu")
            }
            // allow_measure is 0 when the main user has no bound height device and 1 otherwise.
            // For example, an empty device list gives "&allow_measure=0", and two devices give
            // "&allow_measure=1".
            val url = "/height_chart.html?user_id=" + bean.userId + "&allow_measure=" + if (mDeviceList.isEmpty()) 0 else 1
            // The activity starts from the view's context, so nothing opens if the view has been
            // detached.
            view?.mContext?.let { it.startActivity(Html5Activity.getCallIntent(it, url, true)) }
        } else if (name == context.getString(R.string.tape_record)) {
            //围尺记录
            val url = "/body_dimension_record.html?user_id=" + bean.userId
            // The intent is built with the passed context but started from the view's context;
            // unlike the height chart, the flag passed here is false.
            view?.mContext?.let { it.startActivity(Html5Activity.getCallIntent(context, url, false)) }
        } else if (name == context.getString(R.string.baby_measure_mode)) {
            //宝宝测量模式
            ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_baobaoxiangqing_shangchengmoshi")
            // have_title is always 1 for the baby measure mode page.
            val url = "/baby_measure_model.html?user_id=" + bean.userId + "&have_title=" + 1
            context.startActivity(Html5Activity.getCallIntent(context, url))
        } else if (name == context.getString(R.string.data_compare)) {
            //数据对比
            ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_xiangqing_shujuduibi")
            context.startActivity(Html5Activity.getCallIntent(context, "/data_compare_select.html?user_id=" + bean.userId))
        }
    }
    /**
     * The measurement is recorded as an exception under the current user's id before the Bundle is
     * built, so storage happens even if the caller never uses the result.
     */
    fun onMaybeExceptionBundle(noBodyFat: Boolean,
                               weightTooMuchDiff: Boolean,
                               bodyFatTooMuchDiff: Boolean,
                               bleScaleData: BleScaleData,
                               latestWeightMeasuredData: ScaleMeasuredDataBean?,
                               latestFatMeasuredData: ScaleMeasuredDataBean?,
                               isSupportHeartRate: Boolean,
                               isHeartRateException: Boolean): Bundle {
        QNLoggerUtils.d("NewMeasureActivity", "测量结束,异常测量---------------")
        ExceptionScaleMeasureUtils.setExceptionScaleMeasure(UserManager.curUser.userId, bleScaleData)
        val bundle = Bundle()
        bundle.putBoolean("bundle_no_bodyfat", noBodyFat)
        bundle.putBoolean("bundle_weight_too_much_diff", weightTooMuchDiff)
        bundle.putBoolean("bundle_bodyfat_too_much_diff", bodyFatTooMuchDiff)
        bundle.putParcelable("bundle_blescaledata", bleScaleData)
        // A missing previous record gives 0.0 for the latest weight or body fat, so readers cannot
        // tell "no data" from a true zero.
        bundle.putDouble("bundle_latest_weight", latestWeightMeasuredData?.weight ?: 0.0)
        bundle.putDouble("bundle_latest_bodyfat", latestFatMeasuredData?.bodyfat ?: 0.0)
        return bundle
    }
    /**
     * Converts each record in order, one storage bean per scale record; an empty input still
     * reaches the model as an empty list.
     */
    fun uploadStorageData(datas: List<ScaleMeasuredBean>) {
        val storageMeasureDataBeans = arrayListOf<StorageMeasuredDataBean>()
        for (scaleMeasuredBean in datas) {
            val storageDataBean = ScaleMeasuredDataTransform.toStorageMeasuredDataBean(scaleMeasuredBean)
            storageMeasureDataBeans.add(storageDataBean)
        }
        mModel.uploadStorageData(storageMeasureDataBeans)
    }
}
