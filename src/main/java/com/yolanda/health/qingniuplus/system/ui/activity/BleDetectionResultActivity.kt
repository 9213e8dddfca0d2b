/*
 * Shows the result of a Bluetooth self-check as a success or error screen, chosen by boolean
 * extras that getCallIntent puts on the launching Intent. On the error path, an error code stored
 * per current user picks the reason and solution texts, and code 1211 swaps the view-based error
 * layout for a Compose checklist. Buttons log the tap and then do one of three things: broadcast
 * "broadcast_measure_tips_finish" and close, close without broadcasting, or ask the presenter to
 * upload logs. The presenter's failure callback re-enables the upload button. Destroying the
 * screen resets the stored "key_is_ble_check" flag to false.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityBleDetectionResultBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.system.mvp.presenter.BleDetectionResultPresenterImpl
import com.yolanda.health.qingniuplus.system.mvp.view.BleDetectionResultView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * Serves as its own BleDetectionResultView, so the presenter built in createPresenter reports
 * upload results back through onUploadBluetoothLogSuccess and onUploadBluetoothLogFailure.
 */
class BleDetectionResultActivity : BaseTopBarActivityWithPresenter<BleDetectionResultPresenterImpl, BleDetectionResultView>(), BleDetectionResultView {
    /**
     * Copied from the "ble_detection_result" extra in initView; only read there to choose between
     * the success and error layouts.
     */
    private var mIsSuccess = false

    private var mIsFromScan = false //是否为扫描异常结果页面


    override fun getLayoutId() = R.layout.activity_ble_detection_result

    /**
     * The presenter is built from a lambda that receives this activity, giving it the Context it
     * needs for uploadBleError.
     */
    override val createPresenter = { BleDetectionResultPresenterImpl(this) }

    override fun getMContext(): Context = this

    private lateinit var viewBinding: ActivityBleDetectionResultBinding

    /**
     * The binding is kept twice: the typed viewBinding field gives this class direct access to the
     * result views, and the same instance is also handed to the base class through mViewBinding.
     */
    override fun initViewBinding() {
        viewBinding = ActivityBleDetectionResultBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun initView() {
        showBackImageDefault { backToBleDetectionDesc() }
        // Both extras default to false, so an Intent built without getCallIntent opens the error
        // layout as a non-scan result.
        mIsSuccess = intent.getBooleanExtra("ble_detection_result", false)
        mIsFromScan = intent.getBooleanExtra("IS_FROM_SCAN", false)
        if (mIsSuccess) {
            viewBinding.resultOkRl.visibility = View.VISIBLE
            viewBinding.resultErrorLl.visibility = View.GONE
        } else {
            viewBinding.resultOkRl.visibility = View.GONE
            viewBinding.resultErrorLl.visibility = View.VISIBLE
            // Runs before the scan-specific tweaks below, so the scan branch can still override
            // the title after the error texts are filled in.
            initErrorCodeExplain()
            if (mIsFromScan) {
                // The scan variant reuses the "no device found" string and appends a question mark
                // as its title.
                viewBinding.bleErrorTitleTv.text = getString(R.string.no_device_found) + "?"
                viewBinding.reDetectionBtn.visibility = View.GONE
                // With the re-detect button gone, the upload button is pinned to the bottom of its
                // parent with a 40dp bottom margin. The cast assumes the button's parent is a
                // RelativeLayout; any other parent would throw ClassCastException here.
                viewBinding.uploadErrorBtn.run {
                    val lp = this.layoutParams as RelativeLayout.LayoutParams
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    lp.setMargins(0, 0, 0, QNSizeUtils.dp2px(40f))
                    this.layoutParams = lp
                }
            }
        }

        viewBinding.resultOkBtn.setOnClickListener {
            QNLogUtils.logAndWrite("蓝牙自查结束，点击的确定")
            backToBleDetectionDesc()
        }
        // Only closes this screen, without the broadcast that backToBleDetectionDesc sends, so the
        // screen underneath stays open to run the check again.
        viewBinding.reDetectionBtn.setOnClickListener {
            QNLogUtils.logAndWrite("蓝牙自查结束，点击重新检测")
            finishView()
        }
        viewBinding.uploadErrorBtn.setOnClickListener {
            QNLogUtils.logAndWrite("蓝牙自查结束，点击上传异常")
            // The button is disabled before the upload starts so repeated taps cannot start
            // parallel uploads. Only the failure callback turns it back on; after a success it
            // stays disabled.
            viewBinding.uploadErrorBtn.isEnabled = false
            presenter.uploadBleError(this)
        }
    }

    /**
     * The local broadcast lets listeners for "broadcast_measure_tips_finish" close themselves
     * before this screen finishes. The OK button, the top-bar back icon and the system back key
     * all go through here.
     */
    private fun backToBleDetectionDesc() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_measure_tips_finish"))
        finishView()
    }

    /**
     * Re-enabling the button lets the user retry after a failed upload.
     */
    override fun onUploadBluetoothLogFailure() {
        ToastUtils.showMsg(R.string.ble_upload_failure, 0)
        viewBinding.uploadErrorBtn.isEnabled = true
    }

    override fun onUploadBluetoothLogSuccess() {
        ToastUtils.showMsg(R.string.ble_upload_success, 1)
    }

    override fun initData() {

    }

    @SuppressLint("SetTextI18n")
    private fun initErrorCodeExplain() {
        // The code is read for the current user with 0 as the default. A missing or zero value
        // returns early, so the code, reason and solution views keep whatever the layout defines.
        val code = SystemConfigRepositoryImpl.getIntValue("ble_error_code", 0, UserManager.curUser.userId)
        if (code == 0) {
            return
        }
        // The numeric code is formatted into the ble_error_code string resource before any branch
        // runs, so even an unrecognised code is displayed.
        viewBinding.bleErrorCodeTv.text = getString(R.string.ble_error_code, code.toString())
        var errorReasonStr = ""
        var errorSolutionStr = ""

        // Codes outside the listed values match no branch and leave both strings empty; the two
        // isNotEmpty checks below then skip them, so only the code line changes. For example, 1213
        // shows "error code 1213" with the layout's default reason and solution.
        when (code) {
            1200 -> {
                errorReasonStr = "手机蓝牙未打开"
                errorSolutionStr = "请打开手机蓝牙"
            }
            1201 -> {
                errorReasonStr = "定位服务未打开"
                errorSolutionStr = "请打开手机定位服务"
            }
            1202 -> {
                errorReasonStr = "定位权限未授权"
                errorSolutionStr = "请授予APP定位权限"
            }
            1203 -> {
                errorReasonStr = "手机不支持低功耗蓝牙"
                errorSolutionStr = "换个手机试试吧~"
            }

            1210 -> {
                errorReasonStr = "无法扫描到蓝牙设备"
                errorSolutionStr = "1.请先重装秤电池或重置秤\n" +
                        "2.重启手机蓝牙后再重新连接\n" +
                        "3.重启手机后再重新连接\n" +
                        "4.倘若仍然不行，请提交反馈给我们"
            }
            1211 -> {
                // Only 1211 hides resultErrorLl and renders NoCompanyDeviceLayout into
                // composeResultErrorLl. The reason and solution strings set below land on views
                // inside the hidden layout.
                viewBinding.resultErrorLl.visibility = View.GONE
                viewBinding.composeResultErrorLl.setContent {
                    NoCompanyDeviceLayout()
                }
                errorReasonStr = "无法扫描到体脂秤"
                errorSolutionStr = "1.请先重装秤电池或重置秤\n" +
                        "2.重启手机蓝牙后再重新连接\n" +
                        "3.倘若仍然不行，请提交反馈给我们"

            }
            1212 -> {
                errorReasonStr = "扫描到的体脂秤蓝牙信息异常"
                errorSolutionStr = "1.请先重装秤电池或重置秤\n" +
                        "2.重启手机蓝牙后再重新连接\n" +
                        "3.倘若仍然不行，请提交反馈给我们"
            }
            // All four connection codes share one reason and one solution text; for example, 1221
            // and 1223 produce identical screens apart from the code line.
            1220, 1221, 1222, 1223 -> {
                errorReasonStr = "蓝牙连接异常"
                errorSolutionStr = "1.请先重装秤电池或重置秤\n" +
                        "2.重启手机蓝牙后再重新连接\n" +
                        "3.倘若仍然不行，请提交反馈给我们"
            }
        }

        // The guard keeps an empty string from erasing the layout's default text when no branch
        // matched.
        if (errorReasonStr.isNotEmpty()) {
            viewBinding.bleErrorReasonTv.text = errorReasonStr
        }
        if (errorSolutionStr.isNotEmpty()) {
            viewBinding.bleErrorSolutionTv.text = errorSolutionStr
        }
    }

    /**
     * super.onBackPressed is not called; back always goes through backToBleDetectionDesc, so the
     * finish broadcast is sent the same way as from the OK button.
     */
    override fun onBackPressed() {
        backToBleDetectionDesc()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is cleared only when the activity is destroyed, so it stays set for as long as
        // this result screen exists.
        SystemConfigRepositoryImpl.saveValue("key_is_ble_check", false)
    }

    companion object {
        /**
         * The extra keys must match the ones read in initView. isFromScan defaults to false, so
         * callers outside the scan flow pass only the result.
         */
        fun getCallIntent(context: Context, isSuccess: Boolean, isFromScan: Boolean = false): Intent {
            return Intent(context, BleDetectionResultActivity::class.java)
                    .putExtra("ble_detection_result", isSuccess)
                    .putExtra("IS_FROM_SCAN", isFromScan)
        }
    }

    /**
     * The checklist column fills the Box and scrolls. Its 144dp bottom padding keeps the last item
     * from sitting under the buttons, which are aligned to BottomCenter in the same Box and drawn
     * on top of the scrolling content.
     */
    @Composable
    private fun NoCompanyDeviceLayout() {
        Box(contentAlignment = Alignment.TopStart) {


            Column(
                    modifier = Modifier
                            .padding(
                                    start = 14.dp.resize(),
                                    end = 14.dp.resize(),
                                    bottom = 144.dp.resize()
                            )
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
            ) {
                Text(
                        modifier = Modifier
                                .padding(top = 14.dp.resize()),
                        text = "1.体脂秤是否支持使用示例应用？",
                        fontSize = T6,
                        fontWeight = FontWeight.W500,
                        color = CT1,
                )
                Text(
                        modifier = Modifier
                                .padding(top = 12.dp.resize()),
                        text = "支持示例秤、Acme等品牌，请于购买处确认",
                        fontSize = T7,
                        fontWeight = FontWeight.W400,
                        color = CT1
                )
                // Each tip image is stretched with FillBounds to the full width and a fixed
                // height, so its aspect ratio is not preserved on different screen widths.
                Image(
                        modifier = Modifier
                                .padding(top = 14.dp.resize())
                                .fillMaxWidth()
                                .height(148.dp.resize()),
                        painter = painterResource(id = R.drawable.no_company_device_layout_tip1),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = null
                )

                Text(
                        modifier = Modifier
                                .padding(top = 14.dp.resize()),
                        text = "2.体脂秤是否电量充足?",
                        fontSize = T6,
                        fontWeight = FontWeight.W500,
                        color = CT1,
                )
                Text(
                        modifier = Modifier
                                .padding(top = 12.dp.resize()),
                        text = "如果出现 “Lo” 的电量不足的提示或秤面无数据显示，请更换电池或充电",
                        fontSize = T7,
                        fontWeight = FontWeight.W400,
                        color = CT1
                )
                Image(
                        modifier = Modifier
                                .padding(top = 8.dp.resize())
                                .fillMaxWidth()
                                .height(194.dp.resize()),
                        painter = painterResource(id = R.drawable.no_company_device_layout_tip2),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = null
                )


                Text(
                        modifier = Modifier
                                .padding(top = 20.dp.resize()),
                        text = "3.重启手机蓝牙",
                        fontSize = T6,
                        fontWeight = FontWeight.W500,
                        color = CT1,
                )
                Text(
                        modifier = Modifier
                                .padding(top = 12.dp.resize()),
                        text = "重启蓝牙后，再重新在首页上秤连接",
                        fontSize = T7,
                        fontWeight = FontWeight.W400,
                        color = CT1
                )
                Image(
                        modifier = Modifier
                                .padding(top = 8.dp.resize())
                                .fillMaxWidth()
                                .height(206.dp.resize()),
                        painter = painterResource(id = R.drawable.no_company_device_layout_tip3),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = null
                )


                Text(
                        modifier = Modifier
                                .padding(top = 20.dp.resize()),
                        text = "4.重置体脂秤或重启手机",
                        fontSize = T6,
                        fontWeight = FontWeight.W500,
                        color = CT1,
                )
                Text(
                        modifier = Modifier
                                .padding(top = 12.dp.resize()),
                        text = "电池款重装电池，充电款戳一下设备小孔或圆圈",
                        fontSize = T7,
                        fontWeight = FontWeight.W400,
                        color = CT1
                )
                Image(
                        modifier = Modifier
                                .padding(top = 8.dp.resize())
                                .fillMaxWidth()
                                .height(165.dp.resize()),
                        painter = painterResource(id = R.drawable.no_company_device_layout_tip4),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = null
                )
            }

            Column(
                    modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BottomButtons()
            }

        }
    }

    /**
     * Stands in for the view-based upload and re-detect buttons when the Compose layout is shown
     * for code 1211.
     */
    @Composable
    private fun BottomButtons() {
        //按钮
        Box(
                modifier = Modifier
                        .padding(top = 20.dp.resize())
                        .width(305.dp.resize())
                        .height(45.dp.resize())
                        .background(MB, RoundedCornerShape(24.dp.resize()))
                        .clickable {
                            QNLogUtils.logAndWrite("蓝牙自查结束，点击上传异常")
                            // The feedback page path is built from the master user's id, not
                            // curUser, which supplies the stored error code, with feedback_type
                            // fixed at 8. Unlike uploadErrorBtn, this opens a page through the
                            // in-app bridge instead of calling the presenter, so the upload
                            // callbacks never fire from here.
                            val navigateBean = NavigateBean(
                                    "/modules/qn-plus-modules/modules-app/add-feedback.html?user_id=" +
                                            UserManager.getMasterUser().userId +
                                            "&feedback_type=8"
                            )
                            loadByInsideBridge(navigateBean)
                        },
                contentAlignment = Alignment.Center
        ) {
            Text(
                    text = "提交反馈",
                    fontSize = T6,
                    fontWeight = FontWeight.W500,
                    color = W,
            )
        }

        //按钮
        Text(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp.resize(), bottom = 30.dp.resize())
                        .clickableNoUIEffect {
                            // Behaves like reDetectionBtn: it finishes without the broadcast,
                            // returning to the previous screen.
                            QNLogUtils.logAndWrite("蓝牙自查结束，点击重新检测")
                            finishView()
                        },
                text = "重新检测",
                fontSize = T6,
                fontWeight = FontWeight.W500,
                color = MB,
                textAlign = TextAlign.Center,
        )
    }


}
