/*
 * Shows a DdIndex as two CardViewDdIndex cards and lets the user share it to social platforms,
 * save it as an image or copy a link. newInstance puts the DdIndex and an int position into the
 * arguments, and onChildCreateView reads them back and fills both cards with them. All share
 * buttons go through one listener: it maps the tapped view's id to a Platform class through a
 * static SparseArray. Depending on isShareLink, it then shares either a link with a Glide-loaded
 * thumbnail or a bitmap captured from shareLayout. The save button follows the same flag, copying
 * mShareLink to the clipboard or saving the shareLayout bitmap, and asks for storage permission
 * first when it is missing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.talrovex.chaindd.bean.DdIndex;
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
import com.talrovex.chaindd.widget.CardViewDdIndex;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DdIndexShareFragment extends BaseFragment {
    @BindView(R.id.share_friends)
    TextView mFriendShare;
    @BindView(R.id.share_weibo)
    TextView mWeiboShare;
    @BindView(R.id.share_wechat)
    TextView mWechatShare;
    /**
     * Source of every captured bitmap: both shareImage and saveImg render this ScrollView through
     * Utils.getScrollViewBitmap.
     */
    @BindView(R.id.id_share_layout_gone)
    ScrollView shareLayout;
    @BindView(R.id.id_card_gone)
    CardViewDdIndex mCardViewGone;
    @BindView(R.id.id_card)
    CardViewDdIndex mCardView;
    private View mView;
    @BindView(R.id.id_bottom_bar)
    LinearLayout mBottomLayout;
    @BindView(R.id.save_picture)
    TextView savePicture;
    @BindView(R.id.share_link)
    TextView shareLink;
    @BindView(R.id.id_text_mention)
    TextView mentionText;
    /**
     * Maps a share button id to the Platform class that handles it. Only share_friends and
     * share_wechat are registered, so a share_weibo tap finds no entry and does nothing in either
     * share path. The map is static, so it is filled once per class load.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray();
    /**
     * Built on the first image share and reused by later ones, so the bitmap is captured once per
     * fragment instance and later changes to shareLayout do not reach it.
     */
    private ShareContent shareContent;
    /**
     * Selects the mode for both the share buttons and the save button: true means link sharing and
     * copying mShareLink, false means image sharing and saving. Reset to false each time the view
     * is created.
     */
    private boolean isShareLink = false;
    private byte[] imgBytes;


    /**
     * Inputs of the link share. Title, summary and link go into ShareContent. mShareImg is loaded
     * by Glide as the thumbnail and is also passed as the image URL when it is a String.
     */
    private String mShareTitle;
    private String mShareSummary;
    private Object mShareImg;
    private String mShareLink;

    static {
        // Keys are view ids, so the tapped button's getId() is the lookup key in shareLink and
        // shareImage.
        shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_quote_ddindex, container, false);
        ButterKnife.bind(this, mView);
        // The arguments come from newInstance. A fragment built another way has null arguments,
        // and this line throws.
        DdIndex mData = getArguments().getParcelable("ddindex");
        int mDdIndexHistorical = getArguments().getInt("position");
        // All three share buttons use one listener; the tapped view's id later decides the
        // platform.
        mFriendShare.setOnClickListener(mShareButtonClickListener);
        mWechatShare.setOnClickListener(mShareButtonClickListener);
        mWeiboShare.setOnClickListener(mShareButtonClickListener);
        mCardView.initData(mData, mDdIndexHistorical);
        mCardViewGone.initData(mData, mDdIndexHistorical);
        isShareLink=false;
        return mView;
    }

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the share_wechat button raises the share-back flag in SharedPMananger. It does
            // so before the share starts, whatever the outcome.
            if (v.getId() == R.id.share_wechat) {
                SharedPMananger.getInstance().setShareBack(true);
            }
            if (isShareLink) {
                shareLink(v);
            } else {
                shareImage(v);
            }
        }
    };


    /**
     * Dismisses whatever MainActivity returns from getLastFragment(); the cast throws if the host
     * activity is not a MainActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }


    /**
     * Loads mShareImg through Glide as a 100 by 100 bitmap, skipping the memory cache. Only in
     * onResourceReady does it build a type 0 ShareContent and hand it to the platform, so nothing
     * is shared if the image fails to load. An unmapped button id returns before any load starts.
     */
    private void shareLink(View v) {
        final int id = v.getId();
        Class<? extends Platform> platformClass = shareButtonToClass.get(id);
        if (platformClass != null) {
            GlideApp.with(getActivity())
                    .asBitmap()
                    .load(mShareImg)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A non-String image source still serves as the thumbnail, but the URL
                            // then stays an empty string.
                            String imageUrl = "";
                            if (mShareImg instanceof String) {
                                imageUrl = (String) mShareImg;
                            }
                            ShareContent sc = new ShareContent(mShareTitle, mShareSummary, imageUrl, mShareLink);
                            sc.setThumb_image(resource);
                            sc.setType(0);
                            sc.setAddition(getActivity());
                            Platform platform = SocialComm.getPlatform(getActivity(), platformClass);
                            platform.share(sc, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode code, String msg) {
                                    // On success, shows a toast and logs an analytics event naming
                                    // the platform chosen by the captured button id. Cancel and
                                    // auth errors get their own string resources, and any other
                                    // code shows its name and message.
                                    switch (code) {
                                        case SUCCESS:
                                            BtToast.makeText(getActivity().getResources().getString(R.string.share_success));
                                            switch (id) {
                                                case R.id.share_friends:
                                                    ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式", "朋友圈");
                                                    break;
                                                case R.id.share_wechat:
                                                    ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式", "微信");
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
                                            BtToast.makeText(code.name() + ":" + msg);
                                            break;
                                    }
                                }
                            });
                        }
                    });

        }
    }

    /**
     * With isShareLink set, copies mShareLink as plain text to the clipboard and logs the copy.
     * Otherwise saves the image, at once when storage permission is already granted, else only
     * after RxPermissions reports a grant.
     */
    @OnClick(R.id.save_picture)
    public void savePicture() {
        if (isShareLink) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("word_share_link", mShareLink));
            BtToast.makeText(getContext().getResources().getString(R.string.copy_link_success));
            ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式", "复制链接");
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The rationale check only adds a hint toast; the permission request below runs
                // either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    BtToast.makeText("保存快讯天下图片需要您对权限弹出窗点击允许");
                }
                new RxPermissions(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(getActivity(), "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG).show();
                            }

                            // Receives whether the permission was granted. saveImg runs only on
                            // true; a denial and an error both show the same hint about the system
                            // settings.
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

    private void saveImg() {
        // Captures shareLayout and writes it to the gallery on Schedulers.io, then shows the toast
        // on the main thread. Errors are only logged, so the user sees no message on failure. The
        // application context outlives this screen, which the user may leave before the save ends.
        final Context appContext = getActivity().getApplicationContext();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Bitmap bitmap = Utils.getScrollViewBitmap(shareLayout);
                Utils.getInstance().saveImageToGallery(appContext, bitmap);
                // The bitmap is emitted only after saveImageToGallery returns, so the success
                // toast never appears before the write ends; an exception from either call goes to
                // onError instead.
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        BtToast.makeText(appContext.getString(R.string.save_success));
                    }
                });

    }


    /**
     * Shares the shareLayout snapshot as a type 1 ShareContent. The snapshot is taken before the
     * platform lookup, so a first tap on an unmapped button still captures and caches it.
     */
    public void shareImage(View v) {
        if (shareContent == null) {
            shareContent = new ShareContent();
            Bitmap mBitmap = Utils.getScrollViewBitmap(shareLayout);
            shareContent.setThumb_image(mBitmap);
            shareContent.setType(1);
            shareContent.setAddition(getActivity());
        }
        final int id = v.getId();
        Class<? extends Platform> platformClass = shareButtonToClass.get(id);
        if (platformClass != null) {
            SocialComm.getPlatform(getActivity(), platformClass).share(shareContent, new ShareCallback() {
                @Override
                public void callback(Platform.ErrCode code, String msg) {
                    // Unlike the link path, these messages are fixed strings, and every success
                    // logs the same image-share event whatever the platform.
                    switch (code) {
                        case SUCCESS:
                            BtToast.makeText("分享成功");
                            ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式", "图片分享");
                            break;
                        case CANCEL:
                            BtToast.makeText("分享取消");
                            break;
                        case AUTH_ERROR:
                            BtToast.makeText("分享被拒绝");
                            break;
                        default:
                            BtToast.makeText(code.name() + ":" + msg);
                            break;
                    }
                }
            });
        }
    }


    /**
     * Stores the DdIndex under "ddindex" and the index under "position", the keys
     * onChildCreateView reads. Creating the fragment this way ensures the arguments exist.
     */
    public static DdIndexShareFragment newInstance(DdIndex mData, int index) {
        DdIndexShareFragment ddIndexFragment = new DdIndexShareFragment();
        Bundle args = new Bundle();
        args.putParcelable("ddindex", mData);
        args.putInt("position", index);
        ddIndexFragment.setArguments(args);
        return ddIndexFragment;
    }
}
