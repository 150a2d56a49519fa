/*
 * Lists a market's exchanges sorted by degree in a pull-to-refresh list, toggling between
 * ascending and descending order. newInstance stores the market code in the arguments, and
 * onCreate reads it back. Each load passes the code with the current order to getMktExchangeList
 * and replaces the list contents on success.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.quote.QuoteSortAdapter;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情排序
 */
@Deprecated
public class QuoteSortFragment extends BaseFragment {
    @BindView(R.id.id_swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_market_up)
    ImageView mMarketUp;
    @BindView(R.id.id_market_down)
    ImageView mMarketDown;
    /**
     * Read from the arguments in onCreate, so the fragment must be created through newInstance, or
     * getArguments returns null there.
     */
    private String mMarketCode;
    private QuoteSortAdapter mAdapter;
    private List<Market> mList = new ArrayList<>();
    /**
     * Starts false, so the first load requests descending order.
     */
    private boolean isAsc = false;

    public QuoteSortFragment() {
    }

    public static QuoteSortFragment newInstance(String marketCode) {
        QuoteSortFragment fragment = new QuoteSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marketCode", marketCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMarketCode = getArguments().getString("marketCode");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_sort_list, container, false);
        ButterKnife.bind(this, view);
        // The adapter is given mList before any load, so notifyDataSetChanged in loadData refers
        // to rows it already holds.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new QuoteSortAdapter();
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);
        loadData();
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        return view;
    }

    /**
     * Builds the query from mMarketCode and isAsc. With isAsc false the map is market=<code>,
     * order=degree, sort=desc.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("market", mMarketCode);
        map.put("order", "degree");
        if (isAsc) {
            map.put("sort", "asc");
        } else {
            map.put("sort", "desc");
        }
        Api.createRX(QuotesService.class)
                .getMktExchangeList(map)
                .subscribe(new BaseSubscriber<ResultList<Market>>() {
                    @Override
                    public void onNext(ResultList<Market> marketResultList) {
                        // Contents are replaced in place because the adapter was handed this list
                        // in onChildCreateView.
                        if (mList.size() > 0) mList.clear();
                        if (mSwipe.isRefreshing()) {
                            mSwipe.setRefreshing(false);
                        }
                        mList.addAll(marketResultList.getResultData());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner is stopped, and the previous rows stay.
                        super.onError(e);
                        if (mSwipe.isRefreshing()) {
                            mSwipe.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Closes the fragment that MainActivity reports as last, so the host context must be a
     * MainActivity.
     */
    @OnClick(R.id.id_back)
    public void back() {
        ((MainActivity) getContext()).getLastFragment().dismiss();
    }

    /**
     * Flips isAsc, highlights the arrow for the new direction and reloads. The request runs after
     * the flag changes, so it uses the new order. From the default descending state, one tap sets
     * isAsc true and requests sort=asc.
     */
    @OnClick(R.id.id_sort_layout)
    public void changeSort() {
        if (isAsc) {
            isAsc = false;
            mMarketDown.setImageResource(R.drawable.market_down_gray);
            mMarketUp.setImageResource(R.drawable.market_up_icon_unselected);
            loadData();
        } else {
            isAsc = true;
            mMarketUp.setImageResource(R.drawable.market_up_gray);
            mMarketDown.setImageResource(R.drawable.market_down_icon_unselected);
            loadData();
        }
    }
}
