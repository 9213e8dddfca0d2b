/*
 * Exposes JavaScript-bridge methods that let a web page read, write and delete per-user key/value
 * settings, pick, preview and save images, and copy text to the clipboard. Storage calls go to the
 * system config repository by key and user id. The one exception is the compare-target key, which
 * is routed to the indicator repository and converted between stored indicator beans and their H5
 * form. Image picking registers a listener on the shared pick-image manager before asking the host
 * listener to open the picker, so results arrive later through that listener. Saving an image may
 * first request storage permission through the attached activity or fragment, then writes a
 * downloaded URL or decoded Base64 data to a cache path, and errors are reported through onError
 * with code 1003.
 */
package com.yolanda.health.qingniuplus.h5.module;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apkfuns.jsbridge.module.JBArray;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dravanex.plus.R;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean;
import com.yolanda.health.qingniuplus.change.transform.IndicatorTransform;
import com.yolanda.health.qingniuplus.change.util.IndicatorUtils;
import com.yolanda.health.qingniuplus.h5.bean.H5IndicatorBean;
import com.yolanda.health.qingniuplus.h5.listener.Html5Listener;
import com.yolanda.health.qingniuplus.h5.util.PickImageListener;
import com.yolanda.health.qingniuplus.h5.util.PickImageManager;
import com.yolanda.health.qingniuplus.util.db.repository.indicator.IndicatorInfoRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl;
import com.yolanda.health.qingniuplus.util.image.FileUtils;
import com.yolanda.health.qingniuplus.util.image.mvp.ProgressResponseListener;
import com.yolanda.jsbridgelib.permission.PermissionCenter;
import com.yolanda.jsbridgelib.permission.PermissionToolKt;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageModule extends JsStaticModule {

    private static final String TAG = "StorageModule";
    private static final String VOICES_SETTING = "voices_setting";
    /**
     * Key that getStorage and setStorage route to the indicator repository instead of the system
     * config store.
     */
    private static final String COMPARE_TARGET_SELECT = "compare_target_select";

    /**
     * Page host, held weakly; saveImage resolves a FragmentActivity from it, either directly or
     * through a Fragment, to ask for storage permission.
     */
    private WeakReference<Object> attachedUi;
    /**
     * Host callback that opens the image picker and previewer; if it is null, the calls in
     * pickImage and previewImage throw, and the exception is reported through onError.
     */
    private Html5Listener mHtml5Listener;
    /**
     * Serializes the image key/URL list in pickImage into the string stored under image_list.
     */
    Gson mGson = new Gson();

    /**
     * Created lazily by both compare-target helpers, so the first use of either builds it and
     * later calls reuse the same instance.
     */
    private IndicatorInfoRepositoryImpl mIndicatorRepository;

    public StorageModule(Context context, Html5Listener listener, WeakReference<Object> attachedUi) {
        // Keeps the application context rather than the caller's, so the module holds no activity;
        // it supplies the string resource, the cache path and gallery updates.
        this.mContext = context.getApplicationContext();
        this.mHtml5Listener = listener;
        this.attachedUi = attachedUi;
    }

    private Context mContext;

    /**
     * Returns the user's saved indicator selection. When nothing is saved yet, it instead builds
     * the full default list from all parameters the user has measured. Either list is converted to
     * H5 beans and serialized to one JSON string.
     */
    private void doGetCompareTargetSelect(JBCallback onResult, String userId) {
        if (mIndicatorRepository == null) {
            mIndicatorRepository = new IndicatorInfoRepositoryImpl();
        }
        List<IndicatorBean> indicatorBeanList = mIndicatorRepository.getIndicatorBeanList(userId);
        List<H5IndicatorBean> list = new ArrayList<>();
        if (indicatorBeanList.isEmpty()) {
            Long[] userAllParameter = MeasureDataRepositoryImpl.INSTANCE.getUserAllParameter(userId);
            List<IndicatorBean> allIndicator = IndicatorUtils.INSTANCE.initAllIndicator(userAllParameter);
            for (IndicatorBean indicatorBean : allIndicator) {
                H5IndicatorBean h5IndicatorBean = IndicatorTransform.Companion.convertToH5IndicatorBean(indicatorBean);
                list.add(h5IndicatorBean);
            }
        } else {
            for (IndicatorBean indicatorBean : indicatorBeanList) {
                H5IndicatorBean h5IndicatorBean = IndicatorTransform.Companion.convertToH5IndicatorBean(indicatorBean);
                list.add(h5IndicatorBean);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        JsonObject result = new JsonObject();
        // addProperty stores the serialized array as a string value, not a nested array, so the
        // page must parse data a second time.
        result.addProperty("data", json);
        QNLogUtils.logAndWrite("doGetCompareTargetSelect", json);
        onResult.apply(result);
    }

    /**
     * Replaces the user's stored indicator selection with the page's list, where dataValue's
     * toString must be a JSON array of H5 beans; a malformed value throws into setStorage's catch.
     * Checked items keep their relative order at the front and unchecked ones move behind them,
     * e.g. A checked, B unchecked, C checked is saved as A, C, B.
     */
    private void doSetCompareTargetSelect(Object dataValue, String userId) {
        Gson gson = new Gson();
        List<H5IndicatorBean> notEmptyH5IndicatorBeans = gson.fromJson(dataValue.toString(), new TypeToken<List<H5IndicatorBean>>() {
        }.getType());
        ArrayList<IndicatorBean> indicatorBeans = new ArrayList<>();
        for (H5IndicatorBean h5IndicatorBean : notEmptyH5IndicatorBeans) {
            IndicatorBean indicatorBean = IndicatorTransform.Companion.convertToIndicatorBean(h5IndicatorBean);
            indicatorBeans.add(indicatorBean);
        }
        List<IndicatorBean> notCheckIndicatorBeans = new ArrayList<>();
        // Iterator.remove pulls unchecked items out while walking the list without a
        // ConcurrentModificationException.
        Iterator<IndicatorBean> indicatorBeanIterator = indicatorBeans.iterator();
        while (indicatorBeanIterator.hasNext()) {
            IndicatorBean indicatorBean = indicatorBeanIterator.next();
            if (!indicatorBean.isCheck()) {
                notCheckIndicatorBeans.add(indicatorBean);
                indicatorBeanIterator.remove();
            }
        }
        indicatorBeans.addAll(notCheckIndicatorBeans);
        if (mIndicatorRepository == null) {
            mIndicatorRepository = new IndicatorInfoRepositoryImpl();
        }
        // Deleting before saving makes the write a full replacement, so indicators missing from
        // the page's list are not kept from an earlier save.
        mIndicatorRepository.deleteAllData(userId);
        mIndicatorRepository.saveIndicator(indicatorBeans, userId);
        // Broadcasts the indicator-change action locally, only after the new list has been stored.
        LocalBroadcastManager.getInstance(a()).sendBroadcast(new Intent("action_chart_indicator_change"));
    }

    @JSBridgeMethod
    public void getStorage(JBMap data, JBCallback onResult, JBCallback onError) {
        // Reads one value by key; a missing or empty user_id becomes the empty string, so the read
        // targets the entry stored under an empty user id. The compare-target key and the
        // login-token key take their own paths. Any other key returns the stored string under
        // data, with an empty string as the default.
        try {
            String key = data.getString("key");
            String userId = data.getString("user_id");
            if (TextUtils.isEmpty(key)) {
                responseError(onError, 1003, "键，不能为空串");
            } else {
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }
                if (COMPARE_TARGET_SELECT.equals(key)) {
                    doGetCompareTargetSelect(onResult, userId);
                } else {
                    // The login-token key is not one stored value: it is assembled from four
                    // separately stored fields for the same user id and returned as a nested
                    // object under data.
                    if (key.equals("app:user_login_token")) {
                        SystemConfigRepositoryImpl systemConfigRepository = SystemConfigRepositoryImpl.INSTANCE;
                        String accessToken = systemConfigRepository.getStringValue("LoginConstaccess_token", "", userId);
                        String refreshToken = systemConfigRepository.getStringValue("LoginConstrefresh_token", "", userId);
                        String expiresIn = systemConfigRepository.getStringValue("LoginConstexpires_in", "", userId);
                        String tokenType = systemConfigRepository.getStringValue("LoginConsttoken_type", "", userId);
                        JsonObject result = new JsonObject();
                        JsonObject loginInfo = new JsonObject();
                        loginInfo.addProperty("access_token", accessToken);
                        loginInfo.addProperty("refresh_token", refreshToken);
                        loginInfo.addProperty("expires_in", expiresIn);
                        loginInfo.addProperty("token_type", tokenType);
                        result.add("data", loginInfo);
                        // tokens are not written to the log
                        QNLogUtils.logAndWrite("getStorage", key);
                        onResult.apply(result);
                    } else {
                        SystemConfigRepositoryImpl systemConfigRepository = SystemConfigRepositoryImpl.INSTANCE;
                        String dataValue = systemConfigRepository.getStringValue(key, "", userId);
                        JsonObject result = new JsonObject();
                        result.addProperty("data", dataValue);
                        QNLogUtils.logAndWrite("getStorage", result.toString());
                        onResult.apply(result);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void setStorage(JBMap data, JBCallback onResult, JBCallback onError) {
        // Stores data under key for the user id and needs both of them. An upload_flag of exactly
        // 1 is passed on as 1, and any other value as 0. The compare-target key goes to the
        // indicator repository and all other keys to the system config store; either way the page
        // gets result ok.
        try {
            String key = data.getString("key");
            Object dataValue = data.get("data");
            String userId = data.getString("user_id");
            String uploadFlag = data.getString("upload_flag");
            if (!TextUtils.isEmpty(key) && dataValue != null) {
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }
                int uploadFlagInt = 0;
                // Checking for emptiness first keeps an absent flag away from parseInt; e.g. "1"
                // gives 1, "2" or an absent flag gives 0, while a non-numeric value such as "x"
                // throws and is reported through onError before anything is saved.
                if (!TextUtils.isEmpty(uploadFlag) && Integer.parseInt(uploadFlag) == 1) {
                    uploadFlagInt = 1;
                }
                if (COMPARE_TARGET_SELECT.equals(key)) {
                    doSetCompareTargetSelect(dataValue, userId);
                } else {
                    SystemConfigRepositoryImpl.INSTANCE.saveValue(key, dataValue, userId, 1, uploadFlagInt, 0);
                }
                onResult.apply(new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject());
            } else {
                responseError(onError, 1003, "键，不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void removeStorage(JBMap data, JBCallback onResult, JBCallback onError) {
        // Deletes the value under key for the user id, with a missing user_id mapped to the empty
        // string as in getStorage; it answers ok without checking whether anything was removed.
        try {
            String key = data.getString("key");
            String userId = data.getString("user_id");
            if (TextUtils.isEmpty(key)) {
                responseError(onError, 1003, "键，不能为空串");
            } else {
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }
                SystemConfigRepositoryImpl.INSTANCE.deleteValueByName(key, userId);
                onResult.apply(new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void pickImage(JBMap data, JBCallback onResult, JBCallback onError) {
        // Registers the result listener on the pick-image manager before asking the host to open
        // the picker, so the listener is in place before any result can come back. The bucket and
        // count values are passed through to the host unchanged.
        try {
            String bucket = data.getString("bucket");
            int count = data.getInt("count");
            PickImageManager.INSTANCE.setListener(new PickImageListener() {
                @Override
                public void onNext(Observable<JsonObject> observable) {
                    observable.subscribe(new DefaultObserver<JsonObject>() {
                        @Override
                        public void onError(Throwable e) {
                            responseError(onError, 1003, e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(JsonObject t) {
                            // Each emission produces its own onResult call, with a one-element
                            // image_list holding the upload key and a URL built from the bucket
                            // name and that key. The list is serialized to a JSON string before it
                            // goes into the result.
                            List<HashMap<String, String>> imageKeys = new ArrayList<>();
                            HashMap<String, String> map = new HashMap<>();
                            JsonElement uploadResult = t.get("uploadResult");
                            map.put("key", uploadResult.getAsString());
                            map.put("url", "http://" + bucket + ".images.example/" + uploadResult.getAsString());
                            imageKeys.add(map);
                            JsonObject result = new JsonObject();
                            result.addProperty("image_list", mGson.toJson(imageKeys));
                            onResult.apply(result);
                        }
                    });
                }
            });
            mHtml5Listener.onPickImage(bucket, count);
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    @JSBridgeMethod
    public void previewImage(JBMap data, JBCallback onResult, JBCallback onError) {
        // Hands the page's image list and start index to the host listener and answers with an
        // empty object; any exception while reading the arguments or calling the listener is
        // reported through onError.
        try {
            JBArray jbArray = data.getJBArray("image_list");
            int index = data.getInt("index");

            mHtml5Listener.onPreviewImage(jbArray, index);
            onResult.apply(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * 保存H5的base64字符串图片或网络图片
     */
    @JSBridgeMethod
    public void saveImage(JBMap data, JBCallback onResult, JBCallback onError) {
        // The image string goes into a one-element array shared with the private saveImage, which
        // strips the data-URL prefix in place. Storage permission is requested only when saving to
        // the album on a version below Android 14; otherwise the image is saved at once.
        try {
            String[] images = new String[1];
            images[0] = data.getString("data");
            boolean saveAlbum = data.getBoolean("isSaveAlbum");
            if (TextUtils.isEmpty(images[0])) {
                responseError(onError, 1003, "待保存的图片不能为空串");
            } else {
                FragmentActivity activity = null;
                WeakReference<Object> weakReferenceSaveImage = attachedUi;
                if (weakReferenceSaveImage.get() instanceof FragmentActivity) {
                    activity = (FragmentActivity) weakReferenceSaveImage.get();
                } else if (weakReferenceSaveImage.get() instanceof Fragment) {
                    // requireActivity throws when the fragment is not attached, and the catch
                    // below reports that through onError.
                    activity = ((Fragment) weakReferenceSaveImage.get()).requireActivity();
                }
                if (activity != null) {
                    if (!PermissionToolKt.isRunOnAndroid14AndHigher(activity) && saveAlbum) {
                        PermissionCenter.INSTANCE.requestStoragePermission(activity, true, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean isGranted) {
                                // On grant the save runs from the permission callback; on denial
                                // the page gets the localized storage-denied message.
                                if (isGranted) {
                                    saveImage(images, saveAlbum, onResult, onError);
                                } else {
                                    responseError(onError, 1003, mContext.getString(R.string.storage_permission_deny));
                                }
                                return null;
                            }
                        });
                    } else {
                        saveImage(images, saveAlbum, onResult, onError);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }

    /**
     * Cache path of the most recent save, read later by the asynchronous download callback.
     */
    private String savePath;

    private void saveImage(String[] images, boolean saveAlbum, JBCallback onResult, JBCallback onError) {
        // Writes the image to a new cache path chosen by whether it goes to the album, then
        // replies with that path as file. Strings starting with http are downloaded
        // asynchronously; anything else is decoded as Base64.
        savePath = FileUtils.generateH5ImageCachePath(saveAlbum, mContext);
        if (images[0].startsWith("http") || images[0].startsWith("https")) {
            FileUtils.downloadFile(images[0], savePath, new ProgressResponseListener() {
                @Override
                public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                    // Progress may be reported many times, and only the final report, with done
                    // set, updates the gallery and replies.
                    if (done) {
                        try {
                            if (saveAlbum) {
                                FileUtils.notifyUpdateGallery(savePath, mContext);
                            }
                            JSONObject result = new JSONObject();
                            result.put("file", savePath);
                            onResult.apply(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            responseError(onError, 1003, e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A download failure replies with a fixed message rather than the throwable's
                    // own text.
                    responseError(onError, 1003, "下载失败");
                }
            });
        } else {
            // Only the PNG data-URL prefix is removed, e.g. data:image/png;base64,AAAA becomes
            // AAAA; any other input must already be bare Base64.
            if (images[0].startsWith("data:image/png;base64,")) {
                images[0] = images[0].replace("data:image/png;base64,", "");
            }
            //把Base64字符串转换成文件
            byte[] decode = Base64.decode(images[0], Base64.DEFAULT);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(savePath);
                fileOutputStream.write(decode);
                fileOutputStream.close();
                // The gallery is notified only after the stream is closed, so the whole file is on
                // disk by then.
                if (saveAlbum) {
                    FileUtils.notifyUpdateGallery(savePath, mContext);
                }
                JSONObject result = new JSONObject();
                result.put("file", savePath);
                onResult.apply(result);
            } catch (Exception e) {
                e.printStackTrace();
                responseError(onError, 1003, e.getLocalizedMessage());
            }
        }
    }


    /**
     * 保存内容到系统粘贴板
     */
    @JSBridgeMethod
    public void saveToClipboard(JBMap data, JBCallback onResult, JBCallback onError) {
        // Copies non-empty text to the system clipboard as plain text under a fixed label and
        // replies ok; empty or missing content is rejected with code 1003.
        try {
            String content = data.getString("content");
            if (TextUtils.isEmpty(content)) {
                responseError(onError, 1003, "待保存的内容不能为空串");
            } else {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) a().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Label", content);
                myClipboard.setPrimaryClip(myClip);

                onResult.apply(new JsonParser().parse("{\"result\":\"ok\"}").getAsJsonObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseError(onError, 1003, e.getLocalizedMessage());
        }
    }
}
