/*
 * Feeds a RecyclerView with comment rows plus one footer row at the end that reflects whether
 * everything is loaded. Each commentIds entry is a dash-joined chain of ids looked up in the
 * shared comments map. The last id is the row's own comment, and chains longer than one are also
 * shown through a nested ParentCommentAdapter. A tap on the like button calls vote or cancelVote,
 * and on success updates the map entry and rebinds every row. A tap elsewhere on the row opens a
 * BtNewCommentPopWindow for that comment. When no user key is stored, the liked state comes from a
 * local "upvote" table; otherwise it comes from the comment's server flag.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.ui.adapter.comment.ParentCommentAdapter;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtNewCommentPopWindow;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data; addNewComment merges new pages into it, and both setters read commentIds and
     * comments back from it.
     */
    NewComment mData;
    /**
     * Starts empty so that getItemCount returns 0 and no footer shows before setNewComment is
     * called.
     */
    List<String> commentIds = new ArrayList<>();
    /**
     * Maps a single comment id to its Comment; the keys are the parts of a commentIds entry, not
     * the whole dash-joined string.
     */
    HashMap<String, Comment> comments;
    /**
     * Compared with each comment user's guid to decide whether authorTag is visible; it is also
     * handed to each nested adapter when a holder is created.
     */
    String authorGuid;

    /**
     * The footer uses TYPE_PROGRESSBAR and sits at position commentIds.size(); every earlier
     * position is a comment row.
     */
    int TYPE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    /**
     * Read by the footer binding only when the comment count is a multiple of 10, so it must be
     * set before such a footer binds.
     */
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Cast to MainActivity for the local database and for fragment navigation, so it has to be a
     * MainActivity.
     */
    Context context;
    public static String ARTICLEFROM = "article";
    /**
     * Passed to each nested ParentCommentAdapter.
     */
    private String zhugeSource;
    /**
     * Decides which BtNewCommentPopWindow constructor a row tap uses.
     */
    String entityGuid;

    public NewCommentListAdapter(Context context, String zhugeSource) {
        this.context = context;
        this.zhugeSource = zhugeSource;
    }

    /**
     * Replaces the references without notifying the list, so the caller has to refresh it.
     */
    public void setNewComment(NewComment comments) {
        mData = comments;
        commentIds = mData.getCommentIds();
        this.comments = mData.getComments();
    }

    /**
     * Appends the new ids and map entries into the existing mData, then rereads both lists so the
     * adapter sees the merged data.
     */
    public void addNewComment(NewComment comments) {
        if (mData != null) {
            mData.addCommentIds(comments.getCommentIds());
            mData.addComments(comments.getComments());
        }
        commentIds = mData.getCommentIds();
        this.comments = mData.getComments();
    }

    public void setAuthorGuid(String guid) {
        this.authorGuid = guid;
    }

    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 comments, positions 0 to 2 are comment rows and position 3 is the
        // footer.
        return position == commentIds.size() ? TYPE_PROGRESSBAR : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_LIST gets the progress-bar footer layout.
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_item_article_content_new, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // For example, "12-34-56" splits into ["12","34","56"]: "56" is this row's comment,
            // and the whole chain goes to the nested list.
            List<String> ids = Arrays.asList(commentIds.get(position).split("-"));
            // The parent list is shown only for chains of two or more ids; it is given the current
            // map before the id list.
            if (ids.size() > 1) {
                ((ViewHolder) holder).parentComments.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).parentCommentAdapter.setComments(comments);
                ((ViewHolder) holder).parentCommentAdapter.setList(ids);
            } else {
                ((ViewHolder) holder).parentComments.setVisibility(View.GONE);
            }
            // If the map has no entry for the last id, the row's text and listeners are cleared and
            // the rest of binding is skipped.
            final Comment item = comments.get(ids.get(ids.size() - 1));
            if (item == null) {
                ((ViewHolder) holder).author.setText("");
                ((ViewHolder) holder).commentContent.setText("");
                ((ViewHolder) holder).numberOfLike.setText("");
                ((ViewHolder) holder).time.setText("");
                // Holders are recycled, so listeners left over from an earlier bind would act on a
                // different comment; they are removed before returning.
                holder.itemView.setOnClickListener(null);
                ((ViewHolder) holder).like.setOnClickListener(null);
                ((ViewHolder) holder).avatar.setOnClickListener(null);
                ((ViewHolder) holder).author.setOnClickListener(null);
                return;
            }

            // isStar is visible only for comments whose stared flag is true.
            if (item.isIs_comment_stared()) {
                ((ViewHolder) holder).isStar.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).isStar.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).author.setText(item.getUser() != null ? item.getUser().getUsername() : "");
            ((ViewHolder) holder).authorTag.setVisibility(item.getUser() != null && item.getUser().getUser_guid().equals(authorGuid) ? View.VISIBLE : View.GONE);
            if (item.getUser() != null) {
                // User guid "0" gets the fixed avatar_zero drawable, and the click listener below
                // does nothing for it.
                if ("0".equals(item.getUser().getUser_guid())) {
                    ((ViewHolder) holder).avatar.setImageResource(R.drawable.avatar_zero);
                } else {
                    // With an empty avatar URL, a local drawable chosen by the user's guid is
                    // shown; otherwise Glide loads the URL into the view.
                    if (TextUtils.isEmpty(item.getUser().getAvatar())) {
                        ((ViewHolder) holder).avatar.setImageResource(Utils.getInstance().getAvatar(item.getUser().getUser_guid()));
                    } else {
                        GlideUtil.loadPic(context, item.getUser().getAvatar(), ((ViewHolder) holder).avatar);
                    }
                }
            }
            // A single listener is shared by the avatar and the author name. It opens
            // AuthorFragment for the comment's user through MainActivity.startFragment.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"0".equals(item.getUser().getUser_guid())) {
                        AuthorFragment authorFragment =
                                AuthorFragment.newInstance(item.getUser().getUser_guid());
                        MainActivity activity = (MainActivity) context;
                        activity.startFragment(authorFragment, "AuthorFragment");
                    }
                }
            };
            ((ViewHolder) holder).avatar.setOnClickListener(clickListener);
            ((ViewHolder) holder).author.setOnClickListener(clickListener);

            ((ViewHolder) holder).numberOfLike.setText(item.getNumber_of_upvotes() + "");
            // Without a stored user key, a comment counts as liked when its id is in the local
            // "upvote" table. With a key, the server's if_current_user_upvoted flag decides.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                if (((MainActivity) context).getDBManager().guidIsExist("upvote",
                        String.valueOf(item.getComment_id()))) {
                    ((ViewHolder) holder).like.setBackgroundResource(R.drawable.green_solid_circle);
                    ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.comment_like_white));
                } else {
                    ((ViewHolder) holder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                    ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                    ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.comment_like_gray));
                }
            } else {
                // The liked style is the green filled circle with white text and icon; the unliked
                // style is the gray outline with dark text and a gray icon.
                if (item.isIf_current_user_upvoted()) {
                    ((ViewHolder) holder).like.setBackgroundResource(R.drawable.green_solid_circle);
                    ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.comment_like_white));
                } else {
                    ((ViewHolder) holder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                    ((ViewHolder) holder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                    ((ViewHolder) holder).likeImage.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.comment_like_gray));
                }
            }
            ((ViewHolder) holder).time.setText(TimeUtil.newTimeDisparity(item.getTime_created() *
                    1000L));
            ((ViewHolder) holder).commentContent.setText(item.getComment());

            // One listener serves both the whole row and the like button, and the view id picks
            // the action. Because item and ids are captured at bind time, the listener always acts
            // on the comment this row was last bound to.
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.like:
                            // Without a user key, the local "upvote" table decides the direction:
                            // a stored id means the tap removes the vote, otherwise it adds one.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {

                                if (((MainActivity) context).getDBManager().guidIsExist("upvote",
                                        String.valueOf(item.getComment_id()))) {
                                    // The local table is changed only in onNext after a non-error
                                    // result, so a failed request leaves both the table and the
                                    // display as they were.
                                    Api.createRX(CommentService.class).cancelVote(item.getComment_id())
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> objectResult) {
                                                    // Error results change nothing: no flag, no count,
                                                    // no table update, no refresh.
                                                    if (objectResult.isError()) {
                                                        return;
                                                    }
                                                    // The new count is derived from item's count at
                                                    // click time, so for example 5 becomes 4.
                                                    comments.get(ids.get(ids.size() - 1)).setIf_current_user_upvoted(false);
                                                    comments.get(ids.get(ids.size() - 1)).setNumber_of_upvotes(item.getNumber_of_upvotes()-1);
                                                    ((MainActivity) context).getDBManager().deleteGuid("upvote", String.valueOf(item.getComment_id()));
                                                    // notifyDataSetChanged rebinds every row, so the
                                                    // button style and the count are redrawn from the
                                                    // updated map entry.
                                                    notifyDataSetChanged();
                                                }
                                            });
                                } else {
                                    Api.createRX(CommentService.class).vote(item.getComment_id())
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> objectResult) {
                                                    if (objectResult.isError()) {
                                                        return;
                                                    }
                                                    comments.get(ids.get(ids.size() - 1)).setIf_current_user_upvoted(true);
                                                    comments.get(ids.get(ids.size() - 1)).setNumber_of_upvotes(item.getNumber_of_upvotes()+1);
                                                    ((MainActivity) context).getDBManager().addGuid("upvote", String.valueOf(item.getComment_id()));
                                                    notifyDataSetChanged();
                                                    // Sends a usage event through ZhugeUtil, only after
                                                    // a successful upvote and not after a cancel.
                                                    ZhugeUtil.getInstance().usualEvent("\u6587\u7ae0\u8be6\u60c5\u9875-\u8bc4\u8bba\u70b9\u8d5e");
                                                }
                                            });
                                }

                            } else {
                                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {

                                } else {
                                    // With a user key, only the comment's server flag decides the
                                    // direction, and the local "upvote" table is not touched.
                                    if (!item.isIf_current_user_upvoted()) {
                                        Api.createRX(CommentService.class).vote(item.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> objectResult) {
                                                        if (objectResult.isError()) {
                                                            return;
                                                        }
                                                        // For example, a count of 7 becomes 8, and the flag
                                                        // is set so the next bind uses the liked style.
                                                        comments.get(ids.get(ids.size() - 1)).setIf_current_user_upvoted(true);
                                                        comments.get(ids.get(ids.size() - 1)).setNumber_of_upvotes(item.getNumber_of_upvotes()+1);
                                                        notifyDataSetChanged();
                                                        ZhugeUtil.getInstance().usualEvent("\u6587\u7ae0\u8be6\u60c5\u9875-\u8bc4\u8bba\u70b9\u8d5e");
                                                    }
                                                });
                                    } else {
                                        Api.createRX(CommentService.class).cancelVote(item.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> objectResult) {
                                                        if (objectResult.isError()) {
                                                            return;
                                                        }
                                                        // Clears the flag and lowers the count by one, so
                                                        // for example 8 becomes 7.
                                                        comments.get(ids.get(ids.size() - 1)).setIf_current_user_upvoted(false);
                                                        comments.get(ids.get(ids.size() - 1)).setNumber_of_upvotes(item.getNumber_of_upvotes()-1);
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                }
                            }
                            break;
                        // Any view other than the like button, which in practice is the row
                        // itself, opens the pop window.
                        default:
                            BtNewCommentPopWindow btNewCommentPopWindow;
                            // When entityGuid is empty, the two-argument constructor is used;
                            // otherwise entityGuid is passed in as well.
                            if (TextUtils.isEmpty(entityGuid)) {
                                btNewCommentPopWindow = new BtNewCommentPopWindow(context, item);
                            } else {
                                btNewCommentPopWindow = new BtNewCommentPopWindow(context, item, entityGuid);

                            }
                            // NO_GRAVITY with offsets 0,0 places the window at the top-left of the
                            // window that holds the tapped view.
                            btNewCommentPopWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                                    0, 0);
                            break;
                    }
                }
            };
            // Set again on every bind, which replaces any listener from the holder's previous
            // position.
            holder.itemView.setOnClickListener(itemClickListener);
            ((ViewHolder) holder).like.setOnClickListener(itemClickListener);
        } else {
            // The footer gets setLoadAll(false) only when the count is a multiple of 10 and
            // recyclerViewUtil does not report everything as loaded. For example, 20 comments with
            // more available gives false, while 23 gives true without calling recyclerViewUtil.
            if (commentIds.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no footer; otherwise one footer row is added, so 10
        // comments give 11 rows.
        return commentIds.size() > 0 ? commentIds.size() + 1 : 0;
    }

    /**
     * Holds one comment row's views along with its own nested adapter for the parent chain.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.author_tag)
        ImageView authorTag;
        @BindView(R.id.is_star)
        ImageView isStar;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.parent_comments)
        RecyclerView parentComments;
        @BindView(R.id.comment_content)
        TextView commentContent;
        ParentCommentAdapter parentCommentAdapter;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // authorGuid is handed to the nested adapter only here, at creation time, while
            // onBindViewHolder passes the comments map again on every bind.
            parentCommentAdapter = new ParentCommentAdapter(view.getContext(), zhugeSource);
            parentCommentAdapter.setComments(comments);
            parentCommentAdapter.setAuthorGuid(authorGuid);
            // The parent chain is laid out vertically in normal order, one comment under another.
            parentComments.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            parentComments.setAdapter(parentCommentAdapter);
        }

    }


}
