/*
 * Shows one special column: a header with the column's details and subscriber avatars, followed by
 * a paged list of the articles tagged with it. onChildCreateView binds the views, wires a
 * LinearLayoutManager, the SpecialAdapter and a RecyclerViewUtil, then calls initData;
 * pull-to-refresh calls initData again. initData resets paging and fires three requests whose
 * results land in the shared adapter: column details, subscribers, and the first article page via
 * loadMore. loadMore is also this fragment's LoadFunction method, and it uses the offset and limit
 * fields as shared paging state, so offset must be reset before a fresh first page is fetched.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.ArticleService;
import com.talrovex.chaindd.network.service.TagService;
import com.talrovex.chaindd.ui.adapter.SpecialAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialFragment extends BaseFragment implements LoadFunction{
    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    SpecialAdapter specialAdapter;
    SpecialColumn tag;
    /**
     * Article list shared with specialAdapter; loadMore appends to it and clears it when a page
     * for offset 0 arrives.
     */
    List<Article> data = new ArrayList<>();
    private View view;
    private LinearLayoutManager mLayoutManager;
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Set through setSourceZhuge and only checked for emptiness when the column details arrive.
     */
    private String sourceZhuge = null;
    int columnGuid;
    String tagTitle;
    /**
     * Paging window for loadMore: offset advances by limit after each accepted page, and initData
     * puts them back to 0 and 10.
     */
    int limit = 10;
    int offset = 0;

    /**
     * Stores the column id and title in the arguments under the keys onCreate reads back, so they
     * survive the fragment being recreated.
     */
    public static SpecialFragment newInstance(int proGuid, String tag) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("column_guid", proGuid);
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, which holds when the fragment is built
        // through newInstance.
        columnGuid = getArguments().getInt("column_guid");
        tagTitle = getArguments().getString("tag");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this, view);
        // initView needs the ButterKnife fields bound and tagTitle already read in onCreate.
        initView();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.addItemDecoration(new DividerItemDecoration(getContext(), StaggeredGridLayoutManager.VERTICAL));
        // The util is given the refresh layout, the list and this fragment as its LoadFunction,
        // whose method here is loadMore.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        specialAdapter = new SpecialAdapter(getContext());
        // The adapter is handed the same list object that loadMore fills, so later changes only
        // need a notify.
        specialAdapter.setData(data);
        specialAdapter.setColumnGuid(columnGuid);
        specialAdapter.setRecyclerViewUtil(recyclerViewUtil);

        listview.setAdapter(specialAdapter);
        // The spinner is shown up front because this first load starts directly here rather than
        // from a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        initData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        // Touches also call autoLoad, so a list too short to scroll still reaches it; returning
        // false leaves the event unconsumed so scrolling and clicks work as usual.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerViewUtil.autoLoad();
                return false;
            }
        });

        return view;
    }

    /**
     * Sets up the shared title bar layout: the right icon is hidden, the column title from the
     * arguments is shown, and the back icon dismisses this fragment.
     */
    public void initView() {
        rightImage.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(tagTitle);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Restarts from the first page: offset and limit return to their defaults and the util is
     * reset before loadMore runs at the end, so that request uses offset 0 and its response
     * replaces the old list.
     */
    public void initData() {
        offset = 0;
        limit =  10;
        recyclerViewUtil.reset();
        Map<String, String> params = new HashMap<>();
        params.put("fields", "number_of_followers;is_current_user_following");
        // Cover size is the full screen width by width*11/25, sent as a one-element array; on a
        // 1080 px screen that is 1080*11/25 = 475 (integer division drops .2), giving
        // ["1080_475"].
        int eachSize = ScreenSizeUtil.getScreenWidth(getContext());
        params.put("special_column_cover_image_size", "[\"" + eachSize + "_" + eachSize * 11 / 25 + "\"]");
        params.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        // Header avatars are requested as 35 dp squares.
        int sSize = ScreenSizeUtil.Dp2Px(getContext(), 35);
        params.put("avatar_size", ScreenSizeUtil.getImageSize(sSize, sSize));
        Api.createRX(TagService.class).getSpecialColumn(columnGuid, params).subscribe(new BaseSubscriber<Result<SpecialColumn>>() {
            @Override
            public void onNext(Result<SpecialColumn> proRespond) {
                // The column details go to the adapter as its top data, kept apart from the
                // article list.
                tag = proRespond.getResultData();
                specialAdapter.setTopData(tag);
                specialAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(sourceZhuge)) {
                    JSONObject zhuge = new JSONObject();
                    try {
                        zhuge.put("栏目名称", tag.getColumn_title());
                        zhuge.put("来源", sourceZhuge);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed header request still calls loadComplete on the util, just as a failed
                // article page does.
                recyclerViewUtil.loadComplete();
           
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("fields", "avatar");
        // Subscriber avatars are requested as 25 dp squares.
        int pSize = ScreenSizeUtil.Dp2Px(getContext(), 25);
        param.put("avatar_size", "[\"" + pSize + "_" + pSize + "\"]");
        Api.createRX(TagService.class).getTagSubscribers(columnGuid, param).subscribe(new BaseSubscriber<ResultList<User>>() {
            @Override
            public void onNext(ResultList<User> proRespond) {
                List<User> users = proRespond.getResultData();
                List<String> strings = new ArrayList<>();
                specialAdapter.setUsers(users);
                // Builds an avatar list parallel to users: a null avatar becomes an empty string
                // so index i in both lists refers to the same user.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).getAvatar() != null) {
                        strings.add(i, users.get(i).getAvatar());
                    } else {
                        strings.add(i, "");
                    }
                }
                specialAdapter.setUsersAvatar(strings);
                specialAdapter.notifyDataSetChanged();
            }

        });
        loadMore();
    }

    @Override
    public void loadMore() {
        Map<String, String> param = new HashMap<>();
        param.put("fields", "authors;number_of_reads;thumb_image;e_tags");
        param.put("limit", "" + limit);
        param.put("offset", "" + offset);
        param.put("is_tag_guid", "true");
        param.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));
        // The offset at request time is captured so the response can be matched against the paging
        // state when it arrives.
        final int requestOffset = offset;
        Api.createRX(ArticleService.class).getTagRelatedArticles(columnGuid + "", param).subscribe(new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onNext(ResultList<Article> relatedArticleRespond) {
                // Drops a response if offset moved since the request, e.g. a page for offset 10
                // that arrives after a refresh set offset back to 0.
                if (requestOffset != offset) return;
                // A first-page response replaces the list, so a refresh clears old articles only
                // once new ones arrive.
                if (offset == 0) data.clear();
                data.addAll(relatedArticleRespond.getResultData());
                // Offset advances by limit, not by the count received: a page requested at offset
                // 0 moves it to 10.
                offset += limit;
                // A page with fewer than 10 items, including an empty one, means nothing further,
                // so the util is told everything is loaded.
                if (relatedArticleRespond.getResultData().size() < 10) {
                    recyclerViewUtil.loadAll();
                }
                recyclerViewUtil.loadComplete();
                specialAdapter.setData(data);
                specialAdapter.notifyDataSetChanged();

            }

            @Override
            public void onLoadAll() {
                recyclerViewUtil.loadAll();
                specialAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerViewUtil.loadComplete();
            }
        });
    }

    /**
     * Only affects the check in the column-details response, so it must be set before that
     * response arrives.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
