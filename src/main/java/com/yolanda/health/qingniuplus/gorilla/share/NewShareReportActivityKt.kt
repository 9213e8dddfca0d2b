/*
 * Declares composition locals for the share bitmap and click callback; reading either without a
 * provider throws.
 */
@file:JvmName("NewShareReportActivityKt")

package com.yolanda.health.qingniuplus.gorilla.share

import android.graphics.Bitmap
import androidx.compose.runtime.compositionLocalOf

val LocalShareBitmap = compositionLocalOf<Bitmap?> { error("No Bitmap  provided") }
val LocalSharePageOnClick = compositionLocalOf<((String) -> Unit)> { error("No LocalSharePageOnClick  provided") }
