package com.norlabex.huopin.util;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Opens the picture picker for an activity; the choice comes back to its onActivityResult with
 * REQUEST_CODE, read with Matisse.obtainResult(data).
 */
public class ImagePickHelper {
    public static final int REQUEST_CODE = 1;
    private final Activity activity;

    private ImagePickHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImagePickHelper with(Activity activity) {
        return new ImagePickHelper(activity);
    }

    /**
     * Lets the user pick up to max pictures.
     */
    public void pickMulPicture(int max) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(max).forResult(REQUEST_CODE);
    }
}
