/*
 * Runs a two-step baby weighing over Bluetooth, using the difference between two readings as the
 * baby's weight. The scan presenter reports scales through appearConnectDevice, which matches them
 * against the main user's bound devices and connects through MeasureDataManager, with
 * mMeasurePresenter as the connection callback. Disconnects, timeouts and Bluetooth being switched
 * back on restart the scan. Readings go to fetchMeasureData. There, the first reading sets a
 * baseline and the second is saved if it is large enough. The three measure fields hold this
 * progress until initMeasureAgain resets them.
 */
package com.yolanda.health.qingniuplus.user.mvp.presenter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.mvp.contact.BabyMeasureContact
import com.yolanda.health.qingniuplus.user.mvp.view.BabyMeasureView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

class BabyMeasurePresenterImpl(val mView: BabyMeasureView) : BasePresenter<BabyMeasureView>(mView), BabyMeasureContact, BleScanView, ScaleMeasureView {

    /**
     * Recomputed on every connection, so it describes the last scale connected; this class never
     * reads it.
     */
    var isScaleOkOkYoda0Device = false
    /**
     * Set once the second reading has been handled; fetchMeasureData then ignores readings until
     * initMeasureAgain.
     */
    private var mBabyMeasureFinish = false
    /**
     * True while the next reading should become the baseline rather than the result.
     */
    private var mFirstMeasureFinish = true
    /**
     * Baseline from the first reading, in the same unit as BleScaleData.weight.
     */
    private var mFirstMeasureWeight = 0.0
    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }
    /**
     * Scan callbacks are posted here so that device matching and connecting run on the main
     * thread.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Both child presenters get this instance as their view, so their callbacks come back to the
     * overrides below.
     */
    private val mScanPresenter by lazy { BleScanPresenterImpl(this, "baby_measure_scan") }
    private val mMeasurePresenter by lazy { ScaleMeasurePresenterImpl(this) }

    //当前主用户绑定的设备
    private val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser!!.mainUserId)

    override fun allAppearDevice(result: ScanResult) {
        super<BleScanView>.allAppearDevice(result)
    }

    override fun appearBindDevice(result: ScanResult) {
        super<BleScanView>.appearBindDevice(result)
    }

    override fun appearConnectDevice(device: ScanResult) {
        // mBindDevices queries the repository on every access, so the list can change between the
        // checks in this block.
        mHandler.post {
            // Scanning stops when nothing is bound or a session is already active, but the toast
            // is shown only when nothing is bound.
            if (mBindDevices.isEmpty() || ScaleMeasureConnectionCenter.hasActiveSession()) {
                //当前没有已绑定设备
                if (mBindDevices.isEmpty()) {
                    ToastUtils.showMsg("请到 [我的]->[智能体脂秤]->[添加设备]中绑定设备后再进行测量", 1)
                }
                stopScan()
                return@post
            }

            // Matches by MAC only; a scale that is not bound leaves target null and scanning goes
            // on.
            var target: DeviceInfoBean? = null
            for (bean in mBindDevices) {
                if (device.mac == bean.bindsBean.mac) {
                    target = bean
                    break
                }
            }

            if (target != null) {
                // Scanning stops before the connection is started.
                stopScan()

                //连接秤
                val type = BleScanCacheHelper.checkScaleType(device)
                //这两种秤型使用主用户数据连接
                val user = if (type == 1 || type == 141) {
                    // Scale types 1 and 141 connect with the master user's data, and all other
                    // types with the current user's.
                    UserInfoTransform.transformToBleUser(UserManager.getMasterUser(), true)
                } else {
                    UserInfoTransform.transformToBleUser(UserManager.curUser, true)
                }
                //145型且蓝牙名称为Yoda0的秤
                isScaleOkOkYoda0Device = BleScanCacheHelper.checkScaleType(device) == 145 && device.localName == "Yoda0"

                // Connection events return through mMeasurePresenter to the ScaleMeasureView
                // callbacks here, such as bleState and connectOverTime.
                MeasureDataManager.connect(mView.mContext, mMeasurePresenter, target, user,
                    device)
            }
        }
    }

    override fun bleEnable(isEnable: Boolean) {
        // With Bluetooth off, the exception screen opens; when it comes back on, that broadcast is
        // sent and scanning resumes.
        if (!isEnable) {
            mContext.startActivity(MeasureExceptionActivity.getCallIntent(mContext))
        } else {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            startScan()
        }
    }

    override fun bleState(bleState: Int, mac: String) {
        super<ScaleMeasureView>.bleState(bleState, mac)
        // States -1, 0 and 3 restart the scan, 2 shows the connecting state, and any other value
        // gets only the default handling.
        when (bleState) {
            -1, 0, 3 -> {
                //重新进行扫描
                startScan()
            }
            2 -> {
                mView.scaleConnecting()
            }
        }
    }

    override fun checkAutoBind(result: ScanResult) {
        super<BleScanView>.checkAutoBind(result)
    }

    override fun connectOverTime() {
        super<ScaleMeasureView>.connectOverTime()
        // Scanning resumes after a timeout only if the main user still has bound devices.
        if (mBindDevices.isNotEmpty()) {
            startScan()
        }
    }

    override fun detachView() {
        // The child presenters are detached before this one.
        mScanPresenter.detachView()
        mMeasurePresenter.detachView()
        super.detachView()
    }

    /**
     * Weight example for the kg unit: readings of 60.0 and then 63.2 give 3.2, which is saved.
     * Readings of 60.0 and then 61.0 give 1.0, which is not saved, but the session still ends. Any
     * other unit: display values of 132.0 and 139.0 give 7.0, which is converted to kg before the
     * check.
     */
    fun fetchMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        // After the second reading, later readings do not even reach the view.
        if (mBabyMeasureFinish) return
        if (mFirstMeasureFinish) {
            //第一次测量先记录当前的记录，不保存为婴儿数据
            mFirstMeasureWeight = data.weight
            mFirstMeasureFinish = false
        } else {
            //第二次测量，记录体重差值即为婴儿体重
            val weight = if (UnitUtils.getUserWeightUnit() == WeightUnit.UNIT_KG)
                Math.abs(data.weight - mFirstMeasureWeight)
            else {
                //按显示单位求差值，再换算为公斤
                val weightDiff = Math.abs(
                    UnitUtils.getWeightShow(data.weight, accuracyFlag = data.lbPrecision.toWeightAccuracyFlag()).toDouble() -
                        UnitUtils.getWeightShow(mFirstMeasureWeight, accuracyFlag = data.lbPrecision.toWeightAccuracyFlag()).toDouble()
                )
                UnitUtils.convertWeightUnit(weightDiff.toString(), UnitUtils.getUserWeightUnit(), WeightUnit.UNIT_KG, isFormat = true, accuracyFlag = data.lbPrecision.toWeightAccuracyFlag()).toDouble()
            }

            // The limit is strict, so a difference of exactly 1.5 is not saved.
            if (weight > 1.5) {
                //宝宝体重有效，保存体重、用户数据
                val device = ScaleRepositoryImpl.getDeviceByMac(data.mac) ?: return
                val user = UserManager.curUser ?: return

                // The current user's weight and time are overwritten with the baby result before
                // the user is saved.
                user.weight = weight
                user.lastestWeightAt = DateUtils.getTensPlaceTimeStamp(data.measureTime).toLong()

                val measureData = ScaleMeasuredDataTransform.transformToBabyScaleMeasuredData(data, user, device, 2)
                measureData.source_category = 11

                MeasureDataRepositoryImpl.saveScaleMeasuredData(measureData)
                mUserInfoRepositoryImpl.updateUserInfo(user)

                //广播通知记录刷新
                context?.let {
                    LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))
                    LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(BabyConst.BROADCAST_RECORD_UPDATE))
                }

                // Sync runs only while a view with a context is attached.
                view?.mContext?.apply {
                    SyncMeasureDataHelper.startSyn(this, 0,
                        user.userId)
                    SyncMeasureDataHelper.startSyn(this, 1, user.userId)
                }
            }

            // Set whether or not the difference was saved, so a too-small difference still ends
            // the session.
            mBabyMeasureFinish = true

            //结束秤测量，断开连接
            stopScan()
            ScaleMeasureConnectionCenter.disconnect()
        }

        // The view gets this reading's raw weight on both the first and second pass, not the
        // computed difference.
        mView.fetchMeasureFinishData(data.weight, data.lbPrecision)
    }

    fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        // Forwarded only when a view is attached.
        view?.fetchUnsteadyWeight(weight, accuracyFlag)
    }

    override fun getMContext(): Context {
        return mView.mContext
    }

    fun initMeasureAgain() {
        // Only the state is reset; any open connection is left as it is before scanning restarts.
        mFirstMeasureWeight = 0.0
        mFirstMeasureFinish = true
        mBabyMeasureFinish = false

        mScanPresenter.startScan()
    }

    override fun initData() {
        // Both child presenters are set up here.
        mScanPresenter.initData()
        mMeasurePresenter.initData()
    }

    override fun onChasingZeroResult(result: Boolean) {
        super<ScaleMeasureView>.onChasingZeroResult(result)
    }

    fun onExceptionMeasureData(noBodyFat: Boolean, weightTooMuchDiff: Boolean, bodyFatTooMuchDiff: Boolean, bleScaleData: BleScaleData, latestWeightMeasuredData: ScaleMeasuredDataBean?, latestFatMeasuredData: ScaleMeasuredDataBean?, isSupportHeartRate: Boolean, hasHeartRate: Boolean, userInfo: UserInfoBean) {

    }

    override fun onStartInteracting() {
        super<ScaleMeasureView>.onStartInteracting()
    }

    override fun onWriteScaleModelResult(result: Boolean) {
        super<ScaleMeasureView>.onWriteScaleModelResult(result)
    }

    override fun scanFail(code: Int) {

    }

    fun startScan() {
        mScanPresenter.startScan()
    }

    fun stopScan() {
        mScanPresenter.stopScan()
    }
}
