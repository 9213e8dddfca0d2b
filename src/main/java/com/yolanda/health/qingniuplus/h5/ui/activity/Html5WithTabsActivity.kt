/*
 * Hosts a set of web tabs and acts as the native side for the pages inside them. The tab list
 * arrives as parcelable H5TabItem entries in the launch intent. Each entry becomes an
 * Html5TabFragment shown through TabPagerAdapter, a ViewPager and a TabLayout. Pages register
 * JBCallback objects for the kitchen scale and the tape measure, and the presenter's data is
 * passed back to them as JSON built by the shared Gson instance. checkState pushes Bluetooth and
 * location status whenever a page registers or a bus event reports a change. History sync uses
 * one-shot local broadcast receivers, kept in mSyncReceivers until they fire or the activity is
 * destroyed.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dravanex.jsbridge.module.ToolbarModule
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.widget.MenuUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.h5.adapter.TabPagerAdapter
import com.yolanda.health.qingniuplus.h5.bean.H5KitchenScaleDataBean
import com.yolanda.health.qingniuplus.h5.bean.H5StateBean
import com.yolanda.health.qingniuplus.h5.bean.H5TabItem
import com.yolanda.health.qingniuplus.h5.bean.H5TapeDataBean
import com.yolanda.health.qingniuplus.h5.listener.Html5TabsListener
import com.yolanda.health.qingniuplus.h5.mvp.presenter.H5PresenterImpl
import com.yolanda.health.qingniuplus.h5.mvp.view.H5View
import com.yolanda.health.qingniuplus.h5.ui.fragment.Html5TabFragment
import com.yolanda.health.qingniuplus.h5.util.TabIndicatorLineUtil
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import io.reactivex.Observable
import androidx.viewpager.widget.ViewPager
import com.yolanda.health.qingniuplus.base.view.BaseFragment

class Html5WithTabsActivity : BaseTopBarActivity(), H5View,
    TabLayout.OnTabSelectedListener, Html5TabsListener {

    /**
     * One Gson instance, created on first use, serialises every bean sent back to the web
     * callbacks.
     */
    private val mGson: Gson by lazy {
        Gson()
    }

    /**
     * The dialog is built on its first show or hide. The back key can cancel it, but a touch
     * outside cannot.
     */
    private val mPd: LoadingDialog? by lazy {
        initProgressDialog(true)
    }

    /**
     * These callbacks stay null until a page registers them, and every call goes through ?. so
     * events that arrive before registration are dropped.
     */
    private var mOnTapeBleStatusChangeCallback: JBCallback? = null
    private var mOnFoodietBleStatusChangeCallback: JBCallback? = null
    private var mOnGetTapeDataCallback: JBCallback? = null
    private var mOnGetKitchenScaleDataCallback: JBCallback? = null
    /**
     * Receivers still waiting for a history sync result. Each one removes itself when its
     * broadcast arrives, and onDestroy unregisters any that are left.
     */
    private val mSyncReceivers: MutableList<BroadcastReceiver> = ArrayList()

    /**
     * The presenter is created lazily with this activity as its view, so BLE work starts only when
     * a page first asks for it.
     */
    private val mPresenter: H5PresenterImpl by lazy {
        H5PresenterImpl(this)
    }

    /**
     * This one animator object is reused by every opaque call to setNavigationBarImmersion, and
     * each frame applies the value as the bar alpha.
     */
    private val mOpacityAnim: ValueAnimator by lazy { // 沉浸式状态栏不透明动画
        val opacity = ValueAnimator.ofFloat(0f, 1f)
        opacity.duration = 250
        opacity
    }

    private val mTransparencyAnim: ValueAnimator by lazy { // 沉浸式状态栏透明动画
        val transparency = ValueAnimator.ofFloat(1f, 0f)
        transparency.duration = 250
        transparency
    }

    /**
     * The bar starts with color9 transforms on the status and navigation bars and on the toolbar.
     * It is built on first use, after the layout exists.
     */
    private val mImmersionBar: ImmersionBar by lazy {
        ImmersionBar.with(this)
            .statusBarColorTransform(R.color.color9)
            .navigationBarColorTransform(R.color.color9)
            .addViewSupportTransformColor(toolbar)
    }

    /**
     * Each flag is 1 or 0. For example, Bluetooth on with the location service off gives
     * bluetoothEnable 1 and locationServiceEnable 0. The same JSON goes to whichever scale and
     * tape callbacks are registered.
     */
    private fun checkState() {
        val stateBean = H5StateBean()
        stateBean.bluetoothEnable =
            if (BleUtils.isBlueToothSwitchOn(this)) 1 else 0
        stateBean.bluetoothPermission = if (BleUtils.hasBlePermission(this)) 1 else 0
        stateBean.locationServiceEnable = if (BleUtils.isLocationOpen(this)) 1 else 0
        stateBean.locationPermission = if (BleUtils.hasLocationPermission(this)) 1 else 0
        mOnFoodietBleStatusChangeCallback?.apply(mGson.toJson(stateBean))
        mOnTapeBleStatusChangeCallback?.apply(mGson.toJson(stateBean))
    }

    private fun initProgressDialog(cancelable: Boolean): LoadingDialog {
        val pd = LoadingDialog(this)
        pd.setCancelable(cancelable)
        pd.setCanceledOnTouchOutside(false)
        return pd
    }

    /**
     * These getters call findViewById on every access and do not cache the views.
     */
    private val tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
    private val viewPager: ViewPager get() = findViewById(R.id.viewPager)

    /**
     * A missing extra leaves both lists empty, so the pager gets an adapter with no pages. The
     * titles list is filled in step with fragmentList, so index i of one matches index i of the
     * other.
     */
    override fun initData() {
        val datas: MutableList<H5TabItem>? = intent.getParcelableArrayListExtra("extra_h5_item_list")
        val fragmentList: MutableList<BaseFragment> = ArrayList()
        val strings: MutableList<String> = ArrayList()
        datas?.let { listTabs ->
            listTabs.forEach {
                fragmentList.add(Html5TabFragment.getInstance(it))
                val title = it.title
                strings.add(title)
                tabLayout.addTab(tabLayout.newTab().setText(title))
            }
        }

        // A helper sets the tab indicator width before the pager is attached.
        TabIndicatorLineUtil.setTabWidth(tabLayout, 40)
        val adapter = TabPagerAdapter(this, supportFragmentManager, fragmentList, strings)
        viewPager.adapter = adapter
        // setupWithViewPager rebuilds the tabs from the adapter's pages, replacing the tabs added
        // in the loop above.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initView() {
        // The user header starts with a no-op click, and setRightMenu can replace it later.
        showUserHeader(View.OnClickListener { })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_html5_tabs
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onBluetoothState(state: Boolean) {

    }

    override fun onDoBleOperation(type: String) {
        mPresenter.doBleOperation(type)
    }

    /**
     * Only Bluetooth and location state changes re-push status to the pages; every other action is
     * ignored.
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        val action = event.action
        when (action) {
            "action_bluetooth_state_changed",
            "action_location_state_changed" -> checkState()
            else -> {
            }
        }
    }

    override fun onGetDeviceStatusType(deviceType: Int, statusType: String) {

    }

    override fun onHideLoading() {
        QNLoggerUtils.d(TAG, "onHideLoading")
        mPd?.dismiss()
    }

    /**
     * Emits true only if both fine and coarse location are granted. The check runs when this
     * method is called, not when the result is subscribed to.
     */
    override fun onLocationPermission(): Observable<Boolean> {
        return if (PermissionTools.isGranted(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && PermissionTools.isGranted(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            Observable.just(true)
        } else {
            Observable.just(false)
        }
    }

    /**
     * Serialises the reading and passes it on only if a scale callback is registered.
     */
    override fun onReceiverKitchenScaleData(data: H5KitchenScaleDataBean) {
        mOnGetKitchenScaleDataCallback?.apply(mGson.toJson(data))
    }

    /**
     * Works the same way as the scale path, but for tape readings.
     */
    override fun onReceiverTapeData(data: H5TapeDataBean) {
        mOnGetTapeDataCallback?.apply(mGson.toJson(data))
    }

    /**
     * Stores the callbacks and then pushes the current status at once, so the page knows the
     * Bluetooth and location state without waiting for a change.
     */
    override fun onRegisterBleScaleEventListener(
        onBleStatusChangeCallback: JBCallback,
        onGetScaleDataCallback: JBCallback
    ) {
        mOnFoodietBleStatusChangeCallback = onBleStatusChangeCallback
        mOnGetKitchenScaleDataCallback = onGetScaleDataCallback
        checkState()
    }

    /**
     * Only the status and data callbacks are kept, and status is pushed at once, as for the scale.
     */
    override fun onRegisterTapeEventListener(
        onTapeBleStatusChangeCallback: JBCallback,
        onGetTapeDataCallback: JBCallback,
        onGetDeviceStatusTypeCallback: JBCallback
    ) {
        mOnTapeBleStatusChangeCallback = onTapeBleStatusChangeCallback
        mOnGetTapeDataCallback = onGetTapeDataCallback
        checkState()
    }

    override fun onShowAppMarket() {
        try {
            // If no app can handle the market URI for this package, startActivity throws. The
            // catch shows a toast instead of crashing.
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName))
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showMsg("您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT)
            e.printStackTrace()
        }
    }

    override fun onShowLoading() {
        QNLoggerUtils.d(TAG, "onShowLoading")
        mPd?.show()
    }

    /**
     * Each call gets its own receiver, so one success broadcast resolves every pending call with
     * {"result":"ok"}.
     */
    override fun onSynchronizeHistoricalData(
        jbMap: JBMap,
        resolve: JBCallback,
        reject: JBCallback
    ) {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val callMap = JsonParser().parse("{\"result\":\"ok\"}").asJsonObject
                resolve.apply(callMap)
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                mSyncReceivers.remove(this)
            }

        }
        // The receiver is registered before the sync starts, so a quick success broadcast cannot
        // be missed.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                broadcastReceiver,
                IntentFilter("broadcast_load_measure_history_success")
            )
        mSyncReceivers.add(broadcastReceiver)
        // curUser!! throws if no user is logged in. In that case the receiver stays registered
        // until onDestroy.
        SyncMeasureDataHelper.startSyn(this, 0, UserManager.curUser!!.userId)
    }

    override fun onDestroy() {
        // Unregisters receivers whose sync never finished before calling super, so none can run
        // against a destroyed activity.
        val manager = LocalBroadcastManager.getInstance(this)
        mSyncReceivers.forEach { manager.unregisterReceiver(it) }
        mSyncReceivers.clear()
        super.onDestroy()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Moves the pager to match the selected tab's position.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Clearing the scale callbacks makes later scale data and status pushes no-ops for that page.
     */
    override fun onUnRegisterBleScaleEventListener() {
        mOnFoodietBleStatusChangeCallback = null
        mOnGetKitchenScaleDataCallback = null
    }

    /**
     * Opens system settings only. The new state reaches the page later through the bus event
     * handled in onFetchBusMsg.
     */
    override fun openBluetooth() {
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        startActivity(intent)
    }

    override fun openLocationService() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }

    /**
     * Requests both location permissions. On completion, reports the current Bluetooth state
     * through onBluetoothState.
     */
    override fun requestLocationPermission() {
        PermissionTools.requestPermissions(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe(object : DefaultSingleSubscriber<Boolean>() {
                override fun onComplete() {
                    onBluetoothState(BleUtils.isEnable(this@Html5WithTabsActivity))
                }
            })
    }

    /**
     * A non-empty icon that matchIcon maps to a resource above 0 becomes the back image, tinted if
     * a color is given. Any other case shows the title as back text. Color.parseColor throws on a
     * malformed color string.
     */
    override fun setLeftMenu(menuObj: ToolbarModule.MenuObject) {
        if (!menuObj.icon.isNullOrEmpty() && menuObj.icon!!.isNotEmpty()) {
            val result = MenuUtils.matchIcon(menuObj.icon)
            val color = menuObj.color
            if (result > 0) { // 匹配返回图片资源
                if (color != null) {
                    setBackImage(
                        result,
                        Color.parseColor(color),
                        View.OnClickListener { menuObj.invoke() })
                } else
                    setBackImage(result, View.OnClickListener { menuObj.invoke() })
            } else {
                setBackTextWithAction(
                    menuObj.title,
                    menuObj.color,
                    View.OnClickListener { menuObj.invoke() })
            }
        } else {
            setBackTextWithAction(
                menuObj.title,
                menuObj.color,
                View.OnClickListener { menuObj.invoke() })
        }
    }

    /**
     * A transparent value of 0 recolours the bars to colorString and fades the alpha from 1 to 0.
     * Any other value fades from 0 to 1 and keeps the current colours. Each frame calls barAlpha
     * and then init.
     */
    override fun setNavigationBarImmersion(transparent: Int, colorString: String?) {
        QNLoggerUtils.d("transparent     $transparent")
        if (transparent == 0) {
            mTransparencyAnim.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue
                if (animatedValue != null)
                    mImmersionBar.barAlpha(animatedValue as Float).init()
            }
            mImmersionBar.statusBarColorTransform(colorString)
                .navigationBarColorTransform(colorString)
                .addViewSupportTransformColor(toolbar)
            mTransparencyAnim.start()
        } else {
            mOpacityAnim.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue
                if (animatedValue != null)
                    mImmersionBar.barAlpha(animatedValue as Float).init()
            }
            mOpacityAnim.start()
        }
    }

    override fun setNavigationStatus(status: Int) {
        QNLogUtils.logAndWrite(TAG, "setNavigationStatus --> $status")
        // Status 0 hides the toolbar, and any other value shows it.
        if (status == 0) {
            toolbar.setVisibility(View.GONE)
        } else {
            toolbar.setVisibility(View.VISIBLE)
        }
    }

    /**
     * A non-zero badge is shown first. matchIcon result 1 means the user header, and results above
     * 1 are action images. A title of "NONE" blanks the action text and makes its click do
     * nothing.
     */
    override fun setRightMenu(menuObj: ToolbarModule.MenuObject) {
        if (menuObj.badge != 0) {
            this.showBadgeTip(menuObj.badge.toString())
        }
        if (!menuObj.icon.isNullOrEmpty() && menuObj.icon!!.isNotEmpty()) {
            val result = MenuUtils.matchIcon(menuObj.icon)
            val color = menuObj.color
            if (result > 0) {
                if (result == 1) {
                    showUserHeader(View.OnClickListener { menuObj.invoke() })
                } else if (color == null) {
                    setActionImage(result, View.OnClickListener { menuObj.invoke() })
                } else {
                    setActionImage(result, Color.parseColor(color), View.OnClickListener { menuObj.invoke() })
                }
            } else if (menuObj.title == "NONE") {
                setActionText("", null,
                    View.OnClickListener { })
            } else {
                setActionText(menuObj.title, menuObj.color,
                    View.OnClickListener { menuObj.invoke() })
            }
        } else {
            if (menuObj.title == "NONE") {
                setActionText("", null, View.OnClickListener {  })
            } else {
                setActionText(menuObj.title, menuObj.color, View.OnClickListener { menuObj.invoke() })
            }
        }
    }

    override fun setStatusBar(colorString: String?) {
        // Only the exact string "#000000" selects dark status bar text. Any other value, including
        // null, selects light text, with 0.2f passed in both cases.
        if ("#000000" == colorString) {
            mImmersionBar.statusBarDarkFont(true, 0.2f).init()
        } else {
            mImmersionBar.statusBarDarkFont(false, 0.2f).init()
        }
    }

    override fun showNavigationPpw(menuObj: ToolbarModule.MenuObject) {
        // Shows the presenter's menu popup, anchored to mActionIv.
        mPresenter.showMenuPpw(this, menuObj, mActionIv)
    }

    /**
     * Reports the Bluetooth state, registers the presenter's scale receiver, and then starts the
     * food scan service.
     */
    override fun startScanScale() {
        onBluetoothState(BleUtils.isEnable(this))
        mPresenter.registerFoodietReceiver()
        ScaleFoodBroadcastService.startFoodScan(this, false)
    }

    /**
     * Takes the same steps for the tape, but the scan is run by the presenter.
     */
    override fun startScanTape() {
        onBluetoothState(BleUtils.isEnable(this))
        mPresenter.registerTapeReceiver()
        mPresenter.startScanDevice()
    }

    /**
     * Unregisters the receiver before stopping the scan service.
     */
    override fun stopScanScale() {
        mPresenter.unRegisterReceiver()
        ScaleFoodBroadcastService.stopFoodScan(this)
    }

    override fun stopScanTape() {
        mPresenter.unRegisterReceiver()
        mPresenter.stopScanDevice()
    }

    companion object {
        /**
         * Uses the same extra key that initData reads back.
         */
        fun getCallIntent(context: Context, list: ArrayList<H5TabItem>): Intent {
            return Intent(context, Html5WithTabsActivity::class.java).apply {
                putParcelableArrayListExtra("extra_h5_item_list", list)
            }
        }
    }
}
