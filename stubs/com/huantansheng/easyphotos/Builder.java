// Stand-in for the EasyPhotos album library (JitPack only, not served): the pick request builder.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class Builder {
    private Builder() {
    }

    public static class AlbumBuilder {
        final Activity activity;
        final boolean camera;
        final ImageEngine engine;
        int count = 1;
        String authority;

        AlbumBuilder(Activity activity, boolean camera, ImageEngine engine) {
            this.activity = activity;
            this.camera = camera;
            this.engine = engine;
        }

        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        /**
         * The album and camera screens are the library's own UI and a device, which this host
         * does not have: the request ends as the user cancelling it.
         */
        public void start(SelectCallback callback) {
            if (callback != null) {
                activity.runOnUiThread(callback::onCancel);
            }
        }
    }
}
