/*
 * Subclasses the JPush library's JCommonService without overriding anything, so all behavior comes
 * from the library.
 */
package com.yolanda.health.qingniuplus.wifi.jpush;

import cn.jpush.android.service.JCommonService;

public class CommonJPushService extends JCommonService {
}
