/*
 * Shows a list of discovery chat rooms in a RecyclerView, with one inflated row for each entry of
 * the list passed in. onCreateViewHolder inflates a row and lets the holder bind its views.
 * onBindViewHolder fills a row from the entry at its position: it loads the cover image and the
 * title, then hands off to initRoomStatus for the status badge. The list is held by reference, so
 * the owner changes it in place and calls the notify methods to make those changes show.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.DiscoveryChatRoom;
import com.talrovex.chaindd.network.glide.GlideUtil;

import java.util.List;

public class ChatRoomListAdapter extends RecyclerView.Adapter {

    private List<DiscoveryChatRoom> mList;
    private Context mContext;

    public ChatRoomListAdapter(List<DiscoveryChatRoom> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is cached from the parent here and later used by onBindViewHolder and
        // initRoomStatus for image loading and color lookups, so binding relies on at least one
        // row having been created first.
        mContext = parent.getContext();
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_chat_room_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        DiscoveryChatRoom discoveryChatRoom = mList.get(position);

        GlideUtil.loadPicWithCorners(mContext, discoveryChatRoom.getCover_img(), vh.mIvTop);
        vh.mTvTitle.setText(discoveryChatRoom.getTitle());
        initRoomStatus(vh, discoveryChatRoom);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Picks the badge background, the label text and its color, and the description line from the
     * room status. Statuses 1 and 4 show the people count, and statuses 2 and 3 show the start
     * time. Values other than 1 to 4 match no case, so nothing is set and a recycled row keeps
     * whatever its previous binding left.
     */
    private void initRoomStatus(ViewHolder holder, DiscoveryChatRoom discoveryChatRoom) {
        int status = discoveryChatRoom.getRoom_status();

        switch (status) {
            case 1:
                holder.mIconStutus.setBackgroundResource(R.drawable.bg_discover_chat_room_status_ing);

                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.c_fd8a25));
                holder.mTvStatus.setText(R.string.chat_room_status_ing);

                holder.mTvStatusDes.setText(discoveryChatRoom.getRoom_people_numbers());
                break;
            case 2:
                holder.mIconStutus.setBackgroundResource(R.drawable.bg_discover_chat_room_status_upcoming);

                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.c_de2c42));
                holder.mTvStatus.setText(R.string.chat_room_status_upcoming);

                holder.mTvStatusDes.setText(discoveryChatRoom.getRoom_start_time());
                break;
            case 4:
                holder.mIconStutus.setBackgroundResource(R.drawable.bg_discover_chat_room_status_finish);

                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.c_999));
                holder.mTvStatus.setText(R.string.chat_room_status_review);

                holder.mTvStatusDes.setText(discoveryChatRoom.getRoom_people_numbers());
                break;
            case 3:
                holder.mIconStutus.setBackgroundResource(R.drawable.bg_discover_chat_room_status_foreshow);

                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.c_2bd828));
                holder.mTvStatus.setText(R.string.chat_room_status_foreshow);

                holder.mTvStatusDes.setText(discoveryChatRoom.getRoom_start_time());
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_top)
        RoundedImageView mIvTop;
        @BindView(R.id.icon_status)
        View mIconStutus;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_status_des)
        TextView mTvStatusDes;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
