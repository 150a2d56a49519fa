/*
 * Shows a search screen where the user picks a past search or a hot term, or types a keyword, and
 * lists the matching articles with pull-to-refresh and paging. onChildCreateView wires every view
 * and callback, creates the SearchPresenter2 and asks it for the hot list. Each entry path ends in
 * loadDataFirst, which clears the results and asks the presenter for the first page. The presenter
 * answers through onSuccess, which tells the hot list, a page of results and the "none" marker
 * apart by the object it receives, and RecyclerViewUtil drives loadMore for later pages. The
 * history, result and no-result views are switched by these callbacks together, so each path sets
 * the views it needs.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.SearchArticle;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.presenter.recommend.SearchPresenter2;
import com.talrovex.chaindd.ui.adapter.HotSearchAdapter;
import com.talrovex.chaindd.ui.adapter.SearchAdapter;
import com.talrovex.chaindd.ui.adapter.SearchHistoryAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's OperatorView and as the LoadFunction handed to RecyclerViewUtil for
 * fetching the next page.
 */
public class SearchFragment extends BaseFragment implements OperatorView, LoadFunction {
    /**
     * Static, so it is shared by every instance. onChildCreateView and the presenter's completed
     * search reset it to false. While it is set, later loadDataFirst calls still clear the results
     * but send no request.
     */
    public static boolean isRefresh;
    @BindView(R.id.id_search_edit)
    ClearEditText mEditText;
    @BindView(R.id.search_no_result)
    RelativeLayout mSearchNoResult;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_history_scrollview)
    NestedScrollView historyLayout;
    @BindView(R.id.id_search_history_recycler)
    RecyclerView mHistoryRecyclerView;
    @BindView(R.id.recyclerview_hot_search)
    RecyclerView recyclerview_hotsearch;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Accumulates result pages for the current keyword; onSuccess appends each page and passes the
     * whole list to mResultAdapter, while loadDataFirst and the refresh listener empty it.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Backing list given to HotSearchAdapter; onSuccess refills it in place and then notifies the
     * adapter.
     */
    private List<SearchArticle> mhotsearchList = new ArrayList<>();
    private RecyclerViewUtil mRecyclerViewUtil;
    private SearchAdapter mResultAdapter;
    private SearchPresenter2 mPresenter;
    /**
     * Last search term, set by the history, hot-word and search-key paths; the refresh listener
     * and loadMore reuse it, so it is null until one of those runs.
     */
    private String keyword;
    /**
     * Root view inflated here; its window token is used to hide the soft keyboard.
     */
    private View view;
    private HotSearchAdapter adapter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // Clears the static flag so the first search on this screen is not skipped if an earlier
        // instance left it set.
        isRefresh = false;
        List<String> searches = ((MainActivity) getActivity()).getDBManager().querySearchHistory();
        // With no saved history the whole result container stays hidden until a search shows it.
        if (searches.size() == 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            // Turns off the list's own vertical scrolling.
            mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter();
            // Clearing history hides the result container and the history list, then deletes the
            // stored entries.
            searchHistoryAdapter.setClearSearchHistory(new SearchHistoryAdapter.clearSearchHistory() {
                @Override
                public void clearSearchHistory() {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mHistoryRecyclerView.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).getDBManager().deleteSearchHistory();
                }
            });
            searchHistoryAdapter.setClickItem(new SearchHistoryAdapter.clickItem() {
                @Override
                public void clickItem(View view, String keyword1) {
                    // Before a history item is searched, pan mode is set and the keyboard hidden;
                    // the term goes into the box with the cursor at its end and is saved to
                    // history again.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    keyword = keyword1;
                    // setText fires onTextChanged with start 0, which can show history and hide
                    // the results; loadDataFirst then sees the list hidden and makes it visible
                    // again.
                    mEditText.setText(keyword);
                    mEditText.setSelection(keyword.length());
                    ((MainActivity) getActivity()).getDBManager().addSearchHistory(keyword);
                    loadDataFirst(keyword);
                }
            });
            mHistoryRecyclerView.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.setSearchHistorys(searches);
        }
        recyclerview_hotsearch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new HotSearchAdapter(mhotsearchList);
        recyclerview_hotsearch.setAdapter(adapter);
        adapter.setClickItem(new HotSearchAdapter.OnClickItem() {
            @Override
            public void onclick(String hotWord) {
                // Hot-word clicks follow the same steps as history clicks, but the term is not
                // saved to history.
                keyword = hotWord;
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                mEditText.setText(hotWord);
                mEditText.setSelection(hotWord.length());
                loadDataFirst(hotWord);
            }
        });

        mResultAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // RecyclerViewUtil ties the swipe layout and the result list together and receives this
        // fragment as its LoadFunction; the adapter gets the same instance.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mResultAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mResultAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both scrolling and touching ask RecyclerViewUtil whether another page should
                // load; the touch listener returns false so the list still handles the touch
                // itself.
                mRecyclerViewUtil.autoLoad();
            }
        });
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
                mList.clear();
                mResultAdapter.clear();
                mRecyclerViewUtil.reset();
                // Restarts from the first page for the current keyword without checking isRefresh,
                // unlike loadDataFirst; the two sizes are 95dp and 75dp converted to pixels for
                // this screen.
                mPresenter.getSearchList(Utils.encodeCH(keyword), ScreenSizeUtil.Dp2Px(getActivity(), 95), ScreenSizeUtil.Dp2Px(getActivity(), 75));
            }
        });
        // The listeners above read mPresenter only when they fire, so creating it after
        // registering them is in time; onSuccess treats a ResultList as the hot list this call
        // asks for.
        mPresenter = new SearchPresenter2();
        mPresenter.attachView(this, getActivity());
        mPresenter.getHotList();

        // Focuses the box and toggles the soft keyboard so it opens as the screen appears.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search, and a blank or whitespace-only
                // term shows a prompt instead; returning false also leaves the action to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    keyword = v.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        BtToast.makeText(getResources().getString(R.string.input_keyword));
                    } else {
                        ((MainActivity) getActivity()).getDBManager().addSearchHistory(keyword);
                        loadDataFirst(keyword);
                    }
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is 0 when a change begins at the first character, as when typing into an
                // empty box, clearing it or calling setText; the history view then returns and the
                // results are hidden.
                if (start == 0) {
                    if (historyLayout.getVisibility() != View.VISIBLE) {
                        historyLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void initView() {

    }

    /**
     * Starts a new search for the given term: resets the list and adapter, makes the results
     * visible, requests the first page unless isRefresh is already set, then scrolls to the top.
     */
    private void loadDataFirst(String keyword) {
        mResultAdapter.setKeyword(keyword);
        mList.clear();
        // mList is replaced by a fresh list after clearing, so later pages build on an empty list.
        mList = new ArrayList<>();
        mResultAdapter.clear();
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchNoResult.setVisibility(View.GONE);
        }
        // isRefresh is set before the request so a second call before it is reset sends no
        // duplicate request, though the results are still cleared.
        if (!isRefresh) {
            isRefresh = true;
            mPresenter.getSearchList(Utils.encodeCH(keyword), ScreenSizeUtil.Dp2Px(getActivity(), 95), ScreenSizeUtil.Dp2Px(getActivity(), 75));
            ZhugeUtil.getInstance().usualEvent("快讯-完成搜索");
        }
        // Posted so the scroll runs on a later pass of the main thread, after the list has taken
        // in the cleared data.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        // The string "none" means no further results: with nothing loaded, the no-result view
        // replaces results and history, otherwise the loaded pages stay shown; either way loadAll
        // marks paging finished.
        if ("none".equals(obj)) {
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                mSearchNoResult.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                mSearchNoResult.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
        } else if (obj instanceof ResultList) {
            // A ResultList carries the hot-search articles, which replace the previous hot list.
            List<SearchArticle> searchArticles = (List<SearchArticle>) ((ResultList) obj).getResultData();
            if (mhotsearchList.size() > 0) {
                mhotsearchList.clear();
            }
            mhotsearchList.addAll(searchArticles);
            adapter.notifyDataSetChanged();
        } else {
            // Any other object is taken as a page of results and appended, so after two pages of
            // 10 mList holds 20 and the adapter is given all 20.
            List searchList = (List) obj;
            mList.addAll(searchList);
            mResultAdapter.setList(mList);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchNoResult.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            mRecyclerViewUtil.loadComplete();
            // Records the searched term for analytics once a page arrives.
            ZhugeUtil.getInstance().oneElementObject("搜索", "搜索词", keyword);
        }
    }

    @OnClick(R.id.id_search_cancel)
    public void cancle() {
        // Logs a cancel event, then dismisses the activity's last fragment.
        ZhugeUtil.getInstance().usualEvent("快讯-取消搜索");
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void loadMore() {
        // Later pages come from getSearchArticle, which receives the keyword as is, without the
        // Utils.encodeCH step used for the first page.
        mPresenter.getSearchArticle(keyword, getContext());
    }
}
