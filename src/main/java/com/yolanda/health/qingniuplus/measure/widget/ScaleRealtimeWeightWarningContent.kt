/*
 * Draws one full-width row with a warning icon followed by the realtime-weight warning text, as a
 * content lambda for a column container.
 */
package com.yolanda.health.qingniuplus.measure.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * The ColumnScope receiver means this lambda can only be invoked as the content of a Column-like
 * layout, where it adds a single row.
 */
val scaleRealtimeWeightWarningContent: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp.resize(), vertical = 14.dp.resize()),
        horizontalArrangement = Arrangement.spacedBy(8.dp.resize()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative, leaving the text beside it to
        // carry the meaning.
        Image(
            modifier = Modifier
                .size(20.dp.resize()),
            painter = painterResource(R.drawable.toast_warn),
            contentDescription = null,
        )

        // Weight 1f gives the text all the width the icon does not use, so long text wraps instead
        // of pushing the icon out of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.scale_realtime_weight_warning),
            fontSize = T7,
            color = CT2
        )
    }
}
