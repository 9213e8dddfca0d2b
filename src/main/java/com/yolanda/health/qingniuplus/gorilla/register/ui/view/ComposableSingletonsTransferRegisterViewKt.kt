/*
 * Defines a composable lambda for use in a Row that draws the centred R.string.sure label in T6
 * size, Medium weight and W colour. Because it is a top-level val, it is built once and shared,
 * not rebuilt on each recomposition.
 */
package com.yolanda.health.qingniuplus.gorilla.register.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.W

internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.sure),
        fontSize = T6,
        fontWeight = Medium,
        color = W,
        textAlign = TextAlign.Center,
    )
}
