/*
 * Lists the parent comments of a comment as rows, looking each one up in a map by the string keys
 * given to setList. When folding is on and there are more than four keys, only four rows exist:
 * two comments, a fold row, and one more comment; tapping the fold row turns folding off and
 * redraws every row. Each comment row shows the author, an author tag, the text or a placeholder
 * for missing or deleted comments, and an upvote button. For logged-out users the button state
 * comes from a local database, and otherwise from the comment itself. The map and the key list
 * must be set before binding, and the database and login paths cast the Context to MainActivity.
 */
package com.talrovex.chaindd.ui.adapter.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtNewCommentPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Keys into comments, in row order. setList copies into this list, so later changes to the
     * caller's list have no effect here.
     */
    List<String> mList = new ArrayList<>();
    /**
     * View type of comment rows; FOLD_TYPE marks the single fold row.
     */
    int COMMENT_TYPE=0;
    int FOLD_TYPE=1;
    /**
     * Stays true until the fold row is tapped. While it is true and there are more than four keys,
     * the middle comments collapse into one fold row.
     */
    boolean isFold=true;
    /**
     * Scratch field that every bind overwrites; onBindViewHolder copies it into a final local for
     * the listeners.
     */
    Comment item;
    /**
     * Comments by key; a key with no entry makes its row show the placeholder text.
     */
    HashMap<String,Comment> comments;
    /**
     * Rows whose user guid equals this value show the author tag.
     */
    String authorGuid;
    private String zhugeSource;

    public ParentCommentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Same as the first constructor, and also stores zhugeSource as given.
     */
    public ParentCommentAdapter(Context context,String zhugeSource) {
        this.mContext = context;
        this.zhugeSource=zhugeSource;
    }

    public void  setComments(HashMap<String,Comment> comments){
        this.comments=comments;
    }

    public void  addComments(HashMap<String,Comment> comments){
        // Replaces the map exactly as setComments does, with no merging.
        this.comments=comments;
    }

    /**
     * Clears and refills the adapter's own list, then redraws every row.
     */
    public void setList(List<String> list) {
        this.mList.clear();
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setAuthorGuid(String authorGuid){
        this.authorGuid=authorGuid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        if(viewType==COMMENT_TYPE){
            return new ParentViewHolder (LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_comment_item, parent, false));
        }else{
            return new FoldViewHolder (LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_fold_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        if(viewHolder instanceof ParentCommentAdapter.ParentViewHolder) {


                // Picks this row's comment. When folded with more than four keys, rows 0 and 1 map
                // to keys 0 and 1 and the last row maps to the second-to-last key. Example: with 7
                // keys, rows 0, 1 and 3 show keys 0, 1 and 5, and row 2 is the fold row, which
                // never reaches this branch. Otherwise row i shows key i.
                if (isFold&&mList.size() > 4) {
                    if (i == 0 || i == 1) {
                        item = comments.get(mList.get(i));
                    } else if (i == getItemCount() - 1) {
                        item = comments.get(mList.get(mList.size() - 2));
                    }
                }else {
                    item = comments.get(mList.get(i));
                }

                // Copied to a final local because later binds overwrite item, while the listeners
                // below run after those binds and need this row's comment.
                final Comment current = item;
                // A key with no comment shows the placeholder text in a fixed color, with author
                // and like hidden. The return comes before the row click listener that is set at
                // the end.
                if(item==null){

                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).authorLayout.setVisibility(View.GONE);
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).parentCommentContentItem.setTextColor(0xFFF92B61);
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).parentCommentContentItem.setText("该楼层内容已失联！");
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setVisibility(View.GONE);
                    return;

                }else{
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).authorLayout.setVisibility(View.VISIBLE);
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setVisibility(View.VISIBLE);
                    // Author layout and like are shown again because a recycled holder may come
                    // from a placeholder row.
                    User user=item.getUser();
                    if(user!=null) {
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).author.setText(user.getUsername());
                        // equals is called on the commenter's guid, so a user without a guid
                        // cannot reach this comparison safely; a match shows the author tag.
                        if (user.getUser_guid().equals(authorGuid)) {
                            ((ParentViewHolder) viewHolder).authorTag.setVisibility(View.VISIBLE);
                        }else {
                            ((ParentViewHolder) viewHolder).authorTag.setVisibility(View.GONE);
                        }
                    } else {
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).author.setText("");
                        ((ParentViewHolder) viewHolder).authorTag.setVisibility(View.GONE);
                    }
                    // A deleted comment keeps its author and vote count but shows the placeholder
                    // text with like hidden.
                    if (item.isIs_del()) {
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).parentCommentContentItem.setTextColor(0xFFF92B61);
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).parentCommentContentItem.setText("该楼层内容已失联！");
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setVisibility(View.GONE);
                    } else {
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).parentCommentContentItem.setTextColor(0xFF666666);
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setVisibility(View.VISIBLE);
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).parentCommentContentItem.setText(item.getComment());
                    }
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).numberOfLike.setVisibility(item.getNumber_of_upvotes()==0? View.GONE:View.VISIBLE);
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).numberOfLike.setText(""+item.getNumber_of_upvotes());
                // Logged-out users keep their upvotes in the local database
                if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                    // A logged-out user counts as having upvoted when the comment id is in the
                    // local "upvote" table. The not-upvoted style here uses gray_solid_circle,
                    // while logged-in users below get gray_stroke_circle.
                    if(((MainActivity)mContext).getDBManager().guidIsExist("upvote",String.valueOf(item.getComment_id()))){
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.comment_like_white));
                    }else{
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_solid_circle);
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(mContext,R.color.c_333333));
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.comment_like_gray));
                    }
                }else{
                    // Logged-in users rely on the upvote flag carried by the comment.
                    if (item.isIf_current_user_upvoted()) {
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.comment_like_white));

                    } else {
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(mContext,R.color.c_333333));
                        ((ParentCommentAdapter.ParentViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.comment_like_gray));
                    }
                }
                    ((ParentCommentAdapter.ParentViewHolder) viewHolder).like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The click chooses vote or cancel from the same source the display
                            // used: the local table for logged-out users, or the comment's flag
                            // otherwise. Each request changes the comment only after a non-error
                            // result.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                if (((MainActivity) mContext).getDBManager().guidIsExist("upvote", String.valueOf(current.getComment_id()))) {

                                    Api.createRX(CommentService.class).cancelVote(current.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            if (objectResult.isError()) {
                                                return;
                                            }
                                            // Updates this row's comment, then
                                            // redraws only this row.
                                            current.setIf_current_user_upvoted(false);
                                            // Example: 3 upvotes drop to 2 and the id leaves the
                                            // local table, so the next bind draws the not-upvoted
                                            // style. notifyItemChanged redraws position i as it
                                            // was at bind time.
                                            current.setNumber_of_upvotes(current.getNumber_of_upvotes() - 1);
                                            ((MainActivity) mContext).getDBManager().deleteGuid("upvote", String.valueOf(current.getComment_id()));
                                            notifyItemChanged(i);
                                        }
                                    });
                                } else {

                                    Api.createRX(CommentService.class).vote(current.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            if (objectResult.isError()) {
                                                return;
                                            }
                                            current.setIf_current_user_upvoted(true);
                                            // Mirror of the cancel path: the count rises by one
                                            // and the id is stored, so later binds and clicks see
                                            // the vote.
                                            current.setNumber_of_upvotes(current.getNumber_of_upvotes() + 1);
                                            ((MainActivity) mContext).getDBManager().addGuid("upvote", String.valueOf(current.getComment_id()));
                                            notifyItemChanged(i);
                                        }
                                    });
                                }
                            }else if(!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                                if (!current.isIf_current_user_upvoted()) {
                                    Api.createRX(CommentService.class).vote(current.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            if (objectResult.isError()) {
                                                return;
                                            }
                                            current.setIf_current_user_upvoted(true);
                                            current.setNumber_of_upvotes(current.getNumber_of_upvotes() + 1);
                                            // The logged-in paths redraw every row, not only row
                                            // i.
                                            notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    Api.createRX(CommentService.class).cancelVote(current.getComment_id()).subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            if (objectResult.isError()) {
                                                return;
                                            }
                                            current.setIf_current_user_upvoted(false);
                                            current.setNumber_of_upvotes(current.getNumber_of_upvotes() - 1);
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }


                    });
                }

            // Logged-in users get the new-comment popup for this row's comment, anchored at the
            // tapped row. Others are sent to login, which needs mContext to be a MainActivity.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SharedPMananger.getInstance().hasLogin()) {
                        BtNewCommentPopWindow btNewCommentPopWindow = new BtNewCommentPopWindow(mContext, current);
                        btNewCommentPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    }else{
                        AccountHelperKt.go2AccountLogin((MainActivity) mContext);
                    }
                }
            });
        }else{

            // Tapping the fold row turns folding off and redraws, so getItemCount switches to the
            // full list.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFolded(false);
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Folded with more than four keys gives exactly four rows; otherwise there is one row
        // fewer than keys, so the last key never gets its own row. Example: 7 keys give 4 rows
        // folded and 6 unfolded, and 3 keys give 2 rows either way.
        return (mList.size()>4&&isFold)?4:mList.size()-1;
    }

    /**
     * Only sets the flag. Callers must notify the adapter themselves, as the fold row's click
     * does.
     */
    public void setFolded(boolean isFold){
        this.isFold=isFold;
    }

    @Override
    public int getItemViewType(int position) {
        // A count above 3 can include the fold row only while folding is on, which means more than
        // four keys; position 2 is then the fold row. Example: 4 keys folded give a count of 3, so
        // every row is a comment.
        if(getItemCount()>3){
            if(!isFold){
                return  COMMENT_TYPE;
            }else{
                if(position==0||position==1||position==(getItemCount()-1)){
                    return  COMMENT_TYPE;
                }else {
                    return FOLD_TYPE;
                }
            }
        }else{
            return COMMENT_TYPE;
        }

    }

    /**
     * Views of one comment row, filled by ButterKnife.bind through the generated binding class
     * when the holder is created.
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.parent_comment_content_item)
        TextView parentCommentContentItem;

        ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Binds no views; it only carries the click listener set in onBindViewHolder.
     */
    static class FoldViewHolder extends RecyclerView.ViewHolder {

        FoldViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * String tags whose values equal their field names; because they are not final, any code can
     * reassign them.
     */
    public static  String commentArticle="commentArticle";
    public static  String commentAudio="commentAudio";
    public static  String commentVideo="commentVideo";
}
