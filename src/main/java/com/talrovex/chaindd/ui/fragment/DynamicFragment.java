/*
 * Lists the activity timeline of the user identified by the guid argument, page by page.
 * AuthorPresenter.getDynamic(guid, offset) runs for the first page, from loadMore, and from
 * setRefresh after state is reset. Each UserCenterBean reply is filtered by entry type, appended
 * to mList for the adapter to render, and advances offset. Tapping a row opens an article, author
 * or tag screen depending on the entry's type. After each page the fragment posts an AuthorEvnet
 * and sets isRefresh so callers can tell data has loaded.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.internal.LinkedTreeMap;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.UserCenterBean;
import com.talrovex.chaindd.event.AuthorEvnet;
import com.talrovex.chaindd.listener.RecyclerItemClickListener;
import com.talrovex.chaindd.presenter.mine.AuthorPresenter;
import com.talrovex.chaindd.ui.adapter.DynamicAdapter;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicFragment extends BaseFragment implements LoadFunction, OperatorView {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;

    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Counts every timeline entry received, including ones filtered out, so it tracks the server's
     * paging rather than the rows shown.
     */
    private int offset = 0;// 下一条起始
    /**
     * Shared with DynamicAdapter, which reads it directly, so every change here is followed by a
     * notify call.
     */
    private List<Object> mList = new ArrayList<>();
    private DynamicAdapter mAdapter;
    private AuthorPresenter mAuthorPresenter;

    /**
     * The guid travels in the argument bundle so it survives fragment recreation; onCreate reads
     * it back.
     */
    public static DynamicFragment newInstance(String guid) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString("guid", guid);
        fragment.setArguments(args);
        return fragment;
    }

    private String guid;
    @BindView(R.id.empty_dynamicview)
    LinearLayout empty_view;
    /**
     * Stays false until the first page arrives, and goes back to false from setRefresh until the
     * next page.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guid = getArguments().getString("guid");
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        unbinder = ButterKnife.bind(this, mView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // This fragment is passed as the LoadFunction, and its loadMore requests the next page at
        // the current offset.
        mRecyclerViewUtil = new RecyclerViewUtil(null, mRecyclerView, this);
        mAuthorPresenter = new AuthorPresenter();
        mAuthorPresenter.attachView(this, getActivity());
        mAuthorPresenter.getDynamic(guid, offset);
        mAdapter = new DynamicAdapter(mList, getActivity(), mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        /*RecyclerView 滚动时是否在底部*/
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event, with no check of dx or dy here.
                mRecyclerViewUtil.autoLoad();
            }
        });


        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Positions past the data rows are ignored before the cast below.
                if (position >= mList.size()) {
                    return;
                }
                UserCenterBean.TimelineBean timelinebean = (UserCenterBean.TimelineBean) mList.get(position);

                // Gson deserializes untyped data as a LinkedTreeMap, so fields are read by key;
                // the type key picks the target screen and which key holds its guid.
                String type = (String) ((LinkedTreeMap) timelinebean.getData()).get("type");
                if ("new_post".equals(type)) {
                    ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance((String) ((LinkedTreeMap) timelinebean.getData()).get("post_guid"));
                    ((MainActivity)getContext()).startFragment(articleContentFragment, ArticleContentFragment.class.getName());
                } else if ("new_comment".equals(type)) {
                    String subtype = (String) ((LinkedTreeMap) timelinebean.getData()).get("subtype");
                    String guid = (String) ((LinkedTreeMap) timelinebean.getData()).get("entity_guid");
                    // Only comments on posts open a screen; other subtypes do nothing.
                    if ("post".equals(subtype)) {
                        ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(guid);
                        ((MainActivity)getContext()).startFragment(articleContentFragment, ArticleContentFragment.class.getName());
                    }
                } else if ("new_follower".equals(type)) {
                    AuthorFragment authorFragment = AuthorFragment.newInstance((String) ((LinkedTreeMap) timelinebean.getData()).get("user_guid"));
                    ((MainActivity)getContext()).startFragment(authorFragment, AuthorFragment.class.getName());
                } else if ("new_tag_feed".equals(type)) {
                    TagFragment tagFragment = TagFragment.newInstance((String) ((LinkedTreeMap) timelinebean.getData()).get("tag_guid"));
                    ((MainActivity)getContext()).startFragment(tagFragment, TagFragment.class.getName());
                } else if ("upvote_post".equals(type)) {
                    ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance((String) ((LinkedTreeMap) timelinebean.getData()).get("post_guid"));
                    ((MainActivity)getContext()).startFragment(articleContentFragment, ArticleContentFragment.class.getName());
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return mView;
    }

    @Override
    public void loadMore() {
        mAuthorPresenter.getDynamic(guid, offset);
    }

    @Override
    public void initView() {

    }

    /**
     * The list is cleared and the adapter notified before the first page is requested again, so
     * stale rows disappear and offset 0 is used; reset clears the util's paging state for the new
     * run.
     */
    public void setRefresh() {
        isRefresh = false;
        offset = 0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mRecyclerViewUtil.reset();
        mAuthorPresenter.getDynamic(guid, offset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof UserCenterBean) {
            List<Object> list = new ArrayList<>();
            List<UserCenterBean.TimelineBean> timeline = ((UserCenterBean) result).getTimeline();
            // Keeps only five entry types; anything else, including new_tag_feed, is left out of
            // the display but still counts toward offset.
            for (UserCenterBean.TimelineBean bean : timeline) {
                String type = (String) ((LinkedTreeMap) bean.getData()).get("type");
                if ("new_post".equals(type)) {
                    list.add(bean);
                } else if ("new_comment".equals(type)) {
                    list.add(bean);
                } else if ("new_follower".equals(type)) {
                    list.add(bean);
                } else if ("upvote_post".equals(type)) {
                    list.add(bean);
                } else if ("upvote_word".equals(type)) {
                    list.add(bean);
                }
            }
            // A null bound view means the view has been unbound; the reply is then discarded
            // without changing offset.
            if (empty_view == null) {
                return;
            }
            mList.addAll(list);
            if (mList.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
            } else {
                empty_view.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
            mRecyclerViewUtil.loadComplete();
            // A page shorter than 10 entries, e.g. 7, is taken as the last one; 10 or more leaves
            // loading open.
            if (timeline.size() < 10) {
                //说明已经读完
                mRecyclerViewUtil.loadAll();
            }
            // Advances by the raw count, e.g. 10 entries with 3 filtered out add 7 rows but move
            // offset by 10.
            offset += timeline.size();
            isRefresh = true;

            // Posted after every successful page, later pages included, not only the first.
            EventBus.getDefault().post(new AuthorEvnet());
        }
    }


    public boolean getisRefresh() {
        return isRefresh;
    }
}
