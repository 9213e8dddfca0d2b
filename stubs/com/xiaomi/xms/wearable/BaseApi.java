// Stand-in for the Xiaomi wear SDK's API base (vendor SDK, not public).
package com.xiaomi.xms.wearable;

import android.content.Context;

import com.xiaomi.xms.wearable.t.ApiClient;

public class BaseApi {
    protected final ApiClient apiClient;

    public BaseApi(Context context) {
        apiClient = ApiClient.get(context);
    }
}
