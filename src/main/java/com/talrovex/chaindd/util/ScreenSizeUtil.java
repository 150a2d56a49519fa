package com.talrovex.chaindd.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels and the image size parameters sent to the backend.
 *
 * An image size parameter is a JSON array string holding one "width_height" entry in pixels, for
 * example ["1080_475"], the same form the callers build by hand for avatar_size and cover sizes.
 * A height of 0 asks for the given width with the image's own aspect ratio. The backend answers
 * with an object keyed by that size (see GsonUtil.getImageUrl).
 *
 * Every method also accepts a null Context (VideoDetailFragment asks before it is attached) and
 * then uses the system display metrics.
 */
public class ScreenSizeUtil {

    private ScreenSizeUtil() {
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest; 65 dp at density 3 gives 195.
     * Negative values stay negative.
     */
    public static int Dp2Px(Context context, float dp) {
        return Math.round(dp * getMetrics(context).density);
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * A width by height size, e.g. (1080, 475) gives ["1080_475"].
     */
    public static String getImageSize(int width, int height) {
        return "[\"" + width + "_" + height + "\"]";
    }

    /**
     * A width-only size that keeps the image's aspect ratio, e.g. 1080 gives ["1080_0"].
     */
    public static String getImageSizeWidth(int width) {
        return getImageSize(width, 0);
    }

    /**
     * Article list thumbnails are 95 by 75 dp, the size the article page and the collection list
     * also ask for.
     */
    public static int getThumbImageWidth(Context context) {
        return Dp2Px(context, 95);
    }

    public static int getThumbImageHeight(Context context) {
        return Dp2Px(context, 75);
    }

    public static String getThumbImageSize(Context context) {
        return getImageSize(getThumbImageWidth(context), getThumbImageHeight(context));
    }

    /**
     * Subscription list covers: the screen width less 15 dp margins on both sides, at a 23:10
     * ratio, like the special report list.
     */
    public static String getSubscribeTagImageSize(Context context) {
        int width = getScreenWidth(context) - Dp2Px(context, 30);
        return getImageSize(width, width * 10 / 23);
    }

    /**
     * The special topic page banner: full screen width at 750:330, e.g. 1080 gives ["1080_475"].
     */
    public static String getSubscribeTagImageSize2(Context context) {
        int width = getScreenWidth(context);
        return getImageSize(width, width * 330 / 750);
    }

    /**
     * Video banners: full screen width at 16:9, the size the video list draws them at.
     */
    public static String getVideoBannerImageSize(Context context) {
        int width = getScreenWidth(context);
        return getImageSize(width, width * 9 / 16);
    }

    /**
     * News flash thumbnails: a third of the screen width, height from the image's own ratio.
     */
    public static String getWordImageThumbNailImage(Context context) {
        return getImageSizeWidth(getScreenWidth(context) / 3);
    }

    private static DisplayMetrics getMetrics(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }
}
