/*
 * Shows one special-topic tag page: a header with the tag's image, title, description, follower
 * count and follow button, above a paginated list of articles with that tag. After the views are
 * bound, refresh() fetches the header into topTag and then calls loadMore(), which fetches a page
 * of articles at the current offset. Pull-to-refresh resets offset to 0 and runs that chain again,
 * while pull-up calls loadMore() alone. The isRefresh flag records which gesture started a request
 * so the matching SmartRefreshLayout indicator is finished. Scrolling fades in a top bar and
 * reveals a compact title and follow icon, and focusOn() toggles the follow state through the tag
 * service, keeping topTag, both icons and the stored feed count in step.
 */
package com.talrovex.chaindd.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.event.LiveChatEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.network.service.TagService;
import com.talrovex.chaindd.ui.adapter.SpecialTagAdapter;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.widget.BtShareTagPopWindow;
import com.talrovex.chaindd.widget.BtShareTagPopWindow2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTagFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.load_all)
    TextView loadAll;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.quote_share)
    ImageView rightImage;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    @BindView(R.id.special_top_background)
    ImageView specialTopBackground;
    @BindView(R.id.special_top_title)
    TextView specialTopTitle;
    @BindView(R.id.special_top_description)
    TextView specialTopDescription;
    @BindView(R.id.number_of_focus)
    TextView numberOfFocus;
    @BindView(R.id.focus)
    ImageView focus;
    @BindView(R.id.iv_focus)
    ImageView mIvFocus;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.v_line)
    View mLine;
    @BindView(R.id.tv_background)
    TextView mTvBackGround;
    @BindView(R.id.pulldown_footer_loading)
    MaterialProgressBar mProgressBar;
    /**
     * Root view inflated in onChildCreateView; also used as the anchor view for the share pop-up
     * windows.
     */
    private View view;
    private LinearLayoutManager mLayoutManager;
    /**
     * True for the initial load and for pull-to-refresh, false for a pull-up load; loadMore's
     * callbacks read it to finish either the refresh indicator or the load-more indicator.
     */
    boolean isRefresh = true;
    SpecialTagAdapter mAdapter;
    String tag;
    /**
     * Backing list shared with mAdapter; it is changed in place and the adapter is then notified,
     * so the adapter only sees updates made to this same list object.
     */
    List<Article> list = new ArrayList<>();
    /**
     * Source label set through setSourceZhuge; refresh() only builds its JSON object when this is
     * non-empty.
     */
    private String sourceZhuge = null;
    int limit = 10;
    /**
     * Index of the next article to request. After each successful page it equals list.size(), and
     * 0 means the next page replaces the list instead of appending to it, e.g. after two full
     * pages of 10 it is 20.
     */
    int offset = 0;
    int total = 0;
    /**
     * Read from the arguments; when true, article requests carry source=notify and closing the
     * view posts a subscription-message event.
     */
    private boolean fromMsgCenter;

    /**
     * Creates the fragment for one tag; fromMsgCenter is not put in the arguments, so getBoolean
     * in onCreate returns false.
     */
    public static SpecialTagFragment newInstance(String tag) {
        SpecialTagFragment specialTagFragment = new SpecialTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        specialTagFragment.setArguments(bundle);
        return specialTagFragment;
    }

    public static SpecialTagFragment newInstance(String tag, boolean fromMsgCenter) {
        SpecialTagFragment specialTagFragment = new SpecialTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putBoolean("fromMsgCenter", fromMsgCenter);
        specialTagFragment.setArguments(bundle);
        return specialTagFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by one of the newInstance factories.
        tag = getArguments().getString("tag");
        fromMsgCenter = getArguments().getBoolean("fromMsgCenter");
    }


    Unbinder unbinder;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_special_tag2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Posted only when the page was opened from the message center, so that screen's
        // subscription messages are updated after this page closes.
        if (fromMsgCenter) {
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.NOTIFY_SUBSCRIBE_MSG));
        }
    }

    /**
     * Header data from the latest successful refresh(). It is null until then, which is why
     * focusOn() returns early; the share windows get whatever value it holds at tap time.
     */
    TagSpecial topTag;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fixed placeholder title, shown until setTopView replaces it with the tag name.
        title.setText("专题");
        // Setting a click listener makes the bar clickable, so taps on it are consumed by the bar
        // rather than reaching the header beneath.
        mTvBackGround.setOnClickListener(v -> {
        });
        // The bar starts fully transparent and turns opaque as the header scrolls away; see the
        // scroll listener below.
        mTvBackGround.setBackgroundColor(Color.argb(0,255,255,255));
        rightImage.setVisibility(View.VISIBLE);
        // A view holds one click listener, so this replaces the one ButterKnife attached for
        // share(); tapping the share icon therefore opens BtShareTagPopWindow2 with the current
        // topTag.
        rightImage.setOnClickListener(v -> new BtShareTagPopWindow2(getContext(), topTag).showAtLocation(
                view, Gravity.NO_GRAVITY, 0, 0));
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        // The RecyclerView sits inside mNestedScrollView, so it leaves scrolling to the outer view
        // and the header scrolls away together with the list.
        listview.setNestedScrollingEnabled(false);
        mAdapter = new SpecialTagAdapter(getContext(), list);
        listview.setAdapter(mAdapter);

        // Initial load with isRefresh true and offset 0, so the first page replaces the list and
        // the refresh indicator is finished.
        refresh();
        smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Reset before refresh() so that the page loaded after the header replaces the
                // list instead of being appended to it.
                offset = 0;
                refresh();
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int topBackgroundHeight = specialTopBackground.getHeight();

                // The fade range is the header image height minus the bar height, the scroll
                // distance at which the bar's bottom edge reaches the image's bottom edge.
                if (scrollY <= topBackgroundHeight - mTvBackGround.getHeight()){
                    // Alpha rises linearly across the range. For example, with an image of 600 px
                    // and a bar of 100 px the range is 500, and scrollY 250 gives 250 / 500 * 255
                    // = 127.5, rounded to 128.
                    int alpha = Math.round(Math.abs(scrollY) * 1f / (topBackgroundHeight - mTvBackGround.getHeight()) * 255);
                    Log.e("TAG",  "" + alpha);
                    mTvBackGround.setBackgroundColor(Color.argb(alpha,255,255,255));
                } else {
                    mTvBackGround.setBackgroundColor(Color.argb(255,255,255,255));
                }
                // Positive once the bar's bottom edge, shifted by the scroll offset, passes the
                // bottom of the large follow button as given by its top and height. For example,
                // scrollY 300, bar 100, button top 350 and height 40 give 300 + 100 - 390 = 10, so
                // the compact title, follow icon and divider appear.
                int barBelowFocus = scrollY + mTvBackGround.getHeight() - (focus.getTop() + focus.getHeight());

                if (barBelowFocus > 0) {
                    title.setVisibility(View.VISIBLE);
                    mIvFocus.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                    mIvFocus.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Fetches the header for tag and chains into loadMore() only on success; if the header request
     * fails, only the refresh indicator is finished and no articles are requested.
     */
    public void refresh() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("tag", tag);
        // Semicolon-separated list of extra header fields, which setTopView and the share windows
        // read.
        queryMap.put("fields", "tag_special_background;tag_image;number_of_followers;is_current_user_following;share_link");
        queryMap.put("tag_special_background_image_size", ScreenSizeUtil.getSubscribeTagImageSize2(getContext()));
        queryMap.put("is_tag_guid", "true");
        Api.createRX(TagService.class).getSpecialTagInfo(tag, queryMap).subscribe(new BaseSubscriber<Result<TagSpecial>>() {
            @Override
            public void onNext(Result<TagSpecial> tagResult) {
                // Stored before drawing so that focusOn() and the share buttons work with this
                // object.
                topTag = tagResult.getResultData();
                setTopView(topTag);
                // The JSON object is built only when a source label was set, from the loaded title
                // and that label.
                if (!TextUtils.isEmpty(sourceZhuge)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("专题名称", topTag.getTitle());
                        jsonObject.put("来源", sourceZhuge);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Articles load after the header, so one refresh brings both the header and the
                // first page. It uses the offset already reset by onRefresh.
                loadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                smartrefreshlayout.finishRefresh();
            }
        });
    }


    @Override
    public void loadMore() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("fields", "number_of_reads;authors;thumb_image;tags;e_tags");
        queryMap.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        queryMap.put("orderby", "time_published");
        queryMap.put("limit", String.valueOf(limit));
        queryMap.put("offset", String.valueOf(offset));
        queryMap.put("is_tag_guid", "true");
        queryMap.put("top", "1");
        if (fromMsgCenter) {
            queryMap.put("source", "notify");
        }
        Api.createRX(MineService.class)
                .getTagRelateArticle(tag, queryMap)
                .subscribe(new BaseSubscriber<ResultList<Article>>() {
                    @Override
                    public void onNext(ResultList<Article> articleResult) {
                        // An offset of 0 means the initial load or a refresh, so older items are
                        // dropped before the new page is added.
                        if (offset == 0)
                            list.clear();
                        list.addAll(articleResult.getResultData());
                        mAdapter.notifyDataSetChanged();
                        // Finishes whichever indicator started this request, as recorded in
                        // isRefresh.
                        if (isRefresh)
                            smartrefreshlayout.finishRefresh();
                        else
                            smartrefreshlayout.finishLoadMore();
                        total = articleResult.getTotal();
                        // The next request continues after everything now shown; after a refresh
                        // that returned 10 items this is 10.
                        offset = list.size();
                        // Fewer items than requested means no further page; a page of exactly
                        // limit items keeps load-more enabled.
                        if (articleResult.getResultData().size() < limit) {
                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                            loadAll.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        smartrefreshlayout.finishLoadMoreWithNoMoreData();
                        loadAll.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh)
                            smartrefreshlayout.finishRefresh();
                        else
                            smartrefreshlayout.finishLoadMore();
                    }
                });
    }

    /**
     * Takes effect for the JSON object in refresh() only if set before the header reply arrives.
     */
    public void setSourceZhuge(String source) {
        this.sourceZhuge = source;
    }


    @OnClick(R.id.quote_share)
    public void share() {
        BtShareTagPopWindow btShareTagPopWindow =
                new BtShareTagPopWindow(getContext(), topTag);
        btShareTagPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveChatEvent liveChatEvent = new LiveChatEvent();
        liveChatEvent.setAction(LiveChatEvent.ACTION);
        EventBus.getDefault().post(liveChatEvent);
    }

    /**
     * The text goes through Html.fromHtml so that the font tag colors only the number.
     */
    public void setNumber_of_followers(int number_of_followers) {
        String str = "已有<font color=\'#FD8B25\'>" + number_of_followers + "</font>人订阅";
        this.numberOfFocus.setText(Html.fromHtml(str));
    }

    /**
     * The parameter shadows the tag field, so here tag is the loaded header object. It hides the
     * description when that is null or empty, picks the follow icon from the following flag and
     * loads tag_image into the header background.
     */
    public void setTopView(TagSpecial tag) {
        specialTopTitle.setText(tag.getTag());
        title.setText(tag.getTag());
        if (TextUtils.isEmpty(tag.getDescription())) {
            specialTopDescription.setVisibility(View.GONE);
        } else {
            specialTopDescription.setVisibility(View.VISIBLE);
            specialTopDescription.setText(tag.getDescription());
        }
        setNumber_of_followers(tag.getNumber_of_followers());
        if (tag.is_current_user_following()) {
            setFocusedState();
        } else {
            setFocusState();
        }
        GlideUtil.loadPic(getActivity(), tag.getTag_image(), specialTopBackground);
    }

    @OnClick({R.id.focus, R.id.iv_focus})
    public void focusOn() {
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            // The header has not loaded yet, so there is no guid to follow.
            if (topTag == null) {
                return;
            }
            if (!topTag.is_current_user_following()) {
                Map<String, String> queryMap = new HashMap<>();
                queryMap.put("follow_type", "special_report");
                queryMap.put("is_tag_guid", "true");
                Api.createRX(TagService.class).tagFollow(topTag.getGuid(), queryMap).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        setFocusedState();
                        topTag.setIs_current_user_following(true);
                        topTag.setNumber_of_followers(topTag.getNumber_of_followers() + 1);
                        setNumber_of_followers(topTag.getNumber_of_followers());
                        SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() + 1);
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
                    }
                });
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("专题名称", topTag.getTitle());
                    jsonObject.put("来源", "专题页");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Map<String, String> queryMap = new HashMap<>();
                queryMap.put("follow_type", "special_report");
                queryMap.put("is_tag_guid", "true");
                Api.createRX(TagService.class).cancelTagFollow(topTag.getGuid(), queryMap).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        setFocusState();
                        topTag.setIs_current_user_following(false);
                        topTag.setNumber_of_followers(topTag.getNumber_of_followers() - 1);
                        setNumber_of_followers(topTag.getNumber_of_followers());
                        SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() - 1);
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
                    }
                });
            }
        } else {
            // The cast requires the host activity to be a MainActivity.
            AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
        }
    }

    /**
     * Following state: both the large button and the compact bar icon show the unsubscribe image,
     * so the two stay in step.
     */
    public void setFocusedState() {
        focus.setImageResource(R.drawable.ic_tag_unsubscription);
        mIvFocus.setImageResource(R.drawable.ic_tag_unsubscription);
    }

    /**
     * Not-following state: both icons show the subscribe image.
     */
    public void setFocusState() {
        focus.setImageResource(R.drawable.ic_tag_subscription);
        mIvFocus.setImageResource(R.drawable.ic_tag_subscription);
    }
}
