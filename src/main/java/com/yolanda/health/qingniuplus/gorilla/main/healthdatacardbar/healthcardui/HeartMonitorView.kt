/*
 * Draws a clickable heart-rate summary card in Compose, sized from half the screen width. An empty
 * date string shows a placeholder background with a title and description; any other value shows
 * the title, the rate with a unit, a bottom chart image and the date. Tapping anywhere on the card
 * passes the heart card type to YLHealthDataCardBarManager.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.HeartMotionBean
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp

/**
 * Inside the Box, later children are drawn over earlier ones, so each branch lists its background
 * images and labels in the stacking order they need.
 */
@Composable
fun HeartMonitorView(context: Context, heartMotionBean: HeartMotionBean){

    val imgId2 =  R.drawable.heart_monitor_bg2
    val padding = 12f
    val padding2 = 6f
    // The card slot is half the screen width, so two cards fit side by side; for example, a
    // 360-wide screen gives 180.dp.
    val feedHeight = (getScreenWidthDp()/2).dp
    // The Box padding comes before height in the modifier chain, so it wraps the card. Subtracting
    // resize(padding.dp) makes room for resize(padding2.dp) on top and bottom, since padding2 is
    // half of padding.
    val cardHeight = feedHeight -resize(padding.dp)
    // Remembering the interaction source keeps one instance across recompositions for the
    // clickable below.
    val interactionSource = remember { MutableInteractionSource() }
    // width / height of the bottom background image
    val imgAspectRatio = 1.9634703f

    // Passing a null indication makes the tap show no visual feedback. The white rounded
    // background is applied after the padding, so the padding margin stays outside the white area.
    Box(
        Modifier
            .padding(resize(padding2.dp))
            .height(cardHeight)
            .fillMaxWidth()
            .background(
                Color.White,
                shape = RoundedCornerShape(resize(16.dp))
            )
            .clickable (
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                   YLHealthDataCardBarManager.healthDataCardBarOnClick(context,YLHealthDataCardType.YLHealthDataCardTypeHeart.type)
                })
            ,
        contentAlignment = Alignment.TopStart
    ){

        // no measurement yet: show the placeholder card
        if (heartMotionBean.dateString.isEmpty()){
            // FillBounds stretches the placeholder art to the card size without keeping its
            // proportions. Being the first child, it sits behind the Column.
            Image(
                painter = painterResource(id = R.drawable.heart_monitor_bg1),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxSize()
            )
            Column(
                modifier =  Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(id = R.string.heart_monitor),modifier = Modifier.padding(start = resize(padding.dp),top = resize(padding.dp)), color = CT1, fontSize = T7, fontWeight = Medium)
                // Center alignment only affects lines within this text's own width; the Column
                // still places the text at the start.
                Text(text = stringResource(id = R.string.health_data_card_desc_heart_rate),modifier = Modifier.padding(start = resize(padding.dp),top = resize(4.dp), bottom = resize(padding2.dp)), color = CT2, fontSize = T8, fontWeight = Regular,textAlign = TextAlign.Center)
            }

        }else{
            Column(
                modifier =  Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(id = R.string.heart_monitor),modifier = Modifier.padding(start = resize(padding.dp),top = resize(padding.dp)), color = CT1, fontSize = T7, fontWeight = Medium)
                // The rate and its unit are one annotated string, so they share a baseline while
                // using different colours, sizes and fonts.
                Text(buildAnnotatedString {
                    withStyle(style = SpanStyle(color = CT1, fontSize = T3, fontFamily = DDinPro700)) {
                        append(heartMotionBean.heartRate.toString()!!)
                    }
                    withStyle(style = SpanStyle(color = CT2,fontSize = T8,fontWeight = Regular)) {
                        append(" 次/分钟")
                    }
                },modifier = Modifier.padding(start = resize(padding.dp),top = resize(4.dp), bottom = resize(padding2.dp)),textAlign = TextAlign.Center,)
            }

            // This image is drawn after the Column, so it covers the labels wherever they overlap.
            // It is bottom-centred and lifted by resize(36.5.dp) to leave room for the date. Its
            // height follows from its width; for example, a 300.dp width gives about 152.8.dp.
            Image(
                painter = painterResource(id = imgId2),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .padding(start = resize(padding.dp),end = resize(padding.dp), bottom = resize(36.5.dp))
                    .fillMaxWidth()
                    .aspectRatio(imgAspectRatio)
                    .align(Alignment.BottomCenter)
            )

            // Drawn last, the date sits at the bottom-start corner in the space left under the
            // image.
            Text(text = heartMotionBean.dateString, modifier = Modifier
                .padding(start = resize(padding.dp), bottom = resize(padding.dp))
                .align(Alignment.BottomStart),color = CT2, fontSize = T8, fontWeight = Regular)


        }




    }


}
