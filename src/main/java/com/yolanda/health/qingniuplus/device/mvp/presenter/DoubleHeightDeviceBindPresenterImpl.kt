/*
 * Screens BLE scan results for height devices and reports newly seen ones to the bind view.
 * onReceiveDevice skips MACs already in mDevMap, decodes the internal model and handles only
 * device type 2. A model found in HeightDeviceRepositoryImpl is cached in mDevMap and posted to
 * the view on the main thread. Otherwise it is requested through HeightDeviceModel, which answers
 * via onGetDeviceInfoSuccess. clearDevCache lets previously reported devices be reported again,
 * and detachView destroys the model before the base detach.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import android.os.Handler
import android.os.Looper
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnheightdecoder.util.HeightUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.mvp.contact.HeightDeviceContact
import com.yolanda.health.qingniuplus.device.mvp.model.HeightDeviceModel
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceBindView
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import java.lang.ref.WeakReference

/**
 * 功能描述:双模通用身高秤绑定
 */
class DoubleHeightDeviceBindPresenterImpl(val mView: HeightDeviceBindView) : BasePresenter<HeightDeviceBindView>(mView),
        HeightDeviceContact {
    private val Tag = "DoubleHeightDeviceBindPresenterImpl"
    /**
     * Keyed by MAC. Entries are added only when the local repository already knows the model.
     */
    private val mDevMap by lazy { HashMap<String, HeightModelBean>() }
    private val mModel  by lazy { HeightDeviceModel(this) }
    /**
     * Used to run the view's onDeviceAppear call on the main thread.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    private var hasBinded = false


    /**
     * 接受广播过来的设备
     */
    fun onReceiveDevice(scanResult: ScanResult) {
        // A MAC already reported is ignored until clearDevCache empties the map.
        if (mDevMap.containsKey(scanResult.mac)) {
            return
        }
        if (HeightUtils.checkHeightDevice(scanResult)) {
            val deviceModel = HeightUtils.decodeInternalModel(scanResult)
            // Type 2 results are handled here. All other types are only logged, since they have a
            // separate binding entry.
            when (HeightUtils.checkHeightDeviceType(scanResult)) {
                2 -> {
                    val macAddress = scanResult.mac
                    QNLoggerUtils.d(Tag, "蓝牙名-----QN-HT----内部型号-----${deviceModel}-----mac------${macAddress}")
                    val bean =
                            HeightDeviceRepositoryImpl.fetchHeightDeviceInfo("QN-HT", deviceModel)
                    // With no local record, the model fetches the info remotely, and the MAC is
                    // not added to mDevMap on this path.
                    if (bean == null) {
                        if ("QN-HT".isNotEmpty()) {
                            mModel.getHeightDeviceInfo(macAddress, "QN-HT", deviceModel)
                        }
                    } else {
                        mDevMap.put(macAddress, bean)
                        mHandler.post { view?.onDeviceAppear(macAddress, bean) }
                    }
                }
                else -> QNLoggerUtils.d(Tag, "蓝牙测量仪另有绑定流程入口，此处不处理")
            }
        }
    }


    override fun getMViewRef(): WeakReference<HeightDeviceBindView> = viewRef


    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }


    /**
     * The second element of the pair must be non-null, because it is force-unwrapped.
     */
    fun bindDevice(info: Pair<String, HeightModelBean?>) {
        view?.bindDevice(info.first, info.second!!)
    }


    /**
     * Reports the remotely fetched model to the view directly, without the handler post.
     */
    override fun onGetDeviceInfoSuccess(mac: String, bean: HeightModelBean) {
        view?.onDeviceAppear(mac, bean)
    }


    /**
     * After clearing, the next scan result for any MAC is treated as new.
     */
    fun clearDevCache() {
        this.mDevMap.clear()
    }

}
