/*
 * Fills the router's atlas with the qnplus group's twenty provider routes, each a camel-case path
 * under /qnplus/provider/ mapped to a RouteMeta naming its implementing class. All entries share
 * one shape: provider type, lowercased path, group qnplus, no parameter map, then -1 and
 * Integer.MIN_VALUE as the last two arguments. Each of these classes is also listed in
 * ARouter$$Providers$$app under an interface name, so a provider can be reached either by this
 * path or by that name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.health.qingniuplus.provider.QNPlusAppSettingProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusBannerProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusBloodPressureDataProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusDataPointProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusDeviceBindProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusDeviceProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusDialogProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusGrowthRecordsProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusMainH5Provider;
import com.yolanda.health.qingniuplus.provider.QNPlusMeasureDataProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusNetProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusPermissionTipProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusRopeVariantCtrlProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusShareProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusSpeechProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusStorageProvider;
import com.yolanda.health.qingniuplus.provider.QNPlusSystemProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusUAPropertyProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusUserProviderImpl;
import com.yolanda.health.qingniuplus.provider.QNPlusUserSettingProviderImpl;

import java.util.Map;

/**
 * Registered in ARouter$$Root$$app under the key qnplus, which is the first segment of every path
 * this class adds.
 */
public class ARouter$$Group$$qnplus implements IRouteGroup {
  /**
   * Each put adds or replaces the entry for one path, so running this twice on the same atlas
   * still leaves the same twenty entries.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path differ only in case: appSetting becomes appsetting, while all-lowercase
    // paths such as banner are stored unchanged.
    atlas.put("/qnplus/provider/appSetting", RouteMeta.build(RouteType.PROVIDER, QNPlusAppSettingProviderImpl.class, "/qnplus/provider/appsetting", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/banner", RouteMeta.build(RouteType.PROVIDER, QNPlusBannerProviderImpl.class, "/qnplus/provider/banner", "qnplus", null, -1, -2147483648));
    // The path word order, bindDevice, is reversed from the class name; lookups match the path
    // key, not the class name.
    atlas.put("/qnplus/provider/bindDevice", RouteMeta.build(RouteType.PROVIDER, QNPlusDeviceBindProviderImpl.class, "/qnplus/provider/binddevice", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/dataBloodPressure", RouteMeta.build(RouteType.PROVIDER, QNPlusBloodPressureDataProviderImpl.class, "/qnplus/provider/databloodpressure", "qnplus", null, -1, -2147483648));
    // Several classes, starting with this one (also dialog, mainH5, net, permissionTip, share,
    // storage), lack the Impl suffix; the route entry treats them the same as the rest.
    atlas.put("/qnplus/provider/dataPoint", RouteMeta.build(RouteType.PROVIDER, QNPlusDataPointProvider.class, "/qnplus/provider/datapoint", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/device", RouteMeta.build(RouteType.PROVIDER, QNPlusDeviceProviderImpl.class, "/qnplus/provider/device", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/dialog", RouteMeta.build(RouteType.PROVIDER, QNPlusDialogProvider.class, "/qnplus/provider/dialog", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/growthRecords", RouteMeta.build(RouteType.PROVIDER, QNPlusGrowthRecordsProviderImpl.class, "/qnplus/provider/growthrecords", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/mainH5", RouteMeta.build(RouteType.PROVIDER, QNPlusMainH5Provider.class, "/qnplus/provider/mainh5", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/measureData", RouteMeta.build(RouteType.PROVIDER, QNPlusMeasureDataProviderImpl.class, "/qnplus/provider/measuredata", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/net", RouteMeta.build(RouteType.PROVIDER, QNPlusNetProvider.class, "/qnplus/provider/net", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/permissionTip", RouteMeta.build(RouteType.PROVIDER, QNPlusPermissionTipProvider.class, "/qnplus/provider/permissiontip", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/share", RouteMeta.build(RouteType.PROVIDER, QNPlusShareProvider.class, "/qnplus/provider/share", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/speech", RouteMeta.build(RouteType.PROVIDER, QNPlusSpeechProviderImpl.class, "/qnplus/provider/speech", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/storage", RouteMeta.build(RouteType.PROVIDER, QNPlusStorageProvider.class, "/qnplus/provider/storage", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/system", RouteMeta.build(RouteType.PROVIDER, QNPlusSystemProviderImpl.class, "/qnplus/provider/system", "qnplus", null, -1, -2147483648));
    // uaProperty is stored as uaproperty, yet the map key keeps the capital P, so only the
    // camel-case text matches this key.
    atlas.put("/qnplus/provider/uaProperty", RouteMeta.build(RouteType.PROVIDER, QNPlusUAPropertyProviderImpl.class, "/qnplus/provider/uaproperty", "qnplus", null, -1, -2147483648));
    // The path segment userInfo points at a class named only for the user, so here the path cannot
    // be derived from the class name.
    atlas.put("/qnplus/provider/userInfo", RouteMeta.build(RouteType.PROVIDER, QNPlusUserProviderImpl.class, "/qnplus/provider/userinfo", "qnplus", null, -1, -2147483648));
    atlas.put("/qnplus/provider/userSetting", RouteMeta.build(RouteType.PROVIDER, QNPlusUserSettingProviderImpl.class, "/qnplus/provider/usersetting", "qnplus", null, -1, -2147483648));
    // The last entry, variantCtrl, points at a class whose name adds Rope; ARouter$$Providers$$app
    // lists the same class under its own interface key.
    atlas.put("/qnplus/provider/variantCtrl", RouteMeta.build(RouteType.PROVIDER, QNPlusRopeVariantCtrlProviderImpl.class, "/qnplus/provider/variantctrl", "qnplus", null, -1, -2147483648));
  }
}
