/*
 * Shows a full-screen share popup for an Auction, TagSpecial or Tag item, with three social
 * buttons and a copy-link button. The constructor binds the views, copies the item's title,
 * description, image URL and link into four fields, and routes social clicks to
 * mShareButtonClickListener and the copy click to onClick. The listener finds a Platform class in
 * a static id map. It then gets a 100x100 thumbnail, either from a bundled logo or by loading the
 * image URL, and sends a ShareContent through SocialComm. MainActivity.isPopWindowShowing stays
 * true from construction until the dismiss listener runs.
 */
package com.talrovex.chaindd.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.util.ImageUtil;

public class BtShareTagPopWindow2 extends PopupWindow implements View.OnClickListener {
  private Context mContext;
  /**
   * Holds entries only for share_friends and share_wechat. share_weibo has none, so its clicks
   * look up null and do nothing.
   */
  private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

  static {
    shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
    shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
  }

  @BindView(R.id.share_friends) TextView shareFriends;
  @BindView(R.id.share_wechat) TextView shareWechat;
  @BindView(R.id.share_weibo) TextView shareWeibo;
  @BindView(R.id.copy_link) TextView copyLink;

  private String mShareTitle;
  private String mShareDescription;
  private String mShareUrl;
  private String mShareImgUrl;

  public BtShareTagPopWindow2(Context context, Object data) {
    mContext = context;
    MainActivity.isPopWindowShowing = true;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so the popup's own MATCH_PARENT size below decides the layout size.
    View view = inflater.inflate(R.layout.pop_window_tag_share2, null);
    ButterKnife.bind(this, view);

    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setBackgroundDrawable(new BitmapDrawable());
    // Because the window fills the screen, this root listener closes the popup on any tap the
    // buttons leave unconsumed.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });
    // Runs before any listener is attached, so every click path sees the fields already filled, or
    // null for an unknown data type.
    assignmentData(data);

    shareFriends.setOnClickListener(mShareButtonClickListener);
    shareWechat.setOnClickListener(mShareButtonClickListener);
    shareWeibo.setOnClickListener(mShareButtonClickListener);
    copyLink.setOnClickListener(this);

    setOnDismissListener(new OnDismissListener() {
      @Override public void onDismiss() {
        MainActivity.isPopWindowShowing = false;
      }
    });
  }

  /**
   * Picks the source by the first matching instanceof, in the order Auction, TagSpecial, Tag.
   * Other types and null leave all four fields null.
   */
  private void assignmentData(Object data) {
    if (data instanceof Auction) {
      Auction auction = (Auction) data;
      mShareTitle = auction.getTitle();
      // Only the plain text of the HTML summary is kept for sharing.
      mShareDescription = Html.fromHtml(auction.getSummary()).toString();
      mShareImgUrl = auction.getHeroImageUrl();
      mShareUrl = auction.getShare_link();
    } else if (data instanceof TagSpecial) {
      TagSpecial tagSpecial = (TagSpecial) data;
      mShareTitle = tagSpecial.getTag();
      mShareDescription = tagSpecial.getDescription();
      mShareImgUrl = tagSpecial.getTag_image();
      mShareUrl = tagSpecial.getShare_link();
    } else if (data instanceof Tag) {
      Tag tag = (Tag) data;
      mShareTitle = tag.getTag();
      mShareDescription = tag.getDescription();
      mShareImgUrl = tag.getTagImageUrl();
      mShareUrl = tag.getShare_link();
    }
  }

  /**
   * Only copy_link is handled: the share link goes to the clipboard, a toast confirms it and the
   * popup closes. Any other id falls through the switch with no effect.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.copy_link:
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("product_link", mShareUrl));
        BtToast.makeText("复制链接成功");
        dismiss();
        break;
    }
  }

  /**
   * Serves all three social buttons. It maps the clicked id to a Platform class, builds a
   * ShareContent from the four fields plus a thumbnail, and passes it to
   * SocialComm.getPlatform(...).share. A missing map entry ends the click silently.
   */
  private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int id = v.getId();
      Class<? extends Platform> cls = shareButtonToClass.get(id);
      if (cls != null) {
        // No image URL means the bundled square logo, sampled to 100x100, is used as the
        // thumbnail, and the share runs immediately.
        if (TextUtils.isEmpty(mShareImgUrl)) {
          ShareContent shareContent =
              new ShareContent(mShareTitle, mShareDescription, mShareImgUrl, mShareUrl);
          shareContent.setThumb_image(ImageUtil.decodeSampledBitmapFromResource(mContext.getResources(),
              R.drawable.chaindd_logo_square, 100, 100));
          shareContent.setType(0);
          shareContent.setAddition(mContext);
          SocialComm.getPlatform(mContext, cls).share(shareContent, new ShareCallback() {
            @Override public void callback(Platform.ErrCode status, String des) {
              Log.d("callback", status.name());
              Log.d("callbacK", "callback");
              // Only SUCCESS and unlisted codes close the popup; the unlisted ones also show their
              // name and description. CANCEL and AUTH_ERROR keep it open after the toast, so the
              // user can retry.
              switch (status) {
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
                  BtToast.makeText(status.name() + ":" + des);
                  dismiss();
                  break;
              }
            }
          });
        } else {
          // The image URL is loaded as a 100x100 bitmap outside the memory cache. Sharing waits
          // for onResourceReady and uses the captured cls, so it happens after this click has
          // returned.
          GlideApp.with(mContext)
              .asBitmap()
              .skipMemoryCache(true)
              .load(mShareImgUrl)
              .into(new SimpleTarget<Bitmap>(100, 100) {
                @Override public void onResourceReady(Bitmap resource,
                    Transition<? super Bitmap> transition) {
                  ShareContent shareContent =
                      new ShareContent(mShareTitle, mShareDescription, mShareImgUrl, mShareUrl);
                  shareContent.setThumb_image(resource);
                  shareContent.setType(0);
                  shareContent.setAddition(mContext);
                  SocialComm.getPlatform(mContext, cls).share(shareContent, new ShareCallback() {
                    @Override public void callback(Platform.ErrCode status, String des) {
                      Log.d("callback", status.name());
                      Log.d("callbacK", "callback");
                      switch (status) {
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
                          BtToast.makeText(status.name() + ":" + des);
                          dismiss();
                          break;
                      }
                    }
                  });
                }
              });
        }
      }
    }
  };
  /**
   * Shares the four fields through the Tencent SDK with req_type 1. It needs mContext to be a
   * MainActivity because of the cast in the call.
   */
  private void shareToQQ() {
    Tencent tencent = Tencent.createInstance(Constants.QQ_APP_ID, mContext);
    final Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", mShareTitle);
    params.putString("summary", mShareDescription);
    params.putString("targetUrl", mShareUrl);
    params.putString("imageUrl", mShareImgUrl);
    params.putString("appName", mContext.getString(R.string.app_name));
    tencent.shareToQQ((MainActivity) mContext, params, new BaseUiListener());
  }

  /**
   * Turns each shareToQQ result into a toast and leaves the popup as it is.
   */
  private class BaseUiListener implements IUiListener {

    @Override public void onComplete(Object response) {
      BtToast.makeText("分享成功");
    }

    @Override public void onError(UiError e) {
      BtToast.makeText("分享成功");
    }

    @Override public void onCancel() {
      BtToast.makeText("分享取消");
    }
  }
}
