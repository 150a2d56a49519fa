/*
 * Feeds a RecyclerView with a flat list of comments and replies, followed by one loading-indicator
 * row while the list is non-empty. Row type comes from each item's isReply flag, and the extra
 * last position maps to the indicator, whose state is read from the RecyclerViewUtil given through
 * setRecyclerViewUtil. Like, reply, more-menu and expand/collapse controls carry their Comments
 * item or adapter position in view tags. Their click handlers mutate the shared mDatas list and
 * then notify the adapter; like and expand/collapse updates pass a payload, which routes the
 * rebind through partRefresh. Deletion goes through a confirm dialog and a server call before rows
 * leave the list.
 */
package com.talrovex.chaindd.ui.adapter.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.comments.Comments;
import com.talrovex.chaindd.bean.comments.UserBean;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.sqhelper.DbManager;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.dialog.CommentsMoreDialog;
import com.talrovex.chaindd.ui.fragment.dialog.PromptDialog;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. PROGRESSBAR is used only for the position one
     * past the last item.
     */
    private static final int REPLY = 1;
    private static final int COMMENT = 2;
    private static final int PROGRESSBAR = 3;

    /**
     * Must be set before a non-empty list is bound, because the loading row reads isLoadAll from
     * it.
     */
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Passed to every reply popup this adapter opens, alongside the parent comment id.
     */
    private String mGuid;
    /**
     * Mutated in place by the delete, like and expand/collapse handlers. Positions stored in view
     * tags index into it.
     */
    private List<Comments> mDatas;

    public CommentsAdapter(String guid, List<Comments> comments) {
        mGuid = guid;
        // The caller's list is stored by reference, so the caller's later edits show here after a
        // notify call.
        mDatas = comments;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == COMMENT) {
            View inflate = inflater.inflate(R.layout.item_comment_list, parent, false);
            holder = new CommentViewHolder(inflate);
        } else if (viewType == REPLY) {
            View inflate = inflater.inflate(R.layout.item_comment_list_reply, parent, false);
            holder = new CommentReplyViewHolder(inflate);
        } else {
            View inflate = inflater.inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressBarViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base three-argument bind calls the two-argument one, so the row is fully bound here
        // before the payload check.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            // Empty payloads mean a plain rebind. Like and expand/collapse notifications carry a
            // payload and continue to partRefresh.
            onBindViewHolder(holder, position);
        } else {
            partRefresh(holder, position);
        }
    }

    private void partRefresh(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have no partial refresh, so payload notifications for them do nothing more
        // here.
        int itemViewType = getItemViewType(position);
        if (itemViewType == COMMENT) {
            partRefreshComment(holder, position);
        } else if (itemViewType == REPLY) {
            partRefreshCommentReply(holder, position);
        }
    }

    private void partRefreshCommentReply(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentReplyViewHolder replyViewHolder = (CommentReplyViewHolder) holder;
        Context context = holder.itemView.getContext();
        // Reapplies like colour, icon and count, plus row visibility and the expand/collapse
        // control. These are the states that like and expand/collapse clicks change.
        Comments bean = mDatas.get(position);
        boolean if_current_user_upvoted = bean.isIf_current_user_upvoted();
        String number_of_upvotes = bean.getNumber_of_upvotes();
        changeTvLikeState(if_current_user_upvoted, context, replyViewHolder.tvLike);

        if (!TextUtils.isEmpty(number_of_upvotes)) {
            // Counts of zero or below show the upvote label instead of a number. For example, "0"
            // and "-1" give the label, while "12" shows 12.
            if (Integer.parseInt(number_of_upvotes) <= 0) {
                replyViewHolder.tvLike.setText(R.string.upvote);
            } else {
                replyViewHolder.tvLike.setText(number_of_upvotes);
            }
        } else {
            replyViewHolder.tvLike.setText(R.string.upvote);
        }
        setExpandCollapse(bean, replyViewHolder, context);
    }

    private void partRefreshComment(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        Context context = holder.itemView.getContext();

        // Same like refresh as for replies, without the expand/collapse step, since top-level rows
        // have no such control.
        Comments bean = mDatas.get(position);
        boolean if_current_user_upvoted = bean.isIf_current_user_upvoted();
        String number_of_upvotes = bean.getNumber_of_upvotes();
        changeTvLikeState(if_current_user_upvoted, context, commentViewHolder.tvLike);

        if (!TextUtils.isEmpty(number_of_upvotes)) {
            if (Integer.parseInt(number_of_upvotes) <= 0) {
                commentViewHolder.tvLike.setText(R.string.upvote);
            } else {
                commentViewHolder.tvLike.setText(number_of_upvotes);
            }
        } else {
            commentViewHolder.tvLike.setText(R.string.upvote);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == COMMENT) {
            onBindCommentVH(holder, position);
        } else if (itemViewType == REPLY) {
            onBindCommentReplyVH(holder, position);
        } else {
            onBindProgressBarVH(holder, position);
        }
    }

    private void onBindProgressBarVH(RecyclerView.ViewHolder holder, int position) {
        ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
        // Tells the footer whether more pages remain.
        if (mRecyclerViewUtil.isLoadAll()) {
            progressBarViewHolder.setLoadAll(true);
        } else {
            progressBarViewHolder.setLoadAll(false);
        }
    }

    private void onBindCommentReplyVH(@NonNull RecyclerView.ViewHolder holder, int position) {

        Comments comments = mDatas.get(position);
        CommentReplyViewHolder replyViewHolder = (CommentReplyViewHolder) holder;

        UserBean user = comments.getUser();
        String userName = user.getUserName();
        String avatar = user.getAvatar();

        String created = comments.getTime_created();
        // time_created is scaled by 1000 (seconds to milliseconds) before the elapsed-time text is
        // built; "1500" becomes 1500000. A non-numeric value throws NumberFormatException.
        long time = Long.parseLong(created) * 1000;
        String aTimeDisparity = TimeUtil.newTimeDisparity(time);

        String content = comments.getComment();
        String number_of_upvotes = comments.getNumber_of_upvotes();
        boolean if_current_user_upvoted = comments.isIf_current_user_upvoted();
        Context context = replyViewHolder.itemView.getContext();
        String comment_id = comments.getComment_id();

        replyViewHolder.tvName.setText(userName);

        // With no avatar URL, a fallback drawable is chosen from the reply author's guid
        // through Utils.getAvatar.
        if (TextUtils.isEmpty(avatar)) {
            SharedPMananger sp = SharedPMananger.getInstance();
            String userGuid = user.getUserGuid();
            replyViewHolder.ivAvatar.setImageResource(Utils.getInstance().getAvatar(userGuid));
        } else {
            Glide.with(replyViewHolder.itemView.getContext())
                    .load(avatar)
                    .into(replyViewHolder.ivAvatar);
        }

        // The string resource takes the parent commenter's name and the reply text, and the result
        // is parsed as HTML. Any markup in the resource or the content therefore renders as styled
        // text.
        String comment_reply = context.getString(R.string.comment_reply, comments.getFather_commentator_username(), content);

        Spanned spanned = null;

        // API 24 and above use the overload with flags; older releases only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(comment_reply, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(comment_reply);
        }
        replyViewHolder.tvContent.setText(spanned);

        replyViewHolder.tvTime.setText(aTimeDisparity);

        // An empty count or exactly "0" shows the upvote label; any other string is shown as it
        // is.
        if (TextUtils.isEmpty(number_of_upvotes) || number_of_upvotes.equals("0")) {
            replyViewHolder.tvLike.setText(R.string.upvote);
        } else {
            replyViewHolder.tvLike.setText(number_of_upvotes);
        }

        // Sets the row's visibility from the item's shown flag, and sets the expand/collapse
        // control for this reply's index.
        setExpandCollapse(comments, replyViewHolder, context);

        changeTvLikeState(if_current_user_upvoted, context, replyViewHolder.tvLike);
        // The comment id goes in the default tag and the adapter position under R.id.position;
        // doLikeOrDelete reads both back.
        replyViewHolder.tvLike.setTag(comment_id);
        replyViewHolder.tvLike.setTag(R.id.position, position);
        replyViewHolder.tvLike.setOnClickListener(
                v -> {
                    doLikeOrDelete(v);
                }
        );

        // The handler reads the Comments item back from the tag rather than capturing it in the
        // lambda.
        replyViewHolder.tvReply.setTag(comments);
        replyViewHolder.tvReply.setOnClickListener(
                v -> {
                    Comments tag = (Comments) v.getTag();
                    // Opens the comment popup in reply mode. The tapped item's id becomes the
                    // parent id, and its author's name is passed only when a user is present.
                    BtCreateCommentPopWindow window = new BtCreateCommentPopWindow(v.getContext(), mGuid, BtCreateCommentPopWindow.WORDFROM);
                    window.setFatherCommentId(tag.getComment_id());
                    UserBean user1 = tag.getUser();
                    if (user1 != null) {
                        window.setName(user1.getUserName());
                    }
                    window.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                }
        );

        replyViewHolder.ivMore.setTag(comments);
        replyViewHolder.ivMore.setTag(R.id.position, position);
        replyViewHolder.ivMore.setOnClickListener(
                v -> {

                    // Without a stored user key, the tap opens login instead of the menu. This
                    // cast requires the row's context to be a MainActivity.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        AccountHelperKt.go2AccountLogin((MainActivity) v.getContext());
                        return;
                    }

                    Comments tag = (Comments) v.getTag();
                    String userGuid1 = tag.getUser().getUserGuid();
                    // Ownership means the author's guid equals the logged-in user's guid. The
                    // dialog gets this flag, and its delete callback leads to deleteComments.
                    boolean isOwner = userGuid1.equals(SharedPMananger.getInstance().getUserGuid());
                    int tagP = (int) v.getTag(R.id.position);
                    FragmentManager fragmentManager = ((BaseActivity) v.getContext()).getSupportFragmentManager();
                    CommentsMoreDialog dialog = CommentsMoreDialog.newInstance(isOwner);
                    // The callbacks return null because the dialog's callback type expects a
                    // return value.
                    dialog.setOnDelete(() -> {
                        deleteComments(fragmentManager, tag, tagP);
                        return null;
                    });
                    dialog.setOnCopy(() -> {
                        copyComments(v.getContext(), tag.getComment());
                        return null;
                    });
                    dialog.show(fragmentManager, "CommentsMoreDialog");
                }
        );
    }

    /**
     * Only replies in a thread with more than three replies get a control. The reply at index 2
     * shows an expand link until expanded, and the last reply shows a fold link. With replycount
     * 5, index 2 shows the expand text built with "5", index 4 shows fold, and indices 0, 1 and 3
     * hide the control.
     */
    private void setExpandCollapse(Comments comments, CommentReplyViewHolder replyViewHolder, Context context) {
        // Visibility is applied first, so hidden replies collapse whichever branch follows.
        replyViewHolder.setVisibility(comments.getShown());
        int replycount = comments.getReplycount();
        int index = comments.getIndex();
        if (replycount > 3 && (index == (replycount - 1) || index == 2)) {
            if (index == 2) {
                if (comments.getExpanded()) {
                    replyViewHolder.tvExpandCollapse.setVisibility(View.GONE);
                } else {
                    replyViewHolder.tvExpandCollapse.setVisibility(View.VISIBLE);
                }

                String expand = context.getString(R.string.expand_replies, String.valueOf(replycount));
                replyViewHolder.tvExpandCollapse.setText(expand);
                replyViewHolder.tvExpandCollapse.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        R.drawable.ic_expand_comments, 0);
                replyViewHolder.tvExpandCollapse.setTag(comments);
                replyViewHolder.tvExpandCollapse.setOnClickListener(
                        v -> {
                            Comments tag = (Comments) v.getTag();
                            // Marking the index-2 item expanded hides its expand link on the next
                            // bind.
                            tag.setExpanded(true);
                            String rootCommentId = tag.getRootCommentId();
                            List<Comments> changes = new ArrayList<>();
                            // Every reply sharing the tapped reply's root id is made visible and
                            // collected for one range notification.
                            for (Comments data : mDatas) {
                                String reply_rootid = data.getRootCommentId();
                                if (data.isReply() && !TextUtils.isEmpty(reply_rootid) && reply_rootid.equals(rootCommentId)) {
                                    data.setShown(true);
                                    changes.add(data);
                                }
                            }
                            if (changes.size() > 0) {
                                // The range starts at the first collected item and spans their
                                // count, so it matches the changed rows only when a thread's
                                // replies sit next to each other in mDatas. The list passed as
                                // payload sends the bind through partRefresh.
                                notifyItemRangeChanged(mDatas.indexOf(changes.get(0)), changes.size(), changes);
                            }
                        }
                );
            } else {
                replyViewHolder.tvExpandCollapse.setVisibility(View.VISIBLE);
                replyViewHolder.tvExpandCollapse.setText(R.string.fold);
                replyViewHolder.tvExpandCollapse.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        R.drawable.ic_collapse_comments, 0);
                replyViewHolder.tvExpandCollapse.setTag(comments);
                replyViewHolder.tvExpandCollapse.setOnClickListener(
                        v -> {
                            Comments tag = (Comments) v.getTag();
                            String rootCommentId = tag.getRootCommentId();
                            List<Comments> changes = new ArrayList<>();
                            for (Comments data : mDatas) {
                                String reply_rootid = data.getRootCommentId();
                                if (data.isReply() && !TextUtils.isEmpty(reply_rootid) && reply_rootid.equals(rootCommentId)) {
                                    // Folding hides replies past index 2, leaving indices 0 to 2
                                    // visible. It also clears expanded on index 2 so its expand
                                    // link returns.
                                    if (data.getIndex() > 2) {
                                        data.setShown(false);
                                    }
                                    if (data.getIndex() == 2) {
                                        data.setExpanded(false);
                                    }
                                    // Every reply of the thread is collected, including those left
                                    // visible, so the notified range covers them all.
                                    changes.add(data);
                                }
                            }
                            if (changes.size() > 0) {
                                notifyItemRangeChanged(mDatas.indexOf(changes.get(0)), changes.size(), changes);
                            }
                        }
                );
            }
        } else {
            // Covers threads of three or fewer replies, and the middle replies of longer threads.
            replyViewHolder.tvExpandCollapse.setVisibility(View.GONE);
        }
    }

    private void onBindCommentVH(@NonNull RecyclerView.ViewHolder holder, int position) {

        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        Comments comments = mDatas.get(position);

        String comment_id = comments.getComment_id();
        UserBean user = comments.getUser();
        String userName = user.getUserName();
        String avatar = user.getAvatar();
        String created = comments.getTime_created();
        // Same seconds-to-milliseconds scaling as for replies.
        long time = Long.parseLong(created) * 1000;
        String aTimeDisparity = TimeUtil.newTimeDisparity(time);
        String content = comments.getComment();
        String number_of_upvotes = comments.getNumber_of_upvotes();
        boolean if_current_user_upvoted = comments.isIf_current_user_upvoted();
        Context context = commentViewHolder.itemView.getContext();

        commentViewHolder.tvName.setText(userName);

        // When the author has no avatar URL, the fallback drawable comes from Utils.getAvatar. It
        // is given the guid returned by SharedPMananger.getUserGuid.
        if (TextUtils.isEmpty(avatar)) {
            SharedPMananger sp = SharedPMananger.getInstance();
            String userGuid = sp.getUserGuid();
            commentViewHolder.ivAvatar.setImageResource(Utils.getInstance().getAvatar(userGuid));
        } else {
            Glide.with(context)
                    .load(avatar)
                    .into(commentViewHolder.ivAvatar);
        }

        // Top-level content is set as plain text, while reply content is parsed as HTML.
        commentViewHolder.tvContent.setText(content);

        commentViewHolder.tvTime.setText(aTimeDisparity);

        if (!TextUtils.isEmpty(number_of_upvotes)) {
            // Zero or negative counts show the upvote label; "7" shows 7.
            if (Integer.parseInt(number_of_upvotes) <= 0) {
                commentViewHolder.tvLike.setText(R.string.upvote);
            } else {
                commentViewHolder.tvLike.setText(number_of_upvotes);
            }
        } else {
            commentViewHolder.tvLike.setText(R.string.upvote);
        }

        changeTvLikeState(if_current_user_upvoted, context, commentViewHolder.tvLike);

        // Same tag layout as reply rows, so doLikeOrDelete serves both row types.
        commentViewHolder.tvLike.setTag(comment_id);
        commentViewHolder.tvLike.setTag(R.id.position, position);
        commentViewHolder.tvLike.setOnClickListener(
                v -> {
                    doLikeOrDelete(v);
                }
        );

        commentViewHolder.tvReply.setTag(comments);
        commentViewHolder.tvReply.setOnClickListener(
                v -> {
                    Comments tag = (Comments) v.getTag();
                    BtCreateCommentPopWindow window = new BtCreateCommentPopWindow(v.getContext(), mGuid, BtCreateCommentPopWindow.WORDFROM);
                    window.setFatherCommentId(tag.getComment_id());
                    UserBean user1 = tag.getUser();
                    if (user1 != null) {
                        window.setName(user1.getUserName());
                    }
                    window.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                }
        );

        commentViewHolder.ivMore.setTag(comments);
        // The position is fixed at bind time and later passed to deleteComments.
        commentViewHolder.ivMore.setTag(R.id.position, position);
        commentViewHolder.ivMore.setOnClickListener(
                v -> {

                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        AccountHelperKt.go2AccountLogin((MainActivity) v.getContext());
                        return;
                    }

                    Comments tag = (Comments) v.getTag();
                    String userGuid1 = tag.getUser().getUserGuid();
                    boolean isOwner = userGuid1.equals(SharedPMananger.getInstance().getUserGuid());
                    int tagP = (int) v.getTag(R.id.position);
                    FragmentManager fragmentManager = ((BaseActivity) v.getContext()).getSupportFragmentManager();
                    CommentsMoreDialog dialog = CommentsMoreDialog.newInstance(isOwner);
                    dialog.setOnDelete(() -> {
                        deleteComments(fragmentManager, tag, tagP);
                        return null;
                    });
                    dialog.setOnCopy(() -> {
                        copyComments(v.getContext(), tag.getComment());
                        return null;
                    });
                    dialog.show(fragmentManager, "CommentsMoreDialog");
                }
        );
    }

    /**
     * Puts the comment text on the system clipboard as plain text labelled "comment", then shows a
     * toast.
     */
    private void copyComments(Context context, String tag) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("comment", tag);

        clipboard.setPrimaryClip(clipData);

        BtToast.makeText("复制成功");
    }

    /**
     * position is the index tagged when the row was bound. It is used after the delete request
     * returns, to remove rows through deleteDatas.
     */
    private void deleteComments(FragmentManager supportFragmentManager, Comments comments, int position) {
        PromptDialog dialog = PromptDialog.newInstance("您确定要删除此条评论吗？");
        dialog.setOnConfirm(() -> {
            Map<String, String> deletComments = new HashMap<>();
            // Concatenation with "" yields the id's text; a null id becomes the text "null".
            deletComments.put("comment_id", "" + comments.getComment_id());
            Api.createApi(CommentService.class).deleteComment(deletComments)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            // On an error result nothing changes and no toast appears.
                            if (objectResult.isError()) {
                                return;
                            }
                            deleteDatas(position);
                            BtToast.makeText("删除评论成功");
                        }
                    });
            // Null satisfies the dialog callback's return type.
            return null;
        });
        dialog.show(supportFragmentManager, "PromptDialog");
    }

    /**
     * Removing a top-level comment also drops items whose comment_father_id or root comment id
     * equals its id. Every
     * remaining item needs a non-null comment_father_id for that check. Removing a reply drops
     * only that row.
     */
    final void deleteDatas(int position) {
        // The type is read before removal, since getItemViewType looks up the item at this
        // position.
        int itemViewType = getItemViewType(position);
        if (itemViewType == COMMENT) {
            Comments comments = mDatas.get(position);
            mDatas.remove(position);

            // The removed item's id is used to find its replies among the remaining items.
            String comment_id = comments.getComment_id();
            Iterator<Comments> iterator = mDatas.iterator();
            while (iterator.hasNext()) {
                Comments next = iterator.next();
                if (next.getComment_father_id().equals(comment_id) || comment_id.equals(next.getRootCommentId())) {
                    // Iterator.remove keeps the loop valid while removing from the list it walks.
                    iterator.remove();
                }
            }
        } else {
            mDatas.remove(position);
        }

        // A full refresh is used because one deletion may remove several rows and shift every
        // later position.
        notifyDataSetChanged();
    }

    /**
     * Upvoted state uses colour c_fd8a25 and the selected icon; otherwise c_aaa and the plain like
     * icon are used. The icon goes at the end side of the text.
     */
    private void changeTvLikeState(boolean if_current_user_upvoted, Context context, TextView tvLike) {
        if (if_current_user_upvoted) {
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.c_fd8a25));
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_comment_selected, 0);
        } else {
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.c_aaa));
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_comment_like, 0);
        }
    }

    /**
     * Toggles the upvote for the tagged comment. Logged-out users are tracked in the local
     * "upvote" table keyed by comment id, so that table picks like or cancel. Logged-in users go
     * by the item's if_current_user_upvoted flag. On success the count moves by one and the row is
     * notified with the item as payload.
     */
    private void doLikeOrDelete(View view) {
        String id = (String) view.getTag();
        int position = (int) view.getTag(R.id.position);
        // The item and position are captured now and used in the async callbacks. The cast below
        // requires the host to be a MainActivity.
        Comments comment = mDatas.get(position);

        String userUniqueKey = SharedPMananger.getInstance().getUserUniqueKey();
        DbManager dbManager = ((MainActivity) view.getContext()).getDBManager();

        if (TextUtils.isEmpty(userUniqueKey)) {
            // A stored id means this device already liked the comment while logged out, so the tap
            // cancels the like.
            boolean guidIsExist = dbManager.guidIsExist("upvote", id);
            if (guidIsExist) {
                Api.createRX(CommentService.class)
                        .cancelLike(id)
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> result) {
                                if (result.isError()) {
                                    return;
                                }
                                comment.setIf_current_user_upvoted(false);
                                // Cancel parses the current count directly; "3" becomes "2".
                                int parseInt = Integer.parseInt(comment.getNumber_of_upvotes());
                                comment.setNumber_of_upvotes(String.valueOf(parseInt - 1));
                                // Removing the id lets the next logged-out tap send a like again.
                                dbManager.deleteGuid("upvote", id);
                                notifyItemChanged(position, comment);
                            }
                        });
            } else {
                Api.createRX(CommentService.class)
                        .like(id)
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> result) {
                                if (result.isError()) {
                                    return;
                                }
                                comment.setIf_current_user_upvoted(true);
                                // An empty count is treated as 0, so the first like shows 1; "4"
                                // becomes "5".
                                int parseInt = TextUtils.isEmpty(comment.getNumber_of_upvotes()) ? 0 : Integer.parseInt(comment.getNumber_of_upvotes());
                                comment.setNumber_of_upvotes(String.valueOf(parseInt + 1));
                                // Records this device's like so that the next logged-out tap
                                // cancels it.
                                dbManager.addGuid("upvote", id);
                                notifyItemChanged(position, comment);
                            }
                        });
            }
            return;
        }

        // Logged in: the server-provided flag decides the action, and the local table is not
        // touched.
        if (comment.isIf_current_user_upvoted()) {
            Api.createRX(CommentService.class)
                    .cancelLike(id)
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> result) {
                            if (result.isError()) {
                                return;
                            }
                            comment.setIf_current_user_upvoted(false);
                            int parseInt = Integer.parseInt(comment.getNumber_of_upvotes());
                            comment.setNumber_of_upvotes(String.valueOf(parseInt - 1));
                            notifyItemChanged(position, comment);
                        }
                    });
        } else {
            Api.createRX(CommentService.class)
                    .like(id)
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> result) {
                            if (result.isError()) {
                                return;
                            }
                            comment.setIf_current_user_upvoted(true);
                            int parseInt = TextUtils.isEmpty(comment.getNumber_of_upvotes()) ? 0 : Integer.parseInt(comment.getNumber_of_upvotes());
                            comment.setNumber_of_upvotes(String.valueOf(parseInt + 1));
                            notifyItemChanged(position, comment);
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last item is the loading row; getItemCount adds that slot.
        if (position == mDatas.size()) {
            return PROGRESSBAR;
        }

        Comments comments = mDatas.get(position);
        boolean reply = comments.isReply();
        return reply ? REPLY : COMMENT;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the loading row. Otherwise the count is items plus
        // one; 10 comments give 11 rows.
        return mDatas.size() > 0 ? mDatas.size() + 1 : 0;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        mRecyclerViewUtil = recyclerViewUtil;
    }

    public RecyclerViewUtil getRecyclerViewUtil() {
        return mRecyclerViewUtil;
    }

    public static class CommentReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_like)
        public TextView tvLike;
        @BindView(R.id.tv_reply)
        public TextView tvReply;
        @BindView(R.id.tv_comments_expand_collapse)
        public TextView tvExpandCollapse;
        @BindView(R.id.iv_avatar)
        public RoundImageView ivAvatar;
        @BindView(R.id.iv_more)
        public ImageView ivMore;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, which must happen before any bind touches
            // them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hidden rows are also sized 0 by 0 so a gone reply leaves no gap. Shown rows return to
         * wrap-content height and full width.
         */
        public void setVisibility(boolean show) {
            // The cast relies on the row having RecyclerView layout params, which inflating
            // against the RecyclerView parent provides.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (show) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            // The params must be set again for the size change to take effect on layout.
            itemView.setLayoutParams(layoutParams);
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_like)
        public TextView tvLike;
        @BindView(R.id.tv_reply)
        public TextView tvReply;
        @BindView(R.id.iv_avatar)
        public RoundImageView ivAvatar;
        @BindView(R.id.iv_more)
        public ImageView ivMore;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // Same binding step as the reply holder, run before any bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
