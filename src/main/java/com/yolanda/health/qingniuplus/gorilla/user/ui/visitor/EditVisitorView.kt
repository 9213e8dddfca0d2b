/*
 * Draws the visitor-info card, a white rounded panel showing gender, height and birthday for the
 * current user, with a confirm button at the bottom. It reads the user from the shared flow view
 * model and recomposes whenever that state changes. It never changes the user itself: each tap
 * only sends a string event through AddVisitorFlow.onClick, and whatever handles that event is
 * expected to update userInfo so the card redraws. The three data rows share one layout: a
 * weighted label on the left, the value or controls on the right, and a thin inset divider after
 * each row.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.visitor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.user.flow.AddVisitorFlow
import com.yolanda.health.qingniuplus.gorilla.user.flow.LocalUserFlowViewModel
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Date

@Composable
fun EditVisitorView() {
    // The view model comes from a composition local, so this view only works inside a tree that
    // provides LocalUserFlowViewModel.
    val userFlowViewModel = LocalUserFlowViewModel.current
    // collectAsState subscribes to the userInfo flow, so every new emission recomposes the whole
    // card with the latest gender, height and birthday.
    val iWeightUser = userFlowViewModel.userInfo.collectAsState().value
    // One callback serves every tap in the card, and the string key tells the handler which
    // control was hit; the keys used here are click_gender_male, click_gender_female,
    // click_height, click_birthday and click_next.
    val touch = AddVisitorFlow.onClick
    // Padding comes before background in this chain, so the white rounded card is drawn 15dp
    // inside the parent's edges rather than reaching them.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(resize(15.dp))
            .background(W, RoundedCornerShape(resize(12.dp))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.please_write_your_info),
            contentDescription = null,
            modifier = Modifier
                .width(resize(154.dp))
                .height(resize(30.dp))
                .align(Alignment.CenterHorizontally),
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = resize(16.dp),
                    top = resize(30.dp),
                    end = resize(25.dp),
                    bottom = resize(15.dp)
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the label take all leftover width, which pushes the gender icons and
            // their captions to the right end of the row.
            Text(
                text = stringResource(id = R.string.gender),
                modifier = Modifier.weight(1f),
                color = CT1,
                fontSize = T6
            )
            // The male icon is shown as selected only when gender is exactly 1, and the female
            // icon only when it is exactly 0. Any other value, for example 2, leaves both icons
            // unselected.
            Image(
                painter = painterResource(
                    id = if (iWeightUser.gender == 1) {
                        R.drawable.gender_male_selected_icon
                    } else {
                        R.drawable.gender_male_unselected_icon
                    }
                ), contentDescription = null,
                modifier = Modifier.size(resize(16.dp)).clickableNoUIEffect { touch("click_gender_male") }
            )
            Text(
                text = stringResource(id = R.string.boy),
                modifier = Modifier.padding(start = resize(4.dp), end = resize(20.dp)),
                color = CT1,
                fontSize = T7
            )
            Image(
                painter = painterResource(
                    id = if (iWeightUser.gender == 0) {
                        R.drawable.gender_female_selected_icon
                    } else {
                        R.drawable.gender_female_unselected_icon
                    }
                ), contentDescription = null,
                modifier = Modifier.size(resize(16.dp)).clickableNoUIEffect { touch("click_gender_female") }
            )
            Text(
                text = stringResource(id = R.string.girl),
                modifier = Modifier.padding(start = resize(4.dp)),
                color = CT1,
                fontSize = T7
            )
        }
        // Background is applied after padding, so the 1dp grey line is inset 16dp on the left and
        // 15dp on the right instead of spanning the card.
        Box(
            Modifier
                .fillMaxWidth()
                .height(resize(1.dp))
                .padding(start = resize(16.dp), end = resize(15.dp))
                .background(Color(0xFFEEEEEE))
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = resize(16.dp),
                    top = resize(15.dp),
                    end = resize(15.dp),
                    bottom = resize(15.dp)
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.height),
                modifier = Modifier.weight(1f),
                color = CT1,
                fontSize = T6
            )
            // The click target wraps both the value text and the arrow, so a tap on either sends
            // click_height.
            Row(modifier = Modifier.clickableNoUIEffect {
                touch("click_height")
            }.align(Alignment.CenterVertically)
                ,horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top) {
                // The stored height is printed as-is with a cm suffix, so a value of 170 shows as
                // "170cm" with no rounding or unit conversion.
                Text(
                    text = "${iWeightUser.height}cm",
                    modifier = Modifier.padding(start = resize(40.dp), end = resize(5.dp)),
                    color = CT1,
                    fontSize = T7
                )
                Image(
                    painter = painterResource(id = R.drawable.arrow_right),
                    modifier = Modifier
                        .width(resize(9.dp))
                        .height(resize(18.dp)), contentDescription = null
                )
            }
        }
        Box(
            Modifier
                .fillMaxWidth()
                .height(resize(1.dp))
                .padding(start = resize(16.dp), end = resize(15.dp))
                .background(Color(0xFFEEEEEE))
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = resize(16.dp),
                    top = resize(15.dp),
                    end = resize(15.dp),
                    bottom = resize(15.dp)
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.birthday),
                modifier = Modifier.weight(1f),
                color = CT1,
                fontSize = T6
            )
            // As in the height row, the value text and arrow together form one tap target that
            // sends click_birthday.
            Row(modifier = Modifier.clickableNoUIEffect {
                touch("click_birthday")
            }.align(Alignment.CenterVertically),horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                Text(
                    // birthday is stored in seconds
                    text = DateUtils.dateToString(Date(iWeightUser.birthday * 1000), "yyyy年MM月dd日"),
                    modifier = Modifier.padding(start = resize(40.dp), end = resize(5.dp)),
                    color = CT1,
                    fontSize = T7
                )
                Image(
                    painter = painterResource(id = R.drawable.arrow_right),
                    modifier = Modifier
                        .width(resize(9.dp))
                        .height(resize(18.dp)), contentDescription = null
                )
            }
        }
        Box(
            Modifier
                .fillMaxWidth()
                .height(resize(1.dp))
                .padding(start = resize(16.dp), end = resize(15.dp))
                .background(Color(0xFFEEEEEE))
        )
        // Uses the muted CT3 color and a 36dp bottom gap, which separates this explanatory text
        // from the button below it.
        Text(
            text = stringResource(id = R.string.edit_visitor_desc),
            modifier = Modifier.padding(start = resize(16.dp), top = resize(16.dp), end = resize(15.dp), bottom = resize(36.dp)),
            color = CT3,
            fontSize = T7
        )
        // The button has no enabled flag, so it is always clickable. It only sends click_next;
        // moving on from this step is left to the flow handler.
        Button(
            onClick = { touch("click_next") },
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(45.dp))
                .padding(start = resize(16.dp), end = resize(15.dp)),
            shape = RoundedCornerShape(resize(24.dp)),
            colors = ButtonDefaults.buttonColors(
                containerColor = MB,
                contentColor = W,
                disabledContainerColor = MB,
                disabledContentColor = W
            ),
        ) {
            Text(text = stringResource(id = R.string.dialog_button_ok), fontSize = T5, fontWeight = FontWeight.W700)
        }
        // Empty box used as a fixed 30dp spacer, so the card keeps space below the button inside
        // its white background.
        Box(modifier = Modifier.height(resize(30.dp)))
    }
}
