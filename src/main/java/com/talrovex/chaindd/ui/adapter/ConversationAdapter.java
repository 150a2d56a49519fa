/*
 * Lists the comments of mData and adds one footer row after them, so positions 0 to size-1 are
 * comments and position size is the footer. Comment rows show an avatar, the author with any
 * answered commentator, a relative time and the text. The footer holder takes its load-all state
 * from recyclerViewUtil at bind time.
 */
package com.talrovex.chaindd.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one conversation in order, plus a footer row for the progress bar.
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LIST = 0;
    private static final int TYPE_PROGRESSBAR = 1;
    /**
     * Starts empty, so no rows and no footer show before setData.
     */
    private List<Comment> mData = new ArrayList<>();
    private RecyclerViewUtil recyclerViewUtil;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Keeps the list by reference and redraws the rows.
     */
    public void setData(List<Comment> data) {
        // The list must not be null, as getItemCount and getItemViewType call size on it.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row after the last comment is the footer.
        return position == mData.size() ? TYPE_PROGRESSBAR : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Comment rows read mData by position; the footer shows load-all when no recyclerViewUtil
        // is set, otherwise as recyclerViewUtil reports.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Comment comment = mData.get(position);
            // getUser must not be null, as it is read here and below.
            String guid = comment.getUser().getUser_guid();
            // Guid "0" gets the fixed avatar; an empty avatar url one chosen from the guid.
            if ("0".equals(guid)) {
                viewHolder.avatar.setImageResource(R.drawable.avatar_zero);
            } else if (TextUtils.isEmpty(comment.getUser().getAvatar())) {
                // The drawable comes from Utils, picked by the guid.
                viewHolder.avatar.setImageResource(Utils.getInstance().getAvatar(guid));
            } else {
                GlideUtil.loadPic(holder.itemView.getContext(), comment.getUser().getAvatar(), viewHolder.avatar);
            }
            // A reply names the commentator it answers.
            String author = comment.getUser().getUsername();
            String fatherName = comment.getFather_commentator_username();
            // The string "null" counts as no name, so a plain comment shows only its author.
            if (!TextUtils.isEmpty(fatherName) && !"null".equals(fatherName)) {
                // E.g. author A answering B shows "A 回复 B".
                author = author + " 回复 " + fatherName;
            }
            viewHolder.author.setText(author);
            // time_created is in seconds; the 1000L turns it into milliseconds and keeps the
            // product in long.
            viewHolder.time.setText(TimeUtil.newTimeDisparity(comment.getTime_created() * 1000L));
            viewHolder.commentContent.setText(comment.getComment());
        } else {
            ((ProgressBarViewHolder) holder).setLoadAll(recyclerViewUtil == null || recyclerViewUtil.isLoadAll());
        }
    }

    /**
     * An empty list shows no rows, not even the footer.
     */
    @Override
    public int getItemCount() {
        // E.g. 3 comments give 4 rows, the last being the footer.
        return mData.size() > 0 ? mData.size() + 1 : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView commentContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
