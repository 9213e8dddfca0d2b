/*
 * Shows a quick-record panel of six tiles that slide up from the bottom of the screen one after
 * another, and slide back down when the background is tapped. initView fills viewList and wires
 * each tile's click handler. animStart and animEnd walk that list and post one fetchAnim call per
 * tile through mHandler, each staggered by intervalDuration. A promotion banner list is built by
 * showAdvInfo once one enter animation finishes, and it is hidden again during the exit sequence.
 * Each tile click logs analytics, opens an Html5Activity page, and posts
 * "action_finish_quick_center" on EventBusHelper.
 */
package com.yolanda.health.qingniuplus.main.view.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravanex.plus.R
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.base.view.BaseFragmentWithPresenter
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.mvp.presenter.QuickCenterPresenterImpl
import com.yolanda.health.qingniuplus.main.mvp.view.QuickCenterView
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandProductPromotionWidget
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.consts.FoodietConst
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 主页面快捷记录页
 */
@Suppress("PropertyName")
class QuickCenterFragment : BaseFragmentWithPresenter<QuickCenterPresenterImpl, QuickCenterView>(), QuickCenterView {

    companion object {

        /**
         * Returns a new fragment whose arguments are an empty Bundle, so no other parameters are
         * passed in.
         */
        @JvmStatic
        fun getInstance(): QuickCenterFragment {
            val args = Bundle()
            val fragment = QuickCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quick_center
    }

    /**
     * Builds the presenter with this fragment passed in as its view.
     */
    override val createPresenter: () -> QuickCenterPresenterImpl = { QuickCenterPresenterImpl(this@QuickCenterFragment) }

    /**
     * Set to false when the enter sequence starts and to true when the exit sequence starts.
     */
    var isAnimEnd = false

    /**
     * Throws a NullPointerException if the fragment is not attached to a context.
     */
    override fun getMContext(): Context = context!!

    /**
     * Starts the enter animation. It animates only the tiles already added to viewList by
     * initView; when the list is empty, nothing is posted.
     */
    override fun initData() {
        animStart()
    }

    /**
     * Each getter calls findViewById again on every access, and requireView() throws if the
     * fragment's view does not exist yet or was destroyed.
     */
    private val quick_banner_rv: RecyclerView get() = requireView().findViewById(R.id.quick_banner_rv)
    private val record_weight_ll: LinearLayout get() = requireView().findViewById(R.id.record_weight_ll)
    private val record_foodiet_ll: LinearLayout get() = requireView().findViewById(R.id.record_foodiet_ll)
    private val record_sport_ll: LinearLayout get() = requireView().findViewById(R.id.record_sport_ll)
    private val record_dynamic_ll: LinearLayout get() = requireView().findViewById(R.id.record_dynamic_ll)
    private val record_girth_ll: LinearLayout get() = requireView().findViewById(R.id.record_girth_ll)
    private val record_height_ll: LinearLayout get() = requireView().findViewById(R.id.record_height_ll)
    private val root_ll: LinearLayout get() = requireView().findViewById(R.id.root_ll)

    /**
     * Holds the six tiles in display order. It is appended to only in initView, and both animation
     * sequences use it as their ordering.
     */
    private val viewList = ArrayList<View>()

    /**
     * Handler(Callback) binds to the current thread's Looper, so the delayed runnables run on the
     * thread that created the fragment. The callback returns false, so posted runnables run
     * normally.
     */
    private val mHandler = Handler(Handler.Callback { false })

    /**
     * Tile i starts after i * 30 ms. For six tiles, the last one starts at 150 ms and, with a 350
     * ms duration, finishes at about 500 ms.
     */
    private fun animStart() {
        isAnimEnd = false
        viewList.forEachIndexed { index, view ->
            mHandler.postDelayed({
                fetchAnim(true, view, object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The banner is built only when the tile at index 4 (record_girth_ll)
                        // finishes entering, not when every tile has finished.
                        if (index == 4) {
                            showAdvInfo()
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // The tile becomes visible only once its animation begins. Until then it
                        // stays with whatever visibility it had, for example INVISIBLE after a
                        // previous exit.
                        view.visibility = View.VISIBLE
                    }

                })
            }, index * intervalDuration)
        }
    }

    /**
     * Length of each tile's slide, in milliseconds.
     */
    private val durationAnim = 350L

    /**
     * Delay added per tile index between consecutive slides, in milliseconds.
     */
    private val intervalDuration = 30L

    /**
     * 从下往上入，或者从上往下出
     * @param isStart 入是true，出是false
     * @param endListener 动画监听
     */
    private fun fetchAnim(isStart: Boolean, view: View, endListener: Animator.AnimatorListener) {
        // The screen height in pixels is used as an off-screen y position below the visible area.
        val displayMetrics = resources.displayMetrics
        val height = displayMetrics.heightPixels

        val anim: ObjectAnimator = if (isStart) {
            // Animates the view's y property from the screen bottom to view.top. On a 1920 px
            // screen with top = 300, y moves from 1920 to 300 over 350 ms, and the reverse branch
            // moves it from 300 to 1920.
            ObjectAnimator.ofFloat(view, "y", height.toFloat(), view.top.toFloat()).setDuration(durationAnim)
        } else {
            ObjectAnimator.ofFloat(view, "y", view.top.toFloat(), height.toFloat()).setDuration(durationAnim)
        }
        anim.addListener(endListener)
        anim.start()
    }

    /**
     * Builds a single-item list with one ExpandProductPromotionWidget delegate tagged with
     * LocationEnum.QUICK_CENTER. A new adapter and layout manager are created on each call,
     * replacing any earlier ones.
     */
    private fun showAdvInfo() {
        val expandList = ArrayList<ExpandBean>()
        expandList.add(ExpandBean(0, "item_product_promotion"))

        val adapter = MultiItemTypeAdapter(mContext, expandList)
        adapter.addItemViewDelegate(ExpandProductPromotionWidget(mContext, LocationEnum.QUICK_CENTER))

        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        quick_banner_rv.apply {
            layoutManager = linearLayoutManager
            this.adapter = adapter
            setItemViewCacheSize(20)
            this.isNestedScrollingEnabled = false
        }
        quick_banner_rv.visibility = View.VISIBLE
    }

    /**
     * Runs the exit sequence in reverse tile order, so the bottom tile (record_height_ll) leaves
     * first and the top one leaves last, with the same 30 ms stagger.
     */
    fun animEnd() {
        isAnimEnd = true
        viewList.reversed().forEachIndexed { index, view ->
            mHandler.postDelayed({
                fetchAnim(false, view, object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Makes the tile INVISIBLE rather than GONE, so the layout keeps its space
                        // and view.top stays valid for the next enter animation.
                        view.visibility = View.INVISIBLE
                        // In the reversed list, index 4 is record_foodiet_ll. Only its end hides
                        // the banner and posts the finish event.
                        if (index == 4) {
                            quick_banner_rv.visibility = View.INVISIBLE
                            EventBusHelper.post("action_finish_quick_center")
                        }

                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
            }, index * intervalDuration)
        }
    }

    /**
     * Tiles are added to viewList in the same order they are wired here: weight, diet, sport,
     * dynamic, girth, height. Both animation sequences rely on this order and on the index-4
     * checks.
     */
    override fun initView() {
        // Tapping the background starts the exit sequence instead of closing the panel directly.
        root_ll.setOnClickListener {
            animEnd()
        }

        //记录体重
        viewList.add(record_weight_ll)
        record_weight_ll.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "health_home_manual_record")
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shortcuts_record_weight")
            // Each handler opens its page first and then posts the finish event. The handlers do
            // not run the exit animation.
            val url = "/manual_input_measure.html?user_id=" + UserManager.masterUser.userId
            navigate(Html5Activity.getCallIntent(mContext, url, false))
            EventBusHelper.post("action_finish_quick_center")
        }
        //快捷饮食
        viewList.add(record_foodiet_ll)
        record_foodiet_ll.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shortcuts_record_diet")
            // Reads the master user's recommended calorie value from system config and passes it
            // in the URL. If no value is stored, it falls back to 0F.
            val recommendCalorie = SystemConfigRepositoryImpl.getFloatValue(FoodietConst.KEY_RECOMMEND_CALORIE, 0F, UserManager.masterUser.mainUserId)
            val url = "/food_library.html?user_id=" + UserManager.masterUser.userId + "&recommend_calorie=" + recommendCalorie
            navigate(Html5Activity.getCallIntent(mContext, url, true))
            EventBusHelper.post("action_finish_quick_center")
        }
        //快捷运动
        viewList.add(record_sport_ll)
        record_sport_ll.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shortcuts_record_sport")
            val url = "/sport_search.html?quantity=0&meal_type=sport&page=1"
            navigate(Html5Activity.getCallIntent(mContext, url, false))
            EventBusHelper.post("action_finish_quick_center")
        }
        //快捷动态
        viewList.add(record_dynamic_ll)
        record_dynamic_ll.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shortcuts_public_works")
            val url = "/community_release_trend.html?user_id=" + UserManager.masterUser.userId
            navigate(Html5Activity.getCallIntent(mContext, url))
            EventBusHelper.post("action_finish_quick_center")
        }
        //快捷围度
        viewList.add(record_girth_ll)
        record_girth_ll.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shortcuts_record_girth")
            ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_body_size_record")
            val url = "/body_dimension_record.html?user_id=" + UserManager.curUser.mainUserId
            navigate(Html5Activity.getCallIntent(mContext, url, false))
            EventBusHelper.post("action_finish_quick_center")
        }
        //快捷身高
        viewList.add(record_height_ll)
        record_height_ll.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shortcuts_record_height")
            ThirdSdkUtil.mobclickAgentOnEvent(UMSLEnvelopeBuild.mContext, "shouye_shengaojilu")
            val heightDeviceEntityList = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId)
            // allow_measure is 0 when the current user's main user id has no height devices
            // stored, and 1 when at least one exists.
            val needMeasureTip = if (heightDeviceEntityList.isEmpty()) 0 else 1
            val url = ("/height_chart.html?user_id=" + UserManager.masterUser.userId
                    + "&allow_measure=" + needMeasureTip)
            navigate(Html5Activity.getCallIntent(mContext, url, true))
            EventBusHelper.post("action_finish_quick_center")
        }

        // The banner starts GONE and becomes visible only after showAdvInfo runs.
        quick_banner_rv.visibility = View.GONE
    }

    /**
     * Each time the fragment is shown again, the enter sequence replays over the same viewList.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            animStart()
        }
    }

    /**
     * Sets the status bar to color B1 with dark icons and fits the layout to system windows.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarColor(R.color.B1)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
    }
}
