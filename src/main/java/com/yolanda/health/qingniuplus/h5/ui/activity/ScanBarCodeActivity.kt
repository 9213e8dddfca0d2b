/*
 * Runs a one-dimensional barcode scan screen that reads codes live from the camera or decodes a
 * picture picked from the album, then passes the code to the web layer. initData fills the
 * navigation fields from the launching Uri's query string or, when there is none, from the
 * NavigateParams extra. initView wires the photo picker and the two buttons, and attaches the scan
 * delegate only once camera permission is granted. The delegate then sends each decoded result to
 * an exchange-zone event, to a food-recognition page carrying the album image's local URL, or to a
 * broadcast event plus an optional food scan page. The camera runs between onResume and onPause.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.google.gson.JsonObject
import com.imagepicker.util.Utils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.FileZipUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.module.EventModule
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.yolanda.mes.server.consts.ConfigConst
import java.io.File
import java.util.Date

/**
 * 扫码
 */
class ScanBarCodeActivity : BaseTopBarActivity() {

    /**
     * Assigned in initView; the lifecycle callbacks and the delegate all use it, so none of them
     * may run before initView.
     */
    private lateinit var mScanZv: ZXingView
    private lateinit var mPhotoHandler: PhotoHandler
    /**
     * Set from NavigateParams first, then overwritten by the Uri's is_from_food whenever the
     * activity is launched with a data Uri.
     */
    private var isFromFood: Boolean = false
    private var navigateParams: NavigateParams? = null
    /**
     * Chooses the album branch in the delegate; it is cleared again right after the
     * food-recognition page is opened.
     */
    private var mIsFromAlbum: Boolean = false

    /**
     * 是否为会员兑换二维码
     */
    private var mIsVipConvert: Boolean = false

    /**
     * 跳转的时候参数
     */
    private var mImgUrl: String = ""
    /**
     * Filled in initData and appended as query parameters to the food-recognition URL built for
     * album results.
     */
    private var mUserId: String = ""
    private var mDate: String = ""
    private var mIsToday: String = ""
    private var mPageResource: String = ""

    /**
     * Receives decode results from both live camera scanning and decodeQRCode on an album image.
     */
    private val delegate = object : QRCodeView.Delegate {
        override fun onScanQRCodeSuccess(result: String?) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "条形码：$result")
            // Spotting is halted on every result, so only one decode is handled until
            // startSpotAndShowRect runs again in onResume.
            mScanZv.stopSpot()
            // Takes priority over the album and camera branches; the raw code is emitted as JSON
            // and the screen closes.
            if (mIsVipConvert) { // 是会员兑换二维码
                val message = JsonObject().apply {
                    addProperty("code", result ?: "")
                }.toString()
                EventModule.outSideEventChannelEmit("EXCHANGE_ZONE_CODE", message)
                finish()
                return
            }
            if (mIsFromAlbum) {
                // Stays as this placeholder when the result is empty or cannot be parsed as a
                // Long, so a code such as "12ab" is sent as no_bar_code.
                var foodBarCode: Any = "no_bar_code"
                if (!TextUtils.isEmpty(result)) {
                    try {
                        foodBarCode = result!!.toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                loadByInsideBridge(
                    NavigateBean(
                    "/modules/qn-plus-modules/modules-food/food-discern.html?type=scanCode&food_bar_code=" +
                    foodBarCode + "&img=" +
                    mImgUrl + "&date=" + mDate + "&isToday=" + mIsToday + "&user_id=" + mUserId + "&page_resource=" + mPageResource)
                )
                // The activity stays open in this branch, so later camera results go back to the
                // broadcast branch.
                mIsFromAlbum = false
            } else {
                val message = JsonObject().apply {
                    addProperty("code", result ?: "")
                }.toString()
                EventModule.outSideEventChannelEmit("bridge_decode_bar_code", message)
                // Uses the current user's id, not mUserId, unlike the album branch.
                val url = "/modules/qn-plus-modules/modules-food/food-scan-code.html" +
                    "?user_id=" + UserManager.curUser.userId + "&food_bar_code=" + result + "&page_resource=" + mPageResource

                // The broadcast above is always sent; the food scan page opens only for food
                // callers, and the screen finishes either way.
                if (isFromFood) {
                    loadByInsideBridge(NavigateBean(url))
                }
                finish()
            }
        }

        override fun onScanQRCodeOpenCameraError() {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "条形码扫描出错")
        }

        // Brightness changes are ignored.
        override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

        }
    }

    private fun initScanUI() {

        // 设置扫描区域的宽度
        val values = Utils.getScreenPix(this)
        val w = values.widthPixels
        // The box scales with screen width: for 750 px, rectWidth = 750*276/375 = 552, rectHeight
        // = 552*191/276 = 382, corner width = 47*552/276 = 94 and corner height = 37*382/191 = 74.
        val rectWidth = w * 276 / 375f
        val rectHeight = rectWidth * 191 / 276f
        val cornorW = 47 * rectWidth / 276
        val cornorH = 37 * rectHeight / 191
        val scanBoxView = mScanZv.scanBoxView
        // 设置是否是条形码扫描样式，true-条形码扫描样式；false-二维码扫描样式
        scanBoxView.setIsBarcode(false)
        // 设置扫描边框的宽度，单位：像素
        scanBoxView.rectWidth = rectWidth.toInt()
        // 设置扫描边框的高度，单位：像素
        scanBoxView.rectHeight = rectHeight.toInt()
        // 设置条形码边框4个直角的宽度，单位：像素
        scanBoxView.cornerWidth = cornorW.toInt()
        // 设置条形码边框4个直角的高度，单位：像素
        scanBoxView.cornerHeight = cornorH.toInt()
    }

    override fun initData() {
        val data = intent.data
        val params = intent.getParcelableExtra<NavigateParams>("params")
        navigateParams = params
        isFromFood = params?.isFromFood ?: false
        if (data != null) {
            // Missing query parameters fall back to today's date as yyyy-MM-dd, isToday "1" and
            // the master user's id.
            mDate = data.getQueryParameter("date") ?: DateUtils.dateToString(Date(), "yyyy-MM-dd")
            mIsToday = data.getQueryParameter("isToday") ?: "1"
            mUserId = data.getQueryParameter("user_id") ?: UserManager.masterUser.userId
            mPageResource = data.getQueryParameter("page_resource") ?: ""
            // For the exchange entry the album button is hidden, so codes can then come only from
            // the camera.
            if (TextUtils.equals(mPageResource,"exchange_zone")) { // 扫码兑换入口
                mIsVipConvert = true
                findViewById<ImageView>(R.id.fromAlbumIv).visibility = View.GONE
            }
            val isFromFoodPara = data.getQueryParameter("is_from_food")
            // Parsed as (isFromFoodPara ?: "0") == "1", so an absent parameter yields false and
            // overrides any value from NavigateParams.
            isFromFood = isFromFoodPara?: "0" == "1"
        } else {
            mDate = DateUtils.dateToString(Date(), "yyyy-MM-dd")
            mIsToday = "1"
            mUserId = UserManager.masterUser.userId
            navigateParams?.let {
                val cameraPageUrl = it.cameraPageUrl
                // Example: "/a.html?x=1&page_resource=home" splits into "x=1&page_resource=home",
                // the matching item "page_resource=home" splits on "=" and gives "home"; a bare
                // "page_resource=" gives "".
                if (cameraPageUrl.contains("?") && cameraPageUrl.contains("page_resource=")) {
                    val segments = cameraPageUrl.split("?")
                    if (segments.size >= 2) {
                        mPageResource = segments[1].split("&").find { item ->
                            item.contains("page_resource=")
                        }?.split("=")?.let {
                            if (it.size >= 2) it[1] else ""
                        } ?: ""
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).transparentStatusBar().init()
    }

    override fun initView() {
        mScanZv = findViewById(R.id.mScanZv)
        // Restricts decoding to one-dimensional formats, the same type set again after permission
        // is granted.
        mScanZv.setType(BarcodeType.ONE_DIMENSION, null)
        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.setNeedCrop(false)
        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onError(msg: String) {
                QNLoggerUtils.d("ScanBarCodeActivity", "onError:  $msg")
            }

            override fun onNext(path: String) {
                QNLoggerUtils.d("ScanBarCodeActivity", "图片路径:  $path")
                // Set only once a picked image comes back, so a cancelled or failed pick leaves
                // later camera scans on the broadcast branch.
                mIsFromAlbum = true
                mScanZv.decodeQRCode(path)
                // Each pick clears the scan_code folder under filesDir/dist and copies the image
                // there with a timestamped name, so only the latest image is kept.
                var localFilePath = BaseApplication.getInstance().filesDir
                    .path + File.separator + "dist" + File.separator + "scan_code"
                val filesDir = File(localFilePath)
                if (filesDir.exists()) {
                    FileZipUtils.deleteFile(filesDir)
                }
                filesDir.mkdirs()
                val fileName = "scan_code_result_" + System.currentTimeMillis() + ".png"
                val outputImage = File(localFilePath, fileName)
                if (outputImage.exists()) {
                    outputImage.delete()
                }
                FileUtils.copy(File(path), outputImage)
                // The copied image is exposed through a local HTTP server whose port comes from
                // system config, with ConfigConst.port as default; mImgUrl is what the album
                // branch sends as img.
                val port = SystemConfigRepositoryImpl.getIntValue(
                    "local_server_port", ConfigConst.port, "")
                mImgUrl = "http://127.0.0.1:${port}/scan_code/${fileName}"
            }
        })

        findViewById<ImageView>(R.id.fromAlbumIv).setOnClickListener {
            mPhotoHandler.doPickLocalPicture()
        }
        findViewById<ImageView>(R.id.iv_camera).setOnClickListener {
            var cameraPageUrl = "/modules/qn-plus-modules/modules-food/food-discern.html?type=food"
            navigateParams?.let { params ->
                if (params.isFromCameraPage && params.cameraPageUrl.isNotEmpty()) {
                    cameraPageUrl = params.cameraPageUrl
                }
            }
            startActivity(H5CameraActivity.getCallIntent(this, cameraPageUrl, "food_takePhoto"))
            finish()
        }
        setBackImage(R.drawable.icon_back_white)
        // Without permission the delegate is never set, so no scan result can arrive; a denial
        // shows a toast and closes the screen.
        PermissionCenter.requestCameraPermission(this) {
            if (it) {
                mScanZv.changeToScanBarcodeStyle()
                // 条形码类型
                mScanZv.setType(BarcodeType.ONE_DIMENSION, null)
                mScanZv.setDelegate(delegate)
                initScanUI()
            } else {
                ToastUtils.showMsg(R.string.camera_permission_deny, 0)
                finishView()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PhotoHandler handles the picker result and reports the chosen path through the
        // ImagePathListener set in initView.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The scan view is released before the base class tears down the activity.
        mScanZv.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Stopping the camera here pairs with startCamera in onResume, so the camera is held only
        // while the screen is in the foreground.
        mScanZv.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera and spotting after each resume, including the return from the album
        // picker.
        mScanZv.startCamera()
        mScanZv.startSpotAndShowRect()
    }

    override fun getLayoutId() = R.layout.activity_scan_bar_code

    data class Barcode(var code: String = "")

    companion object {

        /**
         * Passed under the "params" extra; the defaults describe a food caller that did not come
         * from the camera page.
         */
        data class NavigateParams(
            var isFromFood: Boolean = true,
            var isFromCameraPage: Boolean = false,
            var cameraPageUrl: String = "",
        ) : Parcelable {

            /**
             * Reads fields in the same order writeToParcel writes them: two flag bytes, then the
             * URL string.
             */
            constructor(parcel: Parcel) : this(
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readString().toString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeByte(if (isFromFood) 1 else 0)
                parcel.writeByte(if (isFromCameraPage) 1 else 0)
                parcel.writeString(cameraPageUrl)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<NavigateParams> {
                override fun createFromParcel(parcel: Parcel): NavigateParams {
                    return NavigateParams(parcel)
                }

                override fun newArray(size: Int): Array<NavigateParams?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Puts params under the same "params" key that initData reads back.
         */
        fun getCallIntent(context: Context, params: NavigateParams = NavigateParams()): Intent {
            return Intent(context, ScanBarCodeActivity::class.java)
                .putExtra("params", params)
        }
    }
}
