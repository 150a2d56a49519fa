/*
 * Shows a full-screen sharing menu for a web page. The constructor inflates the layout, binds its
 * views, parses a JSON string into title, description and image URL, and wires the buttons. The
 * two WeChat buttons share one listener that maps the button id to a Platform class, loads the
 * image as a thumbnail and hands a ShareContent to SocialComm. The other buttons go through
 * onClick(), which copies the URL, posts a refresh event, opens the URL in a browser or builds a
 * system share chooser. MainActivity.isPopWindowShowing is set to true on construction and back to
 * false when the popup is dismissed.
 */
package com.talrovex.chaindd.widget;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talrovex.chaindd.GlideApp;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BtShareWebPopWindow extends PopupWindow implements View.OnClickListener{
    // 分享到朋友圈
    @BindView(R.id.share_friends)
    TextView shareFriends;
    // 分享到微信好友
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    // 复制链接
    @BindView(R.id.copy_link)
    TextView copyLink;
    // 刷新
    @BindView(R.id.refresh)
    TextView refresh;
    // 浏览器打开
    @BindView(R.id.browser_open)
    TextView browserOpen;
    // 更多
    @BindView(R.id.more)
    TextView more;
    private Context mContext;
    /**
     * mShareUrl comes straight from the constructor; the three fields after it are filled by
     * parseJSONString() and stay null for any key that is not reached.
     */
    private String mShareUrl;
    private String mShareTitle;
    private String mShareDescription;
    private String mShareImgUrl;

    /**
     * Maps a share button's view id to the Platform class that handles it; the static block
     * registers only the friends-circle and WeChat buttons, so any other id yields null and the
     * shared listener does nothing.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass;

    static {
        shareButtonToClass = new SparseArray<>();
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    }

    /**
     * shareInfo is expected to be a JSON object with title, description and img keys; shareUrl is
     * the link used by the copy, browser, more and WeChat actions.
     */
    public BtShareWebPopWindow(Context context, String shareInfo, String shareUrl) {
        mContext = context;
        mShareUrl = shareUrl;
        // The dismiss listener registered at the end of the constructor resets this flag to false.
        MainActivity.isPopWindowShowing = true;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mShareView = mInflater.inflate(R.layout.pop_window_web_share, null);

        // Binding must come before the setOnClickListener calls below, because it is what fills
        // shareFriends, copyLink and the other view fields.
        ButterKnife.bind(this, mShareView);

        this.setContentView(mShareView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Gives the popup a background drawable, which PopupWindow needs on older Android releases
        // before back presses and outside touches dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        parseJSONString(shareInfo);

        // 点击空白半透明区域关闭
        mShareView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        shareFriends.setOnClickListener(mShareButtonClickListener);
        shareWechat.setOnClickListener(mShareButtonClickListener);
        copyLink.setOnClickListener(this);
        refresh.setOnClickListener(this);
        browserOpen.setOnClickListener(this);
        more.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MainActivity.isPopWindowShowing = false;
            }
        });
    }

    /**
     * getString throws JSONException for a missing key, so the fields are filled in order until
     * the first failure: for {"title":"A"} only mShareTitle is set, and the description and image
     * URL stay null. The exception is only printed, and the popup still opens.
     */
    private void parseJSONString(String shareInfo){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(shareInfo);
            mShareTitle = jsonObject.getString("title");
            mShareDescription = jsonObject.getString("description");
            mShareImgUrl = jsonObject.getString("img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each handled case dismisses the popup once its action has run, except where the more
        // branch returns early.
        switch (v.getId()){
            case R.id.copy_link:
                //创建ClipData对象
                ClipboardManager clipboardManager= (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(ClipData.newPlainText("product_link",mShareUrl));
                BtToast.makeText("复制链接成功");
                dismiss();
                break;
            case R.id.refresh:
                // The popup only announces the refresh on the default EventBus; whichever
                // subscriber handles UsuallyEvent.REFRESH performs it.
                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.REFRESH));
                dismiss();
                break;
            case R.id.browser_open:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mShareUrl));
                // If no app can view the URL, startActivity throws ActivityNotFoundException; the
                // toast reports it and the popup is still dismissed below.
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    BtToast.makeText("不可以进行分享");
                }

                dismiss();
                break;
            case R.id.more:
                // Builds a chooser from one plain-text ACTION_SEND intent per installed handler,
                // each pinned to that handler's package with the URL as its text, and skips the
                // two packages listed in the loop.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                PackageManager packageManager = mContext.getPackageManager();
                List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, 0);
                // With no handlers, or none left after filtering, the branch returns without
                // dismissing, so the menu stays open.
                if (resInfo.isEmpty()) {
                   return;
                }
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                for (ResolveInfo resolveInfo : resInfo) {
                    Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                    targetedShareIntent.setType("text/plain");
                    ActivityInfo activityInfo = resolveInfo.activityInfo;

                    if ("com.sina.weibo".equals(activityInfo.packageName) || "com.tencent.mm".equals(activityInfo.packageName)) {
                        continue;
                    }
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
                    targetedShareIntent.setPackage(activityInfo.packageName);
                    targetedShareIntents.add(targetedShareIntent);
                }
                if (targetedShareIntents.isEmpty()) {
                    return;
                }
                // The first targeted intent becomes the chooser's main intent and the rest are
                // passed as EXTRA_INITIAL_INTENTS. For handlers A, a skipped package and B, the
                // list is [A, B]: the chooser wraps A, and B is added as an initial intent.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
                if (chooserIntent == null) {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
                try {
                    mContext.startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    BtToast.makeText("不可以进行分享");
                }
                dismiss();
                break;
        }
    }

    private void shareToQQ(){
        Tencent tencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareTitle);
        params.putString("summary", mShareDescription);
        params.putString("targetUrl", mShareUrl);
        //分享图片
        params.putString("imageUrl", mShareImgUrl);
        params.putString("appName", mContext.getString(R.string.app_name));
        tencent.shareToQQ((MainActivity)mContext, params, new BaseUiListener());
    }

    // qq分享回调
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            BtToast.makeText("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            BtToast.makeText("分享成功");
        }
        @Override
        public void onCancel() {
            BtToast.makeText("分享取消");
        }
    }

    // 分享到微信或朋友圈
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int buttonId = view.getId();
            final Class<? extends Platform> platformClass = shareButtonToClass.get(buttonId);
            if (platformClass != null) {
                // 获取缩略图
                GlideApp.with(mContext)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .load(mShareImgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ShareContent content = new ShareContent(mShareTitle, mShareDescription, mShareImgUrl, mShareUrl);
                                content.setThumb_image(resource);
                                content.setType(0);
                                content.setAddition(mContext);

                                // The callback decides whether the menu closes. SUCCESS toasts and
                                // dismisses; CANCEL and AUTH_ERROR toast a failure and keep the
                                // menu open for another try; any other code shows its name and
                                // message joined by a colon, then dismisses.
                                SocialComm.getPlatform(mContext, platformClass).share(content, new ShareCallback() {
                                    @Override
                                    public void callback(Platform.ErrCode code, String msg) {
                                          switch (code) {
                                            case SUCCESS:
                                                  BtToast.makeText("分享成功");
                                                  dismiss();
                                                  break;
                                              case CANCEL:
                                              case AUTH_ERROR:
                                                  BtToast.makeText("分享失败");
                                                  break;
                                            default:
                                                BtToast.makeText(code.name() + ":" + msg);
                                                dismiss();
                                                break;
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    };
}
