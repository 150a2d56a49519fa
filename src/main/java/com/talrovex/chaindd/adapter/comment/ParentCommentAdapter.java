/*
 * Shows a comment's chain of parent floors in a RecyclerView: mList holds comment ids in floor
 * order, and the comments map turns each id into a Comment. When the list is folded and holds more
 * than four ids, it shows four rows: the first two floors, a fold row, and the floor at index
 * mList.size() - 2. Tapping the fold row unfolds the list so that every id except the last one
 * gets a row. Each comment row shows its author, an author badge, the text or a lost-floor notice,
 * and a like button that votes or cancels a vote through CommentService. Like state comes from
 * MainActivity's local upvote table when no user key is stored, and from the comment's server flag
 * otherwise; the map must be set before any row binds.
 */
package com.talrovex.chaindd.adapter.comment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtNewCommentPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParentCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Comment ids in floor order, each one a key into comments; setList copies ids into this list,
     * so the adapter owns it.
     */
    List<String> mList = new ArrayList<>();
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    int COMMENT_TYPE = 0;
    int FOLD_TYPE = 1;
    /**
     * Must be set before any row binds, because onBindViewHolder reads from it with get; an id
     * with no entry here shows the lost-floor notice.
     */
    HashMap<String, Comment> comments;
    public static String commentArticle = "commentArticle";
    public static String commentVideo = "commentVideo";
    public static String commentAudio = "commentAudio";
    /**
     * Shared across binds: onBindViewHolder writes it and then copies it into currentItem, so that
     * each row's listeners capture that row's own comment.
     */
    Comment item;
    private String zhugeSource;
    /**
     * Starts folded, and only setFolded changes it.
     */
    boolean isFold = true;
    /**
     * Compared with each commenter's guid to decide whether the author badge shows; while it is
     * null, the badge never shows.
     */
    String authorGuid;

    public ParentCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public ParentCommentAdapter(Context mContext,String zhugeSource) {
        this.mContext=mContext;
        this.zhugeSource=zhugeSource;
    }
    /**
     * Replaces the map reference without refreshing any rows, so visible rows change only after a
     * later notify, such as the one in setList.
     */
    public void setComments(HashMap<String, Comment> comments) {
        this.comments = comments;
    }
    /**
     * Works the same as setComments: the passed map replaces the current one whole instead of
     * being merged into it.
     */
    public void addComments(HashMap<String, Comment> comments){
        this.comments = comments;
    }
    /**
     * Copies the ids so that later changes to the caller's list do not reach the adapter, then
     * rebinds every row.
     */
    public void setList(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public void setAuthorGuid(String guid){
        this.authorGuid = guid;
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinder.
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.parent_comment_content_item)
        TextView parentCommentContentItem;


        ParentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds no views of its own; its only behaviour is the unfold click set in onBindViewHolder.
     */
    static class FoldViewHolder extends RecyclerView.ViewHolder {
        FoldViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // Any type other than COMMENT_TYPE gets the fold layout. Inflating with attachToRoot false
        // lets RecyclerView attach the view itself while the parent's layout params still apply.
        if (viewType == COMMENT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_comment_item, parent, false);
            vh = new ParentViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_fold_item, parent, false);
            vh = new FoldViewHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ParentViewHolder) {
            // When folded, only positions 0, 1 and the last shown row refresh the shared item field.
            // The last shown row is the id at mList.size() - 2, the last floor when unfolded.
            // Any other position reuses whatever item the previous bind left.
            if (isFold && mList.size() > 4) {
                if (position == 0 || position == 1) {
                    item = comments.get(mList.get(position));
                } else if (position == getItemCount() - 1) {
                    item = comments.get(mList.get(mList.size() - 2));
                }
            } else {
                // When unfolded, or when there are four ids or fewer, row n shows the id at index
                // n.
                item = comments.get(mList.get(position));
            }
            // keep the comment bound to this row for its listeners
            final Comment currentItem = item;
            // This happens when an id has no entry in comments; the row then shows only the
            // lost-floor text, with no author line and no like button.
            if (null == currentItem) {
                ((ParentViewHolder) holder).authorLayout.setVisibility(View.GONE);
                ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(0xFFF92B61);
                ((ParentViewHolder) holder).parentCommentContentItem.setText("该楼层内容已失联！");
                ((ParentViewHolder) holder).like.setVisibility(View.GONE);
            } else {
                ((ParentViewHolder) holder).authorLayout.setVisibility(View.VISIBLE);
                ((ParentViewHolder) holder).like.setVisibility(View.VISIBLE);
                User user = currentItem.getUser();
                // The badge check reads the commenter's guid, which must be non-null here; an
                // authorGuid of null never matches.
                if (null != user) {
                    ((ParentViewHolder) holder).author.setText(user.getUsername());
                    ((ParentViewHolder) holder).authorTag.setVisibility(user.getUser_guid().equals(authorGuid) ? View.VISIBLE : View.GONE);
                } else {
                    ((ParentViewHolder) holder).author.setText("");
                    ((ParentViewHolder) holder).authorTag.setVisibility(View.GONE);
                }
                    // A deleted comment keeps its author line, but its text is replaced with the
                    // lost-floor notice and its like button is hidden.
                    if (currentItem.isIs_del()) {
                        ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(0xFFF92B61);
                        ((ParentViewHolder) holder).parentCommentContentItem.setText("该楼层内容已失联！");
                        ((ParentViewHolder) holder).like.setVisibility(View.GONE);
                    } else {
                        ((ParentViewHolder) holder).parentCommentContentItem.setTextColor(0xFF666666);
                        ((ParentViewHolder) holder).like.setVisibility(View.VISIBLE);
                        ((ParentViewHolder) holder).parentCommentContentItem.setText(currentItem.getComment());
                    }
                    ((ParentViewHolder) holder).numberOfLike.setVisibility(
                            currentItem.getNumber_of_upvotes() == 0 ? View.GONE : View.VISIBLE);
                    ((ParentViewHolder) holder).numberOfLike.setText(currentItem.getNumber_of_upvotes() + "");
                    //如果未登录
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        //如果已点赞（本地）
                        if (((MainActivity) mContext).getDBManager().guidIsExist(
                                "upvote", String.valueOf(currentItem.getComment_id()))) {
                            ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.green_solid_circle);
                            ((ParentViewHolder) holder).numberOfLike.setTextColor(
                                    ContextCompat.getColor(mContext, R.color.white));
                            ((ParentViewHolder) holder).likeImage.setImageDrawable(
                                    ContextCompat.getDrawable(mContext, R.drawable.comment_like_white));
                        } else {
                            ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.gray_solid_circle);
                            ((ParentViewHolder) holder).numberOfLike.setTextColor(
                                    ContextCompat.getColor(mContext, R.color.title_black));
                            ((ParentViewHolder) holder).likeImage.setImageDrawable(
                                    ContextCompat.getDrawable(mContext, R.drawable.comment_like_gray));
                        }
                    } else {
                        // When a user key exists, the highlighted state comes from the comment's
                        // server flag instead of the local upvote table; in this branch the
                        // unliked background is the stroked circle, not the solid one used when no
                        // key is stored.
                        if (currentItem.isIf_current_user_upvoted()) {
                            ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.green_solid_circle);
                            ((ParentViewHolder) holder).numberOfLike.setTextColor(
                                    ContextCompat.getColor(mContext, R.color.white));
                            ((ParentViewHolder) holder).likeImage.setImageDrawable(
                                    ContextCompat.getDrawable(mContext, R.drawable.comment_like_white));
                        } else {
                            ((ParentViewHolder) holder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                            ((ParentViewHolder) holder).numberOfLike.setTextColor(
                                    ContextCompat.getColor(mContext, R.color.title_black));
                            ((ParentViewHolder) holder).likeImage.setImageDrawable(
                                    ContextCompat.getDrawable(mContext, R.drawable.comment_like_gray));
                        }
                    }


                    ((ParentViewHolder) holder).like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is checked again when the button is tapped, not when the row
                            // was bound, so a login that happens between bind and tap takes the
                            // server-flag path.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                //如果已点赞（本地）
                                if (((MainActivity) mContext).getDBManager().guidIsExist(
                                        "upvote", String.valueOf(currentItem.getComment_id()))) {
                                    // No user key, and this comment is already liked in the local
                                    // table, so the tap cancels the vote.
                                    Api.createRX(CommentService.class)
                                            .cancelVote(currentItem.getComment_id())
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    // On an error result neither the comment nor the
                                                    // local table changes, so the row keeps its old
                                                    // state.
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    // Updates the model in place, so 5 likes become 4,
                                                    // and removing the table entry makes the next bind
                                                    // show the unliked look.
                                                    currentItem.setIf_current_user_upvoted(false);
                                                    currentItem.setNumber_of_upvotes(
                                                            currentItem.getNumber_of_upvotes() - 1);
                                                    ((MainActivity) mContext).getDBManager().deleteGuid(
                                                            "upvote", String.valueOf(currentItem.getComment_id()));
                                                    // Rebinds only this row, using the position captured
                                                    // when the listener was set.
                                                    notifyItemChanged(position);
                                                }
                                            });
                                } else {
                                    // Not yet liked in the local table: the tap votes, and on
                                    // success the comment id is recorded there so the next bind
                                    // highlights the button.
                                    Api.createRX(CommentService.class)
                                            .vote(currentItem.getComment_id())
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    currentItem.setIf_current_user_upvoted(true);
                                                    currentItem.setNumber_of_upvotes(
                                                            currentItem.getNumber_of_upvotes() + 1);
                                                    ((MainActivity) mContext).getDBManager().addGuid(
                                                            "upvote", String.valueOf(currentItem.getComment_id()));
                                                    notifyItemChanged(position);
                                                }
                                            });
                                }
                            } else {
                                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                    // Logged in: the comment's server flag, not the local table,
                                    // decides whether the tap votes or cancels.
                                    if (!currentItem.isIf_current_user_upvoted()) {
                                        Api.createRX(CommentService.class)
                                                .vote(currentItem.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> stringResult) {
                                                        if (stringResult.isError()) {
                                                            return;
                                                        }
                                                        currentItem.setIf_current_user_upvoted(true);
                                                        currentItem.setNumber_of_upvotes(
                                                                currentItem.getNumber_of_upvotes() + 1);
                                                        // Rebinds every row rather than only this one; the
                                                        // new count and flag are read back from the updated
                                                        // Comment.
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                    } else {
                                        Api.createRX(CommentService.class)
                                                .cancelVote(currentItem.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> stringResult) {
                                                        if (stringResult.isError()) {
                                                            return;
                                                        }
                                                        currentItem.setIf_current_user_upvoted(false);
                                                        currentItem.setNumber_of_upvotes(
                                                                currentItem.getNumber_of_upvotes() - 1);
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                }
                            }

                        }
                    });

                // Here login is judged by hasLogin, not by the user key checked for likes. A
                // logged-in tap opens BtNewCommentPopWindow for this comment at the window's
                // top-left corner; otherwise LoginFragment opens.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharedPMananger.getInstance().hasLogin()) {
                            BtNewCommentPopWindow pop = new BtNewCommentPopWindow(mContext, currentItem);
                            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                        } else {
                            LoginFragment fragment = new LoginFragment();
                            ((MainActivity) mContext).startFragment(fragment, "LoginFragment");
                        }
                    }
                });
            }
        } else {
            ((FoldViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfolding changes both the row count and the type of every row, so the whole
                    // set is rebound: with six ids the list goes from four rows to five.
                    setFolded(false);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Worked example with six ids, a to f: folded, the list shows four rows (a, b, the fold
        // row, e); unfolded, it shows size - 1 = 5 rows, a to e.
        if (mList.size() > 4 && isFold) {
            return 4;
        } else {
            // The last id in mList never gets a row of its own: three ids give two rows.
            return mList.size() - 1;
        }
    }

    /**
     * Only stores the flag; the caller must then notify the adapter, as the fold row's click does.
     */
    public void setFolded(boolean value) {
        isFold = value;
    }

    /**
     * 获取条目类型：折叠状态且楼层超过4层时，第一、二层和最外层是评论楼层，其余是折叠楼层；否则全是评论楼层
     */
    @Override
    public int getItemViewType(int position) {
        // getItemCount is above 3 only when the list is folded with more than four ids, or
        // unfolded with at least five. For example, five folded ids give a count of 4: position 2
        // is the fold row and position 3 shows id 3 (size - 2), which matches the mapping in
        // onBindViewHolder.
        if (getItemCount() > 3) {
            if (!isFold) {
                return COMMENT_TYPE;
            } else {
                if (position == 0 || position == 1 || position == getItemCount() - 1) {
                    return COMMENT_TYPE;
                } else {
                    return FOLD_TYPE;
                }
            }
        } else {
            return COMMENT_TYPE;
        }
    }

}
