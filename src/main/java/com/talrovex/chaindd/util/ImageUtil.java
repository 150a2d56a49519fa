package com.talrovex.chaindd.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for share thumbnails.
 */
public class ImageUtil {

    /**
     * Lowest JPEG quality tried before the image is scaled down instead.
     */
    private static final int MIN_QUALITY = 10;
    private static final int QUALITY_STEP = 10;
    /**
     * Each scaling pass shrinks both sides to this fraction.
     */
    private static final float SCALE_STEP = 0.8f;

    private ImageUtil() {
    }

    /**
     * Encodes the bitmap as JPEG of at most maxSizeKb kilobytes (WeChat rejects thumbnails over
     * 32 KB). The quality is lowered in steps of 10 down to 10, then the image is scaled down
     * until it fits. Transparent pixels are put on white, since JPEG has no alpha. With
     * needRecycle the source bitmap is recycled afterwards and cannot be used by the caller.
     * Returns null for a null or recycled bitmap.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int maxSizeKb) {
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        long maxBytes = Math.max(1, maxSizeKb) * 1024L;
        Bitmap current = bmp.hasAlpha() ? onWhite(bmp) : bmp;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        current.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > maxBytes && quality > MIN_QUALITY) {
            quality = Math.max(MIN_QUALITY, quality - QUALITY_STEP);
            output.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        while (output.size() > maxBytes && current.getWidth() > 1 && current.getHeight() > 1) {
            int width = Math.max(1, (int) (current.getWidth() * SCALE_STEP));
            int height = Math.max(1, (int) (current.getHeight() * SCALE_STEP));
            Bitmap scaled = Bitmap.createScaledBitmap(current, width, height, true);
            if (current != bmp) {
                current.recycle();
            }
            current = scaled;
            output.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (current != bmp) {
            current.recycle();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes a drawable resource with the largest power-of-two sample size that still keeps the
     * image at least reqWidth x reqHeight, so a large picture is not decoded at full size. For
     * example, a 400x400 image requested at 100x100 is decoded at 100x100. Returns null if the
     * resource is not a bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // The first pass reads only the dimensions.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * An opaque copy of the bitmap drawn over a white background.
     */
    private static Bitmap onWhite(Bitmap bmp) {
        Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, 0, null);
        return result;
    }
}
