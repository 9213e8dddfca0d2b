// Stand-in for the EasyPhotos album library (JitPack only, not served): result of a pick.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public void onResultCamera(ArrayList<String> paths) {
    }

    public abstract void onCancel();
}
