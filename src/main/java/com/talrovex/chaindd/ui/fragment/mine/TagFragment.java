/*
 * Shows one tag's page: a header item for the tag followed by its articles, in a pull-to-refresh
 * list that loads more pages as the user scrolls. The guid and the message-center flag arrive as
 * arguments and are read in onCreate. onActivityCreated then wires the views, the TagPresenter and
 * RecyclerViewUtil, and requests the first page. Results come back through onSuccess, which tracks
 * the article offset that loadMore sends for the next page and sets the subscribe button from the
 * tag header. Following or unfollowing calls the service directly, adjusts the stored feed count
 * and announces the change on the EventBus.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.mine.TagPresenter;
import com.talrovex.chaindd.ui.adapter.TagAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtShareTagPopWindow;
import com.talrovex.chaindd.widget.BtShareTagPopWindow2;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagFragment extends BaseFragment implements OperatorView, LoadFunction {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.quote_share)
    ImageView mRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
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
    @BindView(R.id.iv_subscription)
    ImageView mIvSubscription;
    /**
     * Header item from the latest result whose first element was a Tag. It is null until such a
     * result arrives and is read by the subscribe button's click handler.
     */
    Tag tag;

    /**
     * List given to the adapter. onSuccess clears it for a first page and appends each page's
     * items before notifying the adapter.
     */
    private List<Object> mList = new ArrayList<>();
    private TagAdapter mAdapter;
    private TagPresenter mPresenter;
    private String tagGuid;
    /**
     * Number of articles already loaded, not counting the tag header. It is sent to the presenter
     * as the start of the next page and reset to 0 on refresh.
     */
    private int offset = 0;
    private View view;

    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * True only when the two-argument factory was called with true. It is passed to the presenter
     * and decides the event posted in onDestroyView.
     */
    private boolean fromMsgCenter;

    /**
     * Builds the fragment with only a guid. fromMsgCenter is then absent from the bundle, and
     * getBoolean in onCreate yields false.
     */
    public static TagFragment newInstance(String tagGuid) {
        Bundle args = new Bundle();
        args.putString("tagGuid", tagGuid);
        TagFragment fragment = new TagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TagFragment newInstance(String tagGuid, Boolean fromMsgCenter) {
        Bundle args = new Bundle();
        args.putString("tagGuid", tagGuid);
        args.putBoolean("fromMsgCenter", fromMsgCenter);
        TagFragment fragment = new TagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        // Binding fills the @BindView fields, so view access must come after this call, as it does
        // in onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both reads dereference the arguments bundle, so the fragment must be created through one
        // of the newInstance factories.
        this.tagGuid = getArguments().getString("tagGuid");
        this.fromMsgCenter = getArguments().getBoolean("fromMsgCenter");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitle.setText(getResources().getString(R.string.tag));
        mRight.setVisibility(View.VISIBLE);
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shared until a result has filled the list. Otherwise the first item,
                // the tag header on a first page, goes to the share popup.
                if (mList.isEmpty()) {
                    return;
                }
                new BtShareTagPopWindow2(getActivity(), mList.get(0)).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        // The spinner is shown up front for the initial load. In this method it is turned off only
        // on the offline path below.
        mSwipeRefreshLayout.setRefreshing(true);

        mAdapter = new TagAdapter();
        mAdapter.setList(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new TagPresenter();
        mPresenter.attachView(this, getActivity());

        // When offline, no request is made: a toast is shown and the spinner stopped, leaving the
        // list empty until a pull-to-refresh retries.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            mPresenter.getTagViewData(tagGuid,
                    ScreenSizeUtil.Dp2Px(getActivity(), 70.0F),
                    ScreenSizeUtil.getThumbImageSize(getContext()),
                    fromMsgCenter);
        } else {
            BtToast.makeText(getContext().getResources().getString(R.string.net_error));
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both scrolling and any touch call autoLoad on the util, which was built with
                // this fragment as its LoadFunction.
                TagFragment.this.mRecyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener((v, event) -> {
            mRecyclerViewUtil.autoLoad();
            // Returning false leaves the touch event to the RecyclerView's own handling, so
            // scrolling still works.
            return false;
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Resetting offset first makes onSuccess clear the old items when the new first page
            // arrives. The util is also reset before the first page is requested again.
            offset = 0;
            mRecyclerViewUtil.reset();
            mPresenter.getTagViewData(tagGuid, ScreenSizeUtil.Dp2Px(getActivity(), 70.0F), ScreenSizeUtil.getThumbImageSize(getContext()), fromMsgCenter);
        });

        mIvSubscription.setOnClickListener(view -> {
            // An empty stored user key is treated as signed out, so the login screen opens instead
            // of calling the service.
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                // Relies on tag having been set by onSuccess. The current following flag chooses
                // between unfollow and follow.
                if (tag.is_current_user_following()) {
                    Api.createRX(MineService.class).unFocusTag(tag.getTag()).subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            // Local state changes only after the service call reports success: the
                            // icon, the flag and the follower count all switch to the unfollowed
                            // state.
                            setFocusState();
                            tag.setIs_current_user_following(false);
                            tag.setNumber_of_followers(tag.getNumber_of_followers() - 1);

                            // The stored feed count is lowered but never below zero: 3 becomes 2,
                            // while 0 stays 0.
                            if (SharedPMananger.getInstance().getNumberOfFeeds() > 0) {
                                SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() - 1);
                            } else {
                                SharedPMananger.getInstance().setNumberOfFeeds(0);
                            }
                            // Posting UPDATE_NUM_FEEDS lets subscribers react to the count just
                            // stored.
                            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
                        }
                    });
                } else {
                    Api.createRX(MineService.class).focusTag(tag.getTag()).subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            setFocusedState();
                            tag.setIs_current_user_following(true);
                            tag.setNumber_of_followers(tag.getNumber_of_followers() + 1);

                            // Following adds one to the stored feed count with no upper bound; for
                            // example, 2 becomes 3.
                            SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() + 1);
                            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
                        }
                    });
                }
            } else {
                AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only a page opened from the message center posts NOTIFY_SUBSCRIBE_MSG when its view is
        // destroyed.
        if (fromMsgCenter) {
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.NOTIFY_SUBSCRIBE_MSG));
        }
    }

    @Override
    public void onSuccess(Object data) {
        List<Object> list = (List<Object>) data;
        // An offset of 0 means a first page or a refresh, so the previous items are dropped before
        // the new result is checked.
        if (offset == 0) {
            mList.clear();
        }

        // A null or empty result adds nothing and leaves the subscribe button as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        // A lone Tag means the tag has no articles. The list is hidden and the empty-state panel
        // is shown with a fixed message, with its image and add action made invisible.
        if (list.size() == 1 && (list.get(0) instanceof Tag)) {
            mRecyclerView.setVisibility(View.GONE);

            mNoContentLinear.setVisibility(View.VISIBLE);
            mNoContentImg.setVisibility(View.INVISIBLE);
            mNoContentText.setText("暂无文章");
            mAddContent.setVisibility(View.INVISIBLE);

        } else {
            mList.addAll(list);
            mRecyclerView.setVisibility(View.VISIBLE);

            mNoContentLinear.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            mRecyclerViewUtil.loadComplete();

            // the first page starts with the tag header, which is not counted as an article
            if (list.get(0) instanceof Tag) {
                // Worked example: the header plus 10 articles gives 11 items, so offset becomes 10
                // and more may load. The header plus 4 gives 5 items, so offset becomes 4 and
                // loadAll ends further loading.
                offset += list.size() - 1;

                if (list.size() < 11) {
                    mRecyclerViewUtil.loadAll();
                }
            } else {
                // Later pages hold only articles: 10 items move offset from 10 to 20, while 7
                // items move it to 17 and end loading.
                offset += list.size();

                if (list.size() < 10) {
                    mRecyclerViewUtil.loadAll();
                }
            }
        }

        // This also runs for the lone-Tag case, so the subscribe icon shows the follow state even
        // when there are no articles.
        if (list.get(0) instanceof Tag) {
            tag = (Tag) list.get(0);
            if (tag.is_current_user_following()) {
                setFocusedState();
            } else {
                setFocusState();
            }
            mIvSubscription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon used while the user follows the tag. setFocusState sets the icon for the unfollowed
     * state.
     */
    public void setFocusedState() {
        mIvSubscription.setImageResource(R.drawable.ic_tag_unsubscription);
    }

    public void setFocusState() {
        mIvSubscription.setImageResource(R.drawable.ic_tag_subscription);
    }

    /**
     * Closes this page by dismissing MainActivity's last fragment. The cast requires the host
     * activity to be MainActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }


    @Override
    public void loadMore() {
        // Called through LoadFunction. It asks the presenter for the articles that follow the ones
        // already counted in offset.
        mPresenter.getTagRelateArticle(offset, tagGuid, getContext());
    }

    @OnClick(R.id.right_image)
    public void share() {
        // Shares the first list item, with the popup anchored to the root view inflated in
        // onChildCreateView.
        new BtShareTagPopWindow(getContext(), mList.get(0)).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }
}
