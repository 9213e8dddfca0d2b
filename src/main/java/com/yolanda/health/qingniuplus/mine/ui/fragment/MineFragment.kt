/*
 * Builds the profile screen: a header with the master user's avatar, name and points, plus rows
 * that open the devices, measurement records, weight target, BLE check, mode, settings, manual,
 * help and hotline pages. initView wires every click listener and fills the header and target text
 * once. initData registers a local broadcast receiver that refreshes the header or the target
 * text, and onDestroy unregisters it. onResume rereads the mode label and asks the presenter for
 * the points data, which comes back through onShowAchievement. Most page rows open Html5Activity
 * with a relative page path, and the mode and settings rows first stop BLE scanning and disconnect
 * the scale.
 */
package com.yolanda.health.qingniuplus.mine.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarFragmentWithPresenter
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.mine.mvp.presenter.MinePresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.MineView
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.system.ui.activity.BleDetectionDescActivity
import com.yolanda.health.qingniuplus.system.ui.activity.ModelChangeActivity
import com.yolanda.health.qingniuplus.system.ui.activity.SystemActivity
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.wristband.view.activity.WristbandSettingActivity
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar


/**
 * Implements MineView itself, so the presenter built in createPresenter reports its results
 * straight back to this fragment.
 */
class MineFragment : BaseTopBarFragmentWithPresenter<MinePresenterImpl, MineView>(), MineView {
    /**
     * Each view property calls requireView() and findViewById on every read, so reading any of
     * them while the fragment has no view throws IllegalStateException.
     */
    private val scale_fl: android.widget.FrameLayout get() = requireView().findViewById(R.id.scale_fl)
    private val productSpecificationFl: android.widget.FrameLayout get() = requireView().findViewById(R.id.productSpecificationFl)
    private val hotLineLl: android.widget.LinearLayout get() = requireView().findViewById(R.id.hotLineLl)
    private val mine_devices: android.view.View get() = requireView().findViewById(R.id.mine_devices)
    private val measure_fl: android.widget.FrameLayout get() = requireView().findViewById(R.id.measure_fl)
    private val scale_data_list: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.scale_data_list)
    private val target_fl: android.widget.FrameLayout get() = requireView().findViewById(R.id.target_fl)
    private val weight_target_home: android.view.View get() = requireView().findViewById(R.id.weight_target_home)
    private val weight_target_setting: android.view.View get() = requireView().findViewById(R.id.weight_target_setting)
    private val ble_detection_fl: android.widget.FrameLayout get() = requireView().findViewById(R.id.ble_detection_fl)
    private val model_fl: android.widget.FrameLayout get() = requireView().findViewById(R.id.model_fl)
    private val setting_fl: android.widget.FrameLayout get() = requireView().findViewById(R.id.setting_fl)
    private val help_and_feed_fl: android.widget.FrameLayout get() = requireView().findViewById(R.id.help_and_feed_fl)
    private val faq_home: android.view.View get() = requireView().findViewById(R.id.faq_home)
    private val mine_avatar_iv: android.widget.ImageView get() = requireView().findViewById(R.id.mine_avatar_iv)
    private val mine_acount_tv: android.widget.TextView get() = requireView().findViewById(R.id.mine_acount_tv)
    private val mine_integral_tv: android.widget.TextView get() = requireView().findViewById(R.id.mine_integral_tv)
    private val mine_integral: android.view.View get() = requireView().findViewById(R.id.mine_integral)
    private val mine_main_rl: android.widget.RelativeLayout get() = requireView().findViewById(R.id.mine_main_rl)
    private val ll_community_user: android.view.View get() = requireView().findViewById(R.id.ll_community_user)
    private val community_user_homepage: android.view.View get() = requireView().findViewById(R.id.community_user_homepage)
    private val target_tv: android.widget.TextView get() = requireView().findViewById(R.id.target_tv)
    private val model_tv: android.widget.TextView get() = requireView().findViewById(R.id.model_tv)
    private val mine_integral_point_iv: android.widget.ImageView get() = requireView().findViewById(R.id.mine_integral_point_iv)

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Builds the presenter with this fragment as its MineView, so callbacks such as
     * onShowAchievement arrive here.
     */
    override val createPresenter: (() -> MinePresenterImpl) = {

        MinePresenterImpl(this)
    }
    /**
     * Mode label resources indexed by mode number: 0 is health, 1 food and 2 wrist. onResume uses
     * a stored or user mode value as the index into this array.
     */
    private var modelStrList = arrayOf(
        R.string.health_mode, R.string.food_mode, R.string.wrist_mode
    )

    private var wristState = -1
    override fun getMContext(): Context {
        // Non-null asserted, so calling this while the fragment has no context throws.
        return context!!
    }

    companion object {
        @JvmStatic
        fun getInstance(): MineFragment {
            val fragment = MineFragment()
            val b = Bundle()

            // The arguments are an empty Bundle, so getArguments() is non-null but carries no
            // values.
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * There are three outcomes. With no bound wrist and Bluetooth off, the measure exception page
     * opens with a fade-in. With no bound wrist and Bluetooth on, wrist scanning opens. With a
     * bound wrist, its settings page opens.
     */
    private fun onClickWristItem() {
        if (WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId) == null) {
            if (!BleUtils.isEnable(mContext)) {
                startActivity(MeasureExceptionActivity.getCallIntent(mContext))
                // 动画
                activity?.run {
                    overridePendingTransition(R.anim.alpha_in, R.anim.anim_default_none)
                }
            } else {
                startActivity(NewWristScanActivity.getCallIntent(mContext))
            }
        } else {
            startActivity(WristbandSettingActivity.getCallIntent(mContext))
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The status bar colour and dark font are applied after the base setup, and
        // onHiddenChanged calls this again, so the styling is set each time the fragment is shown.
        ImmersionBar.with(this).statusBarColor(R.color.color9).statusBarDarkFont(true).init()
    }

    override fun initView() {
        toolbar.visibility = View.GONE
        // Hides the base toolbar and the red dot, then fills the header and the goal text before
        // wiring the row clicks.
        showRedPoint(false)
        showHeadView()
        scale_fl.setOnClickListener {
            //断开连接
            ScaleUtils.disconnectScale(context)
            navigate(Html5Activity.getCallIntent(mContext, "/mine_devices.html"))
        }
        measure_fl.setOnClickListener {
            QNLogUtils.logAndWrite(this::class.java.simpleName, "进入测量记录页面")
            // The record page is opened for UserManager.curUser, while the other user-specific
            // pages in this screen use masterUser.
            navigate(
                Html5Activity.getCallIntent(
                    mContext, "/scale_data_list.html?user_id=" + UserManager.curUser.userId
                )
            )
        }
        showTargetDesc()
        target_fl.setOnClickListener {
            var url = ""
            // A nonzero goal picks the target home page and zero picks the setup page. For
            // example, weightGoal 60.0 opens the home page, and user_id is appended either way.
            url = if (UserManager.masterUser.weightGoal != 0.0) {
                "/weight_target_home.html"
            } else {
                "/weight_target_setting.html"
            }
            val activity = this.activity
            // Started from the host activity with request code 11, so the result is delivered to
            // that activity's onActivityResult, not to this fragment. Nothing happens when the
            // fragment is detached.
            activity?.startActivityForResult(
                Html5Activity.getCallIntent(
                    activity, url + "?user_id=" + UserManager.masterUser.userId
                ), 11
            )
        }
        ble_detection_fl.setOnClickListener { startActivity(BleDetectionDescActivity.getCallIntent(mContext)) }
        model_fl.setOnClickListener {
            // Scanning is stopped and the scale disconnected before the mode page opens. The
            // settings row below does the same before opening system settings.
            BleScanService.stop(mContext)
            ScaleUtils.disconnectScale(mContext)
            startActivity(ModelChangeActivity.getCallIntent(mContext))
        }
        setting_fl.setOnClickListener {
            BleScanService.stop(mContext)
            ScaleUtils.disconnectScale(mContext)
            startActivity(SystemActivity.getCallIntent(mContext))
        }
        productSpecificationFl.setOnClickListener {
            // Uses the host activity as the context and does nothing when detached. This is the
            // only row that passes a full URL rather than a relative page path.
            activity?.let {
                it.startActivity(
                    Html5Activity.getCallIntent(
                        it, "https://manual.vendor.example/household_manual/index.html"
                    )
                )
            }
        }
        help_and_feed_fl.setOnClickListener {
            activity?.let {
                it.startActivity(Html5Activity.getCallIntent(it, "/faq_home.html"))
            }
        }
        hotLineLl.setOnClickListener {
            // Confirm dialog whose positive button opens the dialer with the hotline number filled
            // in through ACTION_DIAL, which needs no call permission. The cancel button is given a
            // null listener.
            SimpleMessageDialog.Builder(mContext)
                .setTitle(mContext.resources.getString(R.string.call))
                .setMessage(mContext.resources.getString(R.string.official_number))
                .setOkButtonBgColor(R.color.MB)
                .setPositive(mContext.resources.getString(R.string.call_number), object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:400-000-0000")
                        intent.data = data
                        mContext.startActivity(intent)
                    }
                })
                .setNegative(mContext.resources.getString(R.string.cancel), null)
                .setAlpha(0.6f)
                .build().show()
        }
    }

    override fun initData() {
        context?.let {
            // Registered with LocalBroadcastManager, so only in-process broadcasts with these
            // exact action strings reach mReceiver. Registration is skipped when context is null.
            val filter = IntentFilter()
            filter.addAction("broadcast_update_user_info")
            filter.addAction("action_unit_change")
            filter.addAction("broadcast_weight_target")
            LocalBroadcastManager.getInstance(it).registerReceiver(mReceiver, filter)
        }
    }

    private fun showHeadView() {
        val user = UserManager.masterUser
        // A null avatar is passed on as an empty string, and the user's gender goes along with it.
        val photoUrl = user.avatar ?: ""
        UserUtils.initCommonUserAvatar(mContext, photoUrl, mine_avatar_iv, user.gender)
        mine_acount_tv.text = user.showName()

        // The points and header listeners capture this call's user, so they use the userId from
        // the latest showHeadView call. The community row reads masterUser at click time instead.
        // Each update_user_info broadcast rebuilds all three listeners.
        mine_integral_tv.setOnClickListener {
            navigate(Html5Activity.getCallIntent(mContext, "/mine_integral.html?user_id=" + user.userId, true))
        }
        // A top-to-bottom white-to-light gradient for the header row, created again on every call.
        val backGradient = GradientDrawableUtils.getDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor("#ffffff"), Color.parseColor("#f8fafd")
            )
        )
        mine_main_rl.background = backGradient
        mine_main_rl.setOnClickListener {
            startActivity(UserEditActivity.getCallIntent(mContext, false, user.userId, false))
        }

        ll_community_user.setOnClickListener {
            navigate(
                Html5Activity.getCallIntent(
                    ll_community_user.context, "/community_user_homepage.html?user_id=" + UserManager.masterUser.userId, true
                )
            )
        }
    }

    /**
     *获得用户目标
     */
    private fun showTargetDesc() {
        var result: String
        val user = UserManager.masterUser
        // The goal text is the shown weight followed directly by the unit label. For example, if
        // getWeightShow gives "60.0" and getWeightUnit gives "kg", the label reads "60.0kg". It is
        // recomputed on unit and target broadcasts.
        result = UnitUtils.getWeightShow(user.weightGoal) + UnitUtils.getWeightUnit()
        target_tv.text = result
    }

    override fun onDestroy() {
        // Pairs with the registration in initData and is skipped when context is already null.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver)
        }
        super.onDestroy()
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Intents that are null or carry an unlisted action are ignored. Unit and target changes
        // both only rebuild the goal text.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    "broadcast_update_user_info" -> {
                        showHeadView()
                    }
                    "action_unit_change" -> {
                        //修改了单位，需要修改目标重量的单位
                        showTargetDesc()
                    }
                    "broadcast_weight_target" -> {
                        //修改了目标
                        showTargetDesc()
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Restores the status bar styling each time the fragment becomes visible again. Hiding it
        // does nothing further.
        if (!isHidden) {
            initImmersionBar()
        }
    }

    override fun onResume() {
        super.onResume()
        // Saved mode for the master user under the key app_model, where -1 means nothing is saved.
        // For example, a stored 1 shows the food mode label. Otherwise the user's own mode indexes
        // modelStrList.
        val mode = SystemConfigRepositoryImpl.getIntValue(
            "app_model", -1, UserManager.masterUser.userId
        )
        if (mode != -1) {
            model_tv.setText(modelStrList[mode])
        } else {
            // 没有保存的模式时使用用户的模式
            model_tv.setText(modelStrList[UserManager.masterUser.mode])
        }
        // Points are fetched again on every resume, and the presenter answers through
        // onShowAchievement.
        presenter.fetchIntegralFlag()
    }

    override fun onShowAchievement(allPoint: Int, showPoint: Boolean) {
        // The total is followed by a fixed points suffix, so allPoint 120 gives "120积分". showPoint
        // switches the dot icon between visible and gone.
        val result = "" + allPoint + "积分"
        mine_integral_tv.text = result
        mine_integral_point_iv.visibility = if (showPoint) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
