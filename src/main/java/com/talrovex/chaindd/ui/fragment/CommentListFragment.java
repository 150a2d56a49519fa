/*
 * Shows the paged comment list for one entity, identified by entity_guid from the arguments, in a
 * pull-to-refresh RecyclerView. refresh() resets the paging state and empties the shared list,
 * then loadMore() asks CommentService for limit comments starting at offset and appends them.
 * recyclerViewUtil is given this fragment as its LoadFunction, and every scroll calls its
 * autoLoad(). loadGeneration ties each response to the refresh that issued it. A CommentEvent
 * posted on the event bus also calls refresh(). The title-bar button opens CommentFragment for a
 * logged-in user and the login flow otherwise.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.ui.adapter.CommentListAdapter;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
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
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    RecyclerViewUtil recyclerViewUtil;
    CommentListAdapter mAdapter;

    /**
     * Shared with CommentListAdapter, which is built on this same instance. It is cleared and
     * refilled in place, and the adapter is notified after each change.
     */
    List<Comment> list = new ArrayList<>();
    /**
     * Index of the next comment to request. After each page it becomes list.size(). A value of 0
     * marks the first page and decides how onNext and onError behave.
     */
    private int offset = 0;
    /**
     * Page size. A page shorter than this is treated as the last one.
     */
    private int limit = 10;
    /**
     * Incremented by each refresh(). loadMore() captures it so onNext can drop a response sent
     * before the latest refresh, for example a slow second page that arrives after a
     * pull-to-refresh.
     */
    private int loadGeneration = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Read from the arguments in onCreate. It stays 0 when no arguments were set.
     */
    int entity_guid;

    public static CommentListFragment newInstance(int entityGuid) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entityGuid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional origin tag. It is null when the one-argument newInstance was used, and it is passed
     * on to the adapter and to CommentFragment.
     */
    String from;


    public static CommentListFragment newInstance(int entityGuid,String from) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entityGuid);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key and getString returns null, so the
        // one-argument factory leaves from null.
        if (getArguments() != null) {
            entity_guid = getArguments().getInt("entity_guid");
            from = getArguments().getString("from");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar_no_content, null);
        ButterKnife.bind(this, view);
        // Registering here lets onEventRefresh reload the list whenever a CommentEvent is posted.
        EventBusUtil.register(this);
        initView();
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        // recyclerViewUtil and mAdapter must both exist before refresh() below, because refresh()
        // calls into both.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter = new CommentListAdapter(getContext(), list,from);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(mAdapter);
        // Item animations are turned off. Every change to this list goes through
        // notifyDataSetChanged().
        listview.setItemAnimator(null);
        mAdapter.setArticleGuid(entity_guid);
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
                // Fires on every scroll step, so autoLoad() runs many times during one gesture.
                recyclerViewUtil.autoLoad();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty user key counts as logged in. Otherwise the login screen opens
                // instead of the comment editor. Both branches cast the host to MainActivity.
                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    // With no from tag the one-argument CommentFragment factory is used, mirroring
                    // this fragment's own two factories.
                    if (from==null) {
                        CommentFragment fragment = CommentFragment.newInstance(entity_guid);
                        ((MainActivity) getContext()).startFragment(fragment, fragment.getClass().getName());
                    } else {
                        CommentFragment fragment = CommentFragment.newInstance(entity_guid,from);
                        ((MainActivity) getContext()).startFragment(fragment, fragment.getClass().getName());
                    }
                } else {
                    AccountHelperKt.go2AccountLogin((MainActivity)requireActivity());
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
     * Order matters. Bumping the generation invalidates pages still in flight. The list is emptied
     * and the adapter notified before recyclerViewUtil is reset. Only then is the first page
     * requested, with offset 0 and limit 10. The adapter's comment_position and newPosition are
     * set back to -2 and -1.
     */
    void refresh() {
        limit = 10;
        offset = 0;
        loadGeneration++;
        mAdapter.comment_position= -2;
        mAdapter.newPosition = -1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        recyclerViewUtil.reset();
        loadMore();
    }

    @Override
    public void loadMore() {
        // Snapshot of the generation current when the request is made; onNext compares it against
        // the field.
        final int generation = loadGeneration;
        Map<String, String> params = new HashMap<>();
        params.put("limit", limit + "");
        params.put("offset", offset + "");
        params.put("orderby", "mixed");

        Api.createRX(CommentService.class)
                .getCommentList(entity_guid, params)
                .subscribe(new BaseSubscriber<ResultList<Comment>>() {
                    @Override
                    public void onNext(ResultList<Comment> commentResultList) {
                        // A refresh since this request was sent makes its data stale, so it is
                        // dropped without touching the list or the paging state.
                        if (generation != loadGeneration) {
                            return;
                        }
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        mNoContentLinear.setVisibility(View.INVISIBLE);
                        // The first page replaces whatever the list holds rather than appending to
                        // it.
                        if (offset == 0) {
                            list.clear();
                        }
                        list.addAll(commentResultList.getResultData());
                        mAdapter.notifyDataSetChanged();
                        // Example: a first page of 10 sets offset to 10, so the next request asks
                        // from offset 10. A later page of 4 makes offset 14.
                        offset = list.size();
                        // A short page, such as 4 items with limit 10, is taken as the end of the
                        // comments and reported through loadAll().
                        if (commentResultList.getResultData().size() < limit) {
                            recyclerViewUtil.loadAll();
                        }
                        recyclerViewUtil.loadComplete();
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
                        // A failure on the first page replaces the list with the empty-state
                        // panel, shows the no-comments text and hides the add-content button. A
                        // failure on a later page keeps the loaded comments and falls back to the
                        // base error handling.
                        if (offset == 0) {
                            swipeRefreshLayout.setVisibility(View.INVISIBLE);
                            mNoContentLinear.setVisibility(View.VISIBLE);
                            mNoContentText.setVisibility(View.VISIBLE);
                            mNoContentText.setText("这里还没有评论~");
                            mAddContent.setVisibility(View.GONE);
                        } else {
                            super.onError(e);
                        }
                        // loadComplete() runs on both branches, just as it does after a successful
                        // page.
                        recyclerViewUtil.loadComplete();

                    }

                });

    }

    /**
     * Any CommentEvent, whatever it carries, reloads the list from offset 0.
     */
    @Subscribe
    public void onEventRefresh(CommentEvent commentEvent) {
        refresh();
    }
}
