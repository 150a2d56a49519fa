/*
 * Collects app-wide helpers held by one lazily created instance. init must run with a Context
 * before the version helpers, since they read the stored application context. The other members
 * need no state and cover recursive folder size and deletion, dotted version comparison, drawing
 * laid-out views into bitmaps, and saving bitmaps through MediaStore or to a fixed file. They also
 * handle URL encoding of a trailing path segment, byte-limited truncation, random strings, amount
 * formatting, pinyin initials and reading asset text. convertViewToBitmap measures and lays out a
 * view before handing it to getScrollViewBitmap, which needs a nonzero width and summed height.
 */
package com.talrovex.chaindd.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.open.utils.Util;
import com.talrovex.chaindd.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public class Utils {
    private Context mContext;
    /**
     * Matches one character in U+4E00–U+9FA5; encodeCH only rewrites a URL when find() sees at
     * least one such character.
     */
    private static Pattern CHINESE_PATTERN = Pattern.compile("[\u4E00-\u9FA5]");

    /**
     * Held only in this field, so unless setDeviceId supplies a value, each process gets a new
     * UUID on its first getDeviceId call.
     */
    private String deviceId;

    private Utils() {
    }

    /**
     * The instance is built when this nested class is first loaded, which happens on the first
     * getInstance call, with no explicit locking.
     */
    private static class SingletonHolder {
        private static Utils instance = new Utils();
    }

    public static Utils getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed Activity is not
        // retained; mContext stays null until this runs, and the version getters would then throw.
        mContext = context.getApplicationContext();
    }

    public void setDeviceId(String id) {
        deviceId = id;
    }

    public String getDeviceId() {
        // Lazily assigns a random UUID once; later calls return the same value until setDeviceId
        // replaces it.
        if (deviceId == null) {
            setDeviceId(UUID.randomUUID().toString());
        }
        return deviceId;
    }

    public int getAppVersionCode() {
        int version = 0;
        PackageInfo pkg = null;
        try {
            pkg = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // The method returns 0 when the package lookup fails, since the catch leaves version
            // unchanged.
            version = pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public String getUserAgent(WebView webView, Context context) {
        // Appends an app marker and the version from Util.getAppVersion to the WebView's default
        // agent, giving default + " chaindd app (android;" + version + ")".
        return webView.getSettings().getUserAgentString() + " chaindd app (android;" + Util.getAppVersion(context) + ")";
    }

    public String getAppVersionName() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return null;
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Login state is inferred only from a non-empty stored user key.
        return !TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey());
    }

    /**
     * 循环取得文件夹大小
     *
     * @param f 文件或文件夹
     */
    public long getFileSize(File f) {
        long size = 0;
        // listFiles returns null for a plain file or an unreadable folder, so passing a single
        // file gives 0, not its length; subfolders recurse and files add length().
        File flist[] = f.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 删除指定文件，或目录及其下所有文件
     *
     * @param file 文件或目录
     */
    public void deleteFile(File file) {
        if (file.isDirectory()) {// 处理目录
            File files[] = file.listFiles();
            // An empty or unlistable directory is deleted at once and the method returns.
            if (files == null || files.length == 0) {// 如果目录中的子文件全部删除后,会出现空目录
                file.delete();
                return;
            }

            for (int i = 0; i < files.length; i++) {
                // Children are removed first, depth first, because File.delete fails on a
                // non-empty directory.
                this.deleteFile(files[i]);
            }
            file.delete();// 如果文件夹里面的文件全删光了,这空文件夹也要删掉,不然没法判断它全删光了
        }
        // After a directory has been removed isFile is false, so this branch only acts on plain
        // files.
        if (file.isFile()) {
            file.delete(); // 删除文件了事
        }
    }

    /**
     * 比较两个版本号，version1 大于 version2 时返回 true
     */
    public static boolean compareVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            return false;
        }

        String[] versionArr1 = version1.split("\\."); // 注意此处为正则匹配，不能用.；仔细观察后发现此处用\\.和[.]都可以；
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length); // 取最小长度值
        int diff = 0;

        // Segments compare first by length, then lexically, which orders numeric segments without
        // leading zeros numerically: "1.10" vs "1.9" gives a length diff of 1, so true.
        while (idx < minLength
            && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0// 先比较长度
            && (diff =
            versionArr1[idx].compareTo(versionArr2[idx])) == 0) {// 再比较字符
            ++idx;
        }
        // 如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        // If all shared segments match, the one with more segments is larger: "1.2.1" vs "1.2"
        // gives true, and equal strings give 0 and false.
        return diff > 0;

    }

    public Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view report its full content size, so the layout below gives it a
        // real width and height before drawing; the view must be a ViewGroup or the cast throws.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return Utils.getScrollViewBitmap((ViewGroup) view);
    }


    public static Bitmap getScrollViewBitmap(ViewGroup scrollView) {
        int h = 0;

        // Height is padding plus the current heights of direct children, so it covers a scroll
        // view's content beyond the visible area; the children must already be laid out.
        h += scrollView.getPaddingTop() + scrollView.getPaddingBottom();

        for (int i = 0; i < scrollView.getChildCount(); i++) {

            h += scrollView.getChildAt(i).getHeight();

        }

        // create a bitmap object

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
            Bitmap.Config.ARGB_8888);

        // createBitmap above throws if the width or summed height is 0, as before layout; drawing
        // renders the whole view tree, and unpainted areas stay transparent.
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }

    public static Bitmap getWordBitmap(ViewGroup scrollView) {
        int h = 0;

        h += scrollView.getPaddingTop() + scrollView.getPaddingBottom();

        for (int i = 0; i < scrollView.getChildCount(); i++) {

            h += scrollView.getChildAt(i).getHeight();

        }

        // create a bitmap object

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
            Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Fills white first so areas the view leaves unpainted come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);

        return bitmap;
    }

    public static Bitmap getViewBitmap(View v, int width, int height) {
        // The caller picks the size; the view draws from its own origin, so anything outside width
        // × height is clipped.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    public static Bitmap getScrollViewBitmap2(ViewGroup scrollView) {
        int h = 0;

        h += scrollView.getPaddingTop() + scrollView.getPaddingBottom();

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // ViewPager children are left out of the height sum, so the bitmap is shorter by their
            // height while the draw still starts at the view's top.
            if (scrollView.getChildAt(i) instanceof ViewPager) {
                continue;
            }
            h += scrollView.getChildAt(i).getHeight();

        }

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
            Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }

    public void saveImageToGallery(Context context, Bitmap bitmap) {
        // Images go into a subfolder of the public DCIM directory named by this constant.
        String imageFileName = "TMT";
        String storePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + imageFileName;
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        long currentTime = System.currentTimeMillis();
        // The name is the current time in seconds, e.g. 12345678 ms gives 12345.png.
        String fileName = (currentTime / 1000) + ".png";
        String file = storePath + File.separator + fileName;
        int quality = 100;

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        ContentValues values = new ContentValues();
        ContentResolver localContentResolver = context.getContentResolver();

        // DATA records the file path, which is read back later with new File(file) to fill SIZE.
        values.put(MediaStore.Images.Media.DATA, file);
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, currentTime);
        values.put(MediaStore.Images.Media.DATE_ADDED, (currentTime / 1000));
        values.put(MediaStore.Images.Media.DATE_MODIFIED, (currentTime / 1000));// 修改时间
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.WIDTH, imageWidth);
        values.put(MediaStore.Images.Media.HEIGHT, imageHeight);

        // The row is inserted before any pixels are written; a null URI means the insert failed
        // and nothing is saved.
        final Uri uri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try {
            OutputStream os = localContentResolver.openOutputStream(uri);
            // PNG is lossless, so the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
            os.flush();
            os.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write error the half-created MediaStore row is deleted so no empty entry
            // remains.
            localContentResolver.delete(uri, null, null);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            localContentResolver.delete(uri, null, null);
            return;
        }
        values.clear();
        // SIZE is filled only after the stream is closed, from the length of the file at the DATA
        // path.
        values.put(MediaStore.Images.Media.SIZE, new File(file).length());
        localContentResolver.update(uri, values, null, null);
    }


    /**
     * 将bitmap先压缩然后保存到内存卡
     *
     * @return 保存的文件路径
     */
    public String saveImageToGallery(Bitmap bitmap) {
        // Writes to a fixed folder under external storage root; each call overwrites the same
        // share.png with JPEG at quality 60.
        String leadSdcardPathSave = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "dearxy";
        File dir = new File(leadSdcardPathSave);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, "share.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, because the exception is only printed.
        leadSdcardPathSave+= "/share.png";
        return leadSdcardPathSave;
    }


    public static String encodeCH(String urlCHName) {
        // Only URLs containing a character in the pattern's range are changed; all others, and
        // null, come back unchanged.
        if (urlCHName != null && CHINESE_PATTERN.matcher(urlCHName).find()) {
            // Everything after the last '/' is encoded; with no '/' the offset is 0 and the whole
            // string is encoded.
            int lastSymbolOffset = urlCHName.lastIndexOf("/") + 1;

            String imageName = urlCHName.substring(lastSymbolOffset);
            String imageHostUrl = urlCHName.substring(0, lastSymbolOffset);
            try {
                // URLEncoder uses form encoding, where a space becomes '+', so '+' is turned into
                // %20 for a path: "a/图 1.png" becomes "a/%E5%9B%BE%201.png".
                return imageHostUrl + URLEncoder.encode(imageName, "utf-8").replace("+",
                    "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return urlCHName;
            }
        }
        return urlCHName;
    }


    public int getAvatar(String id) {
        int[] avatars = new int[]{R.drawable.avatar_one, R.drawable.avatar_two,
            R.drawable.avatar_three, R.drawable.avatar_four};
        // Empty ids and the literal string "null" get the first avatar.
        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            return avatars[0];
        } else {
            // Other ids must parse as a non-negative int; the value mod 4 picks one of four
            // drawables, e.g. "7" gives index 3, the fourth.
            return avatars[Integer.parseInt(id) % 4];

        }
    }

    /**
     * 检测是否有Emoji字符
     *
     * @return 含有则返回 true
     */
    public boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Returns true for any char outside the accepted ranges, such as a surrogate half
            // 0xD800–0xDFFF, which Java uses for characters above U+FFFF like most emoji, or a
            // control char like 0x1; source must not be null.
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
            (codePoint == 0x9) ||
            (codePoint == 0xA) ||
            (codePoint == 0xD) ||
            ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
            ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
            ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


    /**
     * 获取不超过指定字节数的字符串
     *
     * @param maxBytes 最大字节数
     * @param encoding   编码
     * @throws UnsupportedEncodingException
     */
    public String substring(String str, int maxBytes, String encoding) throws UnsupportedEncodingException {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        char[] chars = str.toCharArray();
        int bytesCount = 0;
        for (char chs : chars) {
            // Each char is encoded on its own and the loop stops at the first one that would pass
            // the limit: UTF-8 "ab中" with maxBytes 4 counts 1, 2, then 5, and returns "ab"; an
            // unknown encoding name throws.
            bytesCount += String.valueOf(chs).getBytes(encoding).length;
            if (bytesCount > maxBytes) {
                break;
            }
            builder.append(chs);
        }
        return builder.toString();
    }

    public static ObjectAnimator tada(View view) {
        // Builds but does not start the animation: translationX swings between -20 and 20 px every
        // tenth of the 1000 ms run and ends at 0, so the caller must call start().
        return ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, -20),
                Keyframe.ofFloat(0.2f, 20),
                Keyframe.ofFloat(0.3f, -20),
                Keyframe.ofFloat(0.4f, 20),
                Keyframe.ofFloat(0.5f, -20),
                Keyframe.ofFloat(0.6f, 20),
                Keyframe.ofFloat(0.7f, -20),
                Keyframe.ofFloat(0.8f, 20),
                Keyframe.ofFloat(0.9f, -20),
                Keyframe.ofFloat(1, 0)
            )).setDuration(1000);
    }

    public String getTopData(double amount) {
        StringBuilder strBuilder = new StringBuilder();
        double[] data = new double[]{
            0.01, // 0 「暂无收录」
            10000, // 1 一万
            99990000, // 2 「X」万元
            99995000, // 3 「9999」万元
            100000000, // 4 「1」亿元
            10000000000.0, // 5 「XX.XX」亿元
            100000000000.0, // 6 「XXX.X」亿元
            1000000000000.0, // 7 「Y」亿元
            100000000000000.0, // 8 「ZZ.ZZ」万亿
            1000000000000000.0 // 9 「XXX.X」万亿
        };
        int level = 0;
        // level ends as the index of the first threshold greater than amount, or 10 if there is
        // none; 123456 stops at 99990000, level 2, printing round(12.3456) = 12 with a fixed unit
        // label.
        while (level < data.length && !(amount < data[level])) {
            level++;
        }
        // Amounts below 0.01, negatives included, take case 0; 5e9 lands in case 5 and prints
        // 50.00 with its label; amounts of 1e15 and up reach case 10.
        switch (level) {
            case 0:
                strBuilder.append("\u6682\u65e0\u6536\u5f55");
                break;
            case 1:
                strBuilder.append("1 \u4e07\u5143");
                break;
            case 2:
                strBuilder.append((int) Math.round(amount / 10000) + "\u4e07\u5143");
                break;
            case 3:
                strBuilder.append("9999 \u4e07\u5143");
                break;
            case 4:
                strBuilder.append("1 \u4ebf\u5143");
                break;
            case 5:
                strBuilder.append(String.format("%.2f", amount / 100000000) + " \u4ebf\u5143");
                break;
            case 6:
                strBuilder.append(String.format("%.1f", amount / 100000000) + " \u4ebf\u5143");
                break;
            case 7:
                strBuilder.append((int) Math.round(amount / 100000000) + " \u4ebf\u5143");
                break;
            case 8:
                strBuilder.append(String.format("%.2f", amount / 1000000000000.0) + " \u4e07\u4ebf\u5143");
                break;
            case 9:
                strBuilder.append(String.format("%.1f", amount / 1000000000000.0) + " \u4e07\u4ebf\u5143");
                break;
            case 10:
                strBuilder.append((double) (int) Math.round(amount / 1000000000000.0) + " \u4e07\u4ebf\u5143");
                break;
            default:
                break;
        }

        return strBuilder.toString();
    }

    /**
     * Marker strings compared in the random helpers to choose a letter or a digit.
     */
    private String stringChar = "char";
    private String stringNum = "num";

    /**
     * 获取随机密码
     */
    public String getRandomPassword() {
        // The result always has six chars: a fixed leading 'a' plus five more, each a digit or, at
        // equal odds, an uppercase or lowercase letter.
        Random random = new SecureRandom();
        String padStr = "a";
        for (int i = 0; i < 5; i++) {
            int index = random.nextInt(2);
            int mod2 = index % 2;
            String charOrNum = mod2 == 0 ? stringChar : stringNum;
            if (stringChar.equals(charOrNum)) {
                int mod3 = random.nextInt(2) % 2;
                int offset = mod3 == 0 ? 65 : 97;//A: 65; a: 97
                padStr += (char) (random.nextInt(26) + offset);//数字或者字母
            } else {
                padStr += String.valueOf(random.nextInt(10));
            }
        }
        return padStr;
    }

    /**
     * 获取随机字符串（小写字母+数字）
     */
    public String getRandomStampString() {
        // Twelve chars, each a lowercase letter or a digit at equal odds, drawn from
        // java.util.Random rather than the SecureRandom used by getRandomPassword.
        Random random = new Random();
        String padStr = "";
        for (int i = 0; i < 12; i++) {
            int index = random.nextInt(2);
            int mod2 = index % 2;
            String charOrNum = mod2 == 0 ? stringChar : stringNum;
            if (stringChar.equals(charOrNum)) {
                int offset = 97;//A: 65; a: 97
                padStr += (char) (random.nextInt(26) + offset);//数字或者字母
            } else {
                padStr += String.valueOf(random.nextInt(10));
            }
        }
        return padStr;
    }

    /**
     * 获取字符串首字的拼音首字母（大写），非汉字字符直接转为大写
     *
     * @param chinese 汉字字符串
     * @return 汉语拼音首字母
     */
    public String getPinYinFirstLetter(String chinese) {
        StringBuffer pinYinStr = new StringBuffer();
        pinYinStr.setLength(0);
        // Only the first char is read, so an empty string throws; a non-Han char yields a null
        // array and is uppercased as is.
        char word = chinese.charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(word);

        if (pinyins != null) {
            // For a character with several readings, the first returned reading is used.
            pinYinStr.append(pinyins[0].charAt(0));
        } else {
            pinYinStr.append(word);
        }
        return pinYinStr.toString().toUpperCase();
    }

    /**
     * 获取Assets文件里面的文本内容
     */
    public static String getStringFromAssets(Context context, String fileName) {
        String Result = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by one read call; on IOException the
            // method returns null.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            Result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Result;
    }

}
