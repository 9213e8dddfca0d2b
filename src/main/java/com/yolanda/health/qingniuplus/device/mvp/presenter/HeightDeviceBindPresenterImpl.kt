/*
 * Filters BLE scan results down to supported height devices, finds each one's model info, and
 * tells the bind view about the first one found. onReceiveDevice skips MACs already held in
 * mDevMap and gets a bluetooth name and internal model from either the newer-device check or the
 * older decoding path. It then looks that pair up in the local repository. A local hit is cached
 * and posted to the main thread, while a miss with a non-empty name goes to the model, which
 * answers through onGetDeviceInfoSuccess. Both routes share the hasBinded guard.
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
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import java.lang.ref.WeakReference

class HeightDeviceBindPresenterImpl(val mView: HeightDeviceBindView) : BasePresenter<HeightDeviceBindView>(mView), HeightDeviceContact {

    private val Tag = "HeightDeviceBindPresenterImpl"

    /**
     * Set when a device is first reported and never reset here, so clearDevCache alone does not
     * let another device appear.
     */
    private var hasBinded = false

    /**
     * MAC to model; filled only from repository hits, and a held MAC ends later broadcasts of it
     * at the top of onReceiveDevice.
     */
    private val mDevMap by lazy {
        HashMap<String, HeightModelBean>()
    }

    private val mModel by lazy {
        HeightDeviceModel(this)
    }

    /**
     * Lets repository hits reach the view on the main thread.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Forwards the pair's MAC and model to the view unchanged.
     */
    fun bindDevice(info: Pair<String, HeightModelBean>) {
        view?.bindDevice(info.first, info.second)
    }


    /**
     * Previously seen MACs go through the lookup again on their next broadcast.
     */
    fun clearDevCache() {
        mDevMap.clear()
    }

    override fun getMViewRef(): WeakReference<HeightDeviceBindView> {
        return viewRef
    }

    /**
     * The model is destroyed before the base class detaches the view.
     */
    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }

    /**
     * Called by the model after a remote lookup; it reaches the view directly, not through
     * mHandler.
     */
    override fun onGetDeviceInfoSuccess(mac: String, bean: HeightModelBean) {
        if (!hasBinded) {
            hasBinded = true
            view?.onDeviceAppear(mac, bean)
        }
    }

    /**
     * 接收设备广播
     */
    fun onReceiveDevice(scanResult: ScanResult) {
        //如果缓存中有就不走后面的流程
        if (mDevMap.containsKey(scanResult.mac)) {
            return
        }

        // Both values start empty, and stay empty on the legacy path if the type value is not 0, 1
        // or 2.
        var bluetoothName = ""
        var internalModel = ""

        //新款设备
        val newHeightDevice = BleScanCacheHelper.checkVeldeRel(scanResult)
        // A null result, or one that is not new, falls through to the legacy decoding.
        if (newHeightDevice != null && newHeightDevice.isNewVeldeRel) {
            bluetoothName = newHeightDevice.bluetoothName
            internalModel = newHeightDevice.internalModel
        } else {
            //传统款设备
            if (!HeightUtils.checkHeightDevice(scanResult)) {
                // A non-height advert is not cached, so each of its broadcasts is checked again.
                return
            }
            internalModel = HeightUtils.decodeInternalModel(scanResult)
            // The type value picks the name: 0 takes the advertised local name, 1 a fixed name,
            // and 2 leaves; any other value leaves the name empty.
            when (HeightUtils.checkHeightDeviceType(scanResult)) {
                0 -> {
                    bluetoothName = scanResult.getLocalName()
                }
                1 -> {
                    bluetoothName = "Height-Meter"
                }
                2 -> {
                    //双模测量仪另有绑定流程入口，此处不处理
                    QNLoggerUtils.d(Tag, "双模测量仪另有绑定流程入口，此处不处理");
                    return
                }
            }
        }

        val mac = scanResult.mac
        QNLoggerUtils.d(Tag, "蓝牙名-----$bluetoothName----内部型号-----$internalModel-----mac------$mac")
        // The local lookup is keyed by the bluetooth name and internal model together.
        val heightModelBean = HeightDeviceRepositoryImpl.fetchHeightDeviceInfo(bluetoothName, internalModel)
        if (heightModelBean != null) {
            mDevMap[mac] = heightModelBean
            if (!hasBinded) {
                hasBinded = true
                // The flag is set before posting, so a second hit arriving before the post runs is
                // not reported too.
                mHandler.post {
                    view?.onDeviceAppear(mac, heightModelBean)
                }
            }
            // Repository hits never reach the remote lookup.
            return
        }
        // An empty name, as left by an unmatched type value, skips the remote lookup.
        if (heightModelBean == null && bluetoothName.isNotEmpty()) {
            mModel.getHeightDeviceInfo(mac, bluetoothName, internalModel)
        }
    }
}
