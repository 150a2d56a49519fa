/*
 * Shows a vertical list of TransactionPair rows for one coin code passed in through newInstance.
 * The code is read in onCreate. onChildCreateView then builds the RecyclerView with an
 * ExchangeOptionalAdapter over mMktExList before requesting QuotesService.getCoinMarket for that
 * code. When the reply arrives, the list is refilled in place and the adapter is told to redraw,
 * so the rows stay empty until then.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.adapter.quote.ExchangeOptionalAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private View mView;
    /**
     * The same List object handed to the adapter; it is cleared and refilled rather than replaced.
     */
    private List<TransactionPair> mMktExList = new ArrayList<>();
    private ExchangeOptionalAdapter mAdapter;
    private String mCodeShow;

    public static ExchangeListFragment newInstance(String codeShow) {
        ExchangeListFragment fragment = new ExchangeListFragment();
        Bundle args = new Bundle();
        args.putString("codeShow", codeShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here, before onChildCreateView uses it for the request. A fragment made
        // without newInstance has no arguments, and this line throws.
        mCodeShow = getArguments().getString("codeShow");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, mView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ExchangeOptionalAdapter();
        mAdapter.setList(mMktExList);
        mRecyclerView.setAdapter(mAdapter);

        // The request starts only after the adapter is attached, so the reply always has an
        // adapter to notify.
        QuotesService service = Api.createRX(QuotesService.class);
        service.getCoinMarket(mCodeShow)
                .subscribe(new BaseSubscriber<ResultList<TransactionPair>>() {
                    @Override
                    public void onNext(ResultList<TransactionPair> resultList) {
                        List<TransactionPair> list = resultList.getResultData();
                        // Clearing first makes each reply replace the rows rather than append to
                        // them; a null result list makes addAll throw.
                        mMktExList.clear();
                        mMktExList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                });
        return mView;
    }

}
