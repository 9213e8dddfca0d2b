/*
 * Shows a Compose share page in a view-bound layout, with a lazily created SharePageManager
 * supplying data and clicks. initView passes the launch intent to the manager, then observes its
 * bitmap LiveData and exposes it and the click callback to SharePageContentView through
 * composition locals; onDestroy releases the manager.
 */
package com.yolanda.health.qingniuplus.gorilla.share

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import com.torravel.health.databinding.ActivityYlShareReportBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity

class NewShareReportActivity : BaseComposeActivity<ActivityYlShareReportBinding>() {


    private val mManager by lazy { SharePageManager(this) }
    override fun initView() {
        mManager.init(intent)
        mViewBinding?.cv?.setContent {
            // remember keeps one LiveData reference across recompositions.
            val bitmap = remember {
                mManager.bitmap
            }
            // Seeding with the current value lets the first composition read the existing bitmap
            // instead of null.
            CompositionLocalProvider(
                LocalShareBitmap provides bitmap.observeAsState(mManager.bitmap.value).value,
                LocalSharePageOnClick provides mManager.onClickListener
            ) {
                SharePageContentView()
            }
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityYlShareReportBinding.bind(
            LayoutInflater.from(this).inflate(R.layout.activity_yl_share_report, null)
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        mManager.destory()
    }

    companion object {
        /**
         * Builds the launch intent carrying user id, measurement timestamp and report title as
         * extras.
         */
        fun getCallIntent(context: Context, userId: String, timestamp: Long, title: String): Intent {
            return Intent(context, NewShareReportActivity::class.java)
                .putExtra("extra_user_id", userId)
                .putExtra("extra_measure_timestamp", timestamp)
                .putExtra("share_report_title", title)
        }
    }
}
