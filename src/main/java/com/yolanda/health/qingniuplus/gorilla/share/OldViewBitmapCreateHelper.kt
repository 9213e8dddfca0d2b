/*
 * Builds a shareable report image as a bitmap, in one of two ways chosen by paramsBean.isNative.
 * The H5 path stacks an optional inflated header, an image decoded from a file and an optional
 * inflated footer in a vertical LinearLayout, summing their pixel heights to size the bitmap. The
 * native path renders a RecyclerView whose adapter is filled by the presenter through resetData,
 * which filters the report rows and wraps them with share head and foot items. Each path returns a
 * first bitmap at once and may later hand a re-rendered bitmap to the callback, after the avatar
 * loads or after one second.
 */
package com.yolanda.health.qingniuplus.gorilla.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.adapter.UserReportAdapter
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.mvp.presenter.ReportPresenterImpl
import com.yolanda.health.qingniuplus.report.mvp.view.ReportView
import com.yolanda.health.qingniuplus.report.util.BitmapHandleUtils
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the ReportView for its own presenter, so report rows produced by that presenter arrive
 * in resetData and end up in mAdapter.
 */
class OldViewBitmapCreateHelper(val context: Activity, private val paramsBean: ShareParamsBean) : ReportView {

    /**
     * Shared by getNativeShareBitmap, which renders it, and resetData, which fills it; click
     * handling is switched off because the list is only drawn to a bitmap.
     */
    private val mAdapter: UserReportAdapter by lazy {
        UserReportAdapter(context).also {
            it.mIsClick = false
        }
    }

    /**
     * Passes this helper as the view, so the presenter's data callbacks land in resetData of this
     * same instance.
     */
    private val userReportPresenter: ReportPresenterImpl by lazy {
        ReportPresenterImpl(this@OldViewBitmapCreateHelper)
    }

    /**
     * 生成H5 Bitmap
     */
    private fun createH5ShareBitmap(callback: ((Bitmap) -> Unit)?): Bitmap {
        // Running total in pixels of every fixed-height part added below; it becomes the bitmap
        // height, since the LinearLayout is never attached to a window to measure itself.
        var shareViewHeight = 0
        val shareView = LinearLayout(context)
        shareView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        shareView.orientation = LinearLayout.VERTICAL
        shareView.gravity = Gravity.CENTER_HORIZONTAL
        // addType "head_foot" turns on both flags; any value other than the three checked leaves
        // only the middle image.
        val isNeedTitle = paramsBean.addType == "head" || paramsBean.addType == "head_foot"
        val isNeedBottom = paramsBean.addType == "foot" || paramsBean.addType == "head_foot"

        //头部
        if (isNeedTitle) {
            // Resources in this list get the 115dp long header and the MB color default; all
            // others get the 110dp header with color2.
            val isLong = arrayOf("1", "4", "10", "11", "15", "22").contains(paramsBean.resource)
            val shareHead = if (isLong) {
                shareViewHeight += QNSizeUtils.dp2px(115f)
                LayoutInflater.from(context)
                    .inflate(R.layout.share_report_head_long, null, false).apply {
                        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(115f))
                    }
            } else {
                shareViewHeight += QNSizeUtils.dp2px(110f)
                LayoutInflater.from(context)
                    .inflate(R.layout.share_report_head_old, null, false).apply {
                        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(110f))
                    }
            }
            //设置背景颜色
            shareHead.setBackgroundColor(if (TextUtils.isEmpty(paramsBean.gradient1)) ContextCompat.getColor(context, if (isLong) R.color.MB else R.color.color2) else Color.parseColor(paramsBean.gradient1))

            if (!TextUtils.isEmpty(paramsBean.title)) {
                shareHead.findViewById<TextView>(R.id.report_head_name_tv).text = paramsBean.title
            }

            // Resource 15 and the short header prefer the preformatted date string and fall back
            // to the timestamp; the other long-header resources always format the timestamp. The
            // timestamp is treated as seconds and multiplied by 1000 for Date.
            var dateStr =
                if (isLong) {
                    if (paramsBean.resource == "15") {
                        if (!TextUtils.isEmpty(paramsBean.date)) {
                            paramsBean.date
                        } else {
                            DateUtils.dateToString(Date(paramsBean.timestamp * 1000), "M月d日 HH:mm")
                        }
                    } else {
                        SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(Date(paramsBean.timestamp * 1000))
                    }
                } else {
                    if (!TextUtils.isEmpty(paramsBean.date)) {
                        paramsBean.date
                    } else {
                        DateUtils.dateToString(Date(paramsBean.timestamp * 1000), "M月d日 HH:mm")
                    }
                }
            //去掉末尾为零的时间部分
            dateStr?.apply {
                // Strips a zero time from the end: a string ending in "00:00:00" loses 8
                // characters and one ending in "00:00" loses 5, so an "M月d日 HH:mm" value at
                // midnight keeps only its date part and the space before it.
                dateStr = when {
                    endsWith("00:00:00") ->
                        dateStr?.substring(0, length - 8)
                    endsWith("00:00") ->
                        dateStr?.substring(0, length - 5)
                    else ->
                        dateStr
                }
                if (isLong) {
                    shareHead.findViewById<TextView>(R.id.reportDateTv).text = dateStr
                } else {
                    shareHead.findViewById<TextView>(R.id.report_time_tv).text = dateStr
                }
            }
            shareView.addView(shareHead)
        }
        //中间图片
        val shareImageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundColor(if (TextUtils.isEmpty(paramsBean.background)) ContextCompat.getColor(context, R.color.MB) else Color.parseColor(paramsBean.background))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        if (!TextUtils.isEmpty(paramsBean.filePath)) {
            // If decoding fails or yields an empty bitmap, the layout params keep WRAP_CONTENT and
            // nothing is added to shareViewHeight, so the image gets no space in the final bitmap.
            val bitmap = BitmapFactory.decodeFile(paramsBean.filePath)
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                SystemUtils.init(BaseApplication.getInstance())
                // The image is scaled to screen width and keeps its aspect ratio: a 1080x2160 file
                // on a 1080px wide screen gives ratio 0.5 and height 2160px, which is added to the
                // total.
                val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()

                shareImageView.layoutParams = shareImageView.layoutParams.apply {
                    width = SystemUtils.getScreenWidth()
                    height = (width / ratio).toInt()
                    shareViewHeight += height
                }
            }
            shareImageView.setImageBitmap(bitmap)
        }
        shareView.addView(shareImageView)

        //底部
        if (isNeedBottom) {
            // Resources in this list get the 96dp share_report_foot layout and MB as default
            // color; the rest get the 100dp share_report_foot_old layout with color2.
            val isNeedOldLogo = arrayOf("1", "2", "4", "5", "6", "7", "8", "9", "10", "11", "12", "14", "15", "16", "22").contains(paramsBean.resource)
            val shareBottomView = if (isNeedOldLogo) {
                shareViewHeight += QNSizeUtils.dp2px(96f)
                LayoutInflater.from(context)
                    .inflate(R.layout.share_report_foot, null, false).apply {
                        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(96f))
                    }
            } else {
                shareViewHeight += QNSizeUtils.dp2px(100f)
                LayoutInflater.from(context)
                    .inflate(R.layout.share_report_foot_old, null, false).apply {
                        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(100f))
                    }
            }
            shareBottomView.setBackgroundColor(if (TextUtils.isEmpty(paramsBean.gradient2)) ContextCompat.getColor(context, if (isNeedOldLogo) R.color.MB else R.color.color2) else Color.parseColor(paramsBean.gradient2))
            shareView.addView(shareBottomView)
        }
        // The callback is invoked only from the avatar-load callbacks below, so when no header is
        // added the caller gets only the returned bitmap.
        if (isNeedTitle) {
            // userId "0" means the current user; any other id is resolved through
            // UserManager.initUser.
            if ("0".equals(paramsBean.userId)) {
                var userName =
                    UserManager.curUser.showName() ?: ""
                // Names longer than 3 characters are cut to their first 3 UTF-16 characters plus
                // "…", so a 5-character name shows as 3 characters and the ellipsis.
                if (userName.length > 3) {
                    userName = userName.substring(0, 3) + "…"
                }
                shareView.findViewById<TextView>(R.id.share_name_tv).text = userName

                // mContext comes from getMContext below, i.e. the activity. Once the avatar is
                // loaded the whole layout is rendered again, so the callback bitmap includes the
                // avatar that the returned bitmap may lack.
                UserUtils.showAvatarForCallback(mContext, UserManager.curUser.avatarPair, shareView.findViewById(R.id.share_avatar_iv)) {
                    callback?.invoke(createViewBitmap(shareView, SystemUtils.getScreenWidth(), shareViewHeight))
                }
            } else {
                val user = UserManager.initUser(paramsBean.userId)
                var userName = user.showName() ?: ""
                if (userName.length > 3) {
                    userName = userName.substring(0, 3) + "…"
                }
                shareView.findViewById<TextView>(R.id.share_name_tv).text = userName

                UserUtils.showAvatarForCallback(mContext, user.avatarPair, shareView.findViewById(R.id.share_avatar_iv)) {
                    callback?.invoke(createViewBitmap(shareView, SystemUtils.getScreenWidth(), shareViewHeight))
                }
            }
        }

        // Drawn immediately and returned, before any asynchronous avatar load has finished.
        return createViewBitmap(shareView, SystemUtils.getScreenWidth(), shareViewHeight)
    }

    /**
     * 原生Bitmap
     */
    private fun getNativeShareBitmap(callback: ((Bitmap) -> Unit)?): Bitmap {
        // Width is fixed to the screen width; the height is computed later by BitmapHandleUtils
        // from the adapter contents, because the view is never attached to a window.
        val recyclerView = RecyclerView(context).apply {
            val params = RecyclerView.LayoutParams(SystemUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(QNSizeUtils.dp2px(5f), QNSizeUtils.dp2px(5f), QNSizeUtils.dp2px(5f), QNSizeUtils.dp2px(5f))
            layoutParams = params

            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            background = ContextCompat.getDrawable(context, R.drawable.share_native_rv_bg)
        }

        if (!TextUtils.isEmpty(paramsBean.userId)) {

            // mAdapter.datas is read straight after this call, so the head item only gets a date
            // here if the presenter has already filled the adapter through resetData by then.
            val record = userReportPresenter.initData(paramsBean.userId, paramsBean.timestamp) {}

            //数据类型为9的项设置测量日期
            val filters = mAdapter.datas?.filter {
                it.dataType == ReportConst.VIEW_TYPE_SHARE_HEAD_LONG
            }
            // The date is set only on the first matching head item, and only when a record exists
            // with a categoryType other than 0.
            if (filters?.isNotEmpty() == true && record != null && record.categoryType != 0) {
                filters[0].measureDateStr = DateUtils.dateToString(Date(record.timestamp * 1000), "yyyy-MM-dd")
            }

            mAdapter.mUserId = paramsBean.userId
        }

        val nativeShareBitmap =
            createViewBitmap(recyclerView, SystemUtils.getScreenWidth(), BitmapHandleUtils.getRecycleViewHeight(recyclerView))

        //延迟1秒后重新生成一次并回调
        Handler(Looper.getMainLooper()).postDelayed({
            callback?.invoke(createViewBitmap(recyclerView, SystemUtils.getScreenWidth(), BitmapHandleUtils.getRecycleViewHeight(recyclerView)))
        }, 1000)

        return nativeShareBitmap
    }

    fun createBitmap(callback: ((Bitmap) -> Unit)? = null): Bitmap {
        // Entry point: the returned bitmap is the first render, and the callback, if given, may
        // receive a later one.
        return  if (paramsBean.isNative) {
            getNativeShareBitmap(callback)
        } else {
            createH5ShareBitmap(callback)
        }
    }


    /**
     * Called by the presenter with the full report rows; the adapter is left holding a share head
     * item, the kept rows, and a share foot item in that order.
     */
    override fun resetData(list: ArrayList<MeasureDataWithType>, measuredDataBean: ScaleMeasuredDataBean?) {
        val tempDatas = ArrayList<MeasureDataWithType>()
        // 去掉不分享的项
        for (data in list) {
            // Rows of these types (comparison, interpretation, target-weight distance and several
            // footers, among others) are dropped from the shared image; every other type is kept
            // in its original order.
            when (data.dataType) {
                ReportConst.VIEW_TYPE_FOOT_NO_BODYFAT, ReportConst.VIEW_TYPE_FOOT_MANUAL, ReportConst.VIEW_TYPE_FOOT_PREGNANT, ReportConst.VIEW_TYPE_VAI,
                ReportConst.VIEW_TYPE_MEASURE_DATA_COMPARISON, ReportConst.VIEW_TYPE_ELABORATE_WEIGHT, ReportConst.VIEW_TYPE_REPORT_INTERPRETATION, ReportConst.DISTANCE_TO_TARGET_WEIGHT -> {
                }
                else -> tempDatas.add(data)
            }
        }

        // 增加类型数据
        var shareData = MeasureDataWithType()
        shareData.measureDate = paramsBean.timestamp
        shareData.desc = context.getString(R.string.share_report)
        val data2List = ArrayList<MeasureDataWithType>()
        for (data in tempDatas) {
            if (data.dataType == ReportConst.VIEW_TYPE_CONTENT) {
                data2List.add(data)
            }
        }
        //如果有体脂率数据
        var isHasFat = false
        for (data in data2List) {
            // Only VIEW_TYPE_CONTENT rows are checked; one body fat indicator among them is enough
            // to choose the short head type.
            if (data.content?.type == IndicatorEnum.TYPE_BODYFAT.typeInt) {
                isHasFat = true
            }
        }

        // Choosing VIEW_TYPE_SHARE_HEAD_LONG here is what lets getNativeShareBitmap find the head
        // item and set its measure date.
        shareData.dataType = if (isHasFat) ReportConst.VIEW_TYPE_SHARE_HEAD else ReportConst.VIEW_TYPE_SHARE_HEAD_LONG

        // Inserted at index 0 so the head renders above all report rows.
        tempDatas.add(0, shareData)

        //末尾追加类型为5的项
        shareData = MeasureDataWithType()
        shareData.dataType = ReportConst.VIEW_TYPE_SHARE_FOOT
        tempDatas.add(shareData)
        // Replaces any earlier adapter contents.
        mAdapter.setDatas(tempDatas)
    }

    /**
     * Gives the presenter and the avatar loader the activity passed to the constructor.
     */
    override fun getMContext(): Context = context
}

/**
 * Lays [view] out at [width] x [height] px (at least 1 each) and draws it into a new bitmap.
 */
fun createViewBitmap(view: android.view.View, width: Int, height: Int): Bitmap {
    // Bitmap.createBitmap throws for a width or height of 0 or less, so an empty total such as 0
    // becomes 1 pixel.
    val w = width.coerceAtLeast(1)
    val h = height.coerceAtLeast(1)
    // EXACTLY specs force the view to the given size whatever its own layout params say, so a
    // parent's WRAP_CONTENT children are laid out inside that fixed height.
    view.measure(
        android.view.View.MeasureSpec.makeMeasureSpec(w, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(h, android.view.View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, w, h)
    // ARGB_8888 uses 4 bytes per pixel, so a 1080x2160 view needs about 9.3 MB.
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    view.draw(android.graphics.Canvas(bitmap))
    return bitmap
}
