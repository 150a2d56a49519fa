/*
 * Shows a full-screen share popup for an Auction, TagSpecial or Tag item. The constructor inflates
 * the layout and binds the buttons. It then copies the item's title, description, image URL and
 * share link into four fields and wires the clicks, and every share action reads only those
 * fields. The two social buttons go through a static map from view id to Platform class and a
 * thumbnail step before SocialComm sends the content, while copy, browser and "more" are handled
 * in onClick. A static flag on MainActivity is raised when the popup is built and lowered by its
 * dismiss listener.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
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

import java.util.ArrayList;
import java.util.List;

public class BtShareTagPopWindow extends PopupWindow implements View.OnClickListener {
  private Context mContext;
  /**
   * Maps a button's view id to the Platform class that shares for it. It is filled once in the
   * static block, shared by all instances, and read only by mShareButtonClickListener.
   */
  private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();

  static {
    shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
    shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
  }

  /**
   * These five fields stay null until ButterKnife.bind runs in the constructor, so the listener
   * setup there must come after the bind call.
   */
  @BindView(R.id.share_friends) TextView shareFriends;
  @BindView(R.id.share_wechat) TextView shareWechat;
  @BindView(R.id.copy_link) TextView copyLink;
  @BindView(R.id.browser_open) TextView browserOpen;
  @BindView(R.id.more) TextView more;

  /**
   * Set only by assignmentData. They stay null when the constructor gets data of any other type.
   */
  private String mShareTitle;
  private String mShareDescription;
  private String mShareUrl;
  private String mShareImgUrl;

  public BtShareTagPopWindow(Context context, Object data) {
    mContext = context;
    // Raised here and cleared only in the dismiss listener below, so it reads true from
    // construction until dismissal, even if the popup is never shown.
    MainActivity.isPopWindowShowing = true;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.pop_window_tag_share, null);
    ButterKnife.bind(this, view);

    setContentView(view);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // The full-screen size plus the root-view click listener below means a tap on any area the
    // buttons do not consume closes the popup.
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setBackgroundDrawable(new BitmapDrawable());
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });
    // Runs before any click can reach a share path, since all of those paths read the fields it
    // sets.
    assignmentData(data);

    shareFriends.setOnClickListener(mShareButtonClickListener);
    shareWechat.setOnClickListener(mShareButtonClickListener);
    copyLink.setOnClickListener(this);
    browserOpen.setOnClickListener(this);
    more.setOnClickListener(this);

    setOnDismissListener(new OnDismissListener() {
      @Override public void onDismiss() {
        MainActivity.isPopWindowShowing = false;
      }
    });
  }

  /**
   * Picks the source by the first instanceof test that matches, in the order Auction, TagSpecial,
   * Tag. For any other object, including null, no field is written.
   */
  private void assignmentData(Object data) {
    if (data instanceof Auction) {
      Auction auction = (Auction) data;
      mShareTitle = auction.getTitle();
      // The Auction summary is HTML, so only its plain text is kept as the share description.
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
   * Each of the three handled ids dismisses the popup at the end, except when the "more" branch
   * returns early, which leaves it open. Unknown ids do nothing.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.copy_link:
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("product_link", mShareUrl));
        BtToast.makeText("复制链接成功");
        dismiss();
        break;
      case R.id.browser_open:
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(mShareUrl));
        // If no app can open the URL, a toast is shown instead of letting the exception escape.
        // The popup is dismissed either way.
        try {
          mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          BtToast.makeText("不可以进行分享");
        }
        dismiss();
        break;
      case R.id.more:
        Intent displayIntent = new Intent(Intent.ACTION_SEND);
        displayIntent.setType("text/plain");
        // Lists every activity that accepts a plain-text ACTION_SEND. With none, the method
        // returns and the popup stays open.
        List<ResolveInfo> displayList = mContext.getPackageManager().queryIntentActivities(displayIntent, 0);
        if (displayList.isEmpty()) {
          return;
        }
        // Offer every plain-text share target except Weibo and WeChat
        List<Intent> displayShareIntents = new ArrayList<>();
        // Builds one intent per matching activity, pinned to its package with setPackage. Each
        // carries the title, a fixed marker and the link as EXTRA_TEXT.
        for (ResolveInfo info : displayList) {
          Intent share = new Intent(Intent.ACTION_SEND);
          share.setType("text/plain");
          ActivityInfo activityInfo = info.activityInfo;
          if (!"com.sina.weibo".equals(activityInfo.packageName)
              && !"com.tencent.mm".equals(activityInfo.packageName)) {
            share.putExtra(Intent.EXTRA_TEXT, mShareTitle + "【链得得】" + mShareUrl);
            share.setPackage(activityInfo.packageName);
            displayShareIntents.add(share);
          }
        }
        if (displayShareIntents.isEmpty()) {
          return;
        }
        // The first targeted intent becomes the chooser's main intent and is removed from the
        // list, so it is not offered twice; the rest become initial intents. For example, with
        // targets A, B and C left, the chooser wraps A and gets B and C as EXTRA_INITIAL_INTENTS.
        Intent chooserIntent = Intent.createChooser(displayShareIntents.remove(0), "分享到");
        if (chooserIntent == null) {
          return;
        }
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
            displayShareIntents.toArray(new Parcelable[]{}));
        try {
          mContext.startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
          BtToast.makeText("不可以进行分享");
        }
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Shared by both platform buttons. It looks up the Platform class for the clicked id, builds a
   * ShareContent from the four fields with a 100x100 thumbnail, and hands it to
   * SocialComm.getPlatform(...).share. An id with no map entry makes the click do nothing.
   */
  private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int id = v.getId();
      Class<? extends Platform> cls = shareButtonToClass.get(id);
      if (cls != null) {
        // With no image URL, the thumbnail is the bundled square logo decoded at a 100x100 sample
        // size, and the share starts at once.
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
              // SUCCESS dismisses the popup. CANCEL and AUTH_ERROR only show a toast and leave it
              // open, so another button can be tried. Any other code shows its name and
              // description, then dismisses.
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
          // With an image URL, Glide first loads the image as a 100x100 bitmap, bypassing the
          // memory cache. The share starts only inside onResourceReady, so it runs after this
          // click handler has already returned.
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
                  // cls is captured from the enclosing click, so the delayed share still goes to
                  // the platform of the button that started the load.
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
   * Sends the same four fields through the Tencent SDK with req_type 1. mContext must be a
   * MainActivity, since it is cast to one for the call.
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
   * Reports each of the three shareToQQ outcomes with a toast and does not dismiss the popup.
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
