/*
 * Shows the splash screen with an opening ad, then moves on to MainActivity or
 * PersonalInfoProtectionActivity. After the logo's first layout, the free area below it is
 * measured and sent as the ad image size. If no server time difference is stored yet, server time
 * is fetched and stored before the ad request. A Handler drives the timing: message 1 reveals the
 * ad, logo and skip button and schedules message 0 three seconds later, and message 0 calls jump.
 * Tapping an ad that has a link cancels the pending jump and opens the link in a WebViewFragment
 * inside the container.
 */
package com.talrovex.chaindd.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.OpenAd;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.AdService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.network.service.ServerService;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.id_ad)
    ImageView mImgAd;
    @BindView(R.id.splash_liner2)
    ImageView mLogoImg;
    @BindView(R.id.id_jump)
    ImageView mJump;
    @BindView(R.id.fragment_container)
    FrameLayout mFrameLayout;
    /**
     * Holds the server time and then ad chain. adSubscribe holds the ad-only request, and
     * onDestroy unsubscribes both.
     */
    private Subscription subscription;
    private String mAdUrl;
    private String mAdTitle;
    private Subscription adSubscribe;
    private Handler mHandler;
    /**
     * Set once ZhugeUtil init has run. This class never clears it, so it stays true for the rest
     * of the process.
     */
    public static boolean isZhugeInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The web container stays hidden until an ad link is opened.
        mFrameLayout.setVisibility(View.GONE);
        ZhugeUtil.getInstance().init(getApplicationContext());
        ZhugeUtil.getInstance().usualEvent("启动App");
        isZhugeInit = true;
        // Built on the main thread, so its messages run there. Message 0 leaves the splash, and
        // message 1 reveals the ad views and arms message 0 for 3000 ms later.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        jump();
                        break;
                    case 1:
                        mImgAd.setVisibility(View.VISIBLE);
                        mLogoImg.setVisibility(View.VISIBLE);
                        mJump.setVisibility(View.VISIBLE);
                        sendEmptyMessageDelayed(0, 3000);
                }
            }
        };
        // The ad is requested only after layout, because the size sent to the server depends on
        // the logo's measured height.
        ViewTreeObserver viewTreeObserver = mLogoImg.getViewTreeObserver();
        Map<String,String> params = new HashMap<>();
        params.put("position_type","android_opening");
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the request run on one layout pass only, not
                // on every later relayout.
                mLogoImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int width = ScreenSizeUtil.getScreenWidth(SplashActivity.this);
                Rect rect = new Rect();
                Window window = getWindow();
                View decorView = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);
                // The top of the visible display frame is taken as the status bar height.
                int statusbarHeight = rect.top;
                // Ad height is screen height minus 65 dp, the status bar and the logo. For
                // example, a 1920 px screen, Dp2Px giving 195, a 72 px status bar and a 300 px
                // logo give 1920 − 195 − 72 − 300 = 1353.
                int height = ScreenSizeUtil.getScreenHeight(SplashActivity.this) - ScreenSizeUtil.Dp2Px(SplashActivity.this, 65) - statusbarHeight- mLogoImg.getHeight();
                // The screen width and this height become the "ad_image_size" parameter. The same
                // width and height later size GIF ads.
                String size = ScreenSizeUtil.getImageSize(ScreenSizeUtil.getScreenWidth(SplashActivity.this),height);
                params.put("ad_image_size",size);
                // A stored difference of 0 means no sync yet, so server time is fetched and stored
                // before the ad request. Otherwise the ad is requested directly.
                if (SharedPMananger.getInstance().getTimeDifference() == 0) {
                    long currentTime = System.currentTimeMillis();
                    subscription = Api.createApi(ServerService.class)
                            .getServerTime()
                            .subscribeOn(Schedulers.io())
                            .flatMap(rs -> {
                                // Gson delivers the numbers as Doubles, so key "t" is converted to
                                // long. Any failure in this step, such as a missing "t", reaches
                                // onError, and the splash leaves after one second.
                                LinkedTreeMap<String, Double> result = (LinkedTreeMap<String, Double>) rs.getResultData();
                                long serverTime = new Double(result.get("t")).longValue();
                                SharedPMananger.getInstance().setTimeDifference(serverTime);
                                // flatMap chains the ad request so it starts only after the time
                                // difference is stored.
                                return Api.createRX(AdService.class).getAd(params);
                            })
                            .subscribe(new BaseSubscriber<Result<OpenAd>>() {
                                @Override
                                public void onNext(Result<OpenAd> openAdResult) {
                                    OpenAd openAd = openAdResult.getResultData();
                                    String url = openAd.getAd_image();
                                    mAdUrl = openAd.getAd_link();
                                    mAdTitle = openAd.getAd_title();
                                    // A null image URL skips the ad and leaves after 1000 ms.
                                    // Otherwise the image loads and message 1 starts the
                                    // three-second display.
                                    if (url == null) {
                                        mHandler.sendEmptyMessageDelayed(0, 1000);
                                    } else {
                                        // GIFs are sized to the measured area, center-cropped, not
                                        // animated in, and cached as decoded resources. Other
                                        // images load with Glide's defaults.
                                        if (url.endsWith(".gif")) {
                                            RequestOptions options = new RequestOptions()
                                                    .override(width, height)
                                                    .centerCrop()
                                                    .dontAnimate()
                                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                            Glide.with(SplashActivity.this)
                                                    .asGif()
                                                    .load(url)
                                                    .apply(options)
                                                    .into(mImgAd);
                                        } else {
                                            Glide.with(SplashActivity.this)
                                                    .load(url)
                                                    .into(mImgAd);
                                        }
                                        mHandler.sendEmptyMessage(1);
                                    }
                                    // The ad is clickable only with a non-empty link. The click
                                    // removes the pending message 0, so jump does not fire over
                                    // the opened page.
                                    if (!TextUtils.isEmpty(mAdUrl)) {
                                        mImgAd.setOnClickListener(new NoDoubleClickListener() {
                                            @Override
                                            protected void onNoDoubleClick(View view) {
                                                mHandler.removeMessages(0);
                                                addMainFragment(WebViewFragment.newInstance(mAdUrl));
                                                mImgAd.setVisibility(View.GONE);
                                                mLogoImg.setVisibility(View.GONE);
                                                mJump.setVisibility(View.GONE);
                                                mFrameLayout.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }

                                // Any failure of the chained requests falls back to leaving after
                                // one second.
                                @Override
                                public void onError(Throwable e) {
                                    mHandler.sendEmptyMessageDelayed(0, 1000);
                                }
                            });
                } else {
                    // Handles the ad response the same way as the chained path, without the server
                    // time step.
                    adSubscribe = Api.createRX(AdService.class).getAd(params).subscribe(new BaseSubscriber<Result<OpenAd>>() {
                        @Override
                        public void onNext(Result<OpenAd> openAdResult) {
                            OpenAd openAd = openAdResult.getResultData();
                            String url = openAd.getAd_image();
                            mAdUrl = openAd.getAd_link();
                            mAdTitle = openAd.getAd_title();
                            if (url == null) {
                                mHandler.sendEmptyMessageDelayed(0, 1000);
                            } else {
                                if (url.endsWith(".gif")) {
                                    RequestOptions options = new RequestOptions()
                                            .override(width, height)
                                            .centerCrop()
                                            .dontAnimate()
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                    Glide.with(SplashActivity.this)
                                            .asGif()
                                            .load(url)
                                            .apply(options)
                                            .into(mImgAd);
                                } else {
                                    Glide.with(SplashActivity.this)
                                            .load(url)
                                            .into(mImgAd);
                                }
                                mHandler.sendEmptyMessage(1);
                            }
                            if (!TextUtils.isEmpty(mAdUrl)) {
                                mImgAd.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    protected void onNoDoubleClick(View view) {
                                        mHandler.removeMessages(0);
                                        addMainFragment(WebViewFragment.newInstance(mAdUrl));
                                        mImgAd.setVisibility(View.GONE);
                                        mLogoImg.setVisibility(View.GONE);
                                        mJump.setVisibility(View.GONE);
                                        mFrameLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed ad request also leaves after one second.
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    });
                }
            }
        });

        // The skip button leaves at once. Later timer messages then hit jump's guard and return.
        mJump.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                jump();
            }
        });
    }

    /**
     * Ensures jump runs only once, even when the timer, the skip button and the key handler all
     * fire.
     */
    boolean isJump = false;

    public void jump() {
        if (isJump) {
            return;
        }
        isJump = true;
        //更新 device token
        Api.createRX(MineService.class).postDeviceToken(SharedPMananger.getInstance().getDeviceToken()).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                Log.i("tag", "发送成功");
            }
        });
        // The device token post above is not awaited. The next screen depends only on whether the
        // user agreement dialog has been shown.
        Intent intent = null;
        if (SharedPMananger.getInstance().hasShowUserAgreementDialog()){
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }else {
            intent = new Intent(SplashActivity.this,PersonalInfoProtectionActivity.class);
        }
        // Deep link data is copied onto the next intent before it starts.
        dealWithIntents(intent);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash from the back stack, so back does not return to it.
        finish();
    }

    /**
     * While the logo is visible, a back key release is consumed and other keys follow
     * super.onKeyDown. Once the logo is gone, for example after an ad link has opened, any key
     * release leaves through jump.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mLogoImg.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)) {
                return true;
            } else {
                return false;
            }
        } else {
            jump();
            return true;
        }
    }

    private void dealWithIntents(Intent mainIntent) {
        // Parse intent
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            mainIntent.setAction("view");
            Bundle bundle = new Bundle();
            Uri uri = getIntent().getData();
            if (uri != null) {
                String gid = uri.getQueryParameter("guid");
                String type = uri.getQueryParameter("type");
                bundle.putString("guid", gid);
                bundle.putString("type", type);
            }
            mainIntent.putExtras(bundle);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler stops a pending message 0 from calling jump after destroy, and
        // unsubscribing drops the callbacks of in-flight requests.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (adSubscribe != null) {
            adSubscribe.unsubscribe();
        }
        super.onDestroy();
    }
}
