/*
 * Runs a short questionnaire for one user in a ViewPager2 whose pages are shown or hidden
 * according to that user. initView reads the intent extras into companion fields, then initData
 * picks the list of logical page indices, sets up the pager, and turns off swiping. After that,
 * pages move only when an event bus message carries a logical index. The title and back bar follow
 * that index. The companion fields stay shared for the whole process until onDestroy clears them.
 */
package com.yolanda.health.qingniuplus.algorithm.ui.activity

import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.torravel.health.databinding.ActivityChoseQuestionBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.adapter.ChoseFragmentPagerAdapter
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import java.util.Date

class ChoseQuestionActivity : BaseTopBarActivity() {

    private lateinit var viewBinding: ActivityChoseQuestionBinding

    /**
     * The body is empty and super is not called, so the system back key does nothing on this
     * screen.
     */
    override fun onBackPressed() {
    }

    /**
     * These fields live in the companion, so they outlast any one instance and are static for the
     * process; onDestroy resets all of them except homePageFlag.
     */
    companion object {
        // 是否是主动编辑数据
        var isAllocationData: Boolean = false
        // 从哪个界面进来的
        var homePageFlag: Int = 0
        // 当前编辑的用户
        var mUserBean: UserInfoBean? = null
        // 是否为游客
        var isLocalUser: Boolean = false
        var hasShowSelectTip: Boolean = false
        // 是否显示健康管理页面（已绑定设备且已成年）
        var isShowHealthManage : Boolean = false
        var bpgIndex : Int = 0
        // 需不需要重新同步 bp秤数据到当前用户身上
        var needSyncDataToBpUser : Boolean = false
        //当前用户是不是bpg跳转过来的用户默认名称,避免重复添加
        var notNeedCreateBpgUser: Boolean = false

        /**
         * The extra keys here must match the ones initView reads.
         */
        fun getCallIntent(ctx: Context, userEditBean: UserInfoBean, isAllocationData: Boolean = false, homePageFlag: Int = 0): Intent {
            val intent = Intent(ctx, ChoseQuestionActivity::class.java)
            intent.putExtra("mineextra_user", userEditBean).putExtra("extra_edit_type", isAllocationData).putExtra("EXTRA_HOME_PAGE_FLAG", homePageFlag)
            return intent
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mUserBean = null
        isAllocationData = false
        isLocalUser = false
        hasShowSelectTip = false
        isShowHealthManage = false
        bpgIndex = 0
        needSyncDataToBpUser = false
        notNeedCreateBpgUser = false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chose_question;
    }

    override fun initData() {
        mUserBean?.let {
            // birthday is read as seconds and multiplied by 1000 to give milliseconds; the page
            // shows only when a bound device exists and the age is at least 18.
            isShowHealthManage = BpgRepositoryImpl.fetchRealBindBpgDevice() != null && DateUtils.getAgePreciseDay(Date(it.birthday * 1000L)) >= 18
        }
        // 界面多了新增的引导界面，调整viewpager2的缓存数目
        val pageList = if (isLocalUser && !isAllocationData) {
            // For a guest who is not editing, with the health page, pageList is [0,1,2,3] and the
            // limit is 4; in every branch the limit equals the number of pages.
            viewBinding?.cqVp2?.offscreenPageLimit = if (isShowHealthManage) 4 else 3
            if (isShowHealthManage) arrayListOf(0, 1, 2, 3) else arrayListOf(1, 2, 3)
        } else {
            viewBinding?.cqVp2?.offscreenPageLimit = if (isShowHealthManage) 3 else 2
            if (isShowHealthManage) arrayListOf(0, 1, 2) else arrayListOf(1, 2)
        }
        // 增加滑动页面的监听事件
        viewBinding?.cqVp2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // pageList turns a pager position into its logical index; for example, position 0
                // in [1,2] gives logical index 1.
                changeUiByFragmentIndex(pageList[position])
            }
        })
        viewBinding?.cqVp2?.adapter = ChoseFragmentPagerAdapter(pageList, this)
        // With swiping off, pages change only through the bus action handled below.
        viewBinding?.cqVp2?.isUserInputEnabled = false
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        super.onFetchBusMsg(event)
        event.let {
            when(it.action) {
                "action_change_chose_fragment" -> {
                    // 跳转下一页
                    var curIndex = it.t as Int
                    // 界面去掉了第0项（健康管理） 这个地方需要重新赋值
                    if (!isShowHealthManage) curIndex -= 1
                    // Without the health page, logical index 2 becomes position 1, which holds 2
                    // in [1,2,3]; with it, the logical index and the position are the same.
                    viewBinding.cqVp2.setCurrentItem(curIndex, true)
                    // This gets the raw logical index, and onPageSelected then sets the same title
                    // again.
                    changeUiByFragmentIndex(it.t as Int)
                }
                "ACTION_FINISH_QUESTION" -> finishView()
            }
        }
    }

    /**
     * Titles follow the logical index, so index 1 shows "问题(2/3)" with the health page and
     * "问题(1/2)" without it.
     */
    private fun changeUiByFragmentIndex(curIndex: Int) {
        when(curIndex) {
            0 -> {
                setBackImage(R.drawable.icon_back_black)
                setTitleText("问题(1/3)")
            }
            1 -> {
                setBackImage(R.drawable.icon_back_black)
                setTitleText(if (isShowHealthManage) "问题(2/3)" else "问题(1/2)")
            }
            2 -> {
                setBackImage(R.drawable.icon_back_black)
                setTitleText(if (isShowHealthManage) "问题(3/3)" else "问题(2/2)")
            }
            3 -> {
                // Only guests who are not editing get the guide page with a skip action.
                if (isLocalUser && !isAllocationData) {
                    setBackImage(R.drawable.icon_back_black)
                    setTitleText(R.string.use_guide)
                    // 控制跳过的显示
                    setActionText(R.string.skip) {
                        EventBusHelper.post("ACTION_CLICK_SKIP")
                    }
                }
            }
        }
    }

    override fun initView() {
        // The !! throws if the extra is missing; healthGoal is set to -1 on the shared bean before
        // any page runs.
        mUserBean = intent.getParcelableExtra<UserInfoBean>("mineextra_user")!!
        mUserBean?.healthGoal = -1
        isAllocationData = intent.getBooleanExtra("extra_edit_type", false)
        homePageFlag = intent.getIntExtra("EXTRA_HOME_PAGE_FLAG", 0)
        // A null or empty userId makes the user count as a guest.
        isLocalUser = mUserBean?.userId.isNullOrEmpty()
    }

    override fun initViewBinding() {
        mViewBinding = ActivityChoseQuestionBinding.inflate(layoutInflater);
        // The base class fills mViewBinding, and the cast gives it a typed local reference.
        viewBinding = mViewBinding as ActivityChoseQuestionBinding
    }

}
