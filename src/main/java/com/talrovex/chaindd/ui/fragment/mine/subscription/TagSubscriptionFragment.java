/*
 * Shows the subscription list for the user whose guid is passed to newInstance, with a title bar,
 * a back button and an empty-state panel. SubscriptionPresenter fetches pages with getFeeds(guid,
 * offset) and reports back through onSuccess, which receives either a List of Tag rows or the
 * string "none". offset is the paging state shared by the first load, swipe refresh, loadMore and
 * onSuccess: refresh resets it to 0, and onSuccess advances it by the rows received. The feed
 * count read from SharedPMananger when the view is created is read again in onDestroyView, and an
 * update event is posted only if the two differ.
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
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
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

public class TagSubscriptionFragment extends BaseFragment implements OperatorView,LoadFunction {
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

    private SubscriptionPresenter mSubscriptionPresenter;
    private RecyclerViewUtil mRecyclerViewUtil;
    private SubscriptionAdapter mAdapter;
    private String guid;
    private int offset=0;
    private List<Tag> mList = new ArrayList<>();
    /**
     * Build the fragment through this factory: onCreate reads the guid from the arguments, and a
     * fragment created without them has no arguments Bundle, so onCreate would fail there.
     */
    public static TagSubscriptionFragment newInstance(String id) {
        TagSubscriptionFragment f = new TagSubscriptionFragment();
        Bundle args = new Bundle();
        args.putString("guid", id);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guid = getArguments().getString("guid");
    }
    /**
     * Feed counts read when the view is created and when it is destroyed; only a difference
     * between the two posts UPDATE_NUM_FEEDS.
     */
    private int startFeeds;
    private int endFeeds;
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.subscription));
        mTitle.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new SubscriptionAdapter();
        mAdapter.setSourceZhuge("我关注的");
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
        mSubscriptionPresenter = new SubscriptionPresenter();
        // The view is attached before the first getFeeds call, so the presenter has this fragment
        // to report its results to.
        mSubscriptionPresenter.attachView(this,getActivity());
        mSwipeRefreshLayout.setRefreshing(true);
        mSubscriptionPresenter.getFeeds(guid,offset);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // Returning false leaves the touch to the RecyclerView, so scrolling still works while
        // RecyclerViewUtil gets another autoLoad check.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting offset to 0 makes onSuccess clear mList before adding the first page of
                // the refreshed data.
                offset = 0;
                mRecyclerViewUtil.reset();
                mSubscriptionPresenter.getFeeds(guid,offset);
            }
        });
        // Snapshot of the feed count, compared with the count read in onDestroyView.
        startFeeds= SharedPMananger.getInstance().getNumberOfFeeds();
        // Each time this view is created, subscribers on the default EventBus are told to update
        // their views.
        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_VIEWS));
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onSuccess(Object obj) {
        // obj is either the string "none" or a List of Tag rows for the page that starts at
        // offset; any other object that is not a List throws at the cast below.
        if("none".equals(obj)){
            // A "none" at offset 0 (first load or refresh) drops the old rows and shows the empty
            // panel. A "none" after earlier pages keeps the rows and just marks the list finished.
            if(offset == 0){
                mList.clear();
            }
            // With nothing to show, the list is hidden and the empty panel shows only its text:
            // the image keeps its space but is invisible, and the add button is removed.
            if(mList.size()==0){
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                mNoContentImg.setVisibility(View.INVISIBLE);
                mNoContentText.setText("还没有订阅");
                mAddContent.setVisibility(View.GONE);
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            // On this path the list is always marked fully loaded, whether or not rows remain on
            // screen.
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();

        }else{
            List<Tag> list = (List<Tag> )obj;
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContentLinear.setVisibility(View.GONE);
            if(offset == 0){
                mList.clear();
            }
            mList.addAll(list);
            // Example: with 10 rows shown and offset 10, a page of 10 more is reported as 10 items
            // inserted at position 10, so only the new rows are bound; at offset 0 the whole list
            // has changed and is redrawn.
            if(offset==0) {
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.notifyItemRangeInserted(offset,list.size());
            }
            mRecyclerViewUtil.loadComplete();
            // offset advances only after the notify call, because notifyItemRangeInserted needs
            // the old value as the insert position.
            offset = offset + list.size();
            // A page of fewer than 10 rows is treated as the last one.
            if(list.size()<10){
                mRecyclerViewUtil.loadAll();
            }
        }
    }

    @OnClick({R.id.back})
    public void back(){
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Example: if startFeeds was 5 and the count is now 6, UPDATE_NUM_FEEDS is posted; if it
        // is still 5, nothing is sent.
        endFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
        if(endFeeds!=startFeeds){
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
        }
    }

    @Override
    public void loadMore() {
        mSubscriptionPresenter.getFeeds(guid,offset);
    }

}
