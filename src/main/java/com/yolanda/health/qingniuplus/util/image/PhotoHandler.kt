/*
 * Lets the user take a photo or pick one from the gallery, compresses it and reports the resulting
 * file path to an ImagePathListener. beginSelectPhoto shows a bottom sheet, and each choice
 * requests a permission before launching ImageGridActivity with its own request code. The host
 * activity must forward its onActivityResult here so the first returned item can be compressed by
 * Luban into the disk cache directory. Cancels, denied permissions, empty results and failures all
 * end in onNeedCallNullFilePathCallback. The companion init configures the shared ImagePicker
 * singleton, and setNeedCrop changes that same global state.
 */
package com.yolanda.health.qingniuplus.util.image

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.imagepicker.ImagePicker
import com.imagepicker.bean.ImageItem
import com.imagepicker.ui.ImageGridActivity
import com.imagepicker.view.CropImageView
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.dialog.H5SheetDialog
import com.yolanda.health.qingniuplus.h5.ui.dialog.TextColorBean
import com.yolanda.health.qingniuplus.util.compress.CompressConfig
import com.yolanda.health.qingniuplus.util.compress.CompressImageUtil
import com.yolanda.jsbridgelib.permission.PermissionCenter
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class PhotoHandler(val acitvity: FragmentActivity) {

    private var mListener: ImagePathListener? = null
    /**
     * When true, a denied permission also sends onError with a localized message before the
     * null-path callback.
     */
    private var needCallBack = false

    /**
     * Row order matters: index 0 is the camera and index 1 is the gallery, matching the positions
     * handled in beginSelectPhoto's click listener.
     */
    val SELECT_ITEMS = arrayOf(
        acitvity.resources.getString(R.string.take_phone),
        acitvity.resources.getString(R.string.from_local_phone)
    )

    fun beginSelectPhoto() {
        val selectItems = arrayListOf<TextColorBean>()
        selectItems.add(TextColorBean(SELECT_ITEMS[0], ""))
        selectItems.add(TextColorBean(SELECT_ITEMS[1], ""))
        // 底部Dialog展示
        val cancelItem = TextColorBean(acitvity.getString(R.string.cancel), "")
        val dialog = H5SheetDialog(acitvity, selectItems, cancelItem)
        // The click position follows the order the rows were added, so 0 is the camera and 1 the
        // gallery; any other index is treated as no selection.
        dialog.setDialogClickListener {
            when (it) {
                0 -> doTakePhoto()
                1 -> doPickLocalPicture()
                else ->
                    mListener?.onNeedCallNullFilePathCallback()
            }
        }
        // Dismissing the sheet also counts as no selection and ends with a null path.
        dialog.setOnCancelListener {
            mListener?.onNeedCallNullFilePathCallback()
        }
        dialog.show()
    }

    fun doTakePhoto() {
        // The grant arrives asynchronously through the subscription, and true means the camera
        // permission was granted.
        PermissionCenter.requestCameraPermission(acitvity, false) {}?.subscribe {
            if (it) {
                QNLoggerUtils.d("权限申请成功")
                try {
                    // take a picture
                    val target = Intent(acitvity, ImageGridActivity::class.java)
                    //是否是直接打开相机
                    target.putExtra("TAKE", true)
                    // The result comes back to the host activity with REQUEST_CODE_CAMERA and
                    // reaches this class only if forwarded to onActivityResult.
                    acitvity.startActivityForResult(target, REQUEST_CODE_CAMERA)
                } catch (e: Exception) {
                    QNLoggerUtils.d("拍照保存失败")
                    mListener?.onNeedCallNullFilePathCallback()
                }

            } else {
                if (needCallBack)
                    mListener?.onError(acitvity.resources.getString(R.string.camera_permission_deny))
                mListener?.onNeedCallNullFilePathCallback()
            }
        }
    }

    fun doPickLocalPicture() {
        PermissionCenter.requestStoragePermission(acitvity, false) {}?.subscribe {
            if (it) {
                try {
                    //打开图库目录
                    val intent = Intent(acitvity, ImageGridActivity::class.java)
                    // Without the "TAKE" extra, the picker shows the image grid, and the result
                    // returns with REQUEST_CODE_IMAGE.
                    acitvity.startActivityForResult(intent, REQUEST_CODE_IMAGE)
                } catch (e: Exception) {
                    QNLoggerUtils.d("图片获取失败", e.localizedMessage)
                    mListener?.onNeedCallNullFilePathCallback()
                }
            } else {
                if (needCallBack)
                    mListener?.onError(acitvity.resources.getString(R.string.storage_permission_deny))
                mListener?.onNeedCallNullFilePathCallback()
            }
        }

    }

    /**
     * 处理拍照/图库选择的结果
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QNLoggerUtils.d(
            "返回数据",
            "requestCode-------" + requestCode + "     resultCode-------" + resultCode + "      "
        )
        // Only result code 1004 is read as carrying selected items; 1005 and every other code
        // report a null path.
        when (resultCode) {
            1004 -> {
                // A 1004 result with a request code other than these two produces no callback.
                if (requestCode == REQUEST_CODE_IMAGE) {
                    //从图库返回图片
                    val serializableExtra = data?.getSerializableExtra("extra_result_items")
                    // The extra is checked only as an ArrayList, and its elements are taken to be
                    // ImageItem.
                    val images: ArrayList<ImageItem>? = if (serializableExtra is ArrayList<*>) {
                        serializableExtra as ArrayList<ImageItem>
                    } else {
                        null
                    }

                    if (images != null && images.isNotEmpty()) {
                        // Only the first item is used, which matches the selectLimit of 1 set in
                        // init.
                        compressImage(images[0].path)
                    } else {
                        mListener?.onNeedCallNullFilePathCallback()
                    }
                } else if (requestCode == REQUEST_CODE_CAMERA) {
                    val serializableExtra = data?.getSerializableExtra("extra_result_items")
                    val images: ArrayList<ImageItem>? = if (serializableExtra is ArrayList<*>) {
                        serializableExtra as ArrayList<ImageItem>
                    } else {
                        null
                    }

                    if (images != null && images.isNotEmpty()) {
                        //从相机返回图片
                        compressImage(images[0].path)
                    } else {
                        mListener?.onNeedCallNullFilePathCallback()
                    }
                }
            }
            1005 -> {
                mListener?.onNeedCallNullFilePathCallback()
            }
            else -> {
                mListener?.onNeedCallNullFilePathCallback()
            }
        }
    }

    /**
     * Luban passes through files at or under 100 KB unchanged and writes compressed copies to the
     * disk cache dir; the filter skips empty paths. A successful compression sends the file path
     * to onNext.
     */
    fun compressImage(pathSrc: String) {
        QNLoggerUtils.d("返回数据", "图片路径:-----------$pathSrc")
        Luban.with(acitvity)
            .load(File(pathSrc))
            .ignoreBy(100)
            .setTargetDir(FileUtils.getDiskCacheDir(acitvity))
            .filter { path -> path.isNotEmpty() }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                override fun onSuccess(file: File?) {

                    QNLoggerUtils.d("压缩图片成功", "file---------" + file?.path)
                    if (file != null) {
                        mListener?.onNext(file.path)
                    } else {
                        mListener?.onNeedCallNullFilePathCallback()
                    }
                }

                override fun onError(e: Throwable?) {
                    QNLoggerUtils.d("压缩图片失败", "e    " + e?.localizedMessage)
                    mListener?.onNeedCallNullFilePathCallback()
                }

            }).launch()
    }

    companion object {

        /**
         * Sets up the ImagePicker singleton for single selection with no camera tile, a circular
         * 600x600 crop frame and 1000x1000 output. It has to run before either picker activity is
         * launched.
         */
        fun init() {
            val imagePicker = ImagePicker.getInstance()
            imagePicker.imageLoader = GlideImageLoader()
            imagePicker.isShowCamera = false
            imagePicker.isMultiMode = false
            imagePicker.isCrop = true
            imagePicker.isSaveRectangle = true
            imagePicker.selectLimit = 1
            imagePicker.style = CropImageView.Style.CIRCLE
            imagePicker.focusWidth = 600
            imagePicker.focusHeight = 600
            imagePicker.outPutX = 1000
            imagePicker.outPutY = 1000
        }

        /**
         * These two codes must stay distinct, because onActivityResult uses them to tell gallery
         * results from camera results.
         */
        const val REQUEST_CODE_IMAGE = 10003
        const val REQUEST_CODE_CAMERA = 10004
    }

    fun setCallBack(needCallBack: Boolean) {
        this.needCallBack = needCallBack
    }

    /**
     * 设置是否裁剪
     */
    fun setNeedCrop(needCrop: Boolean) {
        // Changes the global ImagePicker singleton, so the setting affects every later picker
        // launch, not just this handler.
        ImagePicker.getInstance().isCrop = needCrop
    }

    fun setPathListener(listener: ImagePathListener) {
        mListener = listener
    }

    /**
     * 压缩图片
     * @param maxSize 单位kb
     */
    fun compressImage(pathSrc: String, maxSize: Int, method: (String) -> Unit) {
        // maxSize is given in KB and converted to bytes, so 200 becomes 204800, and the pixel
        // limit is set to 1440. Both the listener and the method lambda are notified.
        CompressImageUtil(
            acitvity, CompressConfig.Builder().setMaxSize(maxSize * 1024)
                .setMaxPixel(1440).enableReserveRaw(true).create()
        ).compress(pathSrc,
            object : CompressImageUtil.CompressListener {
                override fun onCompressSuccess(imgPath: String?) {
                    QNLoggerUtils.d("压缩图片成功", "file---------" + imgPath)
                    if (imgPath != null) {
                        mListener?.onNext(imgPath)
                    } else {
                        mListener?.onNeedCallNullFilePathCallback()
                    }
                    // A null path reaches the lambda as an empty string, the same value the lambda
                    // gets on failure.
                    method(imgPath ?: "")
                }

                override fun onCompressFailed(imgPath: String?, msg: String?) {
                    QNLoggerUtils.d("压缩图片失败", "e    " + msg)
                    method("")
                    mListener?.onNeedCallNullFilePathCallback()
                }
            }
        )
    }
}
