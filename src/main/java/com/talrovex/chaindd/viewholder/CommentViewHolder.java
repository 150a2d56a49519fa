/*
 * Holds the views of one comment row in a RecyclerView list and sets up a nested list for that
 * comment's parent comments. The constructor binds the annotated fields through ButterKnife. It
 * then builds a ParentCommentAdapter fed from the comment map passed in and attaches it to the
 * nested RecyclerView with a vertical layout.
 */
package com.talrovex.chaindd.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.adapter.comment.ParentCommentAdapter;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.HashMap;

public class CommentViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.leave_message_layout)
    public RelativeLayout leaveMessageLayout;
    @BindView(R.id.leave_a_message)
    public ImageView leaveAMessage;
    @BindView(R.id.avatar)
    public RoundImageView avatar;
    @BindView(R.id.image_layout)
    public FrameLayout imageLayout;
    @BindView(R.id.author)
    public TextView author;
    @BindView(R.id.author_tag)
    public ImageView authorTag;
    @BindView(R.id.is_star)
    public ImageView isStar;
    @BindView(R.id.author_layout)
    public LinearLayout authorLayout;
    @BindView(R.id.like_image)
    public ImageView likeImage;
    @BindView(R.id.number_of_like)
    public TextView numberOfLike;
    @BindView(R.id.like)
    public LinearLayout like;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.parent_comments)
    public RecyclerView parentComments;
    @BindView(R.id.comment_content)
    public TextView commentContent;

    /**
     * Created once per holder in the constructor, so every item later shown in this holder reuses
     * the same nested adapter.
     */
    public ParentCommentAdapter parentCommentAdapter;
    public CommentViewHolder(View itemView, HashMap<String, Comment> mCommentHashMap) {
        super(itemView);
        // Must run before parentComments is used below, because the annotated fields stay null
        // until binding.
        ButterKnife.bind(this, itemView);
        parentCommentAdapter = new ParentCommentAdapter(itemView.getContext());
        // The nested adapter gets its comments from the caller's map rather than from anything in
        // this holder.
        parentCommentAdapter.setComments(mCommentHashMap);
        // Vertical and not reversed, so parent comments stack top to bottom in adapter order.
        parentComments.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        parentComments.setAdapter(parentCommentAdapter);

    }
}
