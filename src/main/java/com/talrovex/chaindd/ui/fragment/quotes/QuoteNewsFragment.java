/*
 * Shows the articles tagged with one code in a list loaded ten at a time as the user scrolls.
 * RecyclerViewUtil is given this fragment as its LoadFunction, so its autoLoad, fired on scroll
 * and touch, calls back into loadMore. loadMore requests the page at offset, appends it, advances
 * offset by the page size and marks the list complete once offset reaches the server's total.
 * refreshQuoteNewsData restarts from the first page, and responses to requests made before the
 * reset are dropped by comparing offsets.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.ArticleService;
import com.talrovex.chaindd.ui.adapter.quote.QuoteNewsAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuoteNewsFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    private Unbinder unbinder;

    /**
     * Tag key passed to newInstance and sent with every request.
     */
    private String mCodeShow;
    private int limit = 10;
    /**
     * Number of articles already in mList, also sent as the request offset.
     */
    private int offset = 0;
    /**
     * Total count from the last response, 0 before any response or after a refresh.
     */
    private int total = 0;
    private QuoteNewsAdapter mAdapter;
    private List<Article> mList = new ArrayList<>();
    /**
     * Query parameters reused by every request. fields and thumb_image_size stay fixed, and limit
     * and offset are rewritten on each loadMore.
     */
    private Map<String,String> map = new HashMap<>();

    private RecyclerViewUtil mRecyclerViewUtil;

    public static QuoteNewsFragment newInstance(String codeShow) {
        Bundle args = new Bundle();
        args.putString("codeShow",codeShow);
        QuoteNewsFragment fragment = new QuoteNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCodeShow = getArguments().getString("codeShow");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this,view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerViewUtil = new RecyclerViewUtil(null, mRecyclerView, this);

        mAdapter = new QuoteNewsAdapter(mList,mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        // Set before the first loadMore because that request sends this map.
        map.put("fields","authors;number_of_reads;thumb_image");
        map.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(getContext()));

        loadMore();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                // Returning false lets the RecyclerView still handle the touch itself.
                return false;
            }
        });
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void loadMore() {
        map.put("limit",""+limit);
        map.put("offset",""+offset);
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            // A request for offset 0 is always allowed, because total is 0 then. After that, pages
            // load only while items remain. For example, with total 25, pages move offset to 10,
            // 20 and then 25, after which 25 < 25 is false and no more requests are made.
            if (offset == 0 || offset < total) {
                final int requestOffset = offset;
                Api.createRX(ArticleService.class).getTagRelatedArticles(mCodeShow, map)
                        .subscribe(new BaseSubscriber<ResultList<Article>>() {
                            @Override
                            public void onNext(ResultList<Article> resultList) {
                                // A page requested before a refresh reset the offset no longer fits.
                                if (requestOffset != offset) {
                                    return;
                                }
                                // An offset of 0 means the first page, which replaces the current
                                // list rather than appending to it.
                                if (offset == 0) {
                                    mList.clear();
                                }
                                mList.addAll(resultList.getResultData());
                                mAdapter.notifyDataSetChanged();
                                offset += resultList.getResultData().size();
                                total = resultList.getTotal();
                                mRecyclerViewUtil.loadComplete();
                                if (offset == total) {
                                    // Tells the util that every page has been loaded.
                                    mRecyclerViewUtil.loadAll();
                                }
                                EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteNewsFragment.class.getName()));
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The event is still posted on error, and offset is left unchanged
                                // so the same page is requested next time.
                                EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteNewsFragment.class.getName()));
                            }
                        });
            }
        } else {
            // Unlike the market list, nothing retries here; the next autoLoad or refresh tries
            // again.
            BtToast.makeText(R.string.net_error);
        }
    }

    public void refreshQuoteNewsData() {
        // Reset even when no view exists yet, so the first load starts from the first page.
        total = 0;
        offset = 0;
        // mRecyclerViewUtil is null until the view has been created, which loads the first page.
        if (mRecyclerViewUtil == null) {
            return;
        }
        mRecyclerViewUtil.reset();
        loadMore();
    }
}
