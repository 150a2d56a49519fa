/*
 * Lists either the accounts a user follows or that user's fans, in a paged RecyclerView with
 * pull-to-refresh and auto-load on scroll or touch. getData asks FocusPresenter for the page that
 * starts at offset, and the answer comes back through onSuccess. onSuccess either appends users
 * and advances offset, shows an empty-state panel, or tells RecyclerViewUtil that loading is
 * finished. setStatus and setUserGuid must run before the view is created, because
 * onChildCreateView reads status and starts loading at once. The follow count is read at creation
 * and again at view destruction, and an UPDATE_FOCUS event is posted if it changed.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.presenter.mine.FocusPresenter;
import com.talrovex.chaindd.ui.adapter.FocusAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusFragment extends BaseFragment implements OperatorView, LoadFunction {

    /**
     * Passed on to the adapter only when it is non-empty.
     */
    private String sourceZhuge = null;

    /**
     * Only focus is ever compared with status; any other value, fans included, selects the fans
     * list and title.
     */
    public static String fans = "t_fans";

    public static String focus = "focus";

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
    LinearLayout mNoContentLinear;
    @BindView(R.id.id_no_content_img)
    ImageView mNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView mNoContentText;
    @BindView(R.id.id_add_content)
    TextView mAddContent;

    private String userGuid;
    private String status;
    private FocusPresenter mPresenter;
    private RecyclerViewUtil mRecyclerViewUtil;
    private FocusAdapter mAdapter;
    /**
     * Handed to the adapter in onChildCreateView; onSuccess changes it in place and then notifies
     * the adapter.
     */
    private List<User> mList = new ArrayList<>();
    /**
     * Count of users loaded so far. It is the start of the next page request and the insert
     * position for new rows, and it goes back to 0 on pull-to-refresh.
     */
    private int offset = 0;

    /**
     * Follow count read when the view is created, kept as the baseline that onDestroyView compares
     * against.
     */
    private int startFocus;
    private int endFocus;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content, container, false);
        ButterKnife.bind(this, view);

        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);


        startFocus = SharedPMananger.getInstance().getNumOfFollowings();
        if (status.equals(focus)) {
            mTitle.setText(getResources().getString(R.string.focus));
        } else {
            mTitle.setText(getResources().getString(R.string.t_fans));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // This fragment is passed as the LoadFunction, whose loadMore re-runs getData from the
        // current offset.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        mAdapter = new FocusAdapter();
        if (!TextUtils.isEmpty(sourceZhuge)){
            mAdapter.setSourceZhuge(sourceZhuge);
        }
        mAdapter.setList(mList);
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new FocusPresenter();
        // The presenter must be attached before getData, which calls it right below.
        mPresenter.attachView(this, getActivity());

        getData();

        // Scrolling and touching both call autoLoad, so a list too short to scroll can still ask
        // for more when touched; onTouch returns false, so the RecyclerView still handles the
        // touch.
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
                // offset is reset before getData, so the first page is requested and onSuccess
                // clears the old rows instead of appending to them.
                offset = 0;
                mRecyclerViewUtil.reset();
                getData();
            }
        });

        // UPDATE_VIEWS is posted once each time this view is created.
        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_VIEWS));

        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object o) {
        // onSuccess gets "none", "error", a List of users, or anything else. On "none" for the
        // first page the list is emptied. The empty panel, with the text for follows or for fans,
        // shows only when no rows are loaded; otherwise the loaded rows stay. Either way, loadAll
        // ends paging.
        if ("none".equals(o)){
            if (offset == 0){
                mList.clear();
            }
            if (mList.size() == 0){
                mRecyclerView.setVisibility(View.GONE);
                mNoContentLinear.setVisibility(View.VISIBLE);
                mNoContentImg.setVisibility(View.INVISIBLE);
                mAddContent.setVisibility(View.INVISIBLE);
                if (status.equals(focus)) {
                    mNoContentText.setText("还没有关注");
                } else {
                    mNoContentText.setText("还没有粉丝 /(ㄒoㄒ)/~~");
                }
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoContentLinear.setVisibility(View.GONE);
            }
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        }else if ("error".equals(o)) {
            mRecyclerViewUtil.loadComplete();
        } else if (o instanceof List){
            List<User> list = (List<User>) o;
            // The first page replaces the old rows, so the whole adapter is refreshed. Later pages
            // notify only the inserted range, starting at the old offset, which is why offset
            // grows only afterwards. For example, offset 10 and a page of 10 insert positions 10
            // to 19, and offset becomes 20.
            if (offset == 0){
                mList.clear();
            }
            mList.addAll(list);
            if (offset == 0){
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.notifyItemRangeInserted(offset, list.size());
            }
            mRecyclerViewUtil.loadComplete();
            offset += list.size();
            // A page shorter than 10 is treated as the last one. A page of exactly 10 leads to one
            // more request, which may come back as "none".
            if (list.size() < 10){
                mRecyclerViewUtil.loadAll();
            }
        }else {
            mRecyclerViewUtil.loadComplete();
            mRecyclerViewUtil.loadAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back)
    public void back(){
        // The host must be MainActivity; back dismisses whatever getLastFragment returns.
        MainActivity activity = (MainActivity) getActivity();
        activity.getLastFragment().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // UPDATE_FOCUS is posted only when the stored follow count differs from the baseline. For
        // example, 12 at creation and 11 now posts the event, while 12 and 12 does not.
        endFocus = SharedPMananger.getInstance().getNumOfFollowings();
        if (endFocus != startFocus){
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
        }
    }

    public void getData() {
        // status picks which list is requested, and userGuid picks whose list it is.
        if (status.equals(focus)) {
            mPresenter.getFocusUser(offset, userGuid);
        } else {
            mPresenter.getFans(offset, userGuid);
        }
    }

    /**
     * LoadFunction hook; fetches the next page from the current offset.
     */
    @Override
    public void loadMore() {
        getData();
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

    /**
     * Must be set before the view is created, because onChildCreateView and getData call
     * status.equals on it.
     */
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
}
