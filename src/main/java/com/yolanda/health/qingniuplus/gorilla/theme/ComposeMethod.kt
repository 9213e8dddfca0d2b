/*
 * Scales Compose sizes in proportion to the screen width against a 375 dp design width, converts
 * between dp and px, and provides a ripple-free click modifier and a theme check. Every scaling
 * path first reads the width from the application-wide display metrics. If that throws, it falls
 * back to the real metrics of a WindowManager obtained from a Context. The @Composable variants
 * must run inside composition because they read LocalContext or LocalDensity. The Context
 * overloads can be called anywhere.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.system.util.SystemUtils

/**
 * composed gives each call site its own remembered interaction source, and indication = null
 * removes the press ripple.
 */
fun Modifier.clickableNoUIEffect(onClick:()->Unit): Modifier = composed {
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) {
        onClick.invoke()
    }
}

@Composable
fun followTheme():Boolean{
    // remember keeps the same LiveData across recompositions, so the result is true whenever any
    // theme value is set.
    val curTheme by remember { ThemeManager.curTheme }.observeAsState(ThemeManager.curTheme.value)
    return curTheme != null
}

@Composable
fun dp2Px(dp:Float):Float{
    val density = LocalDensity.current
    return density.density * dp
}

@Composable
fun getScreenWidthDp():Float {
    // Any exception from the application-metrics path is swallowed, and the Context-based estimate
    // is used instead.
    return kotlin.runCatching { getScreenWidthDpCompact().dp }.getOrNull()?.value ?: getScreenWidthDpPreview(LocalContext.current).dp.value
}

/**
 *  获取可适配屏幕的实际dp 此方法我们无法在app-preview环境调用，仅在compose环境调用
 */
private fun getScreenWidthDpCompact():Float {
    QNUtils.getInstance().app.resources.displayMetrics.run {
        return SystemUtils.getScreenWidth() /density
    }
}
/**
 *  获取可适配屏幕的实际dp 此方法在compose环境和app-preview环境均可调用，但是精确度相比上面的方法存在误差
 */
private fun getScreenWidthDpPreview(context: Context):Float {
    val displayMetrics = DisplayMetrics()
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getRealMetrics(displayMetrics)
    // Using the shorter side keeps landscape equal to portrait: 1080x2400 px at density 3 gives
    // 360 dp.
    return displayMetrics.widthPixels.coerceAtMost(displayMetrics.heightPixels) / displayMetrics.density
}

@Composable
fun resize(dp:Dp):Dp{
    // On a 360 dp screen, 16.dp becomes 16 * 360 / 375 = 15.36.dp.
    return dp * (getScreenWidthDp() / 375.dp.value)
}

/**
 * The same scaling as resize(dp), read from the current composition.
 */
@Composable
@JvmName("resizeOf")
fun Dp.resize(): Dp = resize(this)

val Dp.resize: Dp
    @Composable get() = resize(this)

/**
 * 依照视觉稿px 适配
 */
fun Dp.resize(context: Context):Dp {
    return kotlin.runCatching {
        getScreenWidthDpCompact() / 375.dp.value * this
    }.getOrNull() ?: (this * (getScreenWidthDpPreview(context) / 375.dp.value))
}

/** The function form of Dp.resize(context). */
@JvmName("resizeWith")
fun resize(dp: Dp, context: Context): Dp = dp.resize(context)

@Composable
@JvmName("resizeSp")
fun resize(sp: TextUnit): TextUnit = sp.resize()

@Composable
fun TextUnit.resize():TextUnit{
    // Text scales by the same width ratio as Dp, independent of the user's font scale.
    return this * (getScreenWidthDp() / 375.dp.value)
}

@Composable
fun px2Dp(px:Int):Dp{
    val density = LocalDensity.current
    // For example, 90 px at density 3 gives Dp(30f).
    return Dp(px/density.density)
}

/**
 * 依照视觉稿转换dp->px
 */
@Composable
fun toPx(dp:Dp):Float{
    val density = LocalDensity.current
    return dp.value * density.density
}

/** toPx(dp) called on the Dp. */
@Composable
@JvmName("toPxOf")
fun Dp.toPx(): Float = toPx(this)
