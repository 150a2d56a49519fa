/*
 * Shows all words that match a keyword and type in a paged list, with pull-to-refresh and an
 * empty-state block. newInstance stores both strings in the arguments bundle, onCreate reads them
 * back, and onChildCreateView sets up the title bar, the list helper and a WordListAdapter built
 * over mList, then requests offset 0. Replies reach onSuccess, which replaces mList when offset is
 * 0 and appends otherwise, then moves offset on and stops paging once a page is shorter than
 * limit. Scrolling lets the helper call loadMore, and a pull resets offset and the helper before
 * asking again.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.presenter.recommend.SearchPresenter2;
import com.talrovex.chaindd.ui.adapter.WordListAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAllWordFragment extends BaseFragment implements LoadFunction,OperatorView {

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
    LinearLayout noContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView noContentImg;
    @BindView(R.id.id_no_content_text)
    TextView noContentText;
    @BindView(R.id.id_add_content)
    TextView addContent;
    private RecyclerViewUtil mRecyclerViewUtil;
    private WordListAdapter mAdapter;
    private SearchPresenter2 mPresenter;
    /**
     * The same list object goes to the WordListAdapter constructor, and later it is only changed
     * in place, followed by notifyDataSetChanged.
     */
    private List<Word> mList = new ArrayList<>();
    private String keyword;
    private String type;
    /**
     * Page size used only to spot the last page; it is not sent with the request.
     */
    private int limit = 20;
    private int offset = 0;

    /**
     * Arguments kept in the fragment's bundle are given back by Android when it recreates the
     * fragment, so onCreate can always read them there.
     */
    public static SearchAllWordFragment newInstance(String keyword, String type){
        Bundle args = new Bundle();
        SearchAllWordFragment fragment = new SearchAllWordFragment();
        args.putString("keyword",keyword);
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only if the fragment was built through newInstance or given
        // arguments some other way; otherwise this line throws.
        keyword = getArguments().getString("keyword");
        type = getArguments().getString("type");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, inflate);

        mTitle.setText(getActivity().getResources().getString(R.string.all));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner stays until the first reply reaches onSuccess.
        mSwipeRefreshLayout.setRefreshing(true);;
        mAdapter = new WordListAdapter(mList,mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SearchPresenter2();
        mPresenter.attachView(this,getActivity());
        // Here the keyword is passed on as it is, with no encoding.
        mPresenter.getSearchAll(keyword,type,offset);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step asks the helper, which decides whether to call loadMore.
                mRecyclerViewUtil.autoLoad();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a next page is on its way, the pull is ignored and only its spinner is
                // hidden; both replies would otherwise mix in mList. Only offset is reset here.
                // The old rows are replaced in onSuccess, because offset is 0 when the reply
                // arrives.
                if (mRecyclerViewUtil.mRefreshing) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                offset = 0;
                mRecyclerViewUtil.reset();
                mPresenter.getSearchAll(keyword,type,offset);
            }
        });

        return inflate;
    }

    @Override
    public void loadMore() {
        mPresenter.getSearchAll(keyword,type,offset);
    }

    @Override
    public void onSuccess(Object object) {
        // Any successful reply hides the no-content block and shows the list, unless nothing is
        // loaded.
        noContentLinear.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The presenter must deliver a List of Word for this fragment, or "none" for no results.
        // Any other object fails the cast.
        List<Word> list = "none".equals(object) ? new ArrayList<Word>() : (List<Word>) object;
        // Worked case: a refresh reply of 20 rows at offset 0 replaces the list and sets offset to
        // 20; a next page of 5 appends, brings offset to 25 and, since 5 < 20, ends paging.
        if (offset == 0) {
            mList.clear();
        }
        mList.addAll(list);
        // The empty block shows only when no rows are held at all, so "none" on a later page keeps
        // the earlier rows on screen.
        if (mList.isEmpty()) {
            noContentLinear.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
        offset = offset + list.size();
        if (list.size()<limit) {
            mRecyclerViewUtil.loadAll();
        }
        // loadComplete runs after any loadAll call, and on every reply.
        mRecyclerViewUtil.loadComplete();
    }

    @OnClick(R.id.back)
    public void back() {
        // Uses the dismiss inherited from BaseFragment.
        dismiss();
    }

    @Override
    public void initView() {

    }
}
