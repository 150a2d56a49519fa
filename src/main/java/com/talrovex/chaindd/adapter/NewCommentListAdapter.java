/*
 * Shows a paged list of comments as one row per comment id plus a trailing progress-bar row, and
 * lets the user open an author page, toggle an upvote or open a popup for a comment. setNewComment
 * supplies the id list and the id-to-comment map, and addNewComment merges later pages into them;
 * neither refreshes the list. Each id string may hold parent ids joined by "-", and those parents
 * are shown through a nested ParentCommentAdapter in each row. Upvote state comes from a local
 * database table when the stored user key is empty and from the server flag otherwise. A
 * successful vote call updates the shared map and redraws every row.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.comment.ParentCommentAdapter;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.CommentService;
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
     * Only handed on to each row's ParentCommentAdapter.
     */
    private String zhugeSource;
    /**
     * The bind code and the click handlers cast this to MainActivity for its database manager and
     * fragment navigation, so it must be a MainActivity.
     */
    Context context;
    NewComment mData;

    /**
     * Starts empty so getItemCount reports zero before any data arrives; afterwards it is the list
     * held by mData, not a copy made here.
     */
    List<String> commentIds=new ArrayList<>();
    /**
     * Stays null until setNewComment runs; it is keyed by a single comment id, not by the joined
     * id strings.
     */
    HashMap<String,Comment> comments;
    RecyclerViewUtil recyclerViewUtil;
    String authorGuid;
    String entityGuid;
    int TYPE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    public static String ARTICLEFROM = "article";


    public NewCommentListAdapter(Context context,String zhugeSource) {
        this.context = context;
        this.zhugeSource=zhugeSource;
    }

    /**
     * Keeps references to the NewComment's own lists; the caller must notify the adapter
     * afterwards.
     */
    public void setNewComment(NewComment mData) {
        this.mData = mData;
        commentIds=this.mData.getCommentIds();
        comments=this.mData.getComments();
    }

    /**
     * Appends the page's ids and comments onto the held NewComment and re-reads both references,
     * so setNewComment is expected to have run first.
     */
    public void addNewComment(NewComment mData) {
        if(this.mData!=null){
            this.mData.addCommentIds(mData.getCommentIds());
            this.mData.addComments(mData.getComments());
        }
        commentIds=this.mData.getCommentIds();
        comments=this.mData.getComments();
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;

    }

    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
    }


    /**
     * Must be set before the progress row binds, because that bind reads isLoadAll from it.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * The position just past the last id is the footer: with 10 ids, positions 0 to 9 are comment
     * rows and position 10 is the progress bar.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == commentIds.size()) {
            viewType = TYPE_PROGRESSBAR;
        } else {
            viewType = TYPE_LIST;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_item_article_content_new, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressBarViewHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Comment rows are ViewHolder instances; every other holder is the progress footer.
        if (viewHolder instanceof ViewHolder) {

            // Ids are joined with "-": parent comments first, the comment itself last
            String[] idsArray=commentIds.get(position).split("-");
            final List<String> ids=Arrays.asList(idsArray);
            // For "12-34-56" the nested list is shown and receives all three ids, while the row
            // itself shows comment 56; a single id hides the nested list.
            if(ids.size()>1){
                ((ViewHolder) viewHolder).parentComments.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).parentCommentAdapter.setComments(comments);
                ((ViewHolder) viewHolder).parentCommentAdapter.setList(ids);
            }else {
                ((ViewHolder) viewHolder).parentComments.setVisibility(View.GONE);
            }

            // The row's comment is looked up by the last id and may be missing from the map, which
            // the else branch at the end handles.
            final Comment item = comments.get(ids.get(ids.size()-1));
            if(item!=null){
                if(item.isIs_comment_stared()){
                    ((ViewHolder) viewHolder).isStar.setVisibility(View.VISIBLE);
                }else {
                    ((ViewHolder) viewHolder).isStar.setVisibility(View.GONE);
                }

                ((ViewHolder) viewHolder).author.setText(item.getUser() != null ? item.getUser().getUsername() : "");

                ((ViewHolder) viewHolder).authorTag.setVisibility(item.getUser() != null && item.getUser().getUser_guid().equals(authorGuid)?View.VISIBLE:View.GONE);

                if (item.getUser() != null) {
                    // A user guid of "0" gets a fixed avatar, and the author click listener below
                    // ignores it.
                    if (item.getUser().getUser_guid().equals("0")) {
                        ((ViewHolder) viewHolder).avatar.setImageResource(R.drawable.avatar_zero);
                    } else {
                        // Without an avatar URL, Utils picks a local drawable from the user guid;
                        // otherwise Glide loads the URL into the avatar view.
                        if (TextUtils.isEmpty(item.getUser().getAvatar())) {
                            ((ViewHolder) viewHolder).avatar.setImageResource(Utils.getInstance().getAvatar(item.getUser().getUser_guid()));
                        } else {
                            GlideUtil.loadPic(context, item.getUser().getAvatar(), ((ViewHolder) viewHolder).avatar);
                        }
                    }
                }

                // The listener captures this row's item and assumes it has a user, so it is
                // rebuilt on every bind to follow recycled rows.
                View.OnClickListener gotoAuthorListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!"0".equals(item.getUser().getUser_guid())) {
                            AuthorFragment fragment = AuthorFragment.newInstance(item.getUser().getUser_guid());
                            ((MainActivity) context).startFragment(fragment, "AuthorFragment");
                        }

                    }
                };
                ((ViewHolder) viewHolder).avatar.setOnClickListener(gotoAuthorListener);
                ((ViewHolder) viewHolder).author.setOnClickListener(gotoAuthorListener);


                ((ViewHolder) viewHolder).numberOfLike.setText(item.getNumber_of_upvotes()+"");

                // With an empty user key, whether the comment counts as upvoted comes from the
                // local "upvote" table keyed by comment id; otherwise it comes from the comment's
                // own flag.
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    if (((MainActivity) context).getDBManager().guidIsExist("upvote", String.valueOf(item.getComment_id()))) {
                        ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                        ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context,R.color.white));
                        ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_white));
                    } else {
                        ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                        ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context,R.color.title_black));
                        ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));

                    }
                } else {
                    if (item.isIf_current_user_upvoted()) {
                        ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                        ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context,R.color.white));
                        ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_white));
                    } else {
                        ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                        ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context,R.color.title_black));
                        ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
                    }
                }

                ((ViewHolder) viewHolder).time.setText(TimeUtil.newTimeDisparity(item.getTime_created()* 1000L));
                ((ViewHolder) viewHolder).commentContent.setText(item.getComment());

                // One listener serves both the whole row and the like button, telling them apart
                // by view id.
                View.OnClickListener onClickListener= new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {
                            case R.id.like:
                                // With an empty user key the local table decides between
                                // cancelling and voting, and the table row is removed or added
                                // only after the server call succeeds; the return keeps the keyed
                                // branch below from also running.
                                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                    if (((MainActivity) context).getDBManager().guidIsExist("upvote", String.valueOf(item.getComment_id()))) {
                                        Api.createRX(CommentService.class)
                                                .cancelVote(item.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> stringResult) {
                                                        if (stringResult.isError()) {
                                                            return;
                                                        }
                                                        // The new count is derived from the captured item,
                                                        // so 5 upvotes becomes 4 in the map entry for this
                                                        // comment.
                                                        comments.get(ids.get(ids.size()-1)).setIf_current_user_upvoted(false);
                                                        comments.get(ids.get(ids.size()-1)).setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                                        ((MainActivity) context).getDBManager().deleteGuid("upvote", String.valueOf(item.getComment_id()));
                                                        // Redraws every row so the button colours and the
                                                        // count reflect the updated map.
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                    } else {
                                        Api.createRX(CommentService.class)
                                                .vote(item.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> stringResult) {
                                                        if (stringResult.isError()) {
                                                            return;
                                                        }
                                                        comments.get(ids.get(ids.size()-1)).setIf_current_user_upvoted(true);
                                                        comments.get(ids.get(ids.size()-1)).setNumber_of_upvotes(item.getNumber_of_upvotes() + 1);
                                                        ((MainActivity) context).getDBManager().addGuid("upvote", String.valueOf(item.getComment_id()));
                                                        notifyDataSetChanged();
                                                        ZhugeUtil.getInstance().usualEvent("文章详情页-评论点赞");
                                                    }
                                                });
                                    }
                                    return;
                                }
                                // With a user key present the comment's own upvote flag decides
                                // the action, and the local table is not touched.
                                if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                    if (!item.isIf_current_user_upvoted()) {
                                        Api.createRX(CommentService.class)
                                                .vote(item.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> stringResult) {
                                                        if (stringResult.isError()) {
                                                            return;
                                                        }
                                                        comments.get(ids.get(ids.size()-1)).setIf_current_user_upvoted(true);
                                                        comments.get(ids.get(ids.size()-1)).setNumber_of_upvotes(item.getNumber_of_upvotes() + 1);
                                                        notifyDataSetChanged();
                                                        ZhugeUtil.getInstance().usualEvent("文章详情页-评论点赞");
                                                    }
                                                });
                                    } else {
                                        Api.createRX(CommentService.class)
                                                .cancelVote(item.getComment_id())
                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                    @Override
                                                    public void onNext(Result<Object> stringResult) {
                                                        if (stringResult.isError()) {
                                                            return;
                                                        }
                                                        comments.get(ids.get(ids.size()-1)).setIf_current_user_upvoted(false);
                                                        comments.get(ids.get(ids.size()-1)).setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                    }

                                }
                                break;
                            // Any other clicked view, in practice the row itself, opens the
                            // comment popup; the entity guid is passed only when it is non-empty.
                            default:
                                BtNewCommentPopWindow pop;
                                if (!TextUtils.isEmpty(entityGuid)) {
                                    pop = new BtNewCommentPopWindow(context, item,entityGuid);
                                } else {
                                    pop = new BtNewCommentPopWindow(context, item);
                                }
                                // With NO_GRAVITY and a zero offset the popup is placed at the
                                // window origin; the clicked view supplies only the window.
                                pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                                break;
                        }


                    }
                };
                viewHolder.itemView.setOnClickListener(onClickListener);
                ((ViewHolder) viewHolder).like.setOnClickListener(onClickListener);

            }else {
                // No entry for the last id: the row's text and listeners are cleared.
                ((ViewHolder) viewHolder).author.setText("");
                ((ViewHolder) viewHolder).commentContent.setText("");
                ((ViewHolder) viewHolder).numberOfLike.setText("");
                ((ViewHolder) viewHolder).time.setText("");
                // Holders are recycled, so the listeners bound for an earlier comment must be
                // removed or they would act on that comment from this row.
                viewHolder.itemView.setOnClickListener(null);
                ((ViewHolder) viewHolder).like.setOnClickListener(null);
                ((ViewHolder) viewHolder).avatar.setOnClickListener(null);
                ((ViewHolder) viewHolder).author.setOnClickListener(null);
            }


        } else {
            // A count that is a multiple of 10 suggests more pages may follow: with 20 ids and
            // isLoadAll false the footer is set as not fully loaded, while 23 ids always set it as
            // fully loaded.
            if (commentIds.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(true);

            }

        }

    }

    /**
     * An empty list shows nothing, not even the footer; otherwise the count is one more than the
     * ids, e.g. 10 ids give 11 items.
     */
    @Override
    public int getItemCount() {
        int counts = 0;
        if (commentIds.size() > 0) {
            counts = commentIds.size()+1;
        } else {
            counts = 0;
        }

        return counts;
    }

    /**
     * As an inner class it reads the adapter's comments, authorGuid and zhugeSource when it is
     * constructed, so a later setAuthorGuid does not reach holders that already exist.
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
            // Each row owns its nested adapter; the comment map is set again in onBindViewHolder
            // for rows that have parents, so a later replacement of the map still reaches it.
            parentCommentAdapter=new ParentCommentAdapter(view.getContext(),zhugeSource);
            parentCommentAdapter.setComments(comments);
            parentCommentAdapter.setAuthorGuid(authorGuid);
            // The parent comments are stacked vertically in the order of the ids.
            parentComments.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            parentComments.setAdapter(parentCommentAdapter);
        }
    }
}
