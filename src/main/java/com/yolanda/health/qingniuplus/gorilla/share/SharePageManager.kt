/*
 * Builds a shareable image from the launching Intent and sends it to the destination chosen by an
 * action string. init must run first. It fills a ShareParamsBean from either Intent extras or the
 * data URI's query. It then puts the image into the LiveData exposed as bitmap, records a "share"
 * point and logs an analytics event. The host routes button actions through onClickListener. Every
 * share path reads the current bitmap from that LiveData and does nothing when it is null. destory
 * recycles that bitmap, so it must come last.
 */
package com.yolanda.health.qingniuplus.gorilla.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.community.util.ShareUtils
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.report.util.BitmapHandleUtils
import com.yolanda.health.qingniuplus.system.util.ShareReportViewUtils
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.AppCommentUtils
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ScoringGuidanceDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid14AndHigher
import com.yolanda.jsbridgelib.util.loadByInsideBridge

import java.io.File

/**
 * Holds the host activity for dialogs, analytics, permission requests, starting other apps and
 * finishing on "back".
 */
class SharePageManager(val context: FragmentActivity) {

    /**
     * Starts as null. It only gets a value in init, so any share action before init is a no-op.
     */
    private val innerBitmap = MutableLiveData<Bitmap>(null)
    private var mParamsBean: ShareParamsBean? = null

    /**
     * Lazily created and shared by the community, WeChat and QQ paths. The QQ path's dialog is
     * hidden by mQQUiListener.
     */
    private val mDialog by lazy { LoadingDialog(context) }
    private val mMineApi: MineApiStore by lazy {
        MineApiStore()
    }

    /**
     * Exposes the MutableLiveData itself, so the host can observe bitmap changes, including late
     * ones from OldViewBitmapCreateHelper's callback.
     */
    val bitmap get() = innerBitmap

    /**
     * Replaces any earlier parameters with a fresh bean, then builds the bitmap. Calling it again
     * rebuilds everything from the new Intent.
     */
    fun init(intent: Intent) {
        mParamsBean = ShareParamsBean()

        // No data URI marks a native launch. Only the user id and measurement timestamp come from
        // extras, the timestamp defaults to 0, and resource is forced to "1".
        if (intent.data == null) {
            mParamsBean!!.isNative = true
            mParamsBean!!.userId =
                intent.getStringExtra("extra_user_id") ?: ""
            mParamsBean!!.timestamp =
                intent.getLongExtra("extra_measure_timestamp", 0)
            mParamsBean!!.resource = "1"
        } else {
            val data = requireNotNull(intent.data)
            mParamsBean!!.isNative = false
            // Without a user_id query parameter, the current user's id is used.
            mParamsBean!!.userId = data.getQueryParameter("user_id") ?: UserManager.curUser.userId
            mParamsBean!!.filePath = data.getQueryParameter("file") ?: ""
            // A missing or empty add_type becomes "normal", which later selects the new bitmap
            // path.
            data.getQueryParameter("add_type").run {
                if (TextUtils.isEmpty(this)) {
                    mParamsBean!!.addType = "normal"
                } else {
                    mParamsBean!!.addType = this!!
                }
            }
            mParamsBean!!.title = data.getQueryParameter("title") ?: ""
            // Without a timestamp parameter, the current time in seconds is used. For example,
            // 1,700,000,000,123 ms gives 1,700,000,000.
            mParamsBean!!.timestamp = data.getQueryParameter("timestamp")?.toLong()
                ?: (System.currentTimeMillis() / 1000)
            mParamsBean!!.date = data.getQueryParameter("date") ?: ""
            mParamsBean!!.resource = data.getQueryParameter("resource") ?: "1"
            // Runs after userId is set, because the dialog check reads mParamsBean.userId. Fields
            // assigned after this line are not yet available to it.
            checkIsShowScoringGuidanceDialog(data.getQueryParameter("fat_state") ?: "0")
            mParamsBean!!.background = data.getQueryParameter("background") ?: ""
            mParamsBean!!.gradient1 = data.getQueryParameter("gradient1") ?: ""
            mParamsBean!!.gradient2 = data.getQueryParameter("gradient2") ?: ""
        }

        when {
            // Only a URI launch with add_type "normal" uses the image file from the query. Native
            // launches and every other add_type go to OldViewBitmapCreateHelper.
            !mParamsBean!!.isNative && mParamsBean!!.addType == "normal" -> {
                val newShareBitmap = getNewShareBitmap()
                innerBitmap.value = newShareBitmap
            }
            else -> {
                // The returned bitmap is stored at once. If the helper later invokes the callback,
                // that bitmap replaces it and observers are notified.
                innerBitmap.value = OldViewBitmapCreateHelper(context, mParamsBean!!).createBitmap {
                    innerBitmap.value = it
                }
            }
        }

        // Both handlers are empty, so the result is ignored. A failed request is consumed here
        // instead of reaching RxJava's default error handling.
        mMineApi.recordPoint("share").subscribe({
            // no op
        }, {
            // no op
        })

        // Only resources "1" and "11" produce an entry event. Other values are not logged.
        when {
            mParamsBean?.resource == "1" -> {
                ThirdSdkUtil.mobclickAgentOnEvent(context, "share_from_MeasurementReports")
            }
            mParamsBean?.resource == "11" -> {
                ThirdSdkUtil.mobclickAgentOnEvent(context, "share_from_datacomparison")
            }
            else -> {
            }

        }
    }

    /**
     * Shows the rating dialog only when all of these hold: the user is the master user, personGoal
     * is 1, fatState is "1", and the device supports jumping to the store comment page.
     */
    private fun checkIsShowScoringGuidanceDialog(fatState: String) {
        if (UserManager.isMasterUser(mParamsBean!!.userId)) {
            if (UserManager.getMasterUser().personGoal == 1 && fatState == "1") {
                if (AppCommentUtils.isSupportJumpToAppStoreCommentPage()) {//支持评分的设备
                    val lastTimeSHowDialog =
                        SystemConfigRepositoryImpl.getLongValue("LAST_TIME_SCORING_GUIDE_DIALOG_SHOW", 0L)
                    // A stored value of 0 or less means the dialog has never been shown, so it is
                    // shown right away. 7,776,000,000 ms is 90 days.
                    if (lastTimeSHowDialog > 0) {
                        val diffTime = System.currentTimeMillis() - lastTimeSHowDialog
                        if (diffTime < 7776000000L) {
                            //弹窗3个月不同的情况下不重复触发
                            return
                        }
                    }
                    //弹出弹窗
                    val scoringGuidanceDialog = ScoringGuidanceDialog(
                        context,
                        R.drawable.icon_scoring_guidance_celebrate,
                        "比之前又有进步了",
                        "继续加油，小云会一直陪伴你坚持下去，给小云一个好评，一起动力满满！",
                        object : ScoringGuidanceDialog.OnClickListener {
                            override fun onCancelBtnClick(dialog: ScoringGuidanceDialog) {
                                dialog.dismiss()
                            }

                            override fun onOkBtnClick(dialog: ScoringGuidanceDialog) {
                                ThirdSdkUtil.mobclickAgentOnEvent(
                                    context,
                                    "progress_congratulation_click_good"
                                )
                                dialog.dismiss()
                                AppCommentUtils.jumpToAppStoreCommentPage(context)
                            }
                        })
                    // The "appear" event is logged just before show. Cancel only dismisses, while
                    // OK logs a click event and then opens the store comment page.
                    ThirdSdkUtil.mobclickAgentOnEvent(context, "progress_congratulation_appear")
                    scoringGuidanceDialog.show()
                }
            }
        }
    }

    /**
     * Wraps the image from filePath in an ImageView sized to the screen width. An empty background
     * falls back to color MB, otherwise the string goes to Color.parseColor.
     */
    private fun getNewShareBitmap(): Bitmap? {
        val paramsBean = mParamsBean!!
        var imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageView.setBackgroundColor(
            if (TextUtils.isEmpty(paramsBean.background)) {
                ContextCompat.getColor(context, R.color.MB)
            } else {
                Color.parseColor(paramsBean.background)
            }
        )
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        var imageViewWidth = 0
        var imageViewHeight = 0
        // If filePath is empty or decoding fails, width and height stay 0 and createViewBitmap
        // receives 0 by 0.
        if (!TextUtils.isEmpty(paramsBean.filePath)) {
            var bitmap = BitmapFactory.decodeFile(paramsBean.filePath)
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                var bitmapWidth = bitmap.width
                var bitmapHeight = bitmap.height
                SystemUtils.init(BaseApplication.getInstance())
                var screenWidth = SystemUtils.getScreenWidth()
                // Keeps the image's aspect ratio at screen width. For example, a 1080×2160 image
                // on a 720-px-wide screen gives a ratio of 0.5 and a height of 1440.
                var realScreenHeight = (screenWidth / (bitmapWidth / bitmapHeight.toFloat())).toInt()
                imageViewWidth = screenWidth
                imageViewHeight = realScreenHeight
                imageView.layoutParams = imageView.layoutParams.apply {
                    width = imageViewWidth
                    height = imageViewHeight
                }
            }
            imageView.setImageBitmap(bitmap)
        }
        return createViewBitmap(imageView, imageViewWidth, imageViewHeight)
    }

    /**
     * "back" finishes the activity. Every other string goes to doShareClick, where unrecognised
     * actions do nothing.
     */
    val onClickListener: (String) -> Unit = { action ->
        when (action) {
            "back" -> {
                context.finish()
            }
            else -> {
                doShareClick(action)
            }
        }
    }

    /**
     * Logs the analytics event before dispatching. "share2" is WeChat timeline (type 1) and
     * "share3" is WeChat session (type 0).
     */
    private fun doShareClick(action: String) {
        mobclickAgentOnEvent(action)

        when (action) {
            "share1" -> shareToDynamic()
            "share2" -> shareToWx(1)
            "share3" -> shareToWx(0)
            "share4" -> shareToRedBook()
            "share5" -> shareQQFriend()
            "share6" -> {
                // On Android 14 and higher the image is saved without a storage permission
                // request. Below that, it is saved only if the callback reports the permission
                // granted.
                if (isRunOnAndroid14AndHigher(context)) {
                    downloadView()
                } else {
                    PermissionCenter.requestStoragePermission(context) {
                        if (it) {
                            downloadView()
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps "share1" through "share4" to an event only for resource "1" or "11". For example,
     * "share3" with resource "11" logs share_from_datacomparison_WeChatfriend. Every other
     * combination yields null, and nothing is sent.
     */
    private fun mobclickAgentOnEvent(action: String) {
        var eventId: String? = ""
        eventId = when (action) {
            "share1" -> {
                when (mParamsBean?.resource) {
                    "1" -> {
                        "share_from_MeasurementReports_community"
                    }
                    "11" -> {
                        "share_from_datacomparison_community"
                    }
                    else -> {
                        null
                    }
                }
            }
            "share2" -> {
                when (mParamsBean?.resource) {
                    "1" -> {
                        "share_from_MeasurementReports_WeChatmoment"
                    }
                    "11" -> {
                        "share_from_datacomparison_WeChatmoment"
                    }
                    else -> {
                        null
                    }
                }
            }
            "share3" -> {
                when (mParamsBean?.resource) {
                    "1" -> {
                        "share_from_MeasurementReports_WeChatfriend"
                    }
                    "11" -> {
                        "share_from_datacomparison_WeChatfriend"
                    }
                    else -> {
                        null
                    }
                }
            }
            "share4" -> {
                when (mParamsBean?.resource) {
                    "1" -> {
                        "share_from_MeasurementReports_QQ"
                    }
                    "11" -> {
                        "share_from_datacomparison_QQ"
                    }
                    else -> {
                        null
                    }
                }
            }
            "share5" -> {
                null
            }
            else -> null
        }
        if (!eventId.isNullOrEmpty()) {
            ThirdSdkUtil.mobclickAgentOnEvent(context, eventId)
        }
    }

    /**
     * Saves to the pictures directory and broadcasts "broadcast_share_ok" locally. Without a
     * bitmap, nothing happens.
     */
    private fun downloadView() {
        val bitmap = innerBitmap.value
        bitmap?.run {
            BitmapHandleUtils.saveBitmapToPictureDir(context, bitmap)
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("broadcast_share_ok"))
        }
    }

    /**
     * 分享至动态
     */
    private fun shareToDynamic() {
        val bitmap = innerBitmap.value
        // run is inline, so each return inside it leaves shareToDynamic itself after hiding the
        // dialog.
        bitmap?.run {
            mDialog.show()
            if (!NetworkUtils.hasNetwork(context)) {
                ToastUtils.showMsg(R.string.network_exceptional, 0)
                mDialog.hide()
                return
            }
            // The saved file is only a temporary upload source. It is deleted after a successful
            // upload and kept on failure.
            val file = BitmapHandleUtils.saveBitmapToPictureDir(context, bitmap, false)
            if (file == null) {
                ToastUtils.showMsg(R.string.share_fail, 0)
                mDialog.hide()
                return
            }
            // A null result and a non-OK result both end with a failure toast. Only success
            // navigates away.
            ShareReportViewUtils.uploadLog(file) { key, result, data ->
                if (result != null) {
                    if (result.isOK) {
                        // The upload response's "key" becomes the img parameter of the in-app
                        // community page link, alongside the user id and resource.
                        val fileHash = data.getString("key")
                        val link =
                            "/modules/qn-plus-modules/modules-community/community-release-trend.html" + "?user_id=${mParamsBean!!.userId}&resource=${mParamsBean!!.resource}&img=${fileHash}"
                        loadByInsideBridge(NavigateBean(link))
                        mDialog.hide()
                        if (file.exists()) {
                            file.delete()
                        }
                    } else {
                        ToastUtils.showMsg(R.string.share_fail, 0)
                        mDialog.hide()
                    }
                } else {
                    ToastUtils.showMsg(R.string.share_fail, 0)
                    mDialog.hide()
                }
            }
        }
    }


    /**
     * 分享至WeChat
     */
    private fun shareToWx(type: Int) {
        // The dialog is hidden on every exit but never shown here.
        val bitmap = innerBitmap.value
        bitmap?.run {
            //判断是否可分享至微信
            if (!ShareUtils.isCanShareWx()) {
                mDialog.hide()
                return
            }
            val bitmapPath =
                FileUtils.generateTempImagePath(context)
            // Bitmaps of 3 MiB (3,145,728 bytes) or more are saved as JPEG at quality 70, and
            // smaller ones with saveBitmap's defaults. For example, a 1080×1920 ARGB_8888 bitmap
            // is 8,294,400 bytes and takes the JPEG branch.
            if (bitmap.byteCount >= 3 * 1024 * 1024) {
                BitmapHandleUtils.saveBitmap(
                    bitmap,
                    bitmapPath,
                    Bitmap.CompressFormat.JPEG,
                    70
                )
            } else {
                BitmapHandleUtils.saveBitmap(
                    bitmap,
                    bitmapPath
                )
            }
            // Decodes the saved file again, only to build the 150×150 thumbnail below.
            val decodeFile = BitmapFactory.decodeFile(bitmapPath)
            //查看微信版本是否支持FileProvider
            val isWxSupportFp =
                BaseApplication.getInstance().wxApi.wxAppSupportAPI >= 0x27000D00
            // On Android N and higher, when the installed WeChat reports enough API support, a
            // FileProvider content URI is passed instead of a raw path.
            var filePath: String?
            if (isWxSupportFp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Stays empty if the saved file is missing, so the image object gets an empty
                // path.
                filePath = ""
                val imageFile = File(bitmapPath)
                if (imageFile.exists()) {
                    val imageUri: Uri = FileProvider.getUriForFile(
                        context,
                        "com.dravanex.plus.fileprovider",
                        imageFile
                    )
                    // WeChat's package gets read access to the content URI, so it can open the
                    // file from another process.
                    context.grantUriPermission(
                        "com.tencent.mm",
                        imageUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    filePath = imageUri.toString()
                }
            } else {
                filePath = bitmapPath
            }
            val wxImageObj = WXImageObject()
            wxImageObj.setImagePath(filePath)

            val msg = WXMediaMessage()
            msg.mediaObject = wxImageObj

            val thumbBmp = Bitmap.createScaledBitmap(decodeFile, 150, 150, true)
            msg.setThumbImage(thumbBmp)
            val req = SendMessageToWX.Req()
            req.message = msg
            // Only 0 and 1 set a scene. Any other type sends the request with the scene left at
            // its default.
            when (type) {
                0 -> {
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    req.transaction = "share_to_friend"
                }
                1 -> {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    req.transaction = "share_to_circle"
                }
            }
            val sendResult: Boolean =
                BaseApplication.getInstance().wxApi.sendReq(req)
            // A false return from sendReq shows a failure toast. The outcome of the share inside
            // WeChat is not checked here.
            if (!sendResult) {
                ToastUtils.showMsg(R.string.share_fail, 0)
            }

            mDialog.hide()
        }
    }

    /**
     * 分享至RedBook
     */
    private fun shareToRedBook() {
        val bitmap = innerBitmap.value
        bitmap?.run {
            // If the app is not installed, a toast asks the user to install it and nothing is
            // saved.
            if (!ShareUtils.isXhsInstalled(context)) {
                ToastUtils.showMsg(context, "请安装小红书App", 0)
                return
            }

            // The image is saved to the pictures directory and announced with the same broadcast
            // as downloadView, then the app is launched. Any Throwable from these steps is
            // swallowed, so the share stops with no message.
            try {
                BitmapHandleUtils.saveBitmapToPictureDir(context, bitmap)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("broadcast_share_ok"))

                val launchIntentForPackage =
                    context.packageManager.getLaunchIntentForPackage("com.xingin.xhs")
                context.startActivity(launchIntentForPackage)
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * 分享至QQ好友
     */
    private fun shareQQFriend() {
        val bitmap = innerBitmap.value
        bitmap?.run {
            if (ShareUtils.isQQClientAvailable(context)) {
                // Uses the same 3 MiB JPEG rule as shareToWx. If the QQ client is unavailable,
                // nothing happens.
                val imagePath = FileUtils.generateTempImagePath(context)
                val byteCount = bitmap.byteCount
                QNLoggerUtils.e(
                    "qqzzxx",
                    "分享到QQ，文件路径： " + imagePath + "    图片大小： " + byteCount / 1024 + " kb"
                )
                if (byteCount >= 3 * 1024 * 1024) {
                    BitmapHandleUtils.saveBitmap(
                        bitmap,
                        imagePath,
                        Bitmap.CompressFormat.JPEG,
                        70
                    )
                } else {
                    BitmapHandleUtils.saveBitmap(
                        bitmap,
                        imagePath
                    )
                }
                val mQZoneParams = Bundle()
                mQZoneParams.putInt("req_type", 5)
                mQZoneParams.putString("imageLocalUrl", imagePath)
                // The outcome arrives through mQQUiListener, which hides the shared dialog.
                mTencent.shareToQQ(context, mQZoneParams, mQQUiListener)
            }
        }
    }

    /**
     * Recycles the current bitmap, but the LiveData keeps the reference. No share or save may run
     * afterwards.
     */
    fun destory() {
        val bitmap = innerBitmap.value
        bitmap?.recycle()
    }

    /**
     * Created on first use, with the same FileProvider authority the WeChat path uses.
     */
    val mTencent by lazy {
        Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.dravanex.plus.fileprovider")
    }

    /**
     * Complete, cancel and error each hide the loading dialog. Only onError shows a toast, and
     * warnings are ignored.
     */
    val mQQUiListener: IUiListener = object : IUiListener {
        override fun onComplete(p0: Any?) {
            QNLoggerUtils.d("ShareReportActivity", "分享成功")
            mDialog.hide()
        }

        override fun onCancel() {
            QNLoggerUtils.d("ShareReportActivity", "分享取消")
            mDialog.hide()
        }

        override fun onError(p0: UiError?) {
            QNLoggerUtils.d("onError")
            ToastUtils.showMsg(R.string.share_report_fail, 0)
            mDialog.hide()
        }

        override fun onWarning(p0: Int) {
            // no op
        }
    }

}
