/*
 * Shows a body-composition report for one measurement as a RecyclerView of typed rows, with
 * deep-report, share, PDF and weight-export entry points that mostly open H5 pages. initView
 * builds the multi-type adapter and must run before initData, which attaches that adapter and
 * calls the private resetData to read the user and timestamp from the intent's URI query or extras
 * and ask ReportPresenterImpl for the measurement. The ReportView override resetData(list, bean)
 * receives the row list, fills the adapter and stores the out-of-standard indicators as JSON for
 * H5 pages. measuredDataBean, userId, timestamp and noShare are filled during loading and then
 * read by the click handlers, the delayed share runnable and the popup logic that runs when the
 * window is attached.
 */
package com.yolanda.health.qingniuplus.report.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torravel.health.databinding.UserBodyMassIndexReportActivityBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils
import com.yolanda.health.qingniuplus.gorilla.share.NewShareReportActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.measure.util.isOpenTarget
import com.yolanda.health.qingniuplus.report.adapter.holder.DistanceToTargetWeightViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportContentViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportDateViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportElaborateWeightViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportFootDescViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportFootManualViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportFootNoBodyFatViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportFootPregnantViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportLimbDataViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportTitleViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.NewUserReportVAIViewHolder
import com.yolanda.health.qingniuplus.report.adapter.holder.ReportInterpretationViewHolder
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.bean.ReportItemData
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.mvp.presenter.ReportPresenterImpl
import com.yolanda.health.qingniuplus.report.mvp.view.ReportView
import com.yolanda.health.qingniuplus.report.viewmodel.ElaborateWeightViewModel
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.NoticeTipDialog
import com.yolanda.health.qingniuplus.widget.OnClickListenerShare
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wifi.view.activity.WifiSettingActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.util.Calendar
import java.util.Date

/**
 * Acts as both the ReportView the presenter reports to and the indicator click listener of the
 * content row holder, so row taps and high-body-fat tip dismissals come back here to refresh the
 * adapter.
 */
class UserBodyMassIndexReportActivity : BaseTopBarActivityWithPresenter<ReportPresenterImpl, ReportView>(), ReportView, NewUserReportContentViewHolder.IndicatorOnclickListener {
    /**
     * Kept as a field, not created inline, because onItemClick reads its last visible position to
     * decide whether to scroll.
     */
    private val mManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }
    /**
     * Null until the private resetData asks the presenter; stays null when no measurement is
     * found, in which case the activity is replaced by the empty report.
     */
    private var measuredDataBean: ScaleMeasuredDataBean? = null
    /**
     * Set only when the measurement has a valid body fat and the user was under 18 at measurement
     * time; once true, showPdfPopWindow returns without showing anything.
     */
    private var isNonage = false

    private lateinit var viewBinding: UserBodyMassIndexReportActivityBinding
    private lateinit var mAdapter: MultiItemTypeAdapter<MeasureDataWithType>
    /**
     * Created lazily so the same instance is both registered with the adapter and updated in
     * resetData(list, bean) and onHighBodyFatTipClick; a new instance would not be the one the
     * adapter draws with.
     */
    private val mUserReportContentViewHolder: NewUserReportContentViewHolder by lazy {
        NewUserReportContentViewHolder(this).apply {
            mIndicatorOnclickListener = this@UserBodyMassIndexReportActivity
        }
    }

    private val mNewUserReportVAIViewHolder: NewUserReportVAIViewHolder by lazy {
        NewUserReportVAIViewHolder(this)
    }

    //详细体重分析相关属性
    private val mElaborateWeightViewHolder: NewUserReportElaborateWeightViewHolder by lazy {
        // The ViewModelProvider is scoped to this activity, so the holder and onResume share one
        // ElaborateWeightViewModel, and resetData writes the current measurement into it.
        val viewModelProvider = ViewModelProvider(this)
        val viewModel = viewModelProvider[ElaborateWeightViewModel::class.java]
        NewUserReportElaborateWeightViewHolder(viewModel)
    }

    //距离目标体重模块
    private val mDistanceToTargetWeightViewHolder: DistanceToTargetWeightViewHolder by lazy {
        DistanceToTargetWeightViewHolder(this)
    }

    //设置手动分享报告的Handler
    private val mHandler: Handler = Handler {
        false
    }
    /**
     * Opens the share screen for the loaded measurement; posted with a delay when the intent asks
     * to navigate to "share", and removed in onDestroy so it cannot fire after the activity is
     * gone.
     */
    private val mRunnable = Runnable {
        if (measuredDataBean != null) {
            val intent = NewShareReportActivity.getCallIntent(this,
                    measuredDataBean!!.userId, measuredDataBean!!.timestamp, getString(R.string.share_report))
            navigate(intent)
        }
    }
    /**
     * The report user's id, read from the intent; empty means no user was passed, and then the
     * share check is skipped and noShare stays 0.
     */
    private var userId: String = ""
    private var dateId: String = ""
    /**
     * Measurement time as passed in the intent; it is reused unchanged in the deep-report, PDF and
     * export URLs.
     */
    private var timestamp: Long = 0
    /**
     * Compared only against "share"; it is cleared when no measurement is found so the share
     * runnable is never posted.
     */
    private var navigateTo: String = ""

    //如果pdf_tooltip_visible为1，则表示需要弹出pdf提示框，否则不弹出
    private var showPdfTipApplyFormH5 = false

    //PDF弹框弹出标识，弹出后不再展示提示弹框
    private var mIsEjectPdfPopupWindow = false

    //是否是从首页主数据过来的
    private var mIsFromMainDataList = false

    //是否可分享，0可分享，1不可分享
    private var noShare: Int = 0

    /**
     * Text shown in tvDesc when isNonage is set by resetData.
     */
    private var desc = "注：当前测量用户未满18岁，部分指标不予展示。另外因为未成年身体发育迅速，身体成分变化较快，建议仅关注体重指标，其他指标仅作为趋势变化的参考。"

    override fun initViewBinding() {
        // mViewBinding is the base class field; assigning it hands the inflated layout to the base
        // activity.
        viewBinding = UserBodyMassIndexReportActivityBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun initView() {
        setTitleText(R.string.body_mass_report, resources.getColor(R.color.W))
        // The back icon sends the finish-edit broadcast as well as the synchronous pair-measure
        // broadcast; the hardware back key in onKeyDown sends only the second one.
        setBackImage(R.drawable.icon_back_x_white2) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_finish_edit"))
            LocalBroadcastManager.getInstance(this)
                .sendBroadcastSync(Intent("broadcast_pair_measure_explain_finish"))
            finish()
        }
        // Without an initialised user, the rest is skipped, including adapter creation, so
        // initData would then touch an unset lateinit mAdapter.
        if (!UserManager.checkUserInit()) return
        val userId = UserManager.curUser.userId
        // Uses the current user's id, not the report's userId field, which is still empty at this
        // point.
        val doubleScaleMeasure = ExceptionScaleMeasureUtils.getDoubleScaleMeasure(userId)
        //存在双测秤测量记录时展示提示
        if (doubleScaleMeasure != null) {
            viewBinding.isDoubleScale.visibility = View.VISIBLE
            viewBinding.isDoubleScale.setOnClickListener { v ->
                val intent = WifiSettingActivity.getCallIntent(this, doubleScaleMeasure)
                navigate(intent)
            }
            //用完后清除
            ExceptionScaleMeasureUtils.clearDoubleScaleMeasure(userId)
        } else {
            //表示不是双测用户
            viewBinding.isDoubleScale.visibility = View.GONE
        }

        // The list starts empty and is filled later by resetData(list, bean); each delegate
        // renders the rows whose dataType it handles.
        mAdapter = MultiItemTypeAdapter(this, ArrayList<MeasureDataWithType>())
        mAdapter.addItemViewDelegate(NewUserReportTitleViewHolder(this))
        mAdapter.addItemViewDelegate(mNewUserReportVAIViewHolder)
        // 详细体重分析
        mAdapter.addItemViewDelegate(mElaborateWeightViewHolder)
        mAdapter.addItemViewDelegate(ReportInterpretationViewHolder(this))
        //距离目标体重模块
        mAdapter.addItemViewDelegate(mDistanceToTargetWeightViewHolder)
        mAdapter.addItemViewDelegate(NewUserReportDateViewHolder())
        mAdapter.addItemViewDelegate(mUserReportContentViewHolder)
        mAdapter.addItemViewDelegate(NewUserReportFootNoBodyFatViewHolder())
        mAdapter.addItemViewDelegate(NewUserReportFootManualViewHolder())
        mAdapter.addItemViewDelegate(NewUserReportLimbDataViewHolder(this))
        mAdapter.addItemViewDelegate(NewUserReportFootPregnantViewHolder())
        mAdapter.addItemViewDelegate(NewUserReportFootDescViewHolder())
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Guards against a stale position from a click that arrives after the list was
                // cleared or shrunk by a refresh.
                if (position < 0 || position >= mAdapter.datas.size) {
                    return
                }
                if (mAdapter.datas[position] == null) return
                //点击更多指标，跳转到H5页面
                if (mAdapter.datas[position].dataType == ReportConst.VIEW_TYPE_VAI) {
                    ThirdSdkUtil.mobclickAgentOnEvent(mContext, "click_more_indicators")
                    val url = "/modules_buy_measure_reports.html" +
                            "?user_id=${UserManager.curUser?.userId}" +
                            "&internal_model=${measuredDataBean?.internalModel}" +
                            "&scale_name=${measuredDataBean?.scaleName}"
                    navigate(Html5Activity.getCallIntent(mContext, url, false))
                }
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        // Both deep-report variants start hidden; resetData decides which one, if any, to show
        // once the measurement is known.
        viewBinding.deepReportBtn.visibility = View.GONE
        viewBinding.llBottomBtns.visibility = View.GONE

    }

    override val createPresenter: () -> ReportPresenterImpl
        get() =  {ReportPresenterImpl(this)}

    override fun getMContext(): Context = this

    /**
     * 报告用户是主用户且不是验证用户时才显示按钮组
     */
    private fun isShowAiDietitianBtn(): Boolean {
        // Both conditions come from UserManager: the report user must be the master user and the
        // session must not be a verify user; only then is the two-button group used instead of the
        // single deep-report button.
        return UserManager.isMasterUser(userId) && !UserManager.isVerifyUser()
    }

    /**
     * 判断是否显示体重目标计划的引导提示
     */
    private fun isShowHighBodyFatTip(data: ArrayList<MeasureDataWithType>, measuredDataBean: ScaleMeasuredDataBean?): Boolean {

        // The checks run in order and the first failing one returns false: no measurement,
        // algorithm type 7, no body-fat row with a value above 0, level below 2, not the master
        // user, target already open, or tip already shown.
        if (measuredDataBean == null) {
            return false
        }
        // 算法类型为7时不显示
        if (measuredDataBean.algorithmType == 7) {
            return false
        }
        // 找到体脂率
        val bodyfat = data.firstOrNull {
            it.content?.let { content ->
                content.type == IndicatorEnum.TYPE_BODYFAT.typeInt && content.value > 0
            } ?: false
        } ?: return false
        // 体脂率等级不低于2
        val higherThanFirstStage = bodyfat.content!!.level >= 2
        // 是主用户
        val current = measuredDataBean.userId == UserManager.masterUser.userId
        // 用户已经开启了体重目标
        val openTarget = isOpenTarget(TargetUtlis.targetState)
        // 已经显示过高体脂的引导提示
        val hasShowHighBodyFatTip = SystemConfigRepositoryImpl.getBooleanValue("has_show_high_body_fat_tip", false, UserManager.masterUser.userId)

        QNLogUtils.logAndWrite("是否需要显示体重目标计划制定的引导： ${ higherThanFirstStage && current && !openTarget && !hasShowHighBodyFatTip}")

        return higherThanFirstStage && current && !openTarget && !hasShowHighBodyFatTip
    }

    /**
     * Reads the request either from a URI (query parameters) or from plain extras set by
     * getCallIntent, loads the measurement through the presenter, and then configures the
     * deep-report buttons, the minor notice and the delayed share.
     */
    private fun resetData() {
        viewBinding.tvDesc.visibility = View.GONE
        intent?.let {
            it.data?.let { data ->
                when {
                    // Uri.getBooleanQueryParameter treats "0" and "false" as false, so a user_id
                    // of "0" would fail the second test; the explicit "0" comparison lets that id
                    // through. Example: user_id=0 takes this branch, user_id=abc also takes it,
                    // and no user_id falls to the date_id branch.
                    data.getQueryParameter("user_id") == "0" || data.getBooleanQueryParameter("user_id", false) -> {
                        userId = data.getQueryParameter("user_id") ?: ""
                        // measure_time is read only inside the user_id branch; with measure_time=0
                        // the boolean test is false, but timestamp keeps its default of 0 anyway.
                        if (data.getBooleanQueryParameter("measure_time", false)) {
                            timestamp = data.getQueryParameter("measure_time")?.toLong() ?: 0L
                        }
                    }
                    // Reached only when the user_id test fails; then the report is located by
                    // date_id instead of a user and timestamp.
                    data.getBooleanQueryParameter("date_id", false) -> {
                        dateId = data.getQueryParameter("date_id") ?: ""
                    }
                }
                if (data.getBooleanQueryParameter("navigate_to", false)) {
                    navigateTo = data.getQueryParameter("navigate_to") ?: ""
                }
                //跳转过来的数据添加是否显示PDF提示框的标识：pdf_tooltip_visible
                val showTooltip = data.getQueryParameter("pdf_tooltip_visible")
                // Only the value 1 enables the H5-requested PDF tip; an absent parameter leaves it
                // false.
                showPdfTipApplyFormH5 = showTooltip != null && Integer.parseInt(showTooltip) == 1
                //是否从首页主数据页面过来的
                val showNotice = data.getQueryParameter("is_from_main_data_list")
                mIsFromMainDataList = showNotice != null && Integer.parseInt(showNotice) == 1
            } ?: run {
                // Non-URI launches come from getCallIntent, which puts these two extras.
                userId = it.getStringExtra("extra_user_id") ?: ""
                timestamp = it.getLongExtra("extra_measure_timestamp", 0L)
            }
            //初始化用户，并确定报告是否可分享
            if ("" != userId) {
                val userInfo = UserManager.initUser(userId)
                // Relation categories 0 and 2 allow sharing (noShare 0); every other category
                // makes the report unshareable (noShare 1), which later hides the share icon in
                // initData and is passed into the deep-report and PDF URLs.
                noShare = if (userInfo.relationCategory == 0
                    || userInfo.relationCategory == 2) {
                    0
                } else {
                    1
                }
            }

            // The callback hides the action icon only when loading failed and the report is
            // unshareable.
            measuredDataBean = presenter.initData(userId, timestamp, dateId, noShare) { success ->
                if (!success && noShare != 0) {
                    hideAction()
                }
            }
            //添加到体重详细分析VIewModel中去
            mElaborateWeightViewHolder.elaborateWeightViewModel.curDataBean = measuredDataBean
            //距离目标体重数据更新
            mDistanceToTargetWeightViewHolder.updateCurData(measuredDataBean)
            QNLoggerUtils.d(javaClass.simpleName,
                    java.lang.Long.toBinaryString(measuredDataBean?.parameter ?: 0L))
            if (measuredDataBean == null) {
                navigateTo = ""
                // With no measurement the empty report replaces this screen; navigateTo was
                // cleared above so no share is posted for it.
                navigateAndFinish(
                        UserBodyEmptyReportActivity.getCallIntent(this))
            } else {
                // Body fat counts as valid only if it is above 0 and IndicatorUtils.isNeedShow
                // accepts it for this measurement's parameter value; both the deep report and the
                // minor notice depend on this.
                val isBodyfatValid = measuredDataBean!!.bodyfat > 0 && IndicatorUtils.isNeedShow(measuredDataBean!!.parameter, IndicatorEnum.TYPE_BODYFAT.typeInt)
                // birthday is multiplied by 1000, so it is held in seconds while Date takes
                // milliseconds. The deep report needs all three: the measurement has one, valid
                // body fat, and an age of at least 10 as computed by getAgePreciseDay.
                if (measuredDataBean!!.isHaveDeepReport && isBodyfatValid && DateUtils.getAgePreciseDay(Date(measuredDataBean!!.birthday * 1000)) >= 10) {
                    if (isShowAiDietitianBtn()) { //显示按钮组
                        viewBinding.deepReportBtn.setVisibility(View.GONE)
                        viewBinding.llBottomBtns.setVisibility(View.VISIBLE)
                        // Both variants open the same deep-report URL; only the button that
                        // carries it differs.
                        viewBinding.deepReportBtn2.setOnClickListener(View.OnClickListener { v: View? ->
                            val deepReportH5Url: String = "/deep_report.html?user_id=" + userId + "&timestamp=" + timestamp + "&no_share=" + noShare
                            navigate(Html5Activity.getCallIntent(mContext, deepReportH5Url))
                        })
                    } else {
                        viewBinding.deepReportBtn.setVisibility(View.VISIBLE)
                        viewBinding.llBottomBtns.setVisibility(View.GONE)
                        viewBinding.deepReportBtn.setOnClickListener(View.OnClickListener { v: View? ->
                            val deepReportH5Url: String = "/deep_report.html?user_id=" + userId + "&timestamp=" + timestamp + "&no_share=" + noShare
                            navigate(Html5Activity.getCallIntent(mContext, deepReportH5Url))
                        })
                    }

                } else {
                    viewBinding.deepReportBtn.visibility = View.GONE
                    viewBinding.llBottomBtns.setVisibility(View.GONE)
                }
                // 用户小于18岁展示提示语
                // 仅限身体成分的测量数据
                if (isBodyfatValid && DateUtils.getAgePreciseDay(
                                Date(measuredDataBean!!.birthday * 1000),
                                Date(measuredDataBean!!.timestamp * 1000)
                        ) < 18) {
                    isNonage = true
                    viewBinding.tvDesc.visibility = View.VISIBLE
                    viewBinding.tvDesc.setText(desc)
                }
            }

            // The 500 ms delay posts the share screen after this one has started instead of during
            // setup.
            if (!TextUtils.isEmpty(navigateTo) && "share" == navigateTo) {
                mHandler.postDelayed(mRunnable, 500)
            }
        }
    }

    /**
     * 展示PDF PopWindow
     */
    private var mPdfPopupWindow: PopupWindow? = null
    /**
     * The H5 flag forces the tip every time; otherwise it shows once per install-wide config value
     * and only when body fat is positive, and the flag is saved as soon as it is decided to show.
     */
    private fun showPdfPopWindow() {
        if (isNonage) return
        var toShow: Boolean
        if (showPdfTipApplyFormH5) {
            toShow = true
        } else {
            //已经显示过了,不再显示
            val hasShowTip = SystemConfigRepositoryImpl.getBooleanValue("native_show_pdf_tip", false)
            //没有查询到记录并且包含体脂率
            toShow = !hasShowTip && (measuredDataBean?.bodyfat ?: 0.toDouble()) > 0
            //保存到缓存
            if (toShow) {
                SystemConfigRepositoryImpl.saveValue("native_show_pdf_tip", true)
            }
        }
        if (toShow) {
            // The popup is 150 by 44 dp, shifted 122 dp left and 16 dp down from the action icon,
            // so it sits under the top-right icon; it ignores touches and stays until dismissed in
            // dismissPdfAndShowMenu or onDestroy.
            val root = layoutInflater.inflate(R.layout.pop_pdf_tip, null, false)
            val width = QNSizeUtils.dp2px(150f)
            val height = QNSizeUtils.dp2px(44f)
            val popupWindow = PopupWindow(root, width, height, false)
            mPdfPopupWindow = popupWindow
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isOutsideTouchable = false
            popupWindow.isTouchable = false
            popupWindow
                    .showAsDropDown(
                            findViewById(R.id.action_iv),
                            QNSizeUtils.dp2px(-122f), QNSizeUtils.dp2px(16f)
                    )
            // Read by onAttachedToWindow so the notice dialog is not shown on top of this popup.
            mIsEjectPdfPopupWindow = true
        }
    }

    /**
     * 点击生成pdf
     */
    fun clickCreatePdf() {
        //如果是会员，跳转到Html下载页面
        val userId = UserManager.masterUser.userId
        // The local userId is the master user's id and shadows the field; the VIP flag is looked
        // up for the master user, while the download URL below uses this.userId, the report user.
        val value = SystemConfigRepositoryImpl.getIntValue("key_vip_flag", 0, userId)
        if (value == 1) {
            if (measuredDataBean == null) return
            // The download URL carries noShare so the H5 page knows whether this report may be
            // shared.
            val url = ("/modules_four_electrodes_report_download.html"
                    + "?user_id=" + this.userId
                    + "&timestamp=" + timestamp
                    + "&no_share=" + noShare)
            navigate(Html5Activity.getCallIntent(mContext, url, false))
        } else { //否则跳转到引导页面
            val purchaseGuideH5Url = ("/modules_four_electrodes_report_guide.html"
                    + "?user_id=" + UserManager.curUser.userId)
            navigate(Html5Activity.getCallIntent(mContext, purchaseGuideH5Url, false))
        }
    }

    /**
     * 点击体重记录导出
     */
    fun clickWeightRecordExport() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "click_reports_weightrecordexport")
        // Opened through the in-app bridge instead of Html5Activity, with the report's user and
        // timestamp.
        val url = "/modules/qn-plus-modules/modules-measure-records/measure-records-export.html" + "?user_id=" + userId + "&timestamp=" + timestamp
        loadByInsideBridge(NavigateBean(url))
    }

    override fun initData() { //设置RecyclerView的Manager
        // The adapter is attached before resetData runs, so rows delivered to resetData(list,
        // bean) are drawn at once.
        viewBinding.userReportRv.setLayoutManager(mManager)
        viewBinding.userReportRv.setAdapter(mAdapter)
        resetData()
        //更新会员
        presenter.updateVipFlag()
        // getOnlyShare combined with an unshareable report leaves the top bar without any action
        // icon.
        if (presenter.getOnlyShare() && noShare == 1) return
        if (presenter.getOnlyShare()) {
            setActionImage(R.drawable.icon_share_report) {
                val intent = NewShareReportActivity.getCallIntent(mContext,
                        measuredDataBean!!.userId, measuredDataBean!!.timestamp, getString(R.string.share_report))
                navigate(intent)
            }
        } else { //不可分享的不需要显示右上角的分享小图标
            // The more icon opens the menu with the PDF and export entries; the separate share
            // icon is added only for shareable reports.
            setActionImage(R.drawable.icon_more) { dismissPdfAndShowMenu() }
            if (noShare == 0) {
                setSecondaryImage(R.drawable.icon_share_report) {
                    val intent = NewShareReportActivity.getCallIntent(mContext,
                            measuredDataBean!!.userId, measuredDataBean!!.timestamp, getString(R.string.share_report))
                    navigate(intent)
                }
            }
        }
    }

    private fun dismissPdfAndShowMenu() {
        if (mPdfPopupWindow != null) {
            // The PDF tip is anchored to the same action icon, so it is dismissed before the menu
            // opens next to it.
            mPdfPopupWindow!!.dismiss()
        }
        val anchorView = findViewById<View>(R.id.action_iv)
        presenter.showRightMenuPpw(anchorView, object : OnClickListenerShare {
            override fun onClick(desc: String) {
                // Menu entries are matched by their displayed text against string resources; text
                // matching neither entry does nothing.
                if (desc == getString(R.string.report_produce_pdf)) {
                    ThirdSdkUtil.mobclickAgentOnEvent(mContext, "click_createpdf_four")
                    clickCreatePdf()
                } else if (desc == getString(R.string.report_weight_record_export)) {
                    clickWeightRecordExport()
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false, 0.2f)
                .transparentStatusBar()
                .titleBar(toolbar)
                .keyboardEnable(true)
                .init()
        //孕妇不显示PDF
        if (measuredDataBean == null || !measuredDataBean!!.isPregnant) {
            // If measuredDataBean is still null here the tip logic runs anyway, and its body-fat
            // test then treats the value as 0.
            showPdfPopWindow()
        }
        //未弹出PDF提示框时展示提示弹框
        if (mIsFromMainDataList && !mIsEjectPdfPopupWindow) {
            val noticeTipDialog = NoticeTipDialog(this)
            noticeTipDialog.show()
        }
    }

    override fun onDestroy() {
        // Cancels a pending share so it cannot navigate after destruction, and dismisses the tip
        // so its window does not outlive the activity.
        mHandler.removeCallbacks(mRunnable)
        mPdfPopupWindow?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the extras-based launch that the private resetData reads when the intent has no
         * URI data.
         */
        fun getCallIntent(context: Context, userId: String, timestamp: Long): Intent {
            return Intent(context, UserBodyMassIndexReportActivity::class.java)
                    .putExtra("extra_user_id", userId)
                    .putExtra("extra_measure_timestamp", timestamp)
        }

        /**
         * 跳转四电极报告
         * @param userId
         * @param measureTime
         */
        fun jumpToH5FourElectrodesReport(userId: String, measureTime: Long) {
            // 获取本地编译缓存
            val localBuildTimeStampJsonString = SystemConfigRepositoryImpl.getStringValue("refresh_online_cache_key","")
            // The cache is a JSON object keyed by page path; a missing key or a failed parse gives
            // an empty string and triggers the fallback below.
            val record: Map<String, String>? = JsonUtils.parseWithGson(localBuildTimeStampJsonString)
            var localBuildTimeStamp = record?.get("modules-measure-records/four-electrodes-report.html").orEmpty()

            // 拿不到本地缓存，使用2000年至今的秒数
            if (localBuildTimeStamp.isEmpty()) {
                // Calendar.clear resets every field, including milliseconds, before month 0
                // (January) is set, so the reference instant is exact in local time.
                val timeStamp = Calendar.getInstance()
                timeStamp.clear()
                timeStamp.set(2000, 0, 1, 0, 0, 0)
                // Example: if the current time is 90 000 ms after the reference instant, the value
                // sent is "90" seconds.
                val ts2000 = timeStamp.time.time
                // 时间戳不需要毫秒数，所以除以1000
                localBuildTimeStamp = ((System.currentTimeMillis() - ts2000)/1000).toString()
            }

            // The build timestamp is appended to the report URL together with the user and
            // measurement time.
            loadByInsideBridge(
                NavigateBean(
                    H5Api.FOUR_ELECTRODES_REPORT +
                            "?user_id=${userId}" +
                            "&measure_time=${measureTime}" +
                            "&online_cache_build_time_stamp=${localBuildTimeStamp}"
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_body_mass_index_report_activity
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the back icon, the hardware back key sends only the synchronous pair-measure
            // broadcast before finishing; returning true stops the default back handling.
            LocalBroadcastManager.getInstance(this)
                .sendBroadcastSync(Intent("broadcast_pair_measure_explain_finish"))
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Receives the rendered row list: first updates the holders that need shared state, then swaps
     * the adapter data, then saves a JSON summary of every indicator whose level is not its
     * standard level.
     */
    override fun resetData(list: ArrayList<MeasureDataWithType>, measuredDataBean: ScaleMeasuredDataBean?) {
        //判断体重数据上是否显示高体脂率提醒
        mUserReportContentViewHolder.isShowHighBodyFatTip = isShowHighBodyFatTip(list, measuredDataBean)
        // The content holder gets the same list the adapter draws, so it can look at neighbouring
        // rows.
        mUserReportContentViewHolder.mDatas = list
        mNewUserReportVAIViewHolder.measuredDataBean = measuredDataBean
        // Clear then addAll keeps the adapter's own list object, which the click listener reads by
        // position.
        mAdapter.getDatas().clear()
        mAdapter.getDatas().addAll(list)
        mAdapter.notifyDataSetChanged()
        //保存非标准指标的详情（含颜色），供H5页面展示
        var jsonArray = JsonArray()
        for (measureData in list) {
            var content = measureData.content
            if (content != null) {
                // Indicators at their standard level are left out, so the saved array holds only
                // the out-of-standard ones; rows without content are also skipped.
                if (content.level == content.standIndex) {
                    continue
                }
                var jsonObject = JsonObject()
                jsonObject.addProperty("key",content.name ?: "")
                jsonObject.addProperty("value",content.value)
                jsonObject.addProperty("unit",content.unit)
                jsonObject.addProperty("level",content.levelName())
                // Default hex colour, used when colors has no entry for the level or the entry
                // matches none of the listed ReportCalc colours.
                var color  = "1CCDAA"
                // colors is indexed by level; with level 2 and three colours colors[2] is used,
                // while with two colours the default stays.
                if (content.colors.size != 0 && content.colors.size > content.level) {
                    var reportColor = content.colors.get(content.level)
                    when (reportColor) {
                        ReportCalc.COLOR_Red -> {
                            color = "E74C3C"
                        }
                        ReportCalc.COLOR_Yellow -> {
                            color = "FFC53D"
                        }
                        ReportCalc.COLOR_DeepGreen -> {
                            color = "1CCD4F"
                        }
                        ReportCalc.COLOR_Blue -> {
                            color = "4FB1FB"
                        }
                        ReportCalc.COLOR_Purple -> {
                            color = "A98CE9"
                        }
                    }
                }
                jsonObject.addProperty("color",color)
                var name = content.name
                var identifier: String = ""
                // Maps the display name back to a stable identifier; fat mass and any name not
                // listed, including a null name, keep the empty identifier.
                when (name) {
                    IndicatorEnum.TYPE_WEIGHT.showName() -> {
                        identifier = IndicatorEnum.TYPE_WEIGHT.typeString
                    }
                    IndicatorEnum.TYPE_BMI.showName() -> {
                        identifier = IndicatorEnum.TYPE_BMI.typeString
                    }
                    IndicatorEnum.TYPE_BODYFAT.showName() -> {
                        identifier = IndicatorEnum.TYPE_BODYFAT.typeString
                    }
                    IndicatorEnum.TYPE_SUBFAT.showName() -> {
                        identifier = IndicatorEnum.TYPE_SUBFAT.typeString
                    }
                    IndicatorEnum.TYPE_VISFAT.showName() -> {
                        identifier = IndicatorEnum.TYPE_VISFAT.typeString
                    }
                    IndicatorEnum.TYPE_WATER.showName() -> {
                        identifier = IndicatorEnum.TYPE_WATER.typeString
                    }
                    IndicatorEnum.TYPE_MUSCLE.showName() -> {
                        identifier = IndicatorEnum.TYPE_MUSCLE.typeString
                    }
                    IndicatorEnum.TYPE_BONE.showName() -> {
                        identifier = IndicatorEnum.TYPE_BONE.typeString
                    }
                    IndicatorEnum.TYPE_BMR.showName() -> {
                        identifier = IndicatorEnum.TYPE_BMR.typeString
                    }
                    IndicatorEnum.TYPE_BODYSHAPE.showName() -> {
                        // Body shape uses a literal identifier instead of its enum typeString.
                        identifier = "body_shape"
                    }
                    IndicatorEnum.TYPE_PROTEIN.showName() -> {
                        identifier = IndicatorEnum.TYPE_PROTEIN.typeString
                    }
                    IndicatorEnum.TYPE_FFM.showName() -> {
                        identifier = IndicatorEnum.TYPE_FFM.typeString
                    }
                    IndicatorEnum.TYPE_SKELETAL_MUSCLE.showName() -> {
                        identifier = IndicatorEnum.TYPE_SKELETAL_MUSCLE.typeString
                    }
                    IndicatorEnum.TYPE_BODYAGE.showName() -> {
                        identifier = IndicatorEnum.TYPE_BODYAGE.typeString
                    }
                    IndicatorEnum.TYPE_SCORE.showName() -> {
                        identifier = IndicatorEnum.TYPE_SCORE.typeString
                    }
                    IndicatorEnum.TYPE_HEART_RATE.showName() -> {
                        identifier = IndicatorEnum.TYPE_HEART_RATE.typeString
                    }
                    IndicatorEnum.TYPE_HEART_INDEX.showName() -> {
                        identifier = IndicatorEnum.TYPE_HEART_INDEX.typeString
                    }
                    IndicatorEnum.TYPE_FAT_MASS.showName() -> {
                        // 脂肪量不设置标识
                    }
                    IndicatorEnum.TYPE_MUSCLE_RATE.showName() -> {
                        identifier = IndicatorEnum.TYPE_MUSCLE_RATE.typeString
                    }
                    IndicatorEnum.TYPE_BONE_RATE.showName() -> {
                        identifier = IndicatorEnum.TYPE_BONE_RATE.typeString
                    }
                }
                jsonObject.addProperty("identifier",identifier)
                jsonArray.add(jsonObject)
            }
        }
        // Stored under the report user's id, so each user keeps their own last summary; each call
        // replaces the previous one.
        SystemConfigRepositoryImpl.saveValue("indicators_details", JsonUtils.toJson(jsonArray), userId)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not just the first, so any screen listening for these broadcasts
        // is closed again when returning here.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_measure_exception_measure_finish"))
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_device_choice_finish"))
        // Refreshes the detailed weight record each time the activity returns to the foreground.
        mElaborateWeightViewHolder.elaborateWeightViewModel.freshElaborateWeightRecord()
    }

    /**
     * 关闭高体脂提示
     */
    override fun onHighBodyFatTipClick() {
        // Hides the tip only for this screen; the stored has_show_high_body_fat_tip flag is not
        // changed here.
        mUserReportContentViewHolder.isShowHighBodyFatTip = false
        mAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, reportItemData: ReportItemData, isShowDes: Boolean) {
        mAdapter.notifyDataSetChanged()
        // Scrolls only when a description was expanded on a row at or beyond the last visible one.
        // Example: last visible 5, tap at 7 scrolls; tap at 3 does not.
        if (isShowDes && mManager.findLastVisibleItemPosition() <= position) {
            viewBinding.userReportRv.smoothScrollToPosition(position)
        }
    }
}
