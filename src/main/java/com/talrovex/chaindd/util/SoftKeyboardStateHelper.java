package com.talrovex.chaindd.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports when the soft keyboard opens or closes over the window of a view. After every layout
 * pass it compares the window's visible area with the root view's height: when more than a
 * quarter of the root is covered, the keyboard counts as open.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        /**
         * @param keyboardHeightInPx the covered height at the bottom of the window, in pixels
         */
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private final Rect visibleFrame = new Rect();
    private boolean isSoftKeyboardOpened;

    /**
     * Starts watching at once. The view does not have to be attached yet; its layouts are
     * observed once it is.
     */
    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View root = activityRootView.getRootView();
        int rootHeight = root.getHeight();
        if (rootHeight == 0) {
            return;
        }
        activityRootView.getWindowVisibleDisplayFrame(visibleFrame);
        int heightDiff = rootHeight - visibleFrame.bottom;
        boolean opened = heightDiff > rootHeight / 4;
        if (opened && !isSoftKeyboardOpened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!opened && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
