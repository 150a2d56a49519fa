/*
 * Shows one comment conversation, fetched in full by comment_id from CommentService, in a
 * pull-to-refresh list with a close button. onChildCreateView sets up the title bar and
 * RecyclerViewUtil, starts the spinner and calls initData(). Pull-to-refresh calls initData()
 * again. There is no paging: initData() and loadMore() both end by calling loadComplete() and
 * loadAll(), and loadMore() makes no request, so autoLoad() calls from scrolling or touching fetch
 * nothing.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.ui.adapter.ConversationAdapter;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements View.OnClickListener, LoadFunction {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView close;
    @BindView(R.id.back)
    ImageView leftImage;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    ConversationAdapter adapter;
    /**
     * Replaced by the list from the arguments in onCreate, and again by each fetched result.
     */
    List<Comment> mData = new ArrayList<>();
    int comment_id;
    private RecyclerViewUtil mRecyclerViewUtil;

    /**
     * The list is cast to ArrayList for putParcelableArrayList, so a caller passing another List
     * type gets a ClassCastException.
     */
    public static ConversationFragment newInstance(int commentId, List<Comment> list) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putInt("comment_id", commentId);
        args.putParcelableArrayList("list", (ArrayList) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            comment_id = bundle.getInt("comment_id");
            // getParcelableArrayList returns null when no list was stored under this key.
            mData = bundle.getParcelableArrayList("list");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, null);
        ButterKnife.bind(this, view);
        // The right-hand title-bar image is reused as the close button and the back image is
        // hidden, so leaving this screen goes through onClick.
        close.setImageResource(R.drawable.close);
        close.setOnClickListener(this);
        leftImage.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        title.setText("对话");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner is started by hand because the first initData() call does not come from a
        // pull gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        adapter = new ConversationAdapter();
        adapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(adapter);
        initData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down fetches the conversation again.
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // Touches also call autoLoad(). Returning false passes the event on to the RecyclerView,
        // so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });
        return view;
    }

    /**
     * The result replaces mData and marks everything loaded, so no further page is asked for. On
     * error the spinner is stopped after the base subscriber handles it.
     */
    public void initData() {
        Api.createRX(CommentService.class)
                .getConversation(comment_id)
                .subscribe(new BaseSubscriber<ResultList<Comment>>() {
                    @Override
                    public void onNext(ResultList<Comment> resultList) {
                        mData = resultList.getResultData();
                        adapter.setData(mData);
                        mRecyclerViewUtil.loadComplete();
                        mRecyclerViewUtil.loadAll();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so R.id.right_image is the only
        // case handled.
        switch (v.getId()) {
            case R.id.right_image:
                dismiss();
                break;
        }

    }

    /**
     * The conversation arrives in a single response, so a request for more is answered at once as
     * complete and fully loaded, with no network call.
     */
    @Override
    public void loadMore() {
        mRecyclerViewUtil.loadComplete();
        mRecyclerViewUtil.loadAll();
    }
}
