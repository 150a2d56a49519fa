/*
 * Shows one article in full and handles the reader's actions on it. The article is fetched from
 * the network by post_guid, or read from the local DbManager when there is no network. It is
 * rendered as a hand-built HTML page in a WebView, with native sections around it: coin pairs,
 * suggested articles, DeFi projects, two ad banners, a special-column card and a child comment
 * list. The field article is the shared state: it is null until a load succeeds, and almost every
 * render and action method reads it. The audio button follows the player through EventBus events,
 * and the page script calls back into JsCallback for images, tags, following, the avatar and
 * resizing.
 */
package com.talrovex.chaindd.ui.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.logger.Logger;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.GuessYouLikeListBean;
import com.talrovex.chaindd.bean.OpenAd;
import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.dto.article.DefiProjectDto;
import com.talrovex.chaindd.dto.audio.AudioArticleDto;
import com.talrovex.chaindd.dto.audio.AudioPlayList;
import com.talrovex.chaindd.event.LiveChatEvent;
import com.talrovex.chaindd.event.ObjectEvent;
import com.talrovex.chaindd.event.TextSizeChangedEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.event.audio.AudioPlayEvent;
import com.talrovex.chaindd.event.audio.AudioPlayState;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.AdService;
import com.talrovex.chaindd.network.service.ArticleService;
import com.talrovex.chaindd.network.service.AudioService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.network.service.TagService;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.sqhelper.DbArticle;
import com.talrovex.chaindd.sqhelper.DbManager;
import com.talrovex.chaindd.ui.adapter.ArticleCoinAdapter;
import com.talrovex.chaindd.ui.adapter.ArticleContentAdapter;
import com.talrovex.chaindd.ui.adapter.article.DefiProjectsAdapter;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SDCardUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ShareWebPageUtils;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.SystemUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;
import com.talrovex.chaindd.widget.BtShareArticlePopWindow;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.UrlToOriginalPageUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文章详情
 */
public class ArticleContentFragment extends BaseFragment {

    /**
     * Bound WebView that shows the generated HTML; setContentToWebView re-adds it to
     * webViewContainer whenever it is not attached to a window.
     */
    @BindView(R.id.webview)
    VideoEnabledWebView webView;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.tag_follow)
    ImageView tagFollow;
    @BindView(R.id.tag_number_of_follow)
    TextView tagNumberOfFollow;
    @BindView(R.id.author_layout)
    LinearLayout authorLayout;
    @BindView(R.id.webview_container)
    LinearLayout webViewContainer;
    /**
     * Article being shown; stays null until getArticleData succeeds or the offline branch of
     * getData finds a stored copy, so callers that run earlier must check it.
     */
    private Article article;
    /**
     * Article id read from the arguments in onCreate; it keys every request, the comment list
     * child and the recent-read table.
     */
    private String post_guid;
    /**
     * Holds the last HTML document built by setContentToWebView; each call rebuilds it from
     * scratch rather than appending to the previous page.
     */
    String cachedData;
    boolean toComment = false;
    View view;
    @BindView(R.id.guess_you_like_layout)
    LinearLayout guessYouLikeLayout;
    @BindView(R.id.guess_you_like_list)
    RecyclerView guessYouLikeList;
    @BindView(R.id.iv_audio)
    LottieAnimationView ivAudio;
    @BindView(R.id.progress_bar)
    ProgressBar pbAudioLoading;

    /**
     * Adapter over mList for the suggested-article list; created in initViewAndListener, before
     * getData can deliver results that call notifyDataSetChanged on it.
     */
    private ArticleContentAdapter guessYouLikeListAdapter;
    /**
     * Time of the last counted tap on the back-to-top button, in milliseconds, used by clickToTop
     * to detect a double tap.
     */
    private long clickTime = 0;
    /**
     * Suggested articles; getGuessYouLikeList appends to it and the adapter reads it by reference,
     * so it must stay the same list instance.
     */
    private List<GuessYouLikeListBean> mList = new ArrayList<>();
    private List<TransactionPair> mCoinList = new ArrayList<>();
    /**
     * Audio playlist for this article's context, filled by getAudioList; clickAudio searches it
     * for the current article to start playback at the right position.
     */
    private List<AudioPlayList.Item> mAudioList = new ArrayList<>();
    /**
     * Local database handle taken from MainActivity; it backs the logged-out like state in the
     * "upvote" table.
     */
    DbManager dbManager;

    @BindView(R.id.banner_ad_top)
    ImageView mTopAd;
    /**
     * Link and title of the top ad, set when getTopAd succeeds; the top banner click passes
     * mTopAdUrl to jump.
     */
    String mTopAdUrl = null;
    String mTopAdTitle = null;

    @BindView(R.id.banner_ad_bottom)
    ImageView mBottomAd;
    String mBottomAdUrl = null;
    String mBottomAdTitle = null;

    @BindView(R.id.tv_like_number)
    TextView likeNumber;

    @BindView(R.id.like_text)
    TextView likeText;

    @BindView(R.id.like_layout)
    LinearLayout likeLayout;

    @BindView(R.id.like_img)
    ImageView likeImg;

    @BindView(R.id.coin_recyclerview)
    RecyclerView mCoinRecyclerView;
    /**
     * Adapter over mCoinList for the coin-pair list; getCoinList appends to the list and notifies
     * this adapter.
     */
    private ArticleCoinAdapter articleContentAdapter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Returns the loaded article, or null if no load has finished yet.
     */
    public Article getArticle() {
        return article;
    }

    /**
     * Starts audio for this article. It switches the button to its looping playing animation, then
     * looks for the article in mAudioList by comparing its numeric post_guid with Integer.parseInt
     * of each item's guid, so every item guid must be numeric. If the article is found at index i,
     * the whole list is posted with position i. Otherwise a one-item list with STATE_PLAY and the
     * article's audio URL and title is posted. The floating player control is then shown.
     */
    @OnClick(R.id.iv_audio)
    public void clickAudio() {
        MainActivity mainActivity = ((MainActivity) getContext());
        if (mainActivity == null || article == null) {
            return;
        }
        //set Audio button playing state
        setAudioBtnForPlaying();
        ivAudio.playAnimation();
        // Stays -1 unless a matching item is found; for example, with the article at the third
        // list entry, the loop breaks with 2.
        int playingAudioIndex = -1;
        for (int i = 0; i < mAudioList.size(); i++) {
            AudioPlayList.Item itm = mAudioList.get(i);
            if (article.getPost_guid() == Integer.parseInt(itm.getPost_guid())) {
                playingAudioIndex = i;
                break;
            }
        }
        AudioPlayEvent event = new AudioPlayEvent();
        //post the given audio or a list
        if (playingAudioIndex == -1) {
            // No match: only this article's audio goes into the event, and no position is set.
            String audioUrl = article.getAudioUrl();
            List<AudioPlayList.Item> audioList = new ArrayList<>();
            AudioPlayList.Item item = new AudioPlayList.Item();
            item.setPost_guid("" + article.getPost_guid());
            item.setPlayState(AudioPlayState.STATE_PLAY);
            item.setFile(audioUrl);
            item.setName(article.getTitle());
            audioList.add(item);
            event.setPlayList(audioList);
        } else {
            // Match: the full list is sent so playback can move on to the next items after this
            // one.
            event.setPosition(playingAudioIndex);
            event.setPlayList(mAudioList);
        }
        // The playback side receives this event through EventBus; this fragment does not start the
        // player itself.
        EventBus.getDefault().post(event);
        mainActivity.showFloatingAudioControl();
    }


    /**
     * Builds the fragment with both arguments that onCreate reads; toComment is stored as a Bundle
     * boolean.
     */
    public static ArticleContentFragment newInstance(String post_guid, boolean toComment) {
        ArticleContentFragment fragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_guid", post_guid);
        bundle.putBoolean("toComment", toComment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant without toComment; getBoolean then yields false in onCreate because the key is
     * absent.
     */
    public static ArticleContentFragment newInstance(String post_guid) {
        ArticleContentFragment fragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_guid", post_guid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments; getArguments must be non-null, so the fragment has to be created
     * through one of the newInstance methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post_guid = getArguments().getString("post_guid");
        toComment = getArguments().getBoolean("toComment");
    }

    /**
     * Unsubscribes the requests registered in mSubscriptions (article, coin list, suggestions,
     * audio list) so their callbacks stop touching views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscriptions.clear();
    }

    /**
     * Collects the tracked network subscriptions; clear in onDestroy unsubscribes every one added
     * so far.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Attaches the comment list for the same post_guid into fl_comments_list and asks the host to
     * start its audio service. The cast means the host activity must be MainActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommentList2Fragment commentList2Fragment =
                CommentList2Fragment.newInstance(post_guid);
        getChildFragmentManager().beginTransaction().add(R.id.fl_comments_list, commentList2Fragment).commit();
        MainActivity activity = (MainActivity) requireContext();
        activity.startAudioService();
    }

    @BindView(R.id.other_info_layout)
    LinearLayout shareLayout;

    /**
     * Inflates and binds the views before registering for EventBus and wiring listeners, because
     * initViewAndListener and the event handlers use the bound fields. Data loading starts last,
     * once the adapters it notifies exist.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_article_content, null);
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        initViewAndListener();
        getData();
        return view;
    }

    /**
     * Chooses the data source. With no network it shows the error layout and tries the locally
     * stored article, rendering only if one is found. With a network it starts five independent
     * requests whose callbacks fill their own sections in whatever order they finish.
     */
    private void getData() {
        if (!NetWorkCheckUtil.getInstance().checkNet()) {
            BtToast.makeText("网络不可用");
            mLayoutNetworkError.setVisibility(View.VISIBLE);
            // The offline branch renders the page and the top and bottom bars, but the audio, DeFi
            // and recent-read steps are not run here.
            article = ((MainActivity) getActivity()).getDBManager().getArticle("" + post_guid);
            if(article != null) {
                setContentToWebView();
                setTopLayout();
                setBottomLayout();
            }
        } else {
            // Only the article request drives the WebView; the other requests fill native sections
            // and do not depend on it.
            getArticleData();
            getCoinList();
            getGuessYouLikeList();
            getTopAd();
            getBottomAd();
        }
    }

    /**
     * Loads the coin pairs tied to this article and appends them to mCoinList. The coin group is
     * shown only when the response has at least one pair, and it is hidden on error.
     */
    private void getCoinList() {
        Subscription coinSubscription =
                Api.createRX(QuotesService.class).getArticleCoinList(post_guid).subscribe(new BaseSubscriber<ResultList<TransactionPair>>() {
                    @Override
                    public void onNext(ResultList<TransactionPair> pairResultList) {
                        // addAll appends rather than replaces, so a second getData call, such as
                        // from the retry button, adds the pairs again after the first set.
                        mCoinList.addAll(pairResultList.getResultData());
                        articleContentAdapter.notifyDataSetChanged();
                        if (pairResultList.getResultData().size() == 0) {
                            mLlCoinGroup.setVisibility(View.GONE);
                        } else {
                            mLlCoinGroup.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mLlCoinGroup.setVisibility(View.GONE);
                    }
                });
        mSubscriptions.add(coinSubscription);
    }

    /**
     * Loads suggested articles on the io scheduler and delivers them on the main thread, appending
     * to mList and revealing the section. Errors are ignored, so on failure the section keeps its
     * layout visibility.
     */
    private void getGuessYouLikeList() {
        Subscription subscription = Api.createApi(ArticleService.class).getGuessYouLikeList(post_guid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GuessYouLikeListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<GuessYouLikeListBean> list) {
                        // Appends, so repeated calls through getData grow the list with repeated
                        // entries.
                        mList.addAll(list);
                        guessYouLikeListAdapter.notifyDataSetChanged();
                        guessYouLikeLayout.setVisibility(View.VISIBLE);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Requests the article with an explicit field list and image sizes matched to this screen. On
     * success it hides the error layout, stores the article, and runs the dependent steps in
     * order; every step after the assignment reads the new article.
     */
    private void getArticleData() {
        Map<String, String> map = new HashMap<>();
        // The fields value is a semicolon-separated list of the extra article properties the
        // response must include, such as tags, authors, vote and bookmark counts and the current
        // user's flags.
        map.put("fields", "related_english_post_guid;related_chinese_post_guid;tags;summary;thumb_image;authors;number_of_upvotes;number_of_comments;if_current_user_voted;if_current_user_bookmarked;full_size_images;featured_image;number_of_reads;access;dedehao_status");
        map.put("disable_images_small_to_large", "true");
        // Body images are sized to the screen width in pixels, and thumbnails and featured images
        // to fixed dp boxes (95 x 75 and 375 x 165) converted with Dp2Px.
        map.put("images_size", ScreenSizeUtil.getImageSizeWidth(ScreenSizeUtil.getScreenWidth(getContext())));
        map.put("thumb_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 95), ScreenSizeUtil.Dp2Px(getContext(), 75)));
        map.put("featured_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 375), ScreenSizeUtil.Dp2Px(getContext(), 165)));

        Subscription subscription = Api.createRX(ArticleService.class).getArticleContent(post_guid, map).subscribe(new BaseSubscriber<Result<Article>>() {
            @Override
            public void onNext(Result<Article> articleResult) {
                mLayoutNetworkError.setVisibility(View.GONE);
                // Must be assigned before the calls below, since each of them reads article.
                article = articleResult.getResultData();
                // getAudioList runs before setAudioState, but setAudioState depends only on the
                // article and the currently playing item, not on the list result.
                setDefiProjects();
                getAudioList();
                setAudioState();
                addToRecentRead();
                setContentToWebView();
                setTopLayout();
                setBottomLayout();
            }
        });
        mSubscriptions.add(subscription);
    }

    @BindView(R.id.ll_defi)
    LinearLayout mLlDefi;
    @BindView(R.id.defi_recyclerview)
    RecyclerView mDefiRecyclerView;

    /**
     * Shows the DeFi section only when the article has a non-empty defi_list. Otherwise it returns
     * and leaves the section at its layout visibility.
     */
    private void setDefiProjects() {
        if (article == null) {
            return;
        }
        List<DefiProjectDto> defiList = article.getDefi_list();
        if (defiList == null || defiList.isEmpty()) {
            return;
        }
        mLlDefi.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on each call, so a repeated load replaces the
        // list instead of adding to it.
        mDefiRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDefiRecyclerView.setAdapter(new DefiProjectsAdapter(article.getDefi_list()));
    }

    /**
     * 获取播放列表
     */
    private void getAudioList() {
        if (article == null) {
            return;
        }
        // Fetches the audio playlist for this article on the io scheduler. Only a non-error,
        // non-empty result clears and refills mAudioList, so an empty or failed response keeps the
        // previous list. Errors are only printed.
        Subscription subscription = Api.createApi(AudioService.class)
                .getArticleDetailAudioList(article.getPost_guid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResultList -> {
                    if (!listResultList.isError() && !listResultList.getResultData().isEmpty()) {
                        mAudioList.clear();
                        List<AudioArticleDto> resultData = listResultList.getResultData();
                        for (int i = 0; i < resultData.size(); i++) {
                            AudioArticleDto audioArticleDto = resultData.get(i);
                            AudioPlayList.Item item = new AudioPlayList.Item();
                            // Every item starts as STATE_UNSET; the real state comes later from
                            // the player through onPlayerStateChanged.
                            item.setPlayState(AudioPlayState.STATE_UNSET);
                            item.setPost_guid(audioArticleDto.getPost_guid());
                            item.setFile(audioArticleDto.getAudio_url());
                            item.setName(audioArticleDto.getTitle());
                            item.setFormattedTime(audioArticleDto.getAudio_time_f());
                            mAudioList.add(item);
                        }
                    }
                }, Throwable::printStackTrace);
        mSubscriptions.add(subscription);
    }

    /**
     * 设置 Audio 播放状态
     */
    private void setAudioState() {

        // The icon appears only for articles with an audio URL. It switches to the playing look
        // only when the player's current item has the same post_guid as this article; otherwise it
        // keeps its default look.
        MainActivity activity = ((MainActivity) getContext());
        if (article == null || activity == null) {
            return;
        }

        if (TextUtils.isEmpty(article.getAudioUrl())) {
            return;
        }

        AudioPlayList.Item itm = activity.getCurrentPlayingAudio();
        // Made visible before the current-item check, so an article with audio always shows the
        // button even when nothing is playing.
        ivAudio.setVisibility(View.VISIBLE);
        if (itm == null)
            return;

        String guid = itm.getPost_guid();
        // Guids are compared as strings, so the int post_guid is turned into text first; for
        // example, 1024 becomes "1024".
        if (TextUtils.isEmpty(guid) || !guid.equals("" + article.getPost_guid())) {
            return;
        }

        // The playing animation is loaded first so that setAudioBtnState only has to start or stop
        // it.
        setAudioBtnForPlaying();
        setAudioBtnState(itm.getPlayState());

    }

    /**
     * 根据播放状态更新音频按钮
     */
    private void setAudioBtnState(int pState) {

        // Maps a player state to the icon. PLAY runs the animation, LOADING swaps the icon for the
        // spinner, and PAUSE and ENDED keep the icon still. Any other value, including
        // STATE_UNSET, restores the idle headset icon through resetAudioBtn.
        switch (pState) {
            case AudioPlayState.STATE_PLAY:
                ivAudio.setVisibility(View.VISIBLE);
                ivAudio.playAnimation();
                pbAudioLoading.setVisibility(View.INVISIBLE);
                break;
            // INVISIBLE rather than GONE keeps the icon's space, so the spinner takes its place
            // without shifting the layout.
            case AudioPlayState.STATE_LOADING:
                ivAudio.setVisibility(View.INVISIBLE);
                ivAudio.cancelAnimation();
                pbAudioLoading.setVisibility(View.VISIBLE);
                break;
            case AudioPlayState.STATE_PAUSE:
            case AudioPlayState.STATE_ENDED:
                ivAudio.setVisibility(View.VISIBLE);
                ivAudio.cancelAnimation();
                pbAudioLoading.setVisibility(View.INVISIBLE);
                break;
            default:
                resetAudioBtn();
                break;
        }
    }

    /**
     * 设置 audio button 为 playing UI
     */
    private void setAudioBtnForPlaying() {
        // Puts the button in playing mode: clicks are disabled so a second tap cannot post another
        // play event, and the playing animation loops without end.
        ivAudio.setClickable(false);
        ivAudio.setRepeatCount(ValueAnimator.INFINITE);
        ivAudio.setAnimation(R.raw.audio_playing);
    }

    /**
     * 重置 audio button 状态
     */
    private void resetAudioBtn() {
        // Back to idle: the spinner is hidden, clicks are re-enabled and the headset animation is
        // loaded with setProgress(1f), which shows its last frame still instead of playing it.
        pbAudioLoading.setVisibility(View.GONE);
        ivAudio.setVisibility(View.VISIBLE);
        ivAudio.cancelAnimation();
        ivAudio.setClickable(true);
        ivAudio.setRepeatCount(1);
        ivAudio.setAnimation(R.raw.headset);
        ivAudio.setProgress(1f);
    }

    /**
     * Wires all views once per view creation: WebView settings, the suggested-article list, the
     * scroll-driven title, the ad banners with their close buttons, and the coin list. Both
     * adapters are created here and must exist before any data callback notifies them.
     */
    private void initViewAndListener() {
        initWebView();
        guessYouLikeListAdapter = new ArticleContentAdapter(getActivity(), mList);
        // Vertical scrolling is turned off on this list so the enclosing NestedScrollView does all
        // the scrolling and the list is laid out in full inside it.
        guessYouLikeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        guessYouLikeList.setAdapter(guessYouLikeListAdapter);
        // Tapping a suggestion opens a new instance of this fragment for that article id, stacked
        // through MainActivity.startFragment.
        guessYouLikeListAdapter.setOnItemClickListener((position, viewHolder) -> {
                ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(mList.get(position).getId()));
                ((MainActivity) getContext()).startFragment(fragment, "ArticleContentFragment");
        });
        authorLayout.setVisibility(View.GONE);

        // The host must be MainActivity, which owns the database manager.
        dbManager = ((MainActivity) getActivity()).getDBManager();

        // Shows the compact title in the top bar only after the page has scrolled more than 140
        // dp; for example, with a density of 3 that is 420 px.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > ScreenSizeUtil.Dp2Px(getContext(), 140)) {
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
        });

        // Each ad click opens whatever link the last ad response stored; the close buttons only
        // hide their banner layout for this view.
        mTopAd.setOnClickListener(v -> jump(mTopAdUrl));
        topClose.setOnClickListener(v -> layoutAdTop.setVisibility(View.GONE));

        mBottomAd.setOnClickListener(v -> jump(mBottomAdUrl));
        bottomClose.setOnClickListener(v -> layoutAdBottom.setVisibility(View.GONE));

        mCoinRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        articleContentAdapter = new ArticleCoinAdapter(getContext(), mCoinList);
        mCoinRecyclerView.setAdapter(articleContentAdapter);

    }

    int offset = 0;

    /**
     * Retry button in the network-error layout; it reruns getData, which rechecks the network and
     * chooses again between the local copy and a fresh load.
     */
    @OnClick(R.id.quotes_afresh_request)
    public void onClick(View view) {
        if (view.getId() == R.id.quotes_afresh_request) {
            getData();
        }
    }

    @BindView(R.id.coin_group)
    LinearLayout mLlCoinGroup;

    // show the article title in the top bar
    public void setTopLayout() {
        // Needs a non-null article; callers run it only after article is set.
        mTvTitle.setText(article.getTitle());
    }

    @BindView(R.id.ll_network_error)
    LinearLayout mLayoutNetworkError;
    @BindView(R.id.iv_like)
    ImageView mIvLike;

    @BindView(R.id.tv_number_of_comment)
    TextView tvNumberOfComment;

    @BindView(R.id.iv_collect)
    ImageView mIvCollect;

    @BindView(R.id.tv_collect_number)
    TextView tvCollectNumber;

    @BindView(R.id.cl_comment)
    ConstraintLayout mClComment;

    /**
     * Fills the bottom bar from the article. The bookmark icon is set only for a logged-in user,
     * judged by a non-empty user unique key. Each count shows as text, capped at "99+", and is
     * blank when it is zero or less.
     */
    public void setBottomLayout() {
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            int resId = article.isIf_current_user_bookmarked() ? R.drawable.ic_collected : R.drawable.ic_collect;
            mIvCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
        }
        int numberOfComments = article.getNumber_of_comments();
        // Comment count: 0 hides the badge, 57 shows "57", 150 shows "99+".
        if (numberOfComments <= 0) {
            tvNumberOfComment.setText("");
            tvNumberOfComment.setVisibility(View.GONE);
        } else if (numberOfComments > 99) {
            tvNumberOfComment.setText("99+");
            tvNumberOfComment.setVisibility(View.VISIBLE);
        } else {
            tvNumberOfComment.setText(String.valueOf(numberOfComments));
            tvNumberOfComment.setVisibility(View.VISIBLE);
        }

        // Bookmark count uses the same cap but stays visible with empty text when it is zero or
        // less.
        int numberOfBookmarks = article.getNumber_of_bookmarks();
        if (numberOfBookmarks <= 0) {
            tvCollectNumber.setText("");
        } else if (numberOfBookmarks > 99) {
            tvCollectNumber.setText("99+");
        } else {
            tvCollectNumber.setText(String.valueOf(numberOfBookmarks));
        }

        // Upvote count follows the same rule as the bookmark count.
        if (article.getNumber_of_upvotes() <= 0) {
            likeNumber.setText("");
        } else if (article.getNumber_of_upvotes() > 99) {
            likeNumber.setText("99+");
        } else {
            likeNumber.setText(String.valueOf(article.getNumber_of_upvotes()));
        }

    }

    /**
     * Opens the comment composer for this article, anchored to the root view; it does nothing
     * until the article has loaded.
     */
    @OnClick(R.id.et_create_comment)
    public void clickToComment() {
        if (article != null) {
            new BtCreateCommentPopWindow(view.getContext(),
                    String.valueOf(article.getPost_guid()),
                    BtCreateCommentPopWindow.ARTICLEFROM
            ).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            ZhugeUtil.getInstance().usualEvent("文章详情页-点击输入框评论");
        }
    }

    /**
     * Scrolls so the top of the comment area reaches the top of the scroll view.
     */
    @OnClick(R.id.comment_number)
    public void onBottomCommentClick() {
        nestedScrollView.smoothScrollTo(0, mClComment.getTop());
    }

    /**
     * Rebuilds the page when the text-size setting changes, because the body class is chosen at
     * build time; it needs the article to be loaded.
     */
    @Subscribe
    public void onTextSizeChanged(TextSizeChangedEvent event) {
        setContentToWebView();
    }

    /**
     * Handles a generic message event: only the "pause_audio" message resets the audio button, and
     * any other or empty message is ignored.
     */
    @Subscribe
    public void onAudioStop(UsuallyEvent event) {
        Logger.d("onAudioStop======");
        if (event == null || TextUtils.isEmpty(event.getMsg()))
            return;
        if (event.getMsg().equals("pause_audio")) {
            resetAudioBtn();
        }

    }

    /**
     * receive PlayState from Player
     *
     * @param pState the PlayState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateChanged(AudioPlayState pState) {
        // Runs on the main thread. It updates the button only when the player's current item is
        // this article, compared by post_guid text. An unloaded article, or another article
        // playing, resets the button to idle.
        Logger.d("onPlayerStateChanged======" + pState.getState());
        MainActivity activity = (MainActivity) getContext();
        if (activity == null) return;

        AudioPlayList.Item itm = activity.getCurrentPlayingAudio();
        if (itm == null) {
            return;
        }

        String guid = itm.getPost_guid();
        // Resetting here makes a button left in playing mode drop back once playback moves to
        // another article.
        if (article == null || TextUtils.isEmpty(guid) || !guid.equals("" + article.getPost_guid())) {
            //if playingAudio's itm guid not equals with the provided guid,reset audio btn ui
            resetAudioBtn();
            return;
        }

        setAudioBtnForPlaying();
        setAudioBtnState(pState.getState());
    }

    /**
     * Builds the whole article page as one HTML string and loads it into the WebView. It needs
     * article, its author and the author's Dedehao status to be non-null. The page links a
     * stylesheet and a script from the app assets, and the text-size setting picks the body class.
     * After loading, it sets the like state, which comes from the local "upvote" table when logged
     * out and from the server flag when logged in.
     */
    public void setContentToWebView() {
        // The WebView can be detached after the view is recreated; it is re-added to its
        // container, filling it, before loading content.
        if (!ViewCompat.isAttachedToWindow(webView)) {
            if (webViewContainer != null) {
                ViewGroup.LayoutParams webviewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webViewContainer.addView(webView, webviewParams);
            }
        }

        cachedData = "<!DOCTYPE html>\n" +
                "<html lang=\"zh_CN\">\n" +
                "  <head>\n" +
                "    <meta charset=\"utf-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "   <link rel=\"stylesheet\" href=\"file:///android_asset/index_files/css/main.css\">\n" +
                "  </head>\n";
        // "small" and "big" choose the small and large font classes; any other stored value,
        // including none, gives the normal class.
        if ("small".equals(SharedPMananger.getInstance().getTextSize())) {
            cachedData += "<body class=\"small_font\">";
        } else if ("big".equals(SharedPMananger.getInstance().getTextSize())) {
            cachedData += "<body class=\"large_font\">";
        } else {
            cachedData += "<body class=\"normal_font\">";
        }
        // A hero image is added only when the article has a featured image URL.
        String imgUrl = article.getFeaturedImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            cachedData += "<img src=\"" + htmlText(imgUrl) + "\"  class=\"hero_img\">";
        }


        // Title, author block, summary and body all sit inside the article div, which closes after
        // the inner body div.
        cachedData += "<div class=\"article\">\n" +
                " <h1 class=\"title\">" + htmlText(article.getTitle()) + "</h1>";
        cachedData += "<div class=\"author-info\">";
        //avatar
        User author = article.getAuthor();
        String avatar = author.getAvatar();
        // Fallback avatars: with no avatar URL, an author without a usable guid gets the first
        // image. Otherwise the guid's remainder mod 4 picks one; for example, guid "10" gives 10 %
        // 4 = 2, which is avatar_three. The guid must be numeric for parseInt.
        String userAvatarList[] = {"avatar_one", "avatar_two", "avatar_three", "avatar_four"};
        String userGUID = author.getUser_guid();
        if (TextUtils.isEmpty(avatar)) {
            if (TextUtils.isEmpty(userGUID) || "null".equals(userGUID)) {
                avatar = "file:///android_res/drawable/" + userAvatarList[0] + ".png";
            } else {
                int remainder = Integer.parseInt(userGUID) % 4;
                avatar = "file:///android_res/drawable/" + userAvatarList[remainder] + ".png";
            }
        }

        // The avatar element calls avatarClicked in the page script when tapped; the img inside
        // shows the chosen avatar over the box's background image.
        cachedData +=
                "<div class=\"picBox fl\" onClick=\"avatarClicked()\" style=\"\n" +
                        "                  display: inline-block;\n" +
                        "                  width: 36px;\n" +
                        "                  height: 36px;\n" +
                        "                  border-radius: 50%;\n" +
                        "                  background-image: url('/var/containers/Bundle/Application/767B6EAD-A8E9-4854-AEBD-0AD8D543B3C8/ChainDD.app/HTML5/images/tmt_default_head_100_2.png');\n" +
                        "                  background-size: cover;\n" +
                        "                  background-position: center center;\n" +
                        "                  background-repeat:no-repeat;" +
                        "\">" +
                        "<img src=\"" + htmlText(avatar) + "\"></div>";
        //name
        cachedData += "<div " + "class=" + "\"author-cont fl\">\n" +
                "<a href=\"#\" class=\"author-name\">" + htmlText(article.getAuthor().getUsername()) + "</a >";
        //tag
        User.DedehaoStatusBean status = author.getDedehao_status();
        // The badge is sized by the author's type: "personal" uses the 56 x 23 px image,
        // "organization" the 77 x 23 px one. Any other type, or a non-Dedehao author, adds no
        // badge.
        boolean isDDH = status.isIs_ddh();
        String dedehaoDrawableName = "";
        String tagWidth = "";
        String tagBackgroundSize = "0px 0px";
        if (isDDH) {
            if ("personal".equals(status.getTypeX())) {
                dedehaoDrawableName = "dedehao";
                tagWidth = "56px";
                tagBackgroundSize = "56px 23px";
            } else if ("organization".equals(status.getTypeX())) {
                dedehaoDrawableName = "dedehao_institutions";
                tagWidth = "77px";
                tagBackgroundSize = "77px 23px";
            }
        }
        if (!TextUtils.isEmpty(dedehaoDrawableName)) {
            cachedData += "<div class=\"author-tag\" style=\"background-image: url('file:///android_res/drawable/" + dedehaoDrawableName + ".png');background-size: " + tagBackgroundSize + ";width: " + tagWidth + ";\"></div>";
        }
        //time | signature
        String relativeT = TimeUtil.newTimeDisparity(article.getTime_published() * 1000L);
        // Publish time is stored in seconds, hence the * 1000L before it is turned into relative
        // text.
        cachedData += "<p class=\"pos\">\n" +
                "<span class=\"time\">" + relativeT + "</span>\n";
        // The signature is appended after a bullet only when non-empty.
        if (!TextUtils.isEmpty(article.getAuthor().getSignature())) {
            cachedData += "<span class=\"desc\"> • " + htmlText(article.getAuthor().getSignature()) + "</span>";
        }
        cachedData += "</p> </div>";

        // No follow button when the author is the logged-in user. Otherwise its label and orange
        // style reflect the current following flag, and a tap calls followBtnClicked in the page
        // script.
        if (!SharedPMananger.getInstance().getUserGuid().equals(article.getAuthor().getUser_guid())) {
            if (article.getAuthor().is_current_user_following()) {
                cachedData += "<button class=\"follow-btn \" onClick=\"followBtnClicked()\">已关注</button>";
            } else {
                cachedData += "<button class=\"follow-btn orange\" onClick=\"followBtnClicked()\">关注</button>";
            }
        }
        cachedData += "</div>";

        String summary = article.getSummary();
        cachedData += "<div class=\"summary-part\">" + summary + "</div>";


        // The article body goes into the inner div as markup, so its own tags render.
        cachedData += "<div class=\"inner\">" + article.getMain() + "</div></div>";

        // Each tag becomes a span carrying its guid in data-guid. Names longer than 10 characters
        // are cut to their first 10 characters plus "..."; both values go through htmlText.
        List<Tag> tags = article.getTags();
        if (tags != null && tags.size() > 0) {
            cachedData += "<div class=\"tags\">";
            for (int i = 0; i < tags.size(); i++) {
                String tagName = tags.get(i).getTag();
                if (tagName.length() > 10) {
                    tagName = tagName.substring(0, 10) + "...";
                }
                cachedData += "<span data-guid=\"" + htmlText(tags.get(i).getTag_guid()) + "\" class=\"tag\">" + htmlText(tagName) + "</span>";
            }
            cachedData += "</div>";
        }

        cachedData += "</body>\n";

        // The script is loaded after the body so it runs against elements that already exist.
        cachedData += "<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>";
        cachedData += "</html>";
        webView.loadDataWithBaseURL(null, cachedData, "text/html", "UTF-8", null);
        //check if this article has ever been upvoted ,if ture ,must set its drawable to selected and vice verse
        setLikeDrawable(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())?((MainActivity) getContext()).getDBManager().guidIsExist("upvote", String.valueOf(article.getPost_guid())): article.isIf_current_user_voted());
        // The label shows the full upvote count, not the capped form used by the bottom bar.
        likeText.setText(article.getNumber_of_upvotes() + "人点赞");
    }

    /**
     * Escapes a value for HTML after String.valueOf, so "<b>" becomes "&lt;b&gt;" and a null value
     * becomes the text "null".
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Switches the like card and the bottom-bar like icon between two fixed sets of background,
     * icon and text colors. true selects the ..._like background with white text and the selected
     * bar icon, false the ..._liked background with the plain bar icon.
     */
    private void setLikeDrawable(boolean upVoted) {
        if (!upVoted) {
            likeLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_article_content_liked));
            likeImg.setImageResource(R.drawable.ic_comment_selected);
            likeText.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_fill));
            likeNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.c_aaa));
            mIvLike.setImageResource(R.drawable.ic_comment_like);
        } else {
            likeLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_article_content_like));
            likeImg.setImageResource(R.drawable.ic_comment_like);
            likeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            likeNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_fill));
            mIvLike.setImageResource(R.drawable.ic_comment_selected);
        }
    }

    /**
     * Looks for the first tag flagged as a special column and loads that column into the card
     * above the article; the break stops after one request. Tapping follow toggles the
     * subscription (or asks for login), and tapping the card opens the column. Nothing happens
     * when the article has no tags or none is a column.
     */
    public void showTagMessage() {
        if (article.getTags() != null) {
            //set tag info
            for (int i = 0; i < article.getTags().size(); i++) {
                if (article.getTags().get(i).is_special_column()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("tag", article.getTags().get(i).getTag());
                    params.put("fields", "number_of_followers;is_current_user_following");
                    int imageWidth = ScreenSizeUtil.getScreenWidth(getContext());
                    // Cover size is screen width by width * 11 / 25; for example, 1080 gives
                    // "1080_475", because 11880 / 25 = 475.2 is truncated.
                    String imageSize = "" + imageWidth + "_" + imageWidth * 11 / 25;
                    params.put("special_column_cover_image_size", "[\"" + imageSize + "\"]");
                    Api.createRX(TagService.class).getSpecialColumn(article.getTags().get(i).getTag_guid(), params).subscribe(new BaseSubscriber<Result<SpecialColumn>>() {
                        @Override
                        public void onNext(Result<SpecialColumn> specialColumnResult) {
                            final SpecialColumn tag = specialColumnResult.getResultData();
                            boolean isWifi = NetWorkCheckUtil.getInstance().isWifi();
                            // The cover image loads unless the user chose Wi-Fi-only images while
                            // not on Wi-Fi; the text fields are filled either way.
                            if (!SharedPMananger.getInstance().getIsOnlyWifiLoadImg() || isWifi) {
                                GlideUtil.loadPic(getContext(), tag.getColumnCoverImageUrl(), banner);
                            }
                            title.setText(tag.getColumn_title());
                            description.setText(tag.getColumn_summary());
                            tagNumberOfFollow.setText("已有" + tag.getNumber_of_followers() + "订阅");
                            if (!tag.is_current_user_following()) {
                                tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.article_follow));
                            } else {
                                tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.article_followed));
                            }
                            tagFollow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click reads the captured tag object for the current
                                    // follow state, so each successful request below updates that
                                    // object for the next tap.
                                    if (Utils.getInstance().isLogin()) {
                                        if (!tag.is_current_user_following()) {
                                            Map<String, String> params = new HashMap<>();
                                            params.put("follow_type", "special_column");
                                            params.put("is_tag_guid", "true");
                                            Api.createRX(TagService.class).tagFollow("" + tag.getColumn_guid(), params).subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> objectResult) {
                                                    BtToast.makeTextShort("订阅成功");
                                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.article_followed));
                                                    tag.setIs_current_user_following(true);
                                                    // The follower count is changed locally by one, not
                                                    // refetched; for example, 120 followers become
                                                    // "已有121订阅".
                                                    tag.setNumber_of_followers(tag.getNumber_of_followers() + 1);
                                                    tagNumberOfFollow.setText("已有" + tag.getNumber_of_followers() + "订阅");
                                                }
                                            });
                                        } else {
                                            Map<String, String> params = new HashMap<>();
                                            params.put("follow_type", "special_column");
                                            params.put("is_tag_guid", "true");
                                            Api.createRX(TagService.class).cancelTagFollow("" + tag.getColumn_guid(), params).subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> objectResult) {
                                                    BtToast.makeTextShort("取消订阅");
                                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.article_follow));
                                                    tag.setIs_current_user_following(false);
                                                    tag.setNumber_of_followers(tag.getNumber_of_followers() - 1);
                                                    tagNumberOfFollow.setText("已有" + tag.getNumber_of_followers() + "订阅");
                                                }
                                            });
                                        }
                                    } else {
                                        AccountHelperKt.go2AccountLogin((MainActivity)requireActivity());
                                    }

                                }
                            });
                            // The card stays hidden until a column is found; initViewAndListener
                            // hides it at start.
                            authorLayout.setVisibility(View.VISIBLE);
                            authorLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SpecialFragment fragment = SpecialFragment.newInstance(tag.getColumn_guid(), tag.getColumn_title());
                                    ((MainActivity) getContext()).startFragment(fragment, "SpecialFragment");
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                }
            }
        }

    }

    /**
     * Requests the ad for the inside-top slot at full screen width and a 640:100 ratio; for
     * example, width 1080 gives a height of 1080 * 100 / 640 = 168. A response without an image,
     * or an error, hides the top banner; otherwise the link and title are stored and the image is
     * loaded.
     */
    public void getTopAd() {
        Map<String, String> params = new HashMap<>();
        params.put("position_type", "android_inside_top");
        int imageWidth = ScreenSizeUtil.getScreenWidth(getContext());
        params.put("ad_image_size", ScreenSizeUtil.getImageSize(imageWidth, imageWidth * 100 / 640));
        Api.createRX(AdService.class).getAd(params).subscribe(new BaseSubscriber<Result<OpenAd>>() {
            @Override
            public void onNext(Result<OpenAd> openAdResult) {
                OpenAd adResult = openAdResult.getResultData();
                final String picUrl = adResult.getAd_image();
                mTopAdUrl = adResult.getAd_link();
                mTopAdTitle = adResult.getAd_title();
                if (picUrl == null) {
                    layoutAdTop.setVisibility(View.GONE);
                } else {
                    layoutAdTop.setVisibility(View.VISIBLE);
                    GlideUtil.loadPic(getContext(), picUrl, mTopAd);
                }
            }

            @Override
            public void onError(Throwable e) {
                layoutAdTop.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same flow as getTopAd for the inside-bottom slot, storing into the bottom-ad fields and
     * showing or hiding the bottom banner.
     */
    public void getBottomAd() {
        Map<String, String> params = new HashMap<>();
        params.put("position_type", "android_inside_bottom");
        int imageWidth = ScreenSizeUtil.getScreenWidth(getContext());
        params.put("ad_image_size", ScreenSizeUtil.getImageSize(imageWidth, imageWidth * 100 / 640));
        Api.createRX(AdService.class).getAd(params).subscribe(new BaseSubscriber<Result<OpenAd>>() {
            @Override
            public void onNext(Result<OpenAd> openAdResult) {
                OpenAd adResult = openAdResult.getResultData();
                final String picUrl = adResult.getAd_image();
                mBottomAdUrl = adResult.getAd_link();
                mBottomAdTitle = adResult.getAd_title();
                if (picUrl == null) {
                    layoutAdBottom.setVisibility(View.GONE);
                } else {
                    layoutAdBottom.setVisibility(View.VISIBLE);
                    GlideUtil.loadPic(getContext(), picUrl, mBottomAd);
                }
            }

            @Override
            public void onError(Throwable e) {
                layoutAdBottom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the given URL in a WebViewFragment stacked on MainActivity.
     */
    public void jump(String url) {
        WebViewFragment fragment = WebViewFragment.newInstance(url);
        ((MainActivity) getContext()).startFragment(fragment, fragment.getClass().getName());
    }


    /**
     * Configures the WebView once per view creation and installs the clients. The chrome client
     * handles full-screen video using the video_view container. The WebViewClient decides how
     * images are served, sends every link to UrlToOriginalPageUtil, and finishes page setup after
     * load. JsCallback is exposed to the page script as js_callback.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is needed: the page script calls the js_callback methods, and Java calls
        // resizeWebview and changeFocusStatus in the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Cached resources are used whenever present, even stale ones, and the network is used
        // only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Each public @JavascriptInterface method of JsCallback becomes callable from the page as
        // js_callback.<method>.
        webView.addJavascriptInterface(new JsCallback(), "js_callback");

        // The client takes the WebView's container, the full-screen video frame and the WebView;
        // the overrides only add console logging to the base behavior.
        webChromeClient = new VideoEnabledWebChromeClient(webViewContainer, videoView, new ProgressBar(getContext()), webView) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("webview", "consoleMessage:" + consoleMessage);
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
                Log.e("webview", "message:" + message);
            }
        };

        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering full screen sets the window's fullscreen and keep-screen-on flags and
                // dims the system bars; leaving clears both flags and restores normal bar
                // visibility.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        webView.setWebChromeClient(webChromeClient);

        // Intercepts image requests and handles navigation and page lifecycle; requests that are
        // not intercepted fall through to the default loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only URLs containing .png, .jpg or .jpeg are considered. The cache key comes
                // from SDCardUtil.parseUrl, URL-decoded, and is joined to the btmedia image cache
                // folder on external storage.
                if (url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg")) {
                    String imgKey = SDCardUtil.getInstance(getContext()).parseUrl(url);
                    try {
                        imgKey = URLDecoder.decode(imgKey, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String localUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btmedia/fileCache/images/"
                            + imgKey;

                    // Offline, the cached file is served, and if it is missing the bundled
                    // default.png is served instead; if even that fails, the request falls through
                    // to the default handling below.
                    if (!NetWorkCheckUtil.getInstance().checkNet()) {
                        try {
                            FileInputStream fis = new FileInputStream(localUrl);
                            return new WebResourceResponse("image/png", "UTF-8", fis);
                        } catch (FileNotFoundException e) {

                            InputStream fis = null;
                            try {
                                fis = getContext().getAssets().open("default.png");
                                return new WebResourceResponse("image/png", "UTF-8", fis);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        boolean isWifi = NetWorkCheckUtil.getInstance().isWifi();
                        boolean setingOfOnlyLoadImgInWifi = SharedPMananger.getInstance().getIsOnlyWifiLoadImg();
                        // Online but not on Wi-Fi with Wi-Fi-only images on: the cached copy is
                        // used if present, otherwise a placeholder; on Wi-Fi, or with the setting
                        // off, images load normally.
                        if (!isWifi && setingOfOnlyLoadImgInWifi) {
                            WebResourceResponse localRes = loadLocalImg(localUrl);
                            if (localRes != null) {
                                return localRes;
                            } else {
                                return showPlaceHolder();
                            }
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }


            // Returning true stops the WebView from navigating, so every link in the article is
            // handed to UrlToOriginalPageUtil to open.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UrlToOriginalPageUtil.toOriginalPage(getContext(), url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.reload();
            }

            // The share row is hidden while a page loads and shown again in onPageFinished only
            // when online.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!NetWorkCheckUtil.getInstance().checkNet()) {
                    view.getParent().requestLayout();
                }


                shareLayout.setVisibility(View.GONE);
            }


            // After a load, a 100 ms timer on the main thread asks the page to run resizeWebview
            // and then reveals the comment area. With a network it also shows the share row and
            // loads the special-column card.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                ZhugeUtil.getInstance().usualEvent("文章详情页-进入详情页");
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The Java resizeWebview below takes a height in dp, converts it
                                // with Dp2Px and sets it as the WebView's layout height so the
                                // NestedScrollView scrolls the whole article.
                                webView.evaluateJavascript("javascript:resizeWebview()", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });

                                mClComment.setVisibility(View.VISIBLE);
                                if (NetWorkCheckUtil.getInstance().checkNet()) {
                                    shareLayout.setVisibility(View.VISIBLE);
                                    showTagMessage();
                                }
                            }
                        });
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler mHandler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("ssl证书验证失败");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.proceed();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            mHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final android.app.AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


    }


    /**
     * Methods the page script may call through js_callback. WebView runs them on a background
     * thread, not the main thread, so any view change must be posted to the UI thread, as
     * resizeWebview does.
     */
    public class JsCallback {
        /**
         * Opens the image pager. The list is the featured image, when present, followed by all
         * full-size images, so pos indexes that combined list: with a featured image and three
         * body images, pos 0 is the hero and pos 1 the first body image.
         */
        @JavascriptInterface
        public void viewPicture(int pos) {
            List<String> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(article.getFeaturedImageUrl())) {
                imageList.add(article.getFeaturedImageUrl());
            }
            imageList.addAll(Arrays.asList(article.getFullSizeImages()));
            SystemUtil.takeImagePager(((MainActivity) getContext()), imageList, pos);
        }

        /**
         * 标签
         *
         * @param tagGuid
         */
        @JavascriptInterface
        public void viewTag(String tagGuid, String tagName) {
            ZhugeUtil.getInstance().oneElementObject("文章详情页-点击话题标签", "话题名称", tagName);
            TagFragment tagFragment = TagFragment.newInstance(tagGuid);
            ((BaseActivity)getContext()).startFragment(tagFragment, TagFragment.class.getName());
        }

        /**
         * Forwards the page's follow-button tap to clickFocusUser.
         */
        @JavascriptInterface
        public void clickFocus() {
            clickFocusUser();
        }

        /**
         * Opens the author's profile for the article's author guid.
         */
        @JavascriptInterface
        public void avatarClicked() {
            String userGUID = article.getAuthor().getUser_guid();
            ZhugeUtil.getInstance().usualEvent("文章详情页-点击作者头像");
            AuthorFragment authorFragment = AuthorFragment.newInstance(userGUID);
            ((BaseActivity) ArticleContentFragment.this.getContext()).startFragment(authorFragment, AuthorFragment.class.getName());
        }

        /**
         * Receives the content height in dp from the page and applies it on the UI thread,
         * returning early if the fragment is no longer attached to a context.
         */
        @JavascriptInterface
        public void resizeWebview(final float height) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    // Height arrives in dp; for example, 2000 dp at density 2 becomes 4000 px.
                    layoutParams.height = ScreenSizeUtil.Dp2Px(context, height);
                    webView.setLayoutParams(layoutParams);
                    webView.invalidate();
                }
            });

        }

    }

    /**
     * Follows or unfollows the article's author, sending logged-out users, judged by an empty
     * access token, to login. On success it flips the page's button through changeFocusStatus,
     * updates the author's flag and the stored following count, and posts UPDATE_FOCUS for other
     * screens.
     */
    private void clickFocusUser() {
        User user = article.getAuthor();
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
            AccountHelperKt.go2AccountLogin((MainActivity)requireActivity());
        } else {
            // The choice uses the author object's flag, which each success updates, so repeated
            // taps alternate between follow and unfollow.
            if (!user.isIs_current_user_following()) {
                Api.createRX(MineService.class).focusUser(user.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        webView.evaluateJavascript("javascript:changeFocusStatus(true)", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                        user.setIs_current_user_following(true);
                        SharedPMananger.getInstance().setNumberOfFollowings(SharedPMananger.getInstance().getNumOfFollowings() + 1);
                        BtToast.makeTextShort("关注成功");
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
                        ZhugeUtil.getInstance().oneElementObject("文章详情页-点击关注", "作者昵称", user.getUsername());
                    }
                });
            } else {
                Api.createRX(MineService.class).unfocusUser(user.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        webView.evaluateJavascript("javascript:changeFocusStatus(false)", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                        user.setIs_current_user_following(false);
                        // The stored count never goes below zero: a count of 1 or less becomes 0,
                        // a higher count drops by one.
                        if (SharedPMananger.getInstance().getNumOfFollowings() > 1) {
                            SharedPMananger.getInstance().setNumberOfFollowings(SharedPMananger.getInstance().getNumOfFollowings() - 1);
                        } else {
                            SharedPMananger.getInstance().setNumberOfFollowings(0);
                        }
                        BtToast.makeTextShort("取消关注");
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
                    }
                });
            }
        }
    }

    /**
     * 显示分享弹窗
     */
    public void showSharePopupWindow(String from) {
        // Without a loaded article the popup cannot be built, so the network-unavailable toast is
        // shown instead.
        if (article == null) {
            BtToast.makeText("网络不可用");
            return;
        }
        BtShareArticlePopWindow share = new BtShareArticlePopWindow(requireContext(), article, from);
        // The bottom share button opens the popup with its bottom row hidden; the top more button
        // shows that row.
        if ("点击底部分享按钮".equals(from)) {
            share.setBtmVisible(View.GONE);
        } else {
            share.setBtmVisible(View.VISIBLE);
        }
        share.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Opens a cached image file and picks the MIME type from its extension. It returns null when
     * the file cannot be opened or the path contains none of the three extensions, and callers
     * then fall back to a placeholder.
     */
    public WebResourceResponse loadLocalImg(String localUrl) {
        WebResourceResponse wrs = null;
        try {
            FileInputStream fis = new FileInputStream(localUrl);
            if (localUrl.contains(".png")) {
                wrs = new WebResourceResponse("image/png", "UTF-8", fis);
            } else if (localUrl.contains(".jpg")) {
                wrs = new WebResourceResponse("image/jpg", "UTF-8", fis);
            } else if (localUrl.contains(".jpeg")) {
                wrs = new WebResourceResponse("image/jpeg", "UTF-8", fis);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return wrs;
    }

    /**
     * Serves the bundled default.png as a PNG response, or null if the asset cannot be opened.
     */
    public WebResourceResponse showPlaceHolder() {
        WebResourceResponse wrs = null;
        try {
            InputStream is = getContext().getAssets().open("default.png");
            wrs = new WebResourceResponse("image/png", "UTF-8", is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrs;
    }

    /**
     * Records the article in the recent-read table if its guid is not already there. The existence
     * check runs on the caller's thread; the insert, and the removal of the guid from the
     * down_article_guid table, run on the io scheduler. The result is not used.
     */
    public void addToRecentRead() {
        boolean exist = ((MainActivity) getActivity()).getDBManager().guidIsExist("recent_read_articles", String.valueOf(post_guid));
        if (!exist) {
            Observable.create(new Observable.OnSubscribe<Article>() {

                @Override
                public void call(Subscriber<? super Article> subscriber) {
                    // The stored row keeps only what a list item needs: guid, title, thumbnail,
                    // author name, publish time and read count.
                    DbArticle dbArticle = new DbArticle();
                    dbArticle.setGuid(article.getPost_guid());
                    dbArticle.setTitle(article.getTitle());
                    dbArticle.setThumbImg(article.getThumbImageUrl());
                    dbArticle.setAuthor(article.getAuthor().getUsername());
                    dbArticle.setTime(article.getTime_published());
                    dbArticle.setNumRead(article.getNumber_of_reads());
                    ((MainActivity) getActivity()).getDBManager().addArticle("recent_read_articles", dbArticle);
                    // remove the guid from down article table
                    ((MainActivity) getActivity()).getDBManager().deleteGuid("down_article_guid", String.valueOf(article.getPost_guid()));
                    subscriber.onNext(article);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<Article>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Article article) {

                        }
                    });
        }

    }

    /**
     * Pauses the WebView, which stops media and script timers while the fragment is hidden, and
     * posts a LiveChatEvent with its ACTION value.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        LiveChatEvent liveChatEvent = new LiveChatEvent();
        liveChatEvent.setAction(LiveChatEvent.ACTION);
        EventBus.getDefault().post(liveChatEvent);
    }

    /**
     * Resumes the WebView paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    /**
     * Opens a reply composer when a "create_comment" ObjectEvent arrives. The event's tag is the
     * article guid and its object the parent Comment, whose id and author name are passed so the
     * reply attaches to that comment.
     */
    @Subscribe
    public void createComment(ObjectEvent event) {
        if ("create_comment".equals(event.getTitle())) {
            String guid = event.getTag();
            Comment comment = (Comment) event.getObj();
            BtCreateCommentPopWindow popWindow = new BtCreateCommentPopWindow(getContext(), guid, BtCreateCommentPopWindow.ARTICLEFROM);
            popWindow.setFatherCommentId(String.valueOf(comment.getComment_id()));
            popWindow.setName(comment.getUser().getUsername());
            popWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @BindView(R.id.top_close)
    ImageView topClose;
    @BindView(R.id.layout_ad_top)
    RelativeLayout layoutAdTop;
    @BindView(R.id.layout_ad_bottom)
    RelativeLayout layoutAdBottom;
    @BindView(R.id.bottom_close)
    ImageView bottomClose;
    /**
     * Frame that the chrome client uses to show video in full screen.
     */
    @BindView(R.id.video_view)
    FrameLayout videoView;

    /**
     * Created in initWebView; it holds the full-screen callback that changes the window flags.
     */
    public VideoEnabledWebChromeClient webChromeClient;

    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;

    /**
     * Scrolls to the top only on a second tap within 2 seconds of the counted one. A tap at 0 ms
     * is counted; one at 1500 ms scrolls; one at 2500 ms is counted as a new first tap. The
     * counted time is not changed by a scroll.
     */
    @OnClick(R.id.btn_top)
    public void clickToTop() {
        long nowClickTime = System.currentTimeMillis();
        if ((nowClickTime - clickTime) > 2000) {
            clickTime = nowClickTime;
        } else {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Shares the title, summary, thumbnail and short URL through ShareWebPageUtils, with the
     * platform class as the last argument; the static flag marks that the share began from an
     * article.
     */
    @OnClick(R.id.share_wechat)
    public void shareToWechat() {
        MainActivity.isArticleShareClick = true;
        ShareWebPageUtils.share(getContext(), article.getTitle(), article.getSummary(), article.getThumbImageUrl(),
                article.getShort_url(), WeChatPlatform.class);
    }

    /**
     * Same share as above with the timeline platform class.
     */
    @OnClick(R.id.share_wechat_timeline)
    public void shareToWechatFriend() {
        MainActivity.isArticleShareClick = true;
        ShareWebPageUtils.share(getContext(), article.getTitle(), article.getSummary(), article.getThumbImageUrl(),
                article.getShort_url(), WXTimelinePlatform.class);
    }

    @OnClick(R.id.share_sina)
    public void shareToSina() {

    }

    /**
     * Toggles the bookmark for a logged-in user and sends others to login. On success the icon and
     * the article's bookmarked flag change, so the next tap goes the other way; the bookmark count
     * text is left as is.
     */
    @OnClick(R.id.rl_collect)
    public void clickCollect() {
        if (TextUtils.isEmpty( SharedPMananger.getInstance().getUserUniqueKey())) {
            AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
            return;
        }
        if (!article.isIf_current_user_bookmarked()) {
            Api.createRX(ArticleService.class).collect(article.getPost_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    BtToast.makeTextCneterInParent(getContext(), "收藏成功");
                    mIvCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_collected));
                    article.setIf_current_user_bookmarked(true);
                    ZhugeUtil.getInstance().oneElementObject("文章详情页-收藏按钮", "文章名称", article.getTitle());
                }
            });
        } else {
            Api.createRX(ArticleService.class).cancelCollect(article.getPost_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    BtToast.makeTextCneterInParent(getContext(), "取消收藏");
                    mIvCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_collect));
                    article.setIf_current_user_bookmarked(false);
                }
            });
        }

    }

    /**
     * Share popup from the top bar, with its bottom row visible.
     */
    @OnClick(R.id.share_more)
    public void clickMore() {
        showSharePopupWindow("点击顶部更多按钮");
    }

    /**
     * Share popup from the bottom bar, with its bottom row hidden.
     */
    @OnClick(R.id.share_bottom)
    public void clickShare() {
        showSharePopupWindow("点击底部分享按钮");
    }

    /**
     * Dismisses the top fragment in the host's stack, which is expected to be this one.
     */
    @OnClick({R.id.back, R.id.back_bottom})
    public void clickBack() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    /**
     * Chooses between upvote and cancelUpvote. Logged-in users go by the server's voted flag;
     * logged-out users go by whether the guid is in the local "upvote" table. Nothing happens
     * before the article loads.
     */
    @OnClick({R.id.like_layout, R.id.iv_like})
    public void clickContentLike() {
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            if (article != null) {
                if (!article.isIf_current_user_voted()) {
                    upvote();
                } else {
                    cancelUpvote();
                }
            }
        } else {
            if (article != null) {
                if (!dbManager.guidIsExist("upvote", "" + article.getPost_guid())) {
                    upvote();
                } else {
                    cancelUpvote();
                }
            }
        }
    }

    /**
     * Removes the upvote on the server. An error result changes nothing; on success the like
     * drawable is reset and the count shown drops by one, and the article's count and flag and the
     * local "upvote" row are updated for the next tap.
     */
    public void cancelUpvote() {
        if (article != null) {
            Api.createRX(ArticleService.class).cancelUpvote(article.getPost_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    if (objectResult.isError()) {
                        return;
                    }
                    setLikeDrawable(false);
                    // Display value: 100 upvotes become "99", 1 becomes "0"; a result below zero
                    // is shown as 0.
                    int num = article.getNumber_of_upvotes() - 1;
                    String likeNum;
                    if (num < 0) {
                        num = 0;
                        likeNum = String.valueOf(num);
                    } else {
                        likeNum = num > 99 ? "99+" : String.valueOf(num);
                    }
                    likeText.setText(num + "人点赞");
                    likeNumber.setText(likeNum);
                    mIvLike.setImageResource(R.drawable.ic_comment_like);
                    article.setIf_current_user_voted(false);
                    // The stored count drops by one from its own value, separately from the
                    // clamped display value.
                    article.setNumber_of_upvotes(article.getNumber_of_upvotes() - 1);
                    dbManager.deleteGuid("upvote", "" + article.getPost_guid());
                }
            });
        }
    }

    /**
     * Adds an upvote on the server. On success it sets the liked drawable, shows the count plus
     * one, updates the article's count and flag, and stores the guid in "upvote" so logged-out
     * state survives a rebuild.
     */
    public void upvote() {
        if (article != null) {
            Api.createRX(ArticleService.class).upvote(article.getPost_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    if (objectResult.isError()) {
                        return;
                    }
                    setLikeDrawable(true);
                    // Display value: 99 upvotes become 100, shown as "99+" on the badge and as the
                    // full number in the label.
                    int num = article.getNumber_of_upvotes() + 1;
                    String likeNum;
                    if (num < 0) {
                        num = 0;
                        likeNum = "";
                    } else {
                        likeNum = num > 99 ? "99+" : String.valueOf(num);
                    }
                    likeText.setText(num + "人点赞");
                    likeNumber.setText(likeNum);
                    mIvLike.setImageResource(R.drawable.ic_comment_selected);
                    article.setIf_current_user_voted(true);
                    article.setNumber_of_upvotes(article.getNumber_of_upvotes() + 1);
                    // This row is what setContentToWebView and clickContentLike read for a
                    // logged-out user.
                    dbManager.addGuid("upvote", "" + article.getPost_guid());
                    ZhugeUtil.getInstance().oneElementObject("文章详情页-文章点赞", "文章名称", article.getTitle());
                }
            });
        }
    }
}
