/*
 * Turns a report screen, given as a View or a ready Bitmap, into an image file, then either saves
 * it to the gallery, uploads it, or shares it to WeChat or QQ. Saving sends the local
 * "broadcast_share_ok" broadcast. Uploading reports the result to mView through
 * onUploadViewSuccess with the returned key, or through onUploadViewFailure. The share methods
 * first write the image to a temp path, then hand that path to the SDK. The two capability flags
 * decide whether WeChat gets a raw path or a FileProvider URI.
 */
package com.yolanda.health.qingniuplus.report.mvp.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.report.mvp.view.ShareReportView
import com.yolanda.health.qingniuplus.report.util.BitmapHandleUtils
import com.yolanda.health.qingniuplus.system.util.ShareReportViewUtils
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils

import java.io.File

/**
 * 分享报告页面
 */
class ShareReportPresenterImpl(val mView: ShareReportView) : BasePresenter<ShareReportView>(mView) {

    /**
     * Created on first use; only recordPoint uses it.
     */
    private val mMineApi : MineApiStore by lazy { MineApiStore() }

    /**
     * On success it passes the "key" field of the response to the view, then deletes the local
     * file. A null info or a non-OK info both count as failure, and the file is kept.
     */
    private fun uploadQiNiu(file: File) {
        ShareReportViewUtils.uploadLog(file) { key, info, response ->
            if (info != null) {
                if (info.isOK) {
                    mView.onUploadViewSuccess(response.getString("key"))
                    if (file.exists())
                        file.delete()
                } else
                    mView.onUploadViewFailure()
            } else
                mView.onUploadViewFailure()
        }
    }

    /**
     * 生成view屏幕截图并存到相册
     */
    fun downloadView(context: Context, view: View) {
        // The broadcast goes out after the save call returns, so local receivers can react once
        // the picture has been written.
        BitmapHandleUtils.savePicture(context, view)
        val intent = Intent("broadcast_share_ok")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * A null bmp is passed on as is; the broadcast is sent whatever the save call does with it.
     */
    fun downloadView(context: Context, bmp: Bitmap?) {
        BitmapHandleUtils.saveBitmapToPictureDir(context, bmp)
        val intent = Intent("broadcast_share_ok")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * 生成view屏幕截图并上传到七牛云
     */
    fun uploadView(context: Context, view: View) {
        // A null file means no image was written, so failure is reported and no upload is tried.
        val file: File? = BitmapHandleUtils.savePicture(context, view, false)
        if (file == null) {
            mView.onUploadViewFailure()
            return
        }
        uploadQiNiu(file)
    }

    fun uploadView(context: Context, bmp: Bitmap?) {
        val file: File? = BitmapHandleUtils.saveBitmapToPictureDir(context, bmp, false)
        if (file == null) {
            mView.onUploadViewFailure()
            return
        }
        uploadQiNiu(file)
    }

    /**
     * The pivot is at the horizontal centre and the top edge, so the view scales from its top
     * middle. For example, 1.0f to 0.8f shrinks it toward that point over 800 ms, and fillAfter
     * keeps the final 0.8 scale.
     */
    fun fetchScaleAnim(startScale: Float, endScale: Float): Animation {
        val animation = ScaleAnimation(startScale, endScale, startScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        animation.duration = 800
        animation.fillAfter = true
        return animation
    }

    /**
     * Always starts at full size and scales about the view's centre, holding the end scale.
     */
    fun fetchFootAnim(scale: Float): Animation {
        val animation = ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 800
        animation.fillAfter = true
        return animation
    }

    /**
     * Returns "" when the file is null or missing. Otherwise it returns a content URI from the
     * app's FileProvider and grants read access on it to the WeChat package.
     */
    private fun getFileUri(context: Context, file: File?): String {
        var fileUrl = ""
        if (file != null && file.exists()) {
            val uri: Uri = FileProvider.getUriForFile(context, "com.dravanex.plus.fileprovider", file)
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            fileUrl = uri.toString()
        }
        return fileUrl
    }

    /**
     * Built on the first QQ share, using the view's context and the same FileProvider authority.
     */
    private val mTencent: Tencent by lazy {
        Tencent.createInstance("YOUR_QQ_APP_ID", mView.mContext, "com.dravanex.plus.fileprovider")
    }

    /**
     * what 0 targets a friend chat and 1 the timeline; any other value leaves scene and
     * transaction unset. The image comes from bmp, or else from a capture of view. It is saved to
     * a temp path and decoded back, so a failed save or capture ends in shareFailed and a toast.
     */
    fun shareWeChat(view: View, what: Int, bmp: Bitmap? = null) {
        val bm = bmp ?: BitmapHandleUtils.createViewBitmap(view)
        val filePath = FileUtils.generateTempImagePath(context)
        if (bm != null) {
            BitmapHandleUtils.saveBitmap(bm, filePath)
        }
        val bitmap = BitmapFactory.decodeFile(filePath)
        if (bitmap == null) {
            mView.shareFailed()
            ToastUtils.showMsg(R.string.share_fail, 0)
            return
        }
        // The raw path stays in use unless both the WeChat support check and the Android N check
        // pass.
        var imgUrl = filePath
        // 判断微信版本，是否支持，手机版本是否高于7.0
        if (checkVersionValid && checkAndroidNotBelowN) {
            imgUrl = getFileUri(context!!, File(filePath))
        }
        // 初始化 WXImageObject 和 WXMediaMessage 对象
        val imageObject = WXImageObject()
        imageObject.setImagePath(imgUrl)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        // 设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        msg.setThumbImage(thumbBmp)
        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.message = msg
        if (what == 0) {
            // 分享到好友会话
            req.scene = SendMessageToWX.Req.WXSceneSession
            req.transaction = "share_to_friend"
        } else if (what == 1) {
            // 分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            req.transaction = "share_to_circle"
        }
        // 调用api接口，发送数据到微信
        val api = BaseApplication.getInstance().wxApi
        // Success is judged only by sendReq's return value.
        if (api.sendReq(req)) {
            mView.shareSuccess()
        } else {
            mView.shareFailed()
            ToastUtils.showMsg(R.string.share_fail, 0)
        }
    }

    //分享图片到QQ好友
    fun shareQQFriend(activity: Activity, view: View, listener: IUiListener, bmp: Bitmap? = null) {
        // Unlike the WeChat path, nothing checks that the temp file was written before it is
        // handed to QQ. The outcome reaches the caller through listener.
        val bm = bmp ?: BitmapHandleUtils.createViewBitmap(view)
        val filePath = FileUtils.generateTempImagePath(context)
        if (bm != null) {
            BitmapHandleUtils.saveBitmap(bm, filePath)
        }
        val params = Bundle()
        params.putInt("req_type", 5)
        params.putString("imageLocalUrl", filePath)
        mTencent.shareToQQ(activity, params, listener)
    }


    // 微信版本是否支持通过FileProvider分享图片
    private val checkVersionValid: Boolean =
            BaseApplication.getInstance().wxApi.wxAppSupportAPI >= 654314752

    //判断是否是安卓N以上的版本
    private val checkAndroidNotBelowN: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Both the result and any error are ignored.
     */
    fun recordPoint(){
        mMineApi.recordPoint("share").subscribe({

        },{

        })
    }


}
