/*
 * An abstract activity base that wires up a shared top bar layout. It looks up the toolbar and its
 * back, title, action, badge, avatar and secondary views by id, then offers setters that
 * subclasses call to choose which views show and what clicks do. initViews must run before any
 * setter, because every view field is lateinit and reading one earlier throws. The back area
 * closes the activity by default, and setters that take a listener replace that behaviour. The
 * action slot holds text, an icon or the avatar, and the setters that fill it hide the other two
 * so only one shows at a time.
 */
package com.yolanda.health.qingniuplus.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.user.widget.CircleImageView

abstract class BaseTopBarActivityWithPresenter<P : BasePresenter<V>, V : BaseView> : BaseActivityWithPresenter<P, V>() {

    private lateinit var mToolbar: Toolbar
    private lateinit var mBackTv: TextView
    private lateinit var mBackIv: ImageView
    private lateinit var mBackLayout: RelativeLayout
    private lateinit var mTitleTv: TextView
    lateinit var mActionTv: TextView
    private lateinit var mActionIv: ImageView
    private lateinit var mActionLayout: LinearLayout
    lateinit var mBadgeTv: TextView
    private lateinit var mSecondaryIv: ImageView
    private lateinit var mSecondaryLayout: FrameLayout
    lateinit var mHeaderIv: CircleImageView

    /** The title bar (R.id.toolbar). */
    val toolbar: Toolbar
        /**
         * The getter is renamed on the JVM because getToolbar() below would otherwise clash with
         * the property's generated getter of the same signature.
         */
        @JvmName("toolbarValue")
        get() = mToolbar

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Runs after the superclass setup, so this title bar registration is applied on top of
        // whatever the superclass configured.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init()
    }

    override fun initViews() {
        mToolbar = findViewById(R.id.toolbar)

        mBackTv = findViewById(R.id.back_tv)
        mBackIv = findViewById(R.id.back_iv)
        mBackLayout = findViewById(R.id.back_layout)
        // This default finish-on-click stays until an overload with a listener replaces it;
        // passing null there leaves the back area doing nothing when tapped.
        mBackLayout.setOnClickListener { finish() }

        mTitleTv = findViewById(R.id.title_tv)

        mActionTv = findViewById(R.id.action_tv)
        mActionIv = findViewById(R.id.action_iv)
        mActionLayout = findViewById(R.id.action_layout)

        mBadgeTv = findViewById(R.id.action_badge_tv)

        mHeaderIv = findViewById(R.id.header_iv) as CircleImageView
        mSecondaryIv = findViewById(R.id.secondary_iv)
        mSecondaryLayout = findViewById(R.id.secondary_layout)

    }

    /**
     * Only the two child views are hidden; the layout keeps its listener, so tapping that area
     * still finishes the activity.
     */
    open fun hideBack() {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.GONE
    }

    /**
     * mHeaderIv is not touched here, so an avatar shown through showUserHeader stays visible.
     */
    open fun hideAction() {
        mActionIv.visibility = View.GONE
        mActionTv.visibility = View.GONE
    }

    /**
     * The text slot is shown with whatever text it already holds.
     */
    open fun hideBackImageDefault() {
        mBackTv.visibility = View.VISIBLE
        mBackIv.visibility = View.GONE
    }

    open fun showBackImageDefault() {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        // The drawable is set as the view background, so setColorFilter does not tint it, unlike
        // the two-int setBackImage overload.
        mBackIv.setBackgroundResource(R.drawable.icon_back_black)
    }
    open fun showBackImageDefault(onClickListener: View.OnClickListener?) {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setBackgroundResource(R.drawable.icon_back_black)
        mBackLayout.setOnClickListener(onClickListener)
    }

    open fun setBackImage(imageId: Int) {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setBackgroundResource(imageId)
    }
    open fun setBackImage(imageId: Int, color: Int) {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        // setImageResource is used here so that setColorFilter below tints the icon, since a
        // colour filter on an ImageView applies to its image and not its background.
        mBackIv.setImageResource(imageId)
        mBackIv.setColorFilter(color)
    }
    open fun setBackImage(imageId: Int, onClickListener: View.OnClickListener?) {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setBackgroundResource(imageId)
        mBackLayout.setOnClickListener(onClickListener)
    }
    open fun setBackText(textId: Int) {
        mBackIv.visibility = View.GONE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = getString(textId)
    }

    open fun setBackTextWithAction(textId: Int, onClickListener: View.OnClickListener?) {
        // 返回事件默认下为关闭当前界面
        mBackIv.visibility = View.GONE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = getString(textId)
        mBackLayout.setOnClickListener(onClickListener)
    }

    open fun setBackTextWithAction(text: String?, colorStr: String?, onClickListener: View.OnClickListener?) {
        mBackIv.visibility = View.GONE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = text
        // A null or empty colorStr keeps the current colour. Color.parseColor accepts forms like
        // "#FF0000" or "#80FF0000" and throws IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(colorStr)){
            mBackTv.setTextColor(Color.parseColor(colorStr))
        }
        mBackLayout.setOnClickListener(onClickListener)
    }

    /**
     * Icon and text show side by side, and the click behaviour is left as it was, by default
     * finishing the activity.
     */
    open fun setBackTextWithImage(textId: Int, imageId: Int) {
        // 返回事件默认下为关闭当前界面
        mBackIv.visibility = View.VISIBLE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = getString(textId)
        mBackIv.setImageResource(imageId)
    }


    open fun setActionText(textId: Int, onClickListener: View.OnClickListener?) {
        mActionIv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        mActionTv.visibility = View.VISIBLE
        mActionTv.text = getString(textId)
        mActionLayout.setOnClickListener(onClickListener)
    }
    open fun setActionText(text: String?, colorStr: String?, onClickListener: View.OnClickListener?) {
        mActionIv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        // Empty or null text hides the action text, but the listener below is still attached to
        // the whole action layout.
        if(TextUtils.isEmpty(text)){
            mActionTv.visibility = View.GONE
            mActionTv.text = text
        }else{
            mActionTv.visibility = View.VISIBLE
            mActionTv.text = text
        }
        if (!TextUtils.isEmpty(colorStr)){
            mActionTv.setTextColor(Color.parseColor(colorStr))
        }
        mActionLayout.setOnClickListener(onClickListener)
    }

    open fun setActionImage(imageId: Int, onClickListener: View.OnClickListener?) {
        mActionTv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        mActionIv.visibility = View.VISIBLE
        mActionIv.setBackgroundResource(imageId)
        mActionLayout.setOnClickListener(onClickListener)
    }
    /**
     * The icon is set as the image rather than the background so that the colour filter actually
     * tints it.
     */
    open fun setActionImage(imageId: Int, color:Int, onClickListener: View.OnClickListener?) {
        mActionTv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        mActionIv.visibility = View.VISIBLE
        mActionIv.setImageResource(imageId)
        mActionIv.setColorFilter(color);
        mActionLayout.setOnClickListener(onClickListener)
    }
    /**
     * Swaps only the click handler; which action view is visible stays unchanged.
     */
    open fun setActionListener(onClickListener: View.OnClickListener?) {
        mActionLayout.setOnClickListener(onClickListener)
    }

    open fun setTitleText(textId: Int) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = getString(textId)
    }
    open fun setTitleText(textId: Int, onClickListener: View.OnClickListener?) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = getString(textId)
        mTitleTv.setOnClickListener(onClickListener)
    }

    /**
     * setTextColor(Int) reads its argument as an ARGB colour value, so opaque black is
     * 0xFF000000.toInt().
     */
    open fun setTitleText(textId: Int,colorId: Int) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = getString(textId)
        mTitleTv.setTextColor(colorId)
    }

    open fun setTitleText(text: String?,colorId: Int) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = text
        mTitleTv.setTextColor(colorId)
    }

    open fun setTitleText(text: String?,color: Int,textsize:Float) {
        setTitleText(text,color)
        // TextView.setTextSize(Float) treats the value as sp, so 18f gives an 18sp title.
        mTitleTv.setTextSize(textsize)
    }

    open fun setTitleTextBold(textId: Int) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = getString(textId)
        // The bold typeface stays in place for later setTitleText calls, because none of them
        // reset the typeface.
        mTitleTv.typeface = Typeface.DEFAULT_BOLD
    }
    open fun setTitleTextBold(text: String?) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = text
        mTitleTv.typeface = Typeface.DEFAULT_BOLD
    }

    open fun setTitleText(text: String?) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = text
    }
    open fun setTitleVisible(isVisible: Boolean) {
        mTitleTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    open fun setSecondaryImage(imageId: Int, onClickListener: View.OnClickListener?) {
        // Only the image is made visible; the visibility of mSecondaryLayout is left as the layout
        // defines it.
        mSecondaryIv.visibility = View.VISIBLE
        mSecondaryIv.setImageResource(imageId)
        mSecondaryLayout.setOnClickListener(onClickListener)
    }

    /**
     * 显示用户头像
     */
    open fun showUserHeader(context: Context?, onClickListener: View.OnClickListener?): CircleImageView? {
        // Returns the avatar view so the caller can load a picture into it; the action layout's
        // listener then handles taps on the avatar.
        mActionTv.visibility = View.GONE
        mActionIv.visibility = View.GONE
        mHeaderIv.visibility = View.VISIBLE
        mActionLayout.setOnClickListener(onClickListener)
        return mHeaderIv
    }

    /**
     * The tip text is shown as given, and nothing in this class hides the badge again.
     */
    open fun showBadgeTip(tip: String?) {
        if (mBadgeTv != null) {
            mBadgeTv.visibility = View.VISIBLE
            mBadgeTv.text = tip
        }
    }

    /**
     * Gives Java callers the plain getToolbar() name, since the property getter is exposed as
     * toolbarValue.
     */
    fun getToolbar(): Toolbar {
        return mToolbar
    }

}
