package com.talrovex.chaindd.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Caches objects on the device with Java serialization, one file per key in the app's private
 * files directory (getFilesDir()/key, which is what FindPresenter deletes before rewriting
 * "find_list"). Used for the last loaded lists, so a screen has something to show offline.
 *
 * The object and everything it holds must be Serializable (Gson's LinkedTreeMap is; it is read
 * back as a LinkedHashMap). init must run first; ChainddApplication does it.
 */
public class SaveToDataUtils {
    private Context mContext;

    private SaveToDataUtils() {
    }

    private static class SingletonHolder {
        private static final SaveToDataUtils instance = new SaveToDataUtils();
    }

    public static SaveToDataUtils getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Replaces the file for the key with the serialized object. The data is written to a
     * temporary file first and then renamed, so a failed write (for example an element that is
     * not Serializable) leaves the previous copy in place. Failures are only logged.
     */
    public synchronized void writeObjectIntoLocal(String key, Object object) {
        File file = getFile(key);
        if (file == null) {
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        ObjectOutputStream out = null;
        boolean written = false;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
            out.writeObject(object);
            out.flush();
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        if (!written || !temp.renameTo(file)) {
            temp.delete();
        }
    }

    /**
     * The object last written under the key, or null when there is none or it cannot be read
     * (for example after a class changed).
     */
    public synchronized Object readObjectFromLocal(String key) {
        File file = getFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The cache file of a key; a path separator in the key is replaced so every file stays
     * directly in the files directory. null when init has not run or the key is empty.
     */
    private File getFile(String key) {
        if (mContext == null || key == null || key.isEmpty()) {
            return null;
        }
        return new File(mContext.getFilesDir(), key.replace(File.separatorChar, '_'));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
