/*
 * Reads and writes user rows through the greenDAO UserInfoDao from the shared DbHelper session,
 * converting between the stored UserInfo entity and UserInfoBean with UserInfoTransform. The save
 * methods write user_flag 0 for the main user and 1 for other local users. One fixed user id
 * string is excluded by most list queries and selected alone by two others. Each save first looks
 * the user up and copies the stored primary key onto the bean, so insertOrReplace overwrites that
 * row instead of adding a duplicate. The flag-0 user's id, read through initMainUserid, becomes
 * the main_user_id of users saved later, and users saved while no flag-0 row exists get an empty
 * main_user_id.
 */
package com.yolanda.health.qingniuplus.util.db.repository.user;

import com.yolanda.health.dbutils.base.DbHelper;
import com.yolanda.health.dbutils.user.UserInfo;
import com.yolanda.health.dbutils.user.dao.UserInfoDao;
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform;
import com.yolanda.health.qingniuplus.measure.util.ModeDataUtils;
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserInfoRepositoryImpl {

    /**
     * Taken from the shared session once at construction, so DbHelper.daoSession must already be
     * set up before this class is created.
     */
    private UserInfoDao userInfoDao;

    public UserInfoRepositoryImpl(){
        userInfoDao = DbHelper.daoSession.getUserInfoDao();
    }

    public void deleteAllUser() {
        userInfoDao.deleteAll();
    }

    public void deleteUserInfo(@NotNull String userId) {
        // limit(1) caps the query at one row, so unique() sees at most one result. With duplicate
        // ids only the first match is removed, and an unknown id deletes nothing.
        UserInfo userInfo = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(userId))
                .limit(1)
                .unique();
        if (userInfo != null) {
            userInfoDao.delete(userInfo);
        }
    }

    public List<UserInfoBean> getAllLocalUserInfo(String mainUserId) {
        List<UserInfoBean> userInfoBeans = new ArrayList<>();
        // All three conditions must hold: rows under this main user id, with flag 1, and not the
        // fixed id. No match gives an empty list, never null.
        List<UserInfo> userInfoList = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.Main_user_id.eq(mainUserId),
                        UserInfoDao.Properties.User_flag.eq(1),
                        UserInfoDao.Properties.User_id.notEq("8888888888888888888"))
                .list();
        if (userInfoList != null && userInfoList.size() > 0) {
            for (UserInfo local : userInfoList) {
                UserInfoBean userBean = UserInfoTransform.INSTANCE.transformToUserInfoBean(local);
                userInfoBeans.add(userBean);
            }
        }
        return userInfoBeans;
    }

    public List<UserInfoBean> getAllUserInfoList() {
        List<UserInfoBean> userInfoBeans = new ArrayList<>();
        List<UserInfo> mergeList = new ArrayList<>();
        // Two separate queries put every flag-0 row ahead of the flag-1 rows, and rows with any
        // other flag are left out. For example, two flag-1 users and one flag-0 user come back as
        // [flag 0, flag 1, flag 1].
        List<UserInfo> localUserList = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_flag.eq(1), UserInfoDao.Properties.User_id.notEq("8888888888888888888"))
                .list();
        List<UserInfo> visitorUserList = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_flag.eq(0), UserInfoDao.Properties.User_id.notEq("8888888888888888888"))
                .list();
        if (visitorUserList != null) {
            mergeList.addAll(visitorUserList);
        }
        if (localUserList != null) {
            mergeList.addAll(localUserList);
        }
        userInfoBeans = UserInfoTransform.INSTANCE.toMapperList(mergeList);
        return userInfoBeans;
    }

    public List<UserInfoBean> getLocalUserInfoList() {
        // Selects only the fixed id that the other list queries exclude.
        List<UserInfo> userInfoList = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq("8888888888888888888"))
                .list();
        if (userInfoList == null) {
            return null;
        }
        return UserInfoTransform.INSTANCE.toMapperList(userInfoList);
    }

    public UserInfoBean getMainUserInfo() {
        // Takes the first row with flag 0. If several exist, the database order decides which one
        // is returned.
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_flag.eq(0))
                .limit(1)
                .unique();
        if (user == null) {
            return null;
        }
        return UserInfoTransform.INSTANCE.transformToUserInfoBean(user);
    }

    public UserInfoBean getUserInfoByUserId(String userId) {
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(userId))
                .limit(1)
                .unique();
        if (user == null) {
            return null;
        }
        return UserInfoTransform.INSTANCE.transformToUserInfoBean(user);
    }

    public UserInfoBean getUserInfoByUserIdAndGroupType(String userId, int i) {
        // Both the user id and the group type must match, so the same user id stored under another
        // group type yields null.
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(userId), UserInfoDao.Properties.Group_type.eq(i))
                .limit(1)
                .unique();
        if (user == null) {
            return null;
        }
        return UserInfoTransform.INSTANCE.transformToUserInfoBean(user);
    }

    public List<UserInfoBean> getUserInfoList() {
        // Unlike getAllUserInfoList, this keeps rows of every flag value, in database order, and
        // drops only the fixed id.
        List<UserInfo> userInfoList = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.notEq("8888888888888888888"))
                .list();
        if (userInfoList == null) {
            return null;
        }
        return UserInfoTransform.INSTANCE.toMapperList(userInfoList);
    }

    public UserInfoBean getVisitorUserInfo() {
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq("8888888888888888888"))
                .limit(1)
                .unique();
        if (user == null) {
            return null;
        }
        return UserInfoTransform.INSTANCE.transformToUserInfoBean(user);
    }

    public String initMainUserid() {
        UserInfoBean mainUserInfo = getMainUserInfo();
        // Returns an empty string, not null, when no flag-0 row exists, so callers never write
        // null into main_user_id.
        return mainUserInfo == null ? "" : mainUserInfo.getUserId();
    }

    public void saveLocalUserInfo(UserInfoBean userInfo) {
        // The caller's bean is changed in place: the current main id and flag 1 replace whatever
        // it held.
        userInfo.setMainUserId(initMainUserid());
        userInfo.setUserFlag(1);
        // Reusing the stored key makes insertOrReplace overwrite the existing row. For a user id
        // not yet stored, the bean keeps its own key.
        UserInfoBean user = getUserInfoByUserId(userInfo.getUserId());
        if (user != null) {
            userInfo.setId(user.getId());
        }
        UserInfo localUser = UserInfoTransform.INSTANCE.transformToUserInfo(userInfo);
        userInfoDao.insertOrReplace(localUser);
    }

    public void saveLoginMainUserInfo(UserInfoBean mainUserInfo) {
        // A login row points at itself, since main_user_id equals its own user id.
        // saveMainUserInfo instead copies the id of whatever flag-0 row already exists.
        mainUserInfo.setMainUserId(mainUserInfo.getUserId());
        mainUserInfo.setUserFlag(0);
        UserInfo mainUser = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(mainUserInfo.getUserId()))
                .limit(1)
                .unique();
        if (mainUser != null) {
            mainUserInfo.setId(mainUser.getId());
        }
        UserInfo user = UserInfoTransform.INSTANCE.transformToUserInfo(mainUserInfo);
        userInfoDao.insertOrReplace(user);
    }

    public void saveMainUserInfo(UserInfoBean mainUserInfo) {
        // Read before the new row is written, so on a first save with no flag-0 row the main id
        // becomes the empty string.
        mainUserInfo.setMainUserId(initMainUserid());
        mainUserInfo.setUserFlag(0);
        UserInfo mainUser = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(mainUserInfo.getUserId()))
                .limit(1)
                .unique();
        if (mainUser != null) {
            mainUserInfo.setId(mainUser.getId());
        }
        userInfoDao.insertOrReplace(UserInfoTransform.INSTANCE.transformToUserInfo(mainUserInfo));
    }

    public void saveSort(String userId, int sort) {
        // Changes only an existing row. An unknown user id is ignored, and no column other than
        // sort is touched.
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(userId))
                .limit(1)
                .unique();
        if (user != null) {
            user.setSort(sort);
            userInfoDao.update(user);
        }
    }

    public void updateUserInfo(@NotNull UserInfoBean user) {
        UserInfo localUserInfo = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(user.getUserId()))
                .limit(1)
                .unique();

        // Flag and main user id come from the stored row, so this path cannot move a user between
        // main and local. With no stored row, the bean is inserted with whatever flag and main id
        // it carries.
        if(localUserInfo != null){
            user.setId(localUserInfo.getId());
            user.setUserFlag(localUserInfo.getUser_flag());
            user.setMainUserId(localUserInfo.getMain_user_id());
        }
        userInfoDao.insertOrReplace(UserInfoTransform.INSTANCE.transformToUserInfo(user));
    }

    public void updateUserWeight(String userId, double weight) {
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_id.eq(userId))
                .limit(1)
                .unique();
        if (user != null) {
            user.setWeight(weight);
            userInfoDao.update(user);
        }
    }

    /**
     * Keeps the card list that the server accepted for the main user (flag 0): the health mode's
     * in health_mode_data, the food mode's in foodiet_mode_data. Other modes keep no card list.
     */
    public void saveHealthDataCard(int mode, String healthData) {
        // The row is chosen by flag 0 alone, so when several flag-0 rows exist only the first is
        // updated.
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_flag.eq(0))
                .limit(1)
                .unique();
        if (user == null) {
            return;
        }
        if (mode == ModeDataUtils.MODE_HEALTH) {
            user.setHealth_mode_data(healthData);
        } else if (mode == ModeDataUtils.MODE_FOOD) {
            user.setFoodiet_mode_data(healthData);
        } else {
            return;
        }
        userInfoDao.update(user);
    }

    public void updateVisitorUserInfo(@NotNull UserInfoBean user) {
        // Matches on the bean's flag, not its user id. The first stored row with that flag
        // supplies the key and is overwritten, even if its user id differs.
        UserInfo localUserInfo = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.User_flag.eq(user.getUserFlag()))
                .limit(1)
                .unique();

        if(localUserInfo != null){
            user.setId(localUserInfo.getId());
            user.setUserFlag(localUserInfo.getUser_flag());
            user.setMainUserId(localUserInfo.getMain_user_id());

        }else{
            // With no row of that flag, the bean is saved as a flag-1 user under the current main
            // id, or under the empty string if no main user exists.
            user.setMainUserId(initMainUserid());
            user.setUserFlag(1);
        }
        userInfoDao.insertOrReplace(UserInfoTransform.INSTANCE.transformToUserInfo(user));
    }
}
