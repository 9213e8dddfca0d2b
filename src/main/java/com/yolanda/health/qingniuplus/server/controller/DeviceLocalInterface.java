/*
 * Serves a local HTTP bridge for an embedded web page. Each public method takes request values,
 * reads or changes bound-device and measurement data through repository singletons, and returns an
 * H5BaseRespondResult serialized to JSON by one shared Gson. Device kinds travel as the short
 * string constants declared below, and the list-based kinds map onto integer kinds 0, 4, 5, 6, 8
 * and 9 for ScaleRepositoryImpl lookups. The rename and delete methods first answer an OPTIONS
 * preflight and only then act; the delete path calls a remote unbind endpoint and changes local
 * data only after a reply with code 200. The read-only methods write the JSON result to the log
 * before returning it.
 */
package com.yolanda.health.qingniuplus.server.controller;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yolanda.health.dbutils.bpg.BindBpgDevice;
import com.yolanda.health.dbutils.bpg.BpgDeviceInfo;
import com.yolanda.health.dbutils.device.BindDevice;
import com.yolanda.health.dbutils.height.BindHeightDevice;
import com.yolanda.health.dbutils.wrist.BindWrist;
import com.yolanda.health.qingniuplus.BaseApplication;
import com.yolanda.health.qingniuplus.banner.LocationEnum;
import com.yolanda.health.qingniuplus.banner.NewBannerUtils;
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean;
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum;
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils;
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper;
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore;
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean;
import com.yolanda.health.qingniuplus.device.bean.BindsBean;
import com.yolanda.health.qingniuplus.device.bean.DeviceBrandBean;
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean;
import com.yolanda.health.qingniuplus.device.bean.DevicesBean;
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean;
import com.yolanda.health.qingniuplus.device.bean.OnBindHeightDeviceBean;
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper;
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper;
import com.yolanda.health.qingniuplus.measure.bean.H5BannersBean;
import com.yolanda.health.qingniuplus.measure.bean.H5MeasureDataBean;
import com.yolanda.health.qingniuplus.measure.bean.MeasureDataRangeBean;
import com.yolanda.health.qingniuplus.measure.bean.MeasuredDataDetailBean;
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean;
import com.yolanda.health.qingniuplus.server.bean.H5BaseRespondResult;
import com.yolanda.health.qingniuplus.server.bean.LocalDeviceInfoBean;
import com.yolanda.health.qingniuplus.server.bean.LocalDeviceListBean;
import com.yolanda.health.qingniuplus.server.utils.LocalHttpUtils;
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl;
import com.yolanda.health.qingniuplus.util.user.UserManager;
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean;
import com.yolanda.health.qingniuplus.wristband.bean.WristbandModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取手机内设备信息
 */
public class DeviceLocalInterface {
    /**
     * Log tag passed to QNLogUtils.logAndWrite in every log call of this class.
     */
    private String TAG = "DeviceLocalInterface";

    /**
     * One Gson instance is shared by all methods to turn each H5BaseRespondResult into the
     * returned JSON string.
     */
    private Gson mGson = new Gson();

    /**
     * Wire values for the device type. They are compared with the request's type string in every
     * switch below and used as keys of the map returned by fetchDeviceList, so changing a value
     * changes the JSON contract with the page.
     */
    public static final String TYPE_SCALE = "scale";                    //体脂称
    public static final String TYPE_WRIST = "wrist";                    //手环
    public static final String TYPE_TAPE = "ruler";                     //皮尺
    public static final String TYPE_FOOD_SCALE = "food_scale";          //食物秤
    /**
     * editDeviceName compares the type with a literal copy of this value, so the two must change
     * together.
     */
    public static final String TYPE_HEIGHT = "height";                  //身高仪
    public static final String TYPE_ROPE = "rope";                      //跳绳
    /**
     * editDeviceName also compares with a literal copy of this value.
     */
    public static final String TYPE_BPG = "sphygmomanometer";           //血压计
    public static final String TYPE_FASCIAL_GUN = "gun";                //筋膜枪
    public static final String TYPE_NECK_MASSAGER = "neck_massager";    //颈部按摩仪

    /**
     * 修改设备名称
     */
    public String editDeviceName(HttpRequest request, HttpResponse response){
        // Every exit path below except the OPTIONS return calls setSuccess or setFail before the
        // result is serialized.
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        try {
            // Preflight request: the response is told that OPTIONS and POST are allowed, and the
            // bare string "200" is returned instead of a JSON result; no data is read or changed.
            if(request.getMethod() == HttpMethod.OPTIONS){
                LocalHttpUtils.INSTANCE.allow(response,HttpMethod.OPTIONS,HttpMethod.POST);
                return "200";
            }
            BaseApplication baseApplication = BaseApplication.getInstance();
            // Rows are changed and synced under the main user id of the master user, not the id of
            // whichever member is active.
            String userId = UserManager.INSTANCE.getMasterUser().getMainUserId();

            // JSONObject.getString throws JSONException when a key is absent, so a body missing
            // any of the five keys ends in the catch block with a fail result rather than reaching
            // the emptiness checks below.
            JSONObject object = LocalHttpUtils.INSTANCE.getRequestContent(request);
            String scaleName = object.getString("scale_name");
            String internalModel = object.getString("internal_model");
            String type = object.getString("type");
            String mac = object.getString("mac");
            String deviceName = object.getString("device_name");

            // This check runs only after the body was parsed, so a malformed body fails through
            // the catch even when the context or user id would also be missing. Only this early
            // exit writes a log line of its own.
            if(baseApplication == null || TextUtils.isEmpty(userId)){
                QNLogUtils.logAndWrite(TAG, "editDeviceName 失败：context或userId不能为空");
                result.setFail();
                return mGson.toJson(result);
            }

            // All five fields must be non-empty; a fail is returned here without any log entry.
            if(TextUtils.isEmpty(scaleName) || TextUtils.isEmpty(internalModel) || TextUtils.isEmpty(type) || TextUtils.isEmpty(mac) || TextUtils.isEmpty(deviceName)){
                result.setFail();
                return mGson.toJson(result);
            }

            // Height meters live in their own repository, looked up by mac alone.
            if(type.equals("height")){     //身高仪
                HeightDeviceRepositoryImpl heightDeviceRepository = HeightDeviceRepositoryImpl.INSTANCE;
                BindHeightDevice bindHeightDevice = heightDeviceRepository.fetchBindHeightDevice(mac);
                if(bindHeightDevice != null){
                    bindHeightDevice.setHeight_meter_name(deviceName);
                    // The state flag is cleared and the row saved before HeightDeviceSyncHelper is
                    // called, so the stored row already carries the new name when the sync starts;
                    // the two null arguments are passed as given.
                    bindHeightDevice.setState(false);
                    heightDeviceRepository.saveHeightDevice(bindHeightDevice);
                    HeightDeviceSyncHelper.INSTANCE.bindHeightDevice(userId,null,null);
                    result.setSuccess();
                }else{
                    result.setFail();
                }
            }else if(type.equals("sphygmomanometer")){     //血压计
                BpgRepositoryImpl bpgDeviceRepository = BpgRepositoryImpl.INSTANCE;
                BindBpgDevice bindBpgDevice = bpgDeviceRepository.fetchRealBindBpgDevice();
                if(bindBpgDevice != null){
                    bindBpgDevice.setDevice_name(deviceName);
                    bindBpgDevice.setState(false);
                    bpgDeviceRepository.saveBindBpgDevice(bindBpgDevice);
                    // The local broadcast is sent only after the renamed row has been saved.
                    LocalBroadcastManager.getInstance(baseApplication).sendBroadcast(new Intent("devicebroadcast_sync_update_bpg"));
                    result.setSuccess();
                }else{
                    result.setFail();
                }
            }else{
                // Maps the type string to the integer kind used by ScaleRepositoryImpl; the same
                // numbers appear in fetchDeviceInfo and fetchDeviceList (0 scale, 4 food scale, 5
                // ruler, 6 rope, 8 gun, 9 neck massager). Any unmatched string, for example
                // "wrist", falls to default and is looked up as kind 0. Example: type "rope" gives
                // 6, so the lookup becomes fetchBindDeviceByMac(mac, 6).
                int deviceType = -1;
                switch (type){
                    case TYPE_SCALE:
                        deviceType = 0;
                        break;
                    case TYPE_FOOD_SCALE:
                        deviceType = 4;
                        break;
                    case TYPE_TAPE:
                        deviceType = 5;
                        break;
                    case TYPE_ROPE:
                        deviceType = 6;
                        break;
                    case TYPE_BPG:
                        deviceType = 7;
                        break;
                    case TYPE_FASCIAL_GUN:
                        deviceType = 8;
                        break;
                    case TYPE_NECK_MASSAGER:
                        deviceType = 9;
                        break;
                    default:
                        deviceType = 0;
                }
                ScaleRepositoryImpl deviceRepository = ScaleRepositoryImpl.INSTANCE;
                // The lookup needs both mac and kind; a mac bound under a different kind returns
                // null here and the method reports fail.
                BindDevice bindDevice = deviceRepository.fetchBindDeviceByMac(mac,deviceType);
                if(bindDevice != null){
                    bindDevice.setDevice_name(deviceName);
                    // The state is reset to 0 and the row saved before startSyn runs with the
                    // "type_bind_device" tag, so the sync starts from the saved name.
                    bindDevice.setState(0);
                    deviceRepository.saveBindDevice(bindDevice);
                    SyncBindScaleHelper.INSTANCE.startSyn(baseApplication, userId, "type_bind_device");
                    result.setSuccess();
                }else{
                    result.setFail();
                }
            }

        } catch (Exception e) {
            // Any exception thrown above, such as a JSONException from a missing key, becomes a
            // fail result, and its message is logged with the method name.
            result.setFail();
            QNLogUtils.logAndWrite(TAG, "editDeviceName 失败：" + e.getMessage());
        }
        return mGson.toJson(result);
    }


    /**
     * 删除设备
     */
    public String deleteDevice(HttpRequest request, HttpResponse response){
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        try {
            // Same preflight handling as editDeviceName: OPTIONS and POST are allowed and "200" is
            // returned as a plain string.
            if(request.getMethod() == HttpMethod.OPTIONS){
                LocalHttpUtils.INSTANCE.allow(response,HttpMethod.OPTIONS,HttpMethod.POST);
                return "200";
            }

            // Only type and mac are required here; a missing key throws and ends in the catch with
            // fail.
            JSONObject object = LocalHttpUtils.INSTANCE.getRequestContent(request);
            String type = object.getString("type");
            String mac = object.getString("mac");

            if(TextUtils.isEmpty(type) || TextUtils.isEmpty(mac)){
                result.setFail();
                return mGson.toJson(result);
            }

            // Uses getInitializedMasterUser and its getUserId, while editDeviceName uses the main
            // user id from getMasterUser. A null master user yields fail without any network call.
            UserInfoBean masterUser = UserManager.INSTANCE.getInitializedMasterUser();
            if(masterUser != null){
                DeviceApiStore store = new DeviceApiStore();
                String userId = masterUser.getUserId();
                // Each branch first asks the server to unbind and acts locally only when the reply
                // is JSON with code 200. A null reply or any other code gives fail and leaves
                // local data as it was. A type matching no case leaves the result without
                // setSuccess or setFail.
                switch (type){
                    case TYPE_SCALE:    //体脂称
                    case TYPE_FOOD_SCALE:   //食物秤
                    case TYPE_TAPE:         //皮尺
                    case TYPE_ROPE:         //跳绳
                    case TYPE_FASCIAL_GUN:
                    case TYPE_NECK_MASSAGER:  //颈部按摩仪

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("mac", mac);
                        // The endpoint receives the mac as its only parameter. The reply is parsed
                        // as JSON with an integer code field; a reply without that field throws
                        // JSONException and ends in the catch with fail.
                        String postExecuteResult = LocalHttpUtils.INSTANCE.postExecuteResult("api/servlets?endpoint=device_binds/unbind", hashMap);

                        if(postExecuteResult != null){
                            JSONObject jsonObject = new JSONObject(postExecuteResult);
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                //删除数据库设备
                                ScaleRepositoryImpl scaleRepository = ScaleRepositoryImpl.INSTANCE;
                                scaleRepository.deleteBindDeviceByMac(userId,mac);

                                //删除数据库变量表
                                SystemConfigRepositoryImpl systemConfigRepository = SystemConfigRepositoryImpl.INSTANCE;
                                systemConfigRepository.deleteValueByName(mac, userId);
                                systemConfigRepository.deleteValueByName("key_double_scale_no_more_remind_mac_" + mac, userId);
                                systemConfigRepository.deleteValueByName("key_double_scale_has_pair_mac_" + mac, userId);

                                //删除数据库用户信息
                                ScaleUserInfoRepositoryImpl scaleUserInfoRepository = ScaleUserInfoRepositoryImpl.INSTANCE;
                                scaleUserInfoRepository.deleteScaleUser(mac);

                                // Only body-fat scales also clear their synced users by mac; the
                                // other kinds that share this branch skip this step.
                                if ("scale".equals(type)) {
                                    ScaleUserInfoSyncRepositoryImpl userInfoSyncRepository = ScaleUserInfoSyncRepositoryImpl.INSTANCE;
                                    userInfoSyncRepository.deleteSyncUserByMac(mac);
                                }

                                result.setSuccess();
                                // The success flag is set before the event is posted, and the
                                // event carries only the action string, not the mac.
                                EventBusHelper.INSTANCE.post("action_device_delete");
                            }else{
                                result.setFail();
                            }
                        }else{
                            result.setFail();
                        }
                        break;


                    case TYPE_WRIST:        //手环
                        // The wristband unbind sends no parameters, so neither the mac nor the
                        // user id reaches the server. The local row to remove is found from the
                        // user id through fetchNeedDeleteBindWrist, and when no row is found the
                        // result is still success.
                        String postExecuteResult2 = LocalHttpUtils.INSTANCE.postExecuteResult("api/servlets?endpoint=wristband_binds/delete_wristband_bind", null);
                        if(postExecuteResult2 != null){
                            JSONObject jsonObject = new JSONObject(postExecuteResult2);
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                WristRepositoryImpl wristRepository = WristRepositoryImpl.INSTANCE;
                                BindWrist needDeleteBindWrist = wristRepository.fetchNeedDeleteBindWrist(userId);
                                if(needDeleteBindWrist != null){
                                    wristRepository.deleteBindWrist(needDeleteBindWrist);
                                }

                                result.setSuccess();
                            }else{
                                result.setFail();
                            }
                        }else{
                            result.setFail();
                        }
                        break;


                    case TYPE_HEIGHT:       //身高仪
                        HashMap<String, String> hashMap2 = new HashMap<>();
                        hashMap2.put("mac", mac);
                        // Height meters use their own endpoint with the mac as parameter and, on
                        // code 200, delete the local height row by that mac.
                        String postExecuteResult3 = LocalHttpUtils.INSTANCE.postExecuteResult("api/servlets?endpoint=height_meters/delete_height_meter", hashMap2);
                        if(postExecuteResult3 != null){
                            JSONObject jsonObject = new JSONObject(postExecuteResult3);
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                HeightDeviceRepositoryImpl heightDeviceRepository = HeightDeviceRepositoryImpl.INSTANCE;
                                heightDeviceRepository.deleteBindHeightDevice(mac);
                                result.setSuccess();
                            }else{
                                result.setFail();
                            }
                        }else{
                            result.setFail();
                        }
                        break;


                    case TYPE_BPG:      //血压计
                        // The bind id sent to the server comes from the local row, so a mac with
                        // no local blood-pressure row fails without a network call. On success
                        // this branch sends only a local broadcast and does not delete a row
                        // itself.
                        BpgRepositoryImpl bpgDeviceRepository = BpgRepositoryImpl.INSTANCE;
                        BindBpgDevice bindBpgDevice = bpgDeviceRepository.fetchBindBpgDevice(mac);
                        if(bindBpgDevice != null){
                            HashMap<String, String> hashMap3 = new HashMap<>();
                            hashMap3.put("bp_bind_id",bindBpgDevice.getBp_bind_id());
                            String unbindResult = LocalHttpUtils.INSTANCE.postExecuteResult("api/servlets?endpoint=bp_monitors/unbind_bp_monitor", hashMap3);
                            if(unbindResult != null){
                                JSONObject jsonObject = new JSONObject(unbindResult);
                                int code = jsonObject.getInt("code");
                                if(code == 200){
                                    LocalBroadcastManager.getInstance(BaseApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("devicebroadcast_update_bpg"));
                                    result.setSuccess();
                                }else{
                                    result.setFail();
                                }
                            }else{
                                result.setFail();
                            }
                        }else{
                            result.setFail();
                        }
                        break;

                }
            }else{
                result.setFail();
            }

        } catch (Exception e) {
            // Errors from parsing the reply or from repository calls end here with fail and a log
            // line naming the method.
            result.setFail();
            QNLogUtils.logAndWrite(TAG, "deleteDevice 失败：" + e.getMessage());
        }
        return mGson.toJson(result);
    }




    /**
     * 根据设备类型获取设备详情
     */
    public String fetchDeviceInfo(String type, String mac){
        // Builds one LocalDeviceInfoBean for a single device chosen by type and mac. There is no
        // try/catch in this method, so an exception from a repository, or a null mac in the
        // list-based cases, propagates to the caller instead of becoming a fail result.
        H5BaseRespondResult result = new H5BaseRespondResult<>();

        UserInfoBean masterUser = UserManager.INSTANCE.getInitializedMasterUser();
        if(masterUser != null){
            String mainUserId = masterUser.getUserId();

            LocalDeviceInfoBean localDeviceInfoBean = new LocalDeviceInfoBean();
            // A null type throws NullPointerException at this switch. An unknown type hits the
            // empty default, and the result is serialized without success or fail being set.
            switch (type){
                case TYPE_SCALE:
                    ScaleRepositoryImpl scaleRepository = ScaleRepositoryImpl.INSTANCE;
                    // The scale case fetches the device directly by user id and mac and reads both
                    // of its parts; fail is reported only when the bind part is null.
                    DeviceInfoBean device = scaleRepository.fetchDevice(mainUserId, mac);
                    BindsBean bindsBean = device.getBindsBean();
                    DevicesBean devicesBean = device.getDevicesBean();
                    if(bindsBean != null){
                        localDeviceInfoBean.setScaleName(bindsBean.getScaleName());
                        localDeviceInfoBean.setInternalModel(bindsBean.getInternalModel());
                        localDeviceInfoBean.setMac(bindsBean.getMac());
                        localDeviceInfoBean.setBindTimestamp(bindsBean.getBindTimestamp());
                        localDeviceInfoBean.setDeviceCases(bindsBean.getCases());
                        localDeviceInfoBean.setType(TYPE_SCALE);

                        String deviceName = TextUtils.isEmpty(bindsBean.getDeviceName()) ? "" : bindsBean.getDeviceName();
                        String bindDeviceId = TextUtils.isEmpty(bindsBean.getDeviceBindId()) ? "" : bindsBean.getDeviceBindId();
                        localDeviceInfoBean.setDeviceName(deviceName);
                        localDeviceInfoBean.setDeviceBindId(bindDeviceId);

                        localDeviceInfoBean.setScaleVersion(bindsBean.getScale_version());
                        // The firmware version falls back to the scale version when it is not
                        // positive: firmware 0 with scale version 3 reports 3, while firmware 5
                        // reports 5. The same rule repeats in the food scale, tape, gun, rope and
                        // neck massager cases.
                        localDeviceInfoBean.setFirmwareVersion(bindsBean.getFirmware_version() > 0 ? bindsBean.getFirmware_version() : bindsBean.getScale_version());
                        // Logo, category, model, Wi-Fi name and company are filled only when the
                        // catalog part exists. The Wi-Fi name is read from the bind part but is
                        // still skipped when the catalog part is null, and an empty Wi-Fi name
                        // leaves the field unset.
                        if(devicesBean != null){
                            localDeviceInfoBean.setLogo(devicesBean.getLogo());
                            localDeviceInfoBean.setProductCategory(devicesBean.getProductCategory());
                            localDeviceInfoBean.setModel(devicesBean.getModel());

                            String wifiName = bindsBean.getWifiName();
                            if(!TextUtils.isEmpty(wifiName)){
                                localDeviceInfoBean.setWifiName(wifiName);
                            }
                            DeviceBrandBean deviceBrand = devicesBean.getDeviceBrand();
                            if(deviceBrand != null){
                                localDeviceInfoBean.setCompany(deviceBrand.getName());
                            }
                        }
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }else{
                        result.setFail();
                    }
                    break;

                case TYPE_FOOD_SCALE:
                    // Kind 4 lists every food scale of the user and scans for the one whose bind
                    // mac equals the request mac. Fail is set first, so an empty list or no match
                    // returns fail. Entries with a null bind part are skipped.
                    List<DeviceInfoBean> foodScaleList = ScaleRepositoryImpl.INSTANCE.fetchDeviceList(mainUserId, 4);
                    boolean hasFind = false;
                    result.setFail();
                    for (DeviceInfoBean deviceInfoBean : foodScaleList) {
                        BindsBean bindsBean2 = deviceInfoBean.getBindsBean();
                        DevicesBean devicesBean2 = deviceInfoBean.getDevicesBean();
                        if(bindsBean2 != null){
                            // The request mac is on the left of equals, so a null mac throws as
                            // soon as an entry with a bind part is compared; with an empty list
                            // nothing is compared.
                            if(mac.equals(bindsBean2.getMac())){
                                hasFind = true;

                                localDeviceInfoBean.setScaleName(bindsBean2.getScaleName());
                                localDeviceInfoBean.setInternalModel(bindsBean2.getInternalModel());
                                localDeviceInfoBean.setMac(bindsBean2.getMac());
                                localDeviceInfoBean.setBindTimestamp(bindsBean2.getBindTimestamp());
                                localDeviceInfoBean.setScaleVersion(bindsBean2.getScale_version());
                                localDeviceInfoBean.setFirmwareVersion(bindsBean2.getFirmware_version() > 0 ? bindsBean2.getFirmware_version() : bindsBean2.getScale_version());
                                localDeviceInfoBean.setType(TYPE_FOOD_SCALE);

                                String deviceName = TextUtils.isEmpty(bindsBean2.getDeviceName()) ? "" : bindsBean2.getDeviceName();
                                String bindDeviceId = TextUtils.isEmpty(bindsBean2.getDeviceBindId()) ? "" : bindsBean2.getDeviceBindId();
                                localDeviceInfoBean.setDeviceName(deviceName);
                                localDeviceInfoBean.setDeviceBindId(bindDeviceId);
                                // The food scale fills only logo and model from the catalog part
                                // and sets no company, while the tape, gun, rope and neck massager
                                // cases add the brand name as company. None of these five cases
                                // sets the product category.
                                if(devicesBean2 != null){
                                    localDeviceInfoBean.setLogo(devicesBean2.getLogo());
                                    localDeviceInfoBean.setModel(devicesBean2.getModel());
                                }

                                // This break leaves only the for loop, so the first matching entry
                                // wins; the break after the flag check ends the switch case.
                                break;
                            }
                        }
                    }

                    if(hasFind){
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }
                    break;

                case TYPE_WRIST:
                    // The wristband case reads no data. It opens the wrist settings screen through
                    // a deep-link Intent, and FLAG_ACTIVITY_NEW_TASK is needed because the
                    // activity is started from the application context rather than from an
                    // activity. The result is left untouched.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("qnplus://device/wrist_setting"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                    break;

                case TYPE_TAPE:
                    // The tape uses kind 5 with the same first-match scan as the food scale.
                    List<DeviceInfoBean> rulerList = ScaleRepositoryImpl.INSTANCE.fetchDeviceList(mainUserId, 5);
                    boolean hasFind2 = false;
                    result.setFail();
                    for (DeviceInfoBean deviceInfoBean : rulerList) {
                        BindsBean bindsBean2 = deviceInfoBean.getBindsBean();
                        DevicesBean devicesBean2 = deviceInfoBean.getDevicesBean();
                        if(bindsBean2 != null){
                            if(mac.equals(bindsBean2.getMac())){
                                hasFind2 = true;

                                localDeviceInfoBean.setScaleName(bindsBean2.getScaleName());
                                localDeviceInfoBean.setInternalModel(bindsBean2.getInternalModel());
                                localDeviceInfoBean.setMac(bindsBean2.getMac());
                                localDeviceInfoBean.setBindTimestamp(bindsBean2.getBindTimestamp());
                                localDeviceInfoBean.setScaleVersion(bindsBean2.getScale_version());
                                localDeviceInfoBean.setFirmwareVersion(bindsBean2.getFirmware_version() > 0 ? bindsBean2.getFirmware_version() : bindsBean2.getScale_version());
                                localDeviceInfoBean.setType(TYPE_TAPE);

                                String deviceName = TextUtils.isEmpty(bindsBean2.getDeviceName()) ? "" : bindsBean2.getDeviceName();
                                String bindDeviceId = TextUtils.isEmpty(bindsBean2.getDeviceBindId()) ? "" : bindsBean2.getDeviceBindId();
                                localDeviceInfoBean.setDeviceName(deviceName);
                                localDeviceInfoBean.setDeviceBindId(bindDeviceId);
                                if(devicesBean2 != null){
                                    localDeviceInfoBean.setLogo(devicesBean2.getLogo());
                                    localDeviceInfoBean.setModel(devicesBean2.getModel());

                                    DeviceBrandBean deviceBrand = devicesBean2.getDeviceBrand();
                                    if(deviceBrand != null){
                                        localDeviceInfoBean.setCompany(deviceBrand.getName());
                                    }
                                }

                                break;
                            }
                        }
                    }

                    if(hasFind2){
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }
                    break;

                case TYPE_FASCIAL_GUN:
                    // The fascia gun uses kind 8 with the same first-match scan.
                    List<DeviceInfoBean> fascialGunList = ScaleRepositoryImpl.INSTANCE.fetchDeviceList(mainUserId, 8);
                    boolean hasFind3 = false;
                    result.setFail();
                    for (DeviceInfoBean deviceInfoBean : fascialGunList) {
                        BindsBean bindsBean2 = deviceInfoBean.getBindsBean();
                        DevicesBean devicesBean2 = deviceInfoBean.getDevicesBean();
                        if(bindsBean2 != null){
                            if(mac.equals(bindsBean2.getMac())){
                                hasFind3 = true;

                                localDeviceInfoBean.setScaleName(bindsBean2.getScaleName());
                                localDeviceInfoBean.setInternalModel(bindsBean2.getInternalModel());
                                localDeviceInfoBean.setMac(bindsBean2.getMac());
                                localDeviceInfoBean.setBindTimestamp(bindsBean2.getBindTimestamp());
                                localDeviceInfoBean.setScaleVersion(bindsBean2.getScale_version());
                                localDeviceInfoBean.setFirmwareVersion(bindsBean2.getFirmware_version() > 0 ? bindsBean2.getFirmware_version() : bindsBean2.getScale_version());
                                localDeviceInfoBean.setType(TYPE_FASCIAL_GUN);

                                String deviceName = TextUtils.isEmpty(bindsBean2.getDeviceName()) ? "" : bindsBean2.getDeviceName();
                                String bindDeviceId = TextUtils.isEmpty(bindsBean2.getDeviceBindId()) ? "" : bindsBean2.getDeviceBindId();
                                localDeviceInfoBean.setDeviceName(deviceName);
                                localDeviceInfoBean.setDeviceBindId(bindDeviceId);
                                if(devicesBean2 != null){
                                    localDeviceInfoBean.setLogo(devicesBean2.getLogo());
                                    localDeviceInfoBean.setModel(devicesBean2.getModel());

                                    DeviceBrandBean deviceBrand = devicesBean2.getDeviceBrand();
                                    if(deviceBrand != null){
                                        localDeviceInfoBean.setCompany(deviceBrand.getName());
                                    }
                                }

                                break;
                            }
                        }
                    }

                    if(hasFind3){
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }
                    break;

                case TYPE_ROPE:
                    // The skipping rope uses kind 6 with the same first-match scan.
                    List<DeviceInfoBean> ropeList = ScaleRepositoryImpl.INSTANCE.fetchDeviceList(mainUserId, 6);
                    boolean hasFind4 = false;
                    result.setFail();
                    for (DeviceInfoBean deviceInfoBean : ropeList) {
                        BindsBean bindsBean2 = deviceInfoBean.getBindsBean();
                        DevicesBean devicesBean2 = deviceInfoBean.getDevicesBean();
                        if(bindsBean2 != null){
                            if(mac.equals(bindsBean2.getMac())){
                                hasFind4 = true;

                                localDeviceInfoBean.setScaleName(bindsBean2.getScaleName());
                                localDeviceInfoBean.setInternalModel(bindsBean2.getInternalModel());
                                localDeviceInfoBean.setMac(bindsBean2.getMac());
                                localDeviceInfoBean.setBindTimestamp(bindsBean2.getBindTimestamp());
                                localDeviceInfoBean.setScaleVersion(bindsBean2.getScale_version());
                                localDeviceInfoBean.setFirmwareVersion(bindsBean2.getFirmware_version() > 0 ? bindsBean2.getFirmware_version() : bindsBean2.getScale_version());
                                localDeviceInfoBean.setType(TYPE_ROPE);

                                String deviceName = TextUtils.isEmpty(bindsBean2.getDeviceName()) ? "" : bindsBean2.getDeviceName();
                                String bindDeviceId = TextUtils.isEmpty(bindsBean2.getDeviceBindId()) ? "" : bindsBean2.getDeviceBindId();
                                localDeviceInfoBean.setDeviceName(deviceName);
                                localDeviceInfoBean.setDeviceBindId(bindDeviceId);
                                if(devicesBean2 != null){
                                    localDeviceInfoBean.setLogo(devicesBean2.getLogo());
                                    localDeviceInfoBean.setModel(devicesBean2.getModel());

                                    DeviceBrandBean deviceBrand = devicesBean2.getDeviceBrand();
                                    if(deviceBrand != null){
                                        localDeviceInfoBean.setCompany(deviceBrand.getName());
                                    }
                                }

                                break;
                            }
                        }
                    }

                    if(hasFind4){
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }
                    break;

                case TYPE_HEIGHT:
                    HeightDeviceRepositoryImpl heightDeviceRepository = HeightDeviceRepositoryImpl.INSTANCE;
                    // Height meters come back as list entries that pair a bind part with a model
                    // part. The bind id shown to the page is taken from getVeldeRelId.
                    List<BindHeightDeviceListBean> bindHeightDeviceList = heightDeviceRepository.fetchDeviceListInfo(mainUserId);
                    boolean hasFind5 = false;
                    // No setFail precedes this loop, so when nothing matches, the result is
                    // serialized without either flag set.
                    for (BindHeightDeviceListBean bindHeightDeviceListBean : bindHeightDeviceList) {
                        OnBindHeightDeviceBean bindHeightDeviceBean = bindHeightDeviceListBean.getBindHeightDeviceBean();
                        if(bindHeightDeviceBean != null){
                            if(mac.equals(bindHeightDeviceBean.getMac())){
                                hasFind5 = true;

                                localDeviceInfoBean.setScaleName(bindHeightDeviceBean.getScaleName());
                                localDeviceInfoBean.setInternalModel(bindHeightDeviceBean.getInternalModel());
                                localDeviceInfoBean.setMac(bindHeightDeviceBean.getMac());
                                localDeviceInfoBean.setBindTimestamp(bindHeightDeviceBean.getBindTimestamp());
                                localDeviceInfoBean.setType(TYPE_HEIGHT);

                                String deviceName = TextUtils.isEmpty(bindHeightDeviceBean.getDeviceName()) ? "" : bindHeightDeviceBean.getDeviceName();
                                String bindDeviceId = TextUtils.isEmpty(bindHeightDeviceBean.getVeldeRelId()) ? "" : bindHeightDeviceBean.getVeldeRelId();
                                localDeviceInfoBean.setDeviceName(deviceName);
                                localDeviceInfoBean.setDeviceBindId(bindDeviceId);
                                HeightModelBean heightDeviceInfoBean = bindHeightDeviceListBean.getHeightDeviceInfoBean();
                                if(heightDeviceInfoBean != null){
                                    localDeviceInfoBean.setLogo(heightDeviceInfoBean.getLogo());
                                    localDeviceInfoBean.setProductCategory(heightDeviceInfoBean.getProductCategory());
                                    localDeviceInfoBean.setModel(heightDeviceInfoBean.getModel());
                                }

                                // The Wi-Fi name is copied even when it is null or empty. The user
                                // capacity is fixed at 3 here, and the current count is taken from
                                // the bind row.
                                String wifiName = bindHeightDeviceBean.getWifiName();
                                localDeviceInfoBean.setWifiName(wifiName);
                                localDeviceInfoBean.setUserMaxCount(3);
                                localDeviceInfoBean.setUserCurrentCount(bindHeightDeviceBean.getCount());

                                break;
                            }
                        }
                    }

                    if(hasFind5){
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }
                    break;

                case TYPE_BPG:
                    BpgRepositoryImpl bpgDeviceRepository = BpgRepositoryImpl.INSTANCE;
                    // The blood-pressure case looks up one row by mac and needs no list scan. The
                    // scale version is always 0, the firmware version falls back to 0 when it is
                    // not positive, and the capacity is fixed at 2.
                    BindBpgDevice bindBpgDevice = bpgDeviceRepository.fetchBindBpgDevice(mac);
                    result.setFail();
                    if(bindBpgDevice != null){
                        localDeviceInfoBean.setScaleName(bindBpgDevice.getScale_name());
                        localDeviceInfoBean.setInternalModel(bindBpgDevice.getInternal_model());
                        localDeviceInfoBean.setMac(bindBpgDevice.getMac());
                        localDeviceInfoBean.setBindTimestamp(bindBpgDevice.getBind_timestamp());
                        localDeviceInfoBean.setType(TYPE_BPG);

                        String deviceName = TextUtils.isEmpty(bindBpgDevice.getDevice_name()) ? "" : bindBpgDevice.getDevice_name();
                        String bpgBindId = TextUtils.isEmpty(bindBpgDevice.getBp_bind_id()) ? "" : bindBpgDevice.getBp_bind_id();
                        localDeviceInfoBean.setDeviceName(deviceName);
                        localDeviceInfoBean.setDeviceBindId(bpgBindId);
                        localDeviceInfoBean.setScaleVersion(0);
                        localDeviceInfoBean.setFirmwareVersion(bindBpgDevice.getFirmware_version() > 0 ? bindBpgDevice.getFirmware_version() : 0);

                        localDeviceInfoBean.setUserCurrentCount(bindBpgDevice.getCount());
                        localDeviceInfoBean.setUserMaxCount(2);

                        String wifiName = bindBpgDevice.getWifi_name();
                        localDeviceInfoBean.setWifiName(wifiName);

                        // The bind status is 1 when deleted_at holds a positive value, and 0 when
                        // it is null, zero or negative; e.g. deleted_at 0 gives 0. The null check
                        // must come first because deleted_at is a boxed value that is unboxed for
                        // the comparison.
                        int deviceStatus = 0;
                        if(bindBpgDevice.getDeleted_at() != null && bindBpgDevice.getDeleted_at() > 0){
                            deviceStatus = 1;
                        }
                        localDeviceInfoBean.setDeviceBindStatus(deviceStatus);

                        // Catalog data comes from a second lookup keyed by scale name and internal
                        // model. When that lookup finds nothing, logo, model and category stay
                        // unset, but the result is still success.
                        BpgDeviceInfo bpgDeviceInfo = bpgDeviceRepository.fetchBpgDeviceInfo(bindBpgDevice.getScale_name(), bindBpgDevice.getInternal_model());
                        if(bpgDeviceInfo != null){
                            localDeviceInfoBean.setLogo(bpgDeviceInfo.getLogo());
                            localDeviceInfoBean.setModel(bpgDeviceInfo.getModel());
                            localDeviceInfoBean.setProductCategory(bpgDeviceInfo.getProduct_category());
                        }
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }else{
                        result.setFail();
                    }
                    break;


                case TYPE_NECK_MASSAGER:
                    // The neck massager uses kind 9 with the same first-match scan, taking company
                    // from the brand when one is present.
                    List<DeviceInfoBean> columnList = ScaleRepositoryImpl.INSTANCE.fetchDeviceList(mainUserId, 9);
                    boolean hasFind6 = false;
                    result.setFail();
                    for (DeviceInfoBean deviceInfoBean : columnList) {
                        BindsBean bindsBean2 = deviceInfoBean.getBindsBean();
                        DevicesBean devicesBean2 = deviceInfoBean.getDevicesBean();
                        if(bindsBean2 != null){
                            if(mac.equals(bindsBean2.getMac())){
                                hasFind6 = true;

                                localDeviceInfoBean.setScaleName(bindsBean2.getScaleName());
                                localDeviceInfoBean.setInternalModel(bindsBean2.getInternalModel());
                                localDeviceInfoBean.setMac(bindsBean2.getMac());
                                localDeviceInfoBean.setBindTimestamp(bindsBean2.getBindTimestamp());
                                localDeviceInfoBean.setScaleVersion(bindsBean2.getScale_version());
                                localDeviceInfoBean.setFirmwareVersion(bindsBean2.getFirmware_version() > 0 ? bindsBean2.getFirmware_version() : bindsBean2.getScale_version());
                                localDeviceInfoBean.setType(TYPE_NECK_MASSAGER);

                                String deviceName = TextUtils.isEmpty(bindsBean2.getDeviceName()) ? "" : bindsBean2.getDeviceName();
                                String bindDeviceId = TextUtils.isEmpty(bindsBean2.getDeviceBindId()) ? "" : bindsBean2.getDeviceBindId();
                                localDeviceInfoBean.setDeviceName(deviceName);
                                localDeviceInfoBean.setDeviceBindId(bindDeviceId);
                                if(devicesBean2 != null){
                                    localDeviceInfoBean.setLogo(devicesBean2.getLogo());
                                    localDeviceInfoBean.setModel(devicesBean2.getModel());

                                    DeviceBrandBean deviceBrand = devicesBean2.getDeviceBrand();
                                    if(deviceBrand != null){
                                        localDeviceInfoBean.setCompany(deviceBrand.getName());
                                    }
                                }

                                break;
                            }
                        }
                    }

                    if(hasFind6){
                        result.setSuccess();
                        result.setData(localDeviceInfoBean);
                    }
                    break;


                default:
            }
        }else{
            result.setFail();
        }

        // The result is serialized twice, once for the log and once for the return; both strings
        // hold the same content.
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }

    /**
     * 获取设备列表
     */
    public String fetchDeviceList(){
        // Collects every bound device of the master user into one map from type constant to list.
        // All nine keys are always present, with empty lists for kinds that have no devices.
        H5BaseRespondResult result = new H5BaseRespondResult<>();

        // Without an initialized master user, no repository is queried and fail is returned.
        UserInfoBean masterUser = UserManager.INSTANCE.getInitializedMasterUser();
        if(masterUser != null){
            String mainUserId = masterUser.getUserId();

            ScaleRepositoryImpl scaleRepository = ScaleRepositoryImpl.INSTANCE;

            //体脂称
            List<DeviceInfoBean> scaleList = scaleRepository.fetchDeviceList(mainUserId, 0);

            //手环
            WristbandBindBean bindWrist = WristRepositoryImpl.INSTANCE.fetchBindWrist(mainUserId);
            //皮尺
            List<DeviceInfoBean> rulerList = scaleRepository.fetchDeviceList(mainUserId, 5);
            //食物秤
            List<DeviceInfoBean> foodScaleList = scaleRepository.fetchDeviceList(mainUserId, 4);
            //身高仪
            HeightDeviceRepositoryImpl heightDeviceRepository = HeightDeviceRepositoryImpl.INSTANCE;
            List<BindHeightDeviceListBean> heightDeviceList = heightDeviceRepository.fetchDeviceListInfo(mainUserId);
            //跳绳
            List<DeviceInfoBean> ropeList = scaleRepository.fetchDeviceList(mainUserId, 6);
            //筋膜枪
            List<DeviceInfoBean> fascialGunList = scaleRepository.fetchDeviceList(mainUserId, 8);
            //血压计
            BpgRepositoryImpl bpgDeviceRepository = BpgRepositoryImpl.INSTANCE;
            // Blood-pressure devices are fetched without a user id, unlike every other kind in
            // this method.
            List<BindBpgDevice> bindBpgDevices = bpgDeviceRepository.fetchBindBpgDevices();
            //颈部按摩仪
            List<DeviceInfoBean> neckMassagerList = scaleRepository.fetchDeviceList(mainUserId, 9);



            // Gson writes the JSON keys in HashMap iteration order, not in the insertion order
            // below, so the page must look kinds up by key.
            HashMap<String,Object> resultMap = new HashMap<>();

            List<LocalDeviceListBean> _scaleList = new ArrayList<>();
            // Each entry is added even when its bind part is null; it then carries only the type
            // and whatever the catalog part supplies.
            for (DeviceInfoBean scale : scaleList) {
                LocalDeviceListBean localScale = new LocalDeviceListBean();
                localScale.setType(TYPE_SCALE);
                BindsBean bindsBean = scale.getBindsBean();
                DevicesBean devicesBean = scale.getDevicesBean();
                if(bindsBean != null){
                    localScale.setScaleName(bindsBean.getScaleName());
                    localScale.setInternalModel(bindsBean.getInternalModel());
                    localScale.setBindTimestamp(bindsBean.getBindTimestamp());
                    localScale.setMac(bindsBean.getMac());

                    String deviceName = TextUtils.isEmpty(bindsBean.getDeviceName()) ? "" : bindsBean.getDeviceName();
                    String bindDeviceId = TextUtils.isEmpty(bindsBean.getDeviceBindId()) ? "" : bindsBean.getDeviceBindId();
                    localScale.setDeviceName(deviceName);
                    localScale.setDeviceBindId(bindDeviceId);
                }
                if(devicesBean != null){
                    localScale.setLogo(devicesBean.getLogo());
                    localScale.setProductCategory(devicesBean.getProductCategory());
                    // Only the scale list replaces a null or empty model with ""; the other kinds
                    // copy the model as returned.
                    String model = devicesBean.getModel();
                    if(TextUtils.isEmpty(model)){
                        model = "";
                    }
                    localScale.setModel(model);
                }
                _scaleList.add(localScale);
            }

            List<LocalDeviceListBean> _wristList = new ArrayList<>();
            // At most one wristband is listed, taken from fetchBindWrist. Its logo and model come
            // from a separate lookup by scale name and internal model, and it gets no device name
            // or bind id.
            if(bindWrist != null){
                LocalDeviceListBean wrist = new LocalDeviceListBean();
                wrist.setType(TYPE_WRIST);
                wrist.setMac(bindWrist.getMac());
                wrist.setScaleName(bindWrist.getScaleName());
                wrist.setInternalModel(bindWrist.getInternalModel());
                wrist.setBindTimestamp(bindWrist.getBindAt());

                WristbandModelBean wristbandModelBean = WristRepositoryImpl.INSTANCE.fetchWristInfo(bindWrist.getScaleName(), bindWrist.getInternalModel());
                if(wristbandModelBean != null){
                    wrist.setLogo(wristbandModelBean.getLogo());
                    wrist.setModel(wristbandModelBean.getModel());
                }
                _wristList.add(wrist);
            }

            List<LocalDeviceListBean> _rulerList = new ArrayList<>();
            // Tape entries (kind 5) are mapped like scale entries but without the model default.
            for (DeviceInfoBean ruler : rulerList) {
                LocalDeviceListBean localRuler = new LocalDeviceListBean();
                localRuler.setType(TYPE_TAPE);
                BindsBean bindsBean = ruler.getBindsBean();
                DevicesBean devicesBean = ruler.getDevicesBean();
                if(bindsBean != null){
                    localRuler.setScaleName(bindsBean.getScaleName());
                    localRuler.setInternalModel(bindsBean.getInternalModel());
                    localRuler.setBindTimestamp(bindsBean.getBindTimestamp());
                    localRuler.setMac(bindsBean.getMac());

                    String deviceName = TextUtils.isEmpty(bindsBean.getDeviceName()) ? "" : bindsBean.getDeviceName();
                    String bindDeviceId = TextUtils.isEmpty(bindsBean.getDeviceBindId()) ? "" : bindsBean.getDeviceBindId();
                    localRuler.setDeviceName(deviceName);
                    localRuler.setDeviceBindId(bindDeviceId);
                }
                if(devicesBean != null){
                    localRuler.setLogo(devicesBean.getLogo());
                    localRuler.setProductCategory(devicesBean.getProductCategory());
                    localRuler.setModel(devicesBean.getModel());
                }
                _rulerList.add(localRuler);
            }

            List<LocalDeviceListBean> _foodScaleList = new ArrayList<>();
            for (DeviceInfoBean foodScale : foodScaleList) {
                LocalDeviceListBean localFoodScale = new LocalDeviceListBean();
                localFoodScale.setType(TYPE_FOOD_SCALE);
                BindsBean bindsBean = foodScale.getBindsBean();
                DevicesBean devicesBean = foodScale.getDevicesBean();
                if(bindsBean != null){
                    localFoodScale.setScaleName(bindsBean.getScaleName());
                    localFoodScale.setInternalModel(bindsBean.getInternalModel());
                    localFoodScale.setBindTimestamp(bindsBean.getBindTimestamp());
                    localFoodScale.setMac(bindsBean.getMac());

                    String deviceName = TextUtils.isEmpty(bindsBean.getDeviceName()) ? "" : bindsBean.getDeviceName();
                    String bindDeviceId = TextUtils.isEmpty(bindsBean.getDeviceBindId()) ? "" : bindsBean.getDeviceBindId();
                    localFoodScale.setDeviceName(deviceName);
                    localFoodScale.setDeviceBindId(bindDeviceId);
                }
                if(devicesBean != null){
                    localFoodScale.setLogo(devicesBean.getLogo());
                    localFoodScale.setProductCategory(devicesBean.getProductCategory());
                    localFoodScale.setModel(devicesBean.getModel());
                }
                _foodScaleList.add(localFoodScale);
            }

            List<LocalDeviceListBean> _heightDeviceList = new ArrayList<>();
            // Height entries take their bind id from getVeldeRelId, the same as in
            // fetchDeviceInfo.
            for (BindHeightDeviceListBean heightDevice : heightDeviceList) {
                LocalDeviceListBean localHeightDevice = new LocalDeviceListBean();
                localHeightDevice.setType(TYPE_HEIGHT);
                OnBindHeightDeviceBean bindHeightDeviceBean = heightDevice.getBindHeightDeviceBean();
                HeightModelBean heightDeviceInfoBean = heightDevice.getHeightDeviceInfoBean();
                if(bindHeightDeviceBean != null){
                    localHeightDevice.setScaleName(bindHeightDeviceBean.getScaleName());
                    localHeightDevice.setInternalModel(bindHeightDeviceBean.getInternalModel());
                    localHeightDevice.setBindTimestamp(bindHeightDeviceBean.getBindTimestamp());
                    localHeightDevice.setMac(bindHeightDeviceBean.getMac());

                    String deviceName = TextUtils.isEmpty(bindHeightDeviceBean.getDeviceName()) ? "" : bindHeightDeviceBean.getDeviceName();
                    String bindDeviceId = TextUtils.isEmpty(bindHeightDeviceBean.getVeldeRelId()) ? "" : bindHeightDeviceBean.getVeldeRelId();
                    localHeightDevice.setDeviceName(deviceName);
                    localHeightDevice.setDeviceBindId(bindDeviceId);
                }
                if(heightDeviceInfoBean != null){
                    localHeightDevice.setLogo(heightDeviceInfoBean.getLogo());
                    localHeightDevice.setProductCategory(heightDeviceInfoBean.getProductCategory());
                    localHeightDevice.setModel(heightDeviceInfoBean.getModel());
                }
                _heightDeviceList.add(localHeightDevice);
            }

            List<LocalDeviceListBean> _ropeList = new ArrayList<>();
            for (DeviceInfoBean rope : ropeList) {
                LocalDeviceListBean localRope = new LocalDeviceListBean();
                localRope.setType(TYPE_ROPE);
                BindsBean bindsBean = rope.getBindsBean();
                DevicesBean devicesBean = rope.getDevicesBean();
                if(bindsBean != null){
                    localRope.setScaleName(bindsBean.getScaleName());
                    localRope.setInternalModel(bindsBean.getInternalModel());
                    localRope.setBindTimestamp(bindsBean.getBindTimestamp());
                    localRope.setMac(bindsBean.getMac());

                    String deviceName = TextUtils.isEmpty(bindsBean.getDeviceName()) ? "" : bindsBean.getDeviceName();
                    String bindDeviceId = TextUtils.isEmpty(bindsBean.getDeviceBindId()) ? "" : bindsBean.getDeviceBindId();
                    localRope.setDeviceName(deviceName);
                    localRope.setDeviceBindId(bindDeviceId);
                }
                if(devicesBean != null){
                    localRope.setLogo(devicesBean.getLogo());
                    localRope.setProductCategory(devicesBean.getProductCategory());
                    localRope.setModel(devicesBean.getModel());
                }
                _ropeList.add(localRope);
            }

            List<LocalDeviceListBean> _fascialGunList = new ArrayList<>();
            for (DeviceInfoBean fascialGun : fascialGunList) {
                LocalDeviceListBean localFascialGun = new LocalDeviceListBean();
                localFascialGun.setType(TYPE_FASCIAL_GUN);
                BindsBean bindsBean = fascialGun.getBindsBean();
                DevicesBean devicesBean = fascialGun.getDevicesBean();
                if(bindsBean != null){
                    localFascialGun.setScaleName(bindsBean.getScaleName());
                    localFascialGun.setInternalModel(bindsBean.getInternalModel());
                    localFascialGun.setBindTimestamp(bindsBean.getBindTimestamp());
                    localFascialGun.setMac(bindsBean.getMac());

                    String deviceName = TextUtils.isEmpty(bindsBean.getDeviceName()) ? "" : bindsBean.getDeviceName();
                    String bindDeviceId = TextUtils.isEmpty(bindsBean.getDeviceBindId()) ? "" : bindsBean.getDeviceBindId();
                    localFascialGun.setDeviceName(deviceName);
                    localFascialGun.setDeviceBindId(bindDeviceId);
                }
                if(devicesBean != null){
                    localFascialGun.setLogo(devicesBean.getLogo());
                    localFascialGun.setProductCategory(devicesBean.getProductCategory());
                    localFascialGun.setModel(devicesBean.getModel());
                }
                _fascialGunList.add(localFascialGun);
            }

            List<LocalDeviceListBean> _bindBpgDevices = new ArrayList<>();
            // One extra catalog lookup runs for each blood-pressure row inside this loop. The bind
            // status follows the same deleted_at rule as fetchDeviceInfo: a positive value gives
            // 1, anything else gives 0.
            for (BindBpgDevice bindBpgDevice : bindBpgDevices) {
                LocalDeviceListBean localBindBpgDevice = new LocalDeviceListBean();
                localBindBpgDevice.setType(TYPE_BPG);
                localBindBpgDevice.setScaleName(bindBpgDevice.getScale_name());
                localBindBpgDevice.setInternalModel(bindBpgDevice.getInternal_model());
                localBindBpgDevice.setBindTimestamp(bindBpgDevice.getBind_timestamp());
                localBindBpgDevice.setMac(bindBpgDevice.getMac());

                String deviceName = TextUtils.isEmpty(bindBpgDevice.getDevice_name()) ? "" : bindBpgDevice.getDevice_name();
                String bindDeviceId = TextUtils.isEmpty(bindBpgDevice.getBp_bind_id()) ? "" : bindBpgDevice.getBp_bind_id();
                localBindBpgDevice.setDeviceName(deviceName);
                localBindBpgDevice.setDeviceBindId(bindDeviceId);

                int deviceStatus = 0;
                if(bindBpgDevice.getDeleted_at() != null && bindBpgDevice.getDeleted_at() > 0){
                    deviceStatus = 1;
                }
                localBindBpgDevice.setDeviceBindStatus(deviceStatus);

                BpgDeviceInfo bpgDeviceInfo = bpgDeviceRepository.fetchBpgDeviceInfo(bindBpgDevice.getScale_name(), bindBpgDevice.getInternal_model());
                if(bpgDeviceInfo != null){
                    localBindBpgDevice.setLogo(bpgDeviceInfo.getLogo());
                    localBindBpgDevice.setProductCategory(bpgDeviceInfo.getProduct_category());
                    localBindBpgDevice.setModel(bpgDeviceInfo.getModel());
                }
                _bindBpgDevices.add(localBindBpgDevice);
            }

            List<LocalDeviceListBean> _neckMassagerList = new ArrayList<>();
            for (DeviceInfoBean neckMassager : neckMassagerList) {
                LocalDeviceListBean localNeckMassager = new LocalDeviceListBean();
                localNeckMassager.setType(TYPE_NECK_MASSAGER);
                BindsBean bindsBean = neckMassager.getBindsBean();
                DevicesBean devicesBean = neckMassager.getDevicesBean();
                if(bindsBean != null){
                    localNeckMassager.setScaleName(bindsBean.getScaleName());
                    localNeckMassager.setInternalModel(bindsBean.getInternalModel());
                    localNeckMassager.setMac(bindsBean.getMac());
                    localNeckMassager.setBindTimestamp(bindsBean.getBindTimestamp());

                    String deviceName = TextUtils.isEmpty(bindsBean.getDeviceName()) ? "" : bindsBean.getDeviceName();
                    String bindDeviceId = TextUtils.isEmpty(bindsBean.getDeviceBindId()) ? "" : bindsBean.getDeviceBindId();
                    localNeckMassager.setDeviceName(deviceName);
                    localNeckMassager.setDeviceBindId(bindDeviceId);
                }
                if(devicesBean != null){
                    localNeckMassager.setProductCategory(devicesBean.getProductCategory());
                    localNeckMassager.setLogo(devicesBean.getLogo());
                    localNeckMassager.setModel(devicesBean.getModel());
                }
                _neckMassagerList.add(localNeckMassager);
            }

            // The keys are the wire constants, so the page reads each kind by its key, e.g. the
            // tape list under "ruler".
            resultMap.put(TYPE_SCALE,_scaleList);
            resultMap.put(TYPE_WRIST,_wristList);
            resultMap.put(TYPE_TAPE,_rulerList);
            resultMap.put(TYPE_FOOD_SCALE,_foodScaleList);
            resultMap.put(TYPE_HEIGHT,_heightDeviceList);
            resultMap.put(TYPE_ROPE,_ropeList);
            resultMap.put(TYPE_FASCIAL_GUN,_fascialGunList);
            resultMap.put(TYPE_BPG,_bindBpgDevices);
            resultMap.put(TYPE_NECK_MASSAGER,_neckMassagerList);

            result.setSuccess();
            result.setData(resultMap);
        }else{
            result.setFail();
        }
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }




    /**
     * 根据日期/次数 获取 称量数据
     */
    public String fetchMeasureDataDetail(String userId, long time, int type, int mode){
        // Picks one measurement for a user, either by a fixed timestamp or as the newest or oldest
        // record, and converts it with MeasuredDataDetailBean.convertFrom.
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        try {
            // An empty userId falls back to the master user's main user id.
            if(TextUtils.isEmpty(userId)){
                //获取家庭主用户信息
                userId = UserManager.INSTANCE.getMasterUser().getMainUserId();
            }

            ScaleMeasuredDataBean bean = null;
            MeasureDataRepositoryImpl measureDataRepository = MeasureDataRepositoryImpl.INSTANCE;
            // Selection order: a time other than -1 wins regardless of type and mode. Otherwise,
            // type and mode both at -1 give fail. Otherwise, mode 0 picks the latest record and
            // any other mode, -1 included, picks the earliest. Example: time -1, type -1, mode 0
            // goes to the latest record with false as the flag, since only type 1 gives true.
            if(time != -1){
                //获取固定时间戳数据
                bean = measureDataRepository.getMeasureDataWithUserIdAndTimestamp(userId,time);
                // Success is set even when no record matches the timestamp; the data is then null,
                // so the page must read success with null data as no record.
                result.setSuccess();
            }else if(type == -1 && mode == -1){
                //type和mode全都为-1，无法根据条件取值
                result.setFail();
            } else {
                if(mode == 0){
                    //最新数据
                    bean = measureDataRepository.latestMeasuredDataWithUserId(userId,(type==1),false,false,true,false);
                    result.setSuccess();
                }else{
                    //最早数据
                    bean = measureDataRepository.firstMeasuredDataWithUserId(userId,(type==1),true);
                    result.setSuccess();
                }
            }
            // On the fail branch bean stays null, so the data is explicitly null there as well.
            if(bean != null){
                MeasuredDataDetailBean detailBean = MeasuredDataDetailBean.Companion.convertFrom(bean);
                result.setData(detailBean);
            }else{
                result.setData(null);
            }

        } catch (Exception e) {
            // The exception itself is not logged here, unlike in the device methods; the final log
            // line shows only the fail result.
            result.setFail();
        }
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }



    /**
     * 按天获取groupbydayh5数据
     * @param startTime     起始时间戳
     * @param endTime       结束时间戳
     * @param order         排序方式，"desc"为降序
     */
    public String fetchMeasureDataList(String userId, long startTime, long endTime, String order){
        // For each indicator the page shows, fetches detail rows in the time window and folds them
        // per day into one MeasureDataRangeBean, which H5MeasureDataBean.getByUserId then wraps.
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        try {
            if(TextUtils.isEmpty(userId)){
                //获取家庭主用户信息
                userId = UserManager.INSTANCE.getMasterUser().getMainUserId();
            }

            long endTime2;
            // An endTime of 0 means no upper bound and is replaced by Integer.MAX_VALUE
            // (2147483647) widened to long. The repository gets endTime2, while getByUserId below
            // still receives the original endTime, 0 included.
            if(endTime == 0L){
                endTime2 = Integer.MAX_VALUE;
            }else{
                endTime2 = endTime;
            }

            MeasureDataRangeBean measuredDataBean = new MeasureDataRangeBean();

            // isAsc is true exactly when order equals "desc", and the same comparison is passed to
            // the repository. A null order throws here and ends in fail.
            boolean isAsc = order.equals("desc");
            List<IndicatorEnum> h5ShowIndicator = IndicatorUtils.INSTANCE.getH5ShowIndicator(userId);
            // The same measuredDataBean is passed to every covertFromDay call, one call per
            // indicator, in the order getH5ShowIndicator returns them.
            for (IndicatorEnum indicatorEnum : h5ShowIndicator) {
                List<MeasuredDataDetailBean> measuredDataDetailBeans = MeasureDataRepositoryImpl.INSTANCE.getMeasureDataWithTimestampAndIndicatorType(userId, startTime, endTime2, indicatorEnum, order.equals("desc"));
                MeasureDataRangeBean.Companion.covertFromDay(measuredDataDetailBeans, indicatorEnum, isAsc, measuredDataBean);
            }
            H5MeasureDataBean list = H5MeasureDataBean.Companion.getByUserId(userId, measuredDataBean, 180, startTime, endTime);
            result.setData(list);

            result.setSuccess();

        } catch (Exception e) {
            // As in fetchMeasureDataDetail, the exception is not logged; only the fail result is.
            result.setFail();
        }
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }


    /**
     * 按月获取groupbyyear数据
     * @param startTime     起始时间戳
     * @param endTime       结束时间戳
     * @param order         排序方式，"desc"为降序
     */
    public String fetchMeasureDataListYear(String userId, long startTime, long endTime, String order){
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        try {
            // Both bounds must differ from -1, otherwise fail is returned without any query. An
            // endTime of 0 still passes this check and is widened as in fetchMeasureDataList.
            if (startTime != -1 && endTime != -1) {
                if(TextUtils.isEmpty(userId)){
                    //获取家庭主用户信息
                    userId = UserManager.INSTANCE.getMasterUser().getMainUserId();
                }

                long endTime2;
                if(endTime == 0L){
                    endTime2 = Integer.MAX_VALUE;
                }else{
                    endTime2 = endTime;
                }

                MeasureDataRangeBean measuredDataBean = new MeasureDataRangeBean();

                boolean isAsc = order.equals("desc");
                List<IndicatorEnum> h5ShowIndicator = IndicatorUtils.INSTANCE.getH5ShowIndicator(userId);
                for (IndicatorEnum indicatorEnum : h5ShowIndicator) {
                    // Unlike the day version, convertFromYear also receives startTime and the
                    // original endTime (not endTime2), plus the same isAsc flag that was given to
                    // the repository.
                    List<MeasuredDataDetailBean> measuredDataDetailBeans = MeasureDataRepositoryImpl.INSTANCE.getMeasureDataWithTimestampAndIndicatorType(userId, startTime, endTime2, indicatorEnum, isAsc);
                    MeasureDataRangeBean.Companion.convertFromYear(measuredDataDetailBeans, indicatorEnum, startTime, endTime, isAsc, measuredDataBean);
                }
                H5MeasureDataBean list = H5MeasureDataBean.Companion.getByUserId(userId, measuredDataBean, 180, startTime, endTime);
                result.setData(list);

                result.setSuccess();
            }else {
                result.setFail();
            }
        } catch (Exception e) {
            result.setFail();
        }
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }

    /**
     * 获取用户显示的指标
     */
    public String fetchUserIndicators(String userId){
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        try {
            if(TextUtils.isEmpty(userId)){
                //获取家庭主用户信息
                userId = UserManager.INSTANCE.getMasterUser().getMainUserId();
            }
            // Returns the integer type of each shown indicator, in the order getH5ShowIndicator
            // returns them; an empty list gives success with an empty array.
            ArrayList<Integer> list = new ArrayList<>();
            List<IndicatorEnum> h5ShowIndicator = IndicatorUtils.INSTANCE.getH5ShowIndicator(userId);
            for (IndicatorEnum indicatorEnum : h5ShowIndicator) {
                list.add(indicatorEnum.getTypeInt());
            }
            result.setData(list);
            result.setSuccess();
        } catch (Exception e) {
            result.setFail();
        }
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }


    /**
     * 根据用户广告图信息
     * @param location      广告位置
     */
    public String getBannerDetail(int location){
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        // location is 1-based: location 1 selects LocationEnum.values()[0]. -1 is rejected up
        // front; 0 or a value above the enum size throws ArrayIndexOutOfBoundsException inside the
        // try and gives fail.
        if(location == -1){
            result.setFail();
        }else{
            try {
                List<AppBannerBean.Advertisements> list = new ArrayList<>();
                List<AppBannerBean.Advertisements> banners = NewBannerUtils.INSTANCE.fetchBannerListWithLocation(LocationEnum.values()[location-1], false);
                // A null banner list is replaced by an empty list, so on success the page always
                // receives an H5BannersBean and never null data.
                if(banners != null){
                    list = banners;
                }
                result.setData(new H5BannersBean(list));
                result.setSuccess();

            } catch (Exception e) {
                result.setFail();
            }
        }
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }


    /**
     * 获取设备管理页面广告图信息
     */
    public String getDevicesBannerDetail(){
        H5BaseRespondResult result = new H5BaseRespondResult<>();
        try {
            List<AppBannerBean.Advertisements> list = new ArrayList<>();
            // The device-management banners get the same null-to-empty handling as
            // getBannerDetail, without any location argument.
            List<AppBannerBean.Advertisements> banners = NewBannerUtils.INSTANCE.fetchBannerListWithDevicesManagement();
            if(banners != null){
                list = banners;
            }
            result.setData(new H5BannersBean(list));
            result.setSuccess();

        } catch (Exception e) {
            result.setFail();
        }
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));
        return mGson.toJson(result);
    }


    /**
     * 同步远程设备信息
     */
    public String syncRemoteDeviceInfo(String type){
        // Only triggers refreshes and carries no data; every call that does not throw returns
        // success.
        H5BaseRespondResult result = new H5BaseRespondResult<>();

        // A null type throws here, outside any try. The list-based kinds, wrist and height do
        // nothing; the blood-pressure type sends the update broadcast; any other string sends both
        // the blood-pressure update and the device sync broadcast.
        switch (type){
            case TYPE_SCALE:    //体脂称
            case TYPE_FOOD_SCALE:   //食物秤
            case TYPE_TAPE:         //皮尺
            case TYPE_ROPE:         //跳绳
            case TYPE_FASCIAL_GUN:
            case TYPE_NECK_MASSAGER:
                break;

            case TYPE_WRIST:        //手环
                break;

            case TYPE_HEIGHT:       //身高仪
                break;

            case TYPE_BPG:      //血压计
                LocalBroadcastManager.getInstance(BaseApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("devicebroadcast_update_bpg"));
                break;

            default:
                LocalBroadcastManager.getInstance(BaseApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("devicebroadcast_update_bpg"));
                LocalBroadcastManager.getInstance(BaseApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("devicebroadcast_sync_device"));
        }

        // The log line is written before setSuccess, so the logged JSON shows the result without
        // the success flag, while the returned JSON includes it.
        QNLogUtils.logAndWrite(TAG, mGson.toJson(result));

        result.setSuccess();
        return mGson.toJson(result);
    }


}
