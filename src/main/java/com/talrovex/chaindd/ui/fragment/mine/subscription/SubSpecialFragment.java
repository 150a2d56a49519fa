/*
 * Lists the special columns or special tags the user follows, chosen by isSpecialTag, in a
 * swipe-to-refresh list that loads pages automatically. loadMore requests the next page from
 * SubScribeService using an item offset and appends the results to the list shared with
 * SubSpecialAdapter. It then tells RecyclerViewUtil whether loading finished or everything is
 * loaded. RecyclerViewUtil gets this fragment as its LoadFunction and is called on every scroll
 * and touch. Pull-to-refresh resets the offset, list and util before loading again.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubSpecialFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SubSpecialAdapter mAdapter;

    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView noConetntImg;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    @BindView(R.id.id_add_content)
    TextView addConetnt;

    /**
     * Number of items already loaded, sent directly as the request offset; it grows only after a
     * successful page.
     */
    private int offset = 0;
    /**
     * Page size; a page shorter than this marks the feed as fully loaded.
     */
    private int limit = 10;
    public ArrayList<Integer> array = new ArrayList<>();
    /**
     * Shared with the adapter by reference, so changes appear after notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();
    private RecyclerViewUtil mRecyclerViewUtil;

    boolean isSpecialTag = true;//判断是关注的专题还是专题标签


    /**
     * isSpecialTag is set here and also kept in the arguments, so it survives re-creation. It
     * decides which endpoint loadMore calls.
     */
    public static SubSpecialFragment getInstance(boolean isSpecialTag) {
        SubSpecialFragment subSpecialFragment = new SubSpecialFragment();
        subSpecialFragment.isSpecialTag = isSpecialTag;
        Bundle args = new Bundle();
        args.putBoolean("isSpecialTag", isSpecialTag);
        subSpecialFragment.setArguments(args);
        return subSpecialFragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
        ButterKnife.bind(this, view);
        // The argument overrides the field and falls back to it, so a fragment rebuilt from saved
        // state still loads the right feed.
        if (getArguments() != null) {
            isSpecialTag = getArguments().getBoolean("isSpecialTag", isSpecialTag);
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The util receives this fragment as its LoadFunction, which is how it can reach loadMore.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner shows while the first load, started below, is in flight.
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new SubSpecialAdapter(getContext(), mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);


        // The first page loads as soon as the view is built, with offset 0.
        loadMore();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Both scrolling and touching hand the decision to start another load to the util.
                mRecyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mRecyclerViewUtil.autoLoad();
                // Returning false lets the touch reach the list normally.
                return false;
            }
        });
        //下拉刷新。
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset before loadMore makes it request offset 0, and resetting
                // the util keeps an earlier loadAll from carrying over.
                offset = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mRecyclerViewUtil.reset();
                loadMore();
            }
        });

        return view;
    }

    @Override
    public void loadMore() {
        String guid = SharedPMananger.getInstance().getUserGuid();
        if (isSpecialTag) {

            Map<String, String> queries = new HashMap<>();
            // Asks for post and follower counts plus the background image, at a size
            // ScreenSizeUtil derives from the screen.
            queries.put("fields", "number_of_posts;number_of_followers;tag_special_background_image");
            queries.put("tag_special_background_image_size", ScreenSizeUtil.getSubscribeTagImageSize(getContext()));
            queries.put("offset", offset + "");
            queries.put("limit", limit + "");

            Api.createRX(SubScribeService.class).getSubSpecialTag(guid, queries).subscribe(new BaseSubscriber<ResultList<TagSpecial>>() {
                @Override
                public void onNext(ResultList<TagSpecial> tagSpecialResultList) {
                    // Offset 0 means the first page, so anything still in the list is dropped
                    // before appending.
                    if (offset == 0) {
                        mList.clear();
                    }
                    mList.addAll(tagSpecialResultList.getResultData());
                    mAdapter.notifyDataSetChanged();
                    //加载成功之后要自加！
                    offset += tagSpecialResultList.getResultData().size();
                    // For example, a first page of 10 moves offset to 10, and a second page of 4
                    // moves it to 14 and triggers loadAll because it is short.
                    mRecyclerViewUtil.loadComplete();
                    //不满一页说明已全部加载
                    if (tagSpecialResultList.getResultData().size() < limit) {
                        mRecyclerViewUtil.loadAll();
                    }

                }

                @Override
                public void onLoadAll() {
                    super.onLoadAll();
                    //已经加载完啦！
                    mRecyclerViewUtil.loadAll();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    // offset is left unchanged on failure, so the next load asks for the same page
                    // again.
                    super.onError(e);
                    //网络加载失败
                    mRecyclerViewUtil.loadComplete();
                }
            });
        } else {
            Map<String, String> queries = new HashMap<>();
            // The column feed names its image field and size parameter differently from the tag
            // feed, but sends the same offset and limit.
            queries.put("fields", "number_of_posts;number_of_followers;column_cover_image");
            queries.put("special_column_cover_image_size", ScreenSizeUtil.getSubscribeTagImageSize(getContext()));
            queries.put("offset", offset + "");
            queries.put("limit", limit + "");
            Api.createRX(SubScribeService.class).getSubSpecial(guid, queries).subscribe(new BaseSubscriber<ResultList<SpecialColumn>>() {
                @Override
                public void onNext(ResultList<SpecialColumn> tSpecialResultList) {
                    // Uses the same first-page clearing and offset arithmetic as the tag branch,
                    // applied to SpecialColumn items.
                    if (offset == 0) {
                        mList.clear();
                    }
                    mList.addAll(tSpecialResultList.getResultData());
                    mAdapter.notifyDataSetChanged();
                    //加载成功之后要自加！
                    offset += tSpecialResultList.getResultData().size();
                    mRecyclerViewUtil.loadComplete();
                    //不满一页说明已全部加载
                    if (tSpecialResultList.getResultData().size() < limit) {
                        mRecyclerViewUtil.loadAll();
                    }

                }

                @Override
                public void onLoadAll() {
                    super.onLoadAll();
                    //已经加载完啦！
                    mRecyclerViewUtil.loadAll();
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    //网络加载失败
                    mRecyclerViewUtil.loadComplete();
                }
            });
        }
    }

}
