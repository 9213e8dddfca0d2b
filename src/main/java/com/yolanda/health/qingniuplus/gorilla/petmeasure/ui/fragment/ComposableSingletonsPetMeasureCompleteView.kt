/*
 * Holds three prebuilt composable lambdas, each of which draws one centered Text label taken from
 * a string resource and styled with the imported t6 and w values. Two of them show
 * R.string.ip_complete and one shows R.string.measure_again. Because each takes a RowScope
 * receiver, it can only run as content inside a row-based composable, such as a Row or a Button
 * content slot.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.T6 as t6
import com.yolanda.health.qingniuplus.gorilla.theme.W as w
/**
 * Each lambda is built once as a property of this object, so every caller shares one instance
 * across recompositions. stringResource still resolves the text on each composition.
 */
@Suppress("unused", "UnusedReceiverParameter")
internal object ComposableSingletonsPetMeasureCompleteView {
    /* renamed from: lambda-1 */
    val lambda1: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.ip_complete)
        val fontSize = t6
        Text(
            text = text,
            color = w,
            fontSize = fontSize,
            textAlign = TextAlign.Center
        )
    }

    /* renamed from: lambda-2 */
    val lambda2: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.ip_complete)
        val fontSize = t6
        Text(
            text = text,
            color = w,
            fontSize = fontSize,
            textAlign = TextAlign.Center
        )
    }

    /* renamed from: lambda-3 */
    val lambda3: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.measure_again)
        val fontSize = t6
        Text(
            text = text,
            color = w,
            fontSize = fontSize,
            textAlign = TextAlign.Center
        )
    }
}
