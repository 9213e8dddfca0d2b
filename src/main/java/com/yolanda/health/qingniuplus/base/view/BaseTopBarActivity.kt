/*
 * Gives activities a shared top bar. initViews binds the back area, the title with its side icons
 * and the right-hand action area once, and setters then switch which child of each area shows and
 * what a tap on it does. All views are lateinit fields, so initViews must run before any setter or
 * getter, or Kotlin throws UninitializedPropertyAccessException. Action setters hide sibling
 * action views before showing their own, so the latest call largely decides what that area shows.
 * Overloads that take a parent id do the same work inside another container that reuses these
 * child ids.
 */
package com.yolanda.health.qingniuplus.base.view

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 标题栏Activity
 *
 */
abstract class BaseTopBarActivity : BaseActivity() {
    private lateinit var mToolbar: Toolbar
    private lateinit var mBackTv: TextView
    lateinit var mBackIv: ImageView
    /**
     * Clickable container around the back text and icon. Its listener, not those of the inner
     * views, handles back taps, and initViews sets it to finish().
     */
    protected lateinit var mBackLayout: RelativeLayout
    private lateinit var mTitleTv: TextView
    lateinit var mTitleLeftIconIv: ImageView
    lateinit var mTitleRightIconIv: ImageView
    lateinit var mActionTv: TextView
    lateinit var mBadgeTv: TextView
    lateinit var mActionIv: ImageView
    lateinit var mHorizonMenuRv: RecyclerView
    /**
     * Container for the action text, icon and avatar. A view holds one click listener, so each
     * setter that sets it replaces the previous handler.
     */
    private lateinit var mActionLayout: LinearLayout
    lateinit var mHeaderIv: CircleImageView
    /**
     * Kept apart from mActionLayout: setActionBtnText sets its listener on this view directly.
     */
    lateinit var mActionBtn: TextView
    /**
     * 获取标题栏
     *
     */
    val toolbar: Toolbar
        /**
         * Renaming the JVM getter avoids a clash with the explicit getToolbar() below, which would
         * otherwise compile to the same JVM signature.
         */
        @JvmName("toolbarValue")
        get() = mToolbar

    /** The same title bar, for callers that use the getter form. */
    fun getToolbar(): Toolbar = mToolbar

    /**
     * Base setup runs first, then the toolbar id is passed to ImmersionBar as its title bar before
     * init() applies the settings.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .init()
    }
    /**
     * Looks up every bar view in the activity's content, so the layout must already be set and
     * must contain all these ids. The back area closes the activity until a setter replaces its
     * listener.
     */
    override fun initViews() {
        mToolbar = findViewById(R.id.toolbar)
        mBackTv = findViewById(R.id.back_tv)
        mBackIv = findViewById(R.id.back_iv)
        mBackLayout = findViewById(R.id.back_layout)
        mBackLayout.setOnClickListener {
            finish()
        }
        mTitleTv = findViewById(R.id.title_tv)
        mTitleLeftIconIv = findViewById(R.id.left_icon_iv)
        mTitleRightIconIv = findViewById(R.id.right_icon_iv)
        mActionTv = findViewById(R.id.action_tv)
        mActionIv = findViewById(R.id.action_iv)
        mHorizonMenuRv = findViewById(R.id.horizonMenuRv)
        mActionLayout = findViewById(R.id.action_layout)
        mHeaderIv = findViewById(R.id.header_iv)
        mBadgeTv = findViewById(R.id.action_badge_tv)
        mActionBtn = findViewById(R.id.action_btn)
    }

    /**
     * 隐藏返回按钮
     *
     */
    open fun hideBack() {
        // Only the inner views are hidden. mBackLayout stays visible and keeps its listener, so
        // taps on that area still fire it.
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.GONE
    }

    /**
     * Restores the default icon and reattaches finish(), undoing any custom listener set by an
     * earlier back setter.
     */
    open fun showBackImageDefault() {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setBackgroundResource(R.drawable.icon_back_black)
        mBackLayout.setOnClickListener { finish() }
    }

    /**
     * 显示badgetip
     */
    open fun showBadgeTip(tip: String?) {
        if (mBadgeTv != null) {
            mBadgeTv.visibility = View.VISIBLE
            mBadgeTv.text = tip
        }
    }

    /**
     * Swaps the action area to the user's avatar. Text, icon and menu are hidden, but mActionBtn
     * is left as is, and the listener goes on the whole action layout rather than on the avatar.
     */
    open fun showUserHeader(onClickListener: View.OnClickListener?) {
        mActionTv.visibility = View.GONE
        mActionIv.visibility = View.GONE
        mHorizonMenuRv.visibility = View.GONE
        mHeaderIv.visibility = View.VISIBLE
        // The user is read from UserManager at call time, so a later change of user needs another
        // call to refresh the avatar.
        val bean = UserManager.curUser
        UserUtils.showAvatar(this, bean.avatarPair, mHeaderIv)
        mActionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置返回按钮图片
     *
     * @param imageId         图片
     * @param onClickListener 监听
     */
    open fun setBackImage(imageId: Int, onClickListener: View.OnClickListener?) {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setImageResource(imageId)
        mBackLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置返回按钮图片
     *
     * @param imageId 图片
     */
    open fun setBackImage(imageId: Int) {
        // This overload leaves the back layout's listener alone, so the previous handler still
        // runs, which is finish() by default.
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setImageResource(imageId)
    }

    /**
     * 设置返回按钮图片
     *
     * @param imageId         图片
     * @param color           颜色值
     * @param onClickListener 监听
     */
    open fun setBackImage(imageId: Int, color: Int, onClickListener: View.OnClickListener?) {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setImageResource(imageId)
        // The tint takes effect because the icon was set with setImageResource; an ImageView color
        // filter tints its image, not its background drawable.
        mBackIv.setColorFilter(color)
        mBackLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置返回按钮图片
     *
     * @param imageId 图片
     * @param color   颜色值
     */
    open fun setBackImage(imageId: Int, color: Int) {
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setImageResource(imageId)
        mBackIv.setColorFilter(color)
    }

    /**
     * 设置返回按钮文字与图片
     *
     * @param textId  文字id
     * @param imageId 图片
     */
    open fun setBackTextWithImage(textId: Int, imageId: Int) {
        mBackIv.visibility = View.VISIBLE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = getString(textId)
        // Uses the background slot, unlike setBackImage, so a tint set earlier with setColorFilter
        // does not affect this icon. The back listener stays unchanged.
        mBackIv.setBackgroundResource(imageId)
    }

    /**
     * 设置返回按钮文字
     *
     * @param textId 文字id
     */
    open fun setBackText(textId: Int) {
        mBackIv.visibility = View.GONE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = getString(textId)
    }

    /**
     * 设置标题文字
     *
     * @param text      文字
     * @param color     颜色
     * @param textsize  文字大小
     */
    open fun setTitleText(text: String?, color: Int, textsize: Float) {
        setTitleText(text, color)
        // Applied after the shared overload sets text and color. The Kotlin textSize setter takes
        // the value in sp, so 18f means 18sp.
        mTitleTv.textSize = textsize
    }

    /**
     * 隐藏顶部action布局
     *
     */
    open fun hideAction() {
        // Leaves the avatar, menu, button and the action layout's listener untouched, so the
        // emptied area can still receive taps.
        mActionIv.visibility = View.GONE
        mActionTv.visibility = View.GONE
    }

    /**
     * 设置顶部action按钮文字，文字为空时隐藏按钮
     *
     * @param text            文字
     * @param onClickListener 监听
     */
    open fun setActionBtnText(text: String, onClickListener: View.OnClickListener?) {
        // Unlike the other action setters, this one puts the listener on mActionBtn itself and
        // does not hide mActionTv or mActionIv, so the button and the text can show together.
        mHorizonMenuRv.visibility = View.GONE
        // An empty string hides the button, but the listener below is still attached.
        if (text.isEmpty()) {
            mActionBtn.visibility = View.GONE
        } else {
            mActionBtn.visibility = View.VISIBLE
            mActionBtn.text = text
        }
        mActionBtn.setOnClickListener(onClickListener)
    }

    /**
     * 设置顶部action布局文字
     *
     * @param text            文字
     * @param colorStr        颜色
     * @param onClickListener 监听
     */
    open fun setActionText(text: String?, colorStr: String?, onClickListener: View.OnClickListener?) {
        // This overload does not hide mHeaderIv, so an avatar shown earlier stays beside the text.
        mActionIv.visibility = View.GONE
        mHorizonMenuRv.visibility = View.GONE
        // TextUtils.isEmpty treats null and "" alike, so either one hides the text view.
        if (TextUtils.isEmpty(text)) {
            mActionTv.visibility = View.GONE
            mActionTv.text = text
        } else {
            mActionTv.visibility = View.VISIBLE
            mActionTv.text = text
        }
        // A null or empty color keeps the current text color. "#FF0000" parses, while a string
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(colorStr)) {
            mActionTv.setTextColor(Color.parseColor(colorStr))
        }
        mActionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置顶部action布局文字
     *
     * @param textId          文字id
     * @param onClickListener 监听
     */
    open fun setActionText(textId: Int, onClickListener: View.OnClickListener?) {
        mActionIv.visibility = View.GONE
        mHorizonMenuRv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        mActionTv.visibility = View.VISIBLE
        mActionTv.text = getString(textId)
        mActionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置顶部action布局文字
     *
     * @param text            文字
     * @param onClickListener 监听
     */
    open fun setActionText(text: String?, onClickListener: View.OnClickListener?) {
        // The text view is shown even for null or empty text, unlike the color overload, which
        // hides it in that case.
        mActionIv.visibility = View.GONE
        mHorizonMenuRv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        mActionTv.visibility = View.VISIBLE
        mActionTv.text = text
        mActionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置顶部action布局图片
     *
     * @param imageId         图片
     * @param onClickListener 监听
     */
    open fun setActionImage(imageId: Int, onClickListener: View.OnClickListener?) {
        mActionTv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        mActionIv.visibility = View.VISIBLE
        mHorizonMenuRv.visibility = View.GONE
        // The icon is set as the background, so it stretches to the view's bounds and color
        // filters skip it. The tinted overload uses setImageResource instead.
        mActionIv.setBackgroundResource(imageId)
        mActionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置顶部action布局图片
     *
     * @param imageId            图片
     * @param onClickListener    监听
     * @param parentId           父布局id
     */
    open fun setActionImage(imageId: Int, onClickListener: View.OnClickListener?, @IdRes parentId: Int) {
        // Returns silently when no view has parentId. The lookups below search only inside that
        // parent, so another bar that reuses these ids changes without touching the bound fields
        // or the menu.
        val parent = findViewById<View>(parentId) ?: return
        val actionTv = parent.findViewById<TextView>(R.id.action_tv)
        val headerIv = parent.findViewById<CircleImageView>(R.id.header_iv)
        val actionIv = parent.findViewById<ImageView>(R.id.action_iv)
        val actionLayout = parent.findViewById<LinearLayout>(R.id.action_layout)
        actionTv.visibility = View.GONE
        headerIv.visibility = View.GONE
        actionIv.visibility = View.VISIBLE
        actionIv.setBackgroundResource(imageId)
        actionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置顶部action布局图片
     *
     * @param imageId         图片
     * @param color           颜色
     * @param onClickListener 监听
     */
    open fun setActionImage(imageId: Int, color: Int, onClickListener: View.OnClickListener?) {
        mActionTv.visibility = View.GONE
        mHeaderIv.visibility = View.GONE
        mActionIv.visibility = View.VISIBLE
        mHorizonMenuRv.visibility = View.GONE
        mActionIv.setImageResource(imageId)
        mActionIv.setColorFilter(color)
        mActionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置顶部action布局点击事件
     *
     * @param onClickListener 监听
     */
    open fun setActionListener(onClickListener: View.OnClickListener?) {
        // Replaces only the listener; passing null removes it. Visibility of the action views is
        // unchanged.
        mActionLayout.setOnClickListener(onClickListener)
    }

    /**
     * 获取标题文字
     *
     * @return 标题文字
     */
    open fun getTitleText(): String {
        // Converts the view's CharSequence, so a title never set returns whatever text the layout
        // declares, or an empty string.
        return mTitleTv.text.toString()
    }

    /**
     * 设置标题文字
     *
     * @param textId 标题文字id
     */
    open fun setTitleText(textId: Int) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = getString(textId)
    }

    /**
     * 设置标题文字
     *
     * @param text        文字
     */
    open fun setTitleText(text: String?) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = text
    }

    /**
     * 设置标题文字
     *
     * @param parentId    父布局id
     * @param text        文字
     */
    open fun setTitleText(@IdRes parentId: Int, text: String?) {
        // Uses the same parent-scoped lookup as the parentId setActionImage; mTitleTv is not
        // changed.
        val parent = findViewById<View>(parentId) ?: return
        val titleTv = parent.findViewById<TextView>(R.id.title_tv)
        titleTv.visibility = View.VISIBLE
        titleTv.text = text
    }

    /**
     * 设置标题文字
     *
     * @param text        文字
     * @param color       颜色
     */
    open fun setTitleText(text: String?, color: String?) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = text
        // Null or empty keeps the current color; an unreadable string makes Color.parseColor
        // throw.
        if (!TextUtils.isEmpty(color)) {
            mTitleTv.setTextColor(Color.parseColor(color))
        }
    }

    /**
     * 设置标题文字
     *
     * @param text  文字
     * @param color 颜色
     */
    open fun setTitleText(text: String?, color: Int) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = text
        mTitleTv.setTextColor(color)
    }

    /**
     * 设置标题文字
     *
     * @param text  文字
     */
    open fun setTitleTextBold(text: String?) {
        mTitleTv.visibility = View.VISIBLE
        mTitleTv.text = text
        // The bold typeface stays on mTitleTv, so later setTitleText calls keep it until another
        // typeface is set.
        mTitleTv.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * 设置返回按钮文字及点击事件
     *
     */
    open fun setBackTextWithAction(text: String?, onClickListener: View.OnClickListener?) {
        mBackIv.visibility = View.GONE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = text
        mBackLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置返回按钮文字及点击事件
     *
     */
    open fun setBackTextWithAction(text: String?, colorStr: String?, onClickListener: View.OnClickListener?) {
        mBackIv.visibility = View.GONE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = text
        // Same color rule as the title: empty keeps the old color, and an unreadable string
        // throws.
        if (!TextUtils.isEmpty(colorStr)) {
            mBackTv.setTextColor(Color.parseColor(colorStr))
        }
        mBackLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置返回按钮文字及点击事件
     *
     */
    open fun setBackTextWithAction(textId: Int, onClickListener: View.OnClickListener?) {
        mBackIv.visibility = View.GONE
        mBackTv.visibility = View.VISIBLE
        mBackTv.text = getString(textId)
        mBackLayout.setOnClickListener(onClickListener)
    }

    /**
     * 设置标题是否可见
     *
     */
    open fun setTitleVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden title stops taking layout space.
        mTitleTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 显示左边图片icon
     *
     */
    open fun showBackImageDefault(onClickListener: View.OnClickListener?) {
        // Like the no-argument version, but with the caller's listener. Passing null removes the
        // back action while the icon still shows.
        mBackTv.visibility = View.GONE
        mBackIv.visibility = View.VISIBLE
        mBackIv.setBackgroundResource(R.drawable.icon_back_black)
        mBackLayout.setOnClickListener(onClickListener)
    }

    /**
     * 显示左边图片icon
     *
     */
    open fun showBackImageDefault(@IdRes parentId: Int) {
        // Scoped to the given parent like the other parentId overloads, yet a tap there still
        // finishes this activity.
        val parent = findViewById<View>(parentId) ?: return
        val backTv = parent.findViewById<TextView>(R.id.back_tv)
        val backIv = parent.findViewById<ImageView>(R.id.back_iv)
        val backLayout = parent.findViewById<RelativeLayout>(R.id.back_layout)
        backTv.visibility = View.GONE
        backIv.visibility = View.VISIBLE
        backIv.setBackgroundResource(R.drawable.icon_back_black)
        backLayout.setOnClickListener { finish() }
    }

    /**
     * 设置标题点击事件
     *
     */
    open fun setOnTitleClickListener(onClickListener: View.OnClickListener?) {
        // One listener serves all three views, so tapping either side icon acts like tapping the
        // title.
        mTitleTv.setOnClickListener(onClickListener)
        mTitleLeftIconIv.setOnClickListener(onClickListener)
        mTitleRightIconIv.setOnClickListener(onClickListener)
    }

    open fun setTitleLeftIcon(imageId: Int, color: String?) {
        mTitleLeftIconIv.visibility = View.VISIBLE
        mTitleLeftIconIv.setImageResource(imageId)
        // The tint is applied only for a non-empty color, so an empty one leaves any earlier
        // filter in place.
        if (!TextUtils.isEmpty(color)) {
            mTitleLeftIconIv.setColorFilter(Color.parseColor(color))
        }
    }

    open fun setTitleRightIcon(imageId: Int, color: String?) {
        mTitleRightIconIv.visibility = View.VISIBLE
        mTitleRightIconIv.setImageResource(imageId)
        // Same rule as the left icon: empty keeps the previous filter, and an unreadable string
        // throws.
        if (!TextUtils.isEmpty(color)) {
            mTitleRightIconIv.setColorFilter(Color.parseColor(color))
        }
    }

    /**
     * 标题文本颜色
     *
     */
    open fun setTitleTextColor(color: Int) {
        // Changes only the color. Visibility and text are untouched, so the title may still be
        // hidden.
        mTitleTv.setTextColor(color)
    }
}
