/*
 * Builds the route table for the user setting endpoints. The constructor creates one
 * JsUserSettingController and registers five mappings, each with its own handler wrapping that
 * controller. Two write routes, under user_settings/update_user_setting and
 * user/update_user_setting, accept POST, GET, OPTIONS, DELETE and PUT with JSON request and
 * response types. Three read routes accept GET only, and two of them, the forecast calorie and
 * indicator list routes, sit outside the user_settings prefix. The MappingAdapter base obtains the
 * table from getMappingMap() and the controller from getHost(), so every handler shares the one
 * controller.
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
 * <p>Description  : JsUserSettingControllerAdapter.</p>
 */
public final class JsUserSettingControllerAdapter extends MappingAdapter {

    /**
     * One controller per adapter, shared by all five handlers and returned by getHost().
     */
    private JsUserSettingController mHost = new JsUserSettingController();
    /**
     * Insertion-ordered map, so iteration follows the registration order below.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<>();

    public JsUserSettingControllerAdapter() {
        Mapping addOrUpdateUserSettingMapping = new Mapping();

        Path addOrUpdateUserSettingPath = new Path();
        // Both the trailing-slash form and the bare path are rules, so either spelling reaches the
        // update-setting handler.
        addOrUpdateUserSettingPath.addRule("/api/micro/v1/user_settings/update_user_setting/");
        addOrUpdateUserSettingPath.addRule("/api/micro/v1/user_settings/update_user_setting");
        addOrUpdateUserSettingMapping.setPath(addOrUpdateUserSettingPath);

        Method addOrUpdateUserSettingMethod = new Method();
        // This write route lists five verbs, so GET and DELETE requests also match it.
        addOrUpdateUserSettingMethod.addRule("POST");
        addOrUpdateUserSettingMethod.addRule("GET");
        addOrUpdateUserSettingMethod.addRule("OPTIONS");
        addOrUpdateUserSettingMethod.addRule("DELETE");
        addOrUpdateUserSettingMethod.addRule("PUT");
        addOrUpdateUserSettingMapping.setMethod(addOrUpdateUserSettingMethod);

        Mime addOrUpdateUserSettingConsume = new Mime();
        // Requests are expected as application/json, and the produce rule declares a JSON
        // response.
        addOrUpdateUserSettingConsume.addRule("application/json");
        addOrUpdateUserSettingMapping.setConsume(addOrUpdateUserSettingConsume);

        Mime addOrUpdateUserSettingProduce = new Mime();
        addOrUpdateUserSettingProduce.addRule("application/json");
        addOrUpdateUserSettingMapping.setProduce(addOrUpdateUserSettingProduce);

        Addition addOrUpdateUserSettingAddition = new Addition();

        // CORS lists are empty arrays; credentials are allowed, and preflight answers may be
        // cached for 1800 seconds, that is 30 minutes.
        CrossOrigin addOrUpdateUserSettingCrossOrigin = new CrossOrigin();
        addOrUpdateUserSettingCrossOrigin.setOrigins(new String[]{});
        addOrUpdateUserSettingCrossOrigin.setAllowedHeaders(new String[]{});
        addOrUpdateUserSettingCrossOrigin.setExposedHeaders(new String[]{});
        addOrUpdateUserSettingCrossOrigin.setMethods(new HttpMethod[]{});
        addOrUpdateUserSettingCrossOrigin.setAllowCredentials(true);
        addOrUpdateUserSettingCrossOrigin.setMaxAge(1800L);
        // Registers the user_settings update route with its own handler class, built over the
        // shared controller.
        mMappingMap.put(addOrUpdateUserSettingMapping, new JsUserSettingControllerUpdateUserSettingHandler(mHost, addOrUpdateUserSettingMapping, addOrUpdateUserSettingAddition, addOrUpdateUserSettingCrossOrigin));

        Mapping addOrUpdateUserSettingInfoMapping = new Mapping();

        Path addOrUpdateUserSettingInfoPath = new Path();
        // This path differs from the one above only in its user prefix instead of user_settings.
        // It is a separate mapping with its own handler,
        // JsUserSettingControllerUpdateUserSettingInfoHandler.
        addOrUpdateUserSettingInfoPath.addRule("/api/micro/v1/user/update_user_setting/");
        addOrUpdateUserSettingInfoPath.addRule("/api/micro/v1/user/update_user_setting");
        addOrUpdateUserSettingInfoMapping.setPath(addOrUpdateUserSettingInfoPath);

        Method addOrUpdateUserSettingInfoMethod = new Method();
        addOrUpdateUserSettingInfoMethod.addRule("POST");
        addOrUpdateUserSettingInfoMethod.addRule("GET");
        addOrUpdateUserSettingInfoMethod.addRule("OPTIONS");
        addOrUpdateUserSettingInfoMethod.addRule("DELETE");
        addOrUpdateUserSettingInfoMethod.addRule("PUT");
        addOrUpdateUserSettingInfoMapping.setMethod(addOrUpdateUserSettingInfoMethod);

        Mime addOrUpdateUserSettingInfoConsume = new Mime();
        addOrUpdateUserSettingInfoConsume.addRule("application/json");
        addOrUpdateUserSettingInfoMapping.setConsume(addOrUpdateUserSettingInfoConsume);

        Mime addOrUpdateUserSettingInfoProduce = new Mime();
        addOrUpdateUserSettingInfoProduce.addRule("application/json");
        addOrUpdateUserSettingInfoMapping.setProduce(addOrUpdateUserSettingInfoProduce);

        Addition addOrUpdateUserSettingInfoAddition = new Addition();

        CrossOrigin addOrUpdateUserSettingInfoCrossOrigin = new CrossOrigin();
        addOrUpdateUserSettingInfoCrossOrigin.setOrigins(new String[]{});
        addOrUpdateUserSettingInfoCrossOrigin.setAllowedHeaders(new String[]{});
        addOrUpdateUserSettingInfoCrossOrigin.setExposedHeaders(new String[]{});
        addOrUpdateUserSettingInfoCrossOrigin.setMethods(new HttpMethod[]{});
        addOrUpdateUserSettingInfoCrossOrigin.setAllowCredentials(true);
        addOrUpdateUserSettingInfoCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(addOrUpdateUserSettingInfoMapping, new JsUserSettingControllerUpdateUserSettingInfoHandler(mHost, addOrUpdateUserSettingInfoMapping, addOrUpdateUserSettingInfoAddition, addOrUpdateUserSettingInfoCrossOrigin));

        Mapping fetchUserSettingMapping = new Mapping();

        Path fetchUserSettingPath = new Path();
        // Read route for the stored user setting; path order here is bare first, then trailing
        // slash.
        fetchUserSettingPath.addRule("/api/micro/v1/user_settings/show_user_setting");
        fetchUserSettingPath.addRule("/api/micro/v1/user_settings/show_user_setting/");
        fetchUserSettingMapping.setPath(fetchUserSettingPath);

        Method fetchUserSettingMethod = new Method();
        // GET only, and no consume or produce rule is set on this mapping.
        fetchUserSettingMethod.addRule("GET");
        fetchUserSettingMapping.setMethod(fetchUserSettingMethod);

        Addition fetchUserSettingAddition = new Addition();

        CrossOrigin fetchUserSettingCrossOrigin = new CrossOrigin();
        fetchUserSettingCrossOrigin.setOrigins(new String[]{});
        fetchUserSettingCrossOrigin.setAllowedHeaders(new String[]{});
        fetchUserSettingCrossOrigin.setExposedHeaders(new String[]{});
        fetchUserSettingCrossOrigin.setMethods(new HttpMethod[]{});
        fetchUserSettingCrossOrigin.setAllowCredentials(true);
        fetchUserSettingCrossOrigin.setMaxAge(1800L);
        mMappingMap.put(fetchUserSettingMapping, new JsUserSettingControllerFetchUserSettingHandler(mHost, fetchUserSettingMapping, fetchUserSettingAddition, fetchUserSettingCrossOrigin));

        Mapping fetchMainUserForecastCalorieMapping = new Mapping();

        Path fetchMainUserForecastCaloriePath = new Path();
        // A foodiet path is registered under the setting adapter, so its requests reach
        // JsUserSettingController rather than a separate controller.
        fetchMainUserForecastCaloriePath.addRule("/api/micro/v1/foodiet/show_forecast_calorie/");
        fetchMainUserForecastCaloriePath.addRule("/api/micro/v1/foodiet/show_forecast_calorie");
        fetchMainUserForecastCalorieMapping.setPath(fetchMainUserForecastCaloriePath);

        Method fetchMainUserForecastCalorieMethod = new Method();
        // GET only; the optional activity_level parameter is read and converted by the forecast
        // calorie handler.
        fetchMainUserForecastCalorieMethod.addRule("GET");
        fetchMainUserForecastCalorieMapping.setMethod(fetchMainUserForecastCalorieMethod);

        Addition fetchMainUserForecastCalorieAddition = new Addition();

        CrossOrigin fetchMainUserForecastCalorieCrossOrigin = new CrossOrigin();
        fetchMainUserForecastCalorieCrossOrigin.setOrigins(new String[]{});
        fetchMainUserForecastCalorieCrossOrigin.setAllowedHeaders(new String[]{});
        fetchMainUserForecastCalorieCrossOrigin.setExposedHeaders(new String[]{});
        fetchMainUserForecastCalorieCrossOrigin.setMethods(new HttpMethod[]{});
        fetchMainUserForecastCalorieCrossOrigin.setAllowCredentials(true);
        fetchMainUserForecastCalorieCrossOrigin.setMaxAge(1800L);
        // The handler passes the converted activity level, possibly null, to
        // fetchMainUserForecastCalorie() on the shared controller.
        mMappingMap.put(fetchMainUserForecastCalorieMapping, new JsUserSettingControllerFetchMainUserForecastCalorieHandler(mHost, fetchMainUserForecastCalorieMapping, fetchMainUserForecastCalorieAddition, fetchMainUserForecastCalorieCrossOrigin));

        Mapping fetchUserIndicatorsMapping = new Mapping();

        Path fetchUserIndicatorsPath = new Path();
        // The indicators list path is likewise served through the setting controller.
        fetchUserIndicatorsPath.addRule("/api/micro/v1/indicators/list");
        fetchUserIndicatorsPath.addRule("/api/micro/v1/indicators/list/");
        fetchUserIndicatorsMapping.setPath(fetchUserIndicatorsPath);

        Method fetchUserIndicatorsMethod = new Method();
        fetchUserIndicatorsMethod.addRule("GET");
        fetchUserIndicatorsMapping.setMethod(fetchUserIndicatorsMethod);

        Addition fetchUserIndicatorsAddition = new Addition();

        CrossOrigin fetchUserIndicatorsCrossOrigin = new CrossOrigin();
        fetchUserIndicatorsCrossOrigin.setOrigins(new String[]{});
        fetchUserIndicatorsCrossOrigin.setAllowedHeaders(new String[]{});
        fetchUserIndicatorsCrossOrigin.setExposedHeaders(new String[]{});
        fetchUserIndicatorsCrossOrigin.setMethods(new HttpMethod[]{});
        fetchUserIndicatorsCrossOrigin.setAllowCredentials(true);
        fetchUserIndicatorsCrossOrigin.setMaxAge(1800L);
        // Last registration, so this mapping comes last when the table is iterated.
        mMappingMap.put(fetchUserIndicatorsMapping, new JsUserSettingControllerFetchUserIndicatorsHandler(mHost, fetchUserIndicatorsMapping, fetchUserIndicatorsAddition, fetchUserIndicatorsCrossOrigin));
    }

    /**
     * Gives the base class the constructor-filled map itself, not a copy.
     */
    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    /**
     * Returns the controller shared by the five handlers.
     */
    @Override
    protected Object getHost() {
        return mHost;
    }
}
