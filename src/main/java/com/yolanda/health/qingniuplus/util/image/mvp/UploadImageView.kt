/*
 * Screen-side callbacks that receive an uploaded image's result string and source path, or an
 * error.
 */
package com.yolanda.health.qingniuplus.util.image.mvp

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface UploadImageView : BaseView {


    fun uploadImageSuccess(uploadResult: String, path: String)

    fun uploadImageError()
}
