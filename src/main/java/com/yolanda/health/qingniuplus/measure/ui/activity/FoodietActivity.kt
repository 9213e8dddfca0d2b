/*
 * Shows the live weight from a food scale and lets the user either confirm binding the scale or
 * add the weighed food to a meal record. initView decides bind mode from an extra or a "/bind"
 * data path. In weighing mode, initData parses the launch URI's query parameters into
 * H5FoodietParams, which is also shared with the presenter. The presenter pushes readings into
 * onReceiverFoodietData and unit text into onUnitChange. The confirm button either passes the
 * reading straight to presenter.onMealTypeClick or opens FoodietTypeDialog. A Bluetooth state
 * receiver and onResume/onPause start and stop food scanning, and onDestroy unregisters the
 * receiver and clears CacheVariables.isNewUser.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityFoodietBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.plus.R
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.login.utils.CacheVariables
import com.yolanda.health.qingniuplus.measure.bean.FoodietMeasureBean
import com.yolanda.health.qingniuplus.measure.bean.H5FoodietParams
import com.yolanda.health.qingniuplus.measure.mvp.presenter.FoodietPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.FoodietView
import com.yolanda.health.qingniuplus.measure.util.FoodUtils
import com.yolanda.health.qingniuplus.measure.widget.FoodietTypeDialog
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isBleEnableWithHarmony
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class FoodietActivity : BaseTopBarActivityWithPresenter<FoodietPresenterImpl, FoodietView>(),
    FoodietView {

    private lateinit var viewBinding: ActivityFoodietBinding
    /**
     * The presenter is built with this activity as its FoodietView, so every callback from it
     * lands in the overrides below.
     */
    override val createPresenter: () -> FoodietPresenterImpl = { FoodietPresenterImpl(this) }

    // 绑定模式和称重模式，默认是称重模式
    private var mIsBind: Boolean = false

    override fun getMContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_foodiet
    }

    /**
     * The receiver registered here is unregistered in onDestroy. mIsBind is read here but assigned
     * in initView, so the launch URI is parsed only if initView has already marked weighing mode.
     */
    override fun initData() {
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(mBluetoothReceiver, intentFilter)
        if (!mIsBind) {
            handlerIntent(intent)
        }

        // 目前不支持牛奶量杯的测量
        viewBinding.foodietMilkIv.visibility = View.GONE
        // The milk icon hidden above can be shown again later by onUnitChange when the presenter
        // reports milk units.
        presenter.initData(this)

        //调起后检查是否已经开启蓝牙，和监测是否支持ble
        bleEnable(isBleEnableWithHarmony(this))
    }

    private var isFromRegister = false
    override fun initView() {
        mIsBind = intent.getBooleanExtra(EXTRA_IS_BIND, false)
        isFromRegister = intent.getBooleanExtra(EXTRA_IS_FROM_REGISTER, false)
        val data = intent.data
        // A deep link whose path is "/bind" forces bind mode even when EXTRA_IS_BIND is absent or
        // false.
        if (data != null && data.path == "/bind") {
            mIsBind = true
        }
        showBackImageDefault { finishView() }
        // Scanning and the Bluetooth tip start from the current switch state; mBluetoothReceiver
        // keeps them in step afterwards.
        onBlueToothEnable(PermissionCenter.isBlueToothSwitchOn(this))
        if (mIsBind) {
            setTitleText(R.string.add_foodiet_device)
            viewBinding.foodietDescLl.visibility = View.GONE
            viewBinding.sureBtn.text = getString(R.string.ok)
        } else {
            setTitleText(R.string.foodiet_measure)
            viewBinding.foodietDescLl.visibility = View.VISIBLE
            viewBinding.sureBtn.text = getString(R.string.add_record)
        }
        viewBinding.foodietDescTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        viewBinding.foodietDescTv.setOnClickListener { view: View ->
            navigate(Html5Activity.getCallIntent(view.context, "/redirect_center.html?type=kitchen_scale", false))
        }
        // Starts disabled; onReceiverFoodietData enables it only once a reading is positive, not
        // over weight and not type 1.
        viewBinding.sureBtn.isEnabled = false
        viewBinding.sureBtn.setOnClickListener { v: View? ->
            if (mIsBind) {
                // 绑定模式
                if (CacheVariables.isNewUser) {
                    // Only a new user arriving from registration saves "app_model" = 1 and
                    // broadcasts "broadcast_show_measure" with health index 2 before closing;
                    // every other bind path simply closes.
                    if (isFromRegister) {
                        SystemConfigRepositoryImpl.saveValue("app_model", 1, UserManager.curUser.userId, 0, 0)
                        //如果是通过注册跳转过来的，需要在通知测量页切换到食物
                        val intent = Intent("broadcast_show_measure")
                        intent.putExtra("extra_health_index", 2)
                        LocalBroadcastManager.getInstance(getMContext()).sendBroadcast(intent)
                    }
                    finishView()
                } else {
                    finishView()
                }
            } else {
                // 称重模式 -》 进入搜索添加
                if (mFoodietMeasureBean == null) {
                    return@setOnClickListener
                }
                // Covers the case where the stored bean was frozen while the dialog was open,
                // since the button state alone may be newer than this bean.
                if (mFoodietMeasureBean!!.weight < 0 || mFoodietMeasureBean!!.isOverWeight) {
                    // 超重不处理
                    ToastUtils.showMsg(getString(R.string.foodiet_measure_error), 0)
                    return@setOnClickListener
                }

                // When the launch URI already named a meal_type, the dialog is skipped and the
                // reading goes straight to the presenter.
                if (mH5FoodietParams != null && !TextUtils.isEmpty(mH5FoodietParams!!.mealType)) {
                    // 测量模式跳转有带回参数
                    presenter.onMealTypeClick(mH5FoodietParams!!.mealType, mFoodietMeasureBean!!, mH5FoodietParams)
                    return@setOnClickListener
                }

                // 不知道mealType Type

                // 弹出餐别选择
                mHasClick = true
                // mHasClick stays true while the dialog is open so incoming readings stop
                // replacing the bean the dialog was given; dismissing the dialog resets it.
                val foodietTypeDialog = FoodietTypeDialog(this, mFoodietMeasureBean!!, presenter, mH5FoodietParams)
                foodietTypeDialog.setOnDismissListener { mHasClick = false }
                foodietTypeDialog.show()
            }
        }
    }

    //下面负责监听蓝牙状态
    private fun bleEnable(enable: Boolean) {
        // With Bluetooth on, an exception screen on top is told by local broadcast to close
        // itself; with it off, that screen is opened with a fade-in.
        if (enable) {
            val topAct = QNActivityUtils.getTopActivity()
            if (topAct is MeasureExceptionActivity) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_measure_exception_ble_finish"))
            }
        } else {
            startActivityWithAnim(MeasureExceptionActivity.getCallIntent(this), ActivityAnimType.ANIM_ALPHA_IN)
        }
    }

    private val mBluetoothReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // A missing extra reads as 0, which is neither STATE_OFF nor STATE_ON.
                        // Transitional states such as turning on or off are likewise ignored.
                        val blueState: Int = it.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                        if (blueState == BluetoothAdapter.STATE_OFF) { // 蓝牙已关闭，去提示用户
                            onBlueToothEnable(false)
                        }
                        if (blueState == BluetoothAdapter.STATE_ON) { // 蓝牙已打开
                            onBlueToothEnable(true)
                        }
                    }
                }
            }
        }
    }

    // H5跳转传入的参数
    private var mH5FoodietParams: H5FoodietParams? = null
    private var mFoodId: String = ""
    private var mFoodRecordId: String = ""
    private var mMealType: String = ""
    private var mUnit: String = ""
    private var mCalorie: String = ""
    private var mIsToday: String = ""
    private var mDate: String = ""
    /**
     * Each field is overwritten only when its parameter is present, so values from an earlier
     * intent survive a later intent that omits them. getBooleanQueryParameter also returns false
     * for a value of "0" or "false", so such a value is skipped.
     */
    private fun handlerIntent(intent: Intent?) {
//        food_id
//        && food_record_id 编辑菜品时传
//        && meal_type
//        && unit
//        && calorie
//        && isToday=
//        && date
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                if (data.getBooleanQueryParameter("food_id", false)) {
                    mFoodId = data.getQueryParameter("food_id") ?: ""
                }
                if (data.getBooleanQueryParameter("food_record_id", false)) {
                    mFoodRecordId = data.getQueryParameter("food_record_id") ?: ""
                }
                if (data.getBooleanQueryParameter("meal_type", false)) {
                    mMealType = data.getQueryParameter("meal_type") ?: ""
                }
                if (data.getBooleanQueryParameter("unit", false)) {
                    mUnit = data.getQueryParameter("unit") ?: ""
                }
                if (data.getBooleanQueryParameter("calorie", false)) {
                    mCalorie = data.getQueryParameter("calorie") ?: ""
                }

                // isToday is parsed by hand and only when the query contains "&". For example,
                // "meal_type=lunch&isToday=1" sets mIsToday to "1", while a query of just
                // "isToday=1" leaves it unchanged.
                data.query?.apply {
                    if (!TextUtils.isEmpty(this)) {
                        if (contains("&")) {
                            val queryArray = split("&")
                            queryArray.forEach {
                                if (it.contains("isToday=")) {
                                    mIsToday = it.split("=")[1]
                                }
                            }
                        }
                    }
                }

                if (data.getBooleanQueryParameter("date", false)) {
                    mDate = data.getQueryParameter("date") ?: ""
                }

                // A new params object is built whenever the intent has data, and the same instance
                // is handed to the presenter so both sides read identical values.
                mH5FoodietParams = H5FoodietParams(mFoodId, mFoodRecordId, mMealType, mUnit, mCalorie, mIsToday, mDate)
                presenter.mH5Params = mH5FoodietParams
            }
        }
    }

    /**
     * 是否已经点击餐别选择框
     */
    private var mHasClick: Boolean = false

    /**
     * 选中的称重数据
     */
    private var mFoodietMeasureBean: FoodietMeasureBean? = null

    /**
     * The weight text always follows the scale, but the stored bean is frozen while the meal
     * dialog is open.
     */
    override fun onReceiverFoodietData(foodietMeasureBean: FoodietMeasureBean) {
        if (!mHasClick) {
            //当前餐别提示框已经弹出时，实时的食物重量不更新
            mFoodietMeasureBean = foodietMeasureBean
        }
        if (foodietMeasureBean.isOverWeight) {
            viewBinding.weightTv.text = "ERR"
        } else {
            viewBinding.weightTv.text = FoodUtils.fetchShowQuantity(this, foodietMeasureBean.weight,
                    foodietMeasureBean.unit, foodietMeasureBean.type == 1, foodietMeasureBean.isMilkMl, foodietMeasureBean.fixed)
        }

        // For example, weight 0 or an over-weight reading leaves the button disabled, and so does
        // any reading of type 1 whatever its weight.
        viewBinding.sureBtn.isEnabled = foodietMeasureBean.weight > 0 && !foodietMeasureBean.isOverWeight && foodietMeasureBean.type != 1
    }

    /**
     * 底部下方单位的显示
     */
    override fun onUnitChange(unitStr: String, isShowMilk: Boolean) {
        // Posted through runOnUiThread so the views are touched on the main thread whichever
        // thread the presenter calls from.
        runOnUiThread {
            viewBinding.weightUnitTv.text = unitStr
            viewBinding.foodietMilkIv.visibility = if (isShowMilk) View.VISIBLE else View.GONE
        }
    }

    override fun closeView() {
        finishView()
    }

    /**
     * 调到食物搜索界面
     */
    override fun jumpToFoodSearchView(url: String) {
        // keyboardResize is set to 1 before the page is loaded through the inside bridge.
        val navigateBean = NavigateBean(url)
        navigateBean.keyboardResize = 1
        loadByInsideBridge(navigateBean)
    }

    /**
     * Called both from initView and from mBluetoothReceiver; scanning and the visibility of the
     * Bluetooth tip always switch together.
     */
    fun onBlueToothEnable(enable: Boolean) {
        runOnUiThread {
            if (enable) {
                ScaleFoodBroadcastService.startFoodScan(this, false)
                viewBinding.foodietBluetoothTipTv.visibility = View.GONE
            } else {
                ScaleFoodBroadcastService.stopFoodScan(this)
                viewBinding.foodietBluetoothTipTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Scanning restarts on every resume when Bluetooth is usable, pairing with onPause so the
     * scale is scanned only while this screen is in front.
     */
    override fun onResume() {
        super.onResume()
        presenter.onResume(this)
        if (isBleEnableWithHarmony(this@FoodietActivity)) {
            ScaleFoodBroadcastService.startFoodScan(this, false)
        }
    }

    /**
     * Both the scan and any scale connection are stopped, and onResume only restarts the scan.
     */
    override fun onPause() {
        super.onPause()
        ScaleFoodBroadcastService.stopFoodScan(this)
        ScaleFoodietManager.getInstance(this).stopConnect()
    }

    /**
     * The presenter is detached first, then the receiver from initData is released, and the
     * new-user flag is reset so the registration branch runs once.
     */
    override fun onDestroy() {
        // 停止presenter
        presenter.detachView()
        unregisterReceiver(mBluetoothReceiver)
        CacheVariables.isNewUser = false
        super.onDestroy()
    }

    override fun initViewBinding() {
        // The binding is kept locally for typed access and also stored in the base class's
        // mViewBinding.
        viewBinding = ActivityFoodietBinding.inflate(layoutInflater).also { mViewBinding = it }
    }

    /**
     * Unlike initData, the new intent's parameters are parsed here whatever the bind mode.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handlerIntent(intent)
    }

    companion object {
        val EXTRA_IS_BIND = "EXTRA_IS_BIND"

        //是否是从注册跳转过来的
        val EXTRA_IS_FROM_REGISTER = "extra_is_from_register"
        /**
         * isFromRegister defaults to false, so callers outside registration need only pass the
         * bind flag.
         */
        fun getCallIntent(context: Context, isBind: Boolean, isFromRegister: Boolean = false): Intent {
            return Intent(context, FoodietActivity::class.java)
                    .putExtra(EXTRA_IS_BIND, isBind)
                    .putExtra(EXTRA_IS_FROM_REGISTER, isFromRegister)
        }
    }
}
