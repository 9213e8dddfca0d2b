package com.yolanda.health.qingniuplus.gorilla.main.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A view that hosts a composable so it can be drawn into a Bitmap, e.g. a poster to save or
 * share. setContent gives the composable; captureBitmap draws what has been laid out so far.
 */
class ComposableToBitmap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    fun setContent(content: @Composable () -> Unit) {
        this.content.value = content
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    /**
     * Waits for the pending layout pass, then draws the view into a new Bitmap.
     */
    suspend fun captureBitmap(): Bitmap = suspendCancellableCoroutine { cont ->
        post { cont.resume(drawToBitmap()) }
    }

    /**
     * Draws the view at its laid-out size; a view not yet laid out is measured unbounded first.
     */
    private fun drawToBitmap(): Bitmap {
        if (width <= 0 || height <= 0) {
            val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            measure(spec, spec)
            layout(0, 0, measuredWidth, measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
