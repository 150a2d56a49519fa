/*
 * Generated ButterKnife binder for BtShareArticlePopWindow that only looks up views. It assigns
 * the three share buttons, copy link, the text size button, the bottom share row, the real content
 * layout and the divider line to the popup's fields. It sets no click listeners, since the popup's
 * constructor attaches them itself, so unbind has only fields to clear.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareArticlePopWindow_ViewBinding implements Unbinder {
    private BtShareArticlePopWindow target;

    public BtShareArticlePopWindow_ViewBinding(BtShareArticlePopWindow target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing, so the layout passed as source must contain all
        // eight views.
        target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
        target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
        target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_sina, "field 'shareWeibo'", TextView.class);
        target.copyLink = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", TextView.class);
        target.mTvChangeTextSize = Utils.findRequiredViewAsType(source, R.id.tv_change_textsize, "field 'mTvChangeTextSize'", TextView.class);
        target.share_btm = Utils.findRequiredViewAsType(source, R.id.ll_share_btm, "field 'share_btm'", LinearLayout.class);
        target.mLLRealContent = Utils.findRequiredViewAsType(source, R.id.ll_real_content, "field 'mLLRealContent'", LinearLayout.class);
        // mLine is kept as a plain View with no cast, so any view type can serve as the divider.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    }

    @Override
    public void unbind() {
        BtShareArticlePopWindow target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareFriends = null;
        target.shareWechat = null;
        target.shareWeibo = null;
        target.copyLink = null;
        target.mTvChangeTextSize = null;
        target.share_btm = null;
        target.mLLRealContent = null;
        target.mLine = null;
    }
}
