/*
 * Helpers for the android.hardware.Camera API. They pick preview and picture sizes from a camera's
 * supported lists, and work out rotation degrees from the sensor's mounting angle and the display
 * rotation. They also map a screen tap to a focus area, switch flash modes through
 * Camera.Parameters, and measure two-finger spacing for pinch gestures. The size pickers take
 * lists the caller reads from the parameters and return one entry of them. The flash helpers read
 * the parameters, change only the flash mode and write them back. Apart from two lazily built
 * width comparators nothing is held between calls, and screen dimensions come from SystemUtils.
 */
package com.yolanda.health.qingniuplus.wristband.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.Camera
import android.view.MotionEvent
import android.view.Surface
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import java.util.Collections
import java.util.Comparator
import kotlin.math.abs

object CameraUtils {

    private val dropSizeComparator by lazy {
        CameraDropSizeComparator()
    }

    private val ascendSizeComparator by lazy {
        CameraAscendSizeComparator()
    }

    /**
     * Smallest pixel count a preview size may have in findBestPreviewResolution; sizes under
     * 153600 pixels are dropped.
     */
    private val MIN_PREVIEW_PIXELS = 480 * 320
    /**
     * Largest allowed gap between a candidate's portrait ratio and the screen's; e.g. a 1080x1920
     * screen gives 0.5625, so ratios from 0.4125 to 0.7125 pass.
     */
    private val MAX_ASPECT_DISTORTION = 0.15

    /**
     * Orders by width, widest first; heights are ignored, so sizes of equal width compare as 0.
     */
    private class CameraDropSizeComparator : Comparator<Camera.Size> {
        @Override
        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            val lwidth = lhs.width
            val rwidth = rhs.width
            return if (lwidth == rwidth) 0 else if (lwidth < rwidth) 1 else -1
        }
    }

    /**
     * Orders by width, narrowest first; getPropPictureSize and getPropPreviewSize sort with it.
     */
    private class CameraAscendSizeComparator : Comparator<Camera.Size> {
        @Override
        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            val lwidth = lhs.width
            val rwidth = rhs.width
            return if (lwidth == rwidth) 0 else if (lwidth > rwidth) 1 else -1
        }
    }

    /**
     * True when width/height is within 0.03 of rate; e.g. 1280x720 gives 1.778, which matches 16/9
     * but not 4/3 (1.333).
     */
    fun equalRate(s: Camera.Size, rate: Float): Boolean {
        val r = s.width.toFloat() / s.height.toFloat()
        return if (Math.abs(r - rate) <= 0.03) true else false
    }

    /** 计算最佳浏览尺寸 */
    fun findBestPreviewResolution(mCamera: Camera): Camera.Size {
        // The camera's current preview size is the fallback, returned when no supported list
        // exists or every candidate is filtered out.
        val cameraParameters = mCamera.getParameters()
        var defaultSize = cameraParameters.getPreviewSize()
        val previewSizes = cameraParameters.getSupportedPreviewSizes()
        if (previewSizes == null) {
            return defaultSize
        }

        // 按照分辨率从
        // 高到低排序
        val resolutionList: MutableList<Camera.Size> = ArrayList(previewSizes)
        // Sorts a copy by pixel count, largest first, so the first size that survives the filters
        // below is the largest acceptable one.
        Collections.sort(resolutionList) { a, b ->
            val aPixels = a.height * a.width
            val bPixels = b.height * b.width
            if (bPixels < aPixels) {
                return@sort -1
            }
            if (bPixels > aPixels) {
                return@sort 1
            }
            0
        }
        for (ss in resolutionList) {
            ss.width
        }

        // Target ratio of screen width over screen height, compared with each candidate's ratio
        // after the sides are swapped.
        var aspectTolerance: Double =
            SystemUtils.screenWidth.toDouble() / SystemUtils.screenHeight.toDouble()
        val it = resolutionList.iterator()
        while (it.hasNext()) {
            var tmp: Camera.Size = it.next()
            val haveWidth = tmp.width
            val haveHeight = tmp.height
            // Removing through the iterator keeps the traversal valid while the list is filtered
            // in place.
            if (haveWidth * haveHeight < MIN_PREVIEW_PIXELS) {
                it.remove()
                continue
            }
            // The shorter camera side is mapped to screen width and the longer to screen height,
            // so 1920x1080 is treated as 1080 wide by 1920 tall.
            val isTmpWidthInScreenWidth = haveWidth > haveHeight
            val widthInScreenWidth = if (isTmpWidthInScreenWidth) haveHeight else haveWidth
            val heightInScreenHeight = if (isTmpWidthInScreenWidth) haveWidth else haveHeight

            // 对于相机而言，宽高是相反的
            val aspectRatio = widthInScreenWidth.toDouble() / heightInScreenHeight.toDouble()
            val distortion = Math.abs(aspectRatio - aspectTolerance)
            // 找到了符合当前分辨率的宽高一致的
            if (widthInScreenWidth == SystemUtils.screenWidth && heightInScreenHeight == SystemUtils.screenHeight) {
                return tmp
            } else if (distortion > MAX_ASPECT_DISTORTION) {
                it.remove()
            }
        }
        // Otherwise the largest size within the distortion limit wins.
        if (!resolutionList.isEmpty()) {
            defaultSize = resolutionList[0]
        }
        return defaultSize
    }

    /**
     * 获取合适的图片尺寸，若没有所需的最小宽度，以最小的那个尺寸
     */
    fun getPropPictureSize(list: List<Camera.Size>, minWidth: Int, minHeight: Int = 0): Camera.Size {

        // Sorts the caller's list in place by ascending width, so it must be mutable and the
        // caller sees the new order.
        Collections.sort(list, ascendSizeComparator)
        val newList = ArrayList<Camera.Size>()
        // Keeps sizes at least minWidth wide, still narrowest first.
        for (size in list) {
            if (size.width >= minWidth) {
                newList += size
            }
        }
        val distortionList = ArrayList<Pair<Double, Camera.Size>>()
        val result: Camera.Size
        when {
            // With no size wide enough, the narrowest size is returned; an empty input list throws
            // IndexOutOfBoundsException here.
            newList.isEmpty() -> {
                result = list[0]
            }
            // With a target height, picks the wide-enough size whose width/height is nearest
            // minWidth/minHeight; e.g. target 1280x720 (1.778) prefers 1920x1080 (1.778) over
            // 1600x1200 (1.333).
            minHeight != 0 -> {
                val aspectRatio = minWidth.toDouble() / minHeight.toDouble()
                for (size in newList) {
                    //对于相机而言，宽高是相反的
                    val subAspectRatio = size.width.toDouble() / size.height.toDouble()
                    val distortion = abs(subAspectRatio - aspectRatio)
                    distortionList += Pair(distortion, size)
                }
                if (distortionList.size > 1) {
                    // sortBy is stable, so sizes with equal distortion keep ascending width order
                    // and the narrowest of them wins.
                    distortionList.sortBy { it.first }
                }
                result = distortionList[0].second
            }
            else -> {
                // Without a height, the narrowest size that meets minWidth is returned.
                result = newList[0]
            }
        }
        return result
    }

    /**
     * 获取合适的预览尺寸，若没有所需的最小宽度，以最小的那个尺寸
     */
    fun getPropPreviewSize(list: List<Camera.Size>, minWidth: Int): Camera.Size {
        // Sorts the caller's list in place by ascending width, then counts sizes until the first
        // one at least minWidth wide.
        Collections.sort(list, ascendSizeComparator)
        var index = 0
        for (size in list) {
            if (size.width >= minWidth) {
                break
            }
            index++
        }
        // If none is wide enough, index equals list.size and is reset to 0, the narrowest size;
        // e.g. widths [640, 1280] with minWidth 1920 return 640. An empty list throws.
        index = if (index == list.size) 0 else index
        return list[index]
    }

    /**
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    fun rotaingImageView(id: Int, angle: Int, bitmap: Bitmap): Bitmap {
        // The rotation is applied first. When id equals CAMERA_FACING_FRONT, a horizontal mirror
        // by scale(-1, 1) follows.
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat());
        if (id == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1F, 1F);
        }
        // Filtering is on, so rotated pixels are interpolated; width and height swap for 90 or 270
        // degrees.
        val resizedBitmap: Bitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
        return resizedBitmap
    }

    /**
     * 修改相机方向
     * @param id
     * @param bitmap
     * @return Bitmap
     */
    fun setTakePicktrueOrientation(id: Int, bitmap: Bitmap): Bitmap {
        // Reads the mounting orientation of camera id and passes it as the angle, with id also
        // deciding the mirror.
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(id, info)
        return rotaingImageView(id, info.orientation, bitmap)
    }

    fun getRotate(activity: Activity, cameraId: Int, camera: Camera): Int {
        val info = android.hardware.Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        // Display rotation constants map to 0, 90, 180 or 270 degrees; any other value leaves 0.
        val rotation = activity.windowManager.defaultDisplay
            .rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        var result: Int
        // Front camera: same steps as setCameraDisplayOrientation plus 180; e.g. orientation 270,
        // degrees 0 gives 270, then (360-270)%360+180 = 270. Back camera: orientation 90, degrees
        // 90 gives 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360 + 180
        } else {
            result = (info.orientation - degrees + 360) % 360
        }
        return result

    }

    /** 拍照的旋转 */
    fun setCameraDisplayOrientation(
        activity: Activity,
        cameraId: Int, camera: Camera
    ) {
        // Same degree mapping as getRotate; the result goes to setDisplayOrientation so the
        // preview follows the screen rotation.
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = activity.windowManager.defaultDisplay
            .rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        var result: Int
        // e.g. front camera with orientation 270 and display 90: (270+90)%360 = 0, then
        // (360-0)%360 = 0. A back camera with orientation 90 and display 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360 // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(result)
    }

    /**
     * 获取聚焦区域
     * @param x
     * @param y
     * @return List<Area>
     */
    fun getShowPoint(x: Int, y: Int): List<Camera.Area> {
        val showPoint: MutableList<Camera.Area> = ArrayList()
        // Maps the tap into the camera's -1000..1000 area space with axes swapped: screen y sets
        // the horizontal range and negated screen x the vertical one. E.g. on a 1080x1920 screen,
        // tap (540, 480) gives tempX 0 and tempY -500.
        var tempX = -x * 2000 / SystemUtils.screenWidth + 1000
        var tempY = y * 2000 / SystemUtils.screenHeight - 1000
        // 矩形的左右边界取自屏幕 y，上下边界取自屏幕 x
        var left: Int = if (tempY < -900) -1000 else tempY - 100
        var top: Int = if (tempX < -900) -1000 else tempX - 100
        var right: Int = if (tempY > 900) 1000 else tempY + 100
        var bottom: Int = if (tempX > 900) 1000 else tempX + 100
        val area1 = Camera
            .Area(Rect(left, top, right, bottom), 800)
        showPoint.add(area1)
        return showPoint
    }

    /**
     * 闪光灯不是开启状态时切换为常亮
     * @param mCamera
     */
    fun turnLightOn(mCamera: Camera?) {
        // Returns quietly when there is no camera, no parameters, or a null flash-mode list.
        if (mCamera == null) {
            return
        }
        val parameters = mCamera.getParameters() ?: return
        val flashModes = parameters.getSupportedFlashModes() ?: return
        // Check if camera flash exists
        val flashMode = parameters.getFlashMode()

        // Check if flash mode is already on
        if (Camera.Parameters.FLASH_MODE_ON != flashMode) {
            // Turn on the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                // Sets torch for continuous light, not FLASH_MODE_ON. The check above only skips
                // the FLASH_MODE_ON state, so a camera without torch support is left unchanged.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
                // getParameters hands back a copy, so the change takes effect only when written
                // back here.
                mCamera.setParameters(parameters)
            }
        }
    }

    /**
     * 闪光灯不是关闭状态时切换为关闭
     * @param mCamera
     */
    fun turnLightOff(mCamera: Camera?) {
        if (mCamera == null) {
            return
        }
        val parameters = mCamera.getParameters() ?: return
        val flashModes = parameters.getSupportedFlashModes()
        val flashMode = parameters.getFlashMode()
        // A null mode list means no flash control, so nothing is changed.
        if (flashModes == null) {
            return
        }
        // Check if camera flash exists
        // Check if flash mode is already off
        if (Camera.Parameters.FLASH_MODE_OFF != flashMode) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                // Writes only when the mode is not already off and off is supported.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                mCamera.setParameters(parameters)
            }
        }
    }

    /**
     * 闪光灯不是自动状态时切换为自动
     * @param mCamera
     */
    fun turnLightAuto(mCamera: Camera?) {
        // 是否含有相机
        if (mCamera == null) {
            return
        }
        // 获得相机参数
        val parameters = mCamera.getParameters() ?: return
        val flashModes = parameters.getSupportedFlashModes() ?: return
        // Check if camera flash exists
        // Check if flash mode is already auto
        if (Camera.Parameters.FLASH_MODE_AUTO != parameters.getFlashMode()) {
            // Set the flash to auto
            if (flashModes
                    .contains(Camera.Parameters.FLASH_MODE_AUTO)
            ) {
                // Written only when the mode is not already auto and auto is supported.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO)
                mCamera.setParameters(parameters)
            }
        }
    }

    /**
     * 选择闪光灯模式
     * @param mCamera
     * @param flashMode
     */
    fun turnLight(mCamera: Camera?, flashMode: String) {
        // 是否含有相机
        if (mCamera == null || mCamera.parameters == null || mCamera
                .parameters
                .supportedFlashModes == null
        ) {
            // Each `parameters` access calls getParameters again, so the null checks, the copy
            // edited below and the mode list are separate reads.
            return
        }
        // 获得相机参数
        val parameters = mCamera.parameters
        val flashModes = mCamera.parameters
            .supportedFlashModes
        // Only off, on and auto are applied, each only when supported; torch or any other string
        // leaves the camera unchanged.
        if (Camera.Parameters.FLASH_MODE_OFF == flashMode && flashModes
                .contains(Camera.Parameters.FLASH_MODE_OFF)
        ) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            // Assigning the property calls setParameters with the edited copy.
            mCamera.parameters = parameters
        } else if (Camera.Parameters.FLASH_MODE_ON == flashMode && flashModes
                .contains(Camera.Parameters.FLASH_MODE_ON)
        ) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON)
            mCamera.parameters = parameters
        } else if (Camera.Parameters.FLASH_MODE_AUTO == flashMode && flashModes
                .contains(Camera.Parameters.FLASH_MODE_AUTO)
        ) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO)
            mCamera.parameters = parameters
        }
    }

    /**
     * 检测双指触摸的距离
     * @param event
     * @return Float
     */
    fun spacing(event: MotionEvent?): Float {
        // A null event gives 0. Otherwise the event must hold at least two pointers, since indices
        // 0 and 1 are read.
        if (event == null) {
            return 0f
        }
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        // Straight-line distance between the first two pointers; e.g. points (0,0) and (30,40)
        // give 50.
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * 打印支持的对焦模式
     * @param params
     */
    fun printSupportFocusMode(params: Camera.Parameters) {
        val focusModes = params.getSupportedFocusModes()
        for (str in focusModes) {
        }
    }

    /**
     * 打印支持的预览大小
     * @param params
     */
    fun printSupportPreviewSize(params: Camera.Parameters) {
        val previewSizes = params.getSupportedPreviewSizes()
        var i = 0
        val len = previewSizes.size
        while (i < len) {
            val size = previewSizes[i]
            i++
        }
    }

    /**
     * 打印支持的图片大小
     * @param params
     */
    fun printSupportPictureSize(params: Camera.Parameters) {
        val pictureSizes = params.getSupportedPictureSizes()
        var i = 0
        val len = pictureSizes.size
        while (i < len) {
            val size = pictureSizes[i]
            i++
        }
    }
}
