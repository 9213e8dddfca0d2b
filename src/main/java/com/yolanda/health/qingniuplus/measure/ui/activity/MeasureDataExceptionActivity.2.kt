package com.yolanda.health.qingniuplus.measure.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.D1
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Date

@Composable
private fun MeasureExceptionComparisonView(
    leftValue: String,
    rightValue: String,
    items: List<MeasureExceptionComparisonItem>,
    modifier: Modifier = Modifier
) {
    // The rounded shape only applies to the background and does not clip the children.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(B1, RoundedCornerShape(16.dp.resize()))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp.resize()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 48 width matches the label box in each item row, so the header and row columns
            // line up.
            Box(
                modifier = Modifier.width(48.dp.resize()),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "时间",
                    color = CT2,
                    fontSize = 12.sp.resize()
                )
            }
            Text(
                text = leftValue,
                modifier = Modifier.weight(1f),
                color = CT2,
                fontSize = 12.sp.resize(),
                textAlign = TextAlign.Center,
                lineHeight = 17.sp.resize()
            )
            // This spacer is 90, the same width as the difference column in each item row, so the
            // header labels sit over the latest and current values.
            Box(modifier = Modifier.width(90.dp.resize()))
            Text(
                text = rightValue,
                modifier = Modifier.weight(1f),
                color = CT2,
                fontSize = 12.sp.resize(),
                textAlign = TextAlign.Center,
                lineHeight = 17.sp.resize()
            )
        }

        // Padding comes before fillMaxWidth, so the divider is inset 12 on each side instead of
        // spanning the card.
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp.resize())
                .fillMaxWidth()
                .height(1.dp.resize())
                .background(D1)
        )

        // With an empty list, only the header row and divider are drawn.
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp.resize()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.width(48.dp.resize()),
                    contentAlignment = Alignment.Center
                ) {
                    // The name and the bracketed unit are stacked on two lines to fit the 48
                    // width.
                    Text(
                        text = "${item.name}\n(${item.unit})",
                        color = CT2,
                        fontSize = 12.sp.resize(),
                        textAlign = TextAlign.Center,
                        lineHeight = 17.sp.resize()
                    )
                }
                // Latest sits on the left under leftValue and current on the right under
                // rightValue. Both take weight 1f and split the leftover width equally.
                Text(
                    text = item.latestValue,
                    modifier = Modifier.weight(1f),
                    color = CT1,
                    fontSize = 18.sp.resize(),
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
                Column(
                    modifier = Modifier.width(90.dp.resize()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = item.difference,
                        color = CT1,
                        fontSize = 14.sp.resize(),
                        fontWeight = FontWeight.W700,
                        lineHeight = 16.sp.resize()
                    )
                    // FillBounds stretches the arrow to exactly 72 by 5, ignoring its own aspect
                    // ratio.
                    Image(
                        painter = painterResource(R.drawable.icon_measure_exption_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .width(72.dp.resize())
                            .height(5.dp.resize()),
                        contentScale = ContentScale.FillBounds
                    )
                    Text(
                        text = "相差",
                        color = CT2,
                        fontSize = 12.sp.resize(),
                        lineHeight = 16.sp.resize()
                    )
                }
                Text(
                    text = item.currentValue,
                    modifier = Modifier.weight(1f),
                    color = CT1,
                    fontSize = 18.sp.resize(),
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

private fun formatMeasureExceptionTime(timeMillis: Long): String {
    // The pattern has exactly one space, so the replace only splits the result into a date line
    // above an "HH:mm" line, sized for a narrow column.
    return DateUtils.dateToString(Date(timeMillis), "yyyy/MM/dd HH:mm").replace(" ", "\n")
}
