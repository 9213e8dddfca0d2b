/*
 * Holds the signed-in master user and the current user being measured, both read from the user
 * repository. switchMasterUser, switchVisitorUser, switchLocalUser and switchBabyUser replace
 * curUser, then set MeasureDataManager.measureType from its group and age. Most lookups that fail
 * to find the main user or the requested user call logout, which ends push and opens the login
 * screen. Reading masterUser or curUser before they are set throws, so callers guard with the
 * check functions.
 */
package com.yolanda.health.qingniuplus.util.user

import android.content.Intent

import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

import java.util.Date

object UserManager {

    /**
     * Backing field for userInfoRepositoryImpl. It is created on first access and then reused.
     */
    private var mUserInfoRepositoryImpl: UserInfoRepositoryImpl? = null
    /**
     * Set only by initMasterUser. The JVM name avoids a clash with getMasterUser().
     */
    lateinit var masterUser: UserInfoBean
        @JvmName("masterUserValue") get
        private set
    lateinit var curUser: UserInfoBean
        @JvmName("curUserValue") get
        private set
    /** The baby member that the baby screens work on, chosen with [switchBabyUser]. */
    lateinit var babyUser: BabyUserInfoBean
        private set
    /**
     * Nullable: it falls back to the repository when masterUser is not set.
     */
    val initializedMasterUser: UserInfoBean?
        @JvmName("initializedMasterUserValue") get() = getInitializedMasterUser()

    val userInfoRepositoryImpl: UserInfoRepositoryImpl
        get() {
            if (mUserInfoRepositoryImpl == null) {
                mUserInfoRepositoryImpl = UserInfoRepositoryImpl()
            }
            return mUserInfoRepositoryImpl!!
        }

    /**
     * 设置当前用户的测量类型
     */
    private fun setCurUserMeasureType() {
        // Branch order matters: the master user or an adult group gives 0 before the pet check.
        // Group 4 gives 3. Otherwise age decides: age 5 gives 1, age 12 gives 2, and age 18 gives
        // 0.
        val assignedType = when {
            isMasterUser(curUser.userId) || curUser.groupType == 0 -> 0
            curUser.groupType == 4 -> 3 // 宠物用户
            curUser.age < 7 -> 1
            curUser.age in 7..17 -> 2
            else -> 0
        }
        MeasureDataManager.measureType = assignedType
    }

    /**
     * 用户是否初始化
     */
    fun checkUserInit(): Boolean {
        // Reflection on the lateinit property, so callers can avoid
        // UninitializedPropertyAccessException.
        return this::curUser.isInitialized
    }

    /**
     * 主用户是否初始化
     */
    fun checkMasterUserInit(): Boolean {
        return this::masterUser.isInitialized
    }

    fun getCurUser(): UserInfoBean {
        return curUser
    }

    fun getMasterUser(): UserInfoBean {
        return masterUser
    }

    /**
     * The repository fallback is returned but not stored in masterUser, and it may be null.
     */
    fun getInitializedMasterUser(): UserInfoBean? {
        return if (checkMasterUserInit()) getMasterUser()
        else userInfoRepositoryImpl.mainUserInfo
    }

    fun fetchAllUser(): List<UserInfoBean> {
        return userInfoRepositoryImpl.allUserInfoList ?: emptyList()
    }

    /**
     * An unknown userId gives false, as in isAdultUser and isBabyUser.
     */
    fun isPetUser(userId: String): Boolean {
        return userInfoRepositoryImpl.getUserInfoByUserId(userId)?.run { groupType == 4 } ?: false
    }

    fun isAdultUser(userId: String): Boolean {
        return userInfoRepositoryImpl.getUserInfoByUserId(userId)?.run { groupType == 0 } ?: false
    }

    fun isBabyUser(userId: String): Boolean {
        return userInfoRepositoryImpl.getUserInfoByUserId(userId)?.run { groupType == 1 } ?: false
    }


    /**
     * 获取用户真实年龄 groupType
     */
    fun getGroupTypeByRealTime(birthday: Long): Int {
        // birthday is in seconds and is multiplied by 1000 for Date. Ages 0–2 give 1, 3–11 give 2,
        // 12–17 give 3 and 18 or more give 0. A negative age gives -1.
        val groupType: Int = when (DateUtils.getAgePreciseDay(Date(birthday * 1000))) {
            in 0..2 -> 1
            in 3..11 -> 2
            in 12..17 -> 3
            in 18..Int.MAX_VALUE -> 0
            else -> -1
        }
                return groupType
    }

    fun initMasterUser() {
        // With no main user it logs out and returns, leaving masterUser unset.
        masterUser = userInfoRepositoryImpl.mainUserInfo ?: run {
            UserManager.logout()
            return
        }
    }

    fun initUser(userId: String): UserInfoBean {
        return userInfoRepositoryImpl.getUserInfoByUserId(userId)
    }

    fun switchMasterUser() {
        // With no main user it logs out and returns, so curUser and the measure type stay as they
        // were.
        curUser = userInfoRepositoryImpl.mainUserInfo ?: run {
            logout()
            return
        }
        setCurUserMeasureType()
    }

    /** The visitor's own row measures as an adult; with no visitor row, the current user stays. */
    fun switchVisitorUser() {
        curUser = userInfoRepositoryImpl.visitorUserInfo ?: return
        setCurUserMeasureType()
    }

    fun switchBabyUser(babyId: String) {
        // Each lookup is applied only when found. A missing baby row leaves babyUser unchanged,
        // and a missing member row leaves curUser and the measure type unchanged.
        BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(babyId)?.let { babyUser = it }
        // a baby is a member user too: it is the one weighed and measured from here on, as a baby
        userInfoRepositoryImpl.getUserInfoByUserId(babyId)?.let {
            curUser = it
            setCurUserMeasureType()
        }
    }

    fun switchLocalUser(userId: String) {
        // An unknown userId logs out instead of switching.
        curUser = userInfoRepositoryImpl.getUserInfoByUserId(userId) ?: run {
            logout()
            return
        }
        QNLogUtils.logAndWrite("切换到用户: " + curUser.userId)
        setCurUserMeasureType()
    }

    fun isMasterUser(userId: String): Boolean {
        // A missing main user makes this return false and also log out. Because
        // setCurUserMeasureType calls it, every switch can trigger logout.
        return userInfoRepositoryImpl.mainUserInfo?.run { this.userId == userId } ?: run {
            logout()
            false
        }
    }

    fun isCurrentUserAdult(): Boolean {
        // The init check comes first, so an unset curUser gives false rather than throwing.
        return checkUserInit() && isAdultUser(curUser)
    }

    fun isAdultUser(userInfo: UserInfoBean?): Boolean {
        return userInfo != null && userInfo.groupType == 0
    }

    fun isBabyUser(userInfo: UserInfoBean): Boolean {
        return userInfo.groupType == 1
    }

    fun isVerifyUser(): Boolean {
        // True when the master user, or a set current user, has the fixed phone number compared
        // here.
        return getInitializedMasterUser()?.phone == "12345678910" || (checkUserInit() && curUser.phone == "12345678910")
    }

    /**
     * 获取用户真实年龄 groupType
     */
    fun getGroupTypeByRealTime(userInfo: UserInfoBean): Int {
        // Uses the same age bands as the birthday overload, but reads the stored age.
        val groupType: Int = when (userInfo.age) {
            in 0..2 -> 1
            in 3..11 -> 2
            in 12..17 -> 3
            in 18..Int.MAX_VALUE -> 0
            else -> -1
        }
                return groupType
    }

    fun logout() {
        // Push is torn down first by deleting the alias and stopping push. Then the app state is
        // cleared, and the login screen starts. NEW_TASK is needed because it starts from the
        // application context, and CLEAR_TASK drops the old back stack.
        QNUtils.getInstance().app.applicationContext.let {
            ThirdSdkUtil.jPushInterfaceDeleteAlias(it, 1)
            ThirdSdkUtil.jPushInterfaceStopPush(it)
            BaseApplication.doLogout()
            val callIntent = NewLoginActivity.getCallIntent(it)
            val newLoginIntent = Intent(callIntent)
            newLoginIntent.apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
            it.startActivity(newLoginIntent)
        }
    }

}
