/*
 * Drives the pet profile page of the user flow, both for adding a new pet member and for editing
 * an existing one; the page type given to startFlow decides which. UI clicks arrive as string ids
 * through onClick, which either update the view model or open pickers on the current
 * UserFlowActivity. Pressing complete runs checkData, then sends the nickname to a sensitive-word
 * check. Only a pass flag of 1 goes on to the edit or add request, which is built from curUser and
 * avatar. A successful response stores the returned user locally, notifies other parts of the app
 * and ends the flow with finishFlow.
 */
package com.yolanda.health.qingniuplus.gorilla.user.flow.pet

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.flow.UserFlow
import com.yolanda.health.qingniuplus.gorilla.user.ui.UserFlowActivity
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.PetInformationViewModel
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.copy
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnFilterSensitiveWordResultBean
import com.yolanda.health.qingniuplus.user.bean.OnMemberUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.OnUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * As a Kotlin object this is a single instance that lives for the whole process, so the view model
 * and avatar carry over between runs unless startFlow resets them.
 */
object PetInformationFlow : UserFlow<PetInformationViewModel>() {
    override val viewModel: PetInformationViewModel = PetInformationViewModel()

    /**
     * The no-argument override does nothing; the flow is started through the overload below, which
     * needs a page type.
     */
    override fun startFlow() {
    }

    /**
     * launch runs first, then avatar is cleared so a photo picked in an earlier run is not sent
     * again. user_Id is read only when the page type is EDIT_PET_INFORMATION.
     */
    fun startFlow(userFlowPageType: UserFlowPageType, user_Id: String = "") {
        launch()
        avatar = ""
        viewModel.pageType.value = userFlowPageType
        viewModel.changeTitle(userFlowPageType.title)
        // In edit mode the form is filled from the user that UserManager.initUser returns for
        // user_Id, passed through copy() before updateUserInfo.
        if (curPageType == UserFlowPageType.EDIT_PET_INFORMATION) {
            updateUserInfo(UserManager.initUser(user_Id).copy())
        }
    }

    /**
     * Read from the view model on every access, so it always reflects the page type set by the
     * latest startFlow.
     */
    val curPageType: UserFlowPageType
        get() {
            return viewModel.pageType.value
        }

    override fun onPageBackPressed() {
        finishFlow()
    }

    /**
     * The activity is looked up again on every click from the top-activity weak reference. If the
     * top activity is not a UserFlowActivity, the picker and photo branches do nothing because of
     * the safe call, while the view model branches still run. Unknown ids are ignored.
     */
    val onClick: (clickId: String) -> Unit = {
        val activity = QNUtils.getInstance().topActivityWeakRef.get() as? UserFlowActivity
        when (it) {
            "pet_information_complete" -> {//设置宠物信息-完成
                // Nothing is sent unless checkData passes; the save then continues asynchronously
                // from filterSensitiveWord.
                if (viewModel.checkData()) {
                    // 过滤敏感词
                    val nickName = curUser.nickName
                    filterSensitiveWord(nickName)
                }
            }

            "pet_information_pet_gender_male" -> {//设置宠物信息-宠物性别-男
                viewModel.changePetGender(1)
            }

            "pet_information_pet_gender_female" -> {//设置宠物信息-宠物性别-女
                viewModel.changePetGender(0)
            }

            "pet_information_pet_birthday" -> {//设置宠物信息-宠物生日
                activity?.showBirthdayPickDialog(
                    50,
                    0,
                    R.string.pet_birthday_dialog
                )
            }

            "pet_information_pet_go_home" -> {//设置宠物信息-进家时间
                // Differs from the birthday picker only in its title text and the extra click id
                // argument.
                activity?.showBirthdayPickDialog(
                    50,
                    0,
                    R.string.pet_go_home_dialog,
                    "pet_information_pet_go_home"
                )
            }

            "pet_information_pet_weight" -> {//设置宠物信息-宠物体重
                activity?.showWeightPickDialog(
                    curUser.weight
                )
            }

            "pet_information_take_photo" -> {//设置宠物信息-拍摄
                activity?.beginSelectPhoto()
            }

            "pet_information_cat_selected" -> {//设置宠物信息-选择猫
                // Type codes 1, 2 and 3 here match the cases in editPetDefaultAvatar.
                viewModel.changePetType(1)
            }

            "pet_information_dog_selected" -> {//设置宠物信息-选择狗
                viewModel.changePetType(2)
            }

            "pet_information_other_selected" -> {//设置宠物信息-选择其他
                viewModel.changePetType(3)
            }

            else -> {}
        }
    }

    /**
     * Created on first use and then shared by the edit, add and sensitive-word requests.
     */
    private val mApi by lazy {
        MineApiStore()
    }

    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * 编辑宠物信息
     */
    private fun editPetInfo(bean: UserInfoBean) {
        // Every value is sent as a string, e.g. gender 1 becomes "1". Avatar and breed are left
        // out rather than sent empty, and the_user_id is present only in this edit request, not in
        // addLocalUser.
        val params = HashMap<String, String>()
        params["the_user_id"] = bean.userId
        if (avatar.isNotEmpty()) {
            params["avatar"] = avatar
        }
        params["pet_type"] = bean.petType.toString()
        params["nick_name"] = bean.nickName
        params["gender"] = bean.gender.toString()
        params["birthday"] = bean.birthday.toString()
        params["arrival_date"] = bean.arrivalDate
        if (!bean.breed.isNullOrEmpty()) {
            params["breed"] = bean.breed
        }
        params["weight"] = bean.weight.toString()
        params["group_type"] = bean.groupType.toString()
        // Only onNext moves on. onError just defers to the base subscriber, so finishFlow is not
        // called and the page stays open.
        mApi.editUserInfo(params).subscribe(object :
            DefaultSingleSubscriber<OnUserInfoBean>(true) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: OnUserInfoBean) {
                super.onNext(t)
                editPetInfoSuccess(t.memberUser)
            }
        })
    }

    /**
     * 编辑宠物信息成功
     *
     * @param user
     */
    private fun editPetInfoSuccess(user: UserInfoBean) {
        // Posts the update event, saves the returned user, makes it the active local user and
        // starts a measure-data sync for it, all before the band step.
        EventBusHelper.post("action_update_user_success")
        //更新本地存储好用户信息
        mUserInfoRepositoryImpl.updateUserInfo(user)

        //更新正在使用的用户
        UserManager.switchLocalUser(user.userId)

        SyncMeasureDataHelper.startSyn(
            BaseApplication.getInstance(),
            2,
            user.userId,
        )
        //编辑了用户，需要更新手环的用户信息
        UserManager.initMasterUser()
        val masterUser = UserManager.masterUser
        val mainUserId = masterUser.userId
        val wristMac = WristRepositoryImpl.fetchBindWrist(mainUserId)?.mac
        if (wristMac != null) {
            //同步手环用户信息
            val wristBleUser = BandConfigUtils.initWristUser()
            WristSendManager.getInstance(BaseApplication.getInstance())
                .syncUserInfo(wristBleUser)
        }
        finishFlow()
    }

    /**
     * 过滤用户输入的敏感词
     */
    private fun filterSensitiveWord(nickname: String) {
        // On error the failure is only logged, so neither the edit nor the add request is
        // attempted.
        mApi.filterSensitiveWord(nickname).subscribe(object :
            DefaultSingleSubscriber<OnFilterSensitiveWordResultBean>(true) {
            override fun onError(e: Throwable) {
                super.onError(e)
                QNLoggerUtils.e(
                    "PetInformationFlow",
                    "检查用户昵称发生错误，" + e.localizedMessage
                )
            }

            override fun onNext(t: OnFilterSensitiveWordResultBean) {
                super.onNext(t)
                // A missing passFlag is mapped to 0, so it is handled the same as a rejected
                // nickname.
                filterSensitiveWordResult(t.passFlag ?: 0)
            }
        })
    }

    /**
     * 过滤敏感字返回
     *
     * @param pass_flag
     */
    private fun filterSensitiveWordResult(pass_flag: Int) {

        // Flag 0 shows the unqualified-nickname toast, flag 1 goes on to save, and any other
        // value, e.g. 2, does nothing.
        if (pass_flag == 0) {

            val context = BaseApplication.getInstance()
            if (context != null) {
                //敏感词被校验出来了
                ToastUtils.showMsg(context.resources.getString(R.string.nick_name_unqualified), 0)
            }
        } else if (pass_flag == 1) {
            // Both modes share this check; curPageType picks between the edit request and the add
            // request.
            if (curPageType == UserFlowPageType.EDIT_PET_INFORMATION) {
                editPetInfo(curUser)
            } else {
                addLocalUser(curUser)
            }
        }
    }

    /**
     * 添加本地成员
     *
     * @param bean
     */
    private fun addLocalUser(bean: UserInfoBean) {
        // Sends the same fields as editPetInfo except the_user_id, with avatar and breed again
        // left out when empty.
        val params = HashMap<String, String>()
        if (avatar.isNotEmpty()) {
            params["avatar"] = avatar
        }
        params["pet_type"] = bean.petType.toString()
        params["nick_name"] = bean.nickName
        params["birthday"] = bean.birthday.toString()
        params["arrival_date"] = bean.arrivalDate
        params["gender"] = bean.gender.toString()
        if (!bean.breed.isNullOrEmpty()) {
            params["breed"] = bean.breed
        }
        params["weight"] = bean.weight.toString()
        params["group_type"] = bean.groupType.toString()
        mApi.addLocalUser(params).subscribe(object :
            DefaultSingleSubscriber<OnMemberUserInfoBean>(true) {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(t: OnMemberUserInfoBean) {
                super.onNext(t)
                addPetSuccess(t.memberUser)
            }
        })
    }

    /**
     * 添加宠物成功
     *
     * @param user
     */
    private fun addPetSuccess(user: UserInfoBean) {
        // After a successful add it records an analytics event, broadcasts the add, saves the new
        // pet user, opens the family home page for it and ends the flow.
        ThirdSdkUtil.mobclickAgentOnEvent(
            BaseApplication.getInstance(),
            "click_petinformation_complete"
        )
        LocalBroadcastManager.getInstance(BaseApplication.getInstance())
            .sendBroadcast(Intent("action_add_common_user_success"))

        //保存宠物用户
        mUserInfoRepositoryImpl.saveLocalUserInfo(user)
        // The page URL carries the new pet's userId, so the bridge opens that member's home.
        val url =
            "/modules/qn-plus-modules/modules-family/home.html?user_id=${user.userId}&as_zone=1&set_tabbar_status=no"
        loadByInsideBridge(NavigateBean(url))
        finishFlow()
    }

    /**
     * 根据宠物种类，加载默认头像
     */
    fun editPetDefaultAvatar(petType: Int): Int {
        // Maps the pet type codes used in onClick to default images, e.g. 2 gives the dog icon.
        // Any other value, such as 0, falls back to the take-photo icon.
        return when (petType) {
            1 -> {
                R.drawable.default_cat_icon
            }

            2 -> {
                R.drawable.default_dog_icon
            }

            3 -> {
                R.drawable.default_other_icon
            }

            else -> {
                R.drawable.take_photo_icon
            }
        }
    }
}
