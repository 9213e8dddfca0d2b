package com.yolanda.health.qingniuplus.community.mvp.presenter

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.community.bean.ShareBean
import com.yolanda.health.qingniuplus.community.mvp.view.ShareView
import com.yolanda.health.qingniuplus.community.util.ShareUtils
import com.yolanda.health.qingniuplus.gorilla.share.SharePageManager
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.image.mvp.ProgressResponseListener
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.io.File

class SharePresenterImpl(val mView: ShareView) : BasePresenter<ShareView>(mView) {
    /**
     * Created on the first QQ share that needs it, bound to the view's context.
     */
    private val mTencent by lazy { Tencent.createInstance("QQ_APP_ID", mView.mContext) }
    private val mMineApi by lazy { MineApiStore() }
    //QQ分享回调接口
    private val mQQUiListener = object : IUiListener {
        // Only onError shows a toast; completion, cancel and warning are just logged.
        override fun onComplete(p0: Any?) {
            QNLoggerUtils.d("分享到QQ", "完成")
        }

        override fun onCancel() {
            QNLoggerUtils.d("分享到QQ", "取消")
        }

        override fun onError(p0: UiError?) {
            QNLoggerUtils.d("分享到QQ", "失败")
            ToastUtils.showMsg(R.string.share_report_fail, 0)
        }

        override fun onWarning(p0: Int) {
            QNLoggerUtils.d("分享到QQ", "警告")
        }
    }

    /**
     * A what of 0 targets a single chat and 1 the timeline; any other value leaves scene and
     * transaction at the Req defaults.
     */
    fun sendWxReq(what: Int, wxMediaMessage: WXMediaMessage) {
        val req = SendMessageToWX.Req()
        req.message = wxMediaMessage
        when (what) {
            0 -> {//分享给好友
                req.scene = SendMessageToWX.Req.WXSceneSession
                req.transaction = "share_to_friend"
            }
            1 -> {//分享到朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                req.transaction = "share_to_circle"
            }
        }
        // The IWXAPI comes from the application object, so every share goes through the same
        // registered instance.
        val wxApi = BaseApplication.getInstance().wxApi
        // A false return from sendReq means the request was not handed to WeChat, and the user
        // sees share_fail.
        if (!wxApi.sendReq(req)) ToastUtils.showMsg(R.string.share_fail, 0)
    }

    /**
     * 分享后的积分记录
     */
    fun recordPoint() {
        // Both subscriber callbacks are empty, so the result is discarded and an error is
        // swallowed instead of being rethrown.
        mMineApi.recordPoint("share")
            .subscribe({}, {})
    }

    fun shareQQFriend(activity: Activity, bean: ShareBean) {
        val params = Bundle()
        when (bean.type) {
            1 -> {//文字
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
                intent.putExtra(Intent.EXTRA_TEXT, bean.content)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                activity.startActivity(intent)
                return
            }
            2 -> {//图片
                val localUrl = when {
                    // submit().get() blocks the calling thread until Glide has the file, and the
                    // path of that cached file becomes the share path.
                    bean.content.startsWith("http") -> GlideApp.with(getContext()!!).asFile().load(bean.content).submit().get().absolutePath
                    bean.content.startsWith("https") -> GlideApp.with(getContext()!!).asFile().load(bean.content).submit().get().absolutePath
                    bean.content.startsWith("file://") -> {
                        // getContext() is cast to FragmentActivity, so the presenter's context
                        // must be one.
                        val manager = SharePageManager(getContext() as FragmentActivity)
                        manager.bitmap.value = BitmapFactory.decodeFile(Uri.parse(bean.content).path)
                        // The bitmap is stored in the manager before its click handler runs with
                        // share5, so this image is shared through the manager's own flow instead
                        // of the QQ SDK.
                        manager.onClickListener.invoke("share5")
                        return
                    }
                    else -> ShareUtils.initPictureUrlByBase64Code(bean.content, mView.mContext)
                }
                // In the QQ SDK, req_type 5 is an image-only share read from imageLocalUrl, while
                // 1 below is the default link card.
                params.putInt("req_type", 5)
                params.putString("imageLocalUrl", localUrl)
            }
            3 -> {//链接
                params.putInt("req_type", 1)
                // Title and summary are added only when not null, while targetUrl and imageUrl are
                // always put.
                bean.title?.let { params.putString("title", it) }
                bean.describe?.let { params.putString("summary", it) }
                params.putString("targetUrl", bean.content)
                params.putString("imageUrl", bean.thumb);
            }
        }
        mTencent.shareToQQ(activity, params, mQQUiListener)
    }

    /**
     * Text launches WeChat's share activity directly and never reaches sendWxReq; images are sent
     * at once, and links only after their thumbnail download finishes.
     */
    fun shareWeChat(bean: ShareBean, what: Int) {
        val wxMediaMessage = WXMediaMessage()
        when (bean.type) {
            1 -> {//文字
                val intent = Intent()
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.component = cmp
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, bean.content)
                intent.putExtra("Kdescription", if (!TextUtils.isEmpty(bean.content)) bean.content else "")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Without a context nothing is started and the function returns.
                getContext()?.startActivity(intent) ?: return
            }
            2 -> {//图片
                val localUrl = when {
                    bean.content.startsWith("http") -> GlideApp.with(getContext()!!).asFile().load(bean.content).submit().get().absolutePath
                    bean.content.startsWith("https") -> GlideApp.with(getContext()!!).asFile().load(bean.content).submit().get().absolutePath
                    bean.content.startsWith("file://") -> Uri.parse(bean.content).path!!
                    else -> ShareUtils.initPictureUrlByBase64Code(bean.content, mView.mContext)
                }
                // The bitmap is decoded from the original path before any uri rewrite, because it
                // feeds the thumbnail below.
                val upBitmap = BitmapFactory.decodeFile(localUrl)
                val imageObject = WXImageObject()
                var finalLocalUrl = localUrl
                val wxApi = BaseApplication.getInstance().wxApi
                // WeChat versions from this API level on accept images through a FileProvider uri
                val isSupportWXFileProvider = wxApi.wxAppSupportAPI >= 654314752
                val sdkInt = Build.VERSION.SDK_INT
                // The raw file path is swapped for a content uri only when both the WeChat version
                // and Android N or later allow it; otherwise the plain path is passed.
                if (isSupportWXFileProvider && sdkInt >= Build.VERSION_CODES.N) {
                    val imageFile = File(finalLocalUrl)
                    var finalUri = ""
                    // A missing file skips the uri lookup and the permission grant.
                    if (imageFile.exists()) {
                        val finalUriForFile = FileProvider.getUriForFile(
                            mView.mContext,
                            "com.dravanex.plus.fileprovider",
                            imageFile
                        )

                        // Read access to this single uri is granted to WeChat's package so it can
                        // open the file exposed through the FileProvider authority.
                        getContext()?.grantUriPermission(
                            "com.tencent.mm",
                            finalUriForFile,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )

                        finalUri = finalUriForFile.toString()
                    }
                    finalLocalUrl = finalUri
                }
                imageObject.setImagePath(finalLocalUrl)
                bean.title?.let { wxMediaMessage.title = it }
                wxMediaMessage.mediaObject = imageObject
                // Scaling ignores aspect ratio, so a 600x300 image becomes a squashed 150x150
                // thumbnail.
                val thumbBitmap = Bitmap.createScaledBitmap(upBitmap, 150, 150, true)
                wxMediaMessage.setThumbImage(thumbBitmap)
                sendWxReq(what, wxMediaMessage)
            }
            3 -> {//链接
                bean.title?.let { wxMediaMessage.title = it }
                bean.describe?.let { wxMediaMessage.description = it }
                val webPage = WXWebpageObject()
                webPage.webpageUrl = bean.content
                wxMediaMessage.mediaObject = webPage
                val path = FileUtils.generateTempImagePath(mView.mContext)
                // The thumbnail is fetched from bean.thumb into a fresh temp path, and the share
                // waits on this callback.
                FileUtils.downloadFile(bean.thumb,path,object :  ProgressResponseListener{
                    override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                        // Progress reports with done false do nothing; only the final report
                        // decodes the thumbnail and sends the request.
                        if(done){
                            QNLoggerUtils.d("SharePresenterImpl", "下载图片成功 前")
                            var thumbBitmap = BitmapFactory.decodeFile(path)
                            wxMediaMessage.setThumbImage(thumbBitmap)
                            sendWxReq(what, wxMediaMessage)
                            QNLoggerUtils.d("SharePresenterImpl", "下载图片成功 后")
                        }
                    }

                    // On failure only a log entry is written and no request is sent, so the link
                    // share does not happen and the user is not told.
                    override fun onFailure(tr: Throwable?) {
                        QNLoggerUtils.d("SharePresenterImpl", "下载图片失败  error::${tr?.localizedMessage}")

                    }

                })
            }
        }

    }


}
