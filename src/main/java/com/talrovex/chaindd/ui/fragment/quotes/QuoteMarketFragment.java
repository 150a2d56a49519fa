/*
 * Shows the market pairs for one coin in a list whose first row holds the trend data of a selected
 * pair, and refreshes it every five seconds. Handler message 0 runs initData. initData fetches the
 * coin's pairs, picks the selected pair, then fetches that pair's trend list, and builds the rows
 * in mMiddleList before copying them into mList, which the adapter shares. Success, error and
 * no-network each post message 0 again after five seconds, which forms the polling loop;
 * onDestroyView and refreshData cancel it. The parent fragment must be a MarketFragment2, which is
 * told of every selected pair.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.layoutmanager.MyLinearLayoutManager;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.adapter.quote.QuoteMarketAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuoteMarketFragment extends BaseFragment {
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    private Unbinder unbinder;

    private QuoteMarketAdapter mMarketAdapter;
    /**
     * The list instance the adapter holds. Index 0 is the trend list for the selected pair and the
     * pair rows follow from index 1, so it is changed in place and never reassigned.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Staging list built during one fetch and copied into mList only when the trend result or
     * error arrives, so the adapter is not shown a half-built list.
     */
    private List<Object> mMiddleList = new ArrayList<>();

    /**
     * Kept across polls so the same pair stays selected. Cleared in onDestroyView so a new view
     * starts again from the first pair.
     */
    private TransactionPair selectedPair;
    /**
     * Adapter index of the selected pair, one more than its index in the pair result because row 0
     * is the trend list.
     */
    private int selectedPosition;

    private String mCoinShow;

    /**
     * Cleared before each fetch and when the view is destroyed, which unsubscribes any request
     * still in flight.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static QuoteMarketFragment newInstance(String coinShow) {
        Bundle args = new Bundle();
        args.putString("coinShow",coinShow);
        QuoteMarketFragment fragment = new QuoteMarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coin key passed to newInstance, sent with every market request.
        mCoinShow = getArguments().getString("coinShow");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this,view);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mMarketAdapter = new QuoteMarketAdapter(mList);
        // When a row is chosen, the parent is updated at once and the pair is stored so the next
        // poll fetches the trend for that pair.
        mMarketAdapter.setUpdateViewListener(new QuoteMarketAdapter.UpdateFragmentViewListener() {
            @Override
            public void updateView(TransactionPair transactionPair) {
                updateParentView(transactionPair);
                selectedPair = transactionPair;
            }
        });
        mRecyclerView.setAdapter(mMarketAdapter);

        // The first fetch goes through the handler like every later poll.
        mHandler.sendEmptyMessage(0);
        return view;
    }

    private void initData() {
        // Dropping the old subscription, staged rows and queued polls first leaves at most one
        // request and one scheduled poll at a time.
        subscriptions.clear();
        mMiddleList.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            Subscription subscribe = Api.createApi(QuotesService.class).getCoinMarket(mCoinShow)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<ResultList<TransactionPair>, Observable<ResultList<Trend>>>() {
                        @Override
                        public Observable<ResultList<Trend>> call(ResultList<TransactionPair> transactionPairResultList) {
                            // This runs on the io scheduler, before the trend request is made.
                            mMiddleList.addAll(transactionPairResultList.getResultData());
                            if (selectedPair != null) {
                                // Matches on both pair key and exchange key. For example, if the
                                // old selection is now at index 2, selectedPosition becomes 3 and
                                // selectedPair is replaced by the fresh object from this response;
                                // with no match both keep their previous values.
                                for (int i = 0; i < transactionPairResultList.getResultData().size(); i++) {
                                    TransactionPair pair = transactionPairResultList.getResultData().get(i);
                                    if (pair.getPair_key().equals(selectedPair.getPair_key()) && pair.getExch_key().equals(selectedPair.getExch_key())) {
                                        selectedPosition = i + 1;
                                        selectedPair = pair;
                                        break;
                                    }
                                }
                            } else {
                                // With nothing selected, the first pair is chosen and shown at row
                                // 1.
                                TransactionPair pair = transactionPairResultList.getResultData().get(0);
                                selectedPosition = 1;
                                selectedPair = pair;
                            }
                            mMarketAdapter.setSelectedPosition(selectedPosition);
                            // The second request, for the trend list of the chosen pair, replaces
                            // the pair result in the chain.
                            return Api.createApi(QuotesService.class).getPairList(selectedPair.getExch_key(), selectedPair.getPair_key());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResultList<Trend>>() {
                        @Override
                        public void onNext(ResultList<Trend> result) {
                            // Putting the trend list at index 0 gives mList the layout [trend
                            // list, pair 1, pair 2, ...] that selectedPosition assumes.
                            mMiddleList.add(0,result.getResultData());
                            if (mList != null && mList.size() > 0) {
                                mList.clear();
                            }
                            mList.addAll(mMiddleList);
                            mMarketAdapter.notifyDataSetChanged();
                            updateParentView(selectedPair);
                            // Posted on success and on error alike.
                            EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteMarketFragment.class.getName()));
                            // Next poll in 5000 ms.
                            mHandler.sendEmptyMessageDelayed(0,1000*5);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // An empty trend list keeps row 0 occupied so pair rows stay at their
                            // usual positions. mMiddleList still holds the pairs if the first
                            // request succeeded and is empty if it failed.
                            List<Trend> resultData = new ArrayList<>();
                            mList.clear();
                            mList.add(resultData);
                            mList.addAll(mMiddleList);
                            mMarketAdapter.notifyDataSetChanged();
                            updateParentView(selectedPair);
                            EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING, QuoteMarketFragment.class.getName()));
                            mHandler.sendEmptyMessageDelayed(0,1000*5);
                        }
                    });

            subscriptions.add(subscribe);
        } else {
            // Without a network, no request is made but polling keeps retrying every five seconds.
            BtToast.makeText(R.string.net_error);
            mHandler.sendEmptyMessageDelayed(0,1000*5);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        selectedPair = null;
        mHandler.removeCallbacksAndMessages(null);
        subscriptions.clear();
    }

    public void refreshData() {
        // Dropping the queued poll first avoids a second fetch shortly after this one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    public void updateParentView(TransactionPair transactionPair) {
        ((MarketFragment2)getParentFragment()).updateView(transactionPair);
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that creates the
     * fragment. Only message 0 is handled, and it runs initData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                initData();
            }
        }
    };

    /**
     * Only stored here; the next fetch looks up the pair with the same keys and replaces this
     * object with it.
     */
    public void setSelectedPair(TransactionPair selectedPair) {
        this.selectedPair = selectedPair;
    }
}
