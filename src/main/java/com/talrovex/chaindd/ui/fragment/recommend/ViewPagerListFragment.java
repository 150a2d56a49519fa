/*
 * Base list fragment that inflates a swipe-refresh layout holding a RecyclerView and binds both to
 * package-visible fields for subclasses. It also stores the "index" argument and an optional
 * scroll listener.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.listener.OnScrollListener;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

public class ViewPagerListFragment extends BaseFragment implements TabHolderScrollingContent {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView listview;
    View view;
    private OnScrollListener mListener;
    private boolean isTouch_Scroll;
    private int index;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, since getArguments returns null
        // when none was set and this line would then throw.
        index = getArguments().getInt("index");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh, null);
        // Binding has to follow inflation because it looks the views up in the inflated tree.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
    }

    public void onScrollListener(OnScrollListener listener) {
        mListener = listener;
    }
}
