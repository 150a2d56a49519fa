/*
 * Shows a paged list of special reports under a fixed title, with pull-to-refresh and loading on
 * scroll. getData builds the request from the current offset, cancels any request still running,
 * and appends the response to mList, which the adapter reads directly. Refresh resets offset and
 * the util before calling getData, while loadMore reaches the same method. The held Subscription
 * is what lets a newer request or onDestroyView cancel the old one.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.FindService;
import com.talrovex.chaindd.ui.adapter.SpecialReportAllAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SpecialReportAllFragment extends BaseFragment implements LoadFunction{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.title)
    TextView mTitle;
    private SpecialReportAllAdapter mAdapter;
    private View mView;
    private RecyclerViewUtil mRecyclerViewUtil;
    private int offset = 0;
    private List<TagSpecial> mList = new ArrayList<>();
    private Subscription mSubscription;

    @Nullable
    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        ButterKnife.bind(this, mView);
        mTitle.setText(getContext().getResources().getString(R.string.featured_special_report));
        // The adapter keeps this same list object, so mList is only cleared and refilled, never
        // reassigned.
        mAdapter = new SpecialReportAllAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipe, mRecyclerView, this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                mRecyclerViewUtil.reset();
                getData();
            }
        });
        getData();
        return mView;
    }

    private void getData() {
        // Image width is the screen width less 30 dp, at a 23:10 ratio; e.g. 1080 px minus 90 px
        // (30 dp at density 3) gives 990, and 990*10/23 = 430.
        int width = ScreenSizeUtil.getScreenWidth(getContext()) - ScreenSizeUtil.Dp2Px(getContext(), 30);
        int height = width * 10 / 23;
        Map<String, String> parameter = new HashMap<>();
        parameter.put("categories", "special_report");
        parameter.put("limit", String.valueOf(10));
        parameter.put("offset", String.valueOf(offset));
        parameter.put("fields", "tag_special_background_image");
        parameter.put("tag_special_background_image_size", ScreenSizeUtil.getImageSize(width, height));
        // Cancelling the previous request means only the latest one can update mList, so a slow
        // older page cannot be appended after a refresh.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Api.createRX(FindService.class).getAllSpecialReportList(parameter).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseSubscriber<ResultList<TagSpecial>>() {
                    @Override
                    public void onNext(ResultList<TagSpecial> tagSpecialResultList) {
                        // Offset 0 means a first page or a refresh, so old entries are replaced.
                        if (offset == 0) {
                            mList.clear();
                        }
                        mList.addAll(tagSpecialResultList.getResultData());
                        mAdapter.notifyDataSetChanged();
                        mRecyclerViewUtil.loadComplete();
                        // Offset grows by the number of items actually returned, so the next
                        // request continues right after them.
                        offset += tagSpecialResultList.getResultData().size();
                        // Fewer than 10 items is taken as the last page.
                        if (tagSpecialResultList.getResultData().size() < 10 ) {
                            mRecyclerViewUtil.loadAll();
                        }
                    }
                }
        );
    }

    /**
     * The click is wired by the binding class; the host context must be a BaseActivity or the cast
     * fails.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    /**
     * Relies on offset already pointing past the loaded items, so this fetches the next page.
     */
    @Override
    public void loadMore() {
        getData();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a late response from touching the list and adapter after the view
        // is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }
}
