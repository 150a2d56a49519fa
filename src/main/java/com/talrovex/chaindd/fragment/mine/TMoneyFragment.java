/*
 * Shows a paged list of CreditsBean records with pull-to-refresh and load-on-scroll, in one of two
 * modes chosen by status. onChildCreateView binds the views, sets up the title bar from status,
 * wires CreditsAdapter and RecyclerViewUtil around the RecyclerView, and asks TMoneyPresenter for
 * the first page at offset 0. Replies arrive in onSuccess. It appends each page to mList, advances
 * offset, and tells RecyclerViewUtil when no more pages remain. loadMore, the LoadFunction
 * callback handed to RecyclerViewUtil, fetches from the current offset. An EventBus subscription
 * forwards charge success events to the adapter.
 */
package com.talrovex.chaindd.fragment.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.adapter.CreditsAdapter;
import com.talrovex.chaindd.bean.CreditsBean;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.TMoneyPresenter;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * t币账户
 */

public class TMoneyFragment extends BaseFragment implements OperatorView,LoadFunction{


    @BindView(R.id.title)TextView mTitle;
    @BindView(R.id.back)ImageView mBack;
    @BindView(R.id.right_image)ImageView mRight;
    @BindView(R.id.recyclerview)RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)TextView mNoContentText;
    @BindView(R.id.id_add_content)TextView mAddContentText;
    /**
     * Accumulates every page received since the last refresh; the adapter is handed this same
     * list.
     */
    private List<CreditsBean> mList = new ArrayList<>();
    private TMoneyPresenter mPresenter;
    /**
     * Also passed to CreditsAdapter, so the rows follow the same mode as the title bar.
     */
    private String status;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Count of records already received, sent as the start of the next request; reset to 0 on
     * refresh.
     */
    private int offset = 0;
    private CreditsAdapter mAdapter;

    /**
     * Must be called before onChildCreateView, which calls equals on status and would throw if it
     * were null.
     */
    public void setStatus(String status){
        this.status = status;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content,container,false);
        ButterKnife.bind(this,view);

        // Registers with EventBus so that chargeSuccess receives posted UsuallyEvent messages.
        EventBusUtil.register(this);

        //title
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        // Only the TMoney mode shows the help image on the right, which opens
        // HowGetWealthFragment; the other mode hides it and uses the level_detail title.
        if (status.equals("TMoney")) {
            mTitle.setText(getResources().getString(R.string.t_money));
            mRight.setImageResource(R.drawable.help);
            mRight.setVisibility(View.VISIBLE);
        }else{
            mTitle.setText(getResources().getString(R.string.level_detail));
            mRight.setVisibility(View.GONE);
        }

        //初始化recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false));
        // RecyclerViewUtil gets the refresh layout, the list and this fragment as LoadFunction, so
        // it can manage the loading state and ask for more pages.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout,mRecyclerView,this);
        mAdapter = new CreditsAdapter();
        mAdapter.setStatus(status);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new TMoneyPresenter();
        mPresenter.attachView(this,getActivity());
        // Shows the refresh spinner for the first request, which starts at offset 0.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getTMoney(offset);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll, and each touch below, gives RecyclerViewUtil a chance to decide
                // whether to load the next page.
                mRecyclerViewUtil.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                // Returning false leaves the touch unconsumed, so normal scrolling still works.
                return false;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: offset and mList are reset before the request, so the new
                // first page is not appended to old rows.
                offset = 0;
                mList.clear();
                mRecyclerViewUtil.reset();
                mPresenter.getTMoney(offset);
            }
        });
        return view;
    }

    @Override
    public void initView() {

    }


    @Subscribe
    public void chargeSuccess(UsuallyEvent mEvent){
        // Only the charge_money_success message reaches the adapter; other UsuallyEvent messages
        // are ignored.
        if (mEvent.getMsg().equals("charge_money_success")){
            mAdapter.chargeSuccess();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The presenter signals an empty result with the string none; any other reply is cast to a
        // list of CreditsBean.
        if (obj.equals("none")) {
            // An empty mList means nothing has been loaded since the last refresh, so the empty
            // state replaces the list; otherwise none only marks the end of existing data.
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                mNoContentImg.setVisibility(View.INVISIBLE);
                mNoContentText.setText("暂无明细");
                mAddContentText.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            // After a none reply, paging stops.
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        } else {
            List<CreditsBean> list = (List<CreditsBean>) obj;
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContentLinear.setVisibility(View.GONE);
            // Example: offset 0 and a page of 10 give offset 10 and paging continues; a following
            // page of 4 gives offset 14, and since 4 < 10, loadAll ends paging.
            offset = offset + list.size();
            mList.addAll(list);
            mAdapter.setList(mList);
            mRecyclerViewUtil.loadComplete();
            if (list.size() < 10) {
                mRecyclerViewUtil.loadAll();
            }
        }
    }

    @OnClick(R.id.back)
    public void back(){
        // Dismisses the last fragment held by MainActivity; the host must be MainActivity or the
        // cast fails.
        if (status.equals("TMoney")){
            ((MainActivity)getActivity()).getLastFragment().dismiss();
        }else{
            ((MainActivity)getActivity()).getLastFragment().dismiss();
        }
    }

    @OnClick(R.id.right_image)
    public void clickRight(){
        ((MainActivity)getActivity()).startFragment(new HowGetWealthFragment(), HowGetWealthFragment.class.getName());
    }

    /**
     * Requests the next page, starting after the records already counted in offset.
     */
    @Override
    public void loadMore() {
        mPresenter.getTMoney(offset);
    }
}
