// Stand-in for the EasyPhotos album library (JitPack only, not served): entry points.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    public static Builder.AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new Builder.AlbumBuilder(activity, false, imageEngine);
    }

    public static Builder.AlbumBuilder createCamera(Activity activity, boolean useWidth) {
        return new Builder.AlbumBuilder(activity, true, null);
    }
}
