/*
 * Binds one list row that shows a horizontally scrolling strip of tool shortcuts, used for
 * ExpandBean items named "item_common_tool". showType picks the strip: 1 shows the food tools, any
 * other value shows the weight tools. convert wires each shortcut to record an event through
 * ThirdSdkUtil and open a web page or screen built with the master user's id; the two camera
 * shortcuts first check or request the camera permission. After layout, calcEveryItemWidth spaces
 * the entries and stores two widths that the scroll listener and inertialCheckRunnable share with
 * curScrollX to move an arrow hint and snap the strip to one of two positions. The sport
 * heart-rate entry's visibility and tap target are set through the onSportHeartState callback of
 * ExpandSportHeartView.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.ScanBarCodeActivity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandSportHeartPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandSportHeartView
import com.yolanda.health.qingniuplus.measure.ui.activity.FoodietActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.SportHeartDescActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * desc   : 常用工具栏
 */
class ExpandCommonToolWidget(private val mContext: Context, val showType: Int) :
    ItemViewDelegate<ExpandBean>, ExpandSportHeartView {

    /**
     * The horizontal strip. It is assigned only on API 23 and above, so inertialCheckRunnable
     * returns early while it is null.
     */
    private var mItemCommonHsv: HorizontalScrollView? = null
    private var mScrollTipIv: ImageView? = null
    /**
     * Width of the diet-advice entry plus its share of spacing, set in calcEveryItemWidth. It
     * stays 0 until that runs, which turns off arrow movement in the scroll listener.
     */
    private var foodietAdviceLlWidth: Int = 0
    /**
     * Added to foodietAdviceLlWidth to give the scroll offset the strip snaps to when the user
     * swipes past the first half-entry.
     */
    private var drinkWaterAdviceLlWidth: Int = 0

    /**
     * Reassigned on every convert, so onSportHeartState acts on the row bound most recently.
     */
    private var mSportHeartRateLl: LinearLayout? = null
    /**
     * Bound to the main looper so the delayed snap check touches views on the UI thread.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Gives the presenter the context this delegate was built with.
     */
    override fun getMContext(): Context {
        return mContext
    }

    override fun onShowSportHeartView(sportType: String, colorSpan: SpannableStringBuilder?) {}

    /**
     * Hides the heart-rate entry only when there is no record and no heart-rate scale; either
     * condition alone keeps it visible.
     */
    override fun onSportHeartState(list: List<SportHeartBean>) {
        if (list.isEmpty() && !mSportHeartRatePresenter.hasHeartRateScale()) {
            mSportHeartRateLl?.visibility = View.GONE
        } else {
            mSportHeartRateLl?.visibility = View.VISIBLE
        }
        // The tap target depends on the list: with no record it opens the description screen,
        // otherwise the heart-rate web page for the master user.
        if (list.isEmpty()) {
            mSportHeartRateLl?.setOnClickListener {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_toolbob_sport_heart_rate")
                mContext.startActivity(SportHeartDescActivity.getCallIntent(mContext))
            }
        } else mSportHeartRateLl?.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_toolbob_sport_heart_rate")
            val doUrl =
                "/sport_heart_rate.html?user_id=${UserManager.getMasterUser().userId}"
            mContext.startActivity(Html5Activity.getCallIntent(mContext, doUrl, true))
        }
    }

    /**
     * Created lazily on the first convert, with this delegate as its view.
     */
    private val mSportHeartRatePresenter by lazy {
        ExpandSportHeartPresenterImpl(this)
    }

    companion object {
        const val WEIGHT_MANAGE_ITEM_INDEX = 0
        const val FOOD_MANAGE_ITEM_INDEX = 1
    }

    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        val itemView = holder.itemView

        // The same showType later selects which child row of the strip is counted for the scroll
        // hint, so this choice and that index must agree.
        if (showType == 1) {
            // 称重 + 饮食管理
            itemView.findViewById<LinearLayout>(R.id.weightManageItemsLl).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.foodManageItemsLl).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.weightManageItemsLl).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.foodManageItemsLl).visibility = View.GONE
        }

        //饮食建议
        itemView.findViewById<LinearLayout>(R.id.foodietAdviceLl).setOnClickListener(View.OnClickListener {
            // The event key here is the same as the drink-water entry's, so the two taps are
            // recorded alike.
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "advice_firstpage_click")

            // The user id is read when tapped, not when bound, so the page opens for whoever is
            // master user then.
            val doUrl =
                "/diet_sport_suggest.html?user_id=${UserManager.getMasterUser().userId}"
            mContext.startActivity(Html5Activity.getCallIntent(mContext, doUrl, true))
        })

        //饮水管理
        itemView.findViewById<LinearLayout>(R.id.drinkWaterManageLl).setOnClickListener(View.OnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "advice_firstpage_click")

            val doUrl =
                "/drink_water_management.html?user_id=${UserManager.getMasterUser().userId}"
            // Uses the two-argument call, unlike the diet-advice and weight-prediction entries,
            // which pass true.
            mContext.startActivity(Html5Activity.getCallIntent(mContext, doUrl))
        })

        //运动心率
        mSportHeartRateLl =
            itemView.findViewById(R.id.commonSportHeartLl)
        // mSportHeartRateLl is assigned just before this call, so a callback to onSportHeartState
        // made during the call finds the new row's view.
        mSportHeartRatePresenter.convertExpandReportData()

        //体重对比
        itemView.findViewById<LinearLayout>(R.id.commonDataCompareLl).setOnClickListener(
            View.OnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_toolbob_data_compare")

            val doUrl =
                "/data_compare_select.html?user_id=${UserManager.getMasterUser().userId}"
            mContext.startActivity(Html5Activity.getCallIntent(mContext, doUrl))
        })
        // 体重预测跳转
        itemView.findViewById<LinearLayout>(R.id.commonWeightPredictLl).setOnClickListener(
            View.OnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_toolbob_preview_weight")

            val doUrl =
                "/weight_prediction_before.html?user_id=${UserManager.getMasterUser().userId}"
            mContext.startActivity(Html5Activity.getCallIntent(mContext, doUrl, true))
        })

        //身高预测
        itemView.findViewById<LinearLayout>(R.id.commonHeightPredictLl).setOnClickListener(
            View.OnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_toolbob_preview_height")

            // The only weight tool whose URL carries no user id.
            val doUrl = "/baby_height_prediction.html"
            mContext.startActivity(
                Html5Activity.getCallIntent(
                    mContext,
                    doUrl
                )
            )
        })

        //营养热量
        itemView.findViewById<LinearLayout>(R.id.calorieSearchLl).setOnClickListener(View.OnClickListener {
            // Records no event, unlike the other shortcuts, and passes false explicitly.
            val doUrl =
                "/food_search.html?pageType=calorieQuery"
            mContext.startActivity(Html5Activity.getCallIntent(mContext, doUrl, false))
        })

        //厨房秤
        itemView.findViewById<LinearLayout>(R.id.kitchenScaleMeasureLl).setOnClickListener(View.OnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_diet_kitchen_scale_weighing")
            mContext.startActivity(FoodietActivity.getCallIntent(mContext, false))
        })

        //拍照识菜
        itemView.findViewById<LinearLayout>(R.id.takePhotoLl).setOnClickListener(View.OnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_diet_take_photo_know_dishes")
            // If the camera permission is already held, the stream emits true at once; otherwise
            // it emits whatever PermissionTools.requestPermissions reports.
            val observable: Observable<Boolean> =
                if (PermissionTools.isGranted(mContext as Activity, "android.permission.CAMERA")) {
                    Observable.just(true)
                } else {
                    PermissionTools.requestPermissions(
                        mContext,
                        "android.permission.CAMERA"
                    ).doOnNext { granted ->
                        Observable.just(
                            granted
                        )
                    }
                }
            // The Disposable is not kept and errors are ignored; a denial simply does nothing.
            observable.subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(isGranted: Boolean) {
                    if (isGranted) {
                        mContext.startActivity(
                            Html5CameraActivity.getCallIntent(
                                mContext,
                                "/food_discern.html?type=food",
                                "food_takePhoto",
                                true
                            )
                        )
                        // Passing 0 and 0 turns off the transition animation into the camera page.
                        if (mContext is Activity) {
                            mContext.overridePendingTransition(0, 0)
                        }
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        })

        //扫码识别
        itemView.findViewById<LinearLayout>(R.id.scanBarcodeLl).setOnClickListener(
            View.OnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_diet_identify_nutrient")
            val observable: Observable<Boolean> =
                if (PermissionTools.isGranted(mContext as Activity, "android.permission.CAMERA")) {
                    Observable.just(true)
                } else {
                    PermissionTools.requestPermissions(
                        mContext,
                        "android.permission.CAMERA"
                    ).doOnNext { granted ->
                        Observable.just(
                            granted
                        )
                    }
                }
            observable.subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(isGranted: Boolean) {
                    if (isGranted) {
                        //判断营养功能是否第一次进入，显示引导页
                        val mainUserId = UserManager.getMasterUser().mainUserId
                        // FOOD_NUTRITION_SHOW defaults to 0 per main user. On the first granted
                        // tap the guide page opens instead of the scanner; later taps go to the
                        // scanner.
                        if (SystemConfigRepositoryImpl.getIntValue(
                                "FOOD_NUTRITION_SHOW",
                                0,
                                mainUserId
                            ) == 0
                        ) {
                            // The flag is saved before navigating, so the guide shows only once
                            // per main user id even if the page is left at once.
                            SystemConfigRepositoryImpl.saveValue(
                                "FOOD_NUTRITION_SHOW",
                                1,
                                mainUserId,
                                uploadable = 1
                            )
                            val doUrl =
                                "/food_beginner_guide.html?type=nutrition&user_id=$mainUserId"
                            mContext.startActivity( Html5Activity.getCallIntent(mContext,doUrl,false))
                        }else{
                            mContext.startActivity(ScanBarCodeActivity.getCallIntent(mContext, ScanBarCodeActivity.Companion.NavigateParams(isFromFood = true)))
                        }

                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        })

        // View.setOnScrollChangeListener needs API 23, so the arrow hint, the scroll hint and the
        // snapping are all skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mItemCommonHsv = itemView.findViewById(R.id.itemCommonHsv)
            // A finger down cancels any pending snap so it cannot fight the drag; lifting the
            // finger schedules one 100 ms later so the fling can settle first.
            mItemCommonHsv?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    //手指触碰滚动时，需要移除“惯性检测”
                    if (event!!.action == MotionEvent.ACTION_DOWN) {
                        mHandler.removeCallbacks(inertialCheckRunnable)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        //手指抬起时，需要延迟100毫秒，而后进行“惯性检测”
                        mHandler.postDelayed(inertialCheckRunnable, 100L)
                    }
                    // Returning false leaves the event to the HorizontalScrollView, so normal
                    // scrolling still works.
                    return false
                }
            })
            mScrollTipIv = itemView.findViewById(R.id.scrollTipIv)

            // 子项超过4个时显示滑动提示
            val count = (mItemCommonHsv
                ?.getChildAt(0) as LinearLayout).
                    getChildAt(showType)
                    as LinearLayout
            // Counts every child of row showType inside the strip's content, hidden ones included.
            val childCount=count.childCount
            for (i in 0 until  childCount){
                val child=(mItemCommonHsv
                    ?.getChildAt(0) as LinearLayout).
                getChildAt(showType)
                        as LinearLayout

                child.getChildAt(i).visibility
            }
            // With more than four entries the strip is wider than the row, so the scroll hint
            // frame is shown.
            if (childCount > 4) {
                itemView.findViewById<FrameLayout>(R.id.scrollTipFl)?.visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<FrameLayout>(R.id.scrollTipFl)?.visibility =
                    View.GONE
            }


            // Stores the offset for inertialCheckRunnable and slides the arrow in step with the
            // strip.
            mItemCommonHsv?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(
                    v: View?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    //横向移动的过程中，移动箭头
                    curScrollX = scrollX
                    // A zero width means layout has not run yet; skipping avoids dividing by it.
                    // Example: foodietAdviceLlWidth 218 and a 218 px scroll move the arrow by
                    // dp2px(9); a 109 px scroll moves it half that.
                    if (foodietAdviceLlWidth > 0) {
                        //计算移动了多少距离
                        val moveDistance =
                            (scrollX - oldScrollX) * 1.0f / foodietAdviceLlWidth * QNSizeUtils.dp2px(
                                9f
                            )
                        // Moving the arrow is posted, so it happens after the current scroll
                        // callback returns.
                        if (mScrollTipIv != null) {
                            mScrollTipIv!!.post(Runnable {
                                //动态设置X坐标
                                mScrollTipIv?.let { scrollTipIv ->
                                    scrollTipIv.setX(scrollTipIv.getX() + moveDistance)
                                    // Clamps the arrow between 0 and its own width, the same two
                                    // positions the snap runnable uses.
                                    if (scrollTipIv.getX() < 0) {
                                        scrollTipIv.setX(0f)
                                    } else if (scrollTipIv.getX() > scrollTipIv.getWidth()) {
                                        scrollTipIv.setX(scrollTipIv.getWidth().toFloat())
                                    }
                                    itemView.invalidate()
                                }
                            })
                        }
                    }
                }
            })
        }


        // Posted so item widths are measured after layout; in the first convert they would still
        // be 0.
        itemView.post { calcEveryItemWidth(itemView) }
    }

    /**
     * Shares the row width left over after the fixed-width entries as start margins in fixed
     * proportions, and for the weight row stores the widths used for snapping.
     */
    private fun calcEveryItemWidth(itemView: View) {
        val foodietAdviceLl = itemView.findViewById<LinearLayout>(R.id.foodietAdviceLl)
        val drinkWaterManageLl = itemView.findViewById<LinearLayout>(R.id.drinkWaterManageLl)
        val commonSportHeartLl = itemView.findViewById<LinearLayout>(R.id.commonSportHeartLl)
        val commonDataCompareLl = itemView.findViewById<LinearLayout>(R.id.commonDataCompareLl)
        val commonWeightPredictLl = itemView.findViewById<LinearLayout>(R.id.commonWeightPredictLl)
        val commonHeightPredictLl = itemView.findViewById<LinearLayout>(R.id.commonHeightPredictLl)
        val calorieSearchLl = itemView.findViewById<LinearLayout>(R.id.calorieSearchLl)
        val kitchenScaleMeasureLl = itemView.findViewById<LinearLayout>(R.id.kitchenScaleMeasureLl)
        val takePhotoLl = itemView.findViewById<LinearLayout>(R.id.takePhotoLl)
        val scanBarcodeLl = itemView.findViewById<LinearLayout>(R.id.scanBarcodeLl)
        if (showType == 1) {
            // 称重 + 饮食管理
            val restSpace = itemView.width - calorieSearchLl.width - kitchenScaleMeasureLl.width - takePhotoLl.width - scanBarcodeLl.width
            // Margins use 18 + 36×3 = 126 of the 144 units. Example: a 1080 px row with four 180
            // px entries leaves 360, unitSpace 2.5, so the first margin is 45 and the others 90.
            val unitSpace = 1f * restSpace / 144f
            var itemMargin = (unitSpace * 18).toInt()
            var layoutParams = calorieSearchLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = itemMargin
            calorieSearchLl.layoutParams = layoutParams

            itemMargin = (unitSpace * 36).toInt()
            layoutParams = kitchenScaleMeasureLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = itemMargin
            kitchenScaleMeasureLl.layoutParams = layoutParams

            layoutParams = takePhotoLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = itemMargin
            takePhotoLl.layoutParams = layoutParams

            layoutParams = scanBarcodeLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = itemMargin
            scanBarcodeLl.layoutParams = layoutParams
        } else {
            // Subtracts the diet, drink-water and twice the data-compare width. Example: 1080 px
            // with 200 px entries leaves 280, so unitSpace ≈ 2.295.
            val restSpace = itemView.width - foodietAdviceLl.width - drinkWaterManageLl.width - commonDataCompareLl.width * 2
            val unitSpace = 1f * restSpace / 122f

            var spaceMargin = (unitSpace * 8).toInt()
            // With the numbers above, 200 + 18.36 gives 218 and 200 + 96.39 gives 296, so the
            // right snap target is 514.
            foodietAdviceLlWidth = (foodietAdviceLl.width + unitSpace * 8).toInt()
            drinkWaterAdviceLlWidth = (drinkWaterManageLl.width + unitSpace * 42).toInt()

            var layoutParams = foodietAdviceLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = spaceMargin
            foodietAdviceLl.layoutParams = layoutParams

            layoutParams = drinkWaterManageLl.layoutParams as LinearLayout.LayoutParams
            // Margins are 8, 22 and then 40 units each, so later entries fall past the visible
            // width and need scrolling.
            layoutParams.marginStart = (unitSpace * 22).toInt()
            drinkWaterManageLl.layoutParams = layoutParams

            layoutParams = commonSportHeartLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = (unitSpace * 40).toInt()
            commonSportHeartLl.layoutParams = layoutParams

            layoutParams = commonDataCompareLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = (unitSpace * 40).toInt()
            commonDataCompareLl.layoutParams = layoutParams

            layoutParams = commonWeightPredictLl.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = (unitSpace * 40).toInt()
            commonWeightPredictLl.layoutParams = layoutParams

            // The end margin is 40 units when the heart-rate entry is visible and 22 when it is
            // not, read at the moment this runs.
            if (commonSportHeartLl.visibility == View.VISIBLE){
                layoutParams = commonHeightPredictLl.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginStart = (unitSpace * 40).toInt()
                layoutParams.marginEnd = (unitSpace * 40).toInt()
                commonHeightPredictLl.layoutParams = layoutParams
            }else{
                layoutParams = commonHeightPredictLl.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginStart = (unitSpace * 40).toInt()
                layoutParams.marginEnd = (unitSpace * 22).toInt()
                commonHeightPredictLl.layoutParams = layoutParams
            }
        }
    }

    /**
     * Written by the scroll listener and read by inertialCheckRunnable.
     */
    @Volatile
    private var curScrollX = 0 //记录当前所到的位置
    /**
     * Snaps the strip to one of two stops after a drag, then parks the arrow at the matching end.
     */
    private val inertialCheckRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mItemCommonHsv == null) {
                return
            }
            // With foodietAdviceLlWidth 218, any offset above 109 snaps to 218 + 296 = 514; 109 or
            // less snaps back to 0.
            if (curScrollX > foodietAdviceLlWidth / 2) {
                mItemCommonHsv!!.smoothScrollTo(
                    foodietAdviceLlWidth + drinkWaterAdviceLlWidth,
                    0
                )
                if (mScrollTipIv != null) {
                    // Delayed 50 ms so the arrow jump follows the start of the smooth scroll.
                    mScrollTipIv!!.postDelayed(Runnable {
                        mScrollTipIv?.let { scrollTipIv ->
                            scrollTipIv.setX(scrollTipIv.getWidth().toFloat())
                            scrollTipIv.invalidate()
                        }
                    }, 50)
                }
            } else {
                mItemCommonHsv!!.smoothScrollTo(0, 0)
                if (mScrollTipIv != null) {
                    mScrollTipIv!!.postDelayed(Runnable {
                        mScrollTipIv?.let { scrollTipIv ->
                            scrollTipIv.setX(0f)
                            scrollTipIv.invalidate()
                        }
                    }, 50)
                }
            }
        }
    }

    /**
     * The layout inflated for every row this delegate handles.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_common_tool
    }

    /**
     * Claims an item only when its itemName equals "item_common_tool"; position is not used.
     */
    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        return item.itemName == "item_common_tool"
    }
}
