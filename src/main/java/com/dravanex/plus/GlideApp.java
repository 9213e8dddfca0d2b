package com.dravanex.plus;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point in the form of Glide's generated API (the app has no AppGlideModule, so the
 * annotation processor has nothing to generate): each call hands on to Glide.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static Glide get(Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    @NonNull
    @SuppressWarnings("deprecation")
    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    @NonNull
    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    @NonNull
    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
