/*
 * Adapter that shows a list of ChannelVo titles as cells, each one third of the screen wide and
 * given a shadow, and that reacts to taps on a cell or on its delete icon. It also takes drag,
 * swipe, select and clear callbacks through ItemTouchHelperAdapter, and changes the list only when
 * type is 0; drag and select also need the channel manager to be editing. Row 0 stays fixed: it
 * never shows a delete icon and never takes part in reordering. The adapter and its holders cast
 * the Context to MainActivity. A static flag on ChannelManagerFragment, read and cleared during
 * binding, can hide the last row once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aos.shadowlib.drawable.ShadowDrawable;
import com.aos.shadowlib.utils.DensityUtil;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.ui.fragment.channelmanager.ChannelManagerFragment;
import com.talrovex.chaindd.ui.fragment.channelmanager.ItemTouchHelperAdapter;
import com.talrovex.chaindd.vo.account.ChannelVo;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.MyViewHolder> implements ItemTouchHelperAdapter{
    /**
     * The caller's list is held by reference, so every add, remove and move made here also changes
     * that list.
     */
    private List<ChannelVo> mData;
    /**
     * With type 0, delete-icon taps, drag reordering, swiping and scaling take effect; any other
     * value leaves rows responding only to item taps.
     */
    private int type;
    /**
     * Must be a MainActivity, since the holder constructor and isEditing cast it; any other
     * Context throws ClassCastException.
     */
    private Context context;
    public void setOnChannelItemClick(OnChannelItemClick itemClick){
        this.itemClick = itemClick;
    }
    public void setOnDeleteItemClick(OnDeleteItemClick click){
        this.click = click;
    }
    /**
     * Either listener may be left null, and the matching tap is then ignored.
     */
    OnChannelItemClick itemClick;
    OnDeleteItemClick click;

    public ChannelAdapter(List<ChannelVo> list, int type, Context context) {
        this.mData = list;
        this.type = type;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_channel_manager_list_item, parent, false);
        return new MyViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The static tag hides the last row for one bind only, because it is reset to false right
        // after.
        if (ChannelManagerFragment.tag==true && position==getItemCount()-1){
            holder.itemView.setVisibility(View.INVISIBLE);
            Log.e("TAG",position+"");
            ChannelManagerFragment.tag=false;
        }
        holder.channel_tv.setText(mData.get(position).getTitle());  //设置数据

        if (position == 0 && mData.get(position).getTitle().equals("推荐")) {// 第一个推荐频道的颜色不同于其余的TextView
            holder.channel_tv.setTextColor(context.getResources().getColor(R.color.text_black_light));
        } else {
            // Rows other than the first recolored row get the holder's original color back, so a
            // recycled holder does not keep the tint set for row 0.
            holder.channel_tv.setTextColor(holder.defaultTextColor);
        }

        // Every branch sets visibility, so a recycled holder never carries a delete icon over from
        // the row it showed before.
        if (position == 0) {                          //第一个频道不显示删除图标
            holder.delete_tv.setVisibility(View.GONE);
        } else if (mData.get(position).isEdit()) { //如果是可删除状态
            holder.delete_tv.setVisibility(View.VISIBLE);
        } else {                                    //默认为不可删除状态
            holder.delete_tv.setVisibility(View.GONE);
        }

        // 点击条目
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is re-read from the holder when the click happens.
                int pos = holder.getAdapterPosition();
                if (itemClick != null && pos != RecyclerView.NO_POSITION) {
                    itemClick.onItemClick(view, pos);
                }
            }
        });

        //点击删除图标
        holder.delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As with the item tap, the index is taken when the tap happens, so a row that
                // moved after binding reports its current place; NO_POSITION, seen during a
                // removal, is skipped.
                int pos = holder.getAdapterPosition();
                if (type == 0 && null != click && pos != RecyclerView.NO_POSITION) {    //类型为0时才处理删除
                    click.onDeleteItem(view, pos);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public ChannelVo getItem(int position) {
        return mData.get(position);
    }

    /**
     * Appends and redraws every row.
     */
    public void addItem(ChannelVo channel) {

        mData.add(channel);
        notifyDataSetChanged();

    }



    /**
     * Marks every channel deletable. Row 0 still hides its delete icon in onBindViewHolder.
     */
    public void allSelect() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setEdit(true);
        }
        // Rebinding all rows is what makes the delete icons appear, because visibility is only
        // decided in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * List.add accepts positions 0 through size; a position equal to size appends.
     */
    public void addItem(int position, ChannelVo channel) {

        mData.add(position, channel);
        notifyDataSetChanged();

    }

    /**
     * position must be in range, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(final int position) {
        // notifyDataSetChanged rebinds every row, so the other rows redraw without a per-item
        // removal animation.
        mData.remove(position);
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView channel_tv;
        private CardView channel_ll;
        private ImageView delete_tv;
        private RelativeLayout channel_rl;
        private int defaultTextColor;
        public MyViewHolder(View itemView) {
            super(itemView);
            channel_tv = (TextView) itemView.findViewById(R.id.channel_tv);
            // Read before any bind changes the color, so this is the layout's own color that
            // onBindViewHolder restores.
            defaultTextColor = channel_tv.getCurrentTextColor();
            channel_ll = (CardView) itemView.findViewById(R.id.channel_ll);
            channel_rl = (RelativeLayout) itemView.findViewById(R.id.channel_rl);
//屏幕宽度
            WindowManager windowManager = ((MainActivity) context).getWindowManager();
            // Integer division sets the cell width, e.g. 1080 px gives 360 px and 1081 px also
            // gives 360 px, so three cells fill at most one row of the screen.
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = channel_rl.getLayoutParams();
            params.width = screenWidth / 3; //设置当前控件布局的宽度
            channel_rl.setLayoutParams(params);//将设置好的布局参数应用到控件中

            ShadowDrawable shadowDrawable = new ShadowDrawable();
            // The shadow is built once per holder, not per bind, so recycled rows keep it.
            shadowDrawable.setColor(ContextCompat.getColor(context, R.color.channel_tv))
            .setOffsetY(DensityUtil.dip2px(context, 3))                                                       //阴影的纵向偏移
            .setRadius(DensityUtil.dip2px(context, 0))                                                         //整个cardView的弧度
            .setEdgeShadowWidth(DensityUtil.dip2px(context, 3))                                               //阴影的宽度
            .setFilterColor(0x56ffffff)                                                                       //阴影的颜色
            .setTopMargin(DensityUtil.dip2px(context, 3))                                                      //阴影与上边距离
            .setParentHeight(DensityUtil.dip2px(context,channel_ll.getMeasuredHeight()))   .attach(channel_ll).build();//将阴影设置给需要显示的阴影的控件
            delete_tv = (ImageView) itemView.findViewById(R.id.delete_iv);
        }
    }


    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Drag reordering works only for type 0 while the channel manager is editing.
        if (type == 0 && isEditing()) {
            // Positions are read from the holders at call time, so they reflect moves already
            // applied during the same drag.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            //第一个频道不参与排序
            if(toPosition != 0&& fromPosition != 0) {
                //交换位置
                if(toPosition != 0 && fromPosition < mData.size() && toPosition < mData.size()) {
                    // Remove then insert shifts the rows in between by one. notifyItemMoved
                    // animates only this move.
                    ChannelVo itemBean = mData.get(fromPosition);
                    mData.remove(fromPosition);
                    mData.add(toPosition, itemBean);
                    notifyItemMoved(fromPosition, toPosition);
                }
                // Restores the 1.0 scale that onItemSelect enlarged.
                onItemClear(source);
            }
        }
    }

    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder source) {
        // Unlike onItemMove, this removal does not check isEditing, so a swipe removes the row
        // whenever type is 0.
        if(type == 0) {
            // Only the in-memory list changes here. No database call is made.
            int position = source.getAdapterPosition();
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {

        if(type == 0 && isEditing()) {
            int position = viewHolder.getAdapterPosition();
            // The held item is enlarged to 1.2x until onItemClear resets it.
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // The scale is reset whenever type is 0, even when not editing, so a cell enlarged before
        // editing ended still shrinks back.
        if (type == 0) {
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
        }
    }

    /**
     * The channel manager is the top screen while this adapter's grid shows.
     */
    private boolean isEditing() {
        // Reads the public isEditing field of the fragment that MainActivity.getLastFragment()
        // returns; if that fragment is not a ChannelManagerFragment the cast throws
        // ClassCastException.
        return ((ChannelManagerFragment) ((MainActivity) context).getLastFragment()).isEditing;
    }

    public interface OnChannelItemClick {
        /**
         * Receives the adapter position read at the moment of the tap, never NO_POSITION.
         */
        public void onItemClick(View view, int positon);
    }

    public interface OnDeleteItemClick {
        /**
         * Called only when type is 0, with the adapter position read at the moment of the tap.
         */
        public void onDeleteItem(View view, int positon);
    }


}
