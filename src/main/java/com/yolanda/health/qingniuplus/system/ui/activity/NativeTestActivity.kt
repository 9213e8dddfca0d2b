/*
 * Draws one full-width button of fixed height with a rounded background, with the label centered
 * inside it. The label text comes from the bean's title, and a tap calls its onClick. Height and
 * corner radius pass through resize() before use.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * Nothing here keeps state, so the button changes only when a different bean is passed in.
 */
@Composable
private fun TestButton(button: TestButtonBean) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(45.dp.resize())
        .background(MB, RoundedCornerShape(size = 5.dp.resize()))
        .clickable { button.onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(text = button.title, color = W, fontSize = T7, fontWeight = FontWeight.Medium)
    }
}
