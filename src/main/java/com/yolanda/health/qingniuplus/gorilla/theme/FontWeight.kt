/*
 * Maps three named weights to Compose FontWeight values, with bold resolving to W600.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import androidx.compose.ui.text.font.FontWeight

val regular: FontWeight
    get() = FontWeight.W400
val medium: FontWeight
    get() = FontWeight.W500
val bold: FontWeight
    get() = FontWeight.W600
