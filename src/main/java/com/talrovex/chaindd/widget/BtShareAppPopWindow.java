/*
 * Full-screen popup that shares the app link to two chat platforms or copies it to the clipboard.
 * A static SparseArray maps each share button id to a Platform class. On tap, Glide loads the
 * square logo as a 100 by 100 bitmap; once it is ready, a ShareContent with the current title,
 * content and URL goes to SocialComm for that platform, whose callback shows a toast and closes
 * the popup. Building the popup sets MainActivity.isPopWindowShowing to true, and dismissing it
 * clears the flag one second later. setmShareUrl and setmShareTitle change what later shares send.
 */
package com.talrovex.chaindd.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrovex.chaindd.GlideApp;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;

public class BtShareAppPopWindow extends PopupWindow {

    @BindView(R.id.share_friends) TextView shareFriends;
    @BindView(R.id.share_wechat) TextView shareWechat;

    private Context mContext;

    private View view;

    /**
     * Shared by all instances and filled once, in the static block at the end of the class; an id
     * that is not in it maps to null.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    /**
     * apps share link.
     */
    private String mShareUrl = "https://www.app-share.example/apps";

    /**
     * apps default share title.
     */
    private String mShareTitle = "链得得：得区块链者得天下！";

    /**
     * apps default share content.
     */
    private String mShareContent = "最快、最准、最深入的区块链资讯平台";

    /**
     * 外部可通过该方法改变分享链接。
     */
    public void setmShareUrl(String shareLinkDeUrl) {
        mShareUrl = shareLinkDeUrl;
    }

    /**
     * Setting a title also empties mShareContent, and no setter restores it, so any custom title
     * is shared with an empty description.
     */
    public void setmShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
        //设置了标题后分享内容置为""
        this.mShareContent = "";
    }

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int id = v.getId();
            // Null for any id not in the map; the bitmap is still loaded, and the null check
            // inside onResourceReady then skips sharing.
            final Class<? extends Platform> platformClass = shareButtonToClass.get(id);

            // skipMemoryCache(true) makes Glide decode the logo again on every tap instead of
            // reusing an in-memory copy; the SimpleTarget asks for a 100 by 100 pixel bitmap.
            GlideApp.with(mContext).asBitmap().skipMemoryCache(true).load(R.drawable.chaindd_logo_square).into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (platformClass != null) {
                        // The title, content and URL fields are read when the bitmap arrives, not
                        // at tap time, so a setter called in between affects this share.
                        ShareContent shareContent = // for wechat and wechat timeline
                                new ShareContent(mShareTitle,
                                        mShareContent, "",
                                        mShareUrl);
                        shareContent.setThumb_image(resource);
                        shareContent.setType(0);
                        shareContent.setAddition(mContext);
                        SocialComm.getPlatform(mContext, platformClass).share(shareContent, new ShareCallback() {
                            @Override
                            public void callback(Platform.ErrCode status, String info) {
                                Log.d("callback", status.name());
                                Log.d("callbacK", "callback");
                                // CANCEL and AUTH_ERROR both show the failure toast, and any other
                                // non-success status shows its name and info joined by a colon.
                                // Every branch dismisses the popup.
                                switch (status) {
                                    case SUCCESS:
                                        BtToast.makeText("分享成功");
                                        dismiss();
                                        break;
                                    case CANCEL:
                                        BtToast.makeText("分享失败");
                                        dismiss();
                                        break;
                                    case AUTH_ERROR:
                                        BtToast.makeText("分享失败");
                                        dismiss();
                                        break;
                                    default:
                                        BtToast.makeText(status.name() + ":" + info);
                                        dismiss();
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }
    };

    public BtShareAppPopWindow(Context context) {
        mContext = context;
        // The flag is raised when the popup is built, not when it is shown, and stays true until
        // the dismiss listener below clears it.
        MainActivity.isPopWindowShowing = true;
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.pop_window_app_share, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Tapping the full-screen root view closes the popup; the share buttons and copy link have
        // their own listeners.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }

        });
        shareFriends.setOnClickListener(mShareButtonClickListener);
        shareWechat.setOnClickListener(mShareButtonClickListener);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 延时一秒再标记为false
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.isPopWindowShowing = false;
                    }
                }, 1000);
            }
        });
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the current mShareUrl, so a URL set through setmShareUrl is what lands on the
        // clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("app_link", mShareUrl));// 将ClipData内容放到系统剪贴板里。
        BtToast.makeText("复制链接成功");
        dismiss();
    }

    static {
        // share_friends maps to WXTimelinePlatform and share_wechat to WeChatPlatform; these are
        // the only two ids the share listener acts on.
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    }
}
