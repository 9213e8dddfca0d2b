/*
 * Builds the list item for an expandable food panel with three tappable rows: kitchen-scale
 * weighing, photo dish recognition and nutrition scanning. The delegate claims only ExpandBean
 * items whose itemName equals one fixed string, and convert then binds a click listener to each
 * row. Every tap first logs an analytics event through ThirdSdkUtil. The two camera rows check
 * CAMERA permission, emitting true at once when it is already granted and otherwise going through
 * PermissionTools.requestPermissions, and open their activity only on a true result.
 */
package com.yolanda.health.qingniuplus.food.holder

import android.Manifest
import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.ScanBarCodeActivity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.ui.activity.FoodietActivity
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The camera click handlers cast mContext to Activity, so this delegate must be built with an
 * Activity context or those taps throw ClassCastException.
 */
class ExpandWeightAndIdentifyWidget(val mContext: Context) : ItemViewDelegate<ExpandBean> {

    /**
     * Holds the row views from the most recent convert call; each bind overwrites them, and only
     * convert reads them.
     */
    private var rl_food_weight: RelativeLayout? = null
    private var rl_photo_identify: RelativeLayout? = null
    private var rl_nutrition_identify: RelativeLayout? = null

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_weight_and_identify
    }

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        // Exact string match, so an item with any other itemName, including a differently cased
        // one, falls to another delegate.
        return item.itemName == "item_weight_and_identify"
    }

    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        // The views are looked up again on every bind because the holder may be recycled for
        // another position.
        rl_food_weight = holder.getView<RelativeLayout>(R.id.rl_food_weight)
        rl_photo_identify = holder.getView<RelativeLayout>(R.id.rl_photo_identify)
        rl_nutrition_identify = holder.getView<RelativeLayout>(R.id.rl_nutrition_identify)
        // Weighing needs no permission, so it opens FoodietActivity directly after logging.
        rl_food_weight?.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_diet_kitchen_scale_weighing")
            mContext.startActivity(FoodietActivity.getCallIntent(mContext, false))
        }
        rl_photo_identify?.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_diet_take_photo_know_dishes")

            (if (PermissionTools.isGranted(mContext as Activity, Manifest.permission.CAMERA))
                Observable.just(true) else
                PermissionTools.requestPermissions(mContext, Manifest.permission.CAMERA)
                    .doOnNext { Observable.just(it) })
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // The two permission sources are typed as Observable<Any>, so the value
                    // arrives untyped here and is cast back to Boolean before use.
                    override fun onNext(isGranted: Any) {
                        onNext(isGranted as Boolean)
                    }

                    private fun onNext(isGranted: Boolean) {
                        if (isGranted) {
                            // Opens the H5 camera page on the food recognition path with a fixed
                            // event tag.
                            mContext.startActivity(
                                Html5CameraActivity.getCallIntent(
                                    mContext,
                                    "/food_discern.html?type=food",
                                    "food_takePhoto",
                                    true
                                )
                            )
                            if (mContext is Activity) {
                                // Passing zero for both animations launches the camera page with
                                // no transition.
                                mContext.overridePendingTransition(0, 0)
                            }
                        }
                    }

                    // Errors are ignored, so a failed permission request leaves the tap with no
                    // visible effect.
                    override fun onError(e: Throwable) {

                    }
                })
        }
        rl_nutrition_identify?.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_diet_identify_nutrient")
            (if (PermissionTools.isGranted(mContext as Activity, Manifest.permission.CAMERA))
                Observable.just(true) else
                PermissionTools.requestPermissions(mContext, Manifest.permission.CAMERA)
                    .doOnNext { Observable.just(it) })
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(isGranted: Any) {
                        onNext(isGranted as Boolean)
                    }

                    private fun onNext(isGranted: Boolean) {
                        // Opens the barcode scanner marked as started from the food flow; if
                        // permission is refused, nothing happens.
                        if (isGranted) mContext.startActivity(
                            ScanBarCodeActivity.getCallIntent(
                                mContext,
                                ScanBarCodeActivity.Companion.NavigateParams(isFromFood = true)
                            )
                        )
                    }

                    override fun onError(e: Throwable) {

                    }
                })

        }
    }
}
