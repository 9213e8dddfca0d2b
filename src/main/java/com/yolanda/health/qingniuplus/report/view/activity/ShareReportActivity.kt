/*
 * Builds a shareable snapshot of a measurement report and sends it to WeChat or QQ, posts it to
 * the community, or saves it locally. initData picks one of two modes. With an intent Uri, the
 * screen shows an image file plus an optional head and foot, all described by query parameters.
 * Without one, it lists report items in a RecyclerView filled through resetData. In both modes
 * doScaleView waits for layout, fills in the header user info, and after a delay sizes the capture
 * area, shrinking it with an animation when it is taller than the frame. A click first needs the
 * storage or media permission; doOnClick then hands the live view or captured bitmap to the share
 * presenter.
 */
package com.yolanda.health.qingniuplus.report.view.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.community.util.ShareUtils
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.adapter.UserReportAdapter
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.mvp.presenter.ReportPresenterImpl
import com.yolanda.health.qingniuplus.report.mvp.presenter.ShareReportPresenterImpl
import com.yolanda.health.qingniuplus.report.mvp.view.ReportView
import com.yolanda.health.qingniuplus.report.mvp.view.ShareReportView
import com.yolanda.health.qingniuplus.report.util.BitmapHandleUtils
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves as ShareReportView for the share presenter, as ReportView for the report presenter, and
 * as the click listener for all five share icons registered in initView.
 */
class ShareReportActivity : BaseTopBarActivity(), ShareReportView,ReportView,View.OnClickListener {
    /**
     * Created lazily with this activity as its view and detached in onDestroy. It does the WeChat,
     * QQ, upload, download and scale-animation work.
     */
    private val presenter by lazy { ShareReportPresenterImpl(this) }

    /**
     * Used only in native mode, to request report data for the user id and timestamp taken from
     * the intent extras.
     */
    private val userReportPresenter by lazy { ReportPresenterImpl(this) }

    /**
     * Shown at the start of every share action and hidden by whichever path finishes it: a
     * presenter callback, the QQ listener, the local broadcast or onStop. It is dismissed in
     * onDestroy.
     */
    private val mDialog by lazy { LoadingDialog(this) }

    /**
     * Stays empty until fromNative or initH5UserViewInfo sets it. The value "0" makes initUserData
     * show the current user, and the value is sent as user_id in the community release URL.
     */
    private var mUserId: String = ""

    /**
     * Holds one of the companion values NORMAL, HEAD_FOOT, FOOT or HEAD, read from the add_type
     * parameter in H5 mode, and decides which of head and foot stay visible.
     */
    private var addType : String = NORMAL

    /**
     * Template code read from the resource parameter: "10", "11" or "12" select the new head and
     * foot, while "13" or "2" centre the image. It defaults to "1" and is also forwarded in the
     * community release URL.
     */
    private var mResource = "1"

    /**
     * Measurement time in seconds; every place that formats it multiplies it by 1000 first to get
     * milliseconds for Date.
     */
    private var mTimeStamp: Long = 0L
    private var title: String? = null

    /**
     * Snapshot of the H5 scroll view, set inside the delayed block of doScaleView. In native mode
     * it stays null and the presenter is given the RecyclerView instead. Recycled in onDestroy.
     */
    private var mBitmap: Bitmap? = null

    private var mFile: File? = null
    /**
     * A single adapter instance: it is bound in fromNative, filled in resetData, and its item
     * count is used in doScaleView to trim the computed height.
     */
    private val mAdapter: UserReportAdapter by lazy { UserReportAdapter(this).apply { mIsClick = false } }

    /**
     * Written by doScaleView as frame height divided by content height when the content is too
     * tall, e.g. 1200 / 1600 = 0.75.
     */
    private var scale = 0f

    /**
     * Set by fromH5 or fromNative. It decides which container doOnClick captures and whether the
     * stored bitmap or the live view is uploaded or saved.
     */
    private var isFromH5 = false

    /**
     * Hides the loading dialog when the local "broadcast_share_ok" action arrives. Registered in
     * initData and unregistered in onDestroy.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "broadcast_share_ok" -> {
                        mDialog.hide()
                    }
                }
            }
        }
    }

    /**
     * Receives QQ share results both from the presenter call and through onActivityResult. Every
     * outcome hides the loading dialog; an error also shows the share-failed toast.
     */
    private val mQQUiListener: IUiListener = object : IUiListener {
        override fun onComplete(o: Any?) {
            QNLoggerUtils.d("ShareReportActivity", "分享成功")
            mDialog.hide()
        }

        override fun onError(e: UiError?) {
            QNLoggerUtils.d("onError")
            ToastUtils.showMsg(R.string.share_report_fail, 0)
            mDialog.hide()
        }

        override fun onCancel() {
            QNLoggerUtils.d("ShareReportActivity", "分享取消")
            mDialog.hide()
        }

        override fun onWarning(i: Int) {

        }

    }

    /**
     * Every share icon needs image storage access first: READ_MEDIA_IMAGES from API 33,
     * WRITE_EXTERNAL_STORAGE below that. If it is already granted the action runs at once.
     * Otherwise the runtime request is made, and a denial or a stream error only shows a toast, so
     * nothing is shared.
     */
    override fun onClick(view: View?) {
        val permission =
            when (Build.VERSION.SDK_INT) {
                in 33..Int.MAX_VALUE -> Manifest.permission.READ_MEDIA_IMAGES
                else -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            }

        if (PermissionTools.rxGranted(this, permission)) {
            doOnClick(view)
        } else {
            PermissionTools.rxPermission(this, permission)
                    .subscribe({
                        if (it.isGranted) {
                            doOnClick(view)
                        } else {
                            ToastUtils.showMsg(R.string.storage_permission_deny, 0)
                        }
                    }, {
                        ToastUtils.showMsg(R.string.storage_permission_deny, 0)
                    })
        }
    }

    /**
     * 实现点击事件
     * @param view
     */
    private fun doOnClick(view: View?) {
        // The dialog goes up before the branch. The WeChat, QQ and download branches hide it right
        // after the presenter call, while the community branch leaves it to onUploadViewSuccess,
        // onUploadViewFailure or the no-network return.
        mDialog.show()
        /**
         * 获取截图的 View
         */
        val rvView = if(isFromH5) findViewById<ScrollView>(R.id.share_h5_sv) else findViewById<RecyclerView>(R.id.share_report_Rv)
        // rvView is the ScrollView in H5 mode and the RecyclerView in native mode, so each
        // presenter call receives the container that is currently visible.
        when (view?.id) {
            R.id.share_wx_iv -> {
                // 分享到微信好友
                if (ShareUtils.isCanShareWx()) {
                    // The second argument is 0 here for a chat and 1 in the next branch for the
                    // friends circle. When WeChat can't be used nothing is shared, but the dialog
                    // still closes.
                    presenter.shareWeChat(rvView, 0, mBitmap)
                }
                mDialog.hide()
            }
            R.id.share_py_iv -> {
                // 分享到朋友圈
                if (ShareUtils.isCanShareWx()) {
                    presenter.shareWeChat(rvView, 1, mBitmap)
                }
                mDialog.hide()
            }
            R.id.share_qq_iv -> {
                // 分享到QQ好友
                if (ShareUtils.isQQClientAvailable(this)) {
                    // The result of this call arrives through mQQUiListener, including results
                    // delivered back via onActivityResult.
                    presenter.shareQQFriend(this, rvView, mQQUiListener, mBitmap)
                }
                mDialog.hide()
            }
            R.id.share_dynamic_iv -> {
                // 发布到动态
                if (!NetworkUtils.hasNetwork(this)) {
                    // Without a network the upload is skipped and the dialog is hidden before
                    // returning.
                    ToastUtils.showMsg(R.string.network_exceptional, 0)
                    mDialog.hide()
                    return
                }
                // H5 mode uploads the bitmap captured in doScaleView, while native mode passes the
                // RecyclerView. A successful upload leads to onUploadViewSuccess, which opens the
                // release page.
                if(isFromH5)  presenter.uploadView(this, mBitmap)
                else presenter.uploadView(this, rvView)

            }
            R.id.share_download_iv -> {
                // 保存到本地
                if(isFromH5)  presenter.downloadView(this, mBitmap)
                else presenter.downloadView(this, rvView)

                // Saving hides the dialog straight after the presenter call rather than waiting
                // for a callback.
                mDialog.hide()
            }
        }
    }

    override fun initData() {
        // A Uri means the screen was opened from H5 and its query string carries all the content;
        // otherwise the report comes from intent extras. fromH5 or fromNative runs before the
        // point-recording check below because both of them set mUserId.
        val uri = intent.data
        // 带有 uri 数据时从H5唤起，否则为原生报告
        uri?.let { fromH5(it) } ?: run { fromNative() }

        val intentFilter = IntentFilter("broadcast_share_ok")
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
        // mReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)

        // 用户 id 与 H5 传入的 user_id 都为 "0" 时不记录埋点
        if(mUserId != "0" || uri?.getQueryParameter("user_id") != "0") presenter.recordPoint()
    }

    /**
     * 初始化View
     */
    override fun initView() {
        // All five icons route to onClick, which gates them behind the storage permission.
        setTitleText(R.string.share)

        findViewById<ImageView>(R.id.share_dynamic_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.share_py_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.share_wx_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.share_qq_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.share_download_iv).setOnClickListener(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_share_report
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is first offered to the Tencent SDK with the QQ listener. For
        // request code 10100 with result code 10103, 10104 or 11103, the data is also passed to
        // handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQUiListener)
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, mQQUiListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        userReportPresenter.detachView()
        // Frees the snapshot's pixel memory after both presenters have been detached.
        mBitmap?.recycle()
        mFile?.delete()
        mDialog.dismiss()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so the top bar keeps the icon_back_x back image.
        setBackImage(R.drawable.icon_back_x)
    }

    override fun onStop() {
        super.onStop()
        // Hides the dialog whenever the screen stops being visible, for example when a share
        // target app or the release page comes to the front.
        mDialog.hide()
    }

    /**
     * 图片分享成功
     */
    override fun shareSuccess() {
        mDialog.hide()
    }

    /**
     * 图片分享失败
     */
    override fun shareFailed() {
        mDialog.hide()
    }

    /**
     * 上传图片失败，发布到动态失败
     */
    override fun onUploadViewFailure() {
        ToastUtils.showMsg(R.string.share_fail, 0)
        mDialog.hide()
    }

    /**
     * 上传图片成功，跳转到发布动态页面
     * @param fileUrl
     */
    override fun onUploadViewSuccess(fileUrl: String) {
        // Example: user "42", resource "1" and fileUrl "x.png" give
        // "/community_release_trend.html?user_id=42&resource=1&img=x.png".
        val url = "/community_release_trend.html?" +
                "user_id=${mUserId}&resource=${mResource}&img=$fileUrl"
        navigate(Html5Activity.getCallIntent(this, url))
        mDialog.hide()
    }

    override fun resetData(
        list: ArrayList<MeasureDataWithType>,
        measuredDataBean: ScaleMeasuredDataBean?
    ) {
        // Rebuilds the list as share head, kept items, share foot. Example: 5 items, one of them
        // VIEW_TYPE_FOOT_MANUAL, leave 4 kept items and 6 in total.
        val dataList = ArrayList<MeasureDataWithType>()
        // 过滤掉不在分享页展示的数据类型
        list.filter {
            it.dataType != ReportConst.VIEW_TYPE_FOOT_NO_BODYFAT
                    && it.dataType != ReportConst.VIEW_TYPE_FOOT_MANUAL
                    && it.dataType != ReportConst.VIEW_TYPE_FOOT_PREGNANT
        }.forEach {dataList.add(it) }
        //从最终的列表中判断，是要显示称重数据（体重数据）还是体脂数据（身体指标）
        val hasBodyFat = dataList.filter { it.dataType == ReportConst.VIEW_TYPE_CONTENT }.any { it.content != null && it.content.type == ReportCalc.TYPE_BODYFAT }

        val finalList = ArrayList<MeasureDataWithType>()
        // The head item carries the measurement time and the title so the head row can show them.
        val headItem = MeasureDataWithType()
        headItem.measureDate = mTimeStamp
        headItem.desc = title
        // VIEW_TYPE_SHARE_HEAD is used only when a kept VIEW_TYPE_CONTENT item has non-null
        // content of type TYPE_BODYFAT; otherwise the head is VIEW_TYPE_SHARE_HEAD_LONG.
        if (hasBodyFat) {
            headItem.dataType = ReportConst.VIEW_TYPE_SHARE_HEAD
            finalList.add(headItem)
        } else {
            headItem.dataType = ReportConst.VIEW_TYPE_SHARE_HEAD_LONG
            finalList.add(headItem)
        }
        finalList.addAll(dataList)
        val footItem = MeasureDataWithType()
        footItem.dataType = ReportConst.VIEW_TYPE_SHARE_FOOT
        finalList.add(footItem)
        mAdapter.setDatas(finalList)
        // Resizing is requested after the data is set, so the layout pass it waits for already
        // includes the new rows.
        doScaleView()
    }

    /**
     * 适配 RecyclerView 拉伸动画
     */
    private fun doScaleView() {
        // 布局完成后调整截图区域的尺寸，超出容器高度时缩放显示
        val recyclerView = findViewById<RecyclerView>(R.id.share_report_Rv)
        // The listener removes itself on its first call, so each doScaleView call resizes once.
        // fromH5 and each resetData call add a fresh listener.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val view = findViewById<RecyclerView>(R.id.share_report_Rv)
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Posting defers the work until after the current layout. initUserData runs first,
                // so the header shows name and avatar before the capture 300 ms later.
                findViewById<ScrollView>(R.id.share_h5_sv).post {
                    initUserData(mUserId)
                    // 延迟执行，等待内容绘制完成后再截图和计算尺寸
                    Handler().postDelayed({
                        // Only screen[0] is used, as the width of the capture area.
                        val screen = SystemUtils.initScreenSize(this@ShareReportActivity)
                        // 调整后的尺寸
                        var height: Int
                        val targetView: ViewGroup
                        if (isFromH5) {
                            targetView = findViewById<LinearLayout>(R.id.share_h5_ll)
                            // In H5 mode mBitmap is assigned only when this delayed block runs.
                            mBitmap = BitmapHandleUtils.getScrollViewBitmap(findViewById<ScrollView>(R.id.share_h5_sv))
                            height = targetView.measuredHeight
                        } else {
                            targetView = view
                            // Native height is the view's own height when that exceeds
                            // getRecycleViewHeight. Otherwise it is getRecycleViewHeight minus
                            // dp2px(item count − 4); e.g. 10 items subtract dp2px(6).
                            height = if (view.height > BitmapHandleUtils.getRecycleViewHeight(view)) {
                                view.height
                            } else {
                                BitmapHandleUtils.getRecycleViewHeight(view) - QNSizeUtils.dp2px(mAdapter.datas.size - 4)
                            }

                        }
                        // Width is fixed to the screen width and height to the content height just
                        // computed.
                        val layoutParams = FrameLayout.LayoutParams(screen[0], height)
                        // When the content is taller than the frame, it is centred horizontally
                        // and animated from scale 1.0 down to frame height / content height, e.g.
                        // a 1500 px frame and 2000 px content give 0.75. Otherwise it is centred
                        // both ways.
                        if (height > findViewById<FrameLayout>(R.id.frameLayout).height) {
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                            // 缩放比例，用于让内容高度适配 frameLayout 的高度
                            scale = findViewById<FrameLayout>(R.id.frameLayout).height
                                .toFloat() / height

                            // 根据缩放比例缩放内容
                            val transAnim = presenter.fetchScaleAnim(1.0f, scale)
                            // The animation is attached and started on the captured container. The
                            // layout params set afterwards still carry the full, unscaled height.
                            targetView.animation = transAnim
                            targetView.startAnimation(transAnim)
                        } else {
                            layoutParams.gravity = Gravity.CENTER
                        }
                        targetView.layoutParams = layoutParams
                    }, 300)
                }
            }
        })
    }

    /**
     * 初始化页面单个View 组件的内容
     */
    private fun initUserData(userID: String) {

        // The same ids exist under both head includes, so the lookup goes through newReportHead or
        // oldReportHead depending on the template.
        val nameTv: TextView = if(isNewReportHeadAndFoot()) {
            findViewById<View>(R.id.newReportHead).findViewById(R.id.share_name_tv)
        } else {
            findViewById<View>(R.id.oldReportHead).findViewById(R.id.share_name_tv)
        }
        val avatarView: CircleImageView = if(isNewReportHeadAndFoot()) {
            findViewById<View>(R.id.newReportHead).findViewById(R.id.share_avatar_iv)
        } else {
            findViewById<View>(R.id.oldReportHead).findViewById(R.id.share_avatar_iv)
        }
        // "0" shows the current user's nickname (empty if null), an empty avatar URL and the
        // current user's gender.
        if (userID == "0") {
            nameTv.text = UserManager.curUser.nickName ?: ""
            UserUtils.initCommonUserAvatar(
                getMContext(), "", avatarView,
                UserManager.curUser.gender
            )
        } else {
            // 显示报告所属用户的昵称与头像
            val isAdult = UserManager.isAdultUser(userID)
            // Otherwise the user is looked up by id. In both the adult and non-adult branches, a
            // null avatar is passed as an empty string.
            val simpleInfoBean = UserManager.initUser(userID)
            if (isAdult) {
                nameTv.text = simpleInfoBean.nickName
                UserUtils.initCommonUserAvatar(
                    getMContext(),
                    if (simpleInfoBean.avatar == null) "" else simpleInfoBean.avatar,
                    avatarView,
                    simpleInfoBean.gender
                )
            } else {
                nameTv.text = simpleInfoBean.nickName
                UserUtils.initCommonUserAvatar(
                    getMContext(),
                    if (simpleInfoBean.avatar == null) "" else simpleInfoBean.avatar,
                    avatarView,
                    simpleInfoBean.gender
                )
            }
        }
    }

    private fun fromNative() {
        isFromH5 = false
        // Native mode shows the RecyclerView and hides the H5 scroll view.
        val weightReportRecyclerView = findViewById<RecyclerView>(R.id.share_report_Rv)
        weightReportRecyclerView.visibility = View.VISIBLE
        val h5SV = findViewById<ScrollView>(R.id.share_h5_sv)
        h5SV.visibility = View.GONE

        weightReportRecyclerView.layoutManager = LinearLayoutManager(this)
        weightReportRecyclerView.adapter = mAdapter
        // The keys match those written by getCallIntent; a missing timestamp becomes 0.
        val userID = intent.getStringExtra("extra_user_id")
        val timeStamp = intent.getLongExtra("extra_measure_timestamp", 0L)
        title = intent.getStringExtra("share_report_title")
        // With no user id, mUserId stays empty and neither initData nor the adapter's user id is
        // set.
        if(userID != null) mUserId = userID
        mTimeStamp = timeStamp
        // initData is given an empty lambda, and its return value is kept in measureData.
        measureData = userID?.let { userReportPresenter.initData(userID, timeStamp) {} }
        userID?.let { mAdapter.mUserId = userID }
    }

    /**
     * 判断是旧模板还是新模板的头部、底部
     */
    private fun isNewReportHeadAndFoot() : Boolean {
        // Native mode never assigns mResource, so it keeps "1" there and this returns false.
        return mResource == "10" || mResource == "11" || mResource == "12"
    }

    private var measureData : ScaleMeasuredDataBean? = null

    private fun fromH5(uri: Uri) {
        // The flag is set before anything else so that doScaleView and onClick treat the screen as
        // H5 content.
        isFromH5 = true

        val recycleView = findViewById<RecyclerView>(R.id.share_report_Rv)
        recycleView.visibility = View.GONE
        val h5_sv = findViewById<ScrollView>(R.id.share_h5_sv)
        h5_sv.visibility = View.VISIBLE
        // 如果从H5来，就填充H5内容
        initH5UserViewInfo(uri)
        // 拦截触摸事件，禁止滚动
        h5_sv.setOnTouchListener { _, _ -> true }
        // initH5UserViewInfo has already filled the image and the head and foot, so the layout
        // doScaleView waits for includes them. The touch listener returns true for every event, so
        // the content never scrolls.
        doScaleView()
    }

    /**
     * H5页面传过来的数据，填充view
     * @param uri
     */
    private fun initH5UserViewInfo(uri: Uri) {
        // 未传 user_id 时使用当前用户
        mUserId = uri.getQueryParameter("user_id") ?: UserManager.curUser.userId
        // file is a local path. BitmapFactory.decodeFile returns null when the file can't be
        // decoded, which leaves the image view empty.
        val imgUrl: String? = uri.getQueryParameter("file")
        // A missing add_type means NORMAL, which hides both head and foot.
        addType = uri.getQueryParameter("add_type") ?: NORMAL

        title = uri.getQueryParameter("title")

        // 分享报告时间，未传时使用当前时间（秒）
        mTimeStamp = uri.getQueryParameter("timestamp")?.toLong() ?: System.currentTimeMillis()/1000
        // The date parameter is shown as given, in the old template only; the new template always
        // formats mTimeStamp.
        val reportDate = uri.getQueryParameter("date")
        // Read before the template checks below, all of which go through isNewReportHeadAndFoot.
        mResource = uri.getQueryParameter("resource") ?: "1"

        //判断背景色是否存在，如果没有设置默认的颜色
        val backString = uri.getQueryParameter("background")

        // 头部渐变色的起止颜色
        val gradientStartColor = uri.getQueryParameter("gradient1")
        val gradientEndColor = uri.getQueryParameter("gradient2")

        // 按模板切换新旧头部、底部
        if(isNewReportHeadAndFoot()) {
            // Exactly one head-and-foot pair is made visible here; the add_type switch below may
            // still hide either of them.
            val oldReportHead = findViewById<View>(R.id.oldReportHead)
            oldReportHead.visibility = View.GONE
            val oldReportFoot = findViewById<View>(R.id.oldReportFoot)
            oldReportFoot.visibility = View.GONE

            val newReportHead = findViewById<View>(R.id.newReportHead)
            newReportHead.visibility = View.VISIBLE
            val newReportFoot = findViewById<View>(R.id.newReportFoot)
            newReportFoot.visibility = View.VISIBLE
        } else {
            val oldReportHead = findViewById<View>(R.id.oldReportHead)
            oldReportHead.visibility = View.VISIBLE
            val oldReportFoot = findViewById<View>(R.id.oldReportFoot)
            oldReportFoot.visibility = View.VISIBLE

            val newReportHead = findViewById<View>(R.id.newReportHead)
            newReportHead.visibility = View.GONE
            val newReportFoot = findViewById<View>(R.id.newReportFoot)
            newReportFoot.visibility = View.GONE
        }
        val reportHead = if (isNewReportHeadAndFoot()) findViewById<View>(R.id.newReportHead) else findViewById<View>(R.id.oldReportHead)
        val reportFoot = if (isNewReportHeadAndFoot()) findViewById<View>(R.id.newReportFoot) else findViewById<View>(R.id.oldReportFoot)
        // 旧模板设置头部渐变色和底部、内容背景色
        if(!isNewReportHeadAndFoot()) {
            // Old template only: the background falls back to color2 when empty or unparseable.
            // The head gets a top-to-bottom gradient from gradient1 (default #6bd8f2) to gradient2
            // (default color2), and the foot and the image share the background colour.
            val mBgColor = if (backString.isNullOrEmpty()) resources.getColor(R.color.color2) else try { Color.parseColor(backString) } catch (e: IllegalArgumentException) { resources.getColor(R.color.color2) }
            val startColorStr = if (gradientStartColor.isNullOrEmpty()) "#6bd8f2" else gradientStartColor
            val mGradientStartColor: Int = Color.parseColor(startColorStr)
            val mGradientEndColor: Int = if (gradientEndColor.isNullOrEmpty()) resources.getColor(R.color.color2) else Color.parseColor(gradientEndColor)
            val orientation = GradientDrawable.Orientation.TOP_BOTTOM
            val bgDrawable = GradientDrawableUtils.getDrawable(orientation, intArrayOf(mGradientStartColor, mGradientEndColor))
            reportHead.background = bgDrawable
            reportFoot.setBackgroundColor(mBgColor)
            findViewById<ImageView>(R.id.share_report_iv).setBackgroundColor(mBgColor)
        }
        // HEAD_FOOT shows both, FOOT hides only the head and HEAD hides only the foot. Any other
        // value leaves the visibility set above.
        when (addType) {
            NORMAL -> {
                reportHead.visibility = View.GONE
                reportFoot.visibility = View.GONE
            }
            HEAD_FOOT -> {
                reportHead.visibility = View.VISIBLE
                reportFoot.visibility = View.VISIBLE
            }
            FOOT -> {
                reportHead.visibility = View.GONE
            }
            HEAD -> {
                reportFoot.visibility = View.GONE
            }

        }
        val contentIv = findViewById<ImageView>(R.id.share_report_iv)
        // CENTER_CROP is the default; resources "13" and "2" switch to CENTER below.
        contentIv.scaleType = ImageView.ScaleType.CENTER_CROP

        // resource 为 13 或 2 时图片居中显示，不缩放
        if (mResource == "13" || mResource == "2") {
            contentIv.scaleType = ImageView.ScaleType.CENTER
            // resource 为 13 时背景透明
            if (mResource == "13") {
                contentIv.setBackgroundColor(Color.TRANSPARENT)
                findViewById<LinearLayout>(R.id.share_h5_ll).setBackgroundColor(Color.TRANSPARENT)
            }
            // 截图区域包裹内容并居中
            val tmpLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            tmpLayoutParams.gravity = Gravity.CENTER
            // For these resources the scroll view wraps its content and is centred in the frame,
            // replacing its earlier layout params.
            findViewById<ScrollView>(R.id.share_h5_sv).layoutParams = tmpLayoutParams
        }
        val mBitMap = BitmapFactory.decodeFile(imgUrl)
        val reportTitle = title
        // The title goes into report_head_name_tv of the selected head only when the parameter is
        // present.
        if(reportTitle != null) {
            val nameTv: TextView = if (isNewReportHeadAndFoot()) findViewById<View>(R.id.newReportHead).findViewById(R.id.report_head_name_tv)
                                else findViewById<View>(R.id.oldReportHead).findViewById(R.id.report_head_name_tv)
            nameTv.text = reportTitle
        }
        // 报告头部日期的显示
        if(isNewReportHeadAndFoot()) {
            // New template: seconds × 1000 are formatted as yyyy.MM.dd HH:mm with Locale.CHINA.
            // The old template prefers the date parameter and otherwise formats mTimeStamp with a
            // month-day-time pattern.
            val measureTimestamp = mTimeStamp
            val measureDate = findViewById<TextView>(R.id.reportDateTv)
            val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)
            measureDate.setText(simpleDateFormat.format(Date(measureTimestamp * 1000L)))
        } else if (reportDate != null) {
            val reportDay = findViewById<TextView>(R.id.report_time_tv)
            reportDay.text = reportDate
        } else {
            val reportDay = findViewById<TextView>(R.id.report_time_tv)
            reportDay.text = DateUtils.dateToString(Date(mTimeStamp * 1000), "M月d日 HH:mm")
        }
        // The decoded bitmap is set last, after scale type and background have been decided.
        findViewById<ImageView>(R.id.share_report_iv).setImageBitmap(mBitMap)
    }

    /**
     * NORMAL, HEAD_FOOT, FOOT and HEAD are the values compared against add_type.
     */
    companion object {
        const val NORMAL = "normal"
        const val HEAD_FOOT = "head_foot"
        const val FOOT = "foot"
        const val HEAD = "head"
        /**
         * Builds the native-mode intent. Its three extras are exactly those read in fromNative,
         * and it sets no data Uri, so initData takes the native path.
         */
        fun getCallIntent(context: Context, userId: String, timestamp: Long, title: String): Intent {
            return Intent(context, ShareReportActivity::class.java).apply {
                putExtra("extra_user_id", userId)
                putExtra("extra_measure_timestamp", timestamp)
                putExtra("share_report_title", title)
            }
        }
    }
}
