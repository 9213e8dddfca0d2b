/*
 * Answers web-page requests for user data through the JavaScript bridge: account identifiers,
 * profile details and today's recommended calories. It also sets the headline value of a baby
 * user. Reads use the user named by user_id or, when that is empty, the main user, going through
 * the user repository or the user manager. Results are JSON objects passed to onResult, and any
 * exception, including one caused by a missing user record, is reported through onError with code
 * 1003.
 */
package com.yolanda.health.qingniuplus.h5.module;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.UserSportDietDataManager;
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore;
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl;
import com.yolanda.health.qingniuplus.util.user.UserManager;

public class UserInfoModule extends JsStaticModule {

    private MineApiStore mApi = new MineApiStore();
    private UserInfoRepositoryImpl userInfoRepository = new UserInfoRepositoryImpl();
    private Gson mGson = new Gson();

    @JSBridgeMethod
    public void getUserAccount(JBMap data, JBCallback onResult, JBCallback onError) {
        // Returns the phone, wx_openid and unionid fields of the named user or of the main user;
        // if the repository returns no bean, the field access throws into the catch.
        try {
            String userId = data.getString("user_id");
            UserInfoBean userInfo;
            //如果指定了userId， 获取指定用户的信息
            if (!TextUtils.isEmpty(userId)) {
                userInfo = userInfoRepository.getUserInfoByUserId(userId);
            } else {
                userInfo = userInfoRepository.getMainUserInfo();
            }

            JsonObject result = new JsonObject();
            result.addProperty("phone", userInfo.getPhone());
            result.addProperty("wx_openid", userInfo.getWxOpenid());
            result.addProperty("unionid", userInfo.getUnionid());
            onResult.apply(result);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void getUserInfo(JBMap data, JBCallback onResult, JBCallback onError) {
        // isAdultUser defaults to true and is checked only for an explicit user_id, so the main
        // user is always reported with user_type 0. Gender 0 maps to female and every other value
        // to male.
        try {
            String userId = data.getString("user_id");
            UserInfoBean userInfo;
            boolean isAdultUser = true;
            //如果指定了userId， 获取指定用户的信息
            if (!TextUtils.isEmpty(userId)) {
                isAdultUser = UserManager.INSTANCE.isAdultUser(userId);
                userInfo = UserManager.INSTANCE.initUser(userId);
            } else {
                userInfo = userInfoRepository.getMainUserInfo();
            }
            int gender = userInfo.getGender();
            String genderStr = gender == 0 ? "female" : "male";

            JsonObject result = new JsonObject();
            result.addProperty("user_id", userInfo.getUserId());
            // Newlines are stripped from the nickname before it is sent; a null nickname throws
            // and is reported through onError.
            result.addProperty("name", userInfo.getNickName().replace("\n", ""));
            result.addProperty("avatar", userInfo.getAvatar());
            result.addProperty("gender", genderStr);
            result.addProperty("birthday", userInfo.getBirthday());
            result.addProperty("height", userInfo.getHeight());
            result.addProperty("measure_model", userInfo.getWeighingMode());
            result.addProperty("user_type", isAdultUser ? 0 : 1);
            // is_primary_user is true only when the user flag is 0.
            result.addProperty("is_primary_user", userInfo.getUserFlag() == 0);
            // regist_time and weight come from the master user even when the page asks for another
            // user_id.
            result.addProperty("regist_time", UserManager.INSTANCE.getMasterUser().getCreatedAt());
            result.addProperty("weight", UserManager.INSTANCE.getMasterUser().getWeight());
            result.addProperty("ai_fitness_goal", userInfo.getAiFitnessGoal());
            result.addProperty("qn_user_id",userInfo.getQnUserId());

            onResult.apply(result);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void getRecommendCalories(JBMap data, JBCallback onResult, JBCallback onError) {
        // Ignores its arguments and uses today's sport/diet data for the master user; the
        // recommended calories are truncated toward zero by the int cast, e.g. 1850.9 becomes
        // 1850.
        try {
            double totalCal = UserSportDietDataManager.INSTANCE.fetchTodaySportDietData(UserManager.INSTANCE.getMasterUser().getUserId()).getRecommend_calorie();
            int result = (int) totalCal;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("calories", result);
            onResult.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void updateBabyInfo(JBMap data, JBCallback onResult, JBCallback onError) {
        // Sets the headline value on the user given by user_id, stores the updated record,
        // broadcasts the baby-info update action locally and replies with an empty object. An
        // unknown id is rejected with its own message instead of throwing.
        try {
            String targetUserId = data.getString("user_id");
            double headline = data.getDouble("headline");
            UserInfoBean babyUser = userInfoRepository.getUserInfoByUserId(targetUserId);
            if (babyUser == null) {
                responseError(onError, 1003, "需更新的宝宝用户不存在");
            } else {
                babyUser.setLastestHeadline(headline);
                userInfoRepository.updateUserInfo(babyUser);
                LocalBroadcastManager.getInstance(a()).sendBroadcast(new Intent("broadcast_update_baby_info"));
                onResult.apply(new JsonObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

}
