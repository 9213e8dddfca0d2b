package com.dravanex.wrist.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this phone binds the wristband with: made once, kept in the app's preferences.
 */
public class AndroidUUIDUitls {
    private static final String SP_NAME = "wrist_bind_info";
    private static final String KEY_BIND_ID = "wrist_bind_id";

    /**
     * 16 hex characters, the same for every call on this install.
     */
    public static synchronized String getBindWristId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_BIND_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString(KEY_BIND_ID, id).apply();
        }
        return id;
    }
}
