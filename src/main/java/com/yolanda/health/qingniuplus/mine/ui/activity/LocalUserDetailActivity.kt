/*
 * Shows the detail page of a locally added family member, either an adult or a baby, and for
 * adults scans for bound scales and takes measurements while the page is visible. initView reads
 * the member from the intent and builds a RecyclerView from a header delegate and a content
 * delegate. initData starts a sync, registers the receivers and asks the presenter to load the
 * page, which answers through onRenderRv and onRenderGridView. Scanning starts after onResume;
 * appearConnectDevice connects to a bound scale, and bleState or connectOverTime restart scanning
 * after a disconnect. Measurement callbacks open screens from this page when isHomePage holds and
 * otherwise forward to MeasureDataManager.measureListener, with isConnected, isResume and the
 * global MEASURE_TYPE as shared state.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.BleScanPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.MeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.BleScanView
import com.yolanda.health.qingniuplus.measure.mvp.view.MeasureView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureDataView
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleMeasureView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureDataExceptionActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.adapter.LocalUserDetailGridViewAdapter
import com.yolanda.health.qingniuplus.mine.adapter.together.LocalUserDetailContentWidget
import com.yolanda.health.qingniuplus.mine.adapter.together.LocalUserDetailHeaderWidget
import com.yolanda.health.qingniuplus.mine.bean.LocalUserDetailContentBean
import com.yolanda.health.qingniuplus.mine.mvp.presenter.LocalUserDetailPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserDetailView
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.util.BindScaleUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.util.ArrayList

/**
 * 本地添加用户简略信息页面
 */
class LocalUserDetailActivity :
    BaseTopBarActivityWithPresenter<LocalUserDetailPresenterImpl, LocalUserDetailView>(), LocalUserDetailView,
    BleScanView, ScaleMeasureView, ScaleMeasureDataView, MeasureView {

    /**
     * Assigned in initView and replaced in onRenderRv; isBaby on it picks the adult or baby branch
     * in nearly every method, so it must be set before any lifecycle or receiver code reads it.
     */
    private lateinit var mExpandFamilyBean: ExpandFamilyBean
    /**
     * Set when a delete broadcast arrives, so that a later onResume neither switches the current
     * user nor schedules a scan.
     */
    private var mIsDoFinish = false

    /**
     * Used only in fetchMeasureData, to finish an adult measurement while this page is in front.
     */
    private val mDispatchPresenter by lazy {
        MeasurePresenterImpl(this)
    }
    /**
     * Lazily created. initData calls initData on it only for adult members, and startScan and
     * appearConnectDevice start or stop scanning through it.
     */
    private val mScanPresenter by lazy {
        BleScanPresenterImpl(this, "local_measure_scan")
    }
    private val mMeasurePresenter by lazy {
        ScaleMeasurePresenterImpl(this)
    }

    /**
     * Kept as a field so the Bluetooth receiver can ask this header to refresh its Bluetooth
     * state.
     */
    private lateinit var mLocalUserDetailHeaderWidget: LocalUserDetailHeaderWidget
    private lateinit var mAdapter: MultiItemTypeAdapter<ExpandFamilyBean>
    /**
     * Shared with the content widget; onRenderGridView refills its list in place, so the widget
     * keeps the same adapter instance.
     */
    private val mGridViewAdapter by lazy {
        LocalUserDetailGridViewAdapter(this, arrayListOf())
    }

    /**
     * Becomes true on bleState 1 and false on -1, 0, 3 or a timeout; while it is true, startScan
     * returns early and appearConnectDevice only stops scanning.
     */
    private var isConnected = false
    /**
     * True between onResume and onPause; startScan and the posted scan-result handler check it so
     * no scan or connect starts for a hidden page.
     */
    private var isResume = false
    /**
     * The callback returns false, so messages fall through to normal dispatch; the handler is only
     * used for post and postDelayed on the thread that created the activity.
     */
    private val mHandler = Handler {
        return@Handler false
    }

    override val createPresenter = {
        LocalUserDetailPresenterImpl(this)
    }

    /**
     * Reacts only to the final STATE_ON and STATE_OFF values; intermediate turning states and a
     * missing extra, which defaults to 0, match neither and are ignored.
     */
    private val mBlueToothReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF -> {
                    mLocalUserDetailHeaderWidget.checkBleState(mExpandFamilyBean.isBaby)
                }
            }
        }
    }

    /**
     * Data-change actions reload the page through the presenter, and the two delete actions close
     * it; any action registered in initData must also appear here or it is dropped.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "BROADCAST_MEASURE_DELETE",
                "MeasureConstbroadcast_new_measure_data",
                "broadcast_height_measure_delete",
                "broadcast_height_measure_add",
                "broadcast_update_user_info",
                "broadcast_update_baby_info" -> {
                    presenter.initData(this@LocalUserDetailActivity, mExpandFamilyBean)
                }
                "broadcast_delete_baby",
                "action_delete_common_user_success" -> {
                    // Set before finishView so an onResume that still runs skips the user switch
                    // and the scan.
                    mIsDoFinish = true
                    finishView()
                }
            }
        }
    }

    companion object {
        /**
         * The extra key must match the one read in initView, which throws if the extra is absent.
         */
        fun getCallIntent(context: Context, expandFamilyBean: ExpandFamilyBean): Intent {
            return Intent(context, LocalUserDetailActivity::class.java).putExtra("mineextra_user", expandFamilyBean)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_local_user_detail

    override fun getMContext(): Context {
        return this
    }

    override fun initView() {
        // The !! fails fast when the activity is started without getCallIntent.
        mExpandFamilyBean = intent.getParcelableExtra("mineextra_user")!!
        mAdapter = MultiItemTypeAdapter(this, ArrayList())
        mLocalUserDetailHeaderWidget = LocalUserDetailHeaderWidget(this)
        mAdapter.addItemViewDelegate(mLocalUserDetailHeaderWidget)
        mAdapter.addItemViewDelegate(LocalUserDetailContentWidget(this, mGridViewAdapter, presenter))
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
    }

    /**
     * Each access reads the repository again for the main user's bound devices; for example,
     * appearConnectDevice reads it once for isNotEmpty and once for find.
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)

    /**
     * Runs on every onRenderRv, so the title and avatar follow user-info updates. Tapping the
     * avatar first switches the current baby or local user, then opens UserEditActivity with that
     * id and a baby flag of true or false.
     */
    private fun initTitle() {
        toolbar.setBackgroundColor(resources.getColor(R.color.MO))
        setBackImage(R.drawable.icon_back_white)
        if (mExpandFamilyBean.isBaby) {
            val babyBean = mExpandFamilyBean.localBabyBean.babyUserInfoBean
            setTitleText(babyBean.nickName, resources.getColor(R.color.color9))
            // The !! assumes showUserHeader returns the avatar view; its border and image are set
            // right after.
            val imgCode = showUserHeader(this, {
                ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "jiating_baobaoxiangqing_touxiang")
                UserManager.switchBabyUser(babyBean.babyId)
                startActivity(UserEditActivity.getCallIntent(this, true, babyBean.babyId, true))
            })!!
            imgCode.borderWidth = QNSizeUtils.dp2px(2f)
            imgCode.borderColor = resources.getColor(R.color.color9_transparent60)
            UserUtils.initBabyAvatar(this, babyBean.avatar, imgCode, babyBean.gender)
        } else {
            val userBean = mExpandFamilyBean.localUserListBean.userInfoBean
            setTitleText(userBean.showName(), resources.getColor(R.color.color9))
            val imgCode = showUserHeader(this, {
                ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "jiating_xiangqing_touxiang")
                UserManager.switchLocalUser(userBean.userId)
                startActivity(UserEditActivity.getCallIntent(this, true, userBean.userId, false))
            })!!
            imgCode.borderWidth = QNSizeUtils.dp2px(2f)
            imgCode.borderColor = resources.getColor(R.color.color9_transparent60)
            UserUtils.initCommonUserAvatar(this, userBean.avatar, imgCode, userBean.gender)
        }
    }

    /**
     * Takes the presenter's copy of the member so later id and isBaby reads see fresh data, then
     * replaces the list rather than appending to it.
     */
    override fun onRenderRv(sourceList: ArrayList<ExpandFamilyBean>, data: ExpandFamilyBean) {
        mExpandFamilyBean = data
        initTitle()
        mAdapter.datas.clear()
        mAdapter.datas.addAll(sourceList)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Sets the global measure type and current user for this member each time the page shows: 0
     * with the local user for adults, 1 with the baby for babies. Because isHomePage requires type
     * 0, a baby page never handles measurements itself.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        if (mIsDoFinish) {
            return
        }
        if (!mExpandFamilyBean.isBaby) {
            MeasureDataManager.MEASURE_TYPE = 0
            UserManager.switchLocalUser(mExpandFamilyBean.localUserListBean.userInfoBean.userId)
            // If the page is paused within the 2000 ms delay, startScan sees isResume false and
            // stops scanning instead of starting it.
            mHandler.postDelayed({
                startScan()
            }, 2000)
        } else {
            MeasureDataManager.MEASURE_TYPE = 1
            UserManager.switchBabyUser(mExpandFamilyBean.localBabyBean.babyUserInfoBean.babyId)
        }
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        // Only adult pages scan, so only they stop scanning here; isConnected is left unchanged.
        if (!mExpandFamilyBean.isBaby) {
            mScanPresenter.stopScan()
        }
    }

    /**
     * Undoes what onResume and initData set up: it detaches all three presenters, resets
     * MEASURE_TYPE to 0, switches back to the master user and unregisters both receivers
     * registered in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        mScanPresenter.detachView()
        mMeasurePresenter.detachView()
        MeasureDataManager.MEASURE_TYPE = 0
        UserManager.switchMasterUser()
        unregisterReceiver(mBlueToothReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    /**
     * description:界面数据初始化
     */
    override fun initData() {
        // Starts a sync of measurement data for the member's id, which is the baby id or the user
        // id, with 0 as the second argument in both branches.
        if (mExpandFamilyBean.isBaby) {
            SyncMeasureDataHelper.startSyn(
                getMContext(),
                0,
                mExpandFamilyBean.localBabyBean.babyUserInfoBean.babyId
            )
        } else {
            SyncMeasureDataHelper.startSyn(
                getMContext(),
                0,
                mExpandFamilyBean.localUserListBean.userInfoBean.userId
            )
        }
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Bluetooth state changes come from the system; on API 33 and above registerReceiver is
        // given an explicit export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBlueToothReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(mBlueToothReceiver, filter)
        }

        // App-internal actions arrive through LocalBroadcastManager, and onDestroy must unregister
        // them through the same manager.
        val intentFilter = IntentFilter()
        intentFilter.addAction("MeasureConstbroadcast_new_measure_data")
        intentFilter.addAction("BROADCAST_MEASURE_DELETE")
        intentFilter.addAction("action_delete_common_user_success")
        intentFilter.addAction("broadcast_delete_baby")
        intentFilter.addAction("broadcast_update_baby_info")
        intentFilter.addAction("broadcast_update_user_info")
        intentFilter.addAction("broadcast_height_measure_add")
        intentFilter.addAction("broadcast_height_measure_delete")
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        // Results return asynchronously through onRenderRv and onRenderGridView, not through
        // return values.
        presenter.initData(this, mExpandFamilyBean)
        presenter.getHeightRecordHistory(mExpandFamilyBean)
        // The scan and measure presenters are set up only for adults, matching onResume, which
        // schedules scans only for adults.
        if (!mExpandFamilyBean.isBaby) {
            mScanPresenter.initData()
            mMeasurePresenter.initData()
        }
    }

    /**
     * Clears before adding, so each render fully replaces the grid contents.
     */
    override fun onRenderGridView(contentList: ArrayList<LocalUserDetailContentBean>) {
        mGridViewAdapter.list.clear()
        mGridViewAdapter.list.addAll(contentList)
        mGridViewAdapter.notifyDataSetChanged()
    }

    /**
     * @param device 扫描到的设备
     */
    override fun appearConnectDevice(device: ScanResult) {
        // Matching runs as a posted task, and it is skipped if the page has gone to the background
        // by the time it runs.
        mHandler.post {
            if (!isResume) {
                return@post
            }
            // Scanning is also stopped when a result arrives while already connected, not only
            // when no device is bound.
            if (mBindDevices.isNotEmpty() && !isConnected) {
                // Matches the scanned MAC against bound devices, taking the first match. With
                // bound MACs A and B and a result from B, B is chosen and scanning stops before
                // the connect.
                val targetQNDevice = mBindDevices.find { it.bindsBean.mac == device.mac }
                if (targetQNDevice != null) {
                    mScanPresenter.stopScan()
                    val currUser = UserManager.curUser
                    // A user scale needs a stored per-user index for this user and MAC; a null
                    // record or index 0 or -1 does not connect. With a network the tips screen
                    // opens for that MAC, and without one a dialog appears whose confirm button
                    // restarts the scan stopped above.
                    if (BindScaleUtils.isUserScale(targetQNDevice)) {
                        val userInfo =
                            ScaleUserInfoRepositoryImpl.fetchScaleUser(
                                currUser.userId,
                                targetQNDevice.bindsBean.mac
                            )
                        if (userInfo != null && userInfo.index != 0 && userInfo.index != -1) {
                            QNLoggerUtils.d("qn-ble-log", "发现设备----------------开始连接wsp设备")
                            mMeasurePresenter.connect(
                                targetQNDevice,
                                UserInfoTransform.transformToBleUser(currUser),
                                device
                            )
                        } else if (NetworkUtils.hasNetwork(getMContext())) {
                            getMContext().startActivity(
                                MeasureTipsActivity.getCallIntent(
                                    getMContext(),
                                    false,
                                    false,
                                    device.mac,
                                    null,
                                    true
                                )
                            )
                        } else {
                            QNDialog.Builder(this).setTitle(getString(R.string.network_error))
                                .setMsg(getString(R.string.scale_need_network))
                                .setPositiveButton(getString(R.string.sure), {
                                    mScanPresenter.startScan()
                                }, R.color.color2)
                                .setOutSideCancelable(false).build().show()
                        }
                    } else {
                        // Other scales connect through MeasureDataManager with the measure
                        // presenter, which then reports back through bleState and the measurement
                        // callbacks.
                        QNLoggerUtils.d("qn-ble-log", "发现设备----------------开始连接设备")
                        MeasureDataManager.connect(
                            this,
                            mMeasurePresenter,
                            targetQNDevice,
                            UserInfoTransform.transformToBleUser(currUser),
                            device
                        )
                    }
                }
            } else {
                mScanPresenter.stopScan()
            }
        }
    }

    /**
     * 未连接时：页面可见且有绑定设备则开始扫描，否则停止扫描
     */
    private fun startScan() {
        // Called from the delayed onResume task, bleEnable, disconnect states in bleState and
        // connectOverTime.
        if (isConnected) {
            return
        }

        if (!isResume || mBindDevices.isEmpty()) {
            mScanPresenter.stopScan()
        } else {
            QNLoggerUtils.d(javaClass.simpleName, "秤扫描1")
            mScanPresenter.startScan()
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.MO)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * @param isEnable 是否允许
     */
    override fun bleEnable(isEnable: Boolean) {
        // Only enabling triggers a scan; when Bluetooth is disabled, nothing is stopped here.
        if (isEnable) {
            startScan()
        }
    }

    fun noLocationPermission() {
    }

    override fun scanFail(code: Int) {
    }

    override fun bleState(bleState: Int, mac: String) {
        super.bleState(bleState, mac)
        // Every state is forwarded to the listener first. Only 1 and -1, 0, 3 change local state;
        // any other value is only forwarded.
        MeasureDataManager.measureListener?.onMeasureState(bleState, mac)
        when (bleState) {
            1 -> {
                // 已连接
                QNLoggerUtils.d("MainActivity", "已连接")
                isConnected = true
            }

            -1, 0, 3 -> {
                isConnected = false
                // After a disconnect the page tries to scan again at once, still subject to
                // isResume and having a bound device.
                startScan()
            }
        }
    }

    override fun connectOverTime() {
        super.connectOverTime()
        isConnected = false
        // With no bound devices nothing is called, whereas startScan alone would call stopScan.
        if (mBindDevices.isNotEmpty()) {
            startScan()
        }
    }

    override fun onGetStableWeight(mac: String, weight: Double, accuracyFlag: Int) {
    }

    override fun fetchMeasureData(data: BleScaleData, isHeartRateException: Boolean) {
        // Adult results are finished here only when this page is in front; otherwise they go to
        // the listener, and they are dropped if no listener is set.
        if (isHomePage()) {
            mDispatchPresenter.doOnAdultMeasureFinish(this, data, false, false)
        } else {
            MeasureDataManager.measureListener?.onMeasureData(data, isHeartRateException)
        }
    }

    /**
     * Passes stored scale records to the presenter for upload.
     */
    fun fetchStorageData(datas: List<ScaleMeasuredBean>) {
        presenter.uploadStorageData(datas)
    }

    override fun onUploadSportHeartMeasureFailure(data: BleScaleData) {
    }

    /**
     * 收到大于 0 的不稳定体重且当前页面在前台时，打开测量界面
     */
    override fun fetchUnsteadyWeight(weight: Double, accuracyFlag: Int, device: DeviceInfoBean) {
        // The listener always gets the weight. The measure screen opens only on the home page and
        // only for a positive weight; for example, a weight of 0.0 just notifies the listener.
        MeasureDataManager.measureListener?.onUnsteadyWeight(weight, accuracyFlag)

        if (isHomePage() && weight > 0) {
            ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "jiating_xiangqing_shangcheng")
            navigate(
                NewMeasureActivity.getCallIntent(this, device),
                ActivityAnimType.ANIM_ALPHA_IN
            )
            QNLoggerUtils.e(TAG, "我启动了测量界面")
        }
    }

    /**
     * 应用在前台、本页面位于栈顶且为普通成员测量时返回 true
     */
    private fun isHomePage(): Boolean {
        // The top activity is looked up three times. MEASURE_TYPE 0 is set only for adults in
        // onResume, and onDestroy resets it.
        return !BaseApplication.isNowInBackground()
                && QNActivityUtils.getTopActivity() is LocalUserDetailActivity
                && QNActivityUtils.getTopActivity() !is NewMeasureActivity
                && QNActivityUtils.getTopActivity() !is UserBodyMassIndexReportActivity
                && MeasureDataManager.MEASURE_TYPE == 0
    }

    override fun onExceptionMeasureData(
        noBodyFat: Boolean,
        weightTooMuchDiff: Boolean,
        bodyFatTooMuchDiff: Boolean,
        bleScaleData: BleScaleData,
        latestWeightMeasuredData: ScaleMeasuredDataBean?,
        latestFatMeasuredData: ScaleMeasuredDataBean?,
        isSupportHeartRate: Boolean,
        isHeartRateException: Boolean,
        userInfo: UserInfoBean
    ) {
        // On the home page the presenter builds the exception bundle, the user info is added under
        // "bundle_bundle_userinfo" and MeasureDataExceptionActivity opens; otherwise all arguments
        // go unchanged to the listener.
        if (isHomePage()) {
            val bundle = presenter.onMaybeExceptionBundle(
                noBodyFat,
                weightTooMuchDiff,
                bodyFatTooMuchDiff,
                bleScaleData,
                latestWeightMeasuredData,
                latestFatMeasuredData,
                isSupportHeartRate,
                isHeartRateException
            )
            bundle.putParcelable("bundle_bundle_userinfo", userInfo)
            navigate(
                MeasureDataExceptionActivity.getCallIntent(this, bundle),
                ActivityAnimType.ANIM_ALPHA_IN
            )
        } else {
            MeasureDataManager.measureListener?.onMaybeExceptionData(
                noBodyFat,
                weightTooMuchDiff,
                bodyFatTooMuchDiff,
                bleScaleData,
                latestWeightMeasuredData,
                latestFatMeasuredData,
                isSupportHeartRate,
                isHeartRateException,
                userInfo
            )
        }
    }
}
