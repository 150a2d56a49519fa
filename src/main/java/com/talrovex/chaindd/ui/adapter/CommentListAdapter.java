/*
 * Feeds a RecyclerView with comment rows followed by one loading footer, and turns taps on a row
 * into comment actions sent to the server. onBindViewHolder fills each row from its Comment and
 * draws the starred and latest section headers from the counters newPosition and starCommentCount.
 * It then installs one shared click listener that switches on the view id for conversation,
 * downvote, upvote, reply, delete, star and panel toggling. Vote requests that must undo the
 * opposite vote are chained, each sent from the previous one's success callback, which then
 * updates the Comment in place, the local DB table when no user key is stored, and the row. Delete
 * and star actions mutate mData, which is the caller's own list, adjust the header counters and
 * rebind everything with comment_position reset to CLOSE.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.CommentFragment;
import com.talrovex.chaindd.ui.fragment.ConversationFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.NoLineClickSpan;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions 0 to mData.size()-1 are comment rows and position mData.size() is the footer;
 * getItemCount counts that footer only when there is at least one comment.
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructors replace this with the list passed in, kept by reference, so removals and
     * reinserts done by the delete and star actions change the caller's list too.
     */
    List<Comment> mData = new ArrayList<>();
    /**
     * Passed to CommentFragment when replying; it stays 0 unless setArticleGuid is called before a
     * reply tap.
     */
    int article_guid = 0;
    /**
     * Row whose action panel (layoutParent) is shown. It starts at -1 and becomes CLOSE (-2) after
     * any panel action, and neither value matches a real position, so no panel shows.
     */
    public int comment_position = -1;
    /**
     * Number of starred comments ahead of the first non-starred one; bind time sets it together
     * with newPosition, and the delete and star callbacks move both up or down together.
     */
    public int starCommentCount = 0;
    /**
     * Row that carries the latest-comments header; it is -1 until the first non-starred row is
     * bound, and that row then records its own position here.
     */
    public int newPosition = -1;
    public static String commentArticle = "commentArticle";
    public static String commentVideo = "commentVideo";
    public static String commentAudio = "commentAudio";
    int TYPE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    /**
     * Values for comment_position that match no row. CLOSE is set after every action, and STILL
     * equals the start value; the default click branch handles CLOSE explicitly, while -1 reaches
     * the same result because it never equals a position.
     */
    public static int CLOSE = -2;
    public static int STILL = -1;
    /**
     * Read when binding the footer, but only when mData.size() is a multiple of 10, so
     * setRecyclerViewUtil must have been called before such a bind.
     */
    RecyclerViewUtil recyclerViewUtil;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last comment is the footer; e.g. with 12 comments, rows
        // 0-11 are comments and row 12 is the footer.
        return position == mData.size() ? TYPE_PROGRESSBAR : TYPE_LIST;
    }

    Context context;
    private String zhugeSource;

    public CommentListAdapter(Context context, List<Comment> data) {
        this.context = context;
        mData = data;
    }

    /**
     * Same as the two-argument constructor, also keeping zhugeSource.
     */
    public CommentListAdapter(Context context, List<Comment> data, String zhugeSource) {
        this.context = context;
        mData = data;
        this.zhugeSource = zhugeSource;
    }

    public void setArticleGuid(int article_guid) {
        this.article_guid = article_guid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Comment rows use comment_item_article_content, whose ids the ViewHolder binds; any other
        // view type gets the progress_bar footer.
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_item_article_content, parent, false);
            return new CommentListAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    /**
     * Binds one row. Comment rows get headers, star mark, avatar, vote counts and colours, action
     * panel, author line and one click listener shared by the row and its action views; the footer
     * only gets its load-all state. The listeners capture comment and position from this bind, and
     * every request callback refreshes through that captured position.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Comment rows hold this class's ViewHolder; anything else is the ProgressBarViewHolder
        // footer handled at the end.
        if (viewHolder instanceof ViewHolder) {
            final Comment comment = mData.get(position);
            // is_comment_stared_bar ; is_comment_stared
            if (position == 0 && comment.isIs_comment_stared()) {
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).isStarBar.setText("加精评论");
            } else if (newPosition == -1 && !comment.isIs_comment_stared()) {
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).isStarBar.setText("最新评论");
                // The first non-starred row bound while newPosition is still -1 gets the latest
                // header and fixes the boundary. With rows [starred, starred, plain, plain],
                // binding row 2 sets newPosition and starCommentCount to 2. Because this depends
                // on bind order, a later rebind of row 2 goes to the newPosition == position
                // branch instead.
                newPosition = position;
                starCommentCount = position;
            } else if (newPosition == position) {
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).isStarBar.setText("最新评论");
            } else {
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.GONE);
            }
            // The star icon follows the comment's own flag, independently of which header the row
            // shows.
            if (comment.isIs_comment_stared()) {
                ((ViewHolder) viewHolder).is_star.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) viewHolder).is_star.setVisibility(View.GONE);
            }
            // With no user object, neither avatar nor author text is set here; the author text is
            // replaced further down by the span builder anyway.
            if (comment.getUser() != null) {
                ((ViewHolder) viewHolder).author.setText(comment.getUser().getUsername());
                // User guid "0" gets a fixed avatar and, in the listeners below, opens no profile.
                // An empty avatar URL falls back to a drawable that Utils picks from the guid;
                // otherwise Glide loads the URL.
                if ("0".equals(comment.getUser().getUser_guid())) {
                    ((ViewHolder) viewHolder).avatar
                            .setImageResource(R.drawable.avatar_zero);
                } else if (TextUtils.isEmpty(comment.getUser().getAvatar())) {
                    ((ViewHolder) viewHolder).avatar.setImageResource(Utils.getInstance()
                            .getAvatar(comment.getUser().getUser_guid()));
                } else {
                    GlideUtil
                            .loadPic(context,comment.getUser().getAvatar(),
                            ((ViewHolder) viewHolder).avatar);
                }
            }
            // An avatar tap opens the author's AuthorFragment through MainActivity unless the guid
            // is "0"; the cast means context has to be a MainActivity.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"0".equals(comment.getUser().getUser_guid())) {
                        AuthorFragment authorFragment = AuthorFragment.newInstance(comment
                                .getUser().getUser_guid());
                        ((MainActivity) context).startFragment(authorFragment,
                                "AuthorFragment");
                    }
                }
            };
            ((ViewHolder) viewHolder).avatar.setOnClickListener(listener);
            ((ViewHolder) viewHolder).numberOfLike.setText(comment.getNumber_of_upvotes() + "");
            ((ViewHolder) viewHolder).numberOfDislike
                    .setText(comment.getNumber_of_downvotes() + " 踩");
            // Without a stored user key, the liked look comes from the local DB table "upvote"
            // keyed by comment id; with a key it comes from the comment's server flag. Both paths
            // choose between the same two styles: green filled with white text and icon, or gray
            // outline with dark text.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                if (((MainActivity) context).getDBManager().guidIsExist("upvote"
                        , String.valueOf(comment.getComment_id()))) {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor
                            (context, R.color.white));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                            (context, R.drawable.comment_like_white));
                } else {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor
                            (context, R.color.c_333333));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                            (context, R.drawable.comment_like_gray));
                }
            } else {
                if (comment.isIf_current_user_upvoted()) {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor
                            (context, R.color.white));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                            (context, R.drawable.comment_like_white));
                } else {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor
                            (context, R.color.c_333333));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable
                            (context, R.drawable.comment_like_gray));
                }
            }

            ((ViewHolder) viewHolder).time.setText(TimeUtil.newTimeDisparity(comment.getTime_created() * 1000L));
            ((ViewHolder) viewHolder).commentContent.setText(comment.getComment());
            // The action panel opens only on the row recorded in comment_position. Its delete and
            // star entries are further gated by the stored booleans MY_IS_DEL_COMMENT and
            // MY_IS_REC_COMMENT, and the star label offers to undo when the comment is already
            // starred.
            if (position == comment_position) {
                ((ViewHolder) viewHolder).layoutParent.setVisibility(View.VISIBLE);
                //删除
                if (SharedPMananger.getInstance().getBoolean("MY_IS_DEL_COMMENT")) {
                    ((ViewHolder) viewHolder).layoutDel.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) viewHolder).layoutDel.setVisibility(View.GONE);
                }
                //加精
                if (SharedPMananger.getInstance().getBoolean("MY_IS_REC_COMMENT")) {
                    ((ViewHolder) viewHolder).layoutUp.setVisibility(View.VISIBLE);
                    if (comment.isIs_comment_stared()) {
                        ((ViewHolder) viewHolder).textUp.setText("取消加精");
                    } else {
                        ((ViewHolder) viewHolder).textUp.setText("加精");
                    }
                } else {
                    ((ViewHolder) viewHolder).layoutUp.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) viewHolder).layoutParent.setVisibility(View.GONE);
            }
            // Builds the author line: the username as a span, then, for replies, a grey separator
            // and the replied-to name as a second span. The author TextView gets
            // LinkMovementMethod once the builder is set, and that is what lets the spans' onClick
            // run.
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            final String username = comment.getUser() != null ? comment.getUser().getUsername() : "";
            // Empty names and the literal text "null" are skipped, so the line can begin directly
            // with the reply separator.
            if (!TextUtils.isEmpty(username) && !"null".equals(username)) {
                // Both username spans share the orange, no-underline style. spanUser opens the
                // profile; spanTourist is attached only for guid "0", and its own guid check then
                // keeps the tap from doing anything.
                final NoLineClickSpan spanUser = new NoLineClickSpan(username, context) {
                    @Override
                    public void updateDrawState(TextPaint ds) {//修改样式
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(context, R.color.text_orange));//颜色
                        ds.setUnderlineText(false);//去下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!"0".equals(comment.getUser().getUser_guid())) {
                            AuthorFragment authorFragment = AuthorFragment.newInstance(comment
                                    .getUser().getUser_guid());
                            ((MainActivity) context).startFragment(authorFragment, "AuthorFragment");
                        }
                    }
                };
                //游客不能点击
                final NoLineClickSpan spanTourist = new NoLineClickSpan(username, context) {
                    @Override
                    public void updateDrawState(TextPaint ds) {//修改样式
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(context, R.color.text_orange));//颜色
                        ds.setUnderlineText(false);//去下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!"0".equals(comment.getUser().getUser_guid())) {
                            AuthorFragment authorFragment = AuthorFragment.newInstance(comment
                                    .getUser().getUser_guid());
                            ((MainActivity) context).startFragment(authorFragment, "AuthorFragment");
                        }
                    }
                };
                // The span runs from 0 to username.length(), which is exactly the text just
                // appended to the empty builder.
                spannable.append(username);
                if (!"0".equals(comment.getUser().getUser_guid())) {
                    spannable.setSpan(spanUser, 0, username.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(spanTourist, 0, username.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            //判断是否是回复评论
            final String fatherName = comment.getFather_commentator_username();
            // A non-empty father name other than "null" marks the comment as a reply. The same
            // test gates the conversation request in the click handler, and here it picks white
            // instead of half_white for the conversation button.
            if (!TextUtils.isEmpty(fatherName) && !"null".equals(fatherName)) {
                // Any exception while building the reply part is printed and swallowed; whatever
                // was appended so far stays, and the conversation button is still coloured white.
                try {
                    // &#160; is a non-breaking space, so the gap before 回复 survives HTML
                    // whitespace handling.
                    Spanned spanned = Html.fromHtml("<font color='#B3B3B3'>&#160;回复 </font>");
                    spannable.append(spanned);
                    // Clickable target for a non-zero father commentator id: it opens that id's
                    // AuthorFragment and logs the id.
                    final NoLineClickSpan span = new NoLineClickSpan(username, context) {
                        @Override
                        public void updateDrawState(TextPaint ds) {//修改样式
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context,
                                    R.color.text_orange));//颜色
                            ds.setUnderlineText(false);//去下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            if (comment.getFather_commentator_id() != 0) {
                                AuthorFragment fragment = AuthorFragment.newInstance(String
                                        .valueOf(comment.getFather_commentator_id()));
                                ((MainActivity) context).startFragment(fragment, "AuthorFragment");
                                Log.d("commentator_id", comment.getFather_commentator_id() + "");
                            }
                        }
                    };
                    // Same look with an empty click, attached when the father commentator id is 0.
                    NoLineClickSpan spanNoop = new NoLineClickSpan(username, context) {
                        @Override
                        public void updateDrawState(TextPaint ds) {//修改样式
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context,
                                    R.color.text_orange));//颜色
                            ds.setUnderlineText(false);//去下划线
                        }

                        @Override
                        public void onClick(View widget) {
                        }
                    };
                    // start is the builder length before the father name goes in, so the span
                    // covers only that name; e.g. if username plus separator take 7 characters and
                    // the name has 3, the span is 7 to 10.
                    int start = spannable.length();
                    spannable.append(fatherName);
                    //游客不可点击
                    if (comment.getFather_commentator_id() != 0) {
                        spannable.setSpan(span, start, spannable.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(spanNoop, start, spannable.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ViewHolder) viewHolder).commentConversation.setTextColor(Color.WHITE);
            } else {
                ((ViewHolder) viewHolder).commentConversation.setTextColor(ContextCompat.getColor
                        (context, R.color.half_white));
            }
            ((ViewHolder) viewHolder).author.setText(spannable);
            ((ViewHolder) viewHolder).author.setMovementMethod(LinkMovementMethod.getInstance());
            // One listener serves the row and its action views, dispatching on the clicked view's
            // id; a tap that matches no case lands in default and toggles the action panel.
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        // Only replies fetch their conversation. fatherName is read again from the
                        // comment at tap time; on success ConversationFragment opens with the
                        // returned list, and errors get BaseSubscriber's own handling.
                        case R.id.layout_conversation:
                            String fatherName = comment.getFather_commentator_username();
                            if (!TextUtils.isEmpty(fatherName) && !"null".equals(fatherName)) {
                                Api.createRX(CommentService.class).getConversation(comment
                                        .getComment_id())
                                        .subscribe(new BaseSubscriber<ResultList<Comment>>() {
                                            @Override
                                            public void onNext(ResultList<Comment> list) {
                                                // 回复会话情况
                                                ((MainActivity) context).startFragment(ConversationFragment
                                                        .newInstance(comment.getComment_id(), list.getResultData()), "conversation");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                            }

                                        });
                            }
                            break;
                        case R.id.layout_step:// 踩
                            // Downvote. Without a user key, the local table "downUpvote" says
                            // whether this device already downvoted: if so the downvote is
                            // removed; otherwise it is posted, and when "upvote" also holds the
                            // id, the like is then removed from the success callback.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                if (((MainActivity) context).getDBManager()
                                        .guidIsExist("downUpvote", String.valueOf(comment.getComment_id()))) {
                                    Api.createRX(UsuallyService.class)
                                            .deleteDownUpvotes(String.valueOf(comment.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> result) {
                                                    // An error result leaves counts, flags and DB rows
                                                    // as they were, and the row is not refreshed.
                                                    if (result.isError()) {
                                                        return;
                                                    }
                                                    // The local table row changes only after the server
                                                    // result comes back without error, so a failed
                                                    // request leaves the stored record unchanged.
                                                    comment.setIf_current_user_downvotes(false);
                                                    comment.setNumber_of_downvotes
                                                            (comment.getNumber_of_downvotes() - 1);
                                                    ((MainActivity) context).getDBManager().deleteGuid("downUpvote",
                                                            String.valueOf(comment.getComment_id()));
                                                    notifyItemChanged(position);
                                                }
                                            });
                                } else {
                                    Api.createRX(UsuallyService.class)
                                            .postDownUpvotes(String.valueOf(comment.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> result) {
                                                    if (result.isError()) {
                                                        return;
                                                    }
                                                    comment.setIf_current_user_downvotes(true);
                                                    comment.setNumber_of_downvotes
                                                            (comment.getNumber_of_downvotes() + 1);
                                                    ((MainActivity) context).getDBManager().addGuid("downUpvote"
                                                            , String.valueOf(comment.getComment_id()));
                                                    // The like is removed only after the downvote is
                                                    // stored, so the two requests run one after the
                                                    // other; e.g. 5 likes and 2 downvotes become 4 and 3
                                                    // once both succeed.
                                                    if (((MainActivity) context).getDBManager().guidIsExist
                                                            ("upvote", String.valueOf(comment.getComment_id()))) {
                                                        Api.createRX(UsuallyService.class)
                                                                .deleteLike(String.valueOf(comment.getComment_id()))
                                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                    @Override
                                                                    public void onNext(Result<Object> result) {
                                                                        if (result.isError()) {
                                                                            return;
                                                                        }
                                                                        comment.setIf_current_user_upvoted(false);
                                                                        comment.setNumber_of_upvotes
                                                                                (comment.getNumber_of_upvotes() - 1);
                                                                        ((MainActivity) context).getDBManager().deleteGuid
                                                                                ("upvote", String.valueOf(comment.getComment_id()));
                                                                        notifyItemChanged(position);
                                                                    }
                                                                });
                                                    } else {
                                                        notifyItemChanged(position);
                                                    }
                                                }
                                            });
                                }
                            } else if (comment.isIf_current_user_upvoted()) {
                                // With a user key and an active like, the like is removed first.
                                // Its success callback refreshes the row and then hands over to
                                // clickDownVote, which posts or removes the downvote by its own
                                // flag; the lowered like count is shown even if that second
                                // request fails.
                                Api.createRX(UsuallyService.class).deleteLike
                                        (String.valueOf(comment.getComment_id()))
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> result) {
                                                if (result.isError()) {
                                                    return;
                                                }
                                                comment.setIf_current_user_upvoted(false);
                                                comment.setNumber_of_upvotes
                                                        (comment.getNumber_of_upvotes() - 1);
                                                notifyItemChanged(position);
                                                clickDownVote((ViewHolder) viewHolder, comment,
                                                        position);
                                            }
                                        });
                            } else {
                                // No like to undo, so clickDownVote toggles the downvote directly.
                                clickDownVote((ViewHolder) viewHolder, comment, position);
                            }
                            break;
                        case R.id.like://同意
                            // Upvote mirrors the downvote branch with the tables swapped. Without
                            // a user key, "upvote" decides between removing and posting the like,
                            // and a posted like removes an existing "downUpvote" entry from its
                            // success callback.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                if (((MainActivity) context).getDBManager()
                                        .guidIsExist("upvote", String.valueOf(comment.getComment_id()))) {
                                    Api.createRX(UsuallyService.class).deleteLike
                                            (String.valueOf(comment.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> result) {
                                                    if (result.isError()) {
                                                        return;
                                                    }
                                                    comment.setIf_current_user_upvoted(false);
                                                    comment.setNumber_of_upvotes
                                                            (comment.getNumber_of_upvotes() - 1);
                                                    ((MainActivity) context).getDBManager().deleteGuid
                                                            ("upvote", String.valueOf(comment.getComment_id()));
                                                    notifyItemChanged(position);
                                                }
                                            });
                                } else {
                                    Api.createRX(UsuallyService.class)
                                            .postlike(String.valueOf(comment.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> result) {
                                                    if (result.isError()) {
                                                        return;
                                                    }
                                                    comment.setIf_current_user_upvoted(true);
                                                    comment.setNumber_of_upvotes
                                                            (comment.getNumber_of_upvotes() + 1);
                                                    ((MainActivity) context).getDBManager().addGuid
                                                            ("upvote", String.valueOf(comment.getComment_id()));
                                                    // Only after the like is stored does an existing
                                                    // local downvote get removed, e.g. 3 likes and 1
                                                    // downvote become 4 and 0 once both succeed.
                                                    if (((MainActivity) context).getDBManager().guidIsExist
                                                            ("downUpvote", String.valueOf(comment.getComment_id()))) {
                                                        Api.createRX(UsuallyService.class)
                                                                .deleteDownUpvotes(String.valueOf(comment.getComment_id()))
                                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                    @Override
                                                                    public void onNext(Result<Object> result) {
                                                                        if (result.isError()) {
                                                                            return;
                                                                        }
                                                                        comment.setIf_current_user_downvotes(false);
                                                                        comment.setNumber_of_downvotes
                                                                                (comment.getNumber_of_downvotes() - 1);
                                                                        ((MainActivity) context).getDBManager().deleteGuid
                                                                                ("downUpvote", String.valueOf(comment.getComment_id()));
                                                                        notifyItemChanged(position);
                                                                    }
                                                                });
                                                    } else {
                                                        notifyItemChanged(position);
                                                    }
                                                }
                                            });
                                }
                            } else if (comment.isIf_current_user_downvotes()) {
                                // With a key and an active downvote, the downvote is removed
                                // first. The callback then calls clickUpvote without refreshing
                                // the row itself, leaving the refresh to clickUpvote's success
                                // callback.
                                Api.createRX(UsuallyService.class)
                                        .deleteDownUpvotes(String.valueOf(comment.getComment_id()))
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> result) {
                                                if (result.isError()) {
                                                    return;
                                                }
                                                comment.setIf_current_user_downvotes(false);
                                                comment.setNumber_of_downvotes
                                                        (comment.getNumber_of_downvotes() - 1);
                                                clickUpvote(comment, position);
                                            }
                                        });
                            } else {
                                // No downvote to undo, so clickUpvote toggles the like directly.
                                clickUpvote(comment, position);
                            }
                            break;
                        case R.id.layout_reply:
                            // Replying needs a user key; without one the login screen opens
                            // instead of CommentFragment.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey()))
                                AccountHelperKt.go2AccountLogin((MainActivity) context);
                            else {
                                // The reply targets article_guid with this comment as parent, and
                                // the type string here is always "article".
                                CommentFragment fragment = CommentFragment.newInstance
                                        (article_guid, comment.getComment_id(), "article");
                                ((MainActivity) context).startFragment(fragment, "comment_fragment");
                            }
                            break;
                        case R.id.layout_del:
                            // The delete request takes the comment id as a string under the key
                            // "comment_id".
                            Map<String, String> map = new HashMap<>();
                            map.put("comment_id", comment.getComment_id() + "");
                            Api.createRX(CommentService.class).deleteComment(map)
                                    .subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> result) {
                                            BtToast.makeText("评论删除成功");
                                            // On success the comment leaves mData. A starred
                                            // comment also lowers both header counters, since the
                                            // starred block shrinks by one: with 3 starred at 0-2
                                            // and the latest header at 3, deleting a starred one
                                            // moves the header to 2. The panel closes and the
                                            // whole list rebinds because later positions shift.
                                            mData.remove(comment);
                                            if (comment.isIs_comment_stared() && starCommentCount > 0) {
                                                starCommentCount--;
                                                newPosition--;
                                            }
                                            comment_position = CLOSE;
                                            notifyDataSetChanged();
                                        }
                                    });
                            break;
                        case R.id.layout_up:
                            if (!comment.isIs_comment_stared()) {
                                // Star request; on success the label flips on the held ViewHolder,
                                // although the full rebind that follows sets it again from the
                                // comment.
                                Api.createRX(CommentService.class).starComment(comment.getComment_id())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> result) {
                                                BtToast.makeText("加精成功");
                                                ((ViewHolder) viewHolder).textUp.setText("取消加精");
                                                comment.setIs_comment_stared(true);
                                                // Reinserting at index 0 puts the newly starred
                                                // comment above the earlier starred ones.
                                                mData.remove(comment);
                                                mData.add(0, comment);
                                                // The starred block grows by one, so the latest
                                                // header moves down: with 2 starred and the header
                                                // at 2, both counters become 3.
                                                newPosition++;
                                                starCommentCount++;
                                                comment_position = CLOSE;
                                                notifyDataSetChanged();
                                            }
                                        });
                            } else {
                                // Unstar request; the callback computes the reinsert position from
                                // starCommentCount.
                                Api.createRX(CommentService.class).cancelStarComment(comment.getComment_id())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> result) {
                                                BtToast.makeText("取消加精成功");
                                                ((ViewHolder) viewHolder).textUp.setText("加精");
                                                comment.setIs_comment_stared(false);
                                                mData.remove(comment);
                                                // Unstarring reinserts the comment at
                                                // starCommentCount - 1. After the removal, that
                                                // index is the first non-starred slot. For example,
                                                // with 3 starred at 0-2, removing one leaves 0-1,
                                                // the comment goes in at 2, and the count becomes 2.
                                                // With a count of 0 the boundary is not recorded yet,
                                                // so the slot after the leading starred comments is used.
                                                int index = starCommentCount - 1;
                                                if (starCommentCount == 0) {
                                                    index = 0;
                                                    // Scans past the leading starred comments; e.g. with
                                                    // [starred, plain], index stops at 1.
                                                    while (index < mData.size() && mData.get(index).isIs_comment_stared())
                                                        index++;
                                                }
                                                mData.add(index, comment);
                                                // The counters shrink only when a boundary was
                                                // recorded, so they never drop below 0 here.
                                                if (starCommentCount > 0) {
                                                    starCommentCount--;
                                                    newPosition--;
                                                }
                                                comment_position = CLOSE;
                                                notifyDataSetChanged();
                                            }
                                        });
                            }
                            break;
                        default:
                            // Toggles the panel. From CLOSE any row opens; otherwise tapping the
                            // open row closes it and tapping another row moves the panel there.
                            // E.g. with the panel on 3, tapping 3 gives CLOSE and tapping 5 gives
                            // 5; the start value -1 never equals a position, so the first tap
                            // opens.
                            if (comment_position == CLOSE)
                                comment_position = position;
                            else
                                comment_position = comment_position == position ? CLOSE : position;
                            // A full rebind is needed because both the old and the new panel row
                            // must redraw.
                            notifyDataSetChanged();
                            break;
                    }
                }
            };
            // The row itself and six action views share this one listener, which tells them apart
            // by view id.
            viewHolder.itemView.setOnClickListener(itemClickListener);
            ((ViewHolder) viewHolder).like.setOnClickListener(itemClickListener);
            ((ViewHolder) viewHolder).layoutStep.setOnClickListener(itemClickListener);
            ((ViewHolder) viewHolder).layoutConversation.setOnClickListener(itemClickListener);
            ((ViewHolder) viewHolder).layoutReply.setOnClickListener(itemClickListener);
            ((ViewHolder) viewHolder).layoutUp.setOnClickListener(itemClickListener);
            ((ViewHolder) viewHolder).layoutDel.setOnClickListener(itemClickListener);

        } else {
            // A comment count that is a multiple of 10 while recyclerViewUtil does not report
            // everything loaded gives setLoadAll(false). Any other count, e.g. 23, or a finished
            // load gives setLoadAll(true). recyclerViewUtil is read only when the count is a
            // multiple of 10.
            if (mData.size() % 10 == 0 && !recyclerViewUtil.isLoadAll())
                ((ProgressBarViewHolder) viewHolder).setLoadAll(false);
            else
                ((ProgressBarViewHolder) viewHolder).setLoadAll(true);
        }
    }

    /**
     * Toggles the current user's like from the comment's server flag, and does nothing when no
     * user key is stored. Posting a like also clears a downvote locally, e.g. 4 likes and 1
     * downvote become 5 and 0. Each result without an error ends in notifyItemChanged(position).
     */
    public void clickUpvote(final Comment comment, final int position) {
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            if (!comment.isIf_current_user_upvoted()) {
                Api.createRX(UsuallyService.class)
                        .postlike(String.valueOf(comment.getComment_id()))
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> result) {
                                if (result.isError()) {
                                    return;
                                }
                                comment.setIf_current_user_upvoted(true);
                                comment.setNumber_of_upvotes
                                        (comment.getNumber_of_upvotes() + 1);
                                // 取消该用户踩
                                if (comment.isIf_current_user_downvotes()) {
                                    comment.setIf_current_user_downvotes(false);
                                    comment.setNumber_of_downvotes
                                            (comment.getNumber_of_downvotes() - 1);
                                }
                                notifyItemChanged(position);
                            }
                        });
            } else {
                Api.createRX(UsuallyService.class).deleteLike(String.valueOf(comment.getComment_id()))
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> result) {
                                if (result.isError()) {
                                    return;
                                }
                                comment.setIf_current_user_upvoted(false);
                                comment.setNumber_of_upvotes
                                        (comment.getNumber_of_upvotes() - 1);
                                notifyItemChanged(position);
                            }
                        });
            }
        }
    }

    /**
     * Toggles the downvote from the comment's flag; unlike clickUpvote it has no user-key check.
     * Posting writes the new count straight into the held row and clears a local like, e.g. 4
     * likes and 1 downvote become 3 and 2, before notifyItemChanged rebinds the row.
     */
    public void clickDownVote(final ViewHolder viewHolder, final Comment comment, final int position) {
        if (!comment.isIf_current_user_downvotes()) {
            Api.createRX(UsuallyService.class)
                    .postDownUpvotes(String.valueOf(comment.getComment_id()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> result) {
                            if (result.isError()) {
                                return;
                            }
                            comment.setIf_current_user_downvotes(true);
                            comment.setNumber_of_downvotes
                                    (comment.getNumber_of_downvotes() + 1);
                            viewHolder.numberOfDislike.setText(comment.getNumber_of_downvotes() + "踩");
                            // 取消该用户赞
                            if (comment.isIf_current_user_upvoted()) {
                                comment.setIf_current_user_upvoted(false);
                                comment.setNumber_of_upvotes
                                        (comment.getNumber_of_upvotes() - 1);
                            }
                            notifyItemChanged(position);
                        }
                    });
        } else {
            Api.createRX(UsuallyService.class)
                    .deleteDownUpvotes(String.valueOf(comment.getComment_id()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> result) {
                            if (result.isError()) {
                                return;
                            }
                            comment.setIf_current_user_downvotes(false);
                            comment.setNumber_of_downvotes
                                    (comment.getNumber_of_downvotes() - 1);
                            notifyItemChanged(position);
                        }
                    });
        }
    }

    /**
     * The footer is counted only when there is data: 0 comments give 0 rows, and 5 give 6.
     */
    @Override
    public int getItemCount() {
        if (mData.size() > 0)
            return mData.size() + 1;
        else
            return mData.size();
    }

    /**
     * Holds the views of one comment row. ButterKnife.bind fills the annotated fields from the
     * inflated layout through CommentListAdapter$ViewHolder_ViewBinding, and the Unbinder it
     * returns is not kept.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.is_star_bar)
        TextView isStarBar;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.is_star)
        ImageView is_star;
        @BindView(R.id.number_of_like)
        TextView numberOfLike;
        @BindView(R.id.like_image)
        ImageView likeImage;
        @BindView(R.id.like)
        LinearLayout like;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.comment_reply)
        TextView commentReply;
        @BindView(R.id.layout_reply)
        LinearLayout layoutReply;
        @BindView(R.id.number_of_dislike)
        TextView numberOfDislike;
        @BindView(R.id.layout_step)
        LinearLayout layoutStep;
        /**
         * Used as the conversation label; onBindViewHolder only changes its text colour, white for
         * replies and half_white otherwise.
         */
        @BindView(R.id.comment_conversation)
        RadioButton commentConversation;
        @BindView(R.id.layout_conversation)
        LinearLayout layoutConversation;
        @BindView(R.id.text_up)
        TextView textUp;
        @BindView(R.id.layout_up)
        LinearLayout layoutUp;
        @BindView(R.id.text_del)
        TextView textDel;
        @BindView(R.id.layout_del)
        LinearLayout layoutDel;
        @BindView(R.id.layout_parent)
        LinearLayout layoutParent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
