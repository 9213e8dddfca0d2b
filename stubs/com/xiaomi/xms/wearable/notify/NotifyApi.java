// Stand-in for the Xiaomi wear SDK's notification API.
package com.xiaomi.xms.wearable.notify;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;

public class NotifyApi extends BaseApi {
    public NotifyApi(Context context) {
        super(context);
    }
}
