/*
 * Shows the comments for one entity as a paged list, with pull-to-refresh and a write-comment
 * button. refresh resets paging and the adapter's positions, clears the list and calls loadMore.
 * Each response is appended to the list the adapter shares, and offset moves forward to the list
 * size. A request counter makes responses from before the latest refresh be ignored. A
 * CommentEvent posted on EventBus also triggers refresh. The write button opens CommentFragment
 * when a user key is stored, and LoginFragment otherwise.
 */
package com.talrovex.chaindd.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.CommentListAdapter;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CommentListFragment extends BaseFragment implements LoadFunction {

    int entity_guid;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_add_content)
    TextView mAddContent;
    CommentListAdapter mAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    List<Comment> list = new ArrayList<>();
    private int offset = 0;
    private int limit = 10;
    /**
     * Incremented by each refresh, and captured by each loadMore. For example, if a page request
     * sent at generation 1 returns after a refresh moved the counter to 2, its items are discarded
     * instead of being appended to the list that was just cleared.
     */
    private int requestGeneration = 0;
    RecyclerViewUtil recyclerViewUtil;
    private LinearLayoutManager mLayoutManager;
    /**
     * Optional origin label from the second factory. It is passed to the adapter and to
     * CommentFragment; it stays null when the one-argument factory was used.
     */
    String from;

    public static CommentListFragment newInstance(int entity_guid) {
        CommentListFragment commentFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", entity_guid);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    public static CommentListFragment newInstance(int entity_guid,String from){
        CommentListFragment commentFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", entity_guid);
        bundle.putString("from", from);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, so entity_guid and from are set before onChildCreateView
        // uses them.
        if (getArguments() != null) {
            entity_guid = getArguments().getInt("entity_guid");
            from = getArguments().getString("from");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar_no_content, null);
        ButterKnife.bind(this, view);
        // Registration is what lets onEventRefresh receive CommentEvent posts.
        EventBusUtil.register(this);

        initView();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter = new CommentListAdapter(getContext(), list,from);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(mAdapter);
        listview.setItemAnimator(null);
        // The adapter is told which entity the comments belong to.
        mAdapter.setArticleGuid(entity_guid);

        // The first page is loaded through refresh, so paging and the adapter positions start from
        // their reset values.
        refresh();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored, non-empty user unique key counts as logged in.
                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    // The origin label is forwarded only if one was given; otherwise the
                    // single-argument factory is used.
                    if (from == null) {
                        CommentFragment commentFragment = CommentFragment.newInstance(entity_guid);
                        ((MainActivity) getContext()).startFragment(commentFragment, commentFragment.getClass().getName());
                    } else{
                        CommentFragment commentFragment = CommentFragment.newInstance(entity_guid,from);
                        ((MainActivity)getContext()).startFragment(commentFragment,commentFragment.getClass().getName());
                    }
                } else {
                    LoginFragment fragment = new LoginFragment();
                    ((MainActivity) getContext()).startFragment(fragment, "LoginFragment");
                }
            }
        });
        return view;
    }

    void initView() {
        back.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.back));
        title.setText("评论");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.write_comment);
    }

    /**
     * Resets to the first page of 10 and clears the list. The generation is incremented before
     * loadMore, so the new request captures the new value and only responses from older requests
     * are ignored.
     */
    void refresh() {
        limit = 10;
        offset = 0;
        // Restores the adapter's two position fields to these fixed starting values on every
        // refresh.
        mAdapter.comment_position = -2;
        mAdapter.newPosition = -1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        requestGeneration++;
        recyclerViewUtil.reset();
        loadMore();
    }

    @Override
    public void loadMore() {

        // Compared in onNext with the counter at reply time.
        final int generation = requestGeneration;
        Map<String, String> map = new HashMap<>();
        map.put("limit", "" + limit);
        map.put("offset", "" + offset);
        map.put("orderby", "mixed");

        Api.createRX(CommentService.class).getCommentList(entity_guid, map).subscribe(new BaseSubscriber<ResultList<Comment>>() {
            @Override
            public void onNext(ResultList<Comment> commentResultList) {
                if (generation != requestGeneration) {
                    return;
                }
                // Shows the list and hides the placeholder, undoing the empty state that onError
                // sets after a failed first page.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.INVISIBLE);
                if (offset == 0) {
                    list.clear();
                }
                list.addAll(commentResultList.getResultData());
                mAdapter.notifyDataSetChanged();
                // The next page starts after the items held; for example, 10 comments give offset
                // 10.
                offset = list.size();

                // Fewer items than limit means no further pages.
                if (commentResultList.getResultData().size() < limit) {
                    recyclerViewUtil.loadAll();
                }
                recyclerViewUtil.loadComplete();
                // Stops the pull-to-refresh spinner once a page has been applied.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                recyclerViewUtil.loadAll();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

                // A failure while offset is still 0 is shown as an empty comment list with the
                // add-content label hidden. Failures on later pages go to the base subscriber's
                // handling instead.
                if (offset == 0) {
                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                    mNoContentLinear.setVisibility(View.VISIBLE);
                    mNoContentText.setVisibility(View.VISIBLE);
                    mNoContentText.setText("这里还没有评论~");
                    mAddContent.setVisibility(View.GONE);
                } else {
                    super.onError(e);
                }

                // Called on both failure paths, so the util is told the request finished.
                recyclerViewUtil.loadComplete();
            }
        });

    }

    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        // Any posted CommentEvent reloads the list from the first page.
        refresh();
    }

}
