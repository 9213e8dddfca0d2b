/*
 * Shows a dialog anchored to the bottom of the window with three snack meal options and a cancel
 * button, and routes every tap through handleItemClick as a type string. A meal tap builds a
 * food-search NavigateBean whose meal_type query is that same type string, loads it through the
 * inside bridge, then asks YLHealthDataCardBarManager to hide the dialog. Cancel only asks the
 * manager to hide it. Since onDismissRequest is empty, back presses and outside taps leave the
 * dialog open, so closing goes through those manager calls.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

@Composable
private fun addMealBoxButtonView(context: Context) {
    // Padding comes before height, clickable and background, so only the 45-high grey pill is
    // drawn and tappable, while the box takes 12 + 45 + 24 = 81 vertically before resize.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(resize(32.dp), resize(12.dp), resize(32.dp), resize(24.dp))
            .height(resize(45.dp))
            .clickableNoUIEffect { handleItemClick(context, "cancel_dialog") }
            .background(
                color = Color(0xFFE9E9ED),
                shape = RoundedCornerShape(resize(24.dp))
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.cancel),
            color = CT1,
            fontSize = T6,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Draws one centred meal option whose tap hands type to handleItemClick, optionally followed by a
 * divider line.
 */
@Composable
private fun addMealBoxTextView(
    context: Context,
    resId: Int,
    type: String,
    isNeedLine: Boolean = true
) {
    // Padding is applied before clickable, so the 12 vertical and 26 horizontal margins are
    // outside the tap area.
    Text(
        text = stringResource(id = resId),
        modifier = Modifier
            .padding(horizontal = resize(26.dp), vertical = resize(12.dp))
            .fillMaxWidth()
            .clickableNoUIEffect { handleItemClick(context, type) },
        color = CT1,
        fontSize = T6,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
    if (isNeedLine) {
        // Horizontal padding sits between height and background, so the 0.5-high line is drawn
        // inset by 26 on each side rather than across the full width.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(0.5.dp))
                .padding(horizontal = resize(26.dp))
                .background(color = Color(0xFFE9E9ED))
        )
    }
}

@Composable
fun addMealBoxView(context: Context) {
    // Turning off the platform default width lets the content span the whole window, so the sheet
    // can reach both edges.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Filling the window and aligning to BottomCenter places the sheet at the bottom of the
        // screen.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Height is fixed at 234. Background is applied before the top padding, so the rounded
            // sheet colour covers that padding and the rows start 12 below the top edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(resize(234.dp))
                    .background(
                        color = B1,
                        shape = RoundedCornerShape(
                            topStart = resize(24.dp),
                            topEnd = resize(24.dp),
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(top = resize(12.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                addMealBoxTextView(context, R.string.snack_breakfast, "snack_breakfast")
                addMealBoxTextView(context, R.string.snack_lunch, "snack_lunch")
                // The last option passes false, so no divider sits between it and the cancel
                // button.
                addMealBoxTextView(context, R.string.snack_dinner, "snack_dinner", false)
                addMealBoxButtonView(context)
            }
        }
    }
}

// Meal types open the food search page for that meal; every choice closes the dialog
private fun handleItemClick(context: Context, type: String) {
    // Cases match the strings passed by the row and button views. A string that matches no case
    // falls through the when and does nothing.
    when (type) {
        "snack_breakfast" -> {
            // The type string itself becomes the meal_type query value, and the page parameter
            // starts at 1.
            val bean = NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?meal_type=$type&page=1")
            bean.keyboardResize = 1
            loadByInsideBridge(bean)
            // In each meal branch, the dialog is hidden only after the bridge load has been
            // requested.
            YLHealthDataCardBarManager.showOrHideAddMealDialog(false)
        }

        "snack_lunch" -> {
            val bean = NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?meal_type=$type&page=1")
            bean.keyboardResize = 1
            loadByInsideBridge(bean)
            YLHealthDataCardBarManager.showOrHideAddMealDialog(false)
        }

        "snack_dinner" -> {
            val bean = NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?meal_type=$type&page=1")
            bean.keyboardResize = 1
            loadByInsideBridge(bean)
            YLHealthDataCardBarManager.showOrHideAddMealDialog(false)
        }

        "cancel_dialog" -> {
            // Cancel loads no page and only hides the dialog.
            YLHealthDataCardBarManager.showOrHideAddMealDialog(false)
        }
    }
}
