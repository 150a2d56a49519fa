/*
 * Builds a share screen for one TransactionPair: the pair from the arguments fills two
 * CardViewQuote cards, and the shareLayout view is captured as a bitmap to share or save.
 * Share-button clicks go through mShareButtonClickListener, which uses isShareLink to choose
 * between link sharing and image sharing. Both paths look up a Platform class by button id in
 * shareButtonToClass, get the platform from SocialComm.getPlatform, and report the ShareCallback
 * result with a toast. The save button works the same way: it either copies mShareLink to the
 * clipboard or, after a storage-permission check, writes the captured bitmap to the gallery on a
 * background thread.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.talrovex.chaindd.GlideApp;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.CardViewQuote;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host must be a MainActivity, because back casts getActivity() to it.
 */
public class QuoteShareFragment extends BaseFragment {

    @BindView(R.id.share_friends)
    TextView mFriendShare;
    @BindView(R.id.share_weibo)
    TextView mWeiboShare;
    @BindView(R.id.share_wechat)
    TextView mWechatShare;
    /**
     * Utils.getScrollViewBitmap captures this view for both the image share and the gallery save,
     * so its contents are exactly what gets shared or saved.
     */
    @BindView(R.id.id_share_layout_gone)
    ScrollView shareLayout;
    @BindView(R.id.id_card_gone)
    CardViewQuote mCardViewGone;
    @BindView(R.id.id_card)
    CardViewQuote mCardView;
    @BindView(R.id.id_bottom_bar)
    LinearLayout mBottomLayout;
    @BindView(R.id.save_picture)
    TextView savePicture;
    @BindView(R.id.share_link)
    TextView shareLink;
    @BindView(R.id.id_text_mention)
    TextView mentionText;

    /**
     * The link path reads these: title, summary and link go into ShareContent, and the copy-link
     * branch also puts mShareLink on the clipboard.
     */
    private String mShareTitle;
    private String mShareSummary;
    private String mShareLink;
    /**
     * Glide loads this as the thumbnail source. It is sent as the image URL only when it is a
     * String; otherwise an empty string is sent.
     */
    private Object mShareImg;
    private View mView;
    private byte[] imgBytes;
    /**
     * True selects link mode (share link, copy link); false selects image mode (share captured
     * bitmap, save to gallery).
     */
    private boolean isShareLink = false;
    /**
     * The content for image shares, built on the first image share and reused after that, so the
     * bitmap is captured only once per fragment instance.
     */
    private ShareContent shareContent;

    /**
     * The pair is stored as a Serializable under the key "pair", and onChildCreateView reads it
     * back with the same key, so both sides must change together.
     */
    public static QuoteShareFragment getInstance(TransactionPair pair){
        QuoteShareFragment fragment = new QuoteShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("pair", pair);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps share-button view ids to platform classes. A button id with no entry, such as
     * share_weibo, gets null from get, and its click shares nothing.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
    static {
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_quote_share, container, false);
        ButterKnife.bind(this, mView);
        // Arguments must already be set, as getInstance does. A null pair only skips filling the
        // cards.
        TransactionPair pair = (TransactionPair) getArguments().getSerializable("pair");
        mFriendShare.setOnClickListener(mShareButtonClickListener);
        mWechatShare.setOnClickListener(mShareButtonClickListener);
        // All three share buttons share one listener, which tells them apart by view id.
        mWeiboShare.setOnClickListener(mShareButtonClickListener);
        if (pair != null) {
            // Both cards get the same pair. The only difference is the second flag: false for
            // mCardView and true for mCardViewGone.
            mCardView.setData(pair, false, true);
            mCardViewGone.setData(pair, true, true);
        }
        // Reset on every view creation, so a recreated view starts in image mode.
        isShareLink = false;
        return mView;
    }

    /**
     * Dismisses the activity's last fragment rather than calling dismiss on this one. If the host
     * is not a MainActivity, the cast throws ClassCastException.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the share_wechat button sets the share-back flag. It is set before either share
            // path runs, so it stays set even if the share later fails or is canceled.
            if (view.getId() == R.id.share_wechat) {
                SharedPMananger.getInstance().setShareBack(true);
            }
            if (isShareLink) {
                shareLink(view);
            } else {
                shareImage(view);
            }
        }
    };

    /**
     * Loads mShareImg as a 100 by 100 bitmap and builds the link ShareContent only once the bitmap
     * is ready. If the image load fails, nothing is shared and no callback toast appears.
     */
    private void shareLink(View view) {
        final int viewId = view.getId();
        final Class platformClass = shareButtonToClass.get(viewId);
        if (platformClass != null) {
            // 加载 100x100 的缩略图用于分享
            GlideApp.with(getActivity())
                    .asBitmap()
                    .load(mShareImg)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String shareImageUrl = mShareImg instanceof String ? (String) mShareImg : "";
                            ShareContent shareContent = new ShareContent(mShareTitle, mShareSummary, shareImageUrl, mShareLink);
                            shareContent.setThumb_image(resource);
                            // Link shares use type 0; shareImage uses type 1.
                            shareContent.setType(0);
                            shareContent.setAddition(getActivity());
                            // The platform is looked up on each share, from the class stored for
                            // the clicked button.
                            Platform platform = SocialComm.getPlatform(getActivity(), platformClass);
                            platform.share(shareContent, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode errCode, String msg) {
                                    // SUCCESS shows a toast and logs an event tagged with the
                                    // button used. CANCEL and AUTH_ERROR use string resources. Any
                                    // other code shows its enum name and the message.
                                    switch (errCode) {
                                        case SUCCESS:
                                            BtToast.makeText(getActivity().getResources().getString(R.string.share_success));
                                            //上传诸葛IO分享统计
                                            switch (viewId) {
                                                // Only the two mapped buttons get past the null
                                                // check above, so these two cases cover every
                                                // successful link share.
                                                case R.id.share_friends:
                                                    ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式","朋友圈");
                                                    break;
                                                case R.id.share_wechat:
                                                    ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式","微信");
                                                    break;
                                            }
                                            break;
                                        case CANCEL:
                                            BtToast.makeText(getActivity().getResources().getString(R.string.share_cancel));
                                            break;
                                        case AUTH_ERROR:
                                            BtToast.makeText(getActivity().getResources().getString(R.string.share_failure));
                                            break;
                                        default:
                                            BtToast.makeText(errCode.name() + ":" + msg);
                                            break;
                                    }
                                }
                            });
                        }
                    });
        }
    }


    /**
     * The same button copies the link in link mode and saves the image in image mode.
     */
    @OnClick(R.id.save_picture)
    public void savePicture() {

        // 复制链接
        if (isShareLink) {
            // The clip gets the label word_share_link and holds mShareLink as plain text.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("word_share_link", mShareLink));
            BtToast.makeText(getContext().getResources().getString(R.string.copy_link_success));
            ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式","复制链接");
        } else {
            // If the permission is already granted, the image is saved at once. Otherwise the
            // request goes through RxPermissions, and saveImg runs only if onNext delivers true.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The rationale toast appears only when the system reports that a rationale is
                // due. The request follows either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    BtToast.makeText("保存快讯天下图片需要您对权限弹出窗点击允许");
                }
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(getActivity(), "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    Toast.makeText(getActivity(), "权限申请成功", Toast.LENGTH_LONG).show();

                                    saveImg();
                                } else {
                                    Toast.makeText(getActivity(), "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            } else {
                saveImg();
            }
        }
    }

    /**
     * Capture and gallery write run on the io scheduler, and the success toast on the main thread.
     * An exception thrown in call goes to onError, which logs it and shows a failure toast.
     */
    private void saveImg() {
        // The application context is taken here, on the calling thread, so the io work and the
        // final toast do not need the fragment's activity later. getActivity() must be non-null
        // when saveImg is called.
        final Context appContext = getActivity().getApplicationContext();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Capture and save run in one step, so a failure in either one skips onNext and
                // goes to onError.
                Bitmap bitmap = Utils.getScrollViewBitmap(shareLayout);
                Utils.getInstance().saveImageToGallery(appContext, bitmap);
                // The bitmap is emitted, but the subscriber uses onNext only as a success signal.
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", e.toString());
                BtToast.makeText("保存失败");
            }

            @Override
            public void onNext(Bitmap bitmap) {
                BtToast.makeText(appContext.getString(R.string.save_success));
            }
        });
    }

    /**
     * Shares the captured shareLayout bitmap as the thumbnail of a type 1 ShareContent made with
     * the no-argument constructor.
     */
    public void shareImage(View view) {
        // Cached after the first call, so later calls reuse the first capture even if the cards
        // have changed since then.
        if (shareContent == null) {
            shareContent = new ShareContent();
            Bitmap bitmap = Utils.getScrollViewBitmap(shareLayout);
            shareContent.setThumb_image(bitmap);
            shareContent.setType(1);
            shareContent.setAddition(getActivity());
        }

        final int viewId = view.getId();
        Class platformClass = shareButtonToClass.get(viewId);
        // An unmapped button id skips the share, but by then the content above has already been
        // built and cached.
        if (platformClass != null) {
            Platform platform = SocialComm.getPlatform(getActivity(), platformClass);
            platform.share(shareContent, new ShareCallback() {
                @Override
                public void callback(Platform.ErrCode errCode, String msg) {
                    // Unlike shareLink, these toasts use literal strings, and both platforms log
                    // the same single event value.
                    switch (errCode) {
                        case SUCCESS:
                            BtToast.makeText("分享成功");
                            // 上传诸葛IO分享统计
                            ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式", "图片分享");
                            break;
                        case CANCEL:
                            BtToast.makeText("分享取消");
                            break;
                        case AUTH_ERROR:
                            BtToast.makeText("分享被拒绝");
                            break;
                        default:
                            BtToast.makeText(errCode.name() + ":" + msg);
                            break;
                    }
                }
            });
        }
    }
}
