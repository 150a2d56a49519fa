/*
 * Holds one comment row, with public fields so code outside the holder can fill and wire them
 * directly. Besides binding fifteen views, the constructor gives every holder its own
 * ParentCommentAdapter, fed the map passed in. It shows that adapter in the nested parentComments
 * list with a vertical layout. The holder keeps no data of its own beyond that adapter.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.ui.adapter.comment.ParentCommentAdapter;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.HashMap;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.parent_comments)
    public RecyclerView               parentComments;
    @BindView(R.id.number_of_like)
    public TextView                   numberOfLike;
    @BindView(R.id.like_image)
    public ImageView                  likeImage;
    @BindView(R.id.like)
    public LinearLayout               like;
    @BindView(R.id.comment_content)
    public TextView                   commentContent;
    @BindView(R.id.time)
    public TextView                   time;
    @BindView(R.id.is_star)
    public ImageView                  isStar;
    @BindView(R.id.author_tag)
    public ImageView                  authorTag;
    @BindView(R.id.author)
    public TextView                   author;
    @BindView(R.id.author_layout)
    public LinearLayout               authorLayout;
    @BindView(R.id.avatar)
    public RoundImageView             avatar;
    @BindView(R.id.leave_a_message)
    public ImageView                  leaveAMessage;
    @BindView(R.id.leave_message_layout)
    public RelativeLayout             leaveMessageLayout;
    @BindView(R.id.comment_layout)
    public LinearLayout               commentLayout;
    @BindView(R.id.image_layout)
    public FrameLayout                imageLayout;
    /**
     * Not bound from the layout; it is created in the constructor and left in place by unbind.
     */
    public  ParentCommentAdapter      parentCommentAdapter;

    /**
     * The map is handed to setComments as given.
     */
    public CommentViewHolder(final View itemView, HashMap<String, Comment> map) {
        super(itemView);
        // Binding must come first, because parentComments stays null until it runs and the
        // layout-manager and adapter calls below would throw NullPointerException.
        ButterKnife.bind(this, itemView);

        parentCommentAdapter = new ParentCommentAdapter(itemView.getContext());
        parentCommentAdapter.setComments(map);

        // false keeps the items in top-to-bottom order rather than reversed.
        LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        parentComments.setLayoutManager(llm);
        parentComments.setAdapter(parentCommentAdapter);
    }
}
