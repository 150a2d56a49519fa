/*
 * Lists the words that match a keyword and type, fetched page by page through SearchPresenter2,
 * with pull-to-refresh and an empty-state panel. newInstance stores keyword and type as arguments,
 * and onCreate reads them back. onChildCreateView binds the views, wires RecyclerViewUtil, the
 * adapter and the presenter, and requests the first page at offset 0. Replies arrive in onSuccess,
 * which appends them to mList, advances offset and reports the load as complete. A refresh resets
 * offset, mList and the util before requesting again from 0.
 */
package com.talrovex.chaindd.fragment.recommend;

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
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.adapter.WordListAdapter;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.recommend.SearchPresenter2;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAllWordFragment extends BaseFragment implements LoadFunction, OperatorView {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewUtil mRecyclerViewUtil;
    private SearchPresenter2 mPresenter;
    private WordListAdapter mAdapter;
    /**
     * Holds every word received since the last refresh. The whole list is passed to the adapter on
     * each reply.
     */
    private List<Word> mList = new ArrayList<>();
    private String keyword;
    private String type;
    /**
     * Counts the words received so far and is sent as the start of the next request. A refresh
     * resets it to 0.
     */
    private int offset = 0;
    @BindView(R.id.id_no_content_linear)
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView noContentImg;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    @BindView(R.id.id_add_content)
    TextView addContent;

    public static SearchAllWordFragment newInstance(String keyword, String type) {
        SearchAllWordFragment searchAllWordFragment = new SearchAllWordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("type", type);
        searchAllWordFragment.setArguments(bundle);
        return searchAllWordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null if the fragment was created without newInstance, and that
        // makes these reads throw.
        keyword = getArguments().getString("keyword");
        type = getArguments().getString("type");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);

        mTitle.setText(getActivity().getResources().getString(R.string.all));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter = new WordListAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SearchPresenter2();
        // The presenter is attached before the first request so it has this view to report back
        // to.
        mPresenter.attachView(this, getActivity());
        mPresenter.getSearchAll(keyword, type, offset);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // Returning false leaves the touch event unconsumed, so the list still scrolls normally
        // while autoLoad is triggered.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.autoLoad();
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a next page is on its way, so the two replies can't mix.
                if (mRecyclerViewUtil.mRefreshing) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Resetting before the request makes the reply replace the old results instead of
                // being appended to them.
                offset = 0;
                mList.clear();
                mRecyclerViewUtil.reset();
                mPresenter.getSearchAll(keyword, type, offset);
            }
        });
        return view;
    }

    @Override
    public void loadMore() {
        mPresenter.getSearchAll(keyword, type, offset);
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.back)
    public void back() {
        // Closes this fragment itself, unlike the recent-read screen, which asks the activity to
        // close its last fragment.
        dismiss();
    }

    @Override
    public void onSuccess(Object request) {
        // Visibility is reset on every reply, so the empty panel shows only when mList is still
        // empty after appending.
        noContentLinear.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Unchecked cast: the presenter must deliver a List<Word>, or "none" for no results.
        List<Word> list = "none".equals(request) ? new ArrayList<Word>() : (List<Word>) request;
        // Worked example: from offset 0, a reply of 10 words gives offset 10 and a list of 10. A
        // following reply of 4 words gives offset 14 and a list of 14.
        offset += list.size();
        mList.addAll(list);
        if (mList.isEmpty()) {
            noContentLinear.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        mAdapter.setList(mList);
        mRecyclerViewUtil.loadComplete();
        // A reply with fewer than 10 words marks everything as loaded. So the 4-word reply above,
        // or a "none" reply (0 words), ends paging until a refresh.
        if (list.size() < 10) {
            mRecyclerViewUtil.loadAll();
        }
    }
}
