/*
 * Shows the user's subscribed tags as a paged list with pull-to-refresh and automatic loading of
 * further pages. onChildCreateView binds the views and gives the adapter the same mList that
 * onSuccess later fills. It then attaches a SubscriptionPresenter and requests the first page at
 * offset 0. The presenter answers through onSuccess with either the string "none" or a List<Tag>.
 * offset counts the tags already loaded: refresh resets it to 0 and each page advances it, and a
 * page shorter than 10 marks the end. The feed count read when the view is built is compared again
 * in onDestroyView, and UPDATE_NUM_FEEDS is posted only if it changed.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.presenter.mine.SubscriptionPresenter;
import com.talrovex.chaindd.ui.adapter.SubscriptionAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicsSubscriptionFragment extends BaseFragment implements OperatorView, LoadFunction {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created and attached in onChildCreateView; every getFeeds result comes back to this fragment
     * through onSuccess.
     */
    private SubscriptionPresenter mSubscriptionPresenter;
    private RecyclerViewUtil mRecyclerViewUtil;
    private SubscriptionAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so the clears and additions in onSuccess show up
     * once the adapter is notified.
     */
    private List<Tag> mList = new ArrayList<>();
    /**
     * Number of tags already in mList, used both as the request offset and as the insert position.
     * Example: after two pages of 10 it is 20; a third page of 4 is inserted at 20, offset becomes
     * 24, and since 4 < 10 loading stops.
     */
    private int offset = 0;

    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_add_content)
    TextView mAddContent;

    private String guid;

    /**
     * Feed counts read when the view is created (startFeeds) and when it is destroyed (endFeeds).
     */
    private int startFeeds;
    private int endFeeds;


    public TopicsSubscriptionFragment() {
    }


    public static TopicsSubscriptionFragment newInstance() {
        return new TopicsSubscriptionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guid is read once here, and every getFeeds call in this fragment uses it.
        guid = SharedPMananger.getInstance().getUserGuid();

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_subscription, container, false);
        ButterKnife.bind(this,view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This fragment is passed as the LoadFunction, whose loadMore requests the next page from
        // the current offset.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new SubscriptionAdapter();
        mAdapter.setSourceZhuge("我关注的");
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);

        mSubscriptionPresenter = new SubscriptionPresenter();
        mSubscriptionPresenter.attachView(this, getActivity());

        mSwipeRefreshLayout.setRefreshing(true);
        mSubscriptionPresenter.getFeeds(guid,offset);


        // Both scrolling and touching the list call autoLoad, so a short list that cannot scroll
        // still gets the check.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
                // normally.
                return false;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset before the request makes onSuccess treat the answer as a first
                // page and clear the old items.
                offset = 0;
                mRecyclerViewUtil.reset();
                mSubscriptionPresenter.getFeeds(guid,offset);
            }
        });

        // Baseline for the comparison in onDestroyView.
        startFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_VIEWS));
        return view;
    }

    @Override
    public void onSuccess(Object module) {

        // "none" means the server had no more tags. With offset 0 this covers a fresh load or
        // refresh that returned nothing, so stale items are dropped and the empty state is shown.
        if ("none".equals(module)){
            if (offset == 0) {
                mList.clear();
            }

            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                mNoContentImg.setVisibility(View.INVISIBLE);
                mNoContentText.setText("还没有订阅");
                mAddContent.setVisibility(View.GONE);
            }else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }

            // Either way nothing more will come, so paging is marked complete.
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();

        }else{
            // Any answer other than "none" is treated as a page of tags; the cast is unchecked.
            List<Tag> list = (List<Tag>) module;
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContentLinear.setVisibility(View.GONE);
            if (offset == 0){
                mList.clear();
            }
            mList.addAll(list);
            // A first page redraws the whole list. Later pages notify only the new range, which
            // starts at the old offset because that equals the list size before addAll.
            if (offset == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(offset,list.size());
            }
            mRecyclerViewUtil.loadComplete();
            // Advanced only after the insert notification, because that call needs the old value
            // as its start position.
            offset = offset + list.size();

            // Pages are taken as holding 10 tags. A full page of exactly 10 leads to another
            // request, which may then end with "none".
            if (list.size() < 10) {
                mRecyclerViewUtil.loadAll();
            }

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A different count than at creation means subscriptions changed while this list was open.
        endFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
        if ((endFeeds) != (startFeeds)) {
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
        }
    }

    @Override
    public void loadMore() {
        // Continues from offset, which onSuccess has already advanced past the loaded tags.
        mSubscriptionPresenter.getFeeds(guid,offset);
    }

    @Override
    public void initView() {

    }
}
