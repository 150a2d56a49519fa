/*
 * Shows a paged, swipe-to-refresh list of comments for one entity, identified by the id and source
 * passed through newInstance. onChildCreateView builds the view, wires the list to a
 * RecyclerViewUtil and starts the first refresh. refresh resets paging and calls loadMore, which
 * fetches one page from CommentService and either replaces or appends the adapter's data depending
 * on offset. Pull-to-refresh and CommentEvent posts re-enter the same refresh path, and a request
 * sequence counter discards pages from superseded refreshes. The title bar button opens a comment
 * popup for logged-in users and routes to login otherwise.
 */
package com.talrovex.chaindd.ui.fragment;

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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.ObjectEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.ui.adapter.NewCommentListAdapter;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 评论列表fragment
 */
public class NewCommentListFragment extends BaseFragment implements LoadFunction {
    /**
     * Source tags passed as the from argument; in this fragment only WORDFROM changes behaviour,
     * selecting the word variant of the comment popup.
     */
    public static String  WORDFROM="word",
                        TALKFROM="talk",
                        AUCTIONFROM="auction",
                        MESSAGEFROM="message";
    View view;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.id_no_content_linear)
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_add_content)
    TextView mAddContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;

    NewCommentListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Read from the arguments in onCreate; they stay 0 and null if no arguments were set.
     */
    int entity_guid;
    String from;
    List<Comment> list=new ArrayList<>();
    /**
     * Paging state: offset counts comment ids already received and is sent with each request,
     * limit is the page size, and requestSeq is bumped on every refresh so that older responses
     * can be recognised.
     */
    private int offset = 0;
    private int limit = 10;
    private int requestSeq = 0;
    NewComment newComment;

    /**
     * Arguments go through a Bundle so they survive fragment recreation; onCreate reads them back
     * under the same keys.
     */
    public static NewCommentListFragment newInstance(int entity_id,String from){
        NewCommentListFragment fragment=new NewCommentListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("entity_guid",entity_id);
        bundle.putString("from",from);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            entity_guid=getArguments().getInt("entity_guid");
            from=getArguments().getString("from");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar_no_content, null);
        ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        initView();
        mLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        listview.setLayoutManager(mLayoutManager);

        recyclerViewUtil=new RecyclerViewUtil(swipeRefreshLayout,listview,this);
        mAdapter= new NewCommentListAdapter(getContext(),"");
        mAdapter=new NewCommentListAdapter(getContext(),"");
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(mAdapter);
        listview.setItemAnimator(null);

        // The first page is requested only after the adapter and RecyclerViewUtil exist, because
        // refresh calls recyclerViewUtil.reset().
        refresh();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event is forwarded to RecyclerViewUtil, which was given this
                // fragment as its LoadFunction.
                recyclerViewUtil.autoLoad();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty user unique key is taken as logged in; otherwise the host activity
                // is cast to MainActivity for the login flow, so this branch needs that activity
                // as host.
                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    if(from.equals(WORDFROM)){
                        new BtCreateCommentPopWindow(getContext(), entity_guid + "",BtCreateCommentPopWindow.WORDFROM).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }else {
                        new BtCreateCommentPopWindow(getContext(), entity_guid + "","").showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }

                } else {
                    AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
                }
            }
        });
        return view;
    }

    void initView(){
        back.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.back));
        title.setText("评论");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.write_comment);
    }

    /**
     * Restarts paging from the first page: offset 0 makes the next response replace the adapter
     * data rather than append to it.
     */
    void refresh(){
        this.limit=10;
        this.offset=0;
        // Incremented before loading so that a response still in flight from the previous refresh
        // no longer matches and is dropped in onNext.
        requestSeq++;
        recyclerViewUtil.reset();
        loadMore();
    }
    @Override
    public void loadMore() {
        Map<String,String> map=new HashMap<>();
        map.put("limit",""+limit);
        map.put("offset", ""+offset);
        map.put("orderby","mixed");
        // Captured per request; for example, a refresh sets requestSeq to 2 while a page requested
        // under 1 is pending, so that page is ignored when it arrives.
        final int seq = requestSeq;
        Api.createRX(CommentService.class).getNewCommentList(entity_guid,map).subscribe(new BaseSubscriber<Result<NewComment>>() {
            @Override
            public void onNext(Result<NewComment> newCommentListResult) {
                // A response sent before the latest refresh belongs to the old list.
                if (seq != requestSeq) {
                    return;
                }
                NewComment newComment=newCommentListResult.getResultData();
                // A non-empty page shows the list and hides the empty-state panel, which an
                // earlier empty response may have shown.
                if (newComment.getCommentIds().size()>0){
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    mNoContentLinear.setVisibility(View.INVISIBLE);
                    // offset still holds the value sent with this request, because it is only
                    // advanced at the end of this branch.
                    if (offset==0){
                        mAdapter.setNewComment(newComment);
                    }else {
                        mAdapter.addNewComment(newComment);
                    }
                    mAdapter.notifyDataSetChanged();
                    // A page of fewer than 10 ids is treated as the last one; for example, 7 ids
                    // at offset 20 mark the list fully loaded and offset becomes 27.
                    if(newComment.getCommentIds().size()<10) {
                        recyclerViewUtil.loadAll();
                    }
                    recyclerViewUtil.loadComplete();
                    swipeRefreshLayout.setRefreshing(false);
                    offset+=newComment.getCommentIds().size();
                }else {
                    //没有数据，显示空状态
                    if (offset==0){
                        setNoContent();
                    }else {
                        recyclerViewUtil.loadAll();
                        mAdapter.notifyDataSetChanged();
                    }
                    recyclerViewUtil.loadComplete();
                }
            }
            // Overrides BaseSubscriber's end-of-data callback to mark the list fully loaded and
            // redraw the adapter.
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                recyclerViewUtil.loadAll();
                mAdapter.notifyDataSetChanged();
            }
            // On failure only the loading state is ended; offset is unchanged, so the next
            // loadMore requests the same page again.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerViewUtil.loadComplete();
            }
        });
    }

    /**
     * Swaps the list for the empty-state panel with the no-comment image and text; the add-content
     * button stays hidden.
     */
    public void setNoContent(){
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        mNoContentLinear.setVisibility(View.VISIBLE);
        mNoContentImg.setImageResource(R.drawable.no_comment);
        mNoContentText.setVisibility(View.VISIBLE);
        mNoContentText.setText("这里还没有评论~");
        mAddContent.setVisibility(View.GONE);
    }

    /**
     * Any CommentEvent posted on the EventBus reloads the list from the first page; registration
     * happens in onChildCreateView.
     */
    @Subscribe
    public void onEventRefresh(CommentEvent commentEvent){
        refresh();
    }

    /**
     * Reacts only to ObjectEvents titled create_comment, whose payload is the Comment being
     * replied to, and opens a comment popup for this entity preset with that comment's id as
     * parent and its author's username.
     */
    @Subscribe
    public void createComment(ObjectEvent objectEvent){
        if ("create_comment".equals(objectEvent.getTitle())) {
            Comment comment = (Comment) objectEvent.getObj();
            BtCreateCommentPopWindow createPop = new BtCreateCommentPopWindow(getContext(), "" + entity_guid,"");
            createPop.setFatherCommentId(String.valueOf(comment.getComment_id()));
            createPop.setName(comment.getUser().getUsername());
            createPop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

}
