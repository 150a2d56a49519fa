/*
 * Shows one article and its comments. onChildCreateView binds the views and configures the
 * WebView, then gets the article from the local database when offline or from ArticleService when
 * online, and hands it to setContentToWebView, setTopLayout and setBottomLayout. The HTML page
 * built here calls back into JsCallback when an image is tapped, and the WebViewClient's
 * onPageFinished starts showTagMessage and the first loadMore page when online. The article field
 * is shared by many handlers and stays null until loaded. Follow, bookmark, upvote and subscribe
 * buttons call the server first and mirror the result locally, while two EventBus subscribers
 * reload comments or open a reply box.
 */
package com.talrovex.chaindd.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.NewCommentListAdapter;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.bean.OpenAd;
import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.ObjectEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.AdService;
import com.talrovex.chaindd.network.service.ArticleService;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.network.service.TagService;
import com.talrovex.chaindd.sqliteHelper.DBManager;
import com.talrovex.chaindd.sqliteHelper.DbArticle;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.SDCardUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.SystemUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;
import com.talrovex.chaindd.widget.BtShareArticlePopWindow;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ListViewEx;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ArticleContentFragment extends BaseFragment implements LoadFunction {

    /**
     * Article id read from the arguments in onCreate; used as the request key, the local database
     * key and the comment adapter's entity id.
     */
    private String post_guid;
    @BindView(R.id.top_avatar)
    RoundedImageView top_avatar;
    @BindView(R.id.top_author)
    TextView top_author;
    @BindView(R.id.top_description)
    TextView top_description;
    @BindView(R.id.focus)
    TextView focus;

    /**
     * Bound view that setContentToWebView re-adds to webViewContainer whenever it is not attached
     * to a window.
     */
    @BindView(R.id.webview)
    VideoEnabledWebView webView;
    @BindView(R.id.webview_container)
    LinearLayout webViewContainer;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.click_to_comment)
    TextView clickToComment;
    @BindView(R.id.number_of_upvote)
    TextView numberOfUpvote;
    @BindView(R.id.number_of_comment)
    TextView numberOfComment;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.upvote)
    ImageView upvote;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.upvote_layout)
    LinearLayout upvoteLayout;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.author_layout)
    LinearLayout authorLayout;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.tag_number_of_follow)
    TextView tagNumberOfFollow;
    @BindView(R.id.tag_follow)
    ImageView tagFollow;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.leave_message)
    TextView leaveMessage;
    @BindView(R.id.id_no_comment_layout)
    TextView mNoCommentLayout;
    @BindView(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @BindView(R.id.guess_you_like_list)
    ListViewEx guessYouLikeList;
    @BindView(R.id.guess_you_like_layout)
    LinearLayout guessYouLikeLayout;
    @BindView(R.id.banner_ad_bottom)
    ImageView mBottomAd;
    @BindView(R.id.banner_ad_top)
    ImageView mTopAd;
    @BindView(R.id.video_view)
    FrameLayout videoView;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.top_close)
    ImageView topClose;
    @BindView(R.id.layout_ad_top)
    RelativeLayout layoutAdTop;
    @BindView(R.id.bottom_close)
    ImageView bottomClose;
    @BindView(R.id.layout_ad_bottom)
    RelativeLayout layoutAdBottom;

    /**
     * Root of the inflated layout; also the anchor every popup in this fragment is shown against.
     */
    View view;
    /**
     * Null until the offline lookup or the network response sets it; click handlers that can run
     * before then check for null first.
     */
    Article article;
    /**
     * Local database handle from MainActivity; its upvote guid table stands in for server vote
     * state when no user key is stored.
     */
    DBManager dbManager;
    /**
     * When set from the arguments, the first completed comment request scrolls to the comment
     * section once and then clears the flag.
     */
    boolean toComment = false;
    /**
     * Time of the app bar tap that opened the current double-tap window in clickToTop; 0 means
     * none yet.
     */
    private long clickTime = 0;
    /**
     * Public so code holding the fragment can reach the fullscreen video client.
     */
    public VideoEnabledWebChromeClient webChromeClient;

    /**
     * Scroll offset saved just before clickToCommentListPart jumps to the comments, so the next
     * call can scroll back to it; while still 0, the way back is the top.
     */
    int readPosition = 0;
    boolean needReload = true;
    /**
     * Last HTML page built by setContentToWebView.
     */
    String cachedData;

    /**
     * The Bundle carries only the id, so onCreate reads toComment as false, the Bundle default for
     * a missing key.
     */
    public static ArticleContentFragment newInstance(String post_guid) {
        ArticleContentFragment fragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_guid", post_guid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as above, but also asks the fragment to scroll to the comments once they first load.
     */
    public static ArticleContentFragment newInstance(String post_guid, boolean toComment) {
        ArticleContentFragment fragment = new ArticleContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_guid", post_guid);
        bundle.putBoolean("toComment", toComment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment came from one of the newInstance
        // factories; a bare constructor call fails here.
        post_guid = getArguments().getString("post_guid");
        toComment = getArguments().getBoolean("toComment");
    }

    /**
     * Builds the view and starts every load. Binding and WebView setup come first because
     * initWebView and the load callbacks use the bound fields, then the article source is chosen
     * by network state, and the ad requests start either way.
     */
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_article_content, null);
        ButterKnife.bind(this, view);
        // Registration lets notify and createComment receive events while this fragment is
        // registered.
        EventBusUtil.register(this);
        initWebView();
        // Hidden until showTagMessage finds a special column for this article.
        authorLayout.setVisibility(View.GONE);
        dbManager = ((MainActivity) getActivity()).getDBManager();

        // Offline path: the article comes from the local database by id; when nothing is stored,
        // nothing is rendered.
        if (!NetWorkCheckUtil.getInstance().checkNet()) {
            article = ((MainActivity) getActivity()).getDBManager().getArticle("" + post_guid);
            if (article != null) {
                setContentToWebView();
                setTopLayout();
                setBottomLayout();
            }
        } else {
            Map<String, String> map = new HashMap<>();
            // Asks the server for these extra fields in one request; setBottomLayout,
            // setContentToWebView and JsCallback read the vote, bookmark, image, read-count and
            // access values among them.
            map.put("fields", "related_english_post_guid;related_chinese_post_guid;tags;summary;thumb_image;authors;number_of_upvotes;number_of_comments;if_current_user_voted;if_current_user_bookmarked;full_size_images;featured_image;number_of_reads;access");
            map.put("disable_images_small_to_large", "true");
            // Image sizes follow the screen: content images at the full screen width, the
            // thumbnail at 95×75 dp and the featured image at 375×165 dp, each converted to
            // pixels.
            map.put("images_size", ScreenSizeUtil.getImageSizeWidth(ScreenSizeUtil.getScreenWidth(getContext())));
            map.put("thumb_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 95), ScreenSizeUtil.Dp2Px(getContext(), 75)));
            map.put("featured_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(getContext(), 375), ScreenSizeUtil.Dp2Px(getContext(), 165)));

            // On success the article is first saved to recent reads and then rendered; failure
            // handling of this call is left to BaseSubscriber.
            Api.createRX(ArticleService.class)
                    .getArticleContent(post_guid, map)
                    .subscribe(new BaseSubscriber<Result<Article>>() {
                        @Override
                        public void onNext(Result<Article> articleResult) {
                            article = articleResult.getResultData();
                            addToRecentRead();
                            setContentToWebView();
                            setTopLayout();
                            setBottomLayout();
                        }
                    });
        }

        dbManager = ((MainActivity) getActivity()).getDBManager();

        // Ads are requested on both paths; when a request fails, onError hides that ad layout.
        getTopAd();
        getBottomAd();
        return view;
    }

    /**
     * Fills the author header from article.getAuthor(); with no author it returns before touching
     * any view, so the header keeps its layout defaults.
     */
    public void setTopLayout() {
        final User author = article.getAuthor();
        if (author == null) {
            return;
        }

        if (author != null) {
            // Author id "0" gets a fixed avatar; an empty avatar URL falls back to a drawable that
            // Utils picks from the id; otherwise Glide loads the URL into the rounded view.
            if (author.getUser_guid().equals("0")) {
                top_avatar.setImageResource(R.drawable.avatar_zero);
            } else {
                if (TextUtils.isEmpty(author.getAvatar())) {
                    top_avatar.setImageResource(Utils.getInstance().getAvatar(author.getUser_guid()));
                } else {
                    Glide.with(getContext()).load(author.getAvatar()).into(top_avatar);
                }
            }
        }

        top_author.setText(author.getUsername());
        top_description.setText(author.getSignature());

        // Replaces the signature set just above with a placeholder string when the signature is
        // empty.
        if (TextUtils.isEmpty(author.getSignature())) {
            top_description.setText(getContext().getResources().getString(R.string.no_description));
        } else {
            top_description.setText(author.getSignature());
        }
        // Button styling comes from the server's following flag: white text on the followed
        // background, or orange text on the unfollowed one.
        if (author.is_current_user_following()) {
            focus.setText(getActivity().getResources().getString(R.string.has_focus));
            focus.setTextColor(getResources().getColor(R.color.white));
            focus.setBackgroundResource(R.drawable.auction_user_focused);
        } else {
            focus.setText(getActivity().getResources().getString(R.string.focus));
            focus.setTextColor(getResources().getColor(R.color.text_orange));
            focus.setBackgroundResource(R.drawable.interested_item_selected);

        }

        // Captures the author from this call, so the avatar opens the profile of the author shown
        // at setup time.
        top_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorFragment fragment = AuthorFragment.newInstance(author.getUser_guid());
                fragment.setSourceZhuge("文章顶部");
                ((MainActivity) getContext()).startFragment(fragment, "AuthorFragment");

                ZhugeUtil.getInstance().usualEvent("文章详情页-点击作者头像");
            }
        });

        // Re-reads the author at click time. Without an access token it opens login; otherwise it
        // calls focusUser or unfocusUser according to the current flag and, on success, flips the
        // flag so the next tap does the opposite.
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (article == null || article.getAuthor() == null) {
                    return;
                }

                final User author = article.getAuthor();
                String access_token = SharedPMananger.getInstance().getAccessToken();
                if (TextUtils.isEmpty(access_token)) {
                    LoginFragment fragment = new LoginFragment();
                    ((MainActivity) getContext()).startFragment(fragment, "LoginFragment");
                } else {
                    if (!author.isIs_current_user_following()) {
                        Api.createRX(MineService.class).focusUser(author.getUser_guid())
                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> objectResult) {
                                        focus.setText(getActivity().getResources().getString(R.string.has_focus));
                                        focus.setTextColor(getResources().getColor(R.color.white));
                                        focus.setBackgroundResource(R.drawable.auction_user_focused);

                                        author.setIs_current_user_following(true);
                                        // Keeps the stored following count in step with the server
                                        // without a refetch.
                                        SharedPMananger.getInstance().setNumberOfFollowings(SharedPMananger.getInstance().getNumOfFollowings() + 1);
                                        BtToast.makeTextShort("关注成功");

                                        // These two events let other screens that show follow
                                        // state refresh themselves.
                                        EventBus.getDefault().post(new UsuallyEvent("update_focus"));

                                        EventBus.getDefault().post(new UsuallyEvent("refresh_interested"));

                                        ZhugeUtil.getInstance().oneElementObject("文章详情页-点击关注", "作者昵称", author.getUsername());
                                    }
                                });
                    } else {
                        Api.createRX(MineService.class).unfocusUser(author.getUser_guid())
                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> objectResult) {
                                        focus.setText(getActivity().getResources().getString(R.string.focus));
                                        focus.setTextColor(getResources().getColor(R.color.text_orange));
                                        focus.setBackgroundResource(R.drawable.interested_item_selected);
                                        author.setIs_current_user_following(false);
                                        // Decrement clamped at zero: a stored count of 5 becomes
                                        // 4, while 1 or 0 both become 0, so the count never goes
                                        // negative.
                                        if (SharedPMananger.getInstance().getNumOfFollowings() > 1) {
                                            SharedPMananger.getInstance().setNumberOfFollowings(SharedPMananger.getInstance().getNumOfFollowings() - 1);
                                        } else {
                                            SharedPMananger.getInstance().setNumberOfFollowings(0);
                                        }
                                        BtToast.makeTextShort("取消关注");

                                        EventBus.getDefault().post(new UsuallyEvent("update_focus"));

                                        EventBus.getDefault().post(new UsuallyEvent("refresh_interested"));
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Sets the action bar icons, counters and click handlers from the article. A stored user key
     * decides whether vote and bookmark state comes from the server flags or, for the upvote only,
     * from the local upvote guid table.
     */
    public void setBottomLayout() {

        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), (!article.isIf_current_user_voted() ? R.drawable.thumb_up : R.drawable.thumbed_up)));
            collect.setImageDrawable(ContextCompat.getDrawable(getContext(), (!article.isIf_current_user_bookmarked() ? R.drawable.collect : R.drawable.collected)));
        } else {
            // Without a user key the bookmark icon is left as laid out, and the upvote icon
            // reflects whether this article's id is in the local table.
            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), (!dbManager.guidIsExist("upvote", (article.getPost_guid() + "")) ? R.drawable.thumb_up : R.drawable.thumbed_up)));
        }

        // Zero counts use INVISIBLE rather than GONE, so the counter keeps its space and the icons
        // do not shift when a count appears.
        if (article.getNumber_of_upvotes() != 0) {
            numberOfUpvote.setVisibility(View.VISIBLE);
            numberOfUpvote.setText("" + article.getNumber_of_upvotes());
        } else {
            numberOfUpvote.setVisibility(View.INVISIBLE);
        }
        // The comment section header shows the count in full-width brackets after the label when
        // there are comments, and the bare label when there are none.
        if (article.getNumber_of_comments() != 0) {
            numberOfComment.setVisibility(View.VISIBLE);
            numberOfComment.setText("" + article.getNumber_of_comments());
            leaveMessage.setText("评论（" + article.getNumber_of_comments() + "）");
        } else {
            numberOfComment.setVisibility(View.INVISIBLE);
            leaveMessage.setText("评论");
        }

        // Opens the share popup over the root view with the current article.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtShareArticlePopWindow sharePopWindow = new BtShareArticlePopWindow(getContext(), article);
                sharePopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

                JSONObject object = new JSONObject();
                try {
                    object.put("文章标题", article.getTitle());
                    object.put("guid", String.valueOf(article.getPost_guid()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Bookmarking needs a user key; the server call picked by the current bookmarked flag runs
        // first, and only its success swaps the icon and flips the flag.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    LoginFragment fragment = new LoginFragment();
                    ((MainActivity) getContext()).startFragment(fragment, LoginFragment.class.getName());
                } else {
                    if (!article.isIf_current_user_bookmarked()) {
                        Api.createRX(ArticleService.class).collect(article.getPost_guid())
                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> objectResult) {
                                        BtToast.makeText("收藏成功");
                                        collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collected));
                                        article.setIf_current_user_bookmarked(true);

                                        ZhugeUtil.getInstance().oneElementObject("文章详情页-收藏按钮", "文章名称", article.getTitle());
                                    }
                                });
                    } else {
                        Api.createRX(ArticleService.class).cancelCollect(article.getPost_guid())
                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> objectResult) {
                                        BtToast.makeText("取消收藏");
                                        collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.collect));
                                        article.setIf_current_user_bookmarked(false);
                                    }
                                });
                    }
                }
            }
        });

        // Opens the comment input popup for this article; ignored until the article is loaded.
        clickToComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (article != null) {
                    BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(view.getContext(), String.valueOf(article.getPost_guid()), BtCreateCommentPopWindow.ARTICLEFROM);
                    pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

                    ZhugeUtil.getInstance().usualEvent("文章详情页-点击输入框评论");
                }
            }
        });

        // The bottom comment icon toggles between the comment section and the saved reading
        // position through clickToCommentListPart.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (article != null) {
                    clickToCommentListPart();
                    ZhugeUtil.getInstance().usualEvent("文章详情页-底部评论按钮");
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The current vote state picks upvote or cancelUpvote: the server flag when a user key is
        // stored, the local upvote table otherwise.
        upvoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String signKey = SharedPMananger.getInstance().getUserUniqueKey();
                if (!TextUtils.isEmpty(signKey)) {
                    if (article != null && !article.isIf_current_user_voted()) {
                        upvote();
                    } else {
                        cancelUpvote();
                    }
                } else {
                    if (article != null && !dbManager.guidIsExist("upvote", (article.getPost_guid() + ""))) {
                        upvote();
                    } else {
                        cancelUpvote();
                    }
                }
            }
        });
    }

    /**
     * Filled by the ad responses and read by the ad click listeners at click time; null until the
     * matching response arrives.
     */
    String mBottomAdTitle;
    String mBottomAdUrl;
    String mTopAdTitle;
    String mTopAdUrl;

    /**
     * Builds a full HTML page from the article and loads it into the WebView. The image order
     * written here (featured image, then the pro badge, then images inside the body) is what
     * JsCallback.viewPicture relies on to map a tapped index to a URL.
     */
    public void setContentToWebView() {
        // The WebView is put back into its container first, so a detached view is attached again
        // before content is loaded.
        if (!ViewCompat.isAttachedToWindow(webView)) {
            if (null != webViewContainer) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webViewContainer.addView(webView, params);
            }
        }

        cachedData = "<!DOCTYPE html>\n" +
                "<html lang=\"zh_CN\">\n" +
                "  <head>\n" +
                "    <meta charset=\"utf-8\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "   <link rel=\"stylesheet\" href=\"./index_files/css/main.css\">\n" +
                "  </head>";
        // The stored text size picks a body class; any value other than small or big leaves the
        // default font.
        if ("small".equals(SharedPMananger.getInstance().getTextSize())) {
            cachedData += "<body class=\"small_font\">";
        } else if ("big".equals(SharedPMananger.getInstance().getTextSize())) {
            cachedData += "<body class=\"large_font\">";
        } else {
            cachedData += "<body>";
        }

        String thumb_image_url = article.getFeaturedImageUrl();

        // When present, the featured image becomes the first img in the page.
        if (!TextUtils.isEmpty(thumb_image_url)) {
            cachedData += "<img src=\"" + thumb_image_url + "\" alt=\"马东说只有做头部内容才能赚钱，然而长尾理论并非处处适用\" class=\"hero_img\">";
        }

        // Title, summary and tag names are HTML-escaped; the article body in the inner div is
        // inserted as-is so its own markup renders.
        cachedData += "<div class=\"article\">\n" +
                " <h1 class=\"title\">" + escapeHtml(article.getTitle()) + "</h1>";

        cachedData += "<div class=\"info\">";

        // The pro badge is an img too, so it takes an index in the tap script below.
        if ("pro".equals(article.getAccess())) {
            cachedData += "<span class=\"time\"><img src=\"file:///android_asset/pro.png\" height=\"14px\"/></span>";
        }

        // Published time is in seconds and is converted to milliseconds for TimeUtil, e.g. 60
        // becomes 60000.
        String time = TimeUtil.newTimeDisparity(article.getTime_published() * 1000L);
        cachedData += "<span class=\"time\">" + time + "</span>";

        int numReads = article.getNumber_of_reads();
        // Read count is shown only when positive, formatted by NumberUtil.
        if (numReads > 0 ) {
            String display = NumberUtil.getNumber(numReads);
            cachedData += "<span class=\"time\">阅读" + display + "</span>";
        }

        if (article.getRelated_english_post_guid() != 0) {
            cachedData += "<a href=\"file:///" + article.getRelated_english_post_guid() + "\" title=\"英文版\" class=\"type\">英文版</a>";
        } else if (article.getRelated_chinese_post_guid() != 0) {
            cachedData += "<a href=\"file:///" + article.getRelated_chinese_post_guid() + "\" title=\"中文版\" class=\"type\">中文版</a>";
        }
        cachedData += "</div>";

        // Escaped once and written into both summary blocks, the second of which carries the large
        // class.
        String summary = escapeHtml(article.getSummary());

        cachedData += "  <div class=\"summary-part\">\n" +
                "        <div class=\"summary\">\n" +
                "          <div class=\"side\">\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "          </div>\n" +
                "          <p class=\"s_cont\">" + summary + "</p>\n" +
                "        </div>\n" +
                "        <div class=\"summary large\">\n" +
                "          <div class=\"side\">\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "            <div class=\"corner\"><span class=\"square\"></span><span class=\"angle\"></span></div>\n" +
                "          </div>\n" +
                "          <p class=\"s_cont\">" + summary + "</p>\n" +
                "        </div>\n" +
                "      </div>";

        cachedData += "<div class=\"inner\">" + article.getMain() + "</div></div>";

        List<Tag> tags = article.getTags();
        if (tags != null && tags.size() > 0) {
            cachedData += "<div class=\"tags\">";
            for (int i = 0; i < tags.size(); i++) {
                cachedData += "<a href=\"file:///tag/" + tags.get(i).getTag_guid() + "\" class=\"tag\">" + escapeHtml(tags.get(i).getTag()) + "</a>";
            }
            cachedData += "</div>";
        }

        cachedData += "</body>\n";

        // Gives every img an onclick that passes its position among all page images to
        // js_callback.viewPicture, the interface name registered in initWebView.
        cachedData += "<script> var indexOf = function( list, elem ) {      var i = 0,          len = list.length;      for ( ; i < len; i++ ) {        if ( list[i] === elem ) {          return i;        }      }      return -1;    };    var imgs = document.getElementsByTagName('img');    for(var i in imgs){      imgs[i].onclick = function(){        window.js_callback.viewPicture(indexOf(imgs,this));      }    }</script>";

        cachedData += "</html>";

        // The page is loaded as text/html with no encoding argument; the meta charset tag in the
        // head declares utf-8.
        webView.loadDataWithBaseURL("file:///android_asset/", cachedData, "text/html", null, "http://www.baidu.com");
    }

    /**
     * Null passes through as null; otherwise TextUtils.htmlEncode replaces <, >, &, ' and " with
     * entities, e.g. "a<b" becomes "a&lt;b".
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Exposed to page script as js_callback; on API 17 and later only methods marked
     * JavascriptInterface are callable from the page.
     */
    public class JsCallback {
        /**
         * Turns the tapped img index into a position in the list [featured URL if any] + full-size
         * images. For pro articles the badge sits right after the featured image: with a featured
         * image, taps 0, 1 and 3 give URL 0, nothing, and URL 2 (the second full-size image).
         */
        @JavascriptInterface
        public void viewPicture(int index) {
            List<String> urls = new ArrayList<>();
            if (!TextUtils.isEmpty(article.getFeaturedImageUrl())) {
                urls.add(article.getFeaturedImageUrl());
            }
            if ("pro".equals(article.getAccess())) {
                int badgeIndex = urls.size();
                if (index == badgeIndex) {
                    return;
                }
                if (index > badgeIndex) {
                    index--;
                }
            }
            // The mapping holds only while the body images appear in the same order as
            // getFullSizeImages.
            urls.addAll(Arrays.asList(article.getFullSizeImages()));
            SystemUtil.takeImagePager((MainActivity) getContext(), urls, index);
        }
    }

    /**
     * Finds the first tag marked as a special column and loads its card: cover, title, summary,
     * follower count and subscribe button. Later special-column tags are skipped because of the
     * break, and nothing happens when tags are null.
     */
    public void showTagMessage() {
        if (article.getTags() != null) {

            for (int i = 0; i < article.getTags().size(); i++) {
                if (article.getTags().get(i).is_special_column()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", article.getTags().get(i).getTag());
                    map.put("fields", "number_of_followers;is_current_user_following");
                    int width = ScreenSizeUtil.getScreenWidth(getContext());
                    // Cover is requested at a 25:11 ratio: a 1080 px wide screen gives 1080*11/25
                    // = 475 after integer division, sent as ["1080_475"].
                    int height = (width * 11) / 25;
                    String special_column_cover_image_size = "[\"" + width + "_" + height + "\"]";
                    map.put("special_column_cover_image_size", special_column_cover_image_size);

                    Api.createRX(TagService.class)
                            .getSpecialColumn(article.getTags().get(i).getTag_guid(), map)
                            .subscribe(new BaseSubscriber<Result<SpecialColumn>>() {
                                @Override
                                public void onNext(Result<SpecialColumn> tagResult) {
                                    final SpecialColumn tag = tagResult.getResultData();

                                    boolean isWifi = NetWorkCheckUtil.getInstance().isWifi();
                                    boolean isOnlyWifiLoadImg = SharedPMananger.getInstance().getIsOnlyWifiLoadImg();
                                    // The cover loads unless the wifi-only image setting is on
                                    // while the device is off wifi.
                                    if (!isOnlyWifiLoadImg || isWifi) {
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

                                    // Subscribe toggle: needs login, picks tagFollow or
                                    // cancelTagFollow from the column's current flag, and on
                                    // success flips the flag and moves the shown follower count by
                                    // one.
                                    tagFollow.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (Utils.getInstance().isLogin()) {
                                                if (!tag.is_current_user_following()) {
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("follow_type", "special_column");
                                                    map.put("is_tag_guid", "true");
                                                    Api.createRX(TagService.class).tagFollow(tag.getColumn_guid() + "", map)
                                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                @Override
                                                                public void onNext(Result<Object> tagResultList) {
                                                                    BtToast.makeTextShort("订阅成功");
                                                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.article_followed));
                                                                    tag.setIs_current_user_following(true);
                                                                    tag.setNumber_of_followers(tag.getNumber_of_followers() + 1);
                                                                    tagNumberOfFollow.setText("已有" + tag.getNumber_of_followers() + "订阅");
                                                                }
                                                            });
                                                } else {
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("follow_type", "special_column");
                                                    map.put("is_tag_guid", "true");
                                                    Api.createRX(TagService.class).cancelTagFollow(tag.getColumn_guid() + "", map)
                                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                @Override
                                                                public void onNext(Result<Object> tagResultList) {
                                                                    BtToast.makeTextShort("取消订阅");
                                                                    tagFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.article_follow));
                                                                    tag.setIs_current_user_following(false);
                                                                    tag.setNumber_of_followers(tag.getNumber_of_followers() - 1);
                                                                    tagNumberOfFollow.setText("已有" + tag.getNumber_of_followers() + "订阅");
                                                                }
                                                            });
                                                }
                                            } else {
                                                LoginFragment fragment = new LoginFragment();
                                                ((MainActivity) getContext()).startFragment(fragment, "LoginFragment");
                                            }
                                        }
                                    });

                                    // The card is shown only once a column response succeeds; on
                                    // error it stays hidden.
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
     * Requests the top in-article ad sized to the screen width at a 640:100 ratio, e.g. 1080 px
     * gives 1080*100/640 = 168. A null image URL or any error hides the whole ad layout.
     */
    public void getTopAd() {
        Map<String, String> map = new HashMap<>();
        map.put("position_type", "android_inside_top");
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        int height = width * 100 / 640;
        String imageSize = ScreenSizeUtil.getImageSize(width, height);
        map.put("ad_image_size", imageSize);

        Api.createRX(AdService.class)
                .getAd(map)
                .subscribe(new BaseSubscriber<Result<OpenAd>>() {
                    @Override
                    public void onNext(Result<OpenAd> openAdResult) {
                        OpenAd openAd = openAdResult.getResultData();
                        String imgUrl = openAd.getAd_image();
                        mTopAdUrl = openAd.getAd_link();
                        mTopAdTitle = openAd.getAd_title();

                        if (imgUrl == null) {
                            layoutAdTop.setVisibility(View.GONE);
                        } else {
                            layoutAdTop.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(imgUrl).into(mTopAd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        layoutAdTop.setVisibility(View.GONE);
                    }
                });

        // Listeners are set before the response arrives and read mTopAdUrl only when tapped.
        mTopAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(mTopAdUrl);
            }
        });

        // Closing only hides the layout in this view; nothing is stored.
        topClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutAdTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as getTopAd for the bottom position, writing the bottom fields and views.
     */
    public void getBottomAd() {
        Map<String, String> map = new HashMap<>();
        map.put("position_type", "android_inside_bottom");
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        int height = width * 100 / 640;
        String imageSize = ScreenSizeUtil.getImageSize(width, height);
        map.put("ad_image_size", imageSize);

        Api.createRX(AdService.class)
                .getAd(map)
                .subscribe(new BaseSubscriber<Result<OpenAd>>() {
                    @Override
                    public void onNext(Result<OpenAd> openAdResult) {
                        OpenAd openAd = openAdResult.getResultData();
                        String imgUrl = openAd.getAd_image();
                        mBottomAdUrl = openAd.getAd_link();
                        mBottomAdTitle = openAd.getAd_title();
                        if (imgUrl == null) {
                            layoutAdBottom.setVisibility(View.GONE);
                        } else {
                            layoutAdBottom.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(imgUrl).into(mBottomAd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        layoutAdBottom.setVisibility(View.GONE);
                    }
                });

        mBottomAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(mBottomAdUrl);
            }
        });

        bottomClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutAdBottom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the given URL in a WebViewFragment started through MainActivity.
     */
    public void jump(String url) {
        WebViewFragment fragment = WebViewFragment.newInstance(url);
        ((MainActivity) getContext()).startFragment(fragment, fragment.getClass().getName());
    }

    /**
     * Configures the WebView before any page is loaded: JavaScript on, the js_callback bridge
     * registered, the video-capable chrome client installed, and a WebViewClient that handles
     * image caching, link taps, errors and the follow-up loads after a page finishes.
     */
    public void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, lets a page load resources over any mix of schemes.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Serves cached resources even when stale and goes to the network only when nothing is
        // cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Must be registered before loadDataWithBaseURL so the page script finds
        // window.js_callback.
        webView.addJavascriptInterface(new JsCallback(), "js_callback");

        // The video client gets the normal container, the fullscreen video frame and a progress
        // view; console messages are echoed to the log.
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
        // Entering fullscreen sets FULLSCREEN and KEEP_SCREEN_ON on the window and dims the system
        // bars; leaving clears both flags with an AND of the complement and restores normal UI
        // visibility.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {

            // Redirects image requests (any URL containing .png, .jpg or .jpeg) to a cache file
            // under external storage, named by SDCardUtil's parsed and URL-decoded form of the
            // URL. The file is served when offline, or when images are wifi-only and the device is
            // off wifi, with default.png from assets as the fallback; every other case goes to the
            // network.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg")) {
                    String img = SDCardUtil.getInstance(getContext()).parseUrl(url);
                    try {
                        img = URLDecoder.decode(img, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    url = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/btmedia/fileCache/images/" + img;
                    // Offline, both returned responses are labelled image/png; if the asset also
                    // fails to open, the request falls through to the default handling.
                    if (!NetWorkCheckUtil.getInstance().checkNet()) {
                        try {
                            InputStream localCopy = new FileInputStream(url);
                            return new WebResourceResponse("image/png", "UTF-8", localCopy);
                        } catch (FileNotFoundException e) {
                            try {
                                InputStream is = getContext().getAssets().open("default.png");
                                return new WebResourceResponse("image/png", "UTF-8", is);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        boolean isWifi = NetWorkCheckUtil.getInstance().isWifi();
                        boolean isOnlyWifiLoadImg = SharedPMananger.getInstance().getIsOnlyWifiLoadImg();
                        // On a non-wifi network with the wifi-only setting, a cached copy is used
                        // if present, otherwise the placeholder.
                        if (!isWifi && isOnlyWifiLoadImg) {
                            WebResourceResponse response = loadLocalImg(url);
                            return response != null ? response : showPlaceHolder();
                        }

                    }
                }

                return super.shouldInterceptRequest(view, url);
            }

            // Every link tap in the page goes to UrlToOriginalPageUtil; returning true keeps the
            // WebView itself from navigating.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                UrlToOriginalPageUtil.toOriginalPage(getContext(), url);
                return true;
            }

            // Any load error triggers a reload of the WebView.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.reload();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // When offline, asks the parent to lay out again each time a page starts.
                if (!NetWorkCheckUtil.getInstance().checkNet()) {
                    view.getParent().requestLayout();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The special-column card and the first comment page load only after the page
                // finishes and only when online; both read the article, which is set before
                // rendering starts.
                if (NetWorkCheckUtil.getInstance().checkNet()) {
                    showTagMessage();
                    loadMore();
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                Log.e("error", error.toString());
                // 证书无效时拒绝加载
                handler.cancel();

            }
        });
    }

    /**
     * Opens the file at url and wraps it with a MIME type chosen by extension, checked in the
     * order png, jpg, jpeg. Returns null when the file cannot be opened or no extension matches.
     */
    public WebResourceResponse loadLocalImg(String url) {
        WebResourceResponse response = null;
        try {
            InputStream localCopy = new FileInputStream(url);
            if (url.contains(".png")) {
                response = new WebResourceResponse("image/png", "UTF-8", localCopy);
            } else if (url.contains(".jpg")) {
                response = new WebResourceResponse("image/jpg", "UTF-8", localCopy);
            } else if (url.contains(".jpeg")) {
                response = new WebResourceResponse("image/jpeg", "UTF-8", localCopy);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns default.png from assets as a PNG response, or null when the asset cannot be opened.
     */
    public WebResourceResponse showPlaceHolder() {
        WebResourceResponse response = null;
        try {
            InputStream is = getContext().getAssets().open("default.png");
            response = new WebResourceResponse("image/png", "UTF-8", is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Disables the upvote control while the request is in flight so repeated taps do not send
     * duplicates. Success marks the article voted, adds one to the count, records the id in the
     * local upvote table and re-enables the control; onError re-enables it too.
     */
    public void upvote() {
        upvoteLayout.setClickable(false);
        if (article != null) {
            Api.createRX(ArticleService.class).upvote(article.getPost_guid())
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            if (objectResult.isError()) {
                                return;
                            }
                            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumbed_up));
                            numberOfUpvote.setVisibility(View.VISIBLE);
                            article.setIf_current_user_voted(true);
                            article.setNumber_of_upvotes(article.getNumber_of_upvotes() + 1);
                            numberOfUpvote.setText("" + article.getNumber_of_upvotes());

                            // The local record lets setBottomLayout and the upvote listener show
                            // the vote when no user key is stored.
                            dbManager.addGuid("upvote", "" + article.getPost_guid());
                            upvoteLayout.setClickable(true);

                            ZhugeUtil.getInstance().oneElementObject("文章详情页-文章点赞", "文章名称", article.getTitle());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            upvoteLayout.setClickable(true);
                        }
                    });
        }
    }

    /**
     * Mirror of upvote: on success the icon and flag are reset, the count drops by one and is
     * hidden when it reaches 0 (1 becomes 0 and disappears), and the id is removed from the local
     * upvote table.
     */
    public void cancelUpvote() {
        upvoteLayout.setClickable(false);
        if (article != null) {
            Api.createRX(ArticleService.class).cancelUpvote(article.getPost_guid())
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            if (objectResult.isError()) {
                                return;
                            }
                            upvote.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.thumb_up));

                            article.setIf_current_user_voted(false);
                            article.setNumber_of_upvotes(article.getNumber_of_upvotes() - 1);
                            numberOfUpvote.setText("" + article.getNumber_of_upvotes());
                            if (article.getNumber_of_upvotes() == 0) {
                                numberOfUpvote.setVisibility(View.INVISIBLE);
                            }

                            dbManager.deleteGuid("upvote", "" + article.getPost_guid());
                            upvoteLayout.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            upvoteLayout.setClickable(true);
                        }
                    });
        }
    }

    /**
     * Saves the article to the recent-read table if its id is not there yet, doing the database
     * writes on an io thread. The stored row carries id, title, thumbnail, author name, publish
     * time and read count, and the id is also removed from the down_article_guid table; errors are
     * dropped by the empty onError.
     */
    public void addToRecentRead() {
        if (!((MainActivity) getActivity()).getDBManager().guidIsExist("recent_read_articles", String.valueOf(post_guid))) {
            Observable.create(new Observable.OnSubscribe<Article>() {
                @Override
                public void call(Subscriber<? super Article> subscriber) {
                    // Emits the article held by the fragment at subscription time, then completes.
                    subscriber.onNext(article);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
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
                            DbArticle dbArticle = new DbArticle();
                            dbArticle.setGuid(article.getPost_guid());
                            dbArticle.setTitle(article.getTitle());
                            dbArticle.setThumbImg(article.getThumbImageUrl());
                            dbArticle.setAuthor(article.getAuthor().getUsername());
                            dbArticle.setTime(article.getTime_published());
                            dbArticle.setNumRead(article.getNumber_of_reads());
                            ((MainActivity) getActivity()).getDBManager().addArticle("recent_read_articles", dbArticle);
                            ((MainActivity) getActivity()).getDBManager().deleteGuid("down_article_guid", String.valueOf(article.getPost_guid()));
                        }
                    });

        }
    }

    /**
     * Forwards the lifecycle to the WebView on API 11 and up so the page pauses along with the
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    /**
     * Resumes the WebView along with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }



    //以下是评论功能

    RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Created on the first non-empty page and reused for later pages.
     */
    NewCommentListAdapter commentAdapter;
    /**
     * Latest page response; clickToCommentListPart uses its id list to tell an empty comment list
     * from a filled one, and it stays null until the first response.
     */
    NewComment newComment;
    /**
     * Number of comments already loaded, sent as the next page's offset and reset to 0 by notify.
     */
    int offset = 0;

    /**
     * Requests the next page of up to 10 comments starting at offset. The first non-empty page
     * (offset 0) builds the adapter, layout manager and paging helper, and later pages append to
     * it. A page shorter than 10 marks the end: pages of 10 and then 3 leave offset at 13 with
     * loading finished.
     */
    @Override
    public void loadMore() {
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("offset", offset + "");
        map.put("orderby", "mixed");

        Api.createV2RX(CommentService.class)
                .getNewCommentList(article.getPost_guid(), map)
                .subscribe(new BaseSubscriber<Result<NewComment>>() {
                    @Override
                    public void onNext(Result<NewComment> commentResultList) {
                        // The comment section is shown once any page succeeds, empty or not.
                        commentListLayout.setVisibility(View.VISIBLE);
                        newComment = commentResultList.getResultData();
                        if (newComment.getCommentIds().size() > 0) {
                            if (offset == 0) {
                                commentList.setVisibility(View.VISIBLE);
                                mNoCommentLayout.setVisibility(View.GONE);
                                commentAdapter = new NewCommentListAdapter(getContext(), BtCreateCommentPopWindow.ARTICLEFROM);
                                commentAdapter.setEntityGuid(post_guid + "");
                                commentAdapter.setAuthorGuid(article.getAuthor().getUser_guid());
                                commentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                commentList.setAdapter(commentAdapter);
                                // Each touch asks the paging helper to load more if needed;
                                // returning false leaves the event to the list so it still
                                // scrolls.
                                commentList.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        mRecyclerViewUtil.autoLoad();
                                        return false;
                                    }
                                });

                                // The paging helper calls back into this fragment's loadMore; the
                                // adapter gets the same helper.
                                mRecyclerViewUtil = new RecyclerViewUtil(null, commentList, ArticleContentFragment.this);
                                commentAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
                                commentAdapter.setNewComment(newComment);
                            } else {
                                commentAdapter.addNewComment(newComment);
                            }

                            commentAdapter.notifyDataSetChanged();

                            offset += newComment.getCommentIds().size();

                            if (newComment.getCommentIds().size() < 10) {
                                mRecyclerViewUtil.loadAll();
                            }
                            mRecyclerViewUtil.loadComplete();
                        } else if (offset == 0) {
                            commentList.setVisibility(View.GONE);
                            mNoCommentLayout.setVisibility(View.VISIBLE);

                        } else {
                            // Empty later page: nothing more to load.
                            mRecyclerViewUtil.loadAll();
                            mRecyclerViewUtil.loadComplete();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // One-shot jump to the comments for fragments opened with toComment,
                        // delayed 500 ms so the list has been laid out first.
                        if (toComment) {
                            toComment = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clickToCommentListPart();
                                }
                            }, 500);
                        }
                    }

                    // Marks the helper finished and refreshes the adapter when BaseSubscriber
                    // reports that everything has been loaded.
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.loadAll();
                        commentAdapter.notifyDataSetChanged();
                    }

                    // Failure shows the no-comment text in place of the list.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commentList.setVisibility(View.GONE);
                        mNoCommentLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Toggles between the comment section and the reading position. When the section is off screen
     * and the content is not scrolled to its end (child 5000 px, view 1500 px, scroll 2000 px:
     * 5000 > 3500), it saves the scroll and jumps down; otherwise it scrolls back to readPosition.
     */
    public void clickToCommentListPart() {
        if (!commentListLayout.getGlobalVisibleRect(new Rect())//判断是否到底部 NestedScrollView 需要用这个判断
                && nestedScrollView.getChildAt(0).getMeasuredHeight() > nestedScrollView.getHeight() + nestedScrollView.getScrollY()//判断是否到底部  普通的View可以有下面这个判断
                ) {
            readPosition = nestedScrollView.getScrollY();

            // Created on the calling main thread, so its delayed message runs there.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(getContext(), "" + article.getPost_guid(), BtCreateCommentPopWindow.ARTICLEFROM);
                            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                            break;
                    }
                }
            };

            if (newComment != null && newComment.getCommentIds() != null && newComment.getCommentIds().size() == 0) {//没有评论时滚动页面到最底部，弹框留言
                // The posted fullScroll runs after pending layout while scrollBy moves right away;
                // a stored user key then opens the comment popup after 350 ms.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                nestedScrollView.scrollBy(0, nestedScrollView.getChildAt(0).getMeasuredHeight());
                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    handler.sendEmptyMessageDelayed(0, 350);
                }
            } else if (newComment != null && newComment.getCommentIds() != null && newComment.getCommentIds().size() > 0) {
                // With comments present, scrolls to the top of the comment section.
                nestedScrollView.smoothScrollTo(0, commentListLayout.getTop());
            }

        } else {
            nestedScrollView.smoothScrollTo(0, readPosition);
        }
    }

    /**
     * 收到评论事件后重新加载评论列表
     */

    @Subscribe
    public void notify(CommentEvent event) {
        // Rewinds paging so loadMore fetches from the start; because offset is 0 again, the
        // adapter is rebuilt.
        offset = 0;
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.reset();
        }

        loadMore();//重新刷新评论里面的数据
    }

    /**
     * 点击回复评论
     */
    @Subscribe
    public void createComment(ObjectEvent event) {
        // Ignores object events with other titles; for a reply it opens the comment popup on the
        // entity id from the event tag, with the parent comment id and its author's name filled
        // in.
        if (event.getTitle().equals("create_comment")) {
            String entity_guid = event.getTag();
            Comment comment = (Comment) event.getObj();
            BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(getContext(), entity_guid, BtCreateCommentPopWindow.ARTICLEFROM);
            pop.setFatherCommentId(String.valueOf(comment.getComment_id()));
            pop.setName(comment.getUser().getUsername());
            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * A double tap on the app bar scrolls to the top: a tap more than 2 s after the recorded time
     * only records it, and a tap within 2 s scrolls. Taps at 10 s and 11.5 s scroll; the time is
     * not updated on a scroll, so a third tap at 12.5 s starts a new window.
     */
    @OnClick(R.id.appbar_layout)
    public void clickToTop() {
        if ((System.currentTimeMillis() - clickTime) > 2 * 1000){// 两秒钟没点击就更新时间
            clickTime = System.currentTimeMillis();
        } else {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

}
