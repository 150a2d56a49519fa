/*
 * Hosts the discovery list, pull-to-refresh and a search bar, while FindPresenter loads the data
 * and supplies the adapter. The presenter is attached and given the list, and its data is
 * requested before its findAdapter is set on the RecyclerView. Pull-to-refresh checks the network
 * first, then either asks the presenter to refresh or ends the indicator and shows a toast. The
 * presenter reports back through the OperatorListView methods. Login and logout events received
 * over EventBus also trigger a refresh.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorListView;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.presenter.FindPresenter;
import com.talrovex.chaindd.ui.fragment.recommend.SearchFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment implements OperatorListView, LoadFunction {

    @BindView(R.id.recyclerview)
    RecyclerView listview;
    DividerItemDecoration mDividerItemDecoration;
    @BindView(R.id.id_line)
    TextView mLine;
    FindPresenter findPresenter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerViewUtil recyclerViewUtil;
    View view;
    private LinearLayoutManager mLayoutManager;

    @Override
    public void initView() {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_searchbar,null);
        ButterKnife.bind(this, view);

        mLine.setVisibility(View.VISIBLE);
        // Registration is what allows onLoginSuccess to receive UsuallyEvent posts on the main
        // thread.
        EventBusUtil.register(this);
        findPresenter = new FindPresenter();
        // The presenter needs this view and the context before it is handed the list or asked to
        // load data.
        findPresenter.attachView(this, getContext());
        findPresenter.setListView(listview);
        findPresenter.initData();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        // findAdapter is read after initData, so it is taken from the presenter rather than
        // created here.
        listview.setAdapter(findPresenter.findAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if(NetWorkCheckUtil.getInstance().checkNet()){
                findPresenter.refresh();
                ZhugeUtil.getInstance().usualEvent("发现页-下拉刷新");
            }else {
                // Without a connection the refresh indicator is ended at once, because no request
                // will end it.
                recyclerViewUtil.loadComplete();
                BtToast.makeText(R.string.net_error);
            }
        });
        findPresenter.setListView(listview);
        return view;
    }

    @Override
    public void setRefreshing(boolean flag) {
        // The flag is not checked, so every call ends the refresh or loading state.
        recyclerViewUtil.loadComplete();
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void setEnableRefresh(boolean flag) {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ZhugeUtil.getInstance().usualEvent("发现页-进入发现页");
    }

    @OnClick(R.id.id_search)
    public void jumpSearch(){
        ((MainActivity)getActivity()).startFragment(new SearchFragment(), SearchFragment.class.getName());
        ZhugeUtil.getInstance().oneElementObject("进入搜索", "点击页面", "发现");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(UsuallyEvent usuallyEvent) {
        if (null == usuallyEvent) {
            return;
        }
        String msg = usuallyEvent.getMsg();
        // Events with a null or empty message are ignored. Only the login and logout messages
        // cause a refresh.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.equals(UsuallyEvent.LOGIN_SUCCESS) || msg.equals(UsuallyEvent.LOGOUT_SUCCESS)){
            findPresenter.refresh();
        }
    }
}
