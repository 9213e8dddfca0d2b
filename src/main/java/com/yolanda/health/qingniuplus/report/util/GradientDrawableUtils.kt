/*
 * Builds GradientDrawable backgrounds with fill, stroke, corner radii and alpha set, and produces
 * tinted bitmaps and bounded resource drawables for views. Every method creates a new object on
 * each call and shares no state. Many overloads of getDrawable differ only in parameter types and
 * order, so the types of the arguments decide which shape a caller gets.
 */
package com.yolanda.health.qingniuplus.report.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import kotlin.jvm.JvmStatic

object GradientDrawableUtils {

    /**
     * cornerRadii lists the corners as top-left, top-right, bottom-right and bottom-left, each as
     * an x,y pair. So radiusHorizontal rounds the top-left and bottom-right corners and
     * radiusVertical rounds the top-right and bottom-left corners.
     */
    fun getDrawable(themeColor: Int, radiusHorizontal: Float, radiusVertical: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.cornerRadii = floatArrayOf(
            radiusHorizontal,
            radiusHorizontal,
            radiusVertical,
            radiusVertical,
            radiusHorizontal,
            radiusHorizontal,
            radiusVertical,
            radiusVertical
        )
        return gradientDrawable
    }

    /**
     * Unlike the other overloads, the stroke colour here is fixed from a hex string rather than
     * taken from the theme.
     */
    fun getDrawable(themeColor: Int, radius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.setStroke(1, Color.parseColor("#4d4d4d"))
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    @JvmStatic
    fun getDrawable(themeColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.setStroke(1, themeColor)
        gradientDrawable.cornerRadius = 80f
        return gradientDrawable
    }

    /**
     * Colours are spread evenly along the orientation. No corners or stroke are set.
     */
    fun getDrawable(orientation: GradientDrawable.Orientation, colors: IntArray): GradientDrawable {
        return GradientDrawable(orientation, colors)
    }

    /**
     * Alpha ranges from 0 (invisible) to 255 (opaque) and applies to the whole drawable, both fill
     * and stroke.
     */
    fun getDrawable(
        themeColor: Int,
        alpha: Int,
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.setStroke(1, themeColor)
        gradientDrawable.alpha = alpha
        gradientDrawable.cornerRadius = 80f
        return gradientDrawable
    }

    /**
     * The first Int is the fill and the second is the stroke. Leaving out radius gives the same 80
     * px pill corners as the other overloads.
     */
    fun getDrawable(
        themeColor: Int,
        strokeColor: Int,
        width: Int,
        radius: Float = 80f,
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.setStroke(width, strokeColor)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    /**
     * Has no fill colour, so only the outline is drawn and the view behind it shows through.
     */
    fun getDrawable(
        radius: Float,
        strokeColor: Int,
        width: Int,
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setStroke(width, strokeColor)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    /**
     * Takes the same values as the four-argument overload above but starts with radius. Kotlin
     * picks between the two by whether the first argument is a Float.
     */
    fun getDrawable(
        radius: Float,
        themeColor: Int,
        strokeColor: Int,
        width: Int,
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.setStroke(width, strokeColor)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    /**
     * TextView.setCompoundDrawables draws nothing for a drawable without bounds, so this sets them
     * to the drawable's minimum size.
     */
    fun getCompoundDrawable(context: Context, id: Int): Drawable {
        val drawable = context.resources.getDrawable(id)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    /**
     * Decodes the resource at full size, then returns a drawable with every visible pixel
     * recoloured to themeColor.
     */
    fun getColorDrawable(context: Context, themeColor: Int, resId: Int): Drawable {
        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
        val newBitmap = tintBitmap(bitmap, themeColor)
        return BitmapDrawable(newBitmap)
    }

    /**
     * With SRC_IN, each pixel takes the tint's colour and keeps the source pixel's coverage. For
     * example, a half-transparent red pixel tinted opaque blue becomes half-transparent blue. The
     * input bitmap is left unchanged.
     */
    fun tintBitmap(inBitmap: Bitmap, tintColor: Int): Bitmap {
        val newBitmap = Bitmap.createBitmap(inBitmap.width, inBitmap.height, inBitmap.config)
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        paint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(inBitmap, 0f, 0f, paint)
        return newBitmap
    }

    /**
     * White fill with a 1 px theme-coloured outline and 80 px corners: the outlined form of
     * getDrawable(themeColor).
     */
    fun getBgDrawable(themeColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.WHITE)
        gradientDrawable.setStroke(1, themeColor)
        gradientDrawable.cornerRadius = 80f
        return gradientDrawable
    }

    /**
     * Corners are given in cornerRadii order, and each value is used for both the x and y radius
     * of its corner, so every corner is circular.
     */
    fun getShapeDrawable(
        themeColor: Int,
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomRightRadius: Float,
        bottomLeftRadius: Float,
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.cornerRadii = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )
        return gradientDrawable
    }

    /**
     * Same shape as the overload above, with the whole drawable faded to alpha (0 to 255). It is
     * static for Java callers.
     */
    @JvmStatic
    fun getShapeDrawable(
        themeColor: Int,
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomRightRadius: Float,
        bottomLeftRadius: Float,
        alpha: Int,
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(themeColor)
        gradientDrawable.cornerRadii = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )
        gradientDrawable.alpha = alpha
        return gradientDrawable
    }

}
