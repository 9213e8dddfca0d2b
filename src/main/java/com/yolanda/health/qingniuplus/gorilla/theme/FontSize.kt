/*
 * Defines a scale of composable text sizes, each a fixed sp value passed through resize() on every
 * read, so they can only be read inside composition. The numbering does not follow size order: T11
 * is 13sp, and T12 to T15 run from 28sp up to 56sp.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

val T1 @Composable get() = 30.sp.resize()
val T2 @Composable get() = 26.sp.resize()
val T3 @Composable get() = 22.sp.resize()
val T4 @Composable get() = 20.sp.resize()
val T5 @Composable get() = 18.sp.resize()
val T6 @Composable get() = 16.sp.resize()
val T7 @Composable get() = 14.sp.resize()
val T8 @Composable get() = 12.sp.resize()
val T9 @Composable get() = 10.sp.resize()
val T10 @Composable get() = 8.sp.resize()
val T11 @Composable get() = 13.sp.resize()
val T12 @Composable get() = 28.sp.resize()
val T13 @Composable get() = 32.sp.resize()
val T14 @Composable get() = 34.sp.resize()
val T15 @Composable get() = 56.sp.resize()
