/*
 * The constructor sets MainActivity.isPopWindowShowing, and the dismiss listener clears it. Both
 * WeChat buttons share one listener: it finds the platform class by view id in a static table,
 * builds a ShareContent from the video and hands it to SocialComm. copyLink and more act directly
 * and then close the popup. A background tap closes it, while a failed WeChat share leaves it
 * open.
 */
package com.talrovex.chaindd.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.util.ImageUtil;

/**
 * Full-screen popup that shares a video: to WeChat moments or a WeChat friend through the
 * socialcomm platforms, by copying its link, or to other apps. from tells the screen that opened
 * it (videoDetail or videoList).
 */
public class BtShareVideoPopupWindow extends PopupWindow {

    public static final String videoDetail = "videoDetail";
    public static final String videoList = "videoList";

    /**
     * Maps a share button's view id to the platform class used for sharing. It is filled once in
     * the static block and shared by every instance.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    }

    TextView mShareFriends;
    TextView mShareWechat;

    private Context mContext;
    private Video mVideo;
    private String mFrom;

    public BtShareVideoPopupWindow(Context context, Video video, String from) {
        super(context);
        mContext = context;
        mVideo = video;
        mFrom = from;
        // Set while the popup is built and cleared again by the dismiss listener below.
        MainActivity.isPopWindowShowing = true;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_video_share, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        view.setOnClickListener(v -> dismiss());
        // Only these two buttons go through the table-driven listener.
        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);
        setOnDismissListener(() -> MainActivity.isPopWindowShowing = false);
    }

    void copyLink() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds only the video's share link.
        cm.setPrimaryClip(ClipData.newPlainText("video_link", mVideo.getShare_link()));
        BtToast.makeText("复制链接成功");
        dismiss();
    }

    void more() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Other apps receive plain text (the title, a bracketed label, then the link) through the
        // system chooser.
        share.putExtra(Intent.EXTRA_TEXT, mVideo.getTitle() + "【链得得】" + mVideo.getShare_link());
        mContext.startActivity(Intent.createChooser(share, "分享到"));
        dismiss();
    }

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's view id selects the platform; an id missing from the table does
            // nothing.
            Class<? extends Platform> cls = shareButtonToClass.get(v.getId());
            if (cls == null) {
                return;
            }
            // The video title serves as both title and description, the banner as the image and
            // the share link as the target. The thumbnail is the square logo, decoded at a
            // requested 100 by 100.
            ShareContent shareContent = new ShareContent(mVideo.getTitle(), mVideo.getTitle(),
                    mVideo.getBanner(), mVideo.getShare_link());
            shareContent.setThumb_image(ImageUtil.decodeSampledBitmapFromResource(mContext.getResources(),
                    R.drawable.chaindd_logo_square, 100, 100));
            shareContent.setType(0);
            shareContent.setAddition(mContext);
            SocialComm.getPlatform(mContext, cls).share(shareContent, new ShareCallback() {
                @Override
                public void callback(Platform.ErrCode status, String des) {
                    // Only a successful share closes the popup. On any other status it stays open,
                    // so the user can try again or choose another option.
                    if (status == Platform.ErrCode.SUCCESS) {
                        BtToast.makeText("分享成功");
                        dismiss();
                    } else {
                        BtToast.makeText("分享失败");
                    }
                }
            });
        }
    };
}
