/*
 * Owns an UploadImageModel, forwards view requests to it and passes the model's callbacks on to
 * the attached view. Success results with an empty upload string are dropped.
 */
package com.yolanda.health.qingniuplus.util.image.mvp

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.util.image.ImageUploader
import java.lang.ref.WeakReference

class UploadImagePresenterImpl(val mView: UploadImageView) : BasePresenter<UploadImageView>(mView), UploadImageContact {
    /**
     * Lazy, so the model and its uploader exist only after the first request.
     */
    private val mModel: UploadImageModel by lazy { UploadImageModel(this) }

    override fun getMViewRef(): WeakReference<UploadImageView> = viewRef

    override fun uploadImageError() {
        view?.uploadImageError()
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("上传头像成功", "uploadResult   :$uploadResult")
        if (uploadResult.isEmpty()) {
            return
        }
        view?.uploadImageSuccess(uploadResult, path)
    }

    fun setNamespace(nameSpace: String) {
        // Writes a value held on the ImageUploader class rather than on one instance.
        ImageUploader.mNameSpace = nameSpace
    }

    fun uploadImage(path: String) {
        mModel.uploadImage(path)
    }

    override fun detachView() {
        // The model is destroyed before the base class detaches the view.
        mModel.destroy()
        super.detachView()
    }

    fun downloadImage(url: String) {
        mModel.downloadImage(url)
    }
}
