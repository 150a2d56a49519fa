package com.talrovex.chaindd.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;

import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;

/**
 * Opens the comment editor from a clicked view.
 */
public class CommentUtil {

    private CommentUtil() {
    }

    /**
     * Opens the comment editor popup for the entity entityGuid over the window of view. from is
     * the popup's source flag (BtCreateCommentPopWindow.ARTICLEFROM, WORDFROM or "" for others).
     * A user without a stored user key is sent to the login screen instead, as long as the view
     * belongs to a BaseActivity; otherwise nothing happens.
     */
    public static void createComment(View view, String entityGuid, String from) {
        Context context = view.getContext();
        if (!SharedPMananger.getInstance().hasLogin()) {
            BaseActivity activity = findBaseActivity(context);
            if (activity != null) {
                AccountHelperKt.go2AccountLogin(activity);
            }
            return;
        }
        new BtCreateCommentPopWindow(context, entityGuid, from)
                .showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Unwraps context wrappers (such as a themed context) down to the hosting BaseActivity, or
     * null if there is none.
     */
    private static BaseActivity findBaseActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
