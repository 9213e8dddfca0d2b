/*
 * Renders the home list's family-member card as a RecyclerView item delegate. convert binds the
 * views and calls the presenter, which was built with this widget as its ExpandFamilyView.
 * onShowFamilyLayout and onShowNoFamilyLayout then switch between the member carousel and an
 * add-member prompt. The carousel shows at most three members in an auto-turning Banner with a
 * three-dot indicator and starts data fetches for members. A shared counter posts a refresh event
 * once it is counted down to zero.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

import com.dravanex.plus.R
import com.to.aboomy.pager2banner.Banner
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.measure.adapter.health.FamilyMemberAdapter
import com.yolanda.health.qingniuplus.measure.api.helper.BabyGrowthRecordHelper
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandFamilyPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandFamilyView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserListActivity
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandFamilyWidget(private val mContext: Context) :
        ItemViewDelegate<ExpandBean>, ExpandFamilyView {
    override fun getMContext(): Context = mContext

    /**
     * Created lazily on first use, so the presenter exists only once convert runs.
     */
    private val mPresenter: ExpandFamilyPresenterImpl by lazy { ExpandFamilyPresenterImpl(this) }
    /**
     * These lateinit views are assigned in convert, so the show callbacks must not run before it.
     */
    lateinit var mFamilyRl: RelativeLayout
    lateinit var mNoFamilyRl: LinearLayout
    lateinit var mFamilyBanner: Banner
    lateinit var mCarouselIndicater: LinearLayout
    lateinit var mTitleRl: RelativeLayout
    private var curIndicaterIndex = 0

    companion object {
        @Volatile
        var nowTask: Int = 0

        @Synchronized
        fun onTaskFinish() {
            // A call made at zero changes nothing, so the count never goes negative and no extra
            // event is posted.
            if (nowTask <= 0) {
                return
            }
            nowTask--
            if (nowTask <= 0) {
                // Posted only when the count reaches zero, e.g. at 2 the first call leaves 1 and
                // only the second posts.
                EventBusHelper.post("ACTION_REFRESH_FAMILY_WIDGET")
            }
        }
    }

    override fun onShowFamilyLayout(list: ArrayList<ExpandFamilyBean>) {
        mNoFamilyRl.visibility = View.GONE
        mFamilyRl.visibility = View.VISIBLE
        if (list.size == 1) {
            // INVISIBLE hides the single dot but keeps its space in the layout.
            mCarouselIndicater.visibility = View.INVISIBLE
        } else {
            mCarouselIndicater.visibility = View.VISIBLE
        }
        // 获取前三张展示图片
        val subList = list.take(3)
        // 获取需要拉取数据的成员
        val fetchDataList = ArrayList<ExpandFamilyBean>()
        for (i in list.indices) {
            // This skips only non-baby members past index 2, so the first three are always fetched
            // plus any later baby, e.g. five members with index 4 a baby fetch 0, 1, 2 and 4.
            if ((i > 2) && ((i <= 2) || (!list[i].isBaby))) {
                continue
            }
            fetchDataList.add(list[i])
        }
        // 获取展示item数据
        fetchMemberData(fetchDataList)
        for (i in 0..subList.lastIndex) {
            // The indicator is assumed to have three children; dots for shown pages appear, e.g.
            // two members show dots 0 and 1 and hide dot 2.
            mCarouselIndicater.getChildAt(i).visibility = View.VISIBLE
        }
        for (i in subList.size..2) {
            mCarouselIndicater.getChildAt(i).visibility = View.GONE
        }
        // The adapter and page listener are attached once; later calls stop auto-turning and only
        // replace the data.
        if (mFamilyBanner.adapter == null) {
            val adapter = FamilyMemberAdapter(mContext, subList)
            mFamilyBanner.setAdapter(adapter)
            mFamilyBanner.setAutoTurningTime(6000L)
            mFamilyBanner.setOuterPageChangeListener(object :
                    ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    refreshIndicater(position)
                }
            })
        } else {
            mFamilyBanner.stopTurning()
            (mFamilyBanner.adapter as FamilyMemberAdapter).setData(subList)
        }

        // 延迟切换到第一页
        mFamilyBanner.postDelayed(Runnable {
            // Runs 60 ms later, jumping to page 0 without animation, syncing the dots and
            // restarting the turning stopped above.
            mFamilyBanner.setCurrentItem(0, false)
            refreshIndicater(0)
            mFamilyBanner.startTurning()
        }, 60)
    }

    /**
     * 拉取宝宝和成员数据
     */
    private fun fetchMemberData(dataList: List<ExpandFamilyBean>) {
        for (data in dataList) {
            // Babies fetch growth records; other members sync measurements by their user id.
            if (data.isBaby) {
                // 宝宝请求成长数据
                BabyGrowthRecordHelper.fetchBabyData(data)
            } else {
                // 普通成员,同步测量数据
                val userId = data.localUserListBean.userInfoBean.userId
                SyncMeasureDataHelper.startSyn(mContext, 0, userId)
            }
        }
    }

    override fun onShowNoFamilyLayout() {
        // 显示添加家庭成员
        mNoFamilyRl.visibility = View.VISIBLE
        mFamilyRl.visibility = View.GONE
        // Reassigned on every call, replacing the previous listener.
        mNoFamilyRl.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shouye_jiatingchengyuan")
            mContext.startActivity(LocalUserListActivity.getCallIntent(mContext))
        }
    }


    /**
     * Highlights the dot at position; a position outside 0..2 greys all three and leaves
     * curIndicaterIndex unchanged.
     */
    fun refreshIndicater(position: Int) {
        // 重置指示器
        for (i in 0..2) {
            if (i == position) {
                mCarouselIndicater.getChildAt(i)
                        .setBackgroundResource(R.drawable.shape_cur_family_member_bg)
                curIndicaterIndex = i
            } else {
                mCarouselIndicater.getChildAt(i)
                        .setBackgroundResource(R.drawable.shape_other_family_member_bg)
            }
        }
    }

    fun getCurIndicaterIndex(): Int {
        return curIndicaterIndex
    }

    fun setCurIndicaterIndex(currentItem: Int) {
        curIndicaterIndex = currentItem
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_family
    }

    /**
     * The widget is a single delegate instance, so the view fields always point at the most
     * recently bound holder.
     */
    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        mTitleRl = holder.getView(R.id.title_rl)
        mNoFamilyRl = holder.getView(R.id.no_family_ll)
        mFamilyRl = holder.getView(R.id.family_rl)
        mFamilyBanner = holder.getView(R.id.family_banner)
        mCarouselIndicater = holder.getView(R.id.carousel_indicater_ll)
        mTitleRl.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "shouye_jiatingchengyuan")
            mContext.startActivity(LocalUserListActivity.getCallIntent(mContext))
        }
        mPresenter.convertData()
    }

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        // Only items whose itemName is exactly "item_family" use this delegate.
        return item.itemName == "item_family"
    }
}
