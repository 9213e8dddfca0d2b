/*
 * Declares six Compose font families, each wrapping exactly one bundled font resource, so a text
 * style picks a weight by choosing the family whose suffix matches the resource's weight.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.dravanex.plus.R

val dDinPro400 = FontFamily(
    Font(R.font.d_din_pro_400_regular)
)

val dDinPro500 = FontFamily(
    Font(R.font.d_din_pro_500_medium)
)

val dDinPro600 = FontFamily(
    Font(R.font.d_din_pro_600_semibold)
)

val dDinPro700 = FontFamily(
    Font(R.font.d_din_pro_700_bold)
)

val dDinPro800 = FontFamily(
    Font(R.font.d_din_pro_800_extrabold)
)

val dDinPro900 = FontFamily(
    Font(R.font.d_din_pro_900_heavy)
)
