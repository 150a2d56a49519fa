/*
 * Shows one exchange's trading pairs with a trend entry at the top, and reloads them on a timer.
 * Handler message 0 drives each cycle: initData fetches the pair list, picks the selected pair,
 * then fetches that pair's trend data. The trend data is inserted at index 0, so each pair's list
 * position is its data index plus one. Each successful load refreshes the list, pushes the
 * selected pair into the parent BourseFragment's header, posts a RefreshingEvent and queues the
 * next reload 5000 ms later. Tapping a row changes pairKey, so later reloads keep that pair
 * selected.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.layoutmanager.MyLinearLayoutManager;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.adapter.BourseCoinAdapter;
import com.talrovex.chaindd.ui.fragment.quotes.QuoteMarketFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 货币交易对的fragment
 */

public class BourseCoinFragment extends BaseFragment {


    RecyclerView mRecyclerView;
    LinearLayout not_exchange;

    /**
     * List handed to the adapter's constructor; it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Staging list filled across both network steps, then copied into mList in one go, so mList
     * changes only after both requests have returned.
     */
    private List<Object> mMiddleList = new ArrayList<>();
    private BourseCoinAdapter mMarketAdapter;
    private String exch_key;
    private String pairKey;

    private TransactionPair selectedPair;
    /**
     * Adapter position of the selected pair: its index in the pair list plus one, because the
     * trend entry takes position 0.
     */
    private int selectedPosition;
    private Subscription mSubscription;

    public static Fragment newInstance(String exch_key, String pairKey) {
        BourseCoinFragment fragment = new BourseCoinFragment();
        Bundle args = new Bundle();
        args.putString("exch_key", exch_key);
        args.putString("pairKey", pairKey);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            exch_key = bundle.getString("exch_key");
            pairKey = bundle.getString("pairKey");
        }
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        not_exchange = (LinearLayout) view.findViewById(R.id.not_search_exchange);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mMarketAdapter = new BourseCoinAdapter(mList);
        // On a row tap, updates the parent header right away and stores the pair key so the next
        // timed reload selects the same row.
        mMarketAdapter.setUpdateViewListener(pair -> {
            updateParentView(pair);
            selectedPair = pair;
            pairKey = pair.getPair_key();
        });
        mRecyclerView.setAdapter(mMarketAdapter);
        // Starts the first reload cycle; later cycles are queued from onNext.
        mHandler.sendEmptyMessage(0);
        return view;
    }

    private void initData() {
        mMiddleList.clear();
        // Drops any queued reload message so only one cycle is pending at a time.
        mHandler.removeCallbacksAndMessages(null);
        mSubscription = Api.createApi(QuotesService.class).getCoinList(exch_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(listResultList -> {
                    mMiddleList.addAll(listResultList.getResultData());
                    TransactionPair pair;
                    // Example: pairs [A, B, C] with pairKey equal to B's key give selectedPosition
                    // 2. After the trend entry is inserted the list is [trend, A, B, C], and
                    // position 2 is B. Without a key, the first pair is chosen at position 1.
                    if (pairKey != null) {
                        for (int i = 0; i < listResultList.getResultData().size(); i++) {
                            pair = listResultList.getResultData().get(i);
                            if (pair.getPair_key().equals(pairKey)) {
                                selectedPosition = i + 1;
                                selectedPair = pair;
                                break;
                            }
                        }
                    } else {
                        pair = listResultList.getResultData().get(0);
                        selectedPosition = 1;
                        selectedPair = pair;
                    }
                    mMarketAdapter.setSelectedPosition(selectedPosition);
                    // The second request uses the chosen pair's exchange and pair keys, and its
                    // trend result replaces the first response in the stream.
                    return Api.createApi(QuotesService.class).getPairList(selectedPair.getExch_key(), selectedPair.getPair_key())
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<Trend>>() {
                    @Override
                    public void onNext(ResultList<Trend> trendResultList) {
                        // Trend data goes in front of the pairs, which is why selectedPosition
                        // adds one.
                        mMiddleList.add(0, trendResultList.getResultData());
                        if (mList != null && mList.size() > 0) {
                            mList.clear();
                        }
                        mList.addAll(mMiddleList);
                        if (mList.size() == 0) {
                            not_exchange.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            not_exchange.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        mMarketAdapter.notifyDataSetChanged();
                        // Scrolls back to the selected row after every reload.
                        mRecyclerView.scrollToPosition(selectedPosition);
                        //更新父布局的选中的内容
                        updateParentView(selectedPair);
                        // Lets the parent stop its pull-to-refresh spinner; the same event is
                        // posted from onError.
                        EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteMarketFragment.class.getName()));
                        // Queues the next reload 5000 ms after this one finished.
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        not_exchange.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteMarketFragment.class.getName()));
                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the in-flight request chain and removes queued reloads, so no callback touches
        // the destroyed views.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        selectedPair = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    //更新市场数据定时器
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one handled, and each one triggers a full reload through
            // initData.
            if (msg.what == 0) {
                initData();
            }
        }
    };

    public void updateParentView(TransactionPair pair){
        // The parent is cast without a check, so this fragment must be hosted as a child of a
        // BourseFragment.
        BourseFragment bourseFragment = ((BourseFragment) getParentFragment());
        bourseFragment.updateView(pair);
    }



}
