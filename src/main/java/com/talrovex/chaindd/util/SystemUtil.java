package com.talrovex.chaindd.util;

import android.app.Activity;
import android.content.Intent;

import com.talrovex.chaindd.imagepager.ImagePagerActivity;

import java.util.List;

/**
 * Opens system-level screens of the app.
 */
public class SystemUtil {
    /**
     * Extra keys read by ImagePagerActivity.
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_IMAGE_INDEX = "image_index";

    private SystemUtil() {
    }

    /**
     * Opens the full-screen image pager on the given URLs, starting at position. A null or empty
     * list opens nothing; a position outside the list starts at the first image.
     */
    public static void takeImagePager(Activity activity, List<String> urls, int position) {
        if (activity == null || urls == null || urls.isEmpty()) {
            return;
        }
        int start = position >= 0 && position < urls.size() ? position : 0;
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGES, urls.toArray(new String[0]));
        intent.putExtra(EXTRA_IMAGE_INDEX, start);
        activity.startActivity(intent);
    }
}
