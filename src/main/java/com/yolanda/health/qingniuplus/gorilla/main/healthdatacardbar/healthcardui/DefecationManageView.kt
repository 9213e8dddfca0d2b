/*
 * Draws a tappable defecation card that is half the screen width tall, with a full-size background
 * image under a column of title, status and date texts. The status line comes from the nullable
 * bean: when tracking is open it shows a reminder or a feeling label, and otherwise a start
 * prompt. A debounced tap hands control to YLHealthDataCardBarManager with the defecation card
 * type.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.bean.OnShowDefecationManagementBean
import com.yolanda.health.qingniuplus.util.debouncedClickable

/**
 * Height is half the screen width minus the resized 12 dp, which equals the 6 dp padding on both
 * sides; a 360 dp wide screen gives 180 dp minus that value.
 */
@Composable
fun DefecationManageView(context: Context, bean: OnShowDefecationManagementBean?) =
  Box(
    modifier = Modifier
      .padding(6.dp.resize())
      .height((getScreenWidthDp() / 2).dp - 12.dp.resize())
      .fillMaxWidth()
      .background(color = Color.White, shape = RoundedCornerShape(16.dp.resize()))
      .debouncedClickable(true, {
        YLHealthDataCardBarManager.healthDataCardBarOnClick(
          context,
          YLHealthDataCardType.YLHealthDataCardTypeDefecation.type
        )
      })
  ) {
    // The image is drawn first so the text column paints over it, and FillBounds stretches the
    // drawable to the card without keeping its aspect ratio.
    Image(
      painter = painterResource(id = R.drawable.defecation_close),
      modifier = Modifier.fillMaxSize(),
      contentDescription = null,
      contentScale = ContentScale.FillBounds,
    )

    Column(modifier = Modifier.fillMaxSize()) {
      Text(
        text = stringResource(id = R.string.defecation_close),
        color = CT1,
        fontSize = T7,
        fontWeight = Medium,
        modifier = Modifier.padding(top = 12.dp.resize(), start = 12.dp.resize())
      )
      val management = bean?.defecation_management
      Text(
        text = (if (bean?.open_flag == 1) {
          // A null bean makes open_flag compare false, so the else prompt shows; with open_flag 1,
          // a null or empty date selects the reminder string.
          if (management?.defecation_date.isNullOrEmpty()) {
            "已经很多天没记录啦，快来记录吧~"
          } else {
            // Feeling values 2 and 3 have their own labels, and any other value, including null,
            // falls to the default label.
            when (management?.defecation_feeling) {
              2 -> "困难"
              3 -> "有残余"
              else -> "顺畅"
            }
          }
        } else {
          "统计排便情况"
        }),
        color = Color(0xFFC08B63),
        fontSize = T6,
        fontWeight = Medium,
        modifier = Modifier.padding(top = 4.dp.resize(), start = 12.dp.resize(), bottom = 6.dp.resize(), end = 12.dp.resize()),
        textAlign = TextAlign.Start
      )

      // The weighted spacer takes the leftover height, which pins the date text to the card's
      // bottom edge.
      Spacer(Modifier.weight(1f))

      // The date is empty when no date is recorded or the bean is null, so the bottom line renders
      // blank.
      Text(
        text = management?.defecation_date ?: "",
        color = CT2,
        fontWeight = Regular,
        fontSize = T8,
        modifier = Modifier.padding(start = 12.dp.resize(), bottom = 12.dp.resize()),
      )
    }
  }
