package com.talrovex.chaindd.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.talrovex.chaindd.widget.BtToast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture for a fragment, from the camera or the gallery, and crops it to a fixed size.
 * The fragment starts the pick with chooseFile, hands the result to cropImage from its
 * onActivityResult, and receives the cropped picture as request code 149: an Intent whose "data"
 * extra is the Bitmap.
 */
public class FileChooseUtil {

    /**
     * Request code of a camera shot.
     */
    private static final int REQUEST_CAMERA = 145;
    /**
     * Request code of a gallery pick.
     */
    private static final int REQUEST_GALLERY = 146;
    /**
     * Request code of the cropped result.
     */
    private static final int REQUEST_CROP = 149;
    private static final String EXTRA_DATA = "data";
    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final Fragment mFragment;

    public FileChooseUtil(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Opens the camera for REQUEST_CAMERA (145) and the gallery for any other code (146), with the
     * result coming back to the fragment's onActivityResult under requestCode. The camera returns
     * its picture as a small bitmap in the "data" extra, so no file or content provider is needed.
     * The caller must hold the CAMERA or storage permission first. Shows a toast if no app can
     * handle the request.
     */
    public void chooseFile(int requestCode) {
        if (mFragment.getActivity() == null) {
            return;
        }
        boolean started;
        if (requestCode == REQUEST_CAMERA) {
            started = start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        } else {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            started = start(pick, requestCode);
            if (!started) {
                // Some systems have no picker for ACTION_PICK; any document chooser will do.
                Intent content = new Intent(Intent.ACTION_GET_CONTENT);
                content.setType("image/*");
                content.addCategory(Intent.CATEGORY_OPENABLE);
                started = start(content, requestCode);
            }
        }
        if (!started) {
            BtToast.makeText("没有可用的应用");
        }
    }

    /**
     * Crops the picture of a camera (145) or gallery (146) result to width x height. A picture
     * with a content URI goes to the system crop screen, which returns the crop as 149. Without a
     * crop screen, or for the camera's bitmap, the picture is centre-cropped and scaled here and
     * handed to the fragment's onActivityResult as 149 right away. A cancelled pick or one
     * without data does nothing.
     */
    public void cropImage(int requestCode, int resultCode, Intent data, int width, int height) {
        if (resultCode != Activity.RESULT_OK || data == null || mFragment.getActivity() == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap bitmap = null;
        Bundle extras = data.getExtras();
        if (requestCode == REQUEST_CAMERA && extras != null) {
            Object extra = extras.get(EXTRA_DATA);
            if (extra instanceof Bitmap) {
                bitmap = (Bitmap) extra;
            }
        }
        if (bitmap == null && uri != null) {
            if (startSystemCrop(uri, width, height)) {
                return;
            }
            bitmap = decodeUri(mFragment.getActivity(), uri, width, height);
        }
        if (bitmap == null) {
            BtToast.makeText("无法读取图片");
            return;
        }
        Bitmap cropped = centerCrop(bitmap, width, height);
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_DATA, cropped);
        mFragment.onActivityResult(REQUEST_CROP, Activity.RESULT_OK, result);
    }

    private boolean start(Intent intent, int requestCode) {
        try {
            mFragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the system crop screen with a width:height frame and a width x height output returned
     * as the "data" bitmap. Returns false if no crop screen exists or it may not read the URI.
     */
    private boolean startSystemCrop(Uri uri, int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", true);
        try {
            mFragment.startActivityForResult(intent, REQUEST_CROP);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Decodes the picture at uri, sampled down by powers of two while it stays at least
     * width x height. Returns null if it cannot be read.
     */
    private static Bitmap decodeUri(Context context, Uri uri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!readBounds(context, uri, options)) {
            return null;
        }
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width
                    && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Reads only the bounds into options. Returns false if the stream cannot be opened.
     */
    private static boolean readBounds(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the bitmap to cover width x height and cuts off the overflow evenly on both sides.
     * For a width or height of 0 or less the bitmap is returned as it is.
     */
    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        if (width <= 0 || height <= 0) {
            return source;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = source.getWidth() * scale;
        float scaledHeight = source.getHeight() * scale;
        float left = (width - scaledWidth) / 2f;
        float top = (height - scaledHeight) / 2f;
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight),
                new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
