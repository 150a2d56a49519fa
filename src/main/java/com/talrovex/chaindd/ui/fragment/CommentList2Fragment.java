/*
 * Shows the paged comments of one item in a list, with each root comment followed by its replies.
 * getData(true) restarts from offset 0 and getData(false) appends the next page. Both send limit
 * 10, the current offset and orderby mixed, and on success they update the shared lists and the
 * pager state and then refresh the adapter. Pages are counted in root comments only, while the
 * displayed list also holds replies. Any CommentEvent received over EventBus reloads from the
 * first page; registration follows the view's lifetime.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.comments.Comments;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.ui.adapter.comment.CommentsAdapter;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentList2Fragment extends BaseFragment {
    private static final String ARG_GUID = "guid";


    /**
     * Page size, kept as a String because the request parameters are a String map.
     */
    public static final String LIMIT = "10";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_no_comments)
    TextView mTvNoComments;

    private String mGuid;

    private Unbinder mUnbinder;

    /**
     * Holds root comments only, as received; its size is the offset of the next page.
     */
    private List<Comments> mOriginalCommentsList = new ArrayList<>();
    private CommentsAdapter mAdapter;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Rows handed to the adapter: each root followed by all of its replies.
     */
    private List<Comments> mCommentsList = new ArrayList<>();

    /**
     * Next offset to request; it equals the number of roots loaded so far.
     */
    private int mOffset;

    public CommentList2Fragment() {
    }

    public static CommentList2Fragment newInstance(String guid) {
        CommentList2Fragment fragment = new CommentList2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_GUID, guid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGuid = getArguments().getString(ARG_GUID);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onChildCreateView, so a destroyed view receives no
        // further events.
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_list2, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        EventBusUtil.register(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The views must exist before the first load, because getData uses mRecyclerViewUtil.
        getData(true);
    }

    private void initViews() {
        // The adapter gets mCommentsList, which getData later fills in place before calling
        // notifyDataSetChanged.
        mAdapter = new CommentsAdapter(mGuid, mCommentsList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        // When the helper asks for more, the next page is appended.
        mRecyclerViewUtil = new RecyclerViewUtil(null, mRecyclerView, new RecyclerViewUtil.OnLoadListener() {
            @Override
            public void onLoadMore() {
                getData(false);
            }
        });

        // autoLoad is checked on every touch and every scroll; returning false leaves the touch to
        // the list.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });

        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);

    }

    /**
     * Every CommentEvent, whatever its type, reloads the first page.
     */
    @Subscribe
    public void onCommentSuccess(CommentEvent event) {
        getData(true);
    }

    /**
     * When isRefresh is true, paging restarts. The lists are cleared only when the answer arrives,
     * so the old rows stay shown until then and also after a failed refresh.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            mOffset = 0;
            mRecyclerViewUtil.reset();
        }

        Map<String, String> map = new HashMap<>();
        map.put("limit", LIMIT);
        map.put("offset", String.valueOf(mOffset));
        map.put("orderby", "mixed");

        Api.createRX(CommentService.class)
                .getComments(mGuid, map)
                .subscribe(new BaseSubscriber<ResultList<Comments>>() {
                    @Override
                    public void onNext(ResultList<Comments> commentsResultList) {
                        // An error answer or missing data ends the load without changing the lists
                        // or the offset.
                        if (commentsResultList.isError()) {
                            mRecyclerViewUtil.loadComplete();
                            return;
                        }

                        List<Comments> data = commentsResultList.getResultData();
                        if (data == null) {
                            mRecyclerViewUtil.loadComplete();
                            return;
                        }

                        if (isRefresh) {
                            mOriginalCommentsList.clear();
                            mCommentsList.clear();
                        }

                        mOriginalCommentsList.addAll(data);


                        // Example: two pages of 10 roots with 5 replies each give 20 here and 120
                        // rows in mCommentsList.
                        mOffset = mOriginalCommentsList.size();

                        // Flatten replies right after their root comment; only the first three are shown
                        for (Comments comments : data) {
                            mCommentsList.add(comments);
                            List<Comments> replys = comments.getReplys();
                            if (replys == null) {
                                continue;
                            }
                            int size = replys.size();
                            // Each reply records its root id, its position and the total reply
                            // count. With 5 replies, indices 0 to 4 are set and only 0, 1 and 2
                            // are marked shown.
                            for (int i = 0; i < replys.size(); i++) {
                                Comments childComments = replys.get(i);
                                childComments.setRootCommentId(comments.getComment_id());
                                childComments.setReply(true);
                                childComments.setReplycount(size);
                                childComments.setIndex(i);
                                childComments.setShown(i < 3);
                                mCommentsList.add(childComments);
                            }

                        }


                        int total = commentsResultList.getTotal();
                        // More pages remain while the loaded roots are fewer than the total. With
                        // a total of 25, offsets 10 and 20 keep loading and 25 marks everything
                        // loaded.
                        if (mOffset < total) {
                            mRecyclerViewUtil.loadComplete();
                        } else {
                            mRecyclerViewUtil.loadAll();
                        }

                        // This field is null once unbind has run, because the answer can arrive
                        // after the view is destroyed.
                        if (mTvNoComments != null) {
                            mTvNoComments.setVisibility(mCommentsList.size() > 0 ? View.GONE : View.VISIBLE);
                        }

                        mAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.e(e.getMessage(), e);
                        mRecyclerViewUtil.loadComplete();
                        // On failure the lists are kept, so the empty hint shows only if nothing
                        // was loaded before.
                        int size = mCommentsList.size();
                        if (mTvNoComments != null) {
                            mTvNoComments.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }
}
