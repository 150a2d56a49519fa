/*
 * Shows a paged list of comments for one auction and keeps their like state in step with bus
 * events. onChildCreateView registers with the event bus, fetches the first page only once per
 * fragment instance, and wires scroll and touch listeners to RecyclerViewUtil, which calls back
 * into loadMore. Each response is appended to the shared list, and offset is moved to the new
 * size. The no-content view is shown or hidden from the list size. refresh resets offset so the
 * next response replaces the list. talkLikeEvent edits a loaded item in place and redraws it.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.event.RefreshAuctionEvent;
import com.talrovex.chaindd.event.TalkLikeEvent;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.AuctionService;
import com.talrovex.chaindd.ui.adapter.AuctionTalkAdapter;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.DividerItemDecoration;
import com.talrovex.chaindd.widget.ScrollChangeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AuctionTalkListFragment extends BaseFragment implements LoadFunction, TabHolderScrollingContent {

    /**
     * Shares the list field with the callbacks below, which change it in place and then notify.
     */
    AuctionTalkAdapter mAdapter;
    @BindView(R.id.recyclerview)
    ScrollChangeRecyclerView listview;
    RecyclerViewUtil recyclerViewUtil;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty-state panel. It is hidden once any row exists and shown when paging ends with nothing.
     */
    @BindView(R.id.no_content)
    LinearLayout noContent;
    private LinearLayoutManager mLayoutManager;
    List<Talk> list = new ArrayList<Talk>();

    int auction_guid;
    int limit = 10;
    /**
     * Next start index, set to list.size() after each page; refresh sets it back to 0.
     */
    int offset = 0;
    int total = 0;
    private String sourceZhuge = null;
    private View view;

    /**
     * Must be set before the view is created, because RecyclerViewUtil gets this value only in
     * onChildCreateView.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout=swipeRefreshLayout;
    }

    /**
     * The guid goes into the arguments and the field; the arguments value wins when the view is
     * built.
     */
    public static AuctionTalkListFragment newInstance(int auction_guid){
        AuctionTalkListFragment f = new AuctionTalkListFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("auction_guid", auction_guid);
        f.auction_guid= auction_guid;
        f.setArguments(bdl);
        return f;
    }


    boolean isFirstTime = true;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            auction_guid = getArguments().getInt("auction_guid", auction_guid);
        }
        view = inflater.inflate(R.layout.fragment_auction_talk_recyclerview, container, false);
        ButterKnife.bind(this, view);
        // Registration is what lets the two @Subscribe methods below receive RefreshAuctionEvent
        // and TalkLikeEvent.
        EventBusUtil.register(this);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
        mAdapter = new AuctionTalkAdapter(getContext());
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mAdapter.setData(list);
        listview.setAdapter(mAdapter);
        // The first load runs only for the first view of this instance. A recreated view reuses
        // the list already held and does not fetch again.
        if (isFirstTime) {
            listview.setNestedScrollingEnabled(false);
            isFirstTime = false;
            loadMore();
        }

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerViewUtil.autoLoad();
                // Returning false lets the RecyclerView handle the touch normally after the load
                // check.
                return false;
            }
        });
        return view;
    }


    @Override
    public void loadMore() {
        Map<String,
                String> querys = new HashMap<>();
        querys.put("auction_guid", ""+auction_guid);
        querys.put("limit", String.valueOf(limit));
        querys.put("offset", String.valueOf(offset));
        Api.createRX(AuctionService.class).getAuctionTalkList(querys).subscribe(new BaseSubscriber<ResultList<Talk>>() {
            @Override
            public void onNext(ResultList<Talk> result) {
                // With offset 0, a refresh or first load replaces the old rows instead of
                // appending to them.
                if (offset == 0) {
                    list.clear();
                }
                list.addAll(result.getResultData());
                total = result.getTotal();
                offset = list.size();
                recyclerViewUtil.loadComplete();
                // Fewer than limit items, e.g. 6 of 10, means there is nothing more to page.
                if (result.getResultData().size() < limit) {
                    recyclerViewUtil.loadAll();
                }
                // An empty first page leaves the no-content panel and the stored flag as they
                // were; onLoadAll handles that case.
                if(list.size()>0) {
                    noContent.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    SharedPMananger.getInstance().putBoolean("has_talk_list",true);

                }
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                recyclerViewUtil.loadAll();
                // An empty list at the end of paging shows the panel and records that this auction
                // has no comments.
                if (list.size() > 0) {
                    noContent.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    noContent.setVisibility(View.VISIBLE);
                    SharedPMananger.getInstance().putBoolean("has_talk_list",false);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends the loading state so the same offset can be asked for again on the next
                // scroll.
                recyclerViewUtil.loadComplete();
            }
        });
    }

    @Subscribe
    public void onEventRefreshAuctionTalkList(RefreshAuctionEvent event){
        noContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
    }

    public void setRecyclerViewScrollEnable(boolean enable) {
        if (listview!= null) {
            listview.setNestedScrollingEnabled(enable);
        }
    }

    public ScrollChangeRecyclerView getRecyclerView() {
        return listview;
    }
    public void refresh(){
        // Resetting offset makes the next onNext clear the list, so the list is replaced rather
        // than appended to.
        offset = 0;
        loadMore();
    }

    @Subscribe
    public void talkLikeEvent(TalkLikeEvent event){
        for (int i = 0;i<list.size();i++){
            if(list.get(i).getTalk_guid() == event.getEntityId()){
                if(event.isLiked()){
                    list.get(i).setIf_current_user_upvoted(true);
                    int likeNum = list.get(i).getLike_num();
                    // A like clamps a negative count to 0 before adding one, so -1 becomes 1 and 5
                    // becomes 6.
                    if(likeNum<0){
                        likeNum = 0;
                    }
                    likeNum++;
                    list.get(i).setLike_num(likeNum);
                    mAdapter.notifyDataSetChanged();
                }else{
                    list.get(i).setIf_current_user_upvoted(false);
                    int likeNum = list.get(i).getLike_num();
                    // An unlike subtracts first and then clamps, so a count of 0 stays 0 instead
                    // of becoming -1.
                    likeNum--;
                    if(likeNum<0){
                        likeNum = 0;
                    }
                    list.get(i).setLike_num(likeNum);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
