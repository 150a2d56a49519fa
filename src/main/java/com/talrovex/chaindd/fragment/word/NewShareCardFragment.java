/*
 * Shows a share card for one Word: the weekday, date, title and body text, an editable comment,
 * and a link built from the word's guid. The platform share buttons and the save button both
 * render an off-screen copy of the card into a bitmap with initBitmap. That copy carries the typed
 * comment and a QR code of the link. A platform share passes the bitmap through Glide to the
 * platform and reports a successful share to the server. Saving first obtains storage write
 * permission and then writes the bitmap to the gallery. copyLink and more share only the link
 * text. setWord must run before the view is created, and mShareLink is filled in onChildCreateView
 * before any share path reads it.
 */
package com.talrovex.chaindd.fragment.word;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.socialcomm.platform.WeiboPlatform;
import com.talrovex.chaindd.util.ImageUtil;
import com.talrovex.chaindd.util.QRCode;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewShareCardFragment extends BaseFragment {
    /**
     * Maps a share button id to the Platform class used for it. shareImg stops when a clicked id
     * has no entry. The three entries also fix which channel strings its switch can produce.
     */
    private static SparseArray<Class<? extends Platform>> mShareButtonToClass = new SparseArray<>();

    static {
        mShareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
        mShareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
        mShareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);

    }

    @BindView(R.id.id_week)
    TextView mWeek;
    @BindView(R.id.id_date)
    TextView mDate;
    @BindView(R.id.id_title)
    TextView mTitle;
    @BindView(R.id.id_main)
    TextView mMain;
    @BindView(R.id.id_comment_edit)
    EditText mCommentEdit;
    @BindView(R.id.id_comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.id_qrcode_layout)
    LinearLayout mQrcodeLayout;
    @BindView(R.id.id_qrcode_img)
    ImageView mQrcodeImg;
    @BindView(R.id.id_share_layout)
    LinearLayout mShareLayout;
    @BindView(R.id.share_friends)
    TextView mShareFriends;
    @BindView(R.id.share_wechat)
    TextView mShareWechat;
    @BindView(R.id.save_picture)
    TextView mSavePicture;
    @BindView(R.id.copy_link)
    TextView mCopyLink;
    @BindView(R.id.more)
    TextView mMore;
    @BindView(R.id.id_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.id_empty_view)
    View mEmptyView;
    @BindView(R.id.id_content_layout)
    LinearLayout mContentLayout;

    private QQShareListener mQQShareListener;

    @BindView(R.id.title)
    TextView mFragmentTitle;
    private View mView;
    private Word mWord;
    private String mShareLink;
    private View.OnLayoutChangeListener mLayoutChangeListener;

    /**
     * The word is kept only in a field. onChildCreateView dereferences it without a null check, so
     * a non-null word is required.
     */
    public static NewShareCardFragment newInstance(Word word) {
        NewShareCardFragment fragment = new NewShareCardFragment();
        fragment.setWord(word);
        return fragment;
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bt_fragment_new_share_card, container, false);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, mView);
        mFragmentTitle.setText(getContext().getResources().getString(R.string.share));
        // The published time is in seconds and is scaled to milliseconds: 1500000000 becomes
        // 1500000000000. The 1000L literal makes the product a long.
        String week = TimeUtil.getWeekStr(mWord.getTime_published() * 1000L);
        mWeek.setText(week);
        String date = TimeUtil.LongtoStringFormat3(mWord.getTime_published() * 1000L);
        mDate.setText(date);
        mTitle.setText(mWord.getTitle());
        // The detail text is preferred; main is the fallback when detail is null or empty.
        if (!TextUtils.isEmpty(mWord.getDetail())) {
            mMain.setText(mWord.getDetail());
        } else {
            mMain.setText(mWord.getMain());
        }

        // The link differs only in host, chosen by the debug flag, and always ends with the guid
        // plus ".html".
        if (Constants.DEBUG) {
            mShareLink = "http://staging.news.example/nictation/" + mWord.getGuid() + ".html";
        } else {
            mShareLink = "http://m.news.example/nictation/" + mWord.getGuid() + ".html";
        }

        // Focus and the keyboard are deferred by 500 ms. The check below skips everything if the
        // fragment lost its activity or view in the meantime, which also keeps the layout listener
        // from being added after onDestroyView.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                mCommentEdit.setFocusable(true);
                mCommentEdit.setFocusableInTouchMode(true);
                mCommentEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mCommentEdit.getContext()
                        .getSystemService(getContext().INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCommentEdit, 0);
                // The listener is added to the activity's decor view and is removed in
                // onDestroyView; the getActivity() check below stops it from acting once the fragment is
                // detached.
                mLayoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                               int oldRight, int oldBottom) {
                        if (getActivity() != null) {
                            Rect rect = new Rect();
                            // 1、获取main在窗体的可视区域
                            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            // The share bar is shown only when both bottoms are non-zero and the
                            // window's visible frame reaches the decor view's bottom. For example,
                            // with bottom 1920 and rect.bottom 1920, the difference is 0 and the
                            // bar shows; with rect.bottom 1200, the difference is 720 and the bar
                            // hides.
                            if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {
                                // The child counts of 2 and 3 keep mEmptyView added at most once.
                                // This relies on mContentLayout holding exactly two other
                                // children.
                                if (mContentLayout.getChildCount() == 2) {
                                    mContentLayout.addView(mEmptyView);
                                }
                                mShareLayout.setVisibility(View.VISIBLE);
                            } else {
                                if (mContentLayout.getChildCount() == 3){
                                    mContentLayout.removeView(mEmptyView);
                                }
                                mShareLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                };
                // The listener sits on the decor view, so it runs on any layout change of the
                // whole window, not only this fragment's views.
                getActivity().getWindow().getDecorView().addOnLayoutChangeListener(mLayoutChangeListener);

            }
        }.sendEmptyMessageDelayed(0, 500L);

        // Only these two buttons go through mShareButtonClickListener; save, copy and more are
        // wired by ButterKnife.
        mShareFriends.setOnClickListener(mShareButtonClickListener);
        mShareWechat.setOnClickListener(mShareButtonClickListener);
        return mView;
    }



    private void setWord(Word word) {
        this.mWord = word;
    }

    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The static flag on MainActivity is set before every platform share, whatever its
            // outcome.
            MainActivity.isWordhareFragment = true;
            shareImg(view);
        }
    };
    //分享图片
    public void shareImg(View view) {
        // The card is rendered and encoded to bytes before the platform lookup, so this work also
        // happens for a view id with no mapping.
        Bitmap bmp = initBitmap(mWord);
        byte[] byteImg = ImageUtil.bmpToByteArray(bmp, false);
        final int viewId = view.getId();
        Class<? extends Platform> platformClass = mShareButtonToClass.get(viewId);
        if (platformClass == null) {
            return;
        }

        // Glide decodes the bytes back into a Bitmap off the calling path. skipMemoryCache keeps
        // an image cached from an earlier share from being reused.
        Glide.with(getContext()).load(byteImg).asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap glideBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Only the thumbnail bitmap, type 1 and the activity are set; the four
                        // text fields are left empty.
                        ShareContent shareContent = new ShareContent("", "", "", "");
                        shareContent.setThumb_image(glideBitmap);
                        shareContent.setType(1);
                        shareContent.setAddition(getActivity());

                        String channel = "";
                        // The channel string is what the server receives in postShare. Every id
                        // that passes the mapping check matches one of these cases.
                        switch (viewId) {
                            case R.id.share_friends:
                                channel = "wechat_friend_circle";
                                break;
                            case R.id.share_wechat:
                                channel = "wechat";
                                break;
                            case R.id.share_weibo:
                                channel = "sina_weibo";
                                break;
                        }
                        final String finalChannel = channel;
                        SocialComm.getPlatform(getActivity(), platformClass).share(shareContent, new ShareCallback() {
                            @Override
                            public void callback(Platform.ErrCode code, String errMsg) {
                                switch (code) {
                                    // Only a successful share triggers the postShare request. Its
                                    // result is merely logged, and only in debug builds.
                                    case SUCCESS:
                                        BtToast.makeText("分享成功");
                                        Api.createRX(UsuallyService.class)
                                                .postShare(String.valueOf(mWord.getGuid()), finalChannel)
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> result) {
                                                        if (Constants.DEBUG) {
                                                            Log.i("tag", "添加积分");
                                                        }
                                                    }
                                                });
                                        break;
                                    case CANCEL:
                                        BtToast.makeText("分享取消");
                                        break;
                                    case AUTH_ERROR:
                                        BtToast.makeText("分享被拒绝");
                                        break;
                                    default:
                                        // Any other code is shown as its enum name followed by the
                                        // error message.
                                        BtToast.makeText(code.name() + ":" + errMsg);
                                        break;
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Builds a second, detached copy of the card instead of capturing the on-screen one. A white
     * RelativeLayout holds the inflated share view at full screen width; its fields are filled
     * like the screen and a QR code is added. The whole root is then converted to a Bitmap. The
     * result is null when mWord is null.
     */
    private Bitmap initBitmap(Word word) {
        Bitmap bitmap = null;
        Word mWord = this.mWord;
        RelativeLayout mRootView = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(params);
        mRootView.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.bt_word_share_view, null);

        int width = ScreenSizeUtil.getScreenWidth(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(layoutParams);
        mRootView.addView(view);
        TextView mWeek = (TextView) view.findViewById(R.id.id_week);
        TextView mDate = (TextView) view.findViewById(R.id.id_date);
        TextView mTitle = (TextView) view.findViewById(R.id.id_title);
        TextView mMain = (TextView) view.findViewById(R.id.id_main);
        LinearLayout mCommentLayout = (LinearLayout) view.findViewById(R.id.id_comment_layout);
        EditText mCommentEdit = (EditText) view.findViewById(R.id.id_comment_edit);
        LinearLayout mQrcodeLayout = (LinearLayout) view.findViewById(R.id.id_qrcode_layout);
        ImageView mQrcodeImg = (ImageView) view.findViewById(R.id.id_qrcode_img);
        TextView mQrcodeText = (TextView) view.findViewById(R.id.id_qrcode_text);
        View mEmptyView = view.findViewById(R.id.id_empty_view);
        // The spacer is hidden so the picture has no blank gap where the screen keeps room for the
        // share bar.
        mEmptyView.setVisibility(View.GONE);

        if (mWord != null) {
            String week = TimeUtil.getWeekStr(mWord.getTime_published() * 1000L);
            mWeek.setText(week);
            String date = TimeUtil.LongtoStringFormat3(mWord.getTime_published() * 1000L);
            mDate.setText(date);

            mTitle.setText(mWord.getTitle());
            if (!TextUtils.isEmpty(mWord.getDetail())) {
                mMain.setText(mWord.getDetail());
            } else {
                mMain.setText(mWord.getMain());
            }
            // The comment is read from the on-screen EditText (this.mCommentEdit), not from the
            // copy. An empty comment hides the comment section in the picture.
            String comment = this.mCommentEdit.getText().toString();
            if (!TextUtils.isEmpty(comment)) {
                mCommentLayout.setVisibility(view.VISIBLE);
                mCommentEdit.setText(comment);
            } else {
                mCommentLayout.setVisibility(view.GONE);
            }
            String url = mShareLink;
            String qrcodeText = "扫码查看详情";
            // The QR code encodes mShareLink, so onChildCreateView must already have run.
            Bitmap qrImgBitmap = QRCode.createQRCode(url);
            mQrcodeImg.setImageBitmap(qrImgBitmap);
            mQrcodeText.setText(qrcodeText);
            mQrcodeLayout.setVisibility(view.VISIBLE);
            bitmap = Utils.getInstance().convertViewToBitmap(mRootView);
        }
        return bitmap;
    }

    //返回
    @OnClick(R.id.back)
    public void back() {
        // The activity must be a MainActivity; its last fragment is dismissed.
        MainActivity activity = (MainActivity) getActivity();
        activity.getLastFragment().dismiss();
    }


    //保存图片
    @OnClick(R.id.save_picture)
    public void savePicture() {
        saveImg2();
    }

    /**
     * Builds the bitmap and saves it inside an Observable. Both subscription and observation stay
     * on the main thread because initBitmap creates views. onNext writes to the gallery and
     * onCompleted then shows the success toast.
     */
    private void saveImg() {
        // 开始保存图片
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                subscriber.onNext(initBitmap(mWord));
                subscriber.onCompleted();
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
                // 保存成功
                BtToast.makeText(getResources().getString(R.string.save_success));
            }

            @Override
            public void onError(Throwable e) {
                BtToast.makeText("保存失败");
            }

            @Override
            public void onNext(Bitmap bitmap) {
                Utils.getInstance().saveImageToGallery(getActivity(), bitmap);
            }



        });
    }


    /**
     * Storage write permission decides the path. When it is already granted, the image is saved at
     * once. Otherwise a hint is shown if the system asks for a rationale, and the permission is
     * requested. The save runs only after the request returns true; a refusal or an error shows a
     * toast telling the user to enable the permission.
     */
    private void saveImg2() {
        boolean lacksWritePermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (lacksWritePermission) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                BtToast.makeText("保存快讯天下图片需要您对权限弹出窗点击允许");
            }

            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            BtToast.makeText("您需要在系统应用管理中开启此权限才可以进行保存");
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                BtToast.makeText("权限申请成功");
                                saveImg();
                            } else {
                                BtToast.makeText("您需要在系统应用管理中开启此权限才可以进行保存");
                            }
                        }
                    });
        } else {
            saveImg();
        }
    }


    //分享链接
    @OnClick(R.id.copy_link)
    public void copyLink() {
        // Only the link is copied, with "app_link" as the clip label.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("app_link", mShareLink);
        cmb.setPrimaryClip(clip);
        BtToast.makeText("复制链接成功");
    }

    //更多分享
    @OnClick(R.id.more)
    public void more() {
        // Every activity that accepts plain-text ACTION_SEND receives its own explicit intent,
        // except the excluded packages. Each intent carries the title, main text and link.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resolveInfos = getContext().getPackageManager().queryIntentActivities(shareIntent, 0);

        if (!resolveInfos.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<>();

            for (ResolveInfo info : resolveInfos) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("text/plain");
                ActivityInfo activityInfo = info.activityInfo;

                // Weibo and WeChat are left out of the chooser
                if (activityInfo.packageName.equals("com.sina.weibo") || activityInfo.packageName.equals("com.tencent.mm")) {
                    continue;
                }


                String twitterText = "【" + mWord.getTitle() + "】 " + mWord.getMain() + "【资讯通】 " + mShareLink;
                targeted.putExtra(Intent.EXTRA_TEXT, twitterText);
                targeted.setPackage(activityInfo.packageName);
                targetedShareIntents.add(targeted);


            }


            // If every resolved target was excluded, a toast is shown and no chooser opens.
            if (targetedShareIntents.isEmpty()) {
                BtToast.makeText("不可以进行分享");
                return;
            }

            // The first intent is removed so it serves as the chooser's base intent. The rest
            // become initial intents, so each appears as a separate choice. For example, 4
            // resolved with 1 excluded leaves 3 intents: 1 base and 2 initial.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");

            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[0]));
                try {
                    getContext().startActivity(chooserIntent);
                } catch (ActivityNotFoundException ex) {
                    BtToast.makeText("不可以进行分享");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity result is also forwarded to the Tencent SDK together with mQQShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQShareListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // The decor view outlives this fragment's view, so the listener is removed here. It is
        // nulled so a later call does nothing. The field is still null if the delayed handler
        // never ran.
        if (mLayoutChangeListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().removeOnLayoutChangeListener(mLayoutChangeListener);
            mLayoutChangeListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Reacts to the three outcomes of a QQ share callback with a toast each.
     */
    private class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            BtToast.makeText("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            BtToast.makeText("分享失败");
        }

        @Override
        public void onCancel() {
            BtToast.makeText("分享取消");
        }
    }
}
