/*
 * Builds the route table for the user endpoints of the embedded AndServer HTTP server. The
 * constructor creates one JsUserController and registers eight mappings. Each mapping pairs a path
 * rule set, the allowed HTTP methods, optional JSON media rules and cross-origin settings with a
 * handler that wraps that same controller. The MappingAdapter base reads the table through
 * getMappingMap() and the controller through getHost(), so all eight handlers share one controller
 * instance and any state it keeps. The three write routes accept POST, GET, OPTIONS, DELETE and
 * PUT with JSON in and out; the five read routes accept GET only and set no media rules.
 */
package com.yolanda.jsbridgelib.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>Description  : JsUserControllerAdapter.</p>
 */
public final class JsUserControllerAdapter extends MappingAdapter {

    /**
     * Single controller instance, created together with the adapter. It is handed to every handler
     * below and returned by getHost(), so a second adapter instance would get its own separate
     * controller.
     */
    private JsUserController mHost = new JsUserController();
    /**
     * LinkedHashMap keeps the mappings in the order the constructor puts them, so iterating the
     * table yields update_user_info first and get_remote_user_list last.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    /**
     * Every route block follows the same order: path rules, method rules, optional consume and
     * produce rules, then a fresh Addition and CrossOrigin. Only then is the mapping put into the
     * table with a handler that receives those same Mapping, Addition and CrossOrigin objects.
     */
    public JsUserControllerAdapter() {
        Mapping addOrUpdateUserMapping = new Mapping();

        Path addOrUpdateUserPath = new Path();
        // Both the bare path and its trailing-slash form are added as rules, so requests to
        // .../update_user_info and .../update_user_info/ reach the same handler.
        addOrUpdateUserPath.addRule("/api/micro/v1/user/update_user_info");
        addOrUpdateUserPath.addRule("/api/micro/v1/user/update_user_info/");
        addOrUpdateUserMapping.setPath(addOrUpdateUserPath);

        Method addOrUpdateUserMethod = new Method();
        // Five verbs are listed, so this write route also matches GET and DELETE requests, not
        // only POST and PUT.
        addOrUpdateUserMethod.addRule("POST");
        addOrUpdateUserMethod.addRule("GET");
        addOrUpdateUserMethod.addRule("OPTIONS");
        addOrUpdateUserMethod.addRule("DELETE");
        addOrUpdateUserMethod.addRule("PUT");
        addOrUpdateUserMapping.setMethod(addOrUpdateUserMethod);

        Mime addOrUpdateUserConsume = new Mime();
        // The consume rule ties matching to requests sent as application/json, and the produce
        // rule below declares JSON as the response type.
        addOrUpdateUserConsume.addRule("application/json");
        addOrUpdateUserMapping.setConsume(addOrUpdateUserConsume);

        Mime addOrUpdateUserProduce = new Mime();
        addOrUpdateUserProduce.addRule("application/json");
        addOrUpdateUserMapping.setProduce(addOrUpdateUserProduce);

        // Addition is left empty, so no extra per-route data is attached to this mapping.
        Addition addOrUpdateUserAddition = new Addition();

        CrossOrigin addOrUpdateUserCrossOrigin = new CrossOrigin();
        // The four CORS lists are set to empty arrays rather than left unset. Credentials are
        // allowed, and the max age of 1800 seconds lets a client cache the preflight answer for 30
        // minutes.
        addOrUpdateUserCrossOrigin.setOrigins(new String[]{});
        addOrUpdateUserCrossOrigin.setAllowedHeaders(new String[]{});
        addOrUpdateUserCrossOrigin.setExposedHeaders(new String[]{});
        addOrUpdateUserCrossOrigin.setMethods(new HttpMethod[]{});
        addOrUpdateUserCrossOrigin.setAllowCredentials(true);
        addOrUpdateUserCrossOrigin.setMaxAge(1800L);
        // Putting the mapping into the table is what makes the route reachable; the handler gets
        // mHost as its controller along with this route's settings.
        mMappingMap.put(addOrUpdateUserMapping, new JsUserControllerUpdateUserInfoHandler(mHost, addOrUpdateUserMapping, addOrUpdateUserAddition, addOrUpdateUserCrossOrigin));

        Mapping deleteSubUserMapping = new Mapping();

        Path deleteSubUserPath = new Path();
        // Uses the same two-rule path pattern; the verb, media and CORS settings that follow match
        // the update_user_info route exactly.
        deleteSubUserPath.addRule("/api/micro/v1/user/delete_subuser");
        deleteSubUserPath.addRule("/api/micro/v1/user/delete_subuser/");
        deleteSubUserMapping.setPath(deleteSubUserPath);

        Method deleteSubUserMethod = new Method();
        deleteSubUserMethod.addRule("POST");
        deleteSubUserMethod.addRule("GET");
        deleteSubUserMethod.addRule("OPTIONS");
        deleteSubUserMethod.addRule("DELETE");
        deleteSubUserMethod.addRule("PUT");
        deleteSubUserMapping.setMethod(deleteSubUserMethod);

        Mime deleteSubUserConsume = new Mime();
        deleteSubUserConsume.addRule("application/json");
        deleteSubUserMapping.setConsume(deleteSubUserConsume);

        Mime deleteSubUserProduce = new Mime();
        deleteSubUserProduce.addRule("application/json");
        deleteSubUserMapping.setProduce(deleteSubUserProduce);

        Addition deleteSubUserAddition = new Addition();

        CrossOrigin deleteSubUserCrossOrigin = new CrossOrigin();
        deleteSubUserCrossOrigin.setOrigins(new String[]{});
        deleteSubUserCrossOrigin.setAllowedHeaders(new String[]{});
        deleteSubUserCrossOrigin.setExposedHeaders(new String[]{});
        deleteSubUserCrossOrigin.setMethods(new HttpMethod[]{});
        deleteSubUserCrossOrigin.setAllowCredentials(true);
        deleteSubUserCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(deleteSubUserMapping, new JsUserControllerDeleteSubUserHandler(mHost, deleteSubUserMapping, deleteSubUserAddition, deleteSubUserCrossOrigin));

        Mapping updateUserSortMapping = new Mapping();

        Path updateUserSortPath = new Path();
        // Here the trailing-slash rule is added first; both spellings still lead to the sort
        // handler.
        updateUserSortPath.addRule("/api/micro/v1/user/update_user_sort/");
        updateUserSortPath.addRule("/api/micro/v1/user/update_user_sort");
        updateUserSortMapping.setPath(updateUserSortPath);

        Method updateUserSortMethod = new Method();
        updateUserSortMethod.addRule("POST");
        updateUserSortMethod.addRule("GET");
        updateUserSortMethod.addRule("OPTIONS");
        updateUserSortMethod.addRule("DELETE");
        updateUserSortMethod.addRule("PUT");
        updateUserSortMapping.setMethod(updateUserSortMethod);

        Mime updateUserSortConsume = new Mime();
        updateUserSortConsume.addRule("application/json");
        updateUserSortMapping.setConsume(updateUserSortConsume);

        Mime updateUserSortProduce = new Mime();
        updateUserSortProduce.addRule("application/json");
        updateUserSortMapping.setProduce(updateUserSortProduce);

        Addition updateUserSortAddition = new Addition();

        CrossOrigin updateUserSortCrossOrigin = new CrossOrigin();
        updateUserSortCrossOrigin.setOrigins(new String[]{});
        updateUserSortCrossOrigin.setAllowedHeaders(new String[]{});
        updateUserSortCrossOrigin.setExposedHeaders(new String[]{});
        updateUserSortCrossOrigin.setMethods(new HttpMethod[]{});
        updateUserSortCrossOrigin.setAllowCredentials(true);
        updateUserSortCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(updateUserSortMapping, new JsUserControllerUpdateUserSortHandler(mHost, updateUserSortMapping, updateUserSortAddition, updateUserSortCrossOrigin));

        // 用户主页
        Mapping userMainPageMapping = new Mapping();

        Path userMainPagePath = new Path();
        userMainPagePath.addRule("/api/micro/v1/user/main");
        userMainPagePath.addRule("/api/micro/v1/user/main/");
        userMainPageMapping.setPath(userMainPagePath);

        Method userMainPageMethod = new Method();
        // From this route on, read routes allow GET only and set no consume or produce rule, so no
        // Content-Type rule is attached to them.
        userMainPageMethod.addRule("GET");
        userMainPageMapping.setMethod(userMainPageMethod);

        Addition userMainPageAddition = new Addition();

        // Despite its userList prefix, this CrossOrigin belongs to the main-page route and is
        // passed to JsUserControllerUserMainHandler.
        CrossOrigin userListCrossOriginUserMain = new CrossOrigin();
        userListCrossOriginUserMain.setOrigins(new String[]{});
        userListCrossOriginUserMain.setAllowedHeaders(new String[]{});
        userListCrossOriginUserMain.setExposedHeaders(new String[]{});
        userListCrossOriginUserMain.setMethods(new HttpMethod[]{});
        userListCrossOriginUserMain.setAllowCredentials(true);
        userListCrossOriginUserMain.setMaxAge(1800L);
        mMappingMap.put(userMainPageMapping, new JsUserControllerUserMainHandler(mHost, userMainPageMapping, userMainPageAddition, userListCrossOriginUserMain));

        Mapping isFamilyCreatedMapping = new Mapping();

        Path isFamilyCreatedPath = new Path();
        // The mapping named isFamilyCreated serves the /api/micro/v1/user/info paths and is bound
        // to JsUserControllerUserInfoHandler.
        isFamilyCreatedPath.addRule("/api/micro/v1/user/info/");
        isFamilyCreatedPath.addRule("/api/micro/v1/user/info");
        isFamilyCreatedMapping.setPath(isFamilyCreatedPath);

        Method isFamilyCreatedMethod = new Method();
        isFamilyCreatedMethod.addRule("GET");
        isFamilyCreatedMapping.setMethod(isFamilyCreatedMethod);

        Addition isFamilyCreatedAddition = new Addition();

        CrossOrigin isFamilyCreatedCrossOrigin = new CrossOrigin();
        isFamilyCreatedCrossOrigin.setOrigins(new String[]{});
        isFamilyCreatedCrossOrigin.setAllowedHeaders(new String[]{});
        isFamilyCreatedCrossOrigin.setExposedHeaders(new String[]{});
        isFamilyCreatedCrossOrigin.setMethods(new HttpMethod[]{});
        isFamilyCreatedCrossOrigin.setAllowCredentials(true);
        isFamilyCreatedCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(isFamilyCreatedMapping, new JsUserControllerUserInfoHandler(mHost, isFamilyCreatedMapping, isFamilyCreatedAddition, isFamilyCreatedCrossOrigin));

        Mapping userListMapping = new Mapping();

        Path userListPath = new Path();
        userListPath.addRule("/api/micro/v1/user/list/");
        userListPath.addRule("/api/micro/v1/user/list");
        userListMapping.setPath(userListPath);

        Method userListMethod = new Method();
        // GET only. The optional is_all query parameter for this route is parsed by
        // JsUserControllerUserListHandler, which defaults it to 0.
        userListMethod.addRule("GET");
        userListMapping.setMethod(userListMethod);

        Addition userListAddition = new Addition();

        CrossOrigin userListCrossOrigin = new CrossOrigin();
        userListCrossOrigin.setOrigins(new String[]{});
        userListCrossOrigin.setAllowedHeaders(new String[]{});
        userListCrossOrigin.setExposedHeaders(new String[]{});
        userListCrossOrigin.setMethods(new HttpMethod[]{});
        userListCrossOrigin.setAllowCredentials(true);
        userListCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(userListMapping, new JsUserControllerUserListHandler(mHost, userListMapping, userListAddition, userListCrossOrigin));


        Mapping getLocalUserMainPageInfoMapping = new Mapping();

        Path getLocalUserMainPageInfoPath = new Path();
        // local_user_main is a route separate from user/main above, with its own handler class.
        getLocalUserMainPageInfoPath.addRule("/api/micro/v1/user/local_user_main");
        getLocalUserMainPageInfoPath.addRule("/api/micro/v1/user/local_user_main/");
        getLocalUserMainPageInfoMapping.setPath(getLocalUserMainPageInfoPath);

        Method getLocalUserMainPageInfoMethod = new Method();
        getLocalUserMainPageInfoMethod.addRule("GET");
        getLocalUserMainPageInfoMapping.setMethod(getLocalUserMainPageInfoMethod);

        Addition getLocalUserMainPageInfoAddition = new Addition();

        CrossOrigin getLocalUserMainPageInfoCrossOrigin = new CrossOrigin();
        getLocalUserMainPageInfoCrossOrigin.setOrigins(new String[]{});
        getLocalUserMainPageInfoCrossOrigin.setAllowedHeaders(new String[]{});
        getLocalUserMainPageInfoCrossOrigin.setExposedHeaders(new String[]{});
        getLocalUserMainPageInfoCrossOrigin.setMethods(new HttpMethod[]{});
        getLocalUserMainPageInfoCrossOrigin.setAllowCredentials(true);
        getLocalUserMainPageInfoCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(getLocalUserMainPageInfoMapping, new JsUserControllerGetLocalUserMainPageInfoHandler(mHost, getLocalUserMainPageInfoMapping, getLocalUserMainPageInfoAddition, getLocalUserMainPageInfoCrossOrigin));


        // 获取远程用户列表
        Mapping getRemoteUserListMapping = new Mapping();

        Path getRemoteUserListPath = new Path();
        // The handler for these paths calls the controller's getRemoteUserList() with no request
        // parameters.
        getRemoteUserListPath.addRule("/api/micro/v1/user/get_remote_user_list");
        getRemoteUserListPath.addRule("/api/micro/v1/user/get_remote_user_list/");
        getRemoteUserListMapping.setPath(getRemoteUserListPath);

        Method getRemoteUserListMethod = new Method();
        getRemoteUserListMethod.addRule("GET");
        getRemoteUserListMapping.setMethod(getRemoteUserListMethod);

        // This Addition carries a mealRecord name but is used only for the remote-user-list
        // mapping.
        Addition mealRecordGetRemoteUserListAddition = new Addition();

        CrossOrigin getRemoteUserListCrossOrigin = new CrossOrigin();
        getRemoteUserListCrossOrigin.setOrigins(new String[]{});
        getRemoteUserListCrossOrigin.setAllowedHeaders(new String[]{});
        getRemoteUserListCrossOrigin.setExposedHeaders(new String[]{});
        getRemoteUserListCrossOrigin.setMethods(new HttpMethod[]{});
        getRemoteUserListCrossOrigin.setAllowCredentials(true);
        getRemoteUserListCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(getRemoteUserListMapping, new JsUserControllerGetRemoteUserListHandler(mHost, getRemoteUserListMapping, mealRecordGetRemoteUserListAddition, getRemoteUserListCrossOrigin));

    }

    /**
     * Hands the MappingAdapter base the same map the constructor filled, not a copy, so entries
     * put there are the complete route set.
     */
    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Returns the controller shared by all eight handlers.
     */
    @Override
    protected Object getHost() {
        return mHost;
    }
}
