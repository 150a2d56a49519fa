/*
 * Shows a paged list of the tags a user is subscribed to, for the guid passed to newInstance.
 * SubscriptionPresenter fetches pages starting at offset and reports each one to onSuccess, as
 * either the string "none" or a List of Tag. The shared list grows page by page while offset
 * tracks how many items are loaded. RecyclerViewUtil triggers loadMore on scroll and touch, and
 * pull-to-refresh starts again from zero. The saved feed count is compared when the view is
 * destroyed, and "update_num_feeds" is posted if it changed.
 */
package com.talrovex.chaindd.fragment.mine.subscription;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.talrovex.chaindd.adapter.SubscriptionAdapter;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.SubscriptionPresenter;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionFragment extends BaseFragment implements OperatorView, LoadFunction{

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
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
    TextView mAddContent;
    private SubscriptionAdapter mAdapter;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Counts the items loaded so far; it is both the start of the next request and the adapter
     * position for new rows. Zero means the first page.
     */
    private int offset = 0;
    private String guid;
    /**
     * The adapter is given this same instance, so it is changed in place and then the adapter is
     * notified.
     */
    private List<Tag> mList = new ArrayList<>();
    private SubscriptionPresenter mSubscriptionPresenter;
    /**
     * Feed count when the view was created; onDestroyView compares it with endFeeds.
     */
    private int startFeeds;
    private int endFeeds;

    /**
     * Stores guid in the arguments, where onCreate reads it back.
     */
    public static SubscriptionFragment newInstance(String guid) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        Bundle args = new Bundle();
        args.putString("guid", guid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guid = getArguments().getString("guid");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content,
                container, false);
        ButterKnife.bind(this, view);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.subscription));
        mTitle.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new SubscriptionAdapter();
        mAdapter.setSourceZhuge("我关注的");
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        // The adapter shares mList, so the notify calls in onSuccess refer to changes made to this
        // list.
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
        mSubscriptionPresenter = new SubscriptionPresenter();
        // The presenter is attached before getFeeds, so its results can reach this view through
        // onSuccess.
        mSubscriptionPresenter.attachView(this, getActivity());
        // The spinner is shown by hand for the first load, because only a pull-to-refresh shows it
        // automatically.
        mSwipeRefreshLayout.setRefreshing(true);
        mSubscriptionPresenter.getFeeds(guid, offset);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // autoLoad runs on every scroll step, and RecyclerViewUtil decides whether to call
                // loadMore.
                mRecyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                // Returning false leaves the touch to the RecyclerView, so scrolling still works
                // while the touch also triggers autoLoad.
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets offset and the paging state, so the next result replaces the
                // list instead of adding to it.
                offset = 0;
                mRecyclerViewUtil.reset();
                mSubscriptionPresenter.getFeeds(guid, offset);
            }
        });
        // The count is recorded before the list has changed, so it can be compared on exit.
        startFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
        // Subscribers such as WebviewFragment.refresh react to "update_views" by resyncing login
        // state.
        EventBus.getDefault().post(new UsuallyEvent("update_views"));
        return view;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.back)
    public void back(){
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onSuccess(Object obj) {
        // "none" means the request returned no items. On the first page that clears the list and
        // shows the empty state; on later pages it just ends paging.
        if (obj.equals("none")) {
            if (offset == 0) {
                mList.clear();
            }
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                // INVISIBLE hides the image but keeps its space, so the text stays in the same
                // place.
                mNoContentImg.setVisibility(View.INVISIBLE);
                mNoContentText.setText("还没有订阅");
                mAddContent.setVisibility(View.GONE);
            }else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();

        } else {
            // Any result other than "none" must be a List of Tag, or this cast fails when the
            // items are read.
            List<Tag> mLists = (List<Tag>) obj;
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContentLinear.setVisibility(View.GONE);
            if (offset == 0) {
                mList.clear();
            }
            mList.addAll(mLists);
            if (offset == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // New rows are inserted at the old offset. For example, 10 loaded items plus a
                // page of 10 notifies the range 10 to 19, then offset becomes 20.
                mAdapter.notifyItemRangeInserted(offset, mLists.size());
            }
            mRecyclerViewUtil.loadComplete();
            offset += mLists.size();
            // A page shorter than 10 is treated as the last one. For example, 7 items mark paging
            // as complete through loadAll.
            if (mLists.size() < 10) {
                mRecyclerViewUtil.loadAll();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The feed count is read again on exit. Any difference from startFeeds means subscriptions
        // changed, so other screens are told through "update_num_feeds".
        endFeeds =SharedPMananger.getInstance().getNumberOfFeeds();
        if(endFeeds !=startFeeds){
            EventBus.getDefault().post(new UsuallyEvent("update_num_feeds"));
        }
    }

    @Override
    public void loadMore() {
        // Continues from the current offset, which onSuccess advances after each page.
        mSubscriptionPresenter.getFeeds(guid, offset);
    }
}
