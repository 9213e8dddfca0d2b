/*
 * Runs the pairing-tips screen: it scans over BLE for the bound scale and connects when that
 * scale's MAC appears. For WSP double scales it first fetches pairing-network info from the
 * server. The presenter is itself the view for its scan and measure presenters, so scan hits
 * arrive in appearConnectDevice and link changes arrive in bleState; both keep isConnected up to
 * date and restart scanning when the link is lost. initData must run first: it stores the device,
 * then either starts a fresh scan or, if a scale service already reports a connection and Wi-Fi
 * search was not requested, goes straight to pairing.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.ScaleBleService
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.ble.ScaleNewWspServiceManager
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.bean.OnWspWifiBean
import com.yolanda.health.qingniuplus.wifi.mvp.contact.PairTipsContact
import com.yolanda.health.qingniuplus.wifi.mvp.model.PairTipsModel
import com.yolanda.health.qingniuplus.wifi.mvp.view.PairTipsView
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiPairNetActivity

import java.lang.ref.WeakReference

class PairTipsPresenterImpl(val mView: PairTipsView) : BasePresenter<PairTipsView>(
    mView
),ScaleMeasureView, BleScanView , PairTipsContact{

    /**
     * Lazily created with this presenter as its view, so its scan results come back through the
     * BleScanView overrides below.
     */
    private val mScanPresenter: BleScanPresenterImpl by lazy { BleScanPresenterImpl(this,"pair_tips_scan") }

    private val mMeasurePresenter: ScaleMeasurePresenterImpl by lazy { ScaleMeasurePresenterImpl(this) }

    private val mModel : PairTipsModel by lazy { PairTipsModel(this) }

    /**
     * Set only by initData; while null, appearConnectDevice just stops scanning and
     * directToPairNet does nothing beyond stopScan.
     */
    private var mDeviceInfoBean : DeviceInfoBean ? = null

    /**
     * Guards against starting a second connection when the same scale is seen again; set before
     * connecting and cleared by bleState -1, 0 or 3 or by connectOverTime.
     */
    private var isConnected = false

    /**
     * Passed on to every connect call and checked in bleState to decide whether to show the Wi-Fi
     * loading state.
     */
    private var mStartForScanWifi = false

    /**
     * Bound to the main looper so that view updates and connect calls made from scan callbacks run
     * on the UI thread.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * When true, detachView leaves the scale link open and only detaches the child presenters.
     */
    var notCallDisconnectWhenDestory = false
    override fun allAppearDevice(result: ScanResult) {
        super<BleScanView>.allAppearDevice(result)
    }

    override fun appearBindDevice(result: ScanResult) {
        super<BleScanView>.appearBindDevice(result)
    }

    override fun appearConnectDevice(device: ScanResult) {
        val bean = mDeviceInfoBean
        // The else branch also runs when a device is set but a connection is already under way, so
        // stray scan hits just stop scanning.
        if (bean != null && !isConnected) {
            bean.let {
                QNLoggerUtils.d("PairTipsPresenterImpl", "扫描到的地址:" + device.mac + "    绑定秤的地址:" + it.bindsBean.mac)
                // Exact string comparison: a MAC that differs only in letter case does not match.
                if (device.mac == it.bindsBean.mac){
                    // Set before stopScan so any scan callback still queued is ignored.
                    isConnected = true
                    stopScan()
                    val user = UserInfoTransform.transformToBleUser(UserManager.getMasterUser())
                    if (BindScaleUtils.isWSPDoubleScale(it)){
                        // If no OTA info can be read from the scan result, nothing is posted or
                        // stored, but the server fetch still goes ahead.
                        val wspOTAInfo = ScaleBleUtils.getWspOTAInfo(device)
                        wspOTAInfo?.let {
                            mHandler.post {
                                view?.onGotWspOTAInfo(wspOTAInfo)
                            }
                            WifiPairNetActivity.setStaticWspOtaInfo(wspOTAInfo)
                        }

                        // For WSP double scales the connection waits for the server reply; on
                        // error the view is told and connect is never called.
                        mModel.fetchPaiNetInfo(it.bindsBean.mac,it.bindsBean.scaleName,it.bindsBean.internalModel)
                            .subscribe(object : DefaultSingleSubscriber<OnWspWifiBean>(true){
                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    QNLoggerUtils.d("PairTipsPresenterImpl", "服务器获取到的wifi信息失败:---"+e.localizedMessage)
                                    view?.onGotPaiNetInfoFailure()
                                }

                                override fun onNext(t: OnWspWifiBean) {
                                    super.onNext(t)
                                    QNLoggerUtils.d("PairTipsPresenterImpl", "服务器获取到的wifi信息是:---"+t)
                                    view?.onGotPaiNetInfoSuccess(t)
                                    // Here it is the device bean from the outer let, since the OTA
                                    // let ended above.
                                    mMeasurePresenter.connect(it,user,device,mStartForScanWifi)
                                }
                            })
                    }else{
                        // Non-WSP scales connect at once; the call is posted to the main looper.
                        mHandler.post {
                            mMeasurePresenter.connect(it,user,device,mStartForScanWifi)
                        }

                    }
                }
            }
        } else {
            stopScan()
        }
    }

    /**
     * Bluetooth on starts scanning; Bluetooth off only shows the close tip and leaves isConnected
     * as it is.
     */
    override fun bleEnable(isEnable: Boolean) {
        if (isEnable){
            startScan()
        }else{
            mView.wifiCloseTips()
        }
    }

    override fun bleState(bleState: Int, mac: String) {
        super<ScaleMeasureView>.bleState(bleState, mac)

        QNLoggerUtils.d("PairTipsPresenterImpl", "bleState" + bleState)
        // -1, 0 and 3 mean the scale is not connected, so scanning restarts
        when (bleState) {
            -1, 0, 3 -> {
                isConnected = false
                startScan()
            }
            // 2 marks the scale connected without telling the view.
            2 -> {
                isConnected = true
            }

            // 5 is the only state that reports scaleConnected to the view.
            5 -> {
                isConnected = true
                mView.scaleConnected()
            }
            else -> {
                // Any unlisted state counts as connected; for example state 4 with
                // mStartForScanWifi true shows the Wi-Fi loading view.
                isConnected = true
                if (mStartForScanWifi){
                    mView.showWifiLoading()
                }
            }
        }
    }

    override fun checkAutoBind(result: ScanResult) {
        super<BleScanView>.checkAutoBind(result)
    }

    /**
     * After a timeout, scanning restarts only if initData has supplied a device.
     */
    override fun connectOverTime() {
        super<ScaleMeasureView>.connectOverTime()
        isConnected = false
        mDeviceInfoBean?.let {
            startScan()
        }
    }

    /**
     * Both child presenters are always detached; the shared connection is closed only when
     * notCallDisconnectWhenDestory is false.
     */
    override fun detachView() {
        mScanPresenter.detachView()
        if (!notCallDisconnectWhenDestory){
            ScaleMeasureConnectionCenter.disconnect()
            mMeasurePresenter.detachView()
        }else
            mMeasurePresenter.detachView()
        super.detachView()
    }

    override fun getMContext(): Context {
        return mView.mContext
    }
    override fun getMViewRef(): WeakReference<PairTipsView> {
        return viewRef
    }
    fun initData(model: DeviceInfoBean, startForSearchWifi: Boolean) {
        mDeviceInfoBean = model
        mStartForScanWifi = startForSearchWifi
        // True if any one of the three scale services reports a live connection.
        val isSupportDoubleScale = ScaleNewWspServiceManager.getInstance(context).isConnected ||
                ScaleWspBleService.isConnected(context) || ScaleBleService.isConnected(context)
        // Opening to search Wi-Fi, or having no live link, drops any existing connection and
        // prepares a new scan.
        if (startForSearchWifi ||!isSupportDoubleScale){
            ScaleMeasureConnectionCenter.disconnect()
            mScanPresenter.initData()
        }else{
            QNLogUtils.logAndWrite("PairTipsPresenterImpl  非扫描wifi进入 且已连接")
            isConnected = true
            // Otherwise the current link is reused and isConnected is set first, so
            // directToPairNet skips scanning.
            directToPairNet()
        }
        // Runs in both branches, after the branch has chosen.
        mMeasurePresenter.initData()
    }

    override fun onChasingZeroResult(isSuccess: Boolean) {
        super<ScaleMeasureView>.onChasingZeroResult(isSuccess)
    }

    override fun onStartInteracting() {
        super<ScaleMeasureView>.onStartInteracting()
    }

    override fun onWriteScaleModelResult(isSuccess: Boolean) {
        super<ScaleMeasureView>.onWriteScaleModelResult(isSuccess)
    }

    /**
     * function:直接跳转到配网页面
     */
    fun directToPairNet() {
        // Scanning stops even when no device has been set.
        if (mDeviceInfoBean == null || isConnected){
            stopScan()
        }
        mDeviceInfoBean?.let {
            QNLoggerUtils.d("PairTipsPresenterImpl", "直接配网的地址:" + it.bindsBean.mac)
            isConnected = true
            stopScan()
            // The converted user is not kept here.
            UserInfoTransform.transformToBleUser(UserManager.getMasterUser())
            if (BindScaleUtils.isWSPDoubleScale(it)){
                mModel.fetchPaiNetInfo(it.bindsBean.mac,it.bindsBean.scaleName,it.bindsBean.internalModel)
                    .subscribe(object : DefaultSingleSubscriber<OnWspWifiBean>(true){
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            QNLoggerUtils.d("PairTipsPresenterImpl", "服务器获取到的wifi信息失败:---"+e.localizedMessage)
                            view?.onGotPaiNetInfoFailure()
                        }
                        override fun onNext(t: OnWspWifiBean) {
                            super.onNext(t)
                            QNLoggerUtils.d("PairTipsPresenterImpl", "服务器获取到的wifi信息是:---"+t)
                            view?.onGotPaiNetInfoSuccess(t)
                            // The view hears scaleConnected only after the server info arrives; on
                            // failure only onGotPaiNetInfoFailure is sent.
                            mView.scaleConnected()
                        }
                    })
            }else{
                mView.scaleConnected()
            }
        }
    }
    fun researchWifi() {
        // Wi-Fi search is asked for only while a link is believed up; otherwise the call does
        // nothing.
        if (isConnected){
            mMeasurePresenter.searchWifi()
        }

    }

    fun startScan() {
        mScanPresenter.startScan()
    }

    fun stopScan() {
        mScanPresenter.stopScan()
    }

    /**
     * Scan failures are ignored, so scanning stops without any view feedback.
     */
    override fun scanFail(code: Int) {}

}
