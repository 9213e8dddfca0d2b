/*
 * Shows a full-width dialog anchored to the bottom of the screen with four meal buttons. A tap on
 * a button maps the clicked view's id to a meal type constant, closes the dialog and passes that
 * type to the presenter. The measurement bean and the optional H5 params given at construction go
 * along with it. The close icon and a tap outside only dismiss the dialog, so the presenter is not
 * called on those paths.
 */
package com.yolanda.health.qingniuplus.measure.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.torravel.health.databinding.DialogFoodietTypeBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.FoodietMeasureBean
import com.yolanda.health.qingniuplus.measure.bean.H5FoodietParams
import com.yolanda.health.qingniuplus.measure.consts.FoodietConst
import com.yolanda.health.qingniuplus.measure.mvp.presenter.FoodietPresenterImpl

/**
 * 饮食选择dialog
 */
class FoodietTypeDialog(context: Context, val foodietMeasureBean : FoodietMeasureBean, val presenter: FoodietPresenterImpl, val h5FoodietParams:H5FoodietParams?) : Dialog(
    context, R.style.pickerDialog), View.OnClickListener {

    /**
     * Assigned in onCreate before any listener is attached, so reading it earlier would throw.
     */
    private lateinit var viewBinding : DialogFoodietTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogFoodietTypeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true) //点击弹框外 dialog消失

        // Copied to a local so the null check can smart-cast. Zeroing the decor padding together
        // with the MATCH_PARENT width lets the dialog span edge to edge.
        val window = window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // The attributes are written back so the window applies the new width and gravity.
            window.attributes = lp
        }

        viewBinding.closeIv.setOnClickListener {
            dismiss()
        }

        viewBinding.breakfastBtn.setOnClickListener(this)
        viewBinding.lunchBtn.setOnClickListener(this)
        viewBinding.dinnerBtn.setOnClickListener(this)
        viewBinding.snackBtn.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        // Starts as breakfast, so an id outside the four buttons still reports breakfast.
        var mealType = FoodietConst.MEAL_TYPE_BREAKFAST
        when (v.id) {
            R.id.breakfast_btn -> mealType = FoodietConst.MEAL_TYPE_BREAKFAST
            R.id.lunch_btn -> mealType = FoodietConst.MEAL_TYPE_LUNCH
            R.id.dinner_btn -> mealType = FoodietConst.MEAL_TYPE_DINNER
            R.id.snack_btn -> mealType = FoodietConst.MEAL_TYPE_SNACK
        }
        // The dialog closes first and then the presenter gets the choice; for example, lunch_btn
        // sends MEAL_TYPE_LUNCH.
        this.dismiss()
        presenter.onMealTypeClick(mealType,foodietMeasureBean,h5FoodietParams)
    }
}
