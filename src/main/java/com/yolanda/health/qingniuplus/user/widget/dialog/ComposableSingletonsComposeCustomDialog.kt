/*
 * Two shared composable lambdas draw a notice card: a white rounded card whose body is a centered
 * row with an icon and a fixed Chinese message saying gender can't be changed by hand. `lambda-2`
 * builds the card and uses `lambda-1` as its body, and ComposeCustomDialog passes `lambda-2` to
 * its ComposeView. Both are mutable JvmField vars on a singleton, so assigning either one changes
 * what every later composition shows.
 */
package com.yolanda.health.qingniuplus.user.widget.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize

@Suppress("ktlint:standard:backing-property-naming")
internal object ComposableSingletonsComposeCustomDialogKt {
    /**
     * This is the card body in ColumnScope: the row fills the card width with 12 dp padding and
     * centers the icon and text both ways.
     */
    @JvmField
    var `lambda-1`: @Composable (ColumnScope.() -> Unit) = @Composable {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(resize(12.dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon has a null contentDescription, so screen readers skip it, and FillBounds
            // stretches the drawable to fill the 18 dp square.
            Image(
                painter = painterResource(id = R.drawable.gender_edit_icon),
                contentDescription = null,
                modifier =
                    Modifier.size(resize(18.dp)),
                contentScale = ContentScale.FillBounds,
            )
            // The start padding keeps a 9 dp gap, scaled by resize, between the icon and the text.
            Text(
                text = "暂不支持手动修改性别，请在【我的】页面进行问题反馈",
                modifier = Modifier.padding(start = resize(9.dp)),
                color = CT1,
                fontSize = T7,
                fontWeight = FontWeight.W400,
            )
        }
    }

    @JvmField
    var `lambda-2`: @Composable (() -> Unit) = @Composable {
        // The padding and corner radius go through resize, but the 1 dp border does not. The
        // content reads the `lambda-1` field each time this runs, so a new value there shows on
        // the next composition.
        Card(
            modifier = Modifier
                .padding(horizontal = resize(12.dp))
                .fillMaxWidth(),
            shape = RoundedCornerShape(resize(16.dp)),
            colors =
                CardDefaults.cardColors(
                    containerColor = W,
                ),
            border =
                BorderStroke(
                    1.dp,
                    Color(0x262A2E31),
                ),
            content = ComposableSingletonsComposeCustomDialogKt.`lambda-1`,
        )
    }
}
