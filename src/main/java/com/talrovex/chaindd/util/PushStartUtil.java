package com.talrovex.chaindd.util;

import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.MsgCenterFragment;
import com.talrovex.chaindd.ui.fragment.word.NewsFlashPushDialog;

/**
 * Opens the screen of a received push (MainActivity.pushResout).
 */
public class PushStartUtil {

    private PushStartUtil() {
    }

    /**
     * type is the push's push_type and guid what MainActivity read for it: "post" an article
     * guid, "url" a link, "word" a news flash guid (asked first in NewsFlashPushDialog), "notify"
     * nothing ("default"), which opens the message center. Other types open nothing.
     */
    public static void startFragment(String type, String guid, BaseActivity activity) {
        if ("post".equals(type)) {
            activity.startFragment(ArticleContentFragment.newInstance(guid), "ArticleContentFragment");
        } else if ("url".equals(type)) {
            activity.startFragment(WebViewFragment.newInstance(guid), WebViewFragment.class.getName());
        } else if ("word".equals(type)) {
            NewsFlashPushDialog.newInstance(guid)
                    .show(activity.getSupportFragmentManager(), NewsFlashPushDialog.class.getName());
        } else if ("notify".equals(type)) {
            // The message center lists the user's own notifications.
            if (SharedPMananger.getInstance().hasLogin()) {
                activity.startFragment(new MsgCenterFragment(), MsgCenterFragment.class.getName());
            } else {
                AccountHelperKt.go2AccountLogin(activity);
            }
        }
    }
}
