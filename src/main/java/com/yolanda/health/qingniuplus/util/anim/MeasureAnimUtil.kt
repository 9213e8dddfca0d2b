/*
 * Bursts indicator icons out from the centre of a RelativeLayout. doQuadrant adds one centred
 * ImageView per drawable and picks a random quadrant, angle and duration for each. It clamps each
 * offset to half the display, then calls constructHashTranslate, which builds and starts an
 * AnimationSet that fades in, grows and slides, then shrinks away. The six animation fields are
 * overwritten for each icon, so afterwards they hold only the last icon's animations, and
 * recycleAnim cancels and clears just those. Only the last icon's set reports to the listener.
 */
package com.yolanda.health.qingniuplus.util.anim

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dravanex.plus.R
import java.util.Random

object MeasureAnimUtil {
    /**
     * Holds the most recently built animation only; each constructHashTranslate call replaces it.
     */
    private var translateAnimation: Animation? = null
    private var alphaAnimation: Animation? = null
    private var scaleAnimation: Animation? = null
    private var endAnimation: Animation? = null
    private var fadeDisappear: Animation? = null
    private var animationSet: AnimationSet? = null

    /**
     * 添加imageView到logo中心，并在relativeLayout中添加
     */
    private fun addImageViewToCenter(context: Context, image: Int, relativeLayout: RelativeLayout): ImageView {
        val imageView = ImageView(context)
        imageView.setImageResource(image)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        // Index 0 puts each new icon below every existing child, so later icons draw beneath
        // earlier ones and beneath the layout's own content.
        relativeLayout.addView(imageView, 0,params)
        return imageView
    }

    /**
     * 组合平移,透明度和缩放属性,设置取得动画
     *
     * @param imageView 控件
     * @param x         x轴平移距离
     * @param y         y周平移距离
     * @param duration  时长
     */
    private fun constructHashTranslate(imageView: View, x: Float, y: Float, duration: Long, end: Boolean, animationEnd: OnAnimationEndListener) {
        //x,y轴平移动画
        translateAnimation = TranslateAnimation(0f, x, 0f, y)
        //透明度动画
        alphaAnimation = AlphaAnimation(0f, 1f)
        //缩放动画
        scaleAnimation = ScaleAnimation(0f, 0.8f, 0f, 0.8f)
        //设置图片动画时长
        translateAnimation!!.setDuration(duration)
        // The three parts run together from 0 to duration. No pivot is given for the scale, so it
        // grows from the view's top-left corner.
        alphaAnimation!!.setDuration(duration)
        scaleAnimation!!.setDuration(duration)

        // 设置最后消失动画属性
        endAnimation = TranslateAnimation(0f, x * 0.01f, 0f, y * 0.01f)
        endAnimation!!.duration = 200
        // The end parts start once the spread ends. With duration 2000, endAnimation runs from
        // 2000 to 2200 ms, moving a further 1% of x and y. fadeDisappear runs from 2000 to 2800
        // ms, shrinking toward the pixel pivot (x, y).
        endAnimation!!.startOffset = duration
        fadeDisappear = ScaleAnimation(0.8f, 0.0f, 0.8f, 0.0f, x, y)
        fadeDisappear!!.duration = 800
        fadeDisappear!!.startOffset = duration

        //设置动画集
        animationSet = AnimationSet(true)
        animationSet!!.addAnimation(alphaAnimation)
        animationSet!!.addAnimation(translateAnimation)
        animationSet!!.addAnimation(scaleAnimation)
        //最后添加淡入消失效果
        animationSet!!.addAnimation(endAnimation)
        animationSet!!.addAnimation(fadeDisappear)

        //动画终点point不变
        animationSet!!.fillAfter = true
        //动画监听
        animationSet!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation) {
                // Only the set built with end true, the last icon, forwards its end to the
                // listener.
                if(end){
                    animationEnd.onAnimEnd(animation)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        imageView.animation = animationSet
        //开始动画
        imageView.startAnimation(animationSet)
    }
    /**
     * 分象限处理图片,从中心位置出来
     */
    fun doQuadrant(context: Context, indicatorArray: Array<Int>, view: RelativeLayout, onAnimationEndListener: OnAnimationEndListener) {
        val dm = context.resources.displayMetrics
        // Half the display size caps how far an icon may travel from the centre.
        val w = dm.widthPixels / 2
        val h = dm.heightPixels / 2

        for ((j,i )in indicatorArray.withIndex()) {
            val imageView: ImageView = addImageViewToCenter(context, i,view)
            val random = Random()
            //随机一个象限
            val rate = random.nextInt(4)
            //斜率
            val index = random.nextInt(9) + 1
            //时间
            val time = random.nextInt(2) + 1
            //随机扩散正反切
            val digit = index * 10
            //扩散时间
            val duration = (time * 2000).toLong()
            var radian = digit * Math.PI / 180
            if (radian.toInt() == 90) radian -= 1.0


            //取绝对值,扩散副标
            var ex = (w * digit * 2 / 100).toFloat()
            var ey = (w * 3 / 5).toFloat()
            if (ex < ey) ex = ey
            if (ex > w) ex = w.toFloat()
            // y偏移不小于宽度的3/5
            val tanY = w.toFloat() * Math.tan(radian).toFloat()
            if (!(tanY < ey)) ey = tanY
            if (ey > h) ey = h.toFloat()

            //扩散象限
            when (rate) {
                0 -> ey = -ey
                1 -> {
                    ey = -ey
                    ex = -ex
                }
                2 -> ex = -ex
            }
            // j equal to the last index marks the final icon. An empty array starts nothing and
            // never calls the listener.
            constructHashTranslate(imageView, ex, ey, duration, j == indicatorArray.size-1,onAnimationEndListener)
        }
    }

    /**
     * Each read builds a new array of 13 drawables.
     */
    val indicatorArray: Array<Int>
        get() {
            return arrayOf(R.drawable.icon_indicator_basal_metabolism, R.drawable.icon_indicator_bmi,
                    R.drawable.icon_indicator_body_age, R.drawable.icon_indicator_body_fat,
                    R.drawable.icon_indicator_bone_mass, R.drawable.icon_indicator_muscle,
                    R.drawable.icon_indicator_protein, R.drawable.icon_indicator_skeletal_muscle,
                    R.drawable.icon_indicator_subcutaneous_fat,
                    R.drawable.icon_indicator_visceral_fat, R.drawable.icon_indicator_water_of_body,
                    R.drawable.icon_indicator_weight, R.drawable.icon_indicator_weight_without_fat)
        }

    /**
     * 回收内存
     */
    fun recycleAnim() {
        // Each field is null-checked, so calling this again, or before any animation, does
        // nothing.
        if (translateAnimation != null) {
            translateAnimation!!.cancel()
            translateAnimation = null
        }

        if (alphaAnimation != null) {
            alphaAnimation!!.cancel()
            alphaAnimation = null
        }

        if (scaleAnimation != null) {
            scaleAnimation!!.cancel()
            scaleAnimation = null
        }
        if (endAnimation != null) {
            endAnimation!!.cancel()
            endAnimation = null
        }
        if (fadeDisappear != null) {
            fadeDisappear!!.cancel()
            fadeDisappear = null
        }
        if (animationSet != null) {
            animationSet!!.cancel()
            animationSet = null
        }
    }

    /**
     * Called with the finished AnimationSet of the last icon.
     */
    interface OnAnimationEndListener {
        fun onAnimEnd(animation: Animation)
    }
}
