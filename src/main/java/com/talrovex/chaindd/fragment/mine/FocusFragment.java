/*
 * Shows a paged list of users, either those a given user follows or that user's fans, chosen by
 * status. The caller must call setStatus, and setUserGuid if needed, before the view is created,
 * because onChildCreateView and getData read status. getData asks FocusPresenter for the page
 * starting at offset. Results come back through onSuccess, which updates mList, moves offset
 * forward and tells RecyclerViewUtil whether more pages remain. Scrolling or touching the list
 * triggers autoLoad, which leads to loadMore. Pull-to-refresh resets offset to 0. On destroy the
 * following count is compared with its value at creation, and an "update_focus" event is posted if
 * it changed.
 */
package com.talrovex.chaindd.fragment.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.adapter.FocusAdapter;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.FocusPresenter;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusFragment extends BaseFragment implements OperatorView, LoadFunction {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mRight;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_add_content)
    TextView mAddContent;
    private FocusPresenter mPresenter;
    private FocusAdapter mAdapter;
    private RecyclerViewUtil mRecyclerViewUtil;
    private String status;
    private String userGuid;
    private String sourceZhuge = null;

    /**
     * Handed to the adapter in onChildCreateView; onSuccess edits this list in place and then
     * calls the adapter's notify methods.
     */
    private List<User> mList = new ArrayList<>();
    /**
     * status equal to focus selects the followings request and title; any other value, fans
     * included, takes the fans branch.
     */
    public static String focus = "focus";
    public static String fans = "t_fans";
    /**
     * Following count read at creation; onDestroyView compares it with endFocus to decide whether
     * to post "update_focus".
     */
    private int startFocus;
    private int endFocus;
    /**
     * Number of users loaded so far. It is sent as the paging offset, and onSuccess uses it to
     * decide between replacing and appending.
     */
    private int offset = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        startFocus = SharedPMananger.getInstance().getNumOfFollowings();
        // status must already be set here; it picks the title text.
        if (status.equals(focus)) {
            mTitle.setText(getResources().getString(R.string.focus));
        } else {
            mTitle.setText(getResources().getString(R.string.t_fans));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new FocusAdapter();
        if (!TextUtils.isEmpty(sourceZhuge)) {
            mAdapter.setSourceZhuge(sourceZhuge);
        }
        mAdapter.setList(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new FocusPresenter();
        mPresenter.attachView(this, getActivity());
        // First request, made with offset still 0, so its result replaces the list.
        getData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.autoLoad();
            }
        });
        // Returning false leaves the touch unconsumed, so the list still scrolls normally while
        // autoLoad is checked.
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
                // offset must be reset before getData, so that the request starts from the first
                // page and onSuccess clears the old rows.
                offset = 0;
                mRecyclerViewUtil.reset();
                getData();
            }
        });
        EventBus.getDefault().post(new UsuallyEvent("update_views"));
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {
        // "none" means the server returned no users. On the first page or a refresh (offset 0) the
        // list is cleared, and an empty list swaps the RecyclerView for the no-content panel with
        // a message that depends on status.
        if (object.equals("none")) {
            if (offset == 0) {
                mList.clear();
            }
            if (mList.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                mNoContentImg.setVisibility(View.INVISIBLE);
                mAddContent.setVisibility(View.INVISIBLE);
                if (status.equals(focus)) {
                    mNoContentText.setText("还没有关注");
                } else {
                    mNoContentText.setText("还没有粉丝 /(ㄒoㄒ)/~~");
                }
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            // loadAll marks the end of the data, so scrolling stops requesting further pages.
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        } else if (object.equals("error")) {
            // On error only the loading indicator is stopped; offset is unchanged, so the next
            // load asks for the same page again.
            mRecyclerViewUtil.loadComplete();
        } else if (object instanceof List) {
            // Example: with offset 0 and 10 users returned, the list is cleared, filled and fully
            // refreshed, and offset becomes 10. If the next page brings 4 users, they are
            // appended, notifyItemRangeInserted(10, 4) runs, offset becomes 14, and since 4 < 10
            // loading is marked complete.
            List<User> list = (List<User>) object;
            if (offset == 0) {
                mList.clear();
            }
            mList.addAll(list);
            if (offset == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // offset still holds the old count here, which is the position of the first new
                // row; that is why it is advanced only afterwards.
                mAdapter.notifyItemRangeInserted(offset, list.size());
            }
            mRecyclerViewUtil.loadComplete();
            offset += list.size();
            if (list.size() < 10) {
                mRecyclerViewUtil.loadAll();
            }
        } else {
            // Any other result is treated as the end of the data.
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The count is read again as the view goes away; the event is posted only when following
        // changed while this screen was open.
        endFocus = SharedPMananger.getInstance().getNumOfFollowings();
        if (endFocus != startFocus) {
            EventBus.getDefault().post(new UsuallyEvent("update_focus"));
        }
    }

    /**
     * The page is chosen by offset and the person by userGuid; status decides whether the
     * followings or the fans are requested.
     */
    public void getData() {
        if (status.equals(focus)) {
            mPresenter.getFocusUser(offset, userGuid);
        } else {
            mPresenter.getFans(offset, userGuid);
        }
    }


    public TextView getTitle() {
        return mTitle;
    }

    public void setTitle(TextView title) {
        mTitle = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }

    /**
     * LoadFunction callback used for paging; it requests the page that starts at the current
     * offset.
     */
    @Override
    public void loadMore() {
        getData();
    }
}
