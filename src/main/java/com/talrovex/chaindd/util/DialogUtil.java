package com.talrovex.chaindd.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One app-wide loading dialog: a spinner on a transparent window, shown while an order request
 * runs. showDialog opens it and getDialog returns it so the caller can dismiss it when the
 * response arrives.
 */
public class DialogUtil {

    /**
     * How long a call from a background thread waits for the main thread to create the dialog.
     */
    private static final long SHOW_TIMEOUT_MS = 2000;

    private static Dialog sDialog;

    private DialogUtil() {
    }

    /**
     * Creates and shows a new loading dialog in context, which should be an Activity. A dialog
     * still showing from an earlier call is dismissed first. The back key closes it, so a
     * request that never answers cannot lock the screen; touches outside do not. May be called
     * from any thread (a WebView JavaScript bridge calls it from its own thread): the dialog is
     * then built on the main thread and this call waits until it exists, so getDialog returns it
     * right after.
     */
    public static void showDialog(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context);
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    show(context);
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            latch.await(SHOW_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The dialog of the last showDialog call, or null if showDialog was never called. Dialog's
     * dismiss may be called from any thread.
     */
    public static Dialog getDialog() {
        return sDialog;
    }

    private static void show(Context context) {
        if (sDialog != null && sDialog.isShowing()) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window was already gone with its activity.
                e.printStackTrace();
            }
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        sDialog = dialog;
        // A finishing activity has no window to attach to; the dialog is kept (not shown) so a
        // later dismiss still finds it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // Not an activity context, or its window is gone.
            e.printStackTrace();
        }
    }
}
