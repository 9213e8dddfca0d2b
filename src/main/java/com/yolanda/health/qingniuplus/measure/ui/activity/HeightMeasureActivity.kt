/*
 * Runs a full-screen height-measurement screen that switches between device-connection states, a
 * finished result, an abnormal-result prompt and a failure hint. initData first resolves the
 * target user id, either from an H5 data Uri or from a native Intent extra. It then derives the
 * baby flag from that id and hands the id to HeightMeasurePresenterImpl. The HeightMeasureView
 * callbacks implemented here each rewrite visibility, text and images on the one shared view
 * binding and rebind the bottom buttons, so the most recent state decides what a tap does. Button
 * actions either go back to the presenter through onResume or saveData, or close the screen.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import com.torravel.health.databinding.ActivityHeightMeasureBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.dravanex.qnheightdecoder.model.HeightMeasureResult
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.HeightMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.HeightMeasureView
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * Serves as both the activity and the HeightMeasureView; the presenter is created with this same
 * instance as its view.
 */
class HeightMeasureActivity :
    BaseTopBarActivityWithPresenter<HeightMeasurePresenterImpl, HeightMeasureView>(),
    HeightMeasureView {
    /**
     * Typed alias of the base class's mViewBinding; because it is lateinit, every show method
     * depends on initViewBinding having run first, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityHeightMeasureBinding
    /**
     * Starts empty and is filled only in initData; it stays empty when a native launch carries no
     * EXTRA_USERID.
     */
    private var mUserId: String = ""
    /**
     * Computed once from mUserId in initData and read only when building the introduction page
     * route, where true becomes baby=1 and false becomes baby=0.
     */
    private var isBaby: Boolean = false
    /**
     * Constructed on first access by the lazy delegate rather than when the activity is created.
     */
    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    companion object {
        const val EXTRA_USERID: String = "extra_userid"
        /**
         * 5 * 60 * 1000 gives 300,000 milliseconds, stored as a Long.
         */
        const val SCAN_SCALE_MILLS: Long = 5 * 60 * 1000//5分钟扫秤
        /**
         * Builds the native launch intent; since it carries no data Uri, initData takes the
         * fromNative branch and reads userId back from EXTRA_USERID.
         */
        fun getCallIntent(context: Context, userId: String): Intent {
            val intent: Intent =
                Intent(context, HeightMeasureActivity::class.java).putExtra(EXTRA_USERID, userId)
            return intent
        }
    }

    /**
     * The lambda passes this activity as the view the presenter reports to.
     */
    override val createPresenter: () -> HeightMeasurePresenterImpl = { HeightMeasurePresenterImpl(this) }

    override fun getMContext(): Context = this

    override fun getLayoutId(): Int = R.layout.activity_height_measure


    override fun initViewBinding() {

        // Inflated into the base class field first, then cast once to the concrete binding type so
        // the show methods can reach the named views directly.
        mViewBinding = ActivityHeightMeasureBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityHeightMeasureBinding

    }

    /**设置沉浸式*/
    override fun initImmersionBar() {
        // Runs the base setup first, then applies full-screen mode on top of it.
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fullScreen(true)
            .init()
    }

    override fun initView() {
    }

    /**
     * Taken when the activity was opened with a data Uri; a missing user_id query parameter falls
     * back to UserManager.curUser.userId instead of leaving the empty default.
     */
    private fun fromH5(data: Uri) {
        mUserId = data.getQueryParameter("user_id") ?: UserManager.curUser.userId

    }

    private fun fromNative() {
        // Unlike fromH5 there is no fallback here: a missing extra leaves mUserId as an empty
        // string, which is then passed unchanged to isBabyUser and presenter.initData.
        mUserId = intent.getStringExtra(EXTRA_USERID) ?: ""
    }

    override fun initData() {

        // Keeps the display awake for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // reset() restarts the bar configuration instead of adding to the fullScreen setup made in
        // initImmersionBar.
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .titleBar(toolbar)
            .keyboardEnable(true)
            .init()
        //1.先判断时h5跳转过来的，还是原生跳转的
        val data: Uri? = intent.data
        if (data != null) {
            fromH5(data)
        } else {
            fromNative()
        }
        // Order matters: both isBaby and presenter.initData read mUserId, so they must come after
        // the branch above that fills it.
        isBaby = UserManager.isBabyUser(mUserId)
        // Passes the resolved id to the presenter; for a native launch without the extra, this is
        // the empty string.
        presenter.initData(mUserId)

    }

    /**
     * Implements the view interface's close request by finishing through the base class's
     * finishView.
     */
    override fun closeView() {
        finishView()
    }

    override fun onDestroy() {
        // Detaches the presenter before super.onDestroy starts the base class teardown.
        presenter.detachView()
        super.onDestroy()
    }

    // #查看身高
    override fun showMeasureTipsView() {

        // Unconnected state: no content background, the device-unconnected picture and two
        // numbered hint lines, with the top-right action turned into an underlined link to the
        // usage introduction; showDisconnectedView builds the same layout with a different title
        // string.
        viewBinding.contentBgIv.setImageBitmap(null)

        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        mActionTv.visibility = View.VISIBLE
        // Assigning flags replaces every paint flag with UNDERLINE_TEXT_FLAG, which also clears
        // anti-aliasing; that is why the next line switches anti-aliasing back on.
        mActionTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mActionTv.paint.isAntiAlias = true
        mActionTv.text = getString(R.string.user_method)
        mActionTv.setTextColor(resources.getColor(R.color.CT1))

        // Example: for user id u1 who is a baby, the path ends in user_id=u1&opened=1&baby=1,
        // otherwise baby=0; mUserId and isBaby are read when the action is tapped, not when the
        // listener is set.
        setActionListener {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-teenager/height-measure-introduce.html?user_id=${mUserId}&opened=1&baby=${if (isBaby) 1 else 0}"))
        }


        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text =
            getString(R.string.height_device_state_disconnect)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))

        viewBinding.heightMeasureResultTipsTv.visibility = View.GONE
        viewBinding.heightMeausreResultTv.visibility = View.GONE

        viewBinding.heightMeasureRl.background =
            resources.getDrawable(R.drawable.shape_item_height_user_bg)
        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureExceptionLly.visibility = View.GONE

        // showConnectingView is the only state that makes heightMeasureLav visible; this state and
        // every other one hide it and call clearAnimation on it.
        viewBinding.heightMeasureLav.clearAnimation()
        viewBinding.heightMeasureIv.visibility = View.VISIBLE
        viewBinding.heightMeasureIv.setImageResource(R.drawable.height_device_unconnected)
        viewBinding.pleaseOpenBleTv.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.visibility = View.VISIBLE
        // These step texts are hard-coded Chinese literals rather than string resources, so they
        // do not follow the app's resource localisation.
        viewBinding.heightMeasureFailedFirstTv.text = "1.请打开手机蓝牙。"
        viewBinding.heightMeasureFailedLly.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedTv.text = "2.按一下测量仪上的“"
        viewBinding.heightMeasureFailedSecondTv.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.GONE

    }

    // #主动进入连接
    override fun showConnectingView() {
        // Connecting state: the back button stays, the action link is hidden and the result-tips
        // line is reused to show the please_open_ble string, together with pleaseOpenBleTv.
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.contentBgIv.setImageBitmap(null)
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = getString(R.string.scale_state_connecting)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))

        viewBinding.heightMeasureResultTipsTv.visibility = View.VISIBLE
        viewBinding.heightMeasureResultTipsTv.text = getString(R.string.please_open_ble)
        viewBinding.heightMeausreResultTv.visibility = View.GONE

        viewBinding.heightMeasureRl.background =
            resources.getDrawable(R.drawable.shape_item_height_user_bg)
        // The one state in which heightMeasureLav is shown; it is the only visual that differs
        // from the static pictures used by the other connection states.
        viewBinding.heightMeasureLav.visibility = View.VISIBLE
        viewBinding.heightMeasureExceptionLly.visibility = View.GONE

        viewBinding.heightMeasureIv.visibility = View.VISIBLE
        viewBinding.heightMeasureIv.setImageResource(R.drawable.height_connecting_bg)
        viewBinding.pleaseOpenBleTv.visibility = View.VISIBLE
        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.GONE
    }

    // ## 未扫描到设备
    override fun showHeightDeviceNoFindView() {
        // Device-not-found state: the hint lines are hidden and a single retry button is offered
        // instead.
        viewBinding.contentBgIv.setImageBitmap(null)
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = resources.getString(R.string.no_find_device)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))

        viewBinding.heightMeasureResultTipsTv.visibility = View.GONE
        viewBinding.heightMeasureRl.background =
            resources.getDrawable(R.drawable.shape_item_height_user_bg)

        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureExceptionLly.visibility = View.GONE
        viewBinding.heightMeasureLav.clearAnimation()

        viewBinding.heightMeasureIv.visibility = View.VISIBLE
        viewBinding.heightMeasureIv.setImageResource(R.drawable.height_device_no_find)
        viewBinding.pleaseOpenBleTv.visibility = View.GONE

        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.heightMeasureFailedLly.visibility = View.GONE

        viewBinding.searchAgainRly.visibility = View.VISIBLE

        // The margin stays on the view's layout params across state changes, so each state that
        // uses bottomBtnOne sets it again: -14dp when the button stands alone, here and in
        // showMeasureSucceedView, and 16dp in the exception states, where bottomBtnSec is visible
        // too.
        viewBinding.bottomBtnOne.updateLayoutParams<RelativeLayout.LayoutParams> {
            bottomMargin = QNSizeUtils.dp2px(-14f)
        }
        viewBinding.bottomBtnOne.text = resources.getString(R.string.retry)

        // Retry goes back through presenter.onResume, the same call the exception states use for
        // measuring again; setOnClickListener replaces whatever listener an earlier state
        // attached.
        viewBinding.bottomBtnOne.setOnClickListener {
            presenter.onResume()
        }

        // INVISIBLE rather than GONE keeps the second button's layout space while it is hidden.
        viewBinding.bottomBtnSec.visibility = View.INVISIBLE

    }

    /**
     * Connection-failed state; it has the same layout and the same introduction link as
     * showMeasureTipsView and differs only in the title string.
     */
    override fun showDisconnectedView() {

        viewBinding.contentBgIv.setImageBitmap(null)
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }

        mActionTv.visibility = View.VISIBLE
        mActionTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mActionTv.paint.isAntiAlias = true
        mActionTv.text = getString(R.string.user_method)
        mActionTv.setTextColor(resources.getColor(R.color.CT1))

        setActionListener {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-teenager/height-measure-introduce.html?user_id=${mUserId}&opened=1&baby=${if (isBaby) 1 else 0}"))
        }

        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text =
            getString(R.string.height_device_connect_failed)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))

        viewBinding.heightMeasureResultTipsTv.visibility = View.GONE
        viewBinding.heightMeausreResultTv.visibility = View.GONE

        viewBinding.heightMeasureRl.background =
            resources.getDrawable(R.drawable.shape_item_height_user_bg)
        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureExceptionLly.visibility = View.GONE

        viewBinding.heightMeasureLav.clearAnimation()
        viewBinding.heightMeasureIv.visibility = View.VISIBLE
        viewBinding.heightMeasureIv.setImageResource(R.drawable.height_device_unconnected)
        viewBinding.pleaseOpenBleTv.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.text = "1.请打开手机蓝牙。"
        viewBinding.heightMeasureFailedLly.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedTv.text = "2.按一下测量仪上的“"
        viewBinding.heightMeasureFailedSecondTv.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.GONE

    }

    /**
     * Connected state: it uses the disconnected layout but with the connected picture and no
     * action link, and its first hint asks the user to stand against the wall.
     */
    override fun showConnectedView() {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.contentBgIv.setImageBitmap(null)
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text = getString(R.string.height_device_state_connected)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))

        viewBinding.heightMeasureResultTipsTv.visibility = View.GONE
        viewBinding.heightMeausreResultTv.visibility = View.GONE

        viewBinding.heightMeasureRl.background =
            resources.getDrawable(R.drawable.shape_item_height_user_bg)
        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureExceptionLly.visibility = View.GONE

        viewBinding.heightMeasureLav.clearAnimation()
        viewBinding.heightMeasureIv.visibility = View.VISIBLE
        viewBinding.heightMeasureIv.setImageResource(R.drawable.height_device_connected_icon)
        viewBinding.pleaseOpenBleTv.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.text = "1.请靠墙保持站好。"
        viewBinding.heightMeasureFailedLly.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedTv.text = "2.按一下测量仪上的“"
        viewBinding.heightMeasureFailedSecondTv.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.GONE
    }

    // #测量结果
    override fun showMeasureSucceedView(result: HeightMeasureResult) {
        // Success state: the back button is hidden, so the complete action on bottomBtnOne is the
        // on-screen way to reach finishView.
        hideBack()
        hideAction()
        viewBinding.contentBgIv.setImageResource(R.drawable.height_measure_content_bg)
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text =
            getString(R.string.baby_measure_finish_desc)
        viewBinding.heightMeasureTitleTv.setTextColor(resources.getColor(R.color.color1))

        viewBinding.heightMeasureResultTipsTv.visibility = View.VISIBLE
        viewBinding.heightMeasureResultTipsTv.text =
            getString(R.string.height_measure_result_title)
        viewBinding.heightMeausreResultTv.visibility = View.VISIBLE
        // The height is formatted by NumberUtils.getOnePrecision, and its string is passed with
        // the unit "cm" and the values 35 and 18 to QNSpanUtils.scaleStrAndUnit, whose result
        // becomes the text.
        viewBinding.heightMeausreResultTv.text = QNSpanUtils.scaleStrAndUnit(
            NumberUtils.getOnePrecision(result.height).toString(), "cm", 35, 18
        )
        // A null background removes the shape_item_height_user_bg drawable that the connection and
        // failure states put behind heightMeasureRl.
        viewBinding.heightMeasureRl.background = null
        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureExceptionLly.visibility = View.GONE

        viewBinding.heightMeasureLav.clearAnimation()
        viewBinding.heightMeasureIv.visibility = View.VISIBLE
        // A gender of 1 selects the man image; every other value, including 0 or any unexpected
        // code, gets the woman image.
        if (result.gender == 1) {
            viewBinding.heightMeasureIv.setImageResource(R.drawable.height_measure_result_man)
        } else {
            viewBinding.heightMeasureIv.setImageResource(R.drawable.height_measure_result_woman)
        }

        viewBinding.pleaseOpenBleTv.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.VISIBLE


        viewBinding.bottomBtnSec.visibility = View.INVISIBLE
        viewBinding.bottomBtnOne.updateLayoutParams<RelativeLayout.LayoutParams> {
            bottomMargin = QNSizeUtils.dp2px(-14f)
        }

        // Tapping complete only finishes the screen; this state makes no presenter call.
        viewBinding.bottomBtnOne.text = resources.getString(R.string.ip_complete)
        viewBinding.bottomBtnOne.setOnClickListener {
            finishView()
        }
    }

    // #异常测量结果
    override fun showMeasureExceptionView(result: HeightMeasureResult, isAdultUser: Boolean, dValue: Double) {
        // Abnormal result with a known drop: it shows the measured height with no title and a
        // message built from dValue, offering save through presenter.saveData or a new measurement
        // through presenter.onResume.
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.contentBgIv.setImageResource(R.drawable.height_measure_content_bg)
        viewBinding.heightMeasureTitleTv.visibility = View.GONE

        viewBinding.heightMeasureResultTipsTv.visibility = View.VISIBLE
        viewBinding.heightMeasureResultTipsTv.text =
            getString(R.string.height_measure_result_title)
        viewBinding.heightMeausreResultTv.visibility = View.VISIBLE
        viewBinding.heightMeausreResultTv.text = QNSpanUtils.scaleStrAndUnit(
            NumberUtils.getOnePrecision(result.height).toString(), "cm", 35, 18
        )

        viewBinding.heightMeasureLav.clearAnimation()
        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureIv.visibility = View.GONE
        viewBinding.heightMeasureExceptionLly.visibility = View.VISIBLE
        viewBinding.heightMeasureRl.background = null
        // isAdultUser selects the wording: the adult text compares the reading with earlier data,
        // while the baby text compares it with the previous measurement.
        if (isAdultUser) {
            viewBinding.heightMeasureExceptionTitle.text =
                getString(R.string.measure_exception_adult)
            // dValue is formatted by NumberUtils.getOnePrecision and wrapped in a font tag;
            // Html.fromHtml turns that tag into #5882F5 coloured text, so the drop amount stands
            // out inside the sentence.
            viewBinding.heightMeasureExceptionContent.text = Html.fromHtml(
                "今天测量与以前数据相比，身高减少了<font color=\"#5882F5\">${
                    NumberUtils.getOnePrecision(
                        dValue
                    )
                }cm</font>，确定是您的身体数据吗？"
            )
        } else {
            viewBinding.heightMeasureExceptionTitle.text =
                getString(R.string.measure_exception_baby)
            viewBinding.heightMeasureExceptionContent.text = Html.fromHtml(
                "本次测量与上次测量相比，身高减少了<font color=\"#5882F5\">${
                    NumberUtils.getOnePrecision(
                        dValue
                    )
                }cm</font>，确定是宝宝的身体数据吗？"
            )
        }

        viewBinding.pleaseOpenBleTv.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.VISIBLE


        viewBinding.bottomBtnOne.visibility = View.VISIBLE
        viewBinding.bottomBtnOne.updateLayoutParams<RelativeLayout.LayoutParams> {
            bottomMargin = QNSizeUtils.dp2px(16f)
        }

        viewBinding.bottomBtnOne.text = resources.getString(R.string.save_result)
        // Saves, then finishes; unlike the two-argument overload, this one does not write the
        // key_has_save_exception_height_data flag.
        viewBinding.bottomBtnOne.setOnClickListener {
            presenter.saveData(result)
            finishView()
        }


        viewBinding.bottomBtnSec.visibility = View.VISIBLE
        viewBinding.bottomBtnSec.text = resources.getString(R.string.measure_again)
        // Measuring again calls presenter.onResume and keeps this screen open.
        viewBinding.bottomBtnSec.setOnClickListener {
            presenter.onResume()
        }
    }

    /**
     * Abnormal result without a drop value: the layout matches the overload above, but the message
     * comes from fixed string resources chosen by isAdultUser.
     */
    override fun showMeasureExceptionView(result: HeightMeasureResult, isAdultUser: Boolean) {
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.contentBgIv.setImageResource(R.drawable.height_measure_content_bg)
        viewBinding.heightMeasureTitleTv.visibility = View.GONE

        viewBinding.heightMeasureResultTipsTv.visibility = View.VISIBLE
        viewBinding.heightMeasureResultTipsTv.text =
            getString(R.string.height_measure_result_title)
        viewBinding.heightMeausreResultTv.visibility = View.VISIBLE
        viewBinding.heightMeausreResultTv.text = QNSpanUtils.scaleStrAndUnit(
            NumberUtils.getOnePrecision(result.height).toString(), "cm", 35, 18
        )

        viewBinding.heightMeasureLav.clearAnimation()
        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureIv.visibility = View.GONE
        viewBinding.heightMeasureRl.background = null
        viewBinding.heightMeasureExceptionLly.visibility = View.VISIBLE
        if (isAdultUser) {
            viewBinding.heightMeasureExceptionTitle.text =
                getString(R.string.measure_exception_adult)
            viewBinding.heightMeasureExceptionContent.text =
                getString(R.string.measure_exception_adult_content)
        } else {
            viewBinding.heightMeasureExceptionTitle.text =
                getString(R.string.measure_exception_baby)
            viewBinding.heightMeasureExceptionContent.text =
                getString(R.string.measure_exception_baby_content)
        }

        viewBinding.pleaseOpenBleTv.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.VISIBLE


        viewBinding.bottomBtnOne.visibility = View.VISIBLE
        viewBinding.bottomBtnOne.updateLayoutParams<RelativeLayout.LayoutParams> {
            bottomMargin = QNSizeUtils.dp2px(16f)
        }

        viewBinding.bottomBtnOne.text = resources.getString(R.string.save_result)
        // The flag is keyed by result.userId rather than mUserId, so it is stored for the user the
        // measurement belongs to, and it is written before saveData and finishView run.
        viewBinding.bottomBtnOne.setOnClickListener {
            // remember that this user chose to keep an abnormal height record
            SystemConfigRepositoryImpl.saveValue("key_has_save_exception_height_data", true, result.userId, 1)
            presenter.saveData(result)
            finishView()
        }


        viewBinding.bottomBtnSec.visibility = View.VISIBLE
        viewBinding.bottomBtnSec.text = resources.getString(R.string.measure_again)
        viewBinding.bottomBtnSec.setOnClickListener {
            presenter.onResume()
        }
    }

    // #测量失败
    override fun showMeasureFailedView(msg: String) {
        // Failure state: a fixed title and the connected-device picture; the hints match
        // showConnectedView except that the second line asks the user to press the device button
        // again.
        setBackImage(R.drawable.icon_back_x) {
            finishView()
        }
        hideAction()
        viewBinding.contentBgIv.setImageBitmap(null)
        viewBinding.heightMeasureTitleTv.visibility = View.VISIBLE
        viewBinding.heightMeasureTitleTv.text =
            getString(R.string.baby_measure_failed)


        viewBinding.heightMeasureResultTipsTv.visibility = View.GONE
        viewBinding.heightMeausreResultTv.visibility = View.GONE

        // Puts the shape_item_height_user_bg card background back, which a preceding result or
        // exception state may have cleared to null.
        viewBinding.heightMeasureRl.background =
            resources.getDrawable(R.drawable.shape_item_height_user_bg)
        viewBinding.heightMeasureLav.visibility = View.GONE
        viewBinding.heightMeasureExceptionLly.visibility = View.GONE

        viewBinding.heightMeasureLav.clearAnimation()
        viewBinding.heightMeasureIv.visibility = View.VISIBLE
        viewBinding.heightMeasureIv.setImageResource(R.drawable.height_device_connected_icon)
        viewBinding.pleaseOpenBleTv.visibility = View.GONE
        viewBinding.heightBindTipLl.visibility = View.VISIBLE

        viewBinding.heightMeasureFailedFirstTv.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedFirstTv.text = "1.请靠墙保持站好。"
        viewBinding.heightMeasureFailedLly.visibility = View.VISIBLE
        viewBinding.heightMeasureFailedTv.text = "2.重新按一下测量仪上的“"
        viewBinding.heightMeasureFailedSecondTv.visibility = View.GONE
        viewBinding.searchAgainRly.visibility = View.GONE
    }


}
