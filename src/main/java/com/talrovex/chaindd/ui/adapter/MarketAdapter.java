/*
 * Shows a list of Channel names in a RecyclerView, lets a drag helper reorder or remove them, and
 * forwards taps to an optional listener. During a drag, onItemMove shifts the order value of every
 * channel between the two positions. It then hands the moved channel, its target position, the
 * shifted channels and a direction flag to ChannelDaoUtils. Last, it moves the entry inside the
 * shared mData list and resets the enlarged look that onItemSelect applied.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Channel;
import com.talrovex.chaindd.sqhelper.ChannelDaoUtils;
import com.talrovex.chaindd.ui.fragment.channelmanager.ItemTouchHelperAdapter;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MyViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Held by reference and not copied, so moves and removals here also change the caller's list.
     */
    private List<Channel> mData;
    private Context context;
    private int dividerWidth = 0;
    private final String tag = "market";
    OnChannelItemClick itemClick;


    public void setOnChannelItemClick(OnChannelItemClick itemClick){
        this.itemClick = itemClick;
    }

    public MarketAdapter(List<Channel> mData,Context context){
        this.mData = mData;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.market_manager_list_item, parent, false);
            return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // Positions 2, 5, 8 and so on get no right margin. The others get dividerWidth minus
            // 10dp in pixels, which is negative while dividerWidth keeps its 0.
            if (position%3 == 2){
                lp.rightMargin = 0;
            }else {
                lp.rightMargin = dividerWidth - ScreenSizeUtil.Dp2Px(context,10f);
            }
        holder.itemView.setLayoutParams(lp);

        holder.channel_tv.setText(mData.get(position).getName());
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return mData == null ? 0:mData.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

       List<Channel> items = new ArrayList<>();
        int flag;

        // Moving up, e.g. from 5 to 2, gives the channels at 2, 3 and 4 each order + 1 and sets
        // flag to 1. Moving down, e.g. from 1 to 3, gives the channels at 2 and 3 each order - 1
        // and sets flag to 0.
        if (fromPosition > toPosition){
            for (int i = toPosition;i < fromPosition;i++){
                Channel channel = mData.get(i);
                channel.setOrder(channel.getOrder() + 1);
                items.add(channel);
            }
            flag = 1;
        }else {
            for (int i = fromPosition + 1;i <= toPosition; i++){
                Channel channel = mData.get(i);
                channel.setOrder(channel.getOrder() - 1);
                items.add(channel);
            }
            flag = 0;

        }

        // The moved channel is read before the list changes, so it is still at fromPosition here.
        ChannelDaoUtils.getInstancce(context).moveLocation(mData.get(fromPosition),toPosition,items,flag);

        if (fromPosition < mData.size() && toPosition < mData.size()){

            // Removing and then inserting keeps the other entries in the same relative order,
            // which matches the order values shifted above.
            Channel channel = mData.get(fromPosition);
            mData.remove(fromPosition);
            mData.add(toPosition,channel);

            notifyItemMoved(fromPosition,toPosition);

        }
        // Returns the dragged item to normal scale after the move.
        onItemClear(source);
    }


    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder source) {
        int position = source.getAdapterPosition();

        // Only the in-memory list changes; ChannelDaoUtils is not called here.
        mData.remove(position);

        notifyItemRemoved(position);

    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder source) {
        int position = source.getAdapterPosition();

        // Enlarges the picked item by 20% to mark it during a drag; onItemClear and onItemMove set
        // it back to 1.
        source.itemView.setScaleX(1.2f);
        source.itemView.setScaleY(1.2f);

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder source) {

            source.itemView.setScaleX(1f);
            source.itemView.setScaleY(1f);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView channel_tv;
        private ImageView delete_iv;
        public MyViewHolder(@NonNull View view) {
            super(view);
            channel_tv = view.findViewById(R.id.channel_tv);
            delete_iv = view.findViewById(R.id.delete_iv);
            // The delete icon is hidden for every item in this list.
            delete_iv.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null){
                        // The listener is read at tap time, so one set after the holders exist
                        // still takes effect. getLayoutPosition gives the position as it is
                        // currently drawn.
                        itemClick.onItemClick(v,getLayoutPosition());
                    }

                }
            });
        }
    }

    public interface  OnChannelItemClick{

         void onItemClick(View v, int position);
    }
}
