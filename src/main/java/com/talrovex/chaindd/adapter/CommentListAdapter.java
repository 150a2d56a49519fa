/*
 * Feeds a RecyclerView with comment rows followed by one progress-bar footer, and handles voting,
 * replying, conversation lookup, deletion and starring for each row. mData is expected to hold
 * starred comments first and the rest after. newPosition and starCommentCount mark where the
 * non-starred part starts; they are set during binding and adjusted by the delete and star
 * callbacks. comment_position records which single row shows its action panel. A vote tap calls
 * the server, updates the Comment in place on success, then redraws its row through
 * notifyCommentChanged. The context must be a MainActivity, which supplies navigation and the
 * local vote tables.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.utils.LogUtil;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.fragment.CommentFragment;
import com.talrovex.chaindd.fragment.ConversationFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.network.service.UsuallyService;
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

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructors replace this empty default with the caller's list by reference, so the
     * deletions and reorders below also change the caller's list.
     */
    List<Comment> mData = new ArrayList<>();
    /**
     * Passed as the article id when the reply screen opens; it stays 0 until setArticleGuid is
     * called.
     */
    int article_guid = 0;
    /**
     * Index of the row whose action panel is open. It starts at -1 and becomes CLOSE after a
     * delete or star action, so at most one row shows the panel.
     */
    public int comment_position = -1;
    /**
     * Tracks the number of starred comments ahead of the newest list. Binding, star and delete set
     * or shift it together with newPosition.
     */
    public int starCommentCount = 0;
    /**
     * Index of the first non-starred comment, where the newest-comments header is drawn. -1 means
     * it has not been found yet; onBindViewHolder fills it in on the first non-starred row it
     * binds.
     */
    public int newPosition = -1;
    /**
     * A position equal to mData.size() is the footer; every earlier position is a comment row.
     */
    int TYPE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    Context context;
    /**
     * Supplies isLoadAll for the footer. It must be set before the footer is bound while the list
     * size is a multiple of 10, because only then is it read.
     */
    RecyclerViewUtil recyclerViewUtil;
    public static int STILL = -1;
    /**
     * Value of comment_position meaning no panel is open. Being negative, it never equals an
     * adapter position.
     */
    public static int CLOSE = -2;
    private String zhugeSource;
    public static String commentArticle = "commentArticle";
    public static String commentVideo = "commentVideo";
    public static String commentAudio = "commentAudio";


    /**
     * Keeps the list reference; nothing is copied.
     */
    public CommentListAdapter(Context context, List<Comment> mData) {
        this.context = context;
        this.mData = mData;
    }

    public CommentListAdapter(Context context,List<Comment> mData, String zhugeSource){
        this.context = context;
        this.mData = mData;
        this.zhugeSource=zhugeSource;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 comments, positions 0 to 9 are rows and position 10 is the footer. getItemCount
        // adds that extra slot only when the list is non-empty.
        return position == mData.size() ? TYPE_PROGRESSBAR : TYPE_LIST;
    }

    public void setArticleGuid(int article_guid) {
        this.article_guid = article_guid;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than TYPE_LIST gets the progress-bar footer.
        if (viewType == TYPE_LIST) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.comment_item_article_content, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.progress_bar, parent, false);
            viewHolder = new ProgressBarViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Footer holders skip to the else branch at the end of this method.
        if (viewHolder instanceof ViewHolder) {
            // Only comment rows reach here, so position is always below mData.size().
            final Comment item = mData.get(position);
            // The header depends on the row. Position 0 with a starred comment gets the starred
            // label. The first non-starred row bound while newPosition is -1 gets the newest label
            // and stores its index in both counters. Later binds of that same index repeat the
            // newest label. Every other row hides the bar. Example: starred comments at 0 and 1
            // and the first plain one at 2. Binding 2 sets newPosition and starCommentCount to 2.
            if (position == 0 && item.isIs_comment_stared()){
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).isStarBar.setText("加精评论");
            } else if (newPosition == -1 && !item.isIs_comment_stared()){
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).isStarBar.setText("最新评论");
                newPosition = position;
                starCommentCount = position;
            } else if(newPosition == position){
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).isStarBar.setText("最新评论");
            } else {
                ((ViewHolder) viewHolder).isStarBar.setVisibility(View.GONE);
            }
            // The star badge follows the comment's own flag, whatever the header shows.
            if (item.isIs_comment_stared()) {
                ((ViewHolder) viewHolder).is_star.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) viewHolder).is_star.setVisibility(View.GONE);
            }

            // Avatar choice works like this: user id "0" gets a fixed image, an empty avatar URL
            // gets an image that Utils picks from the user id, and otherwise Glide loads the URL.
            // The author text set here is replaced later by the span-built text.
            if (item.getUser() != null) {
                ((ViewHolder) viewHolder).author.setText(item.getUser().getUsername());
                if (item.getUser().getUser_guid().equals("0") ) {
                    ((ViewHolder) viewHolder).avatar.setImageResource(R.drawable.avatar_zero);
                } else if (TextUtils.isEmpty(item.getUser().getAvatar())){
                    ((ViewHolder) viewHolder).avatar.setImageResource(Utils.getInstance().getAvatar(item.getUser().getUser_guid()));
                } else {
                    GlideUtil.loadPic(context, item.getUser().getAvatar(), ((ViewHolder) viewHolder).avatar);
                }
            }

            // Opens the author page unless the user id is "0". It calls getUser() without a null
            // check, so it needs a user on the comment.
            View.OnClickListener gotoAuthorListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"0".equals(item.getUser().getUser_guid())) {
                        AuthorFragment authorFragment = AuthorFragment.newInstance(item.getUser().getUser_guid());
                        ((MainActivity) context).startFragment(authorFragment, "AuthorFragment");
                    }
                }
            };

            ((ViewHolder) viewHolder).avatar.setOnClickListener(gotoAuthorListener);

            ((ViewHolder) viewHolder).numberOfLike.setText(item.getNumber_of_upvotes() + "");
            ((ViewHolder) viewHolder).numberOfDislike.setText(item.getNumber_of_downvotes() + " 踩");

            // An empty unique key means no signed-in user; the reply tap sends such users to
            // login. The like style then comes from the local "upvote" table keyed by comment id,
            // not from the server's flag.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                if (((MainActivity) context).getDBManager().guidIsExist("upvote", String.valueOf(item.getComment_id()))) {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_white));
                } else {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
                }
            } else {
                // With a key, the server's per-user flag picks the highlighted or plain style.
                if (item.isIf_current_user_upvoted()) {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.green_solid_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_white));
                } else {
                    ((ViewHolder) viewHolder).like.setBackgroundResource(R.drawable.gray_stroke_circle);
                    ((ViewHolder) viewHolder).numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                    ((ViewHolder) viewHolder).likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray));
                }
            }

            ((ViewHolder) viewHolder).time.setText(TimeUtil.newTimeDisparity(item.getTime_created() * 1000L));
            ((ViewHolder) viewHolder).commentContent.setText(item.getComment());

            // Only the selected row shows the action panel. Inside it, the delete and star buttons
            // appear only when the stored MY_IS_DEL_COMMENT and MY_IS_REC_COMMENT flags are true.
            if (position == comment_position) {
                ((ViewHolder) viewHolder).layoutParent.setVisibility(View.VISIBLE);
                if (SharedPMananger.getInstance().getBoolean("MY_IS_DEL_COMMENT")){
                    ((ViewHolder) viewHolder).layoutDel.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) viewHolder).layoutDel.setVisibility(View.GONE);
                }
                if (SharedPMananger.getInstance().getBoolean("MY_IS_REC_COMMENT")) {
                    ((ViewHolder) viewHolder).layoutUp.setVisibility(View.VISIBLE);
                    // The button text offers the opposite of the current star state.
                    if (item.isIs_comment_stared()){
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

            // The author line is rebuilt from spans: the commenter's name, then, for a reply, a
            // grey separator and the name being replied to. LinkMovementMethod, set after the
            // text, is what lets these spans receive taps.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // A missing user, or the literal string "null", produces no name span.
            String comment_subscriber = item.getUser() != null ? item.getUser().getUsername() : "";
            if (!TextUtils.isEmpty(comment_subscriber) && !"null".equals(comment_subscriber)) {
                // Orange with no underline; a tap opens the commenter's page unless the id is "0".
                NoLineClickSpan clickSpan1 = new NoLineClickSpan(comment_subscriber, context) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(context, R.color.text_orange));
                        ds.setUnderlineText(false); // 去除超链接的下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!"0".equals(item.getUser().getUser_guid())) {
                            AuthorFragment authorFragment = AuthorFragment.newInstance(item.getUser().getUser_guid());
                            ((MainActivity) context).startFragment(authorFragment, "AuthorFragment");
                        }
                    }
                };
                // Same styling and click guard as clickSpan1.
                NoLineClickSpan clickSpan2 = new NoLineClickSpan(comment_subscriber, context) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(context, R.color.text_orange));
                        ds.setUnderlineText(false); // 去除超链接的下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        if (!"0".equals(item.getUser().getUser_guid())) {
                            AuthorFragment authorFragment = AuthorFragment.newInstance(item.getUser().getUser_guid());
                            ((MainActivity) context).startFragment(authorFragment, "AuthorFragment");
                        }
                    }
                };
                // The name starts the builder at index 0, so the span covers exactly 0 to its
                // length.
                stringBuilder.append(comment_subscriber);
                // Both branches give the name the same look. For id "0" a tap does nothing,
                // because each span's own guard fails.
                if (!"0".equals(item.getUser().getUser_guid())) {
                    stringBuilder.setSpan(clickSpan1, 0, comment_subscriber.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    stringBuilder.setSpan(clickSpan2, 0, comment_subscriber.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Name of the user being replied to; empty or "null" means the comment is not a reply.
            String comment_commentator = item.getFather_commentator_username();

            // Replies also get a white conversation button; other comments get the dimmer
            // half_white color.
            if (!TextUtils.isEmpty(comment_commentator) && !"null".equals(comment_commentator)) {
                // Any exception while building the reply part is logged, and the builder keeps
                // whatever was appended before it.
                try {
                    // &#160; is a non-breaking space, so the gap before "回复" is not collapsed by
                    // HTML parsing.
                    stringBuilder.append(Html.fromHtml("<font color='#B3B3B3'>&#160;回复 </font>"));
                    // A tap opens the page of the user being replied to, using the father
                    // commentator id.
                    NoLineClickSpan commentnator1 = new NoLineClickSpan(comment_subscriber, context) {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.text_orange));
                            ds.setUnderlineText(false); // 去除超链接的下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            // An id of 0 means there is no page to open.
                            if (item.getFather_commentator_id() != 0) {
                                AuthorFragment authorFragment = AuthorFragment.newInstance(item.getFather_commentator_id() + "");
                                ((MainActivity) context).startFragment(authorFragment, "AuthorFragment");
                                Log.d("commentator_id", item.getFather_commentator_id() + "");
                            }
                        }
                    };
                    // Styled like the others, but a tap does nothing. It is attached when the id
                    // of the user being replied to is 0.
                    NoLineClickSpan commentnator2 = new NoLineClickSpan(comment_subscriber, context) {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.text_orange));
                            ds.setUnderlineText(false); // 去除超链接的下划线
                        }

                        @Override
                        public void onClick(View widget) {
                        }
                    };
                    // len marks where the replied-to name begins, so the span covers only that
                    // name. Example: text 7 chars long so far plus a 3-char name gives a span from
                    // 7 to 10.
                    int len = stringBuilder.length();
                    stringBuilder.append(comment_commentator);
                    if (item.getFather_commentator_id() != 0) {
                        stringBuilder.setSpan(commentnator1, len, stringBuilder.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        stringBuilder.setSpan(commentnator2, len, stringBuilder.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("commentAdapter", e.getMessage());
                }
                ((ViewHolder) viewHolder).commentConversation.setTextColor(Color.WHITE);
            } else {
                ((ViewHolder) viewHolder).commentConversation.setTextColor(ContextCompat.getColor(context, R.color.half_white));
            }
            ((ViewHolder) viewHolder).author.setText(stringBuilder);
            ((ViewHolder) viewHolder).author.setMovementMethod(LinkMovementMethod.getInstance());

            // One listener serves the row and all its buttons and dispatches on view id. A tap on
            // the row itself falls to default. Vote callbacks update the bound comment and refresh
            // the row where it sits when they complete.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each case works on the item captured at bind time, not on a fresh lookup by
                    // position.
                    switch (v.getId()) {
                        //点击踩的逻辑
                        case R.id.layout_step:
                            // Without a user key, the local "downUpvote" and "upvote" tables are
                            // the vote record. A successful call updates the Comment, then the
                            // table, then redraws the row.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                //此用户已经反对
                                if (((MainActivity) context).getDBManager().guidIsExist("downUpvote", String.valueOf(item.getComment_id()))) {
                                    // Already downvoted locally: remove the downvote, lower the
                                    // count and drop the local record.
                                    Api.createRX(UsuallyService.class).deleteDownUpvotes(String.valueOf(item.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    // An error result leaves the comment, the tables and
                                                    // the row unchanged.
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    item.setIf_current_user_downvotes(false);
                                                    item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                                    ((MainActivity) context).getDBManager().deleteGuid("downUpvote", String.valueOf(item.getComment_id()));
                                                    notifyCommentChanged(item);
                                                }
                                            });

                                } else {
                                    //踩
                                    Api.createRX(UsuallyService.class).postDownUpvotes(String.valueOf(item.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    item.setIf_current_user_downvotes(true);
                                                    item.setNumber_of_downvotes(item.getNumber_of_downvotes() + 1);
                                                    ((MainActivity) context).getDBManager().addGuid("downUpvote", String.valueOf(item.getComment_id()));
                                                    // A new downvote also withdraws a locally recorded
                                                    // upvote. The row is redrawn in the inner callback,
                                                    // or right away when there is no upvote to remove.
                                                    if (((MainActivity) context).getDBManager().guidIsExist("upvote", String.valueOf(item.getComment_id()))) {
                                                        Api.createRX(UsuallyService.class).deleteLike(String.valueOf(item.getComment_id()))
                                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                    @Override
                                                                    public void onNext(Result<Object> stringResult) {
                                                                        if (stringResult.isError()) {
                                                                            return;
                                                                        }
                                                                        item.setIf_current_user_upvoted(false);
                                                                        item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                                                        ((MainActivity) context).getDBManager().deleteGuid("upvote", String.valueOf(item.getComment_id()));
                                                                        notifyCommentChanged(item);
                                                                    }
                                                                });
                                                    } else {
                                                        notifyCommentChanged(item);
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // Signed in: an existing upvote is removed first, and
                                // clickDownVote runs only after that succeeds, so the two requests
                                // never overlap.
                                if (item.isIf_current_user_upvoted()) {
                                    //先取消点赞再踩
                                    Api.createRX(UsuallyService.class).deleteLike(String.valueOf(item.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    item.setIf_current_user_upvoted(false);
                                                    item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                                    notifyCommentChanged(item);
                                                    clickDownVote((ViewHolder) viewHolder, item, position);
                                                }
                                            });
                                } else {
                                    // clickDownVote toggles: it posts a downvote or removes the
                                    // existing one, based on the comment's flag.
                                    clickDownVote((ViewHolder) viewHolder, item, position);
                                }
                            }
                            break;
                        //点击 点赞
                        case R.id.like:
                            // Same as the downvote branch with the tables swapped. It toggles the
                            // local upvote, and a new upvote also removes any local downvote.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                if (((MainActivity) context).getDBManager().guidIsExist("upvote", String.valueOf(item.getComment_id()))) {
                                    Api.createRX(UsuallyService.class).deleteLike(String.valueOf(item.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    item.setIf_current_user_upvoted(false);
                                                    item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                                    ((MainActivity) context).getDBManager().deleteGuid("upvote", String.valueOf(item.getComment_id()));
                                                    notifyCommentChanged(item);
                                                }
                                            });
                                } else {
                                    Api.createRX(UsuallyService.class).postlike(String.valueOf(item.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    item.setIf_current_user_upvoted(true);
                                                    item.setNumber_of_upvotes(item.getNumber_of_upvotes() + 1);
                                                    ((MainActivity) context).getDBManager().addGuid("upvote", String.valueOf(item.getComment_id()));
                                                    if (((MainActivity) context).getDBManager().guidIsExist("downUpvote", String.valueOf(item.getComment_id()))) {
                                                        Api.createRX(UsuallyService.class).deleteDownUpvotes(String.valueOf(item.getComment_id()))
                                                                .subscribe(new BaseSubscriber<Result<Object>>() {
                                                                    @Override
                                                                    public void onNext(Result<Object> stringResult) {
                                                                        if (stringResult.isError()) {
                                                                            return;
                                                                        }
                                                                        item.setIf_current_user_downvotes(false);
                                                                        item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                                                        ((MainActivity) context).getDBManager().deleteGuid("downUpvote", String.valueOf(item.getComment_id()));
                                                                        notifyCommentChanged(item);
                                                                    }
                                                                });
                                                    } else {
                                                        notifyCommentChanged(item);
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // Signed in: an existing downvote is removed first. clickUpvote
                                // then runs with the downvote flag already false, so it skips its
                                // own downvote adjustment.
                                if (item.isIf_current_user_downvotes()) {
                                    Api.createRX(UsuallyService.class).deleteDownUpvotes(String.valueOf(item.getComment_id()))
                                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> stringResult) {
                                                    if (stringResult.isError()) {
                                                        return;
                                                    }
                                                    item.setIf_current_user_downvotes(false);
                                                    item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                                    clickUpvote(item, position);
                                                }
                                            });
                                } else {
                                    clickUpvote(item, position);
                                }
                            }
                            break;
                        //点击回复
                        case R.id.layout_reply:
                            // Without a user key, the reply tap opens the login screen instead.
                            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                                LoginFragment loginFragment = new LoginFragment();
                                ((MainActivity) context).startFragment(loginFragment, LoginFragment.class.getName());
                            } else {
                                // The reply screen gets the article id, the id of the comment
                                // being replied to, and the type "article".
                                CommentFragment commentFragment = CommentFragment.newInstance(article_guid, item.getComment_id(), "article");
                                ((MainActivity) context).startFragment(commentFragment, "comment_fragment");
                            }
                            break;
                        //点击回复列表
                        case R.id.layout_conversation:
                            String commentator = item.getFather_commentator_username();
                            // Only replies have a conversation; for other comments the tap does
                            // nothing.
                            if (TextUtils.isEmpty(commentator) || "null".equals(commentator)) {
                            } else {
                                // The thread is fetched first, and the conversation screen opens
                                // with that data in the callback.
                                Api.createRX(CommentService.class).getConversation(item.getComment_id())
                                        .subscribe(new BaseSubscriber<ResultList<Comment>>() {
                                            @Override
                                            public void onNext(ResultList<Comment> commentResultList) {
                                                ((MainActivity) context).startFragment(ConversationFragment.newInstance(item.getComment_id(),
                                                        commentResultList.getResultData()), "conversation");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                            }
                                        });
                            }
                            break;
                        case R.id.layout_del:
                            // The delete request carries the id as a string under the key
                            // comment_id.
                            Map<String, String> map = new HashMap<>();
                            map.put("comment_id", item.getComment_id() + "");
                            Api.createRX(CommentService.class).deleteComment(map)
                                    .subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            BtToast.makeText("评论删除成功");
                                            // Deleting a starred comment moves the start of the
                                            // newest list up by one. While newPosition is still
                                            // -1, neither counter changes.
                                            if (item.isIs_comment_stared() && newPosition != -1) {
                                                starCommentCount--;
                                                newPosition--;
                                            }
                                            // remove(Object) drops the first element equal to
                                            // item. The whole list is then redrawn with the panel
                                            // closed.
                                            mData.remove(item);
                                            comment_position = CLOSE;
                                            notifyDataSetChanged();
                                        }
                                    });
                            break;
                        // Star toggle: mData is reordered only in the server callback, after the
                        // request completes.
                        case R.id.layout_up:
                            if (item.isIs_comment_stared()) {
                                Api.createRX(CommentService.class).cancelStarComment(item.getComment_id())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> objectResultList) {
                                                BtToast.makeText("取消加精成功");
                                                ((ViewHolder) viewHolder).textUp.setText("加精");
                                                // Unstarring reinserts the comment at the first
                                                // slot past the remaining starred ones,
                                                // which is the top of the newest list. Example: with
                                                // 3 starred, unstarring index 0 leaves 2 starred at
                                                // 0 and 1 and puts the comment at 2; both counters
                                                // then become 2.
                                                item.setIs_comment_stared(false);
                                                mData.remove(item);
                                                int index = 0;
                                                while (index < mData.size() && mData.get(index).isIs_comment_stared()) {
                                                    index++;
                                                }
                                                mData.add(index,item);
                                                starCommentCount = index;
                                                newPosition = index;
                                                // Rows have moved, so the panel is closed and every
                                                // row redrawn.
                                                comment_position = CLOSE;
                                                notifyDataSetChanged();
                                            }
                                        });
                            } else {
                                Api.createRX(CommentService.class).starComment(item.getComment_id())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> objectResultList) {
                                                BtToast.makeText("加精成功");
                                                ((ViewHolder) viewHolder).textUp.setText("取消加精");
                                                // Starring moves the comment to index 0 and pushes
                                                // the other rows down one, so both counters grow by
                                                // one. Example: 2 starred with the newest list at 2;
                                                // after starring a plain comment the newest list
                                                // starts at 3.
                                                item.setIs_comment_stared(true);
                                                mData.remove(item);
                                                mData.add(0,item);
                                                newPosition++;
                                                starCommentCount++;
                                                comment_position = CLOSE;
                                                notifyDataSetChanged();
                                            }
                                        });
                            }
                            break;
                        default:
                            // A row tap toggles its panel. It opens on a closed or different row
                            // and closes when the open row is tapped again. Example: with the
                            // panel on row 3, tapping 3 sets CLOSE and tapping 5 moves the panel
                            // to 5.
                            if (comment_position == CLOSE) {
                                comment_position = position;
                            } else {
                                comment_position = comment_position == position ? CLOSE : position;
                            }
                            // A full redraw is needed because the row that had the panel must also
                            // hide it.
                            notifyDataSetChanged();
                            break;
                    }
                }
            };
            // The same listener goes on the row and every button, so its switch can route by view
            // id.
            viewHolder.itemView.setOnClickListener(onClickListener);
            ((ViewHolder) viewHolder).like.setOnClickListener(onClickListener);
            ((ViewHolder) viewHolder).layoutStep.setOnClickListener(onClickListener);
            ((ViewHolder) viewHolder).layoutConversation.setOnClickListener(onClickListener);
            ((ViewHolder) viewHolder).layoutReply.setOnClickListener(onClickListener);
            ((ViewHolder) viewHolder).layoutUp.setOnClickListener(onClickListener);
            ((ViewHolder) viewHolder).layoutDel.setOnClickListener(onClickListener);
        } else {
            // A size that is a multiple of 10 is read as a full page that may have more to load,
            // unless the RecyclerViewUtil reports all loaded. Any other size means the last page
            // was short. Example: 20 comments not yet fully loaded shows loading; 23 shows all
            // loaded.
            if (mData.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(false);
            } else {

                ((ProgressBarViewHolder) viewHolder).setLoadAll(true);
            }
        }
    }
    ///点赞逻辑
    public void clickUpvote(final Comment item, final int position) {
        // Acts only with a user key; without one it returns without a request. It toggles by the
        // comment's upvote flag.
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            if (!item.isIf_current_user_upvoted()) {
                Api.createRX(UsuallyService.class).postlike(String.valueOf(item.getComment_id()))
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> stringResult) {
                                if (stringResult.isError()) {
                                    return;
                                }
                                // A successful upvote also clears a set downvote flag and lowers
                                // its count, so the comment does not keep both votes after this
                                // call.
                                item.setIf_current_user_upvoted(true);
                                item.setNumber_of_upvotes(item.getNumber_of_upvotes() + 1);
                                if (item.isIf_current_user_downvotes()) {
                                    item.setIf_current_user_downvotes(false);
                                    item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                }
                                notifyCommentChanged(item);
                            }
                        });
            } else {
                Api.createRX(UsuallyService.class).deleteLike(String.valueOf(item.getComment_id()))
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> stringResult) {
                                if (stringResult.isError()) {
                                    return;
                                }
                                // Removing the upvote leaves any downvote untouched.
                                item.setIf_current_user_upvoted(false);
                                item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                notifyCommentChanged(item);
                            }
                        });
            }
        }
    }

    /**
     * Toggles the downvote by the comment's flag. Unlike clickUpvote it does not check the user
     * key; its callers in the signed-in branch do that.
     */
    public void clickDownVote(final ViewHolder viewHolder, final Comment item, final int position) {
        if (!item.isIf_current_user_downvotes()) {
            //如果当前用户没有踩
            Api.createRX(UsuallyService.class).postDownUpvotes(String.valueOf(item.getComment_id()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> stringResult) {
                            if (stringResult.isError()) {
                                return;
                            }
                            item.setIf_current_user_downvotes(true);
                            item.setNumber_of_downvotes(item.getNumber_of_downvotes() + 1);
                            // The count text is set straight on the given holder.
                            // notifyCommentChanged then rebinds the row with onBindViewHolder's
                            // formatting.
                            viewHolder.numberOfDislike.setText(item.getNumber_of_downvotes() + "踩");
                            // Mirrors clickUpvote: a new downvote drops an existing upvote and
                            // lowers its count.
                            if (item.isIf_current_user_upvoted()) {
                                item.setIf_current_user_upvoted(false);
                                item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                            }
                            notifyCommentChanged(item);
                        }
                    });
        } else {
            Api.createRX(UsuallyService.class).deleteDownUpvotes(String.valueOf(item.getComment_id()))
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> stringResult) {
                            if (stringResult.isError()) {
                                return;
                            }
                            item.setIf_current_user_downvotes(false);
                            item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                            notifyCommentChanged(item);
                        }
                    });
        }
    }

    /**
     * Finds the row by the comment's current index, not by the position captured at bind time,
     * because star and delete callbacks may have moved or removed it. A comment no longer in mData
     * (index -1) causes no redraw.
     */
    private void notifyCommentChanged(Comment item) {
        int index = mData.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        // A footer slot is added only when there is data, so an empty list shows no rows, not even
        // the progress bar.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    /**
     * Holder for one comment row. Each field is filled from the row layout by the id in its
     * annotation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
            // Binding in the constructor fills every field before onBindViewHolder uses it.
            ButterKnife.bind(this, view);
        }
    }

}
