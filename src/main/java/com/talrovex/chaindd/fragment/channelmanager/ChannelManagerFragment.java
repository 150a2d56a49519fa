/*
 * Lets the user manage two channel grids, the shown channels on top and the remaining ones below,
 * loaded from the local category table and split by visibility. An edit toggle switches the top
 * grid between tap-to-open and drag-to-reorder with delete; the state is kept in isediting and
 * mirrored in the static editString label, which the click handlers check. Tapping a lower item
 * moves it up, writes the change to the database and flies a bitmap snapshot across the window in
 * an overlay; deleting a top item moves it down the same way. Results leave through EventBus
 * events, and closeFragment throttles dismissal.
 */
package com.talrovex.chaindd.fragment.channelmanager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.adapter.ChannelAdapter;
import com.talrovex.chaindd.bean.DataBean;
import com.talrovex.chaindd.event.ChannelEvent;
import com.talrovex.chaindd.event.ChannelEventB;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.sqliteHelper.DaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelManagerFragment extends BaseFragment implements View.OnClickListener {

    private View view;


    @BindView(R.id.edit)
    TextView edit;

    @BindView(R.id.mine_recycleView)
    RecyclerView mineRecycleView;
    private ItemTouchHelper touchHelper;


    private ItemTouchHelper.Callback callback;
    private ChannelAdapter mineAdapter;
    private Unbinder bind;
    private List<DataBean> mineData = new ArrayList<>();

    private ItemTouchHelper.Callback othercallback;
    private ItemTouchHelper othertouchHelper;
    private ChannelAdapter otherAdapter;

    /**
     * True while the top grid is in edit mode; flipped by the edit label's click handler and used
     * to set the select flag on items moved up from the lower grid.
     */
    boolean isediting = false;


    @BindView(R.id.other_recycleView)
    RecyclerView other_recycleView;

    private List<DataBean> otherData = new ArrayList<>();

    @BindView(R.id.Channel_title)
    TextView title;
    @BindView(R.id.Channel_disimis)
    ImageView disimis;
    private List<DataBean> list;
    /**
     * Copy of the edit label's text, static so it outlives the instance; the long-click and
     * top-item click handlers compare it with "完成" to tell whether edit mode is on.
     */
    public static String editString;
    @BindView(R.id.jump_or_move)
    TextView jumpOrMove;

    /**
     * Static flag raised just before an item is added to the top grid; nothing in this class
     * lowers it again.
     */
    public static boolean tag = false;

    /**
     * Item most recently moved from the lower grid to the top, set in the lower grid's click
     * handler.
     */
    private DataBean channel;
    /**
     * Time in milliseconds of the last dismissal accepted by closeFragment; starting at zero lets
     * the first call through.
     */
    long preTime=0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_channerl_manager, null);
        bind = ButterKnife.bind(this, view);
        // Seeds editString from the layout's initial label, so the click checks work before the
        // first toggle.
        editString = edit.getText().toString();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().
                getWindowManager().getDefaultDisplay().getMetrics(dm);
        title.setText("所有频道");
        disimis.setOnClickListener(this);

        // initView must run first, because initData notifies the two adapters that initView
        // creates.
        initView();
        initData();

        return view;
    }

    /**
     * Splits the categories by isVisible and keeps the query order: visible ones fill the top
     * grid, the rest the lower one. Both lists are cleared first, so a second call does not
     * duplicate entries.
     */
    private void initData() {
        list = DaoUtils.getInstancce(getActivity()).queryCategory();
        mineData.clear();
        otherData.clear();
        for (int i = 0; i < list.size(); i++) {
            DataBean category = list.get(i);
            if (category.isVisible()){
                mineData.add(category);
            }else {
                otherData.add(category);
            }
        }
        mineAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * Builds both three-column grids, each with its own drag helper over a
     * SimpleItemTouchHelperCallback, then wires the edit toggle, long-press drag, move-up tap,
     * open tap and delete handlers.
     */
    private void initView() {
        mineAdapter = new ChannelAdapter(mineData, 0, getActivity());
        mineRecycleView.setAdapter(mineAdapter);
        mineRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        callback = new SimpleItemTouchHelperCallback(mineAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mineRecycleView);


        otherAdapter = new ChannelAdapter(otherData, 0, getActivity());
        other_recycleView.setAdapter(otherAdapter);
        other_recycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        othercallback = new SimpleItemTouchHelperCallback(otherAdapter);
        othertouchHelper = new ItemTouchHelper(othercallback);
        othertouchHelper.attachToRecyclerView(other_recycleView);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //编辑状态
                if (isediting) {
                    // Leaving edit mode restores the labels and clears the select flag on every
                    // top item.
                    edit.setText("编辑");
                    jumpOrMove.setText("点击进入频道");
                    for (int i = 0; i < mineData.size(); i++) {
                        mineData.get(i).setSelect(false);
                    }
                    editString = edit.getText().toString();

                } else {
                    // Entering edit mode sets the select flag on every top item.
                    edit.setText("完成");
                    jumpOrMove.setText("长按拖动排序");
                    for (int i = 0; i < mineData.size(); i++) {
                        mineData.get(i).setSelect(true);
                    }
                    editString = edit.getText().toString();
                }
                // The flag flips after the labels are set, and the notify redraws every top item
                // with its new select state.
                isediting = !isediting;
                mineAdapter.notifyDataSetChanged();
            }
        });
        mineRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder childViewViewHolder) {

            }

            @Override
            public void onLongClick(View view, int posotion, RecyclerView.ViewHolder childViewViewHolder) {
                // The first top channel is never dragged; any other starts a drag only in edit
                // mode, e.g. position 3 with label "完成" starts dragging, while position 0 never
                // does.
                if (posotion == 0) {
                    return;
                }
                if ("完成".equals(editString)) {
                    touchHelper.startDrag(childViewViewHolder);
                }
            }
        }));

        other_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, RecyclerView.ViewHolder childViewViewHolder) {
                // Snapshot of the tapped cell, used as the flying image; its start point is the
                // text view's window position, read before the item moves.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.channel_tv);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);  //获取当前坐标
                    channel = otherAdapter.getItem(position);
                    // A moved item takes the top grid's current mode, so it appears selected while
                    // editing.
                    if (isediting){
                        channel.setSelect(true);
                    }else {
                        channel.setSelect(false);
                    }
                    // The new order is one past the last top item's, e.g. a last order of 7 gives
                    // 8, so the item sorts to the end.
                    channel.setOrder(mineData.get(mineAdapter.getItemCount()-1).getOrder()+1);
                    //需要先设置mine的可见性为true
                    tag = true;
                    mineAdapter.addItem(channel);
                    //将栏目移动进入我的栏目
                    DaoUtils.getInstancce(getActivity()).updateCategory(channel,true);

                    // A zero delay still runs after the current message, giving the top grid a
                    // chance to lay out the new item before its window position is read.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final int[] endLocation = new int[2];
                                RecyclerView.LayoutManager mine_layoutManager = mineRecycleView.getLayoutManager();
                                // GridLayoutManager extends LinearLayoutManager, so this branch
                                // covers the grid set in initView.
                                if (mine_layoutManager instanceof LinearLayoutManager) {
                                    LinearLayoutManager manager = (LinearLayoutManager) mine_layoutManager;
                                    int lastItemPosition = manager.findLastVisibleItemPosition();
                                    // The last visible top item supplies the end point of the
                                    // flight.
                                    manager.findViewByPosition(lastItemPosition).getLocationInWindow(endLocation);
                                    MoveAnim(moveImageView, startLocation, endLocation);
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "move animation failed", e);
                            } finally {
                                // Removal runs in finally, so the item leaves the lower grid even
                                // when the animation fails, and only after the start point has
                                // been read.
                                otherAdapter.deleteItem(position);
                            }
                        }
                    }, 0);
                }
            }

            @Override
            public void onLongClick(View view, int posotion, RecyclerView.ViewHolder childViewViewHolder) {

            }
        }));
        mineAdapter.setOnChannelItemClick(new ChannelAdapter.OnChannelItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                // In edit mode a tap on a top item does nothing; otherwise the host is told that
                // the manager closed and which position to jump to, and the fragment then closes.
                if ("完成".equals(editString)) {
                    return;
                }else {
                    EventBus.getDefault().post(new ChannelEvent(ChannelManagerFragment.this.getClass().getName()));
                    EventBus.getDefault().post(new ChannelEventB(position,ChannelManagerFragment.this.getClass()
                            .getName(),"jump"));
                    closeFragment();
                }
            }
        });
        mineAdapter.setOnDeleteItemClick(new ChannelAdapter.OnDeleteItemClick() {
            @Override
            public void onDeleteItem(View v, int position) {
                // A deleted item goes to the end of the lower grid: order 0 when that grid is
                // empty, otherwise one past its last order, e.g. 12 gives 13. The database is
                // updated before both adapters, and the delete event carries the old position.
                DataBean positionItemBean = mineAdapter.getItem(position);
                positionItemBean.setSelect(false);
                if (otherAdapter.getItemCount() == 0){
                    positionItemBean.setOrder(0);
                }else {
                    positionItemBean.setOrder(otherData.get(otherAdapter.getItemCount()-1).getOrder()+1);
                }
                //将栏目移动进入其他栏目
                DaoUtils.getInstancce(getActivity()).updateCategory(positionItemBean, false);
                mineAdapter.deleteItem(position);
                otherAdapter.addItem(positionItemBean);
                EventBus.getDefault().post(new ChannelEventB(position, ChannelManagerFragment.this.getClass().getName(), "delete"));

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; no handler that touches them may run after this.
        bind.unbind();
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is routed here; it closes first and then posts the close event.
        switch (view.getId()) {
            case R.id.Channel_disimis:
                closeFragment();
                EventBus.getDefault().post(new ChannelEvent(this.getClass().getName()));
                break;
        }

    }

    private void closeFragment() {
        // Accepts at most one dismissal per 20000 ms: after one accepted at time t, a call at t +
        // 5000 is ignored and one at t + 25000 goes through.
        if (System.currentTimeMillis() - preTime > 20000){
            preTime = System.currentTimeMillis();

            dismiss();
        }
    }

    /**
     * 获取点击的Item的对应View，
     */
    private ImageView getView(View view) {
        // Drops any old cache so the bitmap shows the cell's current look; the copy made by
        // createBitmap survives disabling the cache, which releases the cached bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(getActivity());
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * Flies the snapshot from startLocation to endLocation over 300 ms inside a full-window
     * overlay added to the DecorView, then shows the last top item and removes the overlay.
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation) {
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        // The snapshot sits in the overlay with margins equal to its own window position; the
        // translation then takes x from start to end and y from start to end, e.g. (40, 900) to
        // (300, 200).
        View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(300L);//动画时间
        //动画集合
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画执行完后是否停留在执行完的状态
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            private boolean isMove;

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
                Log.e("TAG", "动画开始");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {



                // The last top item may not be laid out; findViewByPosition returns null then.
                View view = mineRecycleView.getLayoutManager().findViewByPosition(mineAdapter.getItemCount()-1);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                //移除移动VIEW
                new Handler().post(new Runnable() {
                    // Removal is posted rather than done inside the animation callback, so the
                    // DecorView is not changed while it is drawing.
                    @Override
                    public void run() {
                        ((ViewGroup)getActivity().getWindow().getDecorView()).removeView(moveViewGroup);//删除不要的布局
                    }
                });
                Log.e("TAG", "动画结束");
                isMove = false;
            }
        });
    }

    /**
     * 创建移动VIEW容器
     */
    private ViewGroup getMoveViewGroup() {
        // The overlay is a match-parent LinearLayout added on top of the window's content; the
        // caller has to remove it from the DecorView when done.
        ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow().getDecorView();//得到Activity对应的整体布局(DecorView)
        LinearLayout moveLinearLayout = new LinearLayout(getActivity());
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);//将上述设定的布局放入DecorView里
        return moveLinearLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 将Item添加到布局中
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // Adds the view to the overlay and offsets it by margins, e.g. a window position of (0,
        // 120) gives left 0 and top 120.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }


}
