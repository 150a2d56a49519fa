/*
 * Shows a paged list of CreditsBean rows in one of two modes set by setStatus. "TMoney" mode has a
 * help icon that opens HowGetWealthFragment; any other value gives the level-detail title. Rows
 * are fetched through TMoneyPresenter from an offset that counts the rows already loaded.
 * onSuccess appends each page, and on scroll or touch RecyclerViewUtil can call loadMore for the
 * next page. Pull-to-refresh starts over from offset zero, and an EventBus "charge_money_success"
 * message is passed on to the adapter.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.CreditsBean;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.presenter.mine.TMoneyPresenter;
import com.talrovex.chaindd.ui.adapter.CreditsAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TMoneyFragment extends BaseFragment implements OperatorView, LoadFunction {

    /**
     * Holds every row loaded so far; the adapter is given this same list after each page.
     */
    private List<CreditsBean> mList = new ArrayList<>();
    /**
     * Number of rows received, used as the next request's offset; only refresh sets it back to 0.
     */
    private int offset = 0;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_add_content)
    TextView mAddContentText;
    private TMoneyPresenter mPresenter;
    private RecyclerViewUtil mRecyclerViewUtil;
    private CreditsAdapter mAdapter;
    private String status;

    /**
     * Must be called before the view is created, because onChildCreateView reads status for the
     * title, the icon and the adapter; a null status takes the non-"TMoney" path.
     */
    public void setStatus(String status) {
       this.status = status;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);
        // Registered here so chargeSuccess receives events once the view is built.
        EventBusUtil.register(this);
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        if ("TMoney".equals(status)) {
            mTitle.setText(getResources().getString(R.string.t_money));
            mRight.setImageResource(R.drawable.help);
            mRight.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText(getResources().getString(R.string.level_detail));
            mRight.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new CreditsAdapter();
        mAdapter.setStatus(status);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new TMoneyPresenter();
        mPresenter.attachView(this, getActivity());
        // The spinner is shown before the first request, which starts at offset 0.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getTMoney(offset);
        //监听滚动事件自动加载数据
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // autoLoad runs on every scroll step; RecyclerViewUtil decides whether loadMore
                // gets called.
                mRecyclerViewUtil.autoLoad();
            }
        });
        //监听触屏事件自动加载数据
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                // Returning false leaves the touch unconsumed, so normal scrolling still happens.
                return false;
            }
        });
        //监听刷新事件,重新加载数据
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The offset and list are cleared and the util reset before the request, so the
                // new first page does not land after the old rows.
                offset = 0;
                mList.clear();
                mRecyclerViewUtil.reset();
                mPresenter.getTMoney(offset);
            }
        });

        return view;
    }

    @Subscribe
    public void chargeSuccess(UsuallyEvent usuallyEvent) {
        // Any other message on this event type is ignored.
        if ("charge_money_success".equals(usuallyEvent.getMsg())){
            mAdapter.chargeSuccess();
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {
        // A "none" reply means no more rows. If the list is empty (the first page, or right after
        // a refresh) the empty state shows its text; otherwise the list stays visible.
        if ("none".equals(object)) {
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
            // Calls loadAll after loadComplete, the same pair used below for a short page.
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        } else {
            // Any reply other than "none" is cast to a page of CreditsBean.
            List<CreditsBean> list = (List<CreditsBean>)object;
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContentLinear.setVisibility(View.GONE);
            // Example: a first page of 10 rows sets offset to 10 and leaves paging on; a next page
            // of 4 rows sets offset to 14 and calls loadAll.
            offset += list.size();
            mList.addAll(list);
            mAdapter.setList(mList);
            mRecyclerViewUtil.loadComplete();
            if (list.size() < 10) {
                mRecyclerViewUtil.loadAll();
            }
        }
    }


    @OnClick(R.id.back)
    public void back() {
        // Both status values dismiss the fragment MainActivity reports as its last one.
        if ("TMoney".equals(status)) {
            ((MainActivity)getActivity()).getLastFragment().dismiss();
        } else {
            ((MainActivity)getActivity()).getLastFragment().dismiss();
        }
    }

    @OnClick(R.id.right_image)
    public void clickRight() {
        ((MainActivity)getActivity()).startFragment(new HowGetWealthFragment(), HowGetWealthFragment.class.getName());
    }

    @Override
    public void loadMore() {
        // Called through LoadFunction; it requests the page that starts after the rows already
        // counted in offset.
        mPresenter.getTMoney(offset);
    }

}
