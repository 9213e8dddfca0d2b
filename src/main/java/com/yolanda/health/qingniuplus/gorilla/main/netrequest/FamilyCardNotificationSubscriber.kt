/*
 * When the response flags a family member card, shows a ReceiveMemberCardDialog with the
 * response's nickName through the main activity's dialog dispatcher.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.app.Activity
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.measure.bean.ShowFamilyCardNotificationBean
import com.yolanda.health.qingniuplus.widget.ReceiveMemberCardDialog

class FamilyCardNotificationSubscriber internal constructor(private val hostActivity: Activity):DefaultSingleSubscriber<ShowFamilyCardNotificationBean>(){
    override fun onNext(t: ShowFamilyCardNotificationBean) {
        super.onNext(t)
        // Only flag 1 shows the dialog; other values do nothing. The host must be a
        // MainComposeActivity or the cast throws. A null dispatcher skips the dialog.
        if (t.notificationFlag == 1){
            (hostActivity as MainComposeActivity).dialogDispatcher?.showDialog(ReceiveMemberCardDialog(hostActivity, t.nickName))
        }
    }

}
