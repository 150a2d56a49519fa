/*
 * Lists recommended coins and refreshes them every 5 seconds. getRecommendCoinList asks the
 * RecommendPresenter only when the network check passes; otherwise it retries itself after 5
 * seconds until the check does pass. Each result reaches onSuccess, which arms the next 5-second
 * poll and copies the items into mList, the list given to the adapter. onDestroy sets destroyed
 * and cancels the pending timer, so neither path schedules more work after that.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.RecommendDigiccy;
import com.talrovex.chaindd.presenter.recommend.RecommendPresenter;
import com.talrovex.chaindd.ui.adapter.HomeMarketAdapter;
import com.talrovex.chaindd.util.NetWorkCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class HomeMarketFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private RecommendPresenter presenter;
    private HomeMarketAdapter adapter;
    private List<RecommendDigiccy> mList = new ArrayList<>();
    private Unbinder bind;
    /**
     * One pending timer, shared by the offline retry and the regular poll; each new timer replaces
     * the last.
     */
    private Subscription timerSubscription;
    private boolean destroyed;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_market, null);
        bind = ButterKnife.bind(this, view);
        presenter = new RecommendPresenter();
        presenter.attachView(this, getContext());
        // Fields survive when the view is recreated, so a timer left from an earlier view is
        // cancelled before polling starts again.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        getRecommendCoinList();

        adapter = new HomeMarketAdapter(getContext(), mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    void getRecommendCoinList() {
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            presenter.getRecommendCoinList();
        } else if (!destroyed) {
            timerSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS).subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            getRecommendCoinList();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }
            );
        }
    }
    @Override
    public void onSuccess(Object list) {
        if (destroyed) {
            return;
        }
        // Cancelling any pending timer first keeps only one poll queued.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        timerSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS).subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        getRecommendCoinList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }
        );
        // mList is updated in place because it is the same list object passed to the adapter;
        // notifyDataSetChanged then redraws every row.
        mList.clear();
        mList.addAll((List<RecommendDigiccy>) list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on onSuccess returns at once and the offline branch schedules no retry.
        destroyed = true;
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        if (bind != null) {
            bind.unbind();
        }
    }
}
