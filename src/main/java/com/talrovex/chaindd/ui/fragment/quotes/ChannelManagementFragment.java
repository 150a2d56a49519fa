/*
 * Shows the saved channels in a three-column grid that can be reordered by long-press drag and
 * picked from. The channels are loaded from ChannelDaoUtils when the view is built. Picking a
 * channel or pressing the close view posts a MarketEvent and dismisses the screen. The two events
 * differ in their first argument, and only a pick carries the tapped position.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Channel;
import com.talrovex.chaindd.event.MarketEvent;
import com.talrovex.chaindd.sqhelper.ChannelDaoUtils;
import com.talrovex.chaindd.ui.adapter.MarketAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.channelmanager.RecyclerItemClickListener;
import com.talrovex.chaindd.ui.fragment.channelmanager.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelManagementFragment extends BaseFragment {

    @BindView(R.id.market_management_dismiss)
    ImageView dismiss;
    @BindView(R.id.market_management_recyclerview)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private Context mConctext;

    private MarketAdapter adapter;
    private ArrayList<Channel> mList = new ArrayList<>();
    private ItemTouchHelper.Callback callback;
    private ItemTouchHelper helper;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_management, container, false);
        unbinder = ButterKnife.bind(this, view);

        mConctext = getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(mConctext, 3));
        adapter = new MarketAdapter(mList, mConctext);
        recyclerView.setAdapter(adapter);

        // The callback gets the adapter so drag gestures can be applied to it. The helper is
        // attached before any long press reaches startDrag, which needs the helper attached to
        // this RecyclerView.
        callback = new SimpleItemTouchHelperCallback(adapter);
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        // Plain taps are left to the adapter's own item listener set below. This touch listener
        // only turns a long press into a drag of the pressed row.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onLongClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                helper.startDrag(viewHolder);
            }
        }));

        adapter.setOnChannelItemClick(new MarketAdapter.OnChannelItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // dismiss() here is the inherited method, not the ImageView field of the same
                // name. The event sends code 1 with the tapped position.
                EventBus.getDefault().post(new MarketEvent(1, position));
                dismiss();
            }
        });
        initData();
        return view;
    }

    /**
     * Runs after the adapter is set, so notifyDataSetChanged redraws the grid. An empty query
     * leaves both the list and the grid untouched.
     */
    private void initData() {
        List<Channel> list = ChannelDaoUtils.getInstancce(mConctext).queryChannelAll();
        if (!list.isEmpty()) {
            mList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Closing without a pick sends code 2 with position 0, unlike a pick, which sends code 1 and
     * the real position.
     */
    @OnClick(R.id.market_management_dismiss)
    public void disMiss() {
        EventBus.getDefault().post(new MarketEvent(2, 0));
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
