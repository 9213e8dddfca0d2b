/*
 * Runs a multi-page user-info flow hosted by UserFlowActivity, with each subclass giving its view
 * model and start. launch stores the flow in the shared curFlow and opens the activity; page
 * changes and user updates go through the view model. Avatar uploads finish asynchronously and
 * update both avatar and the view model's user.
 */
package com.yolanda.health.qingniuplus.gorilla.user.flow

import android.app.Activity

import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.ui.UserFlowActivity
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.UserFlowViewModel
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.copy
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.image.ImageUploader
import com.yolanda.health.qingniuplus.widget.ToastUtils

abstract class UserFlow<T : UserFlowViewModel> {

    abstract val viewModel: T

    private val mImageUploader by lazy { ImageUploader() }

    // 上传后的头像地址
    var avatar = ""

    open fun onPageBackPressed() {}

    abstract fun startFlow()

    companion object {
        @Volatile
        var curFlow: UserFlow<*>? = null
            private set
    }

    /**
     * Throws while the view model holds no user.
     */
    val curUser: UserInfoBean
        get() = viewModel.userInfo.value!!

    protected open fun launch() {
        // A different or absent current flow means any open UserFlowActivity is finished first.
        if (curFlow != this) {
            finishFlow()
        }
        curFlow = this
        // Nothing opens if no top activity is still referenced.
        QNUtils.getInstance().topActivityWeakRef.get()?.run {
            startActivity(UserFlowActivity.getCallIntent(this))
        }
    }

    fun changePage(pageType: UserFlowPageType) {
        viewModel.changePageType(pageType)
    }

    /**
     * A direct call only finishes activities, while a call from activity destruction only resets
     * the view model.
     */
    open fun finishFlow(callAtActivityDestroy: Boolean = false) {
        if (!callAtActivityDestroy) {
            QNUtils.getInstance().activityList.filterIsInstance<UserFlowActivity>()
                .forEach { it.finish() }
        }
        if (callAtActivityDestroy) {
            viewModel.reset()
        }
    }

    fun updateUserInfo(userInfoBean: UserInfoBean) {
        viewModel.userInfo.value = userInfoBean
    }

    fun uploadImage(path: String) {
        mImageUploader.uploadImage(path).subscribe(object : DefaultSingleSubscriber<String>(true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                uploadImageResult(false)
            }

            override fun onNext(t: String) {
                super.onNext(t)
                uploadImageResult(true, t, path)
            }
        })
    }

    private fun uploadImageResult(isFlag: Boolean, uploadResult: String = "", path: String = "") {
        if (isFlag) {
            // avatar keeps the uploaded address, the bean gets the local path, and a copy is
            // posted so userInfo observers see a new value.
            this.avatar = uploadResult
            curUser.avatar = path
            updateUserInfo(curUser.copy())
        } else {
            ToastUtils.showMsg(BaseApplication.getInstance().getString(R.string.upload_image_error), 0)
        }
    }
}
