/*
 * First step of adding a baby user: it collects a nickname and an optional avatar into
 * mBabyUserInfoBean and hands the bean to AddBabyUserSecondActivity. Tapping the head image starts
 * PhotoHandler with cropping. The chosen path comes back through onActivityResult to the path
 * listener, which passes it to the upload presenter. On success the returned value becomes the
 * bean's avatar and the head view shows the local file. A local broadcast with action
 * broadcast_finish_edit closes the screen; its receiver is registered in initData and removed in
 * onDestroy.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.widget.ToastUtils

class AddBabyUserFirstActivity : BaseTopBarActivity(), View.OnClickListener, UploadImageView {

    /**
     * Filled in over the screen's life: the avatar on upload success and the nickname on Next. It
     * has no avatar value from here unless an upload succeeds.
     */
    val mBabyUserInfoBean: BabyUserInfoBean by lazy { BabyUserInfoBean() }
    private val mImagePresenter: UploadImagePresenterImpl by lazy { UploadImagePresenterImpl(this) }

    //是否接受到通知修改注销当前的activity
    private val mEditReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The null and action check keeps finish from running for any other intent delivered
            // to this receiver.
            if (intent != null && "broadcast_finish_edit" == intent.action) {
                this@AddBabyUserFirstActivity.finish()
            }
        }
    }

    /**
     * Assigned in initData, so tapping the head image or receiving onActivityResult before that
     * throws, because the property is still uninitialized.
     */
    private lateinit var mPhotoHandler: PhotoHandler
    override fun getLayoutId() = R.layout.addbabyuser_first_tactivity

    private fun initListener() {
        findViewById<Button>(com.torravel.health.R.id.next_btn).setOnClickListener(this)
        findViewById<CircleImageView>(com.torravel.health.R.id.baby_user_head_iv).setOnClickListener(this)
    }

    override fun initData() {
        val editFilter = IntentFilter("broadcast_finish_edit")
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver, editFilter)
        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.setNeedCrop(true)
        //设置图片读取根
        mImagePresenter.setNamespace("qnplus-avatar")
        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onError(msg: String) {

            }

            override fun onNext(path: String) {
                QNLoggerUtils.d("UserEditActivity", "图片路径:  $path")
                // Uploads each picked path. An error from PhotoHandler is ignored and leaves the
                // avatar as it was.
                mImagePresenter.uploadImage(path)
            }

        })
    }

    override fun initView() {
        setTitleText(R.string.add_addbabyuser_first)
        setBackImage(R.drawable.icon_back_black)
        initListener();
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.next_btn -> {
                val nickNameEdt: EditText = findViewById(com.torravel.health.R.id.baby_user_nickname_edt)
                // The text is trimmed first, so input of only spaces counts as empty, shows the
                // toast and keeps the user on this screen.
                val nickName = nickNameEdt.text.toString().trim()
                if (nickName.isEmpty()) {
                    ToastUtils.showMsg(R.string.nickname_is_empty, 0)
                    return
                }
                mBabyUserInfoBean.nickName = nickName
                // The bean passed on carries whatever avatar has already been uploaded, along with
                // the nickname just checked.
                navigate(AddBabyUserSecondActivity.getCallIntent(this, mBabyUserInfoBean))
            }
            R.id.baby_user_head_iv -> {
                mPhotoHandler.beginSelectPhoto()
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QNLoggerUtils.d("UserEditActivity", "数据回调+   " + data)
        // Every result goes to PhotoHandler, and no request code is checked here.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops the receiver from calling finish on a
        // destroyed activity, and detachView drops the presenter's link to this view.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
        mImagePresenter.detachView()
        super.onDestroy()
    }


    override fun uploadImageError() {
        QNLoggerUtils.d("UserEditActivity", "上传图片失败")
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("UserEditActivity", "上传图片成功")
        // The bean stores the upload result, while the local path is used only to show the
        // picture.
        mBabyUserInfoBean.avatar = uploadResult
        UserUtils.initBabyAvatar(this, path, findViewById<CircleImageView>(com.torravel.health.R.id.baby_user_head_iv))
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, AddBabyUserFirstActivity::class.java)
        }
    }
}
