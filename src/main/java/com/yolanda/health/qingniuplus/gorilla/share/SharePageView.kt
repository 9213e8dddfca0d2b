/*
 * Draws a share screen in Compose: a title bar with a close icon, a scrollable preview of a
 * bitmap, and a bottom row of six tappable icons. The bitmap and the click handler are read from
 * the composition locals LocalShareBitmap and LocalSharePageOnClick instead of being passed as
 * parameters. Every tap goes to that one handler as a plain string key. Sizes and font sizes go
 * through resize().
 */
package com.yolanda.health.qingniuplus.gorilla.share

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.resize

@Composable
fun SharePageContentView() {
    // A null bitmap is allowed. The preview area then shows only its background colour.
    val shareBitmap: Bitmap? = LocalShareBitmap.current
    // The handler receives a string key: "back" for the close icon, and "share1" through "share6"
    // for the bottom icons.
    val onClick = LocalSharePageOnClick.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Box lets the full-width title Row and the close icon overlap. The title is centred
        // across the whole bar, while the icon sits at CenterStart inside the 20dp side padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(38.dp.resize())
                .padding(start = 20.dp.resize(), end = 20.dp.resize()),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.share),
                    fontSize = 18.sp.resize(),
                    fontWeight = medium
                )
            }
            // A tap sends "back". Setting indication = null removes the visual press feedback, and
            // the remembered interaction source keeps one instance across recompositions.
            Image(
                painter = painterResource(id = R.drawable.icon_back_x),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp.resize())
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick.invoke("back") }
                    )
            )
        }
        // weight(1f) gives the preview all the height left between the 38dp title bar and the 65dp
        // bottom bar. verticalScroll lets a bitmap taller than that space be scrolled instead of
        // cut off.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(0xFFFBFBFB))
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center
        ) {
            shareBitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(65.dp.resize())
                .background(Color(0xFFF4F5F6)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The order of this array fixes the keys. Index i reports "share${i + 1}", so the
            // first drawable sends "share1" and the sixth sends "share6". Reordering or inserting
            // entries changes which key each icon sends.
            val imageRes = arrayOf(
                R.drawable.share_dynamic,
                R.drawable.fxpy_ic,
                R.drawable.fxwx_ic,
                R.drawable.fxxhs_ic,
                R.drawable.fxqq_ic,
                R.drawable.fxxz_ic
            )
            // Each icon sits in its own Box with weight 1, so the six icons split the row width
            // evenly and each is centred in its share.
            imageRes.forEachIndexed { i, it ->
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Each icon has its own remembered interaction source, and like the close icon
                    // it shows no press feedback.
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp.resize())
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onClick.invoke("share${i + 1}") }
                            )
                    )
                }
            }
        }
    }
}
