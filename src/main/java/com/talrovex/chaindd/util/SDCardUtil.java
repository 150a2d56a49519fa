package com.talrovex.chaindd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's image folder on external storage, FILEPATH. Article pages and the image pager look
 * for an image there by the last segment of its URL (parseUrl) when they cannot load it from the
 * network, and the settings page measures and clears this folder as cache.
 */
public class SDCardUtil {
    /**
     * The folder images are saved to, ending with '/'.
     */
    public static final String FILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/btmedia/fileCache/images/";

    private static volatile SDCardUtil instance;
    private final Context mContext;

    private SDCardUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Keeps only the application context of the first caller.
     */
    public static SDCardUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SDCardUtil.class) {
                if (instance == null) {
                    instance = new SDCardUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * The file name for an image URL: the text after its last '/', e.g.
     * "http://host/a/b/pic.jpg" gives "pic.jpg". It is not URL-decoded. null gives "".
     */
    public String parseUrl(String url) {
        if (url == null) {
            return "";
        }
        int slash = url.lastIndexOf('/');
        return slash >= 0 ? url.substring(slash + 1) : url;
    }

    /**
     * Saves the bitmap as FILEPATH + name, adds it to the media store so it shows in the gallery,
     * and tells the user whether that worked. PNG and WEBP names keep their format; anything else
     * is written as JPEG. An empty name gets a time-based one. Needs the storage permission.
     */
    public boolean SaveToSdCard(String name, Bitmap bitmap) {
        boolean saved = false;
        File file = null;
        if (bitmap != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(FILEPATH);
            if (dir.isDirectory() || dir.mkdirs()) {
                file = new File(dir, name == null || name.isEmpty()
                        ? System.currentTimeMillis() + ".jpg" : name);
                saved = writeBitmap(file, bitmap);
            }
        }
        if (saved) {
            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
            showToast("\u56fe\u7247\u5df2\u4fdd\u5b58\u5230 " + file.getAbsolutePath()); // 图片已保存到
        } else {
            showToast("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25"); // 图片保存失败
        }
        return saved;
    }

    /**
     * Same as SaveToSdCard; the image pager calls this name when the permission was already held.
     */
    public boolean SaveToSdCards(String name, Bitmap bitmap) {
        return SaveToSdCard(name, bitmap);
    }

    private boolean writeBitmap(File file, Bitmap bitmap) {
        String lower = file.getName().toLowerCase();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (lower.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (lower.endsWith(".webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
