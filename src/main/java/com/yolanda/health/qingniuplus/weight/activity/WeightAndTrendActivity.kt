/*
 * Hosts a two-tab weight screen on top of the H5 web activity. Tab 0 is a native RecyclerView of
 * weight-management cards, and tab 1 is the inherited web page, moved into this screen's own
 * layout. initViewBinding builds the combined page. initData wires the tab bar, picks the first
 * tab from the ONLY_TREND extra and then builds the card list. The title bar is set up once the
 * window is attached. Event-bus messages refresh the header tips or rebind the list. The action
 * icon opens a popup that dims the window until the popup is dismissed.
 */
package com.yolanda.health.qingniuplus.weight.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.chart.ui.activity.ChartSettingActivity
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandProductPromotionWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandRateAndDataWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandWeightManageHeaderWidget
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.weight.presenter.WeightManagePresenter
import com.yolanda.health.qingniuplus.weight.view.WeightManageView
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import android.widget.TextView

/**
 * mCurrentIndex records which of the two tabs is showing: 0 is the weight list and 1 is the web
 * trend page.
 */
class WeightAndTrendActivity : Html5Activity(), WeightManageView {
    /**
     * Created on first access, with this activity passed as its view.
     */
    private val mWeightManagePresenter: WeightManagePresenter by lazy {
        WeightManagePresenter(this)
    }
    /**
     * Kept so its tips can be recomputed on resume and on location or Bluetooth events. It stays
     * null until initWeightManageRv runs, so the ?. calls do nothing before then.
     */
    private var mExpandWeightManageHeaderWidget:ExpandWeightManageHeaderWidget? = null
    private var mCurrentIndex = 0
    /**
     * Each lookup runs findViewById on first access, so these views must not be touched before the
     * content view holds activity_weight_and_trend.
     */
    private val topBar: View by lazy { findViewById(R.id.topBar) }
    private val weightManageRv: RecyclerView by lazy { findViewById(R.id.weightManageRv) }
    private val weightManageRl: RelativeLayout by lazy { findViewById(R.id.weightManageRl) }
    private val webViewLy: View by lazy { findViewById(R.id.webViewLy) }
    private val bottomLl: LinearLayout by lazy { findViewById(R.id.bottomLl) }
    private val weightTabLl: LinearLayout by lazy { findViewById(R.id.weightTabLl) }
    private val weightTabIv: ImageView by lazy { findViewById(R.id.weightTabIv) }
    private val weightTabTv: TextView by lazy { findViewById(R.id.weightTabTv) }
    private val trendTabLl: LinearLayout by lazy { findViewById(R.id.trendTabLl) }
    private val trendTabIv: ImageView by lazy { findViewById(R.id.trendTabIv) }
    private val trendTabTv: TextView by lazy { findViewById(R.id.trendTabTv) }


    companion object {
        private const val TAG = "WeightAndTrendActivity"
        /**
         * Boolean extra read by initData: true opens on the trend tab and hides the tab bar.
         */
        const val ONLY_TREND = "jump_index"
        /**
         * Example: getCallIntent(ctx, url, onlyTrend = true) stores url and immersion = true under
         * their literal keys and true under ONLY_TREND, so the screen opens straight on the trend
         * tab with no tab bar.
         */
        fun getCallIntent(
            context: Context,
            h5Url: String,
            onlyTrend: Boolean = false,
            isImmersion: Boolean = true,
        ): Intent {
            val intent = Intent(context, WeightAndTrendActivity::class.java)
            intent.putExtra("extra_h5_url", h5Url)
            intent.putExtra("extra_h5_immersion", isImmersion)
            intent.putExtra(ONLY_TREND, onlyTrend)
            return intent
        }
    }

    /**
     * The same layout is inflated again in initViewBinding to wrap the web views.
     */
    override fun getLayoutId(): Int = R.layout.activity_weight_and_trend

    // The H5 page's views go into the trend tab of this screen's own layout.
    override fun initViewBinding() {
        // super runs first so that viewBinding already holds the H5 views before they are moved.
        super.initViewBinding()
        // Inflated with a null parent, so the page is detached until something sets it as content.
        val page = layoutInflater.inflate(getLayoutId(), null)
        page.findViewById<ViewGroup>(R.id.webViewLy).addView(viewBinding.root)
        // ViewBinding has the single method getRoot, so mViewBinding now returns the combined page
        // rather than the H5 views alone.
        mViewBinding = ViewBinding { page }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after attachment, when the layout holding topBar is in place.
        initTitleBar()
    }


    /**
     * Both tabs call showTab, which redraws both icons and labels, not only the one tapped.
     */
    private fun initSwitchListener() {
        weightTabLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@WeightAndTrendActivity.showTab(0)
            }
        })
        trendTabLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@WeightAndTrendActivity.showTab(1)
            }
        })
    }

    private fun initTitleBar() {
        // All title-bar calls target R.id.topBar, the included bar in this screen's layout.
        showBackImageDefault(R.id.topBar)
        setTitleText(R.id.topBar, getString(R.string.weight_manage))
        // Opens chart settings and passes whether the current user is the master user.
        setActionImage(R.drawable.more_option, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val userInfo = UserManager.getCurUser()
                val userStatus = UserManager.isMasterUser(userInfo.userId)
                this@WeightAndTrendActivity.startActivityWithAnim(
                    ChartSettingActivity.getCallIntent(
                        this@WeightAndTrendActivity,
                        userStatus
                    ), ActivityAnimType.ANIM_BOTTOM_IN
                )
            }
        })

        // This action image is bound to topBar and opens the weight-manage popup.
        setActionImage(R.drawable.more_option, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@WeightAndTrendActivity.showWeightManagePopupWindow()
            }
        }, R.id.topBar)

        val judgetoolbar: Toolbar = topBar.findViewById<Toolbar>(R.id.toolbar)
        judgetoolbar.let {
            // Makes the status bar transparent with dark icons and uses the toolbar as the title
            // bar.
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .titleBar(it)
                .keyboardEnable(true)
                .init()
        }
        // The cast needs topBar to sit directly in a RelativeLayout. The top margin of one
        // status-bar height moves the bar below the transparent status bar.
        val layoutParams = topBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = QNBarUtils.getStatusBarHeight()
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Any action not listed here is ignored.
        when (event.action) {
            "action_location_state_changed",
            "action_bluetooth_state_changed" -> {
                // Location or Bluetooth changes can alter the header's tip text.
                mExpandWeightManageHeaderWidget?.setTips(this@WeightAndTrendActivity)
            }
            "action_new_measure_data",
            "action_manually_data",
            "action_set_weight_target",
            "action_measure_delete" -> {
                // Rebinds all three cards, because data changes can affect any of them. The
                // adapter is null before initWeightManageRv has run.
                findViewById<RecyclerView>(R.id.weightManageRv).adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The tips are recomputed here because location or Bluetooth may have changed while the
        // screen was in the background.
        mExpandWeightManageHeaderWidget?.setTips(this)
    }

    override fun initData() {
        super.initData()
        initSwitchListener()
        // If the extra is missing this reads false, so the weight tab shows.
        val baseInfoIndex = getIntent().getBooleanExtra(ONLY_TREND, false)
        if (baseInfoIndex) {
            showTab(1)
            // With the tab bar gone, the user cannot switch back to the weight tab.
            bottomLl.visibility = View.GONE
        } else {
            showTab(0)
        }

        // The list is built after the first showTab call. showTab changes only visibility, so the
        // order between them does not matter.
        initWeightManageRv()
    }

    private fun initWeightManageRv() {
        val datas = mutableListOf<ExpandBean>()
        // One item per card: a header, heart rate with a data comparison, and a product promotion.
        // Each delegate added below decides by its own check which ExpandBean it renders.
        datas.add(ExpandBean(0, "item_header"))
        datas.add(ExpandBean(1, "item_heartrate_and_data_compare"))
        datas.add(ExpandBean(2, "item_product_promotion"))
        val multiAdapter = MultiItemTypeAdapter(this@WeightAndTrendActivity, datas)
        // Stored in the field before being added, so setTips can later reach this instance.
        mExpandWeightManageHeaderWidget = ExpandWeightManageHeaderWidget(this)
        multiAdapter.addItemViewDelegate(mExpandWeightManageHeaderWidget!!)
        multiAdapter.addItemViewDelegate(ExpandRateAndDataWidget(this))
        multiAdapter.addItemViewDelegate(
            ExpandProductPromotionWidget(
                this,
                LocationEnum.WEIGHT_MANAGER
            )
        )
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        weightManageRv.layoutManager = layoutManager
        weightManageRv.adapter = multiAdapter
        // A cache of 20 views is well above the three items, so scrolled-off cards keep their
        // views instead of being rebound.
        weightManageRv.setItemViewCacheSize(20)
        // Nested scrolling is turned off, so the list sends no nested-scroll events to a parent.
        weightManageRv.isNestedScrollingEnabled = false
    }

    private fun showTab(index: Int) {
        mCurrentIndex = index
        // Both panes are hidden first and only the chosen one is shown again. INVISIBLE keeps
        // their layout space. An index other than 0 or 1 leaves both panes hidden and the tab
        // colours unchanged.
        weightManageRl.visibility = View.INVISIBLE
        webViewLy.visibility = View.INVISIBLE

        when (mCurrentIndex) {
            0 -> {
                weightTabIv.setImageResource(R.drawable.weight_mb_icon)
                weightTabTv.setTextColor(
                    resources.getColor(R.color.MB)
                )
                trendTabIv.setImageResource(R.drawable.trend_icon)
                trendTabTv.setTextColor(resources.getColor(R.color.CT1)
                )
                weightManageRl.visibility = View.VISIBLE
            }

            // Example: showTab(1) gives the weight tab the plain icon and the CT1 colour, gives
            // the trend tab the MB icon and colour, and shows webViewLy.
            1 -> {
                weightTabIv.setImageResource(R.drawable.weight_icon)
                weightTabTv.setTextColor(resources.getColor(R.color.CT1)
                )
                trendTabIv.setImageResource(R.drawable.trend_mb_icon)
                trendTabTv.setTextColor(resources.getColor(R.color.MB)
                )
                webViewLy.visibility = View.VISIBLE
            }
        }
    }

    private fun showWeightManagePopupWindow() {
        val rootView = layoutInflater.inflate(R.layout.popupwindow_weight_manage, null)
        val window = PopupWindow(
            rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.animationStyle = R.style.popup_window_anim
        // Dim the activity while the popup is shown
        val windowManager = this.window
        val params = windowManager.attributes
        // Dims the whole activity window to 0.4 alpha. The dismiss listener sets it back to 1.
        params.alpha = 0.4f
        windowManager.attributes = params

        // Focusable together with outside-touchable lets an outside tap or the back key close the
        // popup, which also fires the dismiss listener.
        window.isOutsideTouchable = true
        window.isFocusable = true
        // action_iv only supplies the window token. The popup sits at the top end, 14 dp in from
        // the end edge.
        window.showAtLocation(
            findViewById<ImageView>(R.id.action_iv), Gravity.END or Gravity.TOP,
            QNSizeUtils.dp2px(14f), 0
        )
        rootView.findViewById<LinearLayout>(R.id.manualRecordLl)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Example: a master mainUserId of 42 gives
                        // "/manual_input_measure.html?user_id=42".
                        val url = "/manual_input_measure.html?user_id=" +
                                "${UserManager.getMasterUser().mainUserId}"
                        this@WeightAndTrendActivity.startActivity(
                            Html5Activity.getCallIntent(this@WeightAndTrendActivity, url, true)
                        )
                        window.dismiss()
                    }
                }
            )
        rootView.findViewById<LinearLayout>(R.id.setGoalLl)
            .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The master user's weight goal is read from the local repository at tap
                        // time.
                        val repository = UserInfoRepositoryImpl()
                        val userInfoBean = repository.getUserInfoByUserId(
                            UserManager.getMasterUser().mainUserId
                        )
                        // A goal of exactly 0.0 counts as not set, so the setting page opens with
                        // request code 11. Otherwise the goal home page opens.
                        if (userInfoBean.weightGoal == 0.0) {
                            this@WeightAndTrendActivity.startActivityForResult(
                                Html5Activity.getCallIntent(
                                    this@WeightAndTrendActivity,
                                    "/weight_target_setting.html?user_id=" + UserManager.getMasterUser().mainUserId
                                ),
                                11
                            )
                        } else {
                            this@WeightAndTrendActivity.startActivity(
                                Html5Activity.getCallIntent(
                                    this@WeightAndTrendActivity,
                                    "/weight_target_home.html?user_id=" + UserManager.getMasterUser().mainUserId
                                )
                            )
                        }
                        // Dismissing the popup also runs the listener, which restores the window
                        // alpha.
                        window.dismiss()
                    }
                }
            )
        window.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Undoes the 0.4 dimming however the popup was closed.
                val lp: WindowManager.LayoutParams = this@WeightAndTrendActivity.window.getAttributes()
                lp.alpha = 1f
                this@WeightAndTrendActivity.window.setAttributes(lp)
            }
        })
    }
}
