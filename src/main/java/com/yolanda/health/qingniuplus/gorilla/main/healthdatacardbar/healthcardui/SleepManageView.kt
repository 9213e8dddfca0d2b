/*
 * Draws the sleep-management card in the health data card bar as a Compose view: a stretched
 * background image, a title and description, and a small pill button on top. Whether
 * sleepManagementId is empty decides three things together: the page the card opens, what the pill
 * does and the pill's label. When it is empty, the card opens the management home page, and the
 * pill starts timing through the shared view model. Otherwise, both the card and the pill open the
 * timing page, so the three checks must change together.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.dravanex.struct.blecenter.utils.ConvertUtils
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.LocalYLHealthDataCardViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.util.debouncedClickable
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

@Composable
fun SleepManageView(context: Context, sleepManagementId: String) {
    // Example: a 360dp-wide screen gives 180, so the card content is 180dp minus resize(12.dp)
    // tall.
    val screenWidthHalf = getScreenWidthDp() / 2
    // The 6dp padding comes before height in the chain, so it is added outside this height.
    val cardSize = (screenWidthHalf.dp) - resize(12.dp)

    Box(
        modifier = Modifier
            .padding(resize(6.dp))
            .height(cardSize)
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(resize(16.dp)))
            .debouncedClickable(true, {
                // TextUtils.isEmpty is true for an empty string, which this code treats as "no
                // timing session running".
                val url = if (TextUtils.isEmpty(sleepManagementId)) {
                    "/modules/qn-plus-modules/modules-life/sleep-management-home.html"
                } else {
                    "/modules/qn-plus-modules/modules-life/sleep-timing.html"
                }
                // Navigation goes through the JS bridge with a page path relative to the bridge's
                // web modules, not an Android route.
                loadByInsideBridge(NavigateBean(url))
            }),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the card box, ignoring its aspect ratio, so the
        // background always covers the full card.
        Image(
            painter = painterResource(id = R.drawable.sleep_manage_bg1),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // 内容
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and description stack from the top-left corner, with 12dp inset.
            Text(
                text = stringResource(id = R.string.sleep_manage),
                modifier = Modifier.padding(start = resize(12.dp), top = resize(12.dp)),
                color = CT1,
                fontSize = T7,
                fontWeight = medium
            )
            Text(
                text = stringResource(id = R.string.health_data_card_desc_sleep),
                modifier = Modifier.padding(
                    start = resize(12.dp),
                    top = resize(4.dp),
                    bottom = resize(6.dp)
                ),
                color = CT2,
                fontSize = T8,
                fontWeight = regular,
                textAlign = TextAlign.Center
            )
        }
        // Read from a composition local, so an ancestor must provide the health data card view
        // model.
        val viewModel = LocalYLHealthDataCardViewModel.current
        // Declared after the image and column, so it draws above them and takes taps in its area
        // before the outer card does. The top offset of 68dp places it below the two text lines.
        Box(
            modifier = Modifier
                .padding(start = resize(12.dp), top = resize(68.dp))
                .height(resize(26.dp))
                .width(resize(96.dp))
                .background(Color(0x19736DF3), shape = RoundedCornerShape(resize(13.dp)))
                .debouncedClickable(true, {
                    if (TextUtils.isEmpty(sleepManagementId)) {//当没有值的时候说明是未开始的状态
                        // Only asks the view model to start timing, passing 1 and the current time
                        // in seconds as Int. The label changes only when the caller recomposes
                        // this view with a non-empty id.
                        viewModel.editAutoSleepManagement(1, ConvertUtils.getCurrentSeconds().toInt())
                    } else {
                        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-life/sleep-timing.html"))
                    }
                }),
            contentAlignment = Alignment.Center
        ) {
            // Uses the same emptiness test as the click handler, so the label always matches the
            // action a tap performs.
            Text(
                text = if (TextUtils.isEmpty(sleepManagementId)) "开启睡眠计时" else "结束睡眠计时",
                modifier = Modifier,
                color = Color(0xFF736DF3),
                fontSize = T8,
                fontWeight = medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
