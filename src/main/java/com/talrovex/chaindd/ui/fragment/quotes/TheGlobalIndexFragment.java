/*
 * Shows a three-column grid of GlobalIndex entries for the coin type passed in as coinShow.
 * newInstance puts the value in the arguments, onCreate reads it, and onChildCreateView uses it
 * for the title and for the CoinPresenter request. The presenter calls back onSuccess, which
 * appends to the list the adapter shares and refreshes the grid. The back button dismisses the
 * fragment, and onDestroyView releases the view bindings.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.quotes.GlobalIndex;
import com.talrovex.chaindd.presenter.CoinPresenter;
import com.talrovex.chaindd.ui.adapter.quote.GlobalIndexAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TheGlobalIndexFragment extends BaseFragment implements OperatorView{

    @BindView(R.id.mGridView_theglobalindex_fragment)
    RecyclerView mRecyclerview;
    /**
     * The adapter is handed this same list instance, so onSuccess changes it in place and only
     * needs to notify.
     */
    private List<GlobalIndex> mList = new ArrayList<>();
    private GlobalIndexAdapter adapter;
    private CoinPresenter presenter;
    private String coinShow;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    private final int SPAN_COUNT = 3;
    Unbinder unbinder;
    public static TheGlobalIndexFragment newInstance(String coinShow){
        TheGlobalIndexFragment fragment = new TheGlobalIndexFragment();
        Bundle args = new Bundle();
        args.putString("coinShow", coinShow);//需要展示币种类型的指数
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments as set by newInstance. A missing key leaves coinShow null, and the
        // title then starts with "null".
        coinShow = getArguments().getString("coinShow");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_the_global_index, container, false);
        unbinder = ButterKnife.bind(this, view);
        title.setText(coinShow + "指数");

        // Cleared before each new adapter, so a recreated view starts empty instead of keeping
        // entries from an earlier response.
        mList.clear();
        adapter = new GlobalIndexAdapter(mList);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        mRecyclerview.setAdapter(adapter);

        presenter = new CoinPresenter();
        // The view is attached before the request so the presenter can deliver the result to
        // onSuccess.
        presenter.attachView(this,getActivity());
        presenter.getCoinIndex(coinShow);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object o) {
        // Unchecked cast: the presenter must deliver a List<GlobalIndex>. Each call appends, so
        // two responses for the same view show both sets of entries.
        List<GlobalIndex> data = (List<GlobalIndex>) o;
        mList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void close(){
        dismiss();
    }
}
