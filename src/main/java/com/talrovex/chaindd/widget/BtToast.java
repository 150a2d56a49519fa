/*
 * Static helpers that show a toast near the bottom of the screen, or centred. init must run once
 * with any Context; it keeps the application context so that no Activity is retained. The methods
 * without a context parameter silently do nothing until init has run. All methods are synchronized
 * on the class, and all but the centred one catch and print any exception, such as the one Toast
 * raises on a thread without a Looper.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class BtToast {

    private static Context mContext;
    /**
     * Holds only the most recent toast from the methods that assign it; earlier toasts are not
     * cancelled.
     */
    private static Toast toast;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void makeText(CharSequence text) {
        try {
            if (mContext == null) return;
            toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            // The y offset of 170 is in pixels from the bottom edge, so the height it appears at
            // varies with screen density.
            toast.setGravity(Gravity.BOTTOM, 0, 170);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void makeTextShort(CharSequence text) {
        try {
            if (mContext == null)
                return;
            toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            // The duration ends up short even though the toast is built with the long constant.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 170);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void makeText(int id) {
        try {
            if (mContext == null)
                return;
            // An unknown resource id throws here, the exception is caught below, and nothing is
            // shown.
            CharSequence text = mContext.getString(id);
            toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 170);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's context instead of the stored one, so it works before init has run.
     */
    public static synchronized void makeText(Context context, CharSequence text) {
        try {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 170);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try block and writes to a local variable, so exceptions reach the caller and the
     * shared toast field is left unchanged.
     */
    public static synchronized void makeTextCneterInParent(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
