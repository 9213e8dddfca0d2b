/*
 * A full-screen, undimmed dialog that steps through a fixed list of tutorial images, chosen by
 * showType, one image per tap on the picture, and dismisses itself after the last one. The single
 * field index is shared by the picture listener, the close listener and
 * clickNextImageAndUploadEvent. For the home type, each step and each skip sends an analytics
 * event through ThirdSdkUtil. Only the home and family types show a close button. onCreate sets up
 * the window before the views. showDialog stores a per-user flag for the home type before showing.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.torravel.health.databinding.DialogGuidePageBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class GuidePageDialog(
    val mContext: Context, val showType: Int, dialogTheme: Int = R.style.dialogActivityNew
): Dialog(
    mContext, dialogTheme
), PriorityDialog  {


    /**
     * Values for showType. In initView, any value not listed here falls through to homePageImage.
     */
    companion object{
        const val SHOW_TYPE_HOME = 0
        const val SHOW_TYPE_FAMILY = 1
        const val SHOW_TYPE_AI_DIETITIAN_DROP = 2
        const val SHOW_TYPE_AI_DIETITIAN_WEB = 3
        const val SHOW_TYPE_COMMUNITY_USER_GUIDE = 4
    }

    /**
     * Reports LEVEL_3 to the PriorityDialog contract.
     */
    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_3

    /**
     * The home image set is picked once, at construction, from getRuncoboDeviceFlag. A value of 1
     * picks the first four images and any other value picks the "_new" four. Both sets have four
     * entries, matching the cases 0..3 used for the home events.
     */
    private val homePageImage:MutableList<Int> = if(SystemConfigRepositoryImpl.getRuncoboDeviceFlag()==1){
        mutableListOf(
            R.drawable.home_tap_1,
            R.drawable.home_tap_2,
            R.drawable.home_tap_3,
            R.drawable.home_tap_4
        )
    }else{
        mutableListOf(
            R.drawable.home_tap_1_new,
            R.drawable.home_tap_2_new,
            R.drawable.home_tap_3_new,
            R.drawable.home_tap_4_new
        )
    }

    private val familyPageImage = mutableListOf(
        R.drawable.family_tap_1,
        R.drawable.family_tap_2,
        R.drawable.family_tap_3
    )
    /**
     * These single-image lists end the guide on the first tap: index goes to 1, which is past the
     * last entry, so dismiss runs.
     */
    private val aiDietitianDropGuideImage = mutableListOf(
        R.drawable.ai_dietitian_drop_guide_dialog_tab,
    )
    private val aiDietitianWebGuideImage = mutableListOf(
        R.drawable.ai_dietitian_web_guide_dialog_tab
    )
    /**
     * The community guide has five images and sends no tap or skip events.
     */
    private val communityUserGuidePageImage = mutableListOf(
        R.drawable.community_user_guide_1,
        R.drawable.community_user_guide_2,
        R.drawable.community_user_guide_3,
        R.drawable.community_user_guide_4,
        R.drawable.community_user_guide_5
    )
    /**
     * Inflated lazily on first access, which is setContentView in onCreate, with no parent view.
     */
    private val viewBinding: DialogGuidePageBinding by lazy {
        DialogGuidePageBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Position of the image currently shown. It starts at 0 and is only ever incremented, never
     * reset by this class.
     */
    private var index = 0

    /**
     * 点击下一张图， 并且上报点击事件
     */
    private fun clickNextImageAndUploadEvent(){
        // This runs before index++, so index is the image being left. Tapping image 0 reports
        // step2, and tapping image 3 reports finish.
        if(index >= homePageImage.size){
            return
        }
        var event = ""
        when (index) {
            0 -> {
                event = "tutorial_page_click_step2"
            }
            1 -> {
                event = "tutorial_page_click_step3"
            }
            2 -> {
                event = "tutorial_page_click_step4"
            }
            3 -> {
                event = "tutorial_page_click_finish"
            }
        }
        if (event.isNotEmpty())
        ThirdSdkUtil.mobclickAgentOnEvent(context, event)
    }
    /**
     * Both the close button and tapping past the last image end up here. hideDialog runs before
     * the real dismiss.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }
    /**
     * setContentView must come first, because initView writes to the inflated views and shows the
     * first image.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initDialog()
        initView()
        initData()

    }

    private fun initData() {

    }

    private fun initDialog() {

        // Clears the decor padding so the MATCH_PARENT size set below covers the whole window.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.TOP
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        // With no dim, whatever lies behind stays fully visible around the transparent parts of
        // the guide image.
        layoutParams?.dimAmount = 0.0f
        // 将修改后的 LayoutParams 设置回窗口
        window?.attributes = layoutParams
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind.
        // WATCH_OUTSIDE_TOUCH still reports them to this window as outside events.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
        // 允许窗口延伸到屏幕边界之外
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // 防止点击事件穿透
        window?.decorView?.setOnTouchListener{ v, event ->
            true
        }
        window?.setNavigationBarColor(mContext.resources.getColor(R.color.black))
    }
    private fun initView() {
        // Picks the image list for this showType. Unknown values use the home list.
        val imageRes = when(showType){
            SHOW_TYPE_FAMILY->familyPageImage
            SHOW_TYPE_AI_DIETITIAN_DROP -> aiDietitianDropGuideImage
            SHOW_TYPE_AI_DIETITIAN_WEB -> aiDietitianWebGuideImage
            SHOW_TYPE_COMMUNITY_USER_GUIDE -> communityUserGuidePageImage
            else->homePageImage
        }
        // 设置初始图
        viewBinding.guidePageIvPicture.setImageResource(imageRes[index])
        // For the home type, the event is sent first, using the index before the increment.
        // Example with the family list of three images: taps at index 0 and 1 show images 1 and 2,
        // and the third tap makes index 3, which is more than size - 1 (2), so dismiss runs.
        viewBinding.guidePageIvPicture.setOnClickListener {
            if(showType == SHOW_TYPE_HOME) {
                clickNextImageAndUploadEvent()
            }
            index++
            if (index <= imageRes.size - 1) {
                viewBinding.guidePageIvPicture.setImageResource(imageRes[index])
            } else {
                dismiss()
            }
        }
        // 0 家庭首页 1 家庭引导页
        if (showType == SHOW_TYPE_HOME || showType == SHOW_TYPE_FAMILY) {
            // Step1 is sent when onCreate builds the views, which is when the first image appears.
            if(showType == SHOW_TYPE_HOME){
                ThirdSdkUtil.mobclickAgentOnEvent(context, "tutorial_page_click_step1")
            }
            viewBinding.guidePageIvClose.visibility = View.VISIBLE
            // The skip event names the image on screen when closing. Closing on the first image
            // sends step1_skip.
            viewBinding.guidePageIvClose.setOnClickListener {
                if(showType == SHOW_TYPE_HOME){
                    var event = ""
                    when(index){
                        0 -> {event = "tutorial_page_click_step1_skip"}
                        1 -> {event = "tutorial_page_click_step2_skip"}
                        2 -> {event = "tutorial_page_click_step3_skip"}
                        3 -> {event = "tutorial_page_click_step4_skip"}
                    }
                    if(event.isNotEmpty()) ThirdSdkUtil.mobclickAgentOnEvent(context, event)
                }
                dismiss()
            }
        } else {
            // For the AI dietitian and community types, the close button is hidden, so the picture
            // taps are the dialog's own way to finish.
            viewBinding.guidePageIvClose.visibility = View.GONE
        }

    }

    /**
     * For the home type, the flag is written for the master user before the dialog shows, whether
     * or not the guide is then completed.
     */
    override fun showDialog() {
        if(showType == SHOW_TYPE_HOME){
            val userId = UserManager.masterUser.userId
            SystemConfigRepositoryImpl.saveValue("show_family_guidance", true, userId, 1)
        }
        super.show()
    }

}
