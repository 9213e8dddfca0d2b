/*
 * Builds a Compose health card for circumference data: a title, then either an empty-state prompt
 * or a styled ratio string with a four-segment bar that marks where `proportionValue` falls.
 * Tapping anywhere on the card passes the context and the bean's type to
 * `YLHealthDataCardBarManager`. `ProportionView` picks the segment boundaries from the master
 * user's gender and gives each segment an equal share of the width. It measures the first
 * segment's width once and shares it through state with every marker offset. The offset lambdas
 * read that state, so the markers are placed again once the real width is known.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.CircumferenceManageBean
import com.yolanda.health.qingniuplus.gorilla.theme.*
import com.yolanda.health.qingniuplus.gorilla.theme.T3 as t3
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
import com.yolanda.health.qingniuplus.gorilla.theme.T8 as t8
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * Renders one card from the bean: `dataStr` decides between the empty-state and data layouts, and
 * `proportionValue` decides whether the background image or the bar is shown. The click handler
 * has `indication = null`, so a tap produces no ripple.
 */
@Composable
fun CircumferenceManageView(context: Context, circumferenceManageBean: CircumferenceManageBean) {
    //  屏幕宽度的一半
    val screenWidth = (getScreenWidthDp() / 2).dp
    // Subtracts the resized 12dp for the 6dp padding on both sides, so the card's height matches
    // the width the card gets in a half-screen column. With a 360dp screen this is 180dp minus the
    // scaled 12dp.
    val maxWidth = screenWidth - resize(12.dp)
    Box(
        modifier = Modifier
            .padding(resize(6.dp))
            .height(maxWidth)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(resize(16.dp)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // The whole card is the only click target; the pill button inside the empty state
                // has no handler of its own.
                YLHealthDataCardBarManager.healthDataCardBarOnClick(
                    context,
                    circumferenceManageBean.type.type,
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The illustration shows only when the ratio is exactly 0.0. A non-empty `dataStr` with a
        // zero ratio therefore shows the text over the image and no bar.
        if (circumferenceManageBean.proportionValue == 0.0) {
            Image(
                painter = painterResource(id = R.drawable.health_data_card_bg_circumference_manage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(resize(16.dp))),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.girth_manage),
                modifier = Modifier
                    .padding(start = resize(12.dp), top = resize(12.dp)),
                color = CT1,
                fontSize = t7,
                fontWeight = medium,
            )
            // An empty or null `dataStr` switches to the empty-state layout: a description line
            // and a tinted pill with button text.
            if (TextUtils.isEmpty(circumferenceManageBean.dataStr)) {
                Text(
                    text = stringResource(R.string.health_card_desc_girth_manage),
                    modifier = Modifier
                        .padding(start = resize(12.dp), top = resize(4.dp)),
                    color = CT2,
                    fontSize = t8,
                    fontWeight = regular,
                )
                Box(
                    modifier = Modifier
                        .padding(
                            start = resize(12.dp),
                            top = resize(12.dp)
                        )
                        .height(resize(26.dp))
                        .fillMaxHeight()
                        .background(Color(0x1A5882F5), RoundedCornerShape(resize(16.dp))),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.health_data_card_btnstr_girth_manage),
                        modifier = Modifier
                            .padding(horizontal = resize(12.dp)),
                        color = MB,
                        fontSize = t8,
                        fontWeight = medium,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                // If `dataStr` starts with the prefix string, the prefix is drawn small in the
                // secondary colour and the rest large and bold. Otherwise nothing is appended, and
                // the `Text` below renders empty. For example, if the prefix were "P", then
                // "P0.82" would show "P" small and "0.82" large.
                var dataStrSpanStr = circumferenceManageBean.dataStr
                val dataStrSuffix = stringResource(R.string.whr)
                val spanStr = buildAnnotatedString {
                    if (dataStrSpanStr.startsWith(dataStrSuffix)) {
                        withStyle(
                            style = SpanStyle(
                                color = CT2,
                                fontSize = t8,
                                fontWeight = regular
                            )
                        ) {
                            append(dataStrSuffix)
                        }
                        withStyle(
                            style = SpanStyle(
                                color = CT1,
                                fontSize = t3,
                                fontFamily = DDinPro700,
                            )
                        ) {
                            append(dataStrSpanStr.substring(dataStrSuffix.length))
                        }
                    }
                }
                Text(
                    text = spanStr,
                    modifier = Modifier
                        .padding(
                            start = resize(12.dp),
                            top = resize(4.dp),
                            bottom = resize(6.dp)
                        ),
                    textAlign = TextAlign.Center,
                )
                // The bar appears only for a strictly positive ratio, so zero and negative values
                // get no marker.
                if (circumferenceManageBean.proportionValue > 0) {
                    ProportionView(circumferenceManageBean.proportionValue)
                }
            }
        }
    }
}

/**
 * Draws a full-width bar 6dp high whose corner radius of 3dp is half its height, giving round
 * ends. Callers pass two identical colours, so the sweep gradient renders as a solid fill. The
 * draw lambda uses the `resize` overload that takes a `Context`, captured from `LocalContext`.
 */
@Composable
private fun DrawRoundRect(colors: List<Color>) {
    val context = LocalContext.current
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(resize(6.dp)),
    ) {
        drawRoundRect(
            brush = Brush.sweepGradient(colors),
            cornerRadius = CornerRadius(resize(3.dp, context).toPx()),
        )
    }
}

/**
 * Splits the scale into four equal-width columns: below `m`, `[m, i)`, `[i, j)` and `j` and above.
 * Each column maps its own value range linearly onto its width. Only the column holding the value
 * shows a label image above its bar and a triangle below it; the others show a 10dp spacer
 * instead, so all bars stay aligned. Example: with gender 0 the bounds are 0.75, 0.8 and 0.86, and
 * a value of 0.83 lands in the third column.
 */
@Composable
private fun ProportionView(element: Double) {
    // `gender == 0` selects the lower set of bounds and any other value selects the higher set.
    // Both sets keep `m < i < j < 1`, which the divisions below rely on.
    val m = if (UserManager.getMasterUser().gender == 0) {
        0.75
    } else {
        0.85
    }
    val i = if (UserManager.getMasterUser().gender == 0) {
        0.8
    } else {
        0.9
    }
    val j = if (UserManager.getMasterUser().gender == 0) {
        0.86
    } else {
        0.95
    }

    // Holds the pixel width of the first column, which is reused as the width of every column.
    // This works because all four columns have weight 1f and the same padding. It starts at 0, so
    // the first placement puts markers near their column's start until layout reports a real
    // width.
    val iTextProgressViewWidth = remember {
        mutableStateOf(0)
    }
    val context = LocalContext.current
    // A local copy, because the last column clamps it to 1.0. The first three columns read it
    // before that clamp runs.
    var value = element
    Row(
        modifier = Modifier
            .padding(start = resize(12.dp), top = resize(2.dp), end = resize(12.dp))
            .heightIn(min = resize(66.dp))
            .fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        // 优秀
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = resize(6.dp))
                .onGloballyPositioned {
                    // Writes only when the width changes, so that stable layouts do not trigger
                    // repeated state updates and re-placement.
                    if (iTextProgressViewWidth.value != it.size.width) {
                        iTextProgressViewWidth.value = it.size.width
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (value < m) {
                val iTextImgWidth = remember {
                    mutableStateOf(0)
                }
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_excellent),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = resize(8.dp))
                        .onGloballyPositioned {
                            if (iTextImgWidth.value != it.size.width) {
                                // Stores half of the label's width, which is subtracted from the
                                // target point so the label is centred over the marker.
                                iTextImgWidth.value = it.size.width / 2
                            }
                        }
                        .offset {
                            // Maps 0..m onto the column width, so `v = W / m * value`. The label
                            // moves only once `v` exceeds half its width, so it never runs past
                            // the column's left edge. Example: W=200, m=0.75 and value 0.6 give
                            // v=160; with a half width of 30 the offset is 130.
                            var offset = 0
                            val v =
                                (iTextProgressViewWidth.value / m * value).toInt()
                            if (v > iTextImgWidth.value) {
                                offset = v - iTextImgWidth.value
                            }
                            IntOffset(offset, 0)
                        },
                )
            }

            // First segment, drawn as a solid green bar.
            DrawRoundRect(
                listOf(
                    Color(0xFF1CCD4F),
                    Color(0xFF1CCD4F)
                )
            )

            if (value < m) {
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_excellent_triangle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(resize(10.dp))
                        .offset {
                            // Uses the same left-edge clamp for the 10dp triangle, with half of
                            // its width being 5dp. The y offset of -13dp lifts the triangle out of
                            // its own row so it overlaps the bar above it.
                            var offset = 0
                            val v = (iTextProgressViewWidth.value / m * value).toInt()
                            val halfW = resize(5.dp, context).roundToPx()
                            if (v > halfW) {
                                offset = v - halfW
                            }
                            IntOffset(
                                offset,
                                -resize(13.dp, context).roundToPx()
                            )
                        },
                )
            } else {
                // Keeps this column as tall as the one that shows the triangle, so the
                // bottom-aligned bars line up.
                Spacer(modifier = Modifier.size(resize(10.dp)))
            }
        }

        Spacer(
            modifier = Modifier.width(resize(1.dp))
        )
        // 良
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = resize(6.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The range is half-open, so a value exactly equal to `i` belongs to the next column.
            if (value in m..<i) {
                val iTextImgWidth = remember {
                    mutableStateOf(0)
                }
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_good),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = resize(8.dp))
                        .onGloballyPositioned {
                            if (iTextImgWidth.value != it.size.width) {
                                iTextImgWidth.value = it.size.width / 2
                            }
                        }
                        .offset {
                            // Has no edge clamp: at `value == m` the offset is minus half the
                            // label's width, so the label is centred on the column's left edge and
                            // extends to its left.
                            IntOffset(
                                (((iTextProgressViewWidth.value / (i - m)) *
                                        (value - m)).toInt() - iTextImgWidth.value),
                                0
                            )
                        },
                )
            }
            DrawRoundRect(
                listOf(
                    IG, IG
                )
            )

            if (value in m..<i) {
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_good_triangle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(resize(10.dp))
                        .offset {
                            // The triangle is centred on the same point as the label, using its
                            // fixed half width of 5dp instead of a measured one.
                            IntOffset(
                                (((iTextProgressViewWidth.value / (i - m)) *
                                        (value - m)).toInt()) - resize(5.dp, context).roundToPx(),
                                -resize(13.dp, context).roundToPx()
                            )
                        }
                )
            } else {
                Spacer(modifier = Modifier.size(resize(10.dp, context)))
            }
        }

        Spacer(
            modifier = Modifier.width(resize(1.dp))
        )
        // 标准
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = resize(6.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Covers `[i, j)`; its point is `(W / (j - i)) * (value - i)`. Example: W=100, i=0.8,
            // j=0.86 and value 0.83 give a point near 50px, from which the measured half label
            // width is subtracted.
            if (value in i..< j) {
                val iTextImgWidth = remember {
                    mutableStateOf(0)
                }
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_normal),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = resize(8.dp))
                        .onGloballyPositioned {
                            if (iTextImgWidth.value != it.size.width) {
                                iTextImgWidth.value = it.size.width / 2
                            }
                        }
                        .offset {
                            IntOffset(
                                (((iTextProgressViewWidth.value / (j - i)) *
                                        (value - i)).toInt()) - iTextImgWidth.value,
                                0
                            )
                        },
                )
            }

            DrawRoundRect(
                listOf(
                    IY, IY
                )
            )

            if (value in i..< j) {
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_normal_triangle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(resize(10.dp))
                        .offset {
                            // Works like the previous column's triangle, but over the `i..j`
                            // range.
                            IntOffset(
                                (((iTextProgressViewWidth.value / (j - i)) *
                                        (value - i)).toInt()) - resize(5.dp, context).roundToPx(),
                                -resize(13.dp, context).roundToPx()
                            )
                        }
                )
            } else {
                Spacer(modifier = Modifier.size(resize(10.dp)))
            }
        }

        Spacer(
            modifier = Modifier.width(resize(1.dp))
        )

        // 不健康
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = resize(6.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Clamps values of 1.0 and above to the right end of the last column. Because the
            // clamp runs while this column composes, it affects only this segment's maths.
            if (value >= 1) {
                value = 1.0
            }
            if (value >= j) {
                val iTextImgWidth = remember {
                    mutableStateOf(0)
                }
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_unhealthy),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = resize(8.dp))
                        .onGloballyPositioned {
                            if (iTextImgWidth.value != it.size.width) {
                                iTextImgWidth.value = it.size.width / 2
                            }
                        }
                        .offset {
                            // `w` is the distance from the value's point to the right edge. While
                            // `w` exceeds half the label width, the label is centred on the point.
                            // Otherwise it is pinned so its right edge meets the column's edge.
                            // Example: W=100, j=0.86 and value 0.99 give a point of
                            // `(100/0.14)*0.13`, about 92, so w=8. With a half width of 20 the
                            // offset becomes 100-40=60.
                            var offset = 0
                            val w =
                                iTextProgressViewWidth.value - 
                                    ((iTextProgressViewWidth.value / (1 - j)) *
                                            (value - j)).toInt()
                            if (w > iTextImgWidth.value) {
                                offset =
                                    ((iTextProgressViewWidth.value / (1 - j)) *
                                            (value - j)).toInt() - iTextImgWidth.value
                            } else {
                                offset = iTextProgressViewWidth.value - iTextImgWidth.value * 2
                            }
                            IntOffset(
                                offset,
                                0
                            )
                        },
                )
            }

            // Last segment, drawn as a solid red bar.
            DrawRoundRect(
                listOf(
                    Color(0xFFE74C3C),
                    Color(0xFFE74C3C)
                )
            )

            if (value >= j) {
                Image(
                    painter = painterResource(id = R.drawable.home_circumference_manage_unhealthy_triangle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(resize(10.dp))
                        .offset {
                            // Uses the same right-edge pinning for the triangle with its fixed
                            // half width, so the 10dp marker stays within the column near a value
                            // of 1.0.
                            var offset = 0
                            val halfW = resize(5.dp, context).roundToPx()
                            val x =
                                iTextProgressViewWidth.value - 
                                    ((iTextProgressViewWidth.value / (1 - j)) *
                                            (value - j)).toInt()
                            if (x > halfW) {
                                offset = 
                                    ((iTextProgressViewWidth.value / (1 - j)) *
                                            (value - j)).toInt() - halfW
                            } else {
                                offset = iTextProgressViewWidth.value - halfW * 2
                            }
                            IntOffset(
                                offset,
                                -resize(13.dp, context).roundToPx()
                            )
                        }
                )
            } else {
                // Reserves the triangle's 10dp when the value is below `j`, so this bar stays
                // aligned with the other three.
                Spacer(modifier = Modifier.size(resize(10.dp)))
            }
        }
    }
}
