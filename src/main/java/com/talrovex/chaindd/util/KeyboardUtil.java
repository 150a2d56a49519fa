package com.talrovex.chaindd.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtil {
    /**
     * Delay before showing the keyboard, so a view set up in onViewCreated is attached and laid out
     * first; the input method ignores views that are not attached yet.
     */
    private static final long SHOW_DELAY_MS = 200;

    private KeyboardUtil() {
    }

    /**
     * Hides the keyboard of the window that holds the view. A null view, or one not attached to a
     * window, is ignored.
     */
    public static void hideKeyboard(View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view (an EditText) and opens the keyboard for it. The request is posted to the
     * view, so it runs once the view is attached.
     */
    public static void showKeyboard(final View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    view.requestFocus();
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, SHOW_DELAY_MS);
    }
}
