/*
 * Full-screen share sheet for one Article, with three share buttons, a copy-link button and an
 * entry to the text size popup. All three share buttons use one listener. It hands the article's
 * title, summary, thumbnail URL and short URL to ShareWebPageUtils along with the Platform class
 * mapped to the button id, then records an analytics event naming the share method. Copy link puts
 * the short URL on the clipboard without closing the sheet, while the text size button closes it
 * and opens ChangeTextSizePopWindow. MainActivity.isPopWindowShowing is set while the sheet exists
 * and cleared as soon as it is dismissed.
 */
package com.talrovex.chaindd.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.util.ShareWebPageUtils;
import com.talrovex.chaindd.util.ZhugeUtil;

public class BtShareArticlePopWindow extends PopupWindow implements View.OnClickListener {
    @BindView(R.id.share_friends) TextView shareFriends;
    @BindView(R.id.share_wechat) TextView shareWechat;
    @BindView(R.id.share_sina) TextView shareWeibo;
    @BindView(R.id.copy_link) TextView copyLink;
    @BindView(R.id.tv_change_textsize) TextView mTvChangeTextSize;
    @BindView(R.id.ll_share_btm) LinearLayout share_btm;
    @BindView(R.id.ll_real_content) LinearLayout mLLRealContent;
    @BindView(R.id.line) View mLine;
    private Article article;

    private Context mContext;

    View view;

    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    /**
     * Suffix joined to the analytics event name. The wechat and sina events use "文章详情页" + message,
     * and the friends and copy-link events use "文章详情页-" + message, so message "A" yields "文章详情页A"
     * and "文章详情页-A".
     */
    private String message;//zhuge埋点使用

    /**
     * Shows or hides the bottom share row and its divider together; pass a View visibility
     * constant, and call it only after construction, since the views are bound there.
     */
    public void setBtmVisible(int visible) {
        share_btm.setVisibility(visible);
        mLine.setVisibility(visible);
    }

    public BtShareArticlePopWindow(Context context, Article article,String message) {
        this.message = message;
        MainActivity.isPopWindowShowing = true;
        this.article = article;
        mContext = context;
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.article_pop_window_share, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        View.OnClickListener shareButtonClickListener = v -> {
            int id = v.getId();
            // share_sina has no entry in shareButtonToClass, so platformClass is null for it, and
            // that null is what ShareWebPageUtils.share receives.
            Class<? extends Platform> platformClass = shareButtonToClass.get(id);
            ShareWebPageUtils.share(mContext, article.getTitle(), article.getSummary(), article.getThumbImageUrl(), article.getShort_url(), platformClass);
            //2、文章详情页面-分享按钮-分享方式
            switch (id) {
                case R.id.share_wechat:
                    ZhugeUtil.getInstance().oneElementObject("文章详情页" + message, "分享方式", "微信");
                    break;
                case R.id.share_friends:
                    ZhugeUtil.getInstance().oneElementObject("文章详情页-" + message, "分享方式", "朋友圈");
                    break;
                case R.id.share_sina:
                    ZhugeUtil.getInstance().oneElementObject("文章详情页" + message, "分享方式", "微博");
                    break;
            }
        };
        shareFriends.setOnClickListener(shareButtonClickListener);
        shareWechat.setOnClickListener(shareButtonClickListener);
        shareWeibo.setOnClickListener(shareButtonClickListener);
        // Copy link and text size go to this class's onClick, which switches on the view id.
        copyLink.setOnClickListener(this);
        mTvChangeTextSize.setOnClickListener(this);
        // Tapping the full-screen root outside the content area dismisses the sheet.
        view.setOnClickListener(v -> {
            dismiss();
        });
        // 防止点击事件透过内容区
        mLLRealContent.setOnClickListener(v -> {

        });
        // Here the flag is cleared at once on dismiss, with no delay.
        setOnDismissListener(() -> {
            MainActivity.isPopWindowShowing = false;
        });
    }

    @Override public void onClick(View view) {
        switch (view.getId()){
            case R.id.copy_link:
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies article.getShort_url() under the label "product_link"; the sheet stays
                // open afterwards.
                cm.setPrimaryClip(ClipData.newPlainText("product_link", article.getShort_url())); // 将ClipData内容放到系统剪贴板里。
                BtToast.makeText("复制链接成功");
                //2、文章详情页面-分享按钮-分享方式
                ZhugeUtil.getInstance().oneElementObject("文章详情页-"+message,"分享方式","复制链接");
                break;
            case R.id.tv_change_textsize:
                // This popup is dismissed first, then the text size popup is shown at offset 0,0,
                // over the activity's window, which outlasts this popup's own.
                dismiss();
                // Requires mContext to be an Activity, since the new popup is anchored to the
                // activity window's decor view.
                new ChangeTextSizePopWindow(mContext).showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                break;
        }
    }

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    }
}
