package com.talrovex.chaindd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.widget.BtToast;

/**
 * Shares a web page (title, summary, cover, link) to one social platform.
 */
public class ShareWebPageUtils {

    /**
     * Side of the cover thumbnail, in pixels.
     */
    private static final int THUMB_SIZE = 100;

    private ShareWebPageUtils() {
    }

    /**
     * Shares the page url to platformClass (for example WeChatPlatform or WXTimelinePlatform). The
     * cover at imageUrl is loaded first and the share starts once it is ready; with no imageUrl,
     * or if it cannot be loaded, the app logo is the cover. A null platformClass shares nothing.
     * The result is shown as a toast.
     */
    public static void share(final Context context, final String title, final String summary,
                             final String imageUrl, final String url,
                             final Class<? extends Platform> platformClass) {
        if (context == null || platformClass == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            doShare(context, title, summary, imageUrl, url, platformClass, defaultThumb(context));
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The platform recycles the thumbnail after use, so it gets a copy and
                        // Glide's own bitmap stays intact.
                        Bitmap.Config config = resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888;
                        Bitmap thumb = resource.copy(config, false);
                        doShare(context, title, summary, imageUrl, url, platformClass,
                                thumb != null ? thumb : defaultThumb(context));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        doShare(context, title, summary, imageUrl, url, platformClass, defaultThumb(context));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private static Bitmap defaultThumb(Context context) {
        return ImageUtil.decodeSampledBitmapFromResource(context.getResources(),
                R.drawable.chaindd_logo_square, THUMB_SIZE, THUMB_SIZE);
    }

    private static void doShare(Context context, String title, String summary, String imageUrl,
                                String url, Class<? extends Platform> platformClass, Bitmap thumb) {
        ShareContent shareContent = new ShareContent(title, summary, imageUrl, url);
        shareContent.setThumb_image(thumb);
        // Type 0 is a web page share.
        shareContent.setType(0);
        shareContent.setAddition(context);
        SocialComm.getPlatform(context, platformClass).share(shareContent, new ShareCallback() {
            @Override
            public void callback(Platform.ErrCode status, String des) {
                switch (status) {
                    case SUCCESS:
                        BtToast.makeText("分享成功");
                        break;
                    case CANCEL:
                    case AUTH_ERROR:
                        BtToast.makeText("分享失败");
                        break;
                    default:
                        BtToast.makeText(status.name() + ":" + des);
                        break;
                }
            }
        });
    }
}
