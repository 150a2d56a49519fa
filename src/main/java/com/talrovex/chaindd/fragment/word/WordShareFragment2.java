/*
 * Shows a news item (Word) on a card and shares it to WeChat Moments, WeChat or Weibo, either as a
 * rendered picture or as a link. It can also save the picture to the gallery or copy the link. A
 * mode flag, flipped by shareLink(), decides whether the platform buttons and the save button act
 * on the picture or on the link. Entering link mode also fills the title, summary, thumbnail and
 * link that link sharing reads. The picture comes from initByte, which builds an off-screen copy
 * of the card with a QR code and draws it to a bitmap: onChildCreateView renders it once in the
 * background into imgBytes for sharing, and saveImg renders it again for saving.
 */
package com.talrovex.chaindd.fragment.word;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tbruyelle.rxpermissions.RxPermissions;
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
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.word.CardViewTwo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WordShareFragment2 extends BaseFragment {
    @BindView(R.id.share_friends)TextView mFriendShare;//朋友圈
    @BindView(R.id.share_weibo)TextView mWeiboShare;//微博
    @BindView(R.id.share_wechat)TextView mWechatShare;//微信
    @BindView(R.id.id_share_layout)ScrollView shareLayout;
    @BindView(R.id.id_card)CardViewTwo mCardView;
    @BindView(R.id.id_bottom_bar)LinearLayout mBottomLayout;
    @BindView(R.id.save_picture)TextView savePicture;
    @BindView(R.id.share_link)TextView shareLink;
    @BindView(R.id.id_text_mention)TextView mentionText;
    /**
     * Encoded picture of the card written by the background render in onChildCreateView; it stays
     * null until that render delivers, and shareImage refuses to share while it is null.
     */
    private byte[] imgBytes;
    private Word mWord = null;
    private View mView;
    /**
     * false means picture mode and true means link mode; it is reset to false each time the view
     * is created, and only shareLink() sets it to true.
     */
    private boolean isShareLink = false;             //确保是否是分享链接
    private String mShareTitle;
    private String mShareSummary;
    /**
     * Either a thumbnail URL String or a drawable resource id, both of which Glide accepts;
     * shareLink(View) passes it on as the image URL only when it is a String.
     */
    private Object mShareImg;
    private String mShareLink;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_word_share_two, container, false);
        ButterKnife.bind(this, mView);

        //点击分享图片到指定平台
        mFriendShare.setOnClickListener(mShareButtonClickListener);
        // All three platform buttons share one listener, which picks picture or link sharing by
        // mode; the view id then selects the platform through shareButtonToClass.
        mWechatShare.setOnClickListener(mShareButtonClickListener);
        mWeiboShare.setOnClickListener(mShareButtonClickListener);
        // With no word set yet the card keeps whatever the layout gives it; setWord must run
        // before this for the card to show the item.
        if (mWord != null){
            mCardView.setWord(mWord);
        }
        isShareLink = false;
        // The render runs on the computation scheduler and is delivered on the main thread, so
        // imgBytes is written on the same thread that reads it in shareImage. onError is empty, so
        // a failed render leaves imgBytes null and picture sharing then shows the failure toast.
        Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                byte[] byteImg = ImageUtil.bmpToByteArray(initByte(),false);
                subscriber.onNext(byteImg);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<byte[]>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(byte[] bytes) {
                imgBytes = bytes;
            }
        });

        return mView;
    }

    /**
     * Puts a QR code with a logo, pointing at the item's page, onto the given card; the code is
     * sized to 70dp converted to pixels for the current activity. When mWord is null the card gets
     * no QR code.
     */
    private void initView2(CardViewTwo cardView) {
        if (null != mWord) {
            String url = "http://www.news.example/nictation/" +mWord.getGuid()+ ".html";
            String tips = "扫码\n查看详情";
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.news_qrcode_logo);
            //生成带logo的二维码，大小为70dp
            Bitmap qrCodeBitmap = QRCode.createQRCodeWithLogo(url, ScreenSizeUtil.Dp2Px(getActivity(), 70), logoBitmap);
            cardView.setQRCodeInfo(qrCodeBitmap,tips);
        }

    }

    //取消分享
    @OnClick(R.id.back)
    public void back(){
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    //点击分享不同平台的事件
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A static flag is set before a share starts; every share callback clears it, and
            // shareImage also clears it when it stops early for missing bytes.
            MainActivity.isWordhareFragment = true ;
            if (isShareLink){
                shareLink(v);
            }else {
                shareImage(v);
            }
        }
    };

    /**
     * Maps a platform button id to the Platform class that SocialComm should use; it is static, so
     * all instances share it. An id not in the map gives null, and both share methods then do
     * nothing.
     */
    private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
    //处理点击分享的不同点击方式
    static { shareButtonToClass.append(R.id.share_friends, WXTimelinePlatform.class);
             shareButtonToClass.append(R.id.share_wechat, WeChatPlatform.class);
             shareButtonToClass.append(R.id.share_weibo, WeiboPlatform.class);
    }

    private void shareLink(View v) {
        final int viewId = v.getId();
        final Class<? extends Platform> platformClass = shareButtonToClass.get(viewId);
        if (platformClass != null) {
            // The share starts only after Glide delivers mShareImg as a 100x100 thumbnail bitmap,
            // so if the image never loads no share happens. skipMemoryCache(true) makes each share
            // decode the image again instead of reusing an in-memory bitmap.
            Glide.with(getActivity())
                .load(mShareImg)
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // When mShareImg is the fallback resource id, imgUrl stays empty and only
                        // the thumbnail bitmap carries the image.
                        String imgUrl ="";
                        if (mShareImg instanceof String){
                            imgUrl = (String) mShareImg;
                        }
                        ShareContent shareContent = new ShareContent(mShareTitle, mShareSummary, imgUrl, mShareLink);
                        shareContent.setThumb_image(resource);
                        // Type 0 marks a link share; shareImage uses 1 for a picture share.
                        shareContent.setType(0);
                        shareContent.setAddition(getActivity());
                        SocialComm.getPlatform(getActivity(), platformClass)
                            .share(shareContent, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode code, String msg) {
                                    // The flag set by the button listener is cleared whatever the
                                    // outcome.
                                    if (MainActivity.isWordhareFragment) {
                                        MainActivity.isWordhareFragment = false;
                                        }
                                    switch (code){
                                        case SUCCESS:
                                            BtToast.makeText(getActivity().getResources().getString(R.string.share_success));
                                             // Analytics events are sent only for Moments and
                                             // WeChat; a Weibo success falls to default and
                                             // records nothing.
                                             switch (viewId){
                                                 case R.id.share_friends:
                                                     ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","朋友圈");
                                                     break;
                                                 case R.id.share_wechat:
                                                     ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","微信");
                                                     break;
                                                 default:
                                                     break;
                                             }
                                            break;
                                        case AUTH_ERROR:
                                            BtToast.makeText(getActivity().getResources().getString(R.string.share_failure));
                                            break;
                                        case CANCEL:
                                            BtToast.makeText(getActivity().getResources().getString(R.string.share_cancel));
                                            break;
                                        default:
                                            BtToast.makeText(code.name()+":"+msg);
                                     }
                                }
                            });
                    }
                });
        }
    }

    //保存图片到本地，链接分享时复制链接
    @OnClick(R.id.save_picture)
    public void savePicture(){
        // In link mode this button copies mShareLink instead of saving. mShareLink is set on every
        // switch into link mode, so it matches the current word whenever this branch runs.
        if (isShareLink){
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("word_share_link", mShareLink);
            cmb.setPrimaryClip(clipData);
            BtToast.makeText(getContext().getResources().getString(R.string.copy_link_success));
            ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","复制链接");
        }else {
            // Saving needs WRITE_EXTERNAL_STORAGE. If it is already granted the picture is saved
            // at once. Otherwise a rationale toast is shown when the system says one is due, the
            // permission is requested through RxPermissions, and saveImg runs only when the result
            // is true.
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    BtToast.makeText("保存快讯天下图片需要您对权限弹出窗点击允许");
                }

                new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            Toast.makeText(getActivity(),"权限申请成功",Toast.LENGTH_LONG).show();
                            saveImg();
                        }else {
                            Toast.makeText(getActivity(), "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }else {
                saveImg();
            }
        }
    }

    //在图片分享与链接分享视图之间切换
    @OnClick(R.id.share_link)
    public void shareLink(){
        // Flips the mode and swaps the icon and text on three views. Going back to picture mode,
        // save_picture reads as save and share_link as copy link; in link mode save_picture
        // becomes copy link and share_link becomes back. Each drawable gets bounds from its
        // minimum size because setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses
        // the bounds as given.
        if (isShareLink){           //返回图片分享
            isShareLink = false ;
            Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.word_share_image_icon);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            mentionText.setCompoundDrawables(drawableLeft, null, null, null);
            mentionText.setText(getContext().getResources().getString(R.string.word_share_image_text));
            Drawable SDrawableTop = getContext().getResources().getDrawable(R.drawable.save_picture);
            SDrawableTop.setBounds(0, 0, SDrawableTop.getMinimumWidth(), SDrawableTop.getMinimumHeight());
            savePicture.setCompoundDrawables(null, SDrawableTop, null, null);
            savePicture.setText(getContext().getResources().getString(R.string.save_picture));
            Drawable SDrawableTop2 = getContext().getResources().getDrawable(R.drawable.copy_link);
            SDrawableTop2.setBounds(0, 0, SDrawableTop2.getMinimumWidth(), SDrawableTop2.getMinimumHeight());
            shareLink.setCompoundDrawables(null, SDrawableTop2, null, null);
            shareLink.setText(getContext().getResources().getString(R.string.copy_link));
        }else {                      //切换到链接分享
            isShareLink = true;
            Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.word_share_link_icon);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            mentionText.setCompoundDrawables(drawableLeft, null, null, null);
            mentionText.setText(getContext().getResources().getString(R.string.word_share_link_text));
            Drawable SDrawableTop = getContext().getResources().getDrawable(R.drawable.copy_link);
            SDrawableTop.setBounds(0, 0, SDrawableTop.getMinimumWidth(), SDrawableTop.getMinimumHeight());
            savePicture.setCompoundDrawables(null, SDrawableTop, null, null);
            savePicture.setText(getContext().getResources().getString(R.string.copy_link));
            Drawable SDrawableTop2 = getContext().getResources().getDrawable(R.drawable.word_share_back);
            SDrawableTop2.setBounds(0, 0, SDrawableTop2.getMinimumWidth(), SDrawableTop2.getMinimumHeight());
            shareLink.setCompoundDrawables(null, SDrawableTop2, null, null);
            shareLink.setText(getContext().getResources().getString(R.string.back));
            // Constants.DEBUG chooses the host of the shared link; both forms end with the word's
            // guid followed by ".html".
            if (Constants.DEBUG){
                mShareLink = "http://t2.test.example/nictation/"+ mWord.getGuid() + ".html";
            }else {
                mShareLink = "http://m.news.example/nictation/" + mWord.getGuid() + ".html";
            }
            // A null or empty title or summary becomes "", so ShareContent gets no null text from
            // these fields.
            if (TextUtils.isEmpty(mWord.getTitle())){
                mShareTitle = "";
            }else {
                mShareTitle = mWord.getTitle();
            }
            if (TextUtils.isEmpty(mWord.getMain())){
                mShareSummary = "";
            }else {
                mShareSummary = mWord.getMain();
            }
            // With no thumbnail URL the app's square logo resource id is used instead, which is
            // why mShareImg is typed Object.
            if (TextUtils.isEmpty(mWord.getWordThumbImage())){
                mShareImg = R.drawable.chaindd_logo_square;
            }else {
                mShareImg= mWord.getWordThumbImage();
            }
        }
    }

    //保存图片的具体实现
    private void saveImg() {
        // Renders the card again on the io scheduler instead of decoding imgBytes. The bitmap is
        // saved in onNext on the main thread, and the success toast in onCompleted follows it. An
        // exception thrown inside initByte reaches onError and shows the failure toast instead.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscriber.onNext(initByte());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onCompleted() {
                    BtToast.makeText(getResources().getString(R.string.save_success));
                }
                @Override
                public void onError(Throwable e) {
                    BtToast.makeText("保存失败");
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    Utils.getInstance().saveImageToGallery(getActivity(),bitmap);
                }
            });


    }

    //具体实现分享图片到指定平台
    public void shareImage(View v) {
        final int viewId = v.getId();

        String channel = "";
        // The channel name is sent to the server after a successful share; an unknown id leaves
        // "", but platformClass is then null as well and nothing is shared.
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
            default:
                break;
        }
        final Class<? extends Platform> platformClass = shareButtonToClass.get(viewId);
        if (platformClass != null) {
            final String finalChannel = channel;
            // imgBytes is null until the background render finishes, and stays null if it failed.
            // No share callback will run in that case, so the static flag is cleared here before
            // the failure toast.
            if (imgBytes == null) {
                MainActivity.isWordhareFragment = false;
                BtToast.makeText(getActivity().getResources().getString(R.string.share_failure));
                return;
            }
            // SimpleTarget with no size asks Glide for the bitmap at its original size, so the
            // whole rendered card is decoded from imgBytes.
            Glide.with(getActivity())
                .load(imgBytes)
                .asBitmap()
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Title, summary, URL and link are all empty because the picture itself
                        // carries the content; type 1 marks a picture share.
                        ShareContent shareContent = new ShareContent("", "", "", "");
                        shareContent.setThumb_image(resource);
                        shareContent.setType(1);
                        shareContent.setAddition(getActivity());
                        SocialComm.getPlatform(getActivity(), platformClass)
                            .share(shareContent, new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode code, String msg) {
                                    if (MainActivity.isWordhareFragment) {
                                        MainActivity.isWordhareFragment = false;
                                    }
                                    switch (code) {
                                        case SUCCESS:
                                            BtToast.makeText("分享成功");
                                            ZhugeUtil.getInstance().oneElementObject("快讯页面-分享","分享方式","图片分享");
                                            //快讯转发时积分累计
                                            Api.createRX(UsuallyService.class).postShare(String.valueOf(mWord.getGuid()), finalChannel)
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> objectResult) {
                                                        Log.i("tag", "添加积分");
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
     * Builds an off-screen, screen-wide RelativeLayout with a white background. It holds a new
     * CardViewTwo that takes the on-screen card's current background position and the same word,
     * plus the QR code from initView2. It then draws that layout to a bitmap. It runs on a
     * background scheduler in both of its callers.
     */
    private Bitmap initByte(){
        int screenWidth = ScreenSizeUtil.getScreenWidth(getContext());
        RelativeLayout view = new RelativeLayout(getContext());
        view.setId(R.id.id_root);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
        CardViewTwo cardView = new CardViewTwo(getContext(),mCardView.getCurrentBgPosition());
        cardView.setWord(mWord);
        cardView.setId(R.id.id_card);
        initView2(cardView);
        cardView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(cardView);
        return convertViewToBitmap(view);
    }

    public Bitmap convertViewToBitmap(View view){
        // The measure specs are UNSPECIFIED, so the root sizes itself from its content. Its own
        // layout params are not read here, but RelativeLayout does read its child's params, so the
        // card's screen width sets the root's width.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // layout assigns the measured size; without it getWidth and getHeight would stay 0 and the
        // bitmap below could not be created.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        int viewHeight = view.getHeight();


        // The size is the laid-out width and height plus the vertical padding. For example, a
        // 1080x1500 layout with no padding gives a 1080x1500 ARGB_8888 bitmap of 1080*1500*4 =
        // 6,480,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), viewHeight+paddingTop+paddingBottom, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
    /**
     * Only stores the word. The card reads it in onChildCreateView and initByte, and link mode
     * reads its guid, title, main text and thumbnail, so it must be set before the view is created
     * and before link mode is entered.
     */
    public void setWord(Word word) {
        mWord = word;
    }


}
