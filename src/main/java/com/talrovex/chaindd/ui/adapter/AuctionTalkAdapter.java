/*
 * Shows an auction's talks in a RecyclerView with a progress-bar footer after the last one, and
 * wires each row's actions. Binding fills the author, star badge, time, text and counts. It then
 * attaches handlers that open the author, the talk detail or its comment list; a toggle that calls
 * the like or unlike API; and a long-press menu to star, unstar or delete. Network results update
 * the shared mData list and its Talk objects, then redraw one bound holder or the whole list. For
 * users without a unique key, like state is mirrored in the activity's local database under
 * "upvote".
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.RefreshAuctionEvent;
import com.talrovex.chaindd.event.TalkEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.AuctionService;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.NewCommentListFragment;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.recommend.TalkDetailFragment;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuctionTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Talk> mData = new ArrayList<>();
    /**
     * View-type codes: TYPE_LIST for talk rows and TYPE_PROGRESSBAR for the single footer at
     * position mData.size().
     */
    int TYPE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    Context mContext;
    View view;
    RecyclerViewUtil recyclerViewUtil;
    private String sourceZhuge;

    public AuctionTalkAdapter(Context context) {
        mContext = context;

    }

    public void setRecyclerViewUtil( RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Unlike the other setters, replacing the list also refreshes the whole view at once.
     */
    public void setData(List<Talk> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public void setSourceZhuge(String source) {
        this.sourceZhuge = source;
    }

    @Override
    public int getItemCount() {

        // The footer row exists only when there is at least one talk: 0 talks give 0 items, 5
        // talks give 6.
        if (mData.size() > 0) return mData.size() + 1;
        else return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mData.size()) {
            return TYPE_PROGRESSBAR;
        }
        return TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_auction_comment, parent, false);
            return new ViewHolder(view);
        } else {
            return new ProgressBarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            // Holders are recycled, so the author click listener left by a previous row is removed
            // before deciding whether this row gets one.
            final Talk item = mData.get(position);
            ((ViewHolder) holder).authorLayout.setOnClickListener(null);
            ((ViewHolder) holder).authorLayout.setClickable(false);
            if (item.getUser() != null) {
                final User author = item.getUser();
                // Without an avatar URL, a built-in image is picked from the user guid; otherwise
                // GlideUtil loads the URL into the round image view.
                if (TextUtils.isEmpty(author.getAvatar())) {
                    ((ViewHolder) holder).avatar.setImageResource(Utils.getInstance().getAvatar(author.getUser_guid()));
                } else
                    GlideUtil.loadPic(mContext, author.getAvatar(), ((ViewHolder) holder).avatar);
                ((ViewHolder) holder).author.setText(author.getUsername());
                // A user guid of "0" gets no click listener, so that author block stays
                // unclickable.
                if (!"0".equals(author.getUser_guid())) {
                    ((ViewHolder) holder).authorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mContext is cast to BaseActivity here but to MainActivity in the
                            // other handlers, so this adapter needs a MainActivity context.
                            AuthorFragment authorFragment = AuthorFragment.newInstance(author.getUser_guid());
                            ((BaseActivity) mContext).startFragment(authorFragment, AuthorFragment.class.getName());
                        }
                    });
                }
            }

            // The attitude icon marks starred talks and is hidden otherwise, so a recycled row
            // does not keep a stale badge.
            if (item.is_comment_stared()) {
                ((ViewHolder) holder).attitude.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).attitude.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).time.setText(TimeUtil.newTimeDisparity(item.getTime_created() * 1000L));
            ((ViewHolder) holder).commentContent.setText(item.getTalk());
            ((ViewHolder) holder).numberOfComment.setText(NumberUtil.getNumber(item.getComment_num()));
            ((ViewHolder) holder).numberOfUpvote.setText(NumberUtil.getNumber(item.getLike_num()));


            // A tap anywhere else on the row opens the talk's detail; the comment count has its
            // own handler that opens the comment list instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalkDetailFragment fragment = TalkDetailFragment.newInstance(item.getTalk_guid());
                    ((MainActivity) mContext).startFragment(fragment, TalkDetailFragment.class.getName());
                }
            });


            ((ViewHolder) holder).numberOfComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment list is opened with the AUCTIONFROM origin and added under the
                    // fixed tag "CommentListFragment" rather than its class name.
                    NewCommentListFragment fragment = NewCommentListFragment.newInstance(
                            item.getTalk_guid(), NewCommentListFragment.AUCTIONFROM);
                    ((MainActivity) mContext).startFragment(fragment, "CommentListFragment");
                }
            });

            // With no stored unique key, the local "upvote" table decides the upvoted flag and
            // overwrites the value from the server; otherwise the flag is used as received.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                if (((MainActivity) mContext).getDBManager().guidIsExist("upvote", String.valueOf(item.getTalk_guid()))) {
                    item.setIf_current_user_upvoted(true);
                } else {
                    item.setIf_current_user_upvoted(false);
                }
            }
            // The icon is chosen on every bind, since a recycled holder may still show the other
            // one.
            if (item.isIf_current_user_upvoted()) {
                ((ViewHolder) holder).numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.auction_upvoted_orange), null, null, null);
            } else {
                ((ViewHolder) holder).numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.auction_upvote_gray), null, null, null);
            }

            ((ViewHolder) holder).numberOfUpvote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The current flag picks the request: a talk that is not upvoted sends
                    // postlike, an upvoted one sends deleteLike.
                    if (!item.isIf_current_user_upvoted()) {
                        Api.createRX(UsuallyService.class).postlike("" + item.getTalk_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> objectResult) {
                                // An error result leaves the item, the views and the local table
                                // untouched.
                                if (objectResult.isError()) {
                                    return;
                                }
                                item.setIf_current_user_upvoted(true);
                                // Example: 5 likes becomes 6 and the orange icon is shown.
                                item.setLike_num(item.getLike_num() + 1);
                                // The holder may have been rebound to another talk while the
                                // request was in flight, so its views are updated only if it still
                                // shows this item. The Talk object is updated either way and is
                                // picked up on the next bind.
                                if (RecyclerViewUtil.isBoundTo(holder, mData, item)) {
                                    ((ViewHolder) holder).numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.auction_upvoted_orange), null, null, null);
                                    ((ViewHolder) holder).numberOfUpvote.setText("" + item.getLike_num());
                                }
                                // Mirrors the new state into the local table so that the override
                                // at bind time agrees with it for users without a unique key.
                                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey()))
                                    ((MainActivity) mContext).getDBManager().addGuid("upvote", String.valueOf(item.getTalk_guid()));

                            }
                        });
                    } else {
                        Api.createRX(UsuallyService.class).deleteLike("" + item.getTalk_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> objectResult) {
                                if (objectResult.isError()) {
                                    return;
                                }
                                item.setIf_current_user_upvoted(false);
                                // Example: 6 likes drops back to 5 and the gray icon is shown.
                                item.setLike_num(item.getLike_num() - 1);
                                if (RecyclerViewUtil.isBoundTo(holder, mData, item)) {
                                    ((ViewHolder) holder).numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.auction_upvote_gray), null, null, null);
                                    ((ViewHolder) holder).numberOfUpvote.setText("" + item.getLike_num());
                                }
                                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey()))
                                    ((MainActivity) mContext).getDBManager().deleteGuid("upvote", String.valueOf(item.getTalk_guid()));
                            }
                        });
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The menu is offered only when the shared-preference flag MY_IS_REC_COMMENT
                    // is true; returning false otherwise leaves the long press unconsumed.
                    if (SharedPMananger.getInstance().getBoolean("MY_IS_REC_COMMENT")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                        // The first entry toggles starring and the second deletes. The first label
                        // is swapped when the talk is already starred, and the switch below reads
                        // the tapped index.
                        final String[] items = new String[]{"加精", "删除"};
                        if (item.is_comment_stared()) {
                            items[0] = "取消加精";
                        }
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        if (!item.is_comment_stared()) {
                                            Api.createRX(AuctionService.class).starTalk(item.getTalk_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> objectResult) {
                                                    BtToast.makeText("加精成功");
                                                    item.setIs_comment_stared(true);
                                                    // A newly starred talk is moved to the front of the
                                                    // list; removing it first keeps it from appearing
                                                    // twice.
                                                    mData.remove(item);
                                                    mData.add(0, item);
                                                    AuctionTalkAdapter.this.notifyDataSetChanged();
                                                }
                                            });
                                        } else {
                                            Api.createRX(AuctionService.class).deleteStarTalk(item.getTalk_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                                                @Override
                                                public void onNext(Result<Object> objectResult) {
                                                    BtToast.makeText("取消加精成功");
                                                    // Unstarring only clears the flag; the talk keeps
                                                    // its current position.
                                                    item.setIs_comment_stared(false);
                                                    AuctionTalkAdapter.this.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                        break;
                                    case 1:
                                        Api.createRX(AuctionService.class).deleteTalk(item.getTalk_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> objectResult) {
                                                BtToast.makeText("讨论删除成功");
                                                // Removes this Talk object from the shared list,
                                                // redraws everything, then posts a TalkEvent
                                                // announcing the deletion.
                                                mData.remove(item);
                                                AuctionTalkAdapter.this.notifyDataSetChanged();
                                                EventBus.getDefault().post(new TalkEvent(TalkEvent.DELETE_TALK_SUCCESS));
                                                // When the last talk is gone the footer disappears
                                                // too, since getItemCount returns 0, and a
                                                // RefreshAuctionEvent is also posted.
                                                if (mData.size() == 0) {
                                                    EventBus.getDefault().post(new RefreshAuctionEvent());
                                                }
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
                        return true;

                    }
                    return false;
                }
            });

        } else {
            // The footer uses the same rule as the article list: it shows loading while the count
            // is a multiple of 10 and RecyclerViewUtil has not reported all loaded (30 talks shows
            // loading, 34 shows done). recyclerViewUtil must be set before the footer binds.
            if (mData.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }
        }
    }

    /**
     * ButterKnife fills the annotated fields by view id when the constructor calls bind, so the
     * fields cannot be read before that.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.attitude)
        ImageView attitude;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.number_of_upvote)
        TextView numberOfUpvote;
        @BindView(R.id.number_of_comment)
        TextView numberOfComment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
