/*
 * Shows the recently read articles stored in the host activity's database as a vertical list under
 * a title bar, with a back action and a clear action. onChildCreateView binds the views and sets
 * up the title bar. It then reads the rows from MainActivity's DB manager and posts a step that
 * wraps each row in a RecentArticleModel and installs the adapter. The layout manager is set
 * synchronously, so it is in place before the posted step runs. Pull-to-refresh is switched off,
 * and clearing deletes the stored records and hides the list.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.models.article.RecentArticleModel;
import com.talrovex.chaindd.adapter.recyclerview.AutoTypedRecyclerAdapter;
import com.talrovex.chaindd.adapter.recyclerview.ViewModel;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.sqliteHelper.DbArticle;
import com.talrovex.chaindd.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecentReadFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImg;
    @BindView(R.id.id_right_text)
    TextView rightText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private AutoTypedRecyclerAdapter mAdapter;
    /**
     * Holds one view model per row of mList and is handed to the adapter.
     */
    private List<ViewModel> mDataList = new ArrayList<>();
    /**
     * Holds the rows returned by the DB manager's query(). clearRecent replaces it with an empty
     * list.
     */
    List<DbArticle> mList = new ArrayList<>();

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView();
        // The cast throws ClassCastException if the host activity is not a MainActivity. back and
        // clearRecent make the same assumption.
        MainActivity mainActivity = (MainActivity) getActivity();
        mList = mainActivity.getDBManager().query();
        // The runnable runs later on the UI thread, after this method has returned, so by then
        // mList holds the query result and the layout manager below is attached.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps one model per row. For example, 3 stored articles give
                // exactly 3 models, even if this step runs again.
                mDataList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    RecentArticleModel recentArticleModel = new RecentArticleModel();
                    recentArticleModel.setContext(getContext());
                    recentArticleModel.setArticle(mList.get(i));
                    mDataList.add(recentArticleModel);
                }
                mAdapter = new AutoTypedRecyclerAdapter(getContext(), mDataList);
                listview.setAdapter(mAdapter);
                // A new divider decoration is added each time this runnable runs.
                listview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        // No refresh listener is set, so the pull gesture is turned off for this list.
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    /**
     * Configures the shared title bar: back and title are shown, the right image is hidden, and
     * the right text shows the clear label in orange.
     */
    public void initView() {
        back.setVisibility(View.VISIBLE);
        title.setText(getActivity().getResources().getString(R.string.recent_read));
        title.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.GONE);
        rightText.setText(getResources().getString(R.string.clear_recent));
        rightText.setTextColor(getResources().getColor(R.color.text_orange));
        rightText.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.back)
    public void back() {
        // Closes whatever fragment MainActivity reports as its last one, rather than calling
        // dismiss on this fragment directly.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getLastFragment().dismiss();
    }

    @OnClick(R.id.id_right_text)
    public void clearRecent() {
        MainActivity mainActivity = (MainActivity) getActivity();
        // After the stored records are deleted, the list view is hidden rather than rebuilt.
        // mDataList and the adapter keep the models they already had.
        mainActivity.getDBManager().deleteRecent();
        mList = new ArrayList<>();
        listview.setVisibility(View.GONE);

    }
}
