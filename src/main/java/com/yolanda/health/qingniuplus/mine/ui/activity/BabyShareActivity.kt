/*
 * Shows one baby growth record, passed in through the intent, as a share card and sends a bitmap
 * of that card to one of four share targets. initView fills the card from the record and the
 * locally stored baby profile. onClick captures share_h5_sv as a bitmap and passes it to the
 * presenter, whose ShareReportView callbacks close the loading dialog. QQ results come back
 * through onActivityResult into the shared mQQUiListener. mGrowthRecordsBean is set in initView
 * and read again after an upload, so initView must run before any click or callback.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.community.util.ShareUtils
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.util.BabyGrowthUtils
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.report.mvp.presenter.ShareReportPresenterImpl
import com.yolanda.health.qingniuplus.report.mvp.view.ShareReportView
import com.yolanda.health.qingniuplus.report.util.BitmapHandleUtils
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import java.util.Date

/**
 * The activity is its own presenter view and its own click listener for the four share icons.
 */
class BabyShareActivity : BaseTopBarActivityWithPresenter<ShareReportPresenterImpl, ShareReportView>(), ShareReportView, View.OnClickListener {
    private val share_dynamic_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.share_dynamic_iv) }
    private val share_py_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.share_py_iv) }
    private val share_wx_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.share_wx_iv) }
    private val share_qq_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.share_qq_iv) }
    private val baby_bg_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.baby_bg_iv) }
    private val baby_name_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.baby_name_tv) }
    private val baby_record_date_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.baby_record_date_tv) }
    private val weight_desc_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.weight_desc_tv) }
    private val weight_value_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.weight_value_tv) }
    private val height_desc_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.height_desc_tv) }
    private val height_value_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.height_value_tv) }
    private val head_line_desc_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.head_line_desc_tv) }
    private val head_line_value_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.head_line_value_tv) }
    private val summary_ll: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.summary_ll) }
    private val summary_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.summary_tv) }
    private val share_h5_sv: android.widget.ScrollView by lazy { findViewById<android.widget.ScrollView>(R.id.share_h5_sv) }
    private val community_release_trend: android.view.View by lazy { findViewById<android.view.View>(R.id.community_release_trend) }


    companion object {
        /**
         * Builds the only intent shape initView accepts: the record is put under
         * BabyConst.EXTRA_BABY_DETAIL, and initView reads it back from that key with a non-null
         * assertion.
         */
        fun getCallIntent(context: Context, data: GrowthRecordsBean): Intent {
            return Intent(context, BabyShareActivity::class.java)
                .putExtra(BabyConst.EXTRA_BABY_DETAIL, data)
        }
    }

    /**
     * Set in initView; onUploadViewSuccess reads its babyId, so an upload callback before initView
     * would throw.
     */
    lateinit var mGrowthRecordsBean: GrowthRecordsBean

    override val createPresenter: () -> ShareReportPresenterImpl = { ShareReportPresenterImpl(this) }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color9))
        setBackImage(R.drawable.icon_back_x, View.OnClickListener { finish() })
        setTitleText(R.string.share)
        // Throws if the extra is missing, so the activity cannot open without a record.
        mGrowthRecordsBean = intent.getParcelableExtra<GrowthRecordsBean>(BabyConst.EXTRA_BABY_DETAIL)!!
        if (!TextUtils.isEmpty(mGrowthRecordsBean.picture)) {
            GlideApp.with(this).load(mGrowthRecordsBean.picture).into(baby_bg_iv)
        }
        val babyRepositoryImpl = BabyUserInfoRepositoryImpl
        // The lookup may return null when no profile is stored for this babyId; the name line and
        // the indicator step below both handle that case.
        val babyUserInfo = babyRepositoryImpl.getBabyUserInfoByBabyId(mGrowthRecordsBean.babyId)
        babyUserInfo?.apply {
            baby_name_tv.text = "${nickName}的成长记录"
        } ?: kotlin.run {
            // Fallback title used when no baby profile is found; it reads "big baby's growth
            // record".
            baby_name_tv.text = "大宝宝的成长记录"
        }
        // Turns a dash-separated date such as yyyy-MM-dd into yyyy.MM.dd.
        baby_record_date_tv.text = mGrowthRecordsBean.recordDate.replace("-", ".")
        // Fills the three desc/value TextView pairs and returns the list of change phrases used
        // for the summary line.
        val value = BabyGrowthUtils.initBabyValueInfo(
            this, mGrowthRecordsBean,
            weight_desc_tv, weight_value_tv,
            height_desc_tv, height_value_tv,
            head_line_desc_tv, head_line_value_tv
        )
        // With no change phrases the whole summary row is hidden rather than shown empty.
        if (value.isEmpty()) {
            summary_ll.visibility = View.GONE
        } else {
            summary_ll.visibility = View.VISIBLE
            // For phrases A and B this gives " 宝宝变化  宝宝A,B": a label, then the phrases joined by
            // commas.
            val content = " 宝宝变化  宝宝${value.joinToString(",")}"
            val colorSpan = QNSpanUtils.colorSpan(
                content, " 宝宝变化 ", resources.getColor(R.color.color4), resources.getColor(
                    R.color.color2
                )
            )
            // Range 0..6 covers the padded label " 宝宝变化 ", which is one space, four characters and
            // one space. Only that label gets the background and, on the next line, the 0.85 text
            // scale.
            colorSpan.setSpan(
                BackgroundColorSpan(resources.getColor(R.color.color_baby_change)),
                0,
                6,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            colorSpan.setSpan(RelativeSizeSpan(0.85f), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            summary_tv.text = colorSpan
        }
        // Indicators are drawn only when a profile exists, because they need its birthday.
        babyUserInfo?.apply {
            // Inside apply, the right-hand birthday is still the profile's property, since the
            // local is not yet defined. Multiplying by 1000 turns seconds into milliseconds, so
            // 1,600,000,000 becomes 1,600,000,000,000.
            val birthday = Date(birthday.times(1000L))
            BabyGrowthUtils.initBabyInfoIndicator(
                this@BabyShareActivity, birthday, this, mGrowthRecordsBean, weight_desc_tv, height_desc_tv,
                head_line_desc_tv
            )
        }
        // Every share icon goes to onClick, which tells them apart by view id.
        share_dynamic_iv.setOnClickListener(this)
        share_py_iv.setOnClickListener(this)
        share_wx_iv.setOnClickListener(this)
        share_qq_iv.setOnClickListener(this)
    }

    /**
     * 存储分享dialog
     */
    private val mDialog by lazy { LoadingDialog(this) }
    /**
     * One listener is shared by shareQQFriend and onActivityResult, so every QQ outcome closes the
     * same dialog.
     */
    private val mQQUiListener: IUiListener = object : IUiListener {
        override fun onWarning(p0: Int) {

        }

        override fun onComplete(p0: Any?) {
            QNLoggerUtils.d("ShareReportActivity", "分享成功")
            mDialog.hide()
        }

        // Shows the share-failed toast before closing the dialog.
        override fun onError(p0: UiError?) {
            QNLoggerUtils.d("onError")
            ToastUtils.showMsg(R.string.share_report_fail, 0)
            mDialog.hide()
        }


        override fun onCancel() {
            QNLoggerUtils.d("ShareReportActivity", "分享取消")
            mDialog.hide()
        }
    }


    /**
     * The result is passed to the Tencent SDK first, and then passed again through
     * handleResultData for the listed request and result codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQUiListener)
        // hand QQ share results back to the Tencent SDK
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, mQQUiListener)
        }
    }

    /**
     * The dialog is shown before the bitmap capture so it covers the capture and the presenter
     * call.
     */
    override fun onClick(v: View?) {
        mDialog.show()
        // The whole scroll content is captured once per click, even for an id that matches no
        // branch.
        val bitmap = BitmapHandleUtils.getScrollViewBitmap(share_h5_sv)
        when (v?.id) {
            R.id.share_dynamic_iv -> {//上传到动态
                // Without a network the upload is skipped and the dialog is closed here, since no
                // presenter callback will come.
                if (NetworkUtils.hasNetwork(this@BabyShareActivity)) {
                    presenter.uploadView(this@BabyShareActivity, bitmap)
                } else {
                    ToastUtils.showMsg(R.string.network_exceptional, 0)
                    mDialog.hide()
                }
            }
            // Passes 1 as the WeChat target argument; the friend branch below passes 0.
            R.id.share_py_iv -> {//分享到朋友圈
                if (ShareUtils.isCanShareWx()) {
                    presenter.shareWeChat(share_h5_sv, 1, bitmap)
                }
                mDialog.hide()
            }

            R.id.share_wx_iv -> {//分享到微信好友
                if (ShareUtils.isCanShareWx()) {
                    presenter.shareWeChat(share_h5_sv, 0, bitmap)
                }
                mDialog.hide()
            }

            R.id.share_qq_iv -> {//分享到QQ
                // The share is attempted only when a QQ client is installed.
                if (ShareUtils.isQQClientAvailable(this)) {
                    presenter.shareQQFriend(this, share_h5_sv, mQQUiListener, bitmap)
                }
                mDialog.hide()
            }

            else -> {
            }
        }
    }

    override fun getMContext(): Context = this
    override fun getLayoutId(): Int = R.layout.activity_baby_share
    override fun initData() {}


    /**
     * Closes the dialog when the presenter reports a finished share.
     */
    override fun shareSuccess() {
        mDialog.hide()
    }

    override fun shareFailed() {
        mDialog.hide()
    }

    /**
     * After the bitmap is uploaded, opens the community post page in Html5Activity with babyId as
     * user_id, resource=1 and the uploaded file URL as img.
     */
    override fun onUploadViewSuccess(fileUrl: String) {
        val url =
            "/community_release_trend.html?user_id=${mGrowthRecordsBean.babyId}&resource=1&img=${fileUrl}"
        navigate(Html5Activity.getCallIntent(this, url))
        mDialog.hide()
    }

    /**
     * Upload failure shows a toast and closes the dialog without opening the post page.
     */
    override fun onUploadViewFailure() {
        ToastUtils.showMsg(R.string.share_fail, 0)
        mDialog.hide()
    }
}
