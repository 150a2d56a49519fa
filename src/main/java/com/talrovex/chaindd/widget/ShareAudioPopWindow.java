/*
 * A full-screen popup that shares an audio item to social platforms. The constructor inflates the
 * layout, binds the three buttons and copies the title, summary and share URL from the AudioIntro.
 * It then attaches one click listener to all three buttons. That listener maps the tapped button's
 * id to a platform class through a static table, hands a ShareContent to that platform, and
 * reports the result with a toast. A static MainActivity flag stays raised from construction until
 * dismissal.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.dto.audio.AudioIntro;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.util.ImageUtil;

public class ShareAudioPopWindow extends PopupWindow {

    @BindView(R.id.share_friends)
    TextView shareFriends;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    /**
     * The weibo button has no entry in shareButtonToClass, so its taps are ignored by the
     * listener.
     */
    @BindView(R.id.share_weibo)
    TextView shareWeibo;
    private String mShareTitle;
    private String mShareUrl;
    private String mShareDescription;

    public ShareAudioPopWindow(Context context, AudioIntro audioIntro) {
        // The flag is set when the popup is built, not when it is shown, and only the dismiss
        // listener clears it.
        MainActivity.isPopWindowShowing = true;
        View contentView = View.inflate(context, R.layout.pop_window_audio, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // A tap on the content view outside any child that handles clicks closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The share fields must be set before any tap, because the listener reads them at click
        // time.
        assignmentData(audioIntro);
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();
                // An id with no table entry gives null, and the tap does nothing.
                Class<? extends Platform> platformClass = shareButtonToClass.get(resId);
                if (null == platformClass) return;

                ShareContent content = new ShareContent(mShareTitle,
                        mShareDescription,
                        null,
                        mShareUrl);
                // The thumbnail is decoded from a drawable on every tap, with 100 and 100 passed
                // as the requested size.
                content.setThumb_image(ImageUtil.decodeSampledBitmapFromResource(context.getResources(), R.drawable.ic_share_audio,
                        100, 100));
                content.setType(0);

                content.setAddition(context);
                // SUCCESS and unexpected codes close the popup. CANCEL and AUTH_ERROR show a
                // failure toast and leave the popup open for another try. Unexpected codes show
                // their name and message.
                SocialComm.getPlatform(context, platformClass).share(content, (code, msg) -> {
                    switch (code) {
                        case SUCCESS:
                            BtToast.makeText("分享成功");
                            dismiss();
                            break;
                        case CANCEL:
                            BtToast.makeText("分享失败");
                            break;
                        case AUTH_ERROR:
                            BtToast.makeText("分享失败");
                            break;
                        default:
                            BtToast.makeText(code.name() + ":" + msg);
                            dismiss();
                            break;
                    }
                });
            }
        };

        shareFriends.setOnClickListener(shareListener);
        shareWechat.setOnClickListener(shareListener);
        shareWeibo.setOnClickListener(shareListener);
        setOnDismissListener(()-> MainActivity.isPopWindowShowing = false);
    }

    private void assignmentData(AudioIntro audioIntro) {
        mShareTitle = audioIntro.getTitle();
        mShareDescription = audioIntro.getSummary();
        mShareUrl = audioIntro.getShareUrl();
    }

    /**
     * The table is static, shared by all instances and filled once when the class loads.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    }
}
