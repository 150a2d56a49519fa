/*
 * Builds one row of a comment list. bind fills a ViewHolder from the Comment item, picks a section
 * header, shows the commenter and the parent commenter as tappable orange names, and puts one
 * click listener on the row and its buttons. Taps on like, downvote, star, delete, reply and
 * conversation call the network services or open fragments through the MainActivity that mContext
 * must be; a successful call changes item and asks the bound adapter to rebind. The static
 * comment_position is shared by all rows and holds which row's action panel is open, so each tap
 * that opens or closes a panel redraws the whole list.
 */
package com.talrovex.chaindd.adapter.models.comment;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.talrovex.chaindd.adapter.recyclerview.ViewModel;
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
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.NoLineClickSpan;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Row model holding one Comment; setContext, setComment and setArticleGuid feed the fields that
 * bind and its listeners read.
 */
public class CommentModel extends ViewModel<CommentModel.ViewHolder> {
    public Comment item;
    /**
     * Cast to MainActivity by every navigation tap, so it must be that activity. It also supplies
     * colours, drawables and the context for avatar loading.
     */
    Context mContext;
    /**
     * Passed to CommentFragment when replying, so the reply form knows which article it belongs
     * to.
     */
    int article_guid;
    /**
     * Adapter position whose action panel is open, shared by every row, so that one panel at most
     * is open. Positions are never negative, so the initial -1 and CLOSE (-2) both mean no panel is
     * open.
     */
    public static int comment_position = -1;
    public static int STILL = -1;
    /**
     * Stored in comment_position to close every panel; because it is negative it never equals a
     * row position.
     */
    public static int CLOSE = -2;
    /**
     * Set together with newPosition when the "最新评论" header is first placed, and moved up or down
     * by one when this comment is starred or unstarred.
     */
    public int starCommentCount = 0;
    /**
     * Position at which this model first showed the "最新评论" header. It stays -1 until then, so the
     * header is recorded on the first bind of a non-starred comment.
     */
    public  int newPosition = -1;
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setComment(Comment comment) {
        this.item = comment;
    }

    public void setArticleGuid(int article_guid) {
        this.article_guid = article_guid;
    }

    @Override
    public ViewHolder createHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflating with attachToRoot false uses parent only for layout params; the list attaches
        // the row itself.
        return new ViewHolder(inflater.inflate(R.layout.comment_item_article_content, parent, false));
    }

    @Override
    public void bind(final ViewHolder target, final int position) {
        // Position 0 with a starred comment gets "加精评论". Otherwise, the first bind of a
        // non-starred comment records its position and gets "最新评论", and a later bind at that same
        // position gets it again. Every other case hides the bar. Example: first bound non-starred
        // at 4, newPosition becomes 4; rebound at 4 the bar shows, rebound at 6 it is hidden.
        if (position == 0 && item.isIs_comment_stared()) {
            target.isStarBar.setVisibility(View.VISIBLE);
            target.isStarBar.setText("加精评论");
        } else if (newPosition == -1 && !item.isIs_comment_stared()) {
            target.isStarBar.setVisibility(View.VISIBLE);
            target.isStarBar.setText("最新评论");
            newPosition = position;
            starCommentCount = position;
        } else if (newPosition == position) {
            target.isStarBar.setVisibility(View.VISIBLE);
            target.isStarBar.setText("最新评论");
        } else {
            target.isStarBar.setVisibility(View.GONE);
        }
        // The star icon's visibility follows the starred flag alone; the header bar set above is
        // kept.
        if (item.isIs_comment_stared()) {
            target.isStar.setVisibility(View.VISIBLE);
        } else {
            target.isStar.setVisibility(View.GONE);
        }
        target.author.setText(item.getUser().getUsername());
        if (item.getUser() != null) {
            // User guid "0" gets the fixed avatar_zero image. Other users without an avatar URL
            // get a drawable that Utils picks from their guid, and the rest load the URL through
            // GlideUtil.
            if (item.getUser().getUser_guid().equals("0")) {
                target.avatar.setImageResource(R.drawable.avatar_zero);
            } else {
                if (TextUtils.isEmpty(item.getUser().getAvatar())) {
                    target.avatar.setImageResource(Utils.getInstance().getAvatar(item.getUser().getUser_guid()));
                } else {
                    GlideUtil.loadPic(mContext, item.getUser().getAvatar(), target.avatar);
                }
            }
        }
        // Opening the author page is skipped for guid "0", so that account's avatar does nothing
        // when tapped.
        View.OnClickListener gotoAuthorListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"0".equals(item.getUser().getUser_guid())) {
                    AuthorFragment authorFragment =
                            AuthorFragment.newInstance(item.getUser().getUser_guid());
                    ((MainActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                }
            }
        };
        target.avatar.setOnClickListener(gotoAuthorListener);
        if (item.isIf_current_user_upvoted()) {
            target.like.setBackgroundResource(R.drawable.green_solid_circle);
        }
        target.numberOfLike.setText("" + item.getNumber_of_upvotes());
        target.numberOfDislike.setText(item.getNumber_of_downvotes() + " 踩");
        // Both branches set background, count colour and icon, so a recycled holder does not keep
        // the like look of the previous comment.
        if (item.isIf_current_user_upvoted()) {
            target.like.setBackgroundResource(R.drawable.green_solid_circle);
            target.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            target.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_white));
        } else {
            target.like.setBackgroundResource(R.drawable.gray_stroke_circle);
            target.numberOfLike.setTextColor(ContextCompat.getColor(mContext, R.color.title_black));
            target.likeImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.comment_like_gray));
        }
        // The stored creation time is scaled by 1000 to milliseconds. The 1000L keeps the product
        // in long arithmetic, e.g. 1,500,000,000 becomes 1,500,000,000,000, which is too large for
        // an int.
        target.time.setText(TimeUtil.newTimeDisparity(item.getTime_created() * 1000L));
        target.commentContent.setText(item.getComment());
        // Hidden first so that a recycled holder whose panel was open does not show it for another
        // row.
        target.layoutParent.setVisibility(View.GONE);
        // Only the row matching the shared comment_position shows its panel. Within it, the delete
        // and star buttons appear only when their stored preference flags are true, and the star
        // label offers the opposite of the current starred state.
        if (position == comment_position) {
            target.layoutParent.setVisibility(View.VISIBLE);
            if (SharedPMananger.getInstance().getBoolean("MY_IS_DEL_COMMENT")) {
                target.layoutDel.setVisibility(View.VISIBLE);
            } else {
                target.layoutDel.setVisibility(View.GONE);
            }
            if (SharedPMananger.getInstance().getBoolean("MY_IS_REC_COMMENT")) {
                target.layoutUp.setVisibility(View.VISIBLE);
                if (item.isIs_comment_stared()) {
                    target.textUp.setText("取消加精");
                } else {
                    target.textUp.setText("加精");
                }
            } else {
                target.layoutUp.setVisibility(View.GONE);
            }
        } else {
            target.layoutParent.setVisibility(View.GONE);
        }
        // The author line is rebuilt as styled text: the commenter's name and then, for a reply, a
        // grey "回复" and the parent commenter's name.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String username = item.getUser().getUsername();
        // A name that is empty or the literal "null" is left out, so the line may start with the
        // reply part or be empty.
        if (!TextUtils.isEmpty(username) && !"null".equals(username)) {
            NoLineClickSpan clickableSpan1 = new NoLineClickSpan(username, mContext) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.text_orange));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (!"0".equals(item.getUser().getUser_guid())) {
                        AuthorFragment authorFragment =
                                AuthorFragment.newInstance(item.getUser().getUser_guid());
                        ((MainActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                    }
                }
            };
            NoLineClickSpan clickableSpan2 = new NoLineClickSpan(username, mContext) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.text_orange));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (!"0".equals(item.getUser().getUser_guid())) {
                        AuthorFragment authorFragment =
                                AuthorFragment.newInstance(item.getUser().getUser_guid());
                        ((MainActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                    }
                }
            };
            sb.append(username);
            // Both spans colour the name the same way, and the span used for guid "0" also ignores
            // the tap, so the name opens an author page only for other users. The span covers
            // exactly 0 to username.length().
            if (!"0".equals(item.getUser().getUser_guid())) {
                sb.setSpan(clickableSpan1, 0, username.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(clickableSpan2, 0, username.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        String commenttator = item.getFather_commentator_username();
        // The &#160; is a non-breaking space, so the gap before 回复 survives. The parent name is
        // clickable only when father_commentator_id is non-zero; otherwise its span only colours
        // it.
        if (!TextUtils.isEmpty(commenttator) && !"null".equals(commenttator)) {
            try {
                sb.append(Html.fromHtml("<font color='#B3B3B3'>&#160;回复 </font>"));
                NoLineClickSpan clickableSpan3 = new NoLineClickSpan(username, mContext) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(mContext, R.color.text_orange));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (item.getFather_commentator_id() != 0) {
                            AuthorFragment authorFragment =
                                    AuthorFragment.newInstance("" + item.getFather_commentator_id());
                            ((MainActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                            Log.d("commentator_id", item.getFather_commentator_id() + "");
                        }
                    }
                };
                NoLineClickSpan clickableSpan4 = new NoLineClickSpan(username, mContext) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(mContext, R.color.text_orange));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // do nothing.
                    }
                };
                // start is taken before appending, so the span covers only the parent name and not
                // the "回复" prefix.
                int start = sb.length();
                sb.append(commenttator);
                if (item.getFather_commentator_id() != 0) {
                    sb.setSpan(clickableSpan3, start, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(clickableSpan4, start, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("commentAdapter", e.getMessage());
            }
            // The conversation button text is white only for replies. This matches the
            // layout_conversation tap, which fetches a conversation only when a parent name
            // exists.
            target.commentConversation.setTextColor(Color.WHITE);
        } else {
            target.commentConversation.setTextColor(ContextCompat.getColor(mContext, R.color.half_white));
        }
        // This replaces the plain username set earlier with the styled text.
        target.author.setText(sb);
        // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it the
        // names would not respond.
        target.author.setMovementMethod(LinkMovementMethod.getInstance());
        // One listener serves the row and all six buttons and tells them apart by view id. Each
        // button case returns, so only other ids, such as the row itself, reach the panel toggle
        // at the end. position and target are captured at bind time, and the network callbacks use
        // those values whenever they arrive.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_del:
                        Map<String, String> map = new HashMap<>();
                        map.put("comment_id", item.getComment_id() + "");
                        // comment_id is sent as a string in a map. On success the panel closes and
                        // the whole list is redrawn.
                        Api.createRX(CommentService.class).deleteComment(map).subscribe(
                                new BaseSubscriber<Result<Object>>() {
                                    @Override
                                    public void onNext(Result<Object> objectResult) {
                                        BtToast.makeText("评论删除成功");
                                        comment_position = CLOSE;
                                        getBoundAdapter().notifyDataSetChanged();
                                    }
                                });
                        return;
                    case R.id.layout_up:
                        // The request is chosen by the starred state at tap time. On success the
                        // label, the item flag, newPosition and starCommentCount all move
                        // together; e.g. newPosition 4 becomes 5 after starring. Then the panel
                        // closes and the list redraws.
                        if (!item.isIs_comment_stared()) {
                            Api.createRX(CommentService.class).starComment(item.getComment_id()).subscribe(
                                    new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResultList) {
                                            BtToast.makeText("加精成功");
                                            target.textUp.setText("取消加精");
                                            item.setIs_comment_stared(true);
                                            newPosition++;
                                            starCommentCount++;
                                            comment_position = CLOSE;
                                            getBoundAdapter().notifyDataSetChanged();
                                        } });
                        } else {
                            Api.createRX(CommentService.class).cancelStarComment(item.getComment_id()).subscribe(
                                    new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResultList) {
                                            BtToast.makeText("取消加精成功");
                                            target.textUp.setText("加精");
                                            item.setIs_comment_stared(false);
                                            starCommentCount--;
                                            newPosition--;
                                            comment_position = CLOSE;
                                            getBoundAdapter().notifyDataSetChanged();
                                        } });
                        }
                        return;
                    case R.id.layout_reply:
                        // An empty unique key means no logged-in user, so the login page opens
                        // instead of the reply form.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            LoginFragment loginFragment = new LoginFragment();
                            ((MainActivity) mContext).startFragment(loginFragment, LoginFragment.class.getName());
                            return;
                        }
                        // The reply form gets the article guid, the id of the comment being
                        // answered and the type "article".
                        CommentFragment commentFragment = CommentFragment.newInstance(article_guid, item.getComment_id(), "article");
                        ((MainActivity) mContext).startFragment(commentFragment, "comment_fragment");
                        return;

                    case R.id.layout_conversation:
                        String commenttator = item.getFather_commentator_username();
                        if (!TextUtils.isEmpty(commenttator) && !"null".equals(commenttator)) {
                            // On success, the fetched list and this comment's id open
                            // ConversationFragment; an error only goes to the base subscriber's
                            // handling.
                            Api.createRX(CommentService.class).getConversation(item.getComment_id()).subscribe(new BaseSubscriber<ResultList<Comment>>() {
                                @Override
                                public void onNext(ResultList<Comment> commentResultList) {
                                    ((MainActivity) mContext).startFragment(ConversationFragment.newInstance(item.getComment_id(), commentResultList.getResultData()), "conversation");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                        }
                        return;
                    case R.id.layout_step:
                        // A downvote that succeeds also removes the user's upvote, if any, and
                        // lowers that count by one. The row is then rebound through the adapter
                        // rather than written on the captured holder.
                        if (!item.isIf_current_user_downvotes()) {
                            Api.createRX(UsuallyService.class).postDownUpvotes(item.getComment_id() + "").subscribe(
                                    new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> stringResult) {
                                            // A result flagged as an error leaves item and the row
                                            // unchanged.
                                            if (stringResult.isError()) {
                                                return;
                                            }
                                            //提交成功，改变source对象值
                                            item.setIf_current_user_downvotes(true);
                                            item.setNumber_of_downvotes(item.getNumber_of_downvotes() + 1);
                                            getBoundAdapter().notifyItemChanged(position);
                                            if (item.isIf_current_user_upvoted()) {
                                                item.setIf_current_user_upvoted(false);
                                                item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                                getBoundAdapter().notifyItemChanged(position);
                                            }
                                        }
                                    });
                        } else {
                            Api.createRX(UsuallyService.class).deleteDownUpvotes(item.getComment_id() + "").subscribe(
                                    new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> stringResult) {
                                            if (stringResult.isError()) {
                                                return;
                                            }
                                            //删除成功，改变source对象值
                                            item.setIf_current_user_downvotes(false);
                                            item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                            getBoundAdapter().notifyItemChanged(position);
                                        }
                                    });
                        }

                        return;
                    case R.id.like:
                        // Liking mirrors the downvote case. A successful upvote adds one and, if
                        // the user had downvoted, removes that downvote and lowers its count; e.g.
                        // 3 up and 2 down with a downvote become 4 up and 1 down.
                        if (!item.isIf_current_user_upvoted()) {
                            Api.createRX(UsuallyService.class).postlike(item.getComment_id() + "").subscribe(
                                    new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> stringResult) {
                                            if (stringResult.isError()) {
                                                return;
                                            }
                                            //提交成功，改变source对象值
                                            item.setIf_current_user_upvoted(true);
                                            item.setNumber_of_upvotes(item.getNumber_of_upvotes() + 1);
                                            if (item.isIf_current_user_downvotes()) {
                                                item.setIf_current_user_downvotes(false);
                                                item.setNumber_of_downvotes(item.getNumber_of_downvotes() - 1);
                                            }
                                            getBoundAdapter().notifyItemChanged(position);
                                        }
                                    });
                        } else {
                            // Removing a like only lowers the upvote count; the downvote state is
                            // untouched.
                            Api.createRX(UsuallyService.class).deleteLike(item.getComment_id() + "").subscribe(
                                    new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> stringResult) {
                                            if (stringResult.isError()) {
                                                return;
                                            }
                                            //删除成功，改变source对象值
                                            item.setIf_current_user_upvoted(false);
                                            item.setNumber_of_upvotes(item.getNumber_of_upvotes() - 1);
                                            getBoundAdapter().notifyItemChanged(position);
                                        }
                                    });
                        }
                        return;
                }
                // A tap on the item itself opens or closes its action panel
                if (comment_position == CLOSE) {
                    comment_position = position;
                } else {
                    comment_position = comment_position == position ? CLOSE : position;
                }
                // The whole list is redrawn because the row whose panel was open elsewhere must
                // also hide it.
                getBoundAdapter().notifyDataSetChanged();
            }
        };
        // All seven listeners are set again on each bind, so a recycled holder's taps go to the
        // model that bound it last.
        target.mItemView.setOnClickListener(onClickListener);
        target.like.setOnClickListener(onClickListener);
        target.layoutStep.setOnClickListener(onClickListener);
        target.layoutConversation.setOnClickListener(onClickListener);
        target.layoutReply.setOnClickListener(onClickListener);
        target.layoutUp.setOnClickListener(onClickListener);
        target.layoutDel.setOnClickListener(onClickListener);
    }

    class ViewHolder extends ViewModel.ViewHolder {
        @BindView(R.id.is_star_bar)
        TextView isStarBar;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.image_layout)
        FrameLayout imageLayout;
        @BindView(R.id.author)
        TextView author;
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

        ViewHolder(View itemView) {
            super(itemView);
            // Binding here means a holder cannot be built from a layout that lacks any of these
            // ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
