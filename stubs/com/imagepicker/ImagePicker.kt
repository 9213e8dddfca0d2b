// Stand-in for the image picker library (a host UI over the device gallery): holds the picker settings.
package com.imagepicker

import com.imagepicker.loader.ImageLoader
import com.imagepicker.view.CropImageView

class ImagePicker private constructor() {
    var imageLoader: ImageLoader? = null
    var isShowCamera = true
    var isMultiMode = true
    var isCrop = true
    var isSaveRectangle = false
    var selectLimit = 9
    var style: CropImageView.Style = CropImageView.Style.RECTANGLE
    var focusWidth = 280
    var focusHeight = 280
    var outPutX = 800
    var outPutY = 800

    companion object {
        const val EXTRA_RESULT_ITEMS = "extra_result_items"
        const val RESULT_CODE_ITEMS = 1004
        const val RESULT_CODE_BACK = 1005

        private val picker by lazy { ImagePicker() }

        @JvmStatic
        fun getInstance(): ImagePicker = picker
    }
}
