/*
 * Shows a paged list of comments for one entity, loaded from the comment service, with
 * pull-to-refresh, load-on-scroll and an empty-state view. onChildCreateView binds the views,
 * wires the list to RecyclerViewUtil and the adapter, and then calls refresh. refresh resets the
 * paging state and calls loadMore, which requests limit comments starting at offset. The response
 * handler either replaces or appends the adapter's data and advances offset. Event-bus events can
 * also trigger a reload, or open a reply popup for a chosen comment. The shared fields offset,
 * limit and requestSeq carry the paging state between these calls.
 */
package com.talrovex.chaindd.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.talrovex.chaindd.adapter.NewCommentListAdapter;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.ObjectEvent;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NewCommentListFragment extends BaseFragment implements LoadFunction {
    /**
     * Possible values of the "from" argument; only WORDFROM is compared in this class, and it
     * changes the popup mode used for writing a comment.
     */
    public static String WORDFROM = "word";
    public static String AUCTIONFROM = "auction";
    public static String MESSAGEFROM = "message";
    public static String TALKFROM = "talk";
    NewCommentListAdapter mAdapter;
    List<Comment> list = new ArrayList<>();
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Sent to the service as the entity whose comments are listed, and passed as a string to every
     * comment popup.
     */
    int entity_guid;
    String from;
    NewComment newComment;
    View view;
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
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    /**
     * Count of comment ids received since the last refresh; it is both the next request's offset
     * and the flag (0) for a first page.
     */
    private int offset = 0;
    private int limit = 10;
    /**
     * Generation counter that refresh bumps; each request captures it so that stale responses can
     * be recognised.
     */
    private int requestSeq = 0;

    /**
     * The bundle keys must match those read back in onCreate.
     */
    public static NewCommentListFragment newInstance(int entity_guid, String from) {
        NewCommentListFragment commentFragment = new NewCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("entity_guid", entity_guid);
        bundle.putString("from", from);
        commentFragment.setArguments(bundle);
        return commentFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, entity_guid stays 0 and from stays null.
        if (getArguments() != null) {
            entity_guid = getArguments().getInt("entity_guid");
            from = getArguments().getString("from");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar_no_content, null);
        // Binding must come first, because initView and every listener below use the bound fields.
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        initView();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        // This fragment is handed over as the LoadFunction, whose loadMore fetches the next page.
        // It has to exist before refresh, which calls reset on it.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        mAdapter = new NewCommentListAdapter(getContext(), "");
        mAdapter = new NewCommentListAdapter(getContext(), "");
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(mAdapter);
        listview.setItemAnimator(null);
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
                // Runs on every scroll; RecyclerViewUtil decides whether another page is
                // requested.
                recyclerViewUtil.autoLoad();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCommentListFragment.this.dismiss();
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty user key counts as logged in; otherwise the login fragment is
                // opened, which requires the host to be MainActivity.
                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    // Comments on a word use the popup's WORDFROM mode; every other source passes
                    // an empty mode.
                    if (from.equals(WORDFROM)) {
                        BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(getContext(), entity_guid + "", BtCreateCommentPopWindow.WORDFROM);
                        pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    } else {
                        BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(getContext(), entity_guid + "", "");
                        pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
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
     * Resetting offset to 0 makes the next response replace the list instead of appending to it.
     * Bumping requestSeq invalidates any request still in flight.
     */
    void refresh() {
        limit = 10;
        offset = 0;
        requestSeq++;
        recyclerViewUtil.reset();
        loadMore();

    }

    @Override
    public void loadMore() {
        // Query parameters for one page: page size, start position and a fixed ordering.
        Map<String, String> map = new HashMap<>();
        map.put("limit", limit + "");
        map.put("offset", offset + "");
        map.put("orderby", "mixed");
        // The value is captured now so that onNext can compare it with requestSeq when the
        // response arrives.
        final int seq = requestSeq;
        BaseSubscriber<Result<NewComment>> listener = new BaseSubscriber<Result<NewComment>>() {
            @Override
            public void onNext(Result<NewComment> commentResultList) {
                // A response sent before the latest refresh belongs to the old list.
                if (seq != requestSeq) {
                    return;
                }
                NewComment newComment = commentResultList.getResultData();
                // Reaching this branch means the page has at least one id.
                if (newComment.getCommentIds().size() > 0) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    mNoContentLinear.setVisibility(View.INVISIBLE);
                    // Offset has not been advanced yet for this page, so 0 still identifies the
                    // first page after a refresh.
                    if (offset == 0) {
                        mAdapter.setNewComment(newComment);
                    } else {
                        mAdapter.addNewComment(newComment);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A page shorter than limit is the last one. For example, with limit 10, a
                    // first page of 10 ids sets offset to 10; the next page returns 4 ids, which
                    // are appended, loadAll is called, and offset becomes 14.
                    if (newComment.getCommentIds().size() < limit) {
                        recyclerViewUtil.loadAll();

                    }
                    recyclerViewUtil.loadComplete();
                    swipeRefreshLayout.setRefreshing(false);
                    // Offset is advanced only after the replace-or-append choice above, which
                    // depends on its old value.
                    offset += newComment.getCommentIds().size();
                } else {
                    // An empty first page shows the placeholder; an empty later page only marks
                    // the end of the list.
                    if (offset == 0) {
                        setNoContent();
                    } else {
                        recyclerViewUtil.loadAll();
                        mAdapter.notifyDataSetChanged();
                    }
                    recyclerViewUtil.loadComplete();
                }
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                recyclerViewUtil.loadAll();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerViewUtil.loadComplete();
            }
        };
        // The service call is started by subscribing, and the listener above handles the result.
        Api.createV2RX(CommentService.class).getNewCommentList(entity_guid, map)
                .subscribe(listener);

    }

    /**
     * Hides the list and shows the no-comment image and text; the add button stays hidden.
     */
    public void setNoContent() {
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        mNoContentLinear.setVisibility(View.VISIBLE);
        mNoContentImg.setImageResource(R.drawable.no_comment);
        mNoContentText.setVisibility(View.VISIBLE);
        mNoContentText.setText("这里还没有评论~");
        mAddContent.setVisibility(View.GONE);
    }

    /**
     * Any CommentEvent reloads the list from the first page.
     */
    @Subscribe
    public void onEventRefresh(CommentEvent event) {
        refresh();
    }

    /**
     * Only events titled "create_comment" are handled; their object must be a Comment, which
     * becomes the parent of the reply and supplies the username shown in the popup.
     */
    @Subscribe
    public void createComment(ObjectEvent event) {
        if (event.getTitle().equals("create_comment")) {
            Comment comment = (Comment) event.getObj();
            BtCreateCommentPopWindow pop = new BtCreateCommentPopWindow(getContext(), entity_guid + "", "");
            pop.setFatherCommentId(String.valueOf(comment.getComment_id()));
            pop.setName(comment.getUser().getUsername());
            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
