/*
 * Callbacks through which the model reports upload outcomes back to its presenter.
 */
package com.yolanda.health.qingniuplus.util.image.mvp

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact

interface UploadImageContact : BaseContact<UploadImageView> {

    fun uploadImageSuccess(uploadResult: String, path: String)

    fun uploadImageError()
}
