/*
 * Shows one tag followed by its related articles, with paging, pull-to-refresh and load-on-scroll.
 * Before the view is created, setTag_guid or setTagName chooses how the tag is fetched: by guid
 * when it is non-zero, otherwise by name. onSuccess handles a chain of replies. A Tag goes to the
 * top of mList and triggers the article request at the current offset. An article list is appended
 * and advances offset, and none ends paging or shows the empty state. mList mixes the Tag and
 * Article items and is shared with TagAdapter; refresh and loadMore both depend on the tag name
 * learned from a Tag reply.
 */
package com.talrovex.chaindd.fragment.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.talrovex.chaindd.adapter.TagAdapter;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.TagPresenter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtShareTagPopWindow;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag详情
 */

public class TagFragment extends BaseFragment implements OperatorView,LoadFunction{

    @BindView(R.id.title)TextView mTitle;
    @BindView(R.id.back)ImageView mBack;
    @BindView(R.id.right_image)ImageView mRight;
    @BindView(R.id.recyclerview)RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.id_no_content_linear)LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)TextView mNoContentText;
    @BindView(R.id.id_add_content)TextView mAddContent;
    private TagPresenter mPresenter;
    private TagAdapter mAdapter;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Zero means no guid was given, so the tag is fetched by name instead.
     */
    private int tag_guid = 0;
    /**
     * Tag name, set by setTagName or overwritten from each loaded Tag; refresh and loadMore both
     * need it.
     */
    private String tag;
    /**
     * Holds the Tag at index 0, followed by its articles; TagAdapter reads this same list.
     */
    private List<Object> mList = new ArrayList<>();
    private Tag tagObject;
    /**
     * Root view, kept as the anchor for the share popup.
     */
    private View view;
    /**
     * Number of articles received since the last refresh, used as the start of the next article
     * request.
     */
    private int offset = 0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content,container,false);
        ButterKnife.bind(this,view);

        mTitle.setText(getResources().getString(R.string.tag));
        // The share image is prepared but starts hidden.
        mRight.setVisibility(View.GONE);
        mRight.setImageResource(R.drawable.share_black);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
        mAdapter = new TagAdapter();
        // The adapter gets mList up front, so later changes need only notifyDataSetChanged.
        mAdapter.setList(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);


        mPresenter = new TagPresenter();
        mPresenter.attachView(this ,getActivity());

        // A non-zero guid takes priority; otherwise the name lookup is sent together with 70dp
        // converted to pixels for this screen.
        if (tag_guid != 0) {
            mPresenter.getTagInfo(tag_guid);
        } else {
            mPresenter.getTagInfo(tag, ScreenSizeUtil.Dp2Px(getActivity(), 70.0f));
        }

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
                // Returning false keeps the touch unconsumed, so the list still scrolls.
                return false;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets offset and paging but keeps mList; the Tag reply then clears the
                // list because offset is 0.
                offset = 0;
                mRecyclerViewUtil.reset();
                // Refresh always looks up by name. This works once a Tag reply has set tag, even
                // when the screen opened by guid.
                mPresenter.getTagInfo(tag, ScreenSizeUtil.Dp2Px(getActivity(), 70.0f));
            }
        });

        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof Tag){
            tagObject = (Tag) obj;
            // A Tag arriving at offset 0 starts a fresh list, so a refresh does not duplicate the
            // header or the articles.
            if (offset == 0){
                mList.clear();
            }
            mList.add(0,tagObject);
            tag = tagObject.getTag();
            // Articles are requested only after the Tag arrives, because the request uses its tag
            // name.
            mPresenter.getTagRelateArticle(offset,tagObject.getTag(),false,getContext());
        }else if(obj instanceof List){
            List<Article> mArticleList = (List<Article>) obj;
            mList.addAll(mArticleList);
            mAdapter.notifyDataSetChanged();
            mRecyclerViewUtil.loadComplete();
            // Example: after the Tag, a page of 10 articles makes mList size 11 and offset 10; a
            // later page of 3 makes offset 13, and since 3 < 10, paging ends.
            offset += mArticleList.size();
            if (mArticleList.size()<10){
                mRecyclerViewUtil.loadAll();
            }
        }else if(obj.equals("none")){
            // The empty state shows only when mList is empty; once a Tag reply has arrived, the
            // Tag at index 0 keeps the list visible.
            if (mList.size() == 0){
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                mNoContentImg.setVisibility(View.INVISIBLE);
                mNoContentText.setText("暂无文章");
                mAddContent.setVisibility(View.INVISIBLE);
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back)
    public void back(){
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    public void setTag_guid(int tag_guid){
        this.tag_guid = tag_guid;
    }

    public void setTagName(String tag) {
        this.tag = tag;
    }

    @Override
    public void loadMore() {
        // Loading is skipped until a tag name is known, for example when the screen opened by guid
        // and no Tag reply has arrived yet.
        if (tag != null){
            mPresenter.getTagRelateArticle(offset,tag,false, getContext());
        }
    }

    @OnClick(R.id.right_image)
    public void share(){
        // The popup is built from the last loaded Tag and shown at position 0,0 relative to the
        // root view.
        BtShareTagPopWindow popWindow = new BtShareTagPopWindow(getContext(),tagObject);
        popWindow.showAtLocation(view, Gravity.NO_GRAVITY,0,0);
    }
}
