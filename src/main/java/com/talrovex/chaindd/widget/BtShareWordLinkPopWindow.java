/*
 * Popup offering share actions for one Word: two WeChat targets, a share picture screen, copying
 * the link and the system share sheet. The constructor inflates and binds the full-screen layout
 * and derives the link, title, summary and thumbnail from the word. It also raises
 * MainActivity.isPopWindowShowing, which the dismiss listener lowers again. The two WeChat buttons
 * use one listener, which looks up the platform class by button id, loads the thumbnail with Glide
 * and starts the share once the bitmap is ready. Butter Knife binds the other three buttons to
 * shareImg, copyLink and more.
 */
package com.talrovex.chaindd.widget;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.fragment.word.WordShareFragment2;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BtShareWordLinkPopWindow extends PopupWindow {

    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.share_picture)
    TextView mSharePicture;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;
    private View mView;
    private Context mContext;
    private String mShareLink;
    private String mShareTitle;
    private String mShareSummary;
    private Word mWord;
    private Object mShareImg;
    /**
     * Maps a share button id to the Platform class used for that share. The static block fills it
     * once, with the two WeChat buttons only.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass;

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int id = v.getId();

            // A null lookup means no platform is mapped to the clicked view, and the click is
            // ignored.
            final Class<? extends Platform> platformClass = shareButtonToClass.get(id);

            if (platformClass != null) {

                // mShareImg is either a drawable resource id or an image URL, and Glide loads it
                // as a bitmap fitted to 100 by 100 pixels, bypassing the memory cache. The share
                // starts only in onResourceReady, so a failed load shares nothing.
                Glide.with(mContext)
                        .asBitmap()
                        .load(mShareImg)
                        .skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The image URL goes into the content only when mShareImg is a
                                // String. For the bundled logo the URL stays empty and only the
                                // thumbnail bitmap carries the image.
                                String shareImg = "";
                                if (mShareImg instanceof String) {
                                    shareImg = (String)mShareImg;
                                }
                                ShareContent shareContent = new ShareContent(mShareTitle, mShareSummary, shareImg, mShareLink);
                                shareContent.setThumb_image(resource);
                                shareContent.setType(0);
                                shareContent.setAddition(mContext);

                                SocialComm.getPlatform(mContext, platformClass)
                                        .share(shareContent, new ShareCallback() {
                                            public void callback(Platform.ErrCode errCode, String
                                                    msg) {
                                                // Each result gets a toast. Success, auth error and
                                                // cancel have their own strings, and any other code
                                                // shows its enum name and the message, as
                                                // "NAME:msg".
                                                switch (errCode) {
                                                    case SUCCESS:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_success));
                                                        // Only on success, each WeChat button logs its own
                                                        // share method under the news-page share event. The
                                                        // id was captured from the clicked view.
                                                        switch (id){
                                                            case R.id.share_wechat:
                                                                ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","微信");
                                                                break;
                                                            case R.id.share_friends:
                                                                ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","朋友圈");
                                                                break;
                                                        }
                                                        break;
                                                    case AUTH_ERROR:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_failure));
                                                        break;
                                                    case CANCEL:
                                                        BtToast.makeText(mContext.getResources().getString(R.string.share_cancel));
                                                        break;
                                                    default:
                                                        BtToast.makeText(errCode.name() + ":" + msg);
                                                }

                                            }
                                        });
                            }
                        });
            }
        }
    };

    public BtShareWordLinkPopWindow(Context context, Word word) {
        super(context);
        // The flag goes up as soon as the popup is built, before it is shown, and only the dismiss
        // listener below lowers it.
        MainActivity.isPopWindowShowing = true;
        mContext = context;
        mWord = word;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.bt_share_word_link_popwindow, null);
        ButterKnife.bind(this, mView);
        setContentView(mView);
        // Both sizes fill the parent, so the content covers the screen and taps on its empty area
        // reach the root listener set below.
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background lets the focusable popup close on an outside touch and the back
        // key on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        // Debug builds share a link on the test host and other builds use the public share host.
        // Both links end in the word's guid plus ".html", so guid "abc" ends the link in
        // "abc.html".
        if (Constants.DEBUG) {
            mShareLink = "http://t2.test-host.example/nictation/" + mWord.getGuid() + ".html";
        } else {
            mShareLink = "http://m.share-host.example/nictation/" + mWord.getGuid() + ".html";
        }
        // A null or empty title or main text becomes "", so the share text never contains "null".
        if (TextUtils.isEmpty(mWord.getTitle())) {
            mShareTitle = "";
        } else {
            mShareTitle = mWord.getTitle();
        }
        if (TextUtils.isEmpty(mWord.getMain())) {
            mShareSummary = "";
        } else {
            mShareSummary = mWord.getMain();
        }
        // Without a thumbnail URL the bundled square logo is used. mShareImg then holds an Integer
        // id, which the click listener treats as having no image URL.
        if(TextUtils.isEmpty(mWord.getWordThumbImage())){
            mShareImg = R.drawable.chaindd_logo_square;
        }else{
            mShareImg = mWord.getWordThumbImage();
        }

        // Only these two buttons use the shared listener. The other three get their handlers from
        // the generated binder.
        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Lowers the flag each time the popup is dismissed, whatever causes the dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });
    }

    static {
        // Keys are the layout ids of the two WeChat buttons. Any id not added here looks up as
        // null.
        shareButtonToClass = new SparseArray<>();
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);

    }

    @OnClick(R.id.share_picture)
    public void shareImg() {
        // Opens the share card screen for this word under the tag NewShareCardFragment. mContext
        // must be a MainActivity, or the cast throws.
        WordShareFragment2 wordShareFragment = new WordShareFragment2();
        wordShareFragment.setWord(mWord);
        ((MainActivity) mContext).startFragment(wordShareFragment,"NewShareCardFragment");
        dismiss();
    }

    @OnClick(R.id.copy_link)
    public void copyLink() {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the share link on the clipboard as plain text. Unlike the other actions, the popup
        // stays open afterwards.
        cmb.setPrimaryClip(ClipData.newPlainText("word_share_link", mShareLink));
        BtToast.makeText(mContext.getResources().getString(R.string.copy_link_success));
        ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","复制链接");
    }

    @OnClick(R.id.more)
    public void more() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Lists the activities that accept plain-text ACTION_SEND. If there are none, nothing
        // starts, the popup stays open and only the event at the end is logged.
        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShare = new ArrayList<>();
            for (ResolveInfo info : resInfo) {
                // Each app left after the filter gets its own intent, pinned to its package. Its
                // text is the title, the app tag and the link, so title "Foo" gives "Foo【示例应用】 "
                // followed by the link.
                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                targetedShareIntent.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;
                // Weibo and WeChat are left out of the generic chooser
                if (activityInfo.packageName.equals("com.sina.weibo") || activityInfo.packageName.equals("com.tencent.mm")) {
                    continue;
                }
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, mShareTitle + "【示例应用】 " + mShareLink);
                targetedShareIntent.setPackage(activityInfo.packageName);
                targetedShare.add(targetedShareIntent);
            }
            // If every app was filtered out, the method returns before dismissing and before
            // logging the event.
            if (targetedShare.isEmpty()) {
                return;
            }
            // The first targeted intent seeds the chooser and the rest go in as initial intents.
            // Three apps, for example, give one base intent plus two extra entries.
            Intent chooserIntent = Intent.createChooser(targetedShare.remove(0), "分享到");
            if (chooserIntent == null) {
                return;
            }
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShare.toArray(new Parcelable[]{}));
            // If no activity can take the chooser, a toast says sharing is not possible. The popup
            // is dismissed either way.
            try {
                mContext.startActivity(chooserIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                BtToast.makeText("不可以进行分享");
            }
            dismiss();
        }
        // Reached after the chooser opens or when no app was found at all, but not when every
        // found app was filtered out.
        ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","更多");

    }
}
