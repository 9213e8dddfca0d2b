/*
 * Backs the baby detail screen: each method issues a MineApiStore or DeviceApiStore request and
 * passes the outcome to the BabyDetailContact given at construction. Three methods subscribe via
 * subc with a ProgressSubscriber on contact.mViewRef, calling super before forwarding to the
 * contact; fetchDeviceInfo instead returns its Observable for the caller to subscribe to.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.DevicesBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnListGrowthRecord
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyDetailContact
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyDetailView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.HashMap

class BabyDetailModel(val contact: BabyDetailContact) : BaseModel<BabyDetailContact>(contact) {

    /**
     * Created on first use and then reused for every request this model makes.
     */
    private val mApi by lazy { MineApiStore() }

    private val mDeviceApi by lazy { DeviceApiStore() }

    /**
     * 到后台拉取该设备的配置信息，保存到本地后返回设备信息。
     */
    fun fetchDeviceInfo(scaleName: String, internalModel: String): Observable<DevicesBean> {
        // The map body runs for each detail response once the returned Observable is subscribed:
        // the response is converted, written to ScaleRepositoryImpl, then read back so the caller
        // receives the stored DevicesBean.
        val devicesBean = mDeviceApi.getScaleDetail(scaleName, internalModel).map {
            val deviceInfo = DeviceInfoTransform.toDeviceInfo(it)
            ScaleRepositoryImpl.saveDeviceInfo(deviceInfo)
            // If the read-back yields null, the !! throws inside map, which RxJava delivers to the
            // subscriber's onError instead of emitting a value.
            ScaleRepositoryImpl.fetchDevicesBean(internalModel, scaleName)!!
        }
        return devicesBean
    }

    fun listGrowthRecord(babyId: String, lastUpDateAt: Long) {
        subc(mApi.listGrowthRecord(babyId,lastUpDateAt),
            object : ProgressSubscriber<BabyDetailView, OnListGrowthRecord>(contact.mViewRef, true){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    contact.onListGrowthRecordFailure(1, babyId)
                }

                override fun onNext(t: OnListGrowthRecord) {
                    super.onNext(t)
                    contact.onListGrowthRecordSuccess(babyId,t)
                }
            })
    }

    /**
     * 先上报成长记录，成功后再拉取记录列表
     */
    fun needDumpGrowthRecord(babyId: String, lastUpDateAt: Long) {
        // The dump must finish before the list is requested, so the list call is chained with
        // flatMap rather than issued in parallel.
        val api = mApi.dumpGrowthRecord(babyId)
            .flatMap(object :Function<BaseStateResult, ObservableSource<out OnListGrowthRecord>>{
                override fun apply(t: BaseStateResult): ObservableSource<out OnListGrowthRecord> {
                    // Runs inside apply, after the dump emits and before the list request starts;
                    // if the dump errors, apply is skipped and this callback never fires.
                    contact.onDumpGrowthRecordSuccess(babyId)
                    return mApi.listGrowthRecord(babyId,lastUpDateAt)
                }
            })
        subc(api,
            object : ProgressSubscriber<BabyDetailView, OnListGrowthRecord>(contact.mViewRef, true){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A dump error and a list error both land here, reported with the same type 1
                    // as a plain listGrowthRecord failure.
                    contact.onListGrowthRecordFailure(1, babyId)
                }

                override fun onNext(t: OnListGrowthRecord) {
                    super.onNext(t)
                    contact.onListGrowthRecordSuccess(babyId,t)
                }
            })
    }

    /**
     * weighingMode defaults to null and is handed to updateBabyUser unchanged along with the map.
     */
    fun updateBabyUser(map: HashMap<String, String>, weighingMode: Int? = null){
        subc(mApi.updateBabyUser(map, weighingMode),
            object : ProgressSubscriber<BabyDetailView, BabyUserInfoBean>(contact.mViewRef, true){
                override fun onNext(t: BabyUserInfoBean) {
                    super.onNext(t)
                    contact.onUpdateBabyUserSuccess(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    contact.onUpdateBabyUserFailed(e.localizedMessage)
                }
            })
    }

}
