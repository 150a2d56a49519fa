/*
 * Runs the search screen: it shows saved search history, takes a keyword from the editor's search
 * action or a history tap, and lists the results that SearchPresenter2 delivers. Both entry points
 * save the keyword through the activity's DB manager and call loadDataFirst, which clears old
 * results and asks the presenter for the first page. Results come back through onSuccess, which
 * appends them to mList and switches between the result list, the history block and the no-result
 * view. RecyclerViewUtil gets this fragment as its LoadFunction and is poked on scroll and touch,
 * while loadMore fetches further articles and pull-to-refresh reruns the current keyword.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.adapter.SearchAdapter;
import com.talrovex.chaindd.adapter.SearchHistoryAdapter;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.recommend.SearchPresenter2;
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
 * 搜索
 */

public class SearchFragment extends BaseFragment implements OperatorView, LoadFunction {
    /**
     * Filled by SearchFragment$$ViewBinder during ButterKnife.bind and cleared on unbind, so they
     * must stay non-private and are only valid in between.
     */
    @BindView(R.id.id_search_edit)
    ClearEditText mEditText;
    @BindView(R.id.search_no_result)
    RelativeLayout mSearchNoResult;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_history_list)
    LinearLayout historyLayout;
    @BindView(R.id.id_search_history_recycler)
    RecyclerView mHistoryRecyclerView;

    private RecyclerViewUtil mRecyclerViewUtil;
    private SearchAdapter mResultAdapter;
    private SearchPresenter2 mPresenter;
    /**
     * Holds every page for the current keyword; onSuccess appends to it and uses its size to
     * choose between the no-result view and the list.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Current keyword, shared by the refresh listener, loadMore and the analytics event in
     * onSuccess.
     */
    private String keyword;
    private View view;
    /**
     * Static, so all instances share it; reset to false on each view creation and set to true by
     * loadDataFirst, which skips its request while it is true.
     */
    public static boolean isRefresh = false;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        isRefresh = false;
        // Read once here; the click handler indexes into this same list, so a tap at position 2
        // searches its third entry.
        final List<String> searchHistory = ((MainActivity) getActivity()).getDBManager().querySearchHistory();
        // With no history the swipe container starts hidden; onSuccess shows it again once a
        // search returns.
        if (searchHistory.size() == 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            SearchHistoryAdapter mSearchHistoryAdapter = new SearchHistoryAdapter();
            mSearchHistoryAdapter.setClearSearchHistory(new SearchHistoryAdapter.clearSearchHistory() {
                @Override
                public void clearSearchHistory() {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.GONE);
                }
            });
            mSearchHistoryAdapter.setClickItem(new SearchHistoryAdapter.clickItem() {
                @Override
                public void clickItem(View view, int position) {
                    // Pan mode and a hidden keyboard keep the input method from covering the
                    // results about to load.
                    getActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Takes the keyword from the captured list, shows it in the editor and saves
                    // it to history again before searching.
                    keyword = searchHistory.get(position);
                    mEditText.setText(keyword);
                    ((MainActivity) getActivity()).getDBManager().addSearchHistory(keyword);
                    loadDataFirst(keyword);
                }
            });
            mHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);
            mSearchHistoryAdapter.setSearchHistorys(searchHistory);
        }
        // Set up on both branches; RecyclerViewUtil receives this fragment as its LoadFunction
        // callback.
        mResultAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mResultAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mResultAdapter);
        // Scrolling and touching both ask RecyclerViewUtil to check for more loading; onTouch
        // returns false so the list still handles the gesture.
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
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the results and paging state, then requests the first page for
                // the current keyword directly, without the isRefresh check that loadDataFirst
                // uses; the two sizes are 95dp and 75dp converted to pixels.
                mList.clear();
                mResultAdapter.clear();
                mRecyclerViewUtil.reset();
                mPresenter.getSearchList(Utils.getInstance()
                                .encodeCH(keyword),
                        ScreenSizeUtil.Dp2Px(getActivity(), 95.0F),
                        ScreenSizeUtil.Dp2Px(getActivity(), 75.0F));
            }
        });
        // Created after the refresh listener is set, which is fine because that listener reads
        // mPresenter only when it fires.
        mPresenter = new SearchPresenter2();
        mPresenter.attachView(this, getActivity());
        // 设置编辑框自动获得焦点
        mEditText.requestFocus();
        // 设置输入框为输入模式
        InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the screen appears, together with the focus
        // request above.
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and the trimmed text is checked so blank or
                // whitespace-only input shows a toast instead of searching; returning false leaves
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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

        return view;
    }

    @Override
    public void initView() {

    }


    /**
     * Starts a new search: passes the keyword to the adapter, drops earlier results, shows the
     * list again if a no-result response hid it, and requests the first page only while isRefresh
     * is false.
     */
    private void loadDataFirst(String keyword) {
        mResultAdapter.setKeyword(keyword);
        mList.clear();
        mList = new ArrayList<>();
        mResultAdapter.clear();

        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchNoResult.setVisibility(View.GONE);
        }

        if (!isRefresh) {
            isRefresh = true;
            mPresenter.getSearchList(Utils.getInstance().encodeCH(keyword),
                    ScreenSizeUtil.Dp2Px(getActivity(), 95.0F),
                    ScreenSizeUtil.Dp2Px(getActivity(), 75.0F));
        }
        // Posted so it runs after the cleared adapter is laid out, returning the list to its top.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(0);
            }
        });

    }

    @Override
    public void onSuccess(Object obj) {
        // The presenter reports an empty page with the string none. If nothing is collected yet,
        // the no-result view replaces the list; otherwise earlier pages stay visible. In both
        // cases RecyclerViewUtil is told that loading is done and all data has loaded.
        if (obj.equals("none")) {
            if(mList.size() == 0){
                mRecyclerView.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                mSearchNoResult.setVisibility(View.VISIBLE);
            }else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                mSearchNoResult.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
        } else {
            // Anything else is treated as a page of results: it is appended so earlier pages
            // remain, the adapter gets the whole list, and the search event is reported with the
            // keyword.
            List<Object> objects = (List<Object>) obj;
            mList.addAll(objects);
            mResultAdapter.setList(mList);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchNoResult.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            mRecyclerViewUtil.loadComplete();
            ZhugeUtil.getInstance().oneElementObject("搜索", "搜索词", keyword);
        }
    }

    /**
     * Called through the binder's click listener; dismisses whatever fragment the activity reports
     * as its last one.
     */
    @OnClick(R.id.id_search_cancel)
    public void cancle() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }


    /**
     * Later pages use getSearchArticle with the raw keyword, while the first page and refresh pass
     * it through encodeCH.
     */
    @Override
    public void loadMore() {
        mPresenter.getSearchArticle(keyword, getContext());
    }
}
