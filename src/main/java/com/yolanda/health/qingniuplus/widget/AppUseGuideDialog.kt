/*
 * A full-screen onboarding dialog that pages through four guide images, with three indicator dots,
 * a skip link and a closing button. `createAdapter` builds one inflated page per entry in
 * `images`, and the pager's page-selected callback drives `setDrop`, which moves the highlighted
 * dot on the first three pages and swaps the dots and skip link for the button on the fourth. Skip
 * and the button both close through `dismiss`, which calls `hideDialog()` first. `onCreate` sets
 * content, then the window, then the pager, then the listeners.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torravel.health.databinding.DialogAppUseGuideBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.adapter.AppUseGuidePagerAdapter

class AppUseGuideDialog(val mContext: Context, dialogTheme: Int = R.style.dialogActivityNew) :
    Dialog(mContext, dialogTheme), PriorityDialog {
    /**
     * Four pages against three dots in the layout: index 3 has no dot and uses the button layout
     * instead.
     */
    private val images: MutableList<Int> = mutableListOf(
        R.drawable.tap_1,
        R.drawable.tap_2,
        R.drawable.tap_3,
        R.drawable.tap_4
    )
    /**
     * Inflated on first access in `onCreate`, with no parent view.
     */
    private val viewBinding: DialogAppUseGuideBinding by lazy {
        DialogAppUseGuideBinding.inflate(
            LayoutInflater.from(
                context
            ), null, false
        )
    }

    /**
     * Fixed rank handed to the PriorityDialog handling.
     */
    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_3

    private fun initData() {
        viewBinding.apply {
            // Both exits go through the overridden `dismiss`, so `hideDialog()` runs whichever one
            // the user taps.
            tvSkip.setOnClickListener {
                dismiss()
            }
            btnExperienceNow.setOnClickListener {
                dismiss()
            }
            dialogViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Page changes are the only caller of `setDrop`, so the dot images shown before
                // the first swipe come from the layout itself.
                override fun onPageSelected(position: Int) {
                    setDrop(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
    }

    private fun initDialog() {
        // Zero padding plus MATCH_PARENT width and height lets the guide cover the whole window,
        // and `dimAmount` 0 keeps anything behind it undimmed.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes?.apply {
            gravity = Gravity.TOP
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dimAmount = 0.0f
        }.let {
            window?.attributes = it
        }
        // Each `setFlags` call uses the flag as both value and mask, so it switches on that flag
        // and leaves the others as they are.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window?.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Returning true consumes touches that reach the decor view itself.
        window?.decorView?.setOnTouchListener { v, event -> return@setOnTouchListener true }
        window?.setNavigationBarColor(mContext.resources.getColor(R.color.black))
    }

    private fun initView() {
        // Starting visibilities match page 0: skip link and dots shown, closing button hidden.
        viewBinding.tvSkip.visibility = View.VISIBLE
        viewBinding.llDrop.visibility = View.VISIBLE
        viewBinding.btnExperienceNow.visibility = View.GONE
        viewBinding.dialogViewpager.adapter = createAdapter()
    }

    /**
     * Builds one view per image in list order, so page i shows `images[i]`; adding an image adds a
     * page but not a dot.
     */
    private fun createAdapter(): PagerAdapter {
        val mViewList: MutableList<View> = arrayListOf()
        for (i in 0 until images.size) {
            val resourceId: Int = images[i]
            // Each page is a fresh inflation of the same item layout; only its ImageView source
            // differs.
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.dialog_app_use_guide_item_page,
                null
            )
            val imageView = view.findViewById<ImageView>(R.id.viewpager_item_iv_bg)
            imageView.setImageResource(resourceId)
            mViewList.add(view)
        }
        return AppUseGuidePagerAdapter(mViewList)
    }

    /**
     * For example, position 1 sets dot 2 to `rect_drop` and dots 1 and 3 to `round_drop`. Position
     * 3 hides the skip link and dots and shows the button. Any other position leaves the dots
     * unchanged.
     */
    private fun setDrop(position: Int) {
        when (position) {
            0 -> {
                viewBinding.apply {
                    ivDrop1.setImageResource(R.drawable.rect_drop)
                    ivDrop2.setImageResource(R.drawable.round_drop)
                    ivDrop3.setImageResource(R.drawable.round_drop)
                }
            }
            1 -> {
                viewBinding.apply {
                    ivDrop1.setImageResource(R.drawable.round_drop)
                    ivDrop2.setImageResource(R.drawable.rect_drop)
                    ivDrop3.setImageResource(R.drawable.round_drop)
                }
            }
            2 -> {
                viewBinding.apply {
                    ivDrop1.setImageResource(R.drawable.round_drop)
                    ivDrop2.setImageResource(R.drawable.round_drop)
                    ivDrop3.setImageResource(R.drawable.rect_drop)
                }
            }
            3 -> {
                viewBinding.apply {
                    tvSkip.visibility = View.GONE
                    llDrop.visibility = View.GONE
                    btnExperienceNow.visibility = View.VISIBLE
                }
            }
        }
        // Restores the skip link and dots and hides the button whenever the page is not the last.
        // Swiping back from index 3 to 2 therefore brings the dots back with dot 3 highlighted.
        // Without this, the button would stay shown on the earlier pages.
        if (position != 3) {
            viewBinding.tvSkip.visibility = View.VISIBLE
            viewBinding.llDrop.visibility = View.VISIBLE
            viewBinding.btnExperienceNow.visibility = View.GONE
        }
    }

    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        initDialog()
        initView()
        initData()
    }


    override fun showDialog() {
        // Calls the platform `show()` directly; this class does not override `show`.
        super.show()
    }
}
