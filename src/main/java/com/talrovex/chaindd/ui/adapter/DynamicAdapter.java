/*
 * Shows a user's timeline as a RecyclerView list, followed by one footer row that shows the
 * loading state. getItemCount adds the footer only when the list is not empty, and getItemViewType
 * gives the footer type to the index equal to the list size. onCreateViewHolder inflates either a
 * timeline row or the progress bar. onBindViewHolder fills a timeline row according to the "type"
 * entry in the item's data map, and sets the footer from the list size and RecyclerViewUtil. The
 * list is kept by reference, so items the caller adds show up after the usual notify calls.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.UserCenterBean;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.CommentListFragment;
import com.talrovex.chaindd.ui.fragment.NewCommentListFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter {
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<Object> mList = new ArrayList<>();
    private Context mContext;

    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_PROGRESSBAR = 2;

    private RecyclerViewUtil mRecyclerViewUtil;

    /**
     * Items are expected to be UserCenterBean.TimelineBean whose getData() is a LinkedTreeMap;
     * onBindViewHolder casts them without checking.
     */
    public DynamicAdapter(List<Object> list, Context context, RecyclerViewUtil recyclerViewUtil) {
        mList = list;
        mContext = context;
        mRecyclerViewUtil = recyclerViewUtil;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The parent's context replaces the one given to the constructor. The comment row's click
        // handler casts it to MainActivity, so that cast fails on click if the list is hosted
        // elsewhere.
        mContext = viewGroup.getContext();
        if (type == TYPE_CONTENT) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.bt_list_dynamic_item, viewGroup, false);
            return new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progress_bar, viewGroup, false);
            return new ProgressBarViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;
            try {
                // Any failure in this block is caught at the end, and the recycled row is cleared
                // there. Failures include an item that is not a TimelineBean, a payload
                // that is not a LinkedTreeMap, or a missing or non-numeric time or guid.
                final UserCenterBean.TimelineBean bean = (UserCenterBean.TimelineBean) mList.get(position);
                // A missing "type" gives null, which matches no literal below and so falls through
                // to the final else branch.
                final String type = (String) ((LinkedTreeMap) bean.getData()).get("type");
                if ("new_post".equals(type)) {
                    //发表新帖
                    holder.follow.setVisibility(View.GONE);
                    // Rows are recycled, so each branch sets the visibility of the views it uses
                    // instead of relying on the state left by an earlier row.
                    holder.text.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.more.setVisibility(View.GONE);
                    holder.info.setText(bean.getHeadline());
                    holder.title.setText(bean.getObject_title());
                    // Only new_post takes its time from the data map's "time_published" string.
                    // The other branches use getTime_created(). Both are seconds since the epoch,
                    // as getTime expects.
                    long postTime = Long.parseLong((String) ((LinkedTreeMap) bean.getData()).get("time_published"));
                    holder.date.setText(getTime(postTime)[0]);
                    holder.month.setText(getTime(postTime)[1]);
                } else if ("new_comment".equals(type)) {
                    //发表新评论
                    holder.follow.setVisibility(View.GONE);
                    holder.info.setText(bean.getHeadline());
                    holder.title.setText(bean.getObject_title());
                    holder.title.setVisibility(View.VISIBLE);
                    holder.text.setVisibility(View.GONE);
                    // Only new_comment shows the "more" view and gives it a click handler.
                    holder.more.setVisibility(View.VISIBLE);
                    long postTime = Long.parseLong(bean.getTime_created());
                    holder.date.setText(getTime(postTime)[0]);
                    holder.month.setText(getTime(postTime)[1]);
                    // entity_guid must be a decimal string within int range. Otherwise parseInt
                    // throws and the catch below clears the listener.
                    final int guid = Integer.parseInt((String) ((LinkedTreeMap) bean.getData()).get("entity_guid"));
                    // The listener captures guid and mContext. Tapping it opens the comment list
                    // for that entity with an empty second argument.
                    holder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //查看评论详情
                            NewCommentListFragment dynamicDetailFragment = NewCommentListFragment.newInstance(guid, "");
                            ((MainActivity) mContext).startFragment(dynamicDetailFragment, CommentListFragment.class.getName());
                        }
                    });
                } else if ("new_follower".equals(type)) {
                    //新增关注数
                    holder.follow.setVisibility(View.VISIBLE);
                    // new_follower shows the follow block (icon, name, signature) and hides the
                    // title and "more" views.
                    holder.info.setVisibility(View.VISIBLE);
                    holder.text.setVisibility(View.GONE);
                    holder.info.setText(bean.getHeadline());
                    holder.followName.setText(bean.getObject_title());
                    holder.title.setVisibility(View.GONE);
                    holder.more.setVisibility(View.GONE);
                    long postTime = Long.parseLong(bean.getTime_created());
                    holder.date.setVisibility(View.VISIBLE);
                    holder.date.setText(getTime(postTime)[0]);
                    holder.month.setText(getTime(postTime)[1]);
                    holder.followIcon.setVisibility(View.VISIBLE);
                    String avatar = (String) ((LinkedTreeMap) bean.getData()).get("avatar");
                    String user_guid = (String) ((LinkedTreeMap) bean.getData()).get("user_guid");
                    // Without an avatar URL, a bundled image chosen from user_guid is used.
                    // Otherwise Glide loads the URL into the icon.
                    if (TextUtils.isEmpty(avatar)) {
                        ((ContentViewHolder) viewHolder).followIcon.setImageResource(Utils.getInstance().getAvatar(user_guid));
                    } else {
                        GlideUtil.loadPic(mContext, avatar, ((ContentViewHolder) viewHolder).followIcon);
                    }

                    String description = (String) ((LinkedTreeMap) bean.getData()).get("signature");
                    // An empty or missing signature shows the no_description string resource.
                    if (TextUtils.isEmpty(description)) {
                        ((ContentViewHolder) viewHolder).followAutograph.setText(mContext.getResources().getString(R.string.no_description));
                    } else {
                        ((ContentViewHolder) viewHolder).followAutograph.setText(description);
                    }
                } else if ("new_tag_feed".equals(type)) {
                    //新增话题
                    holder.follow.setVisibility(View.GONE);
                    holder.info.setText(bean.getHeadline());
                    holder.title.setVisibility(View.GONE);
                    // Topic rows put the object title in the content text view and hide the title
                    // view.
                    holder.text.setText(bean.getObject_title());
                    holder.text.setVisibility(View.VISIBLE);
                    long postTime = Long.parseLong(bean.getTime_created());
                    holder.more.setVisibility(View.GONE);
                    holder.date.setText(getTime(postTime)[0]);
                    holder.month.setText(getTime(postTime)[1]);
                } else if ("upvote_post".equals(type)) {
                    //赞了帖子
                    holder.follow.setVisibility(View.GONE);
                    holder.text.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.info.setText(bean.getHeadline());
                    holder.more.setVisibility(View.GONE);
                    holder.title.setText(bean.getObject_title());
                    long postTime = Long.parseLong(bean.getTime_created());
                    holder.date.setText(getTime(postTime)[0]);
                    holder.month.setText(getTime(postTime)[1]);
                } else if ("upvote_word".equals(type)) {
                    //赞了微语
                    holder.follow.setVisibility(View.GONE);
                    holder.text.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.info.setText(bean.getHeadline());
                    holder.more.setVisibility(View.GONE);
                    holder.title.setText(bean.getObject_title());
                    long postTime = Long.parseLong(bean.getTime_created());
                    holder.date.setText(getTime(postTime)[0]);
                    holder.month.setText(getTime(postTime)[1]);
                } else {
                    // Unknown or missing types are shown like a post: headline, object title and
                    // date.
                    holder.follow.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(bean.getObject_title());
                    holder.text.setVisibility(View.GONE);
                    holder.info.setText(bean.getHeadline());
                    holder.more.setVisibility(View.GONE);
                    long postTime = Long.parseLong(bean.getTime_created());
                    holder.date.setText(getTime(postTime)[0]);
                    holder.month.setText(getTime(postTime)[1]);
                }

            } catch (Exception e) {
                // After a failure, the texts are blanked and the follow block and "more" are
                // hidden. The listener is removed so a recycled row cannot open an earlier
                // comment. followName, followAutograph and followIcon keep their previous content
                // but sit inside the hidden follow block.
                e.printStackTrace();
                holder.follow.setVisibility(View.GONE);
                holder.info.setText("");
                holder.title.setText("");
                holder.text.setText("");
                holder.date.setText("");
                holder.month.setText("");
                holder.more.setVisibility(View.GONE);
                holder.more.setOnClickListener(null);
            }
        } else {
            // A size that is a multiple of 10 is taken to mean the last page was full, so more may
            // exist. For example, 20 items with isLoadAll() false show the loading state, while 23
            // items show "all loaded" whatever isLoadAll() returns.
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll()) {
                //此条件下，底部还有数据
                ((ProgressBarViewHolder) viewHolder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Index mList.size() is the footer slot, which getItemCount provides only when the list is
        // not empty.
        if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no footer. For example, 5 items give 6 rows, the last
        // being the footer.
        return mList.size() > 0 ? mList.size() + 1 : mList.size();
    }

    /**
     * Inner (non-static) holder; its fields are filled by the generated
     * DynamicAdapter$ContentViewHolder_ViewBinding.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_inform)
        TextView info;
        @BindView(R.id.id_title)
        TextView title;
        @BindView(R.id.id_watch_more)
        TextView more;
        @BindView(R.id.inform_content)
        TextView text;
        @BindView(R.id.inform_date)
        TextView date;
        @BindView(R.id.inform_date_month)
        TextView month;
        @BindView(R.id.dynamic_follow)
        RelativeLayout follow;
        @BindView(R.id.dynamic_follow_icon)
        ImageView followIcon;

        @BindView(R.id.dynamic_follow_name)
        TextView followName;

        @BindView(R.id.dynamic_follow_autograph)
        TextView followAutograph;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the @BindView fields below; a missing or mistyped view fails here when the
            // holder is created.
            ButterKnife.bind(this, itemView);
        }
    }


    // Returns {day, month + "月"} for a time in seconds
    public String[] getTime(long date) {
        // Seconds are multiplied by 1000 for the millisecond formatter. The second and third
        // "-"-separated parts of its output become month and day. Output with fewer than three
        // parts throws, which onBindViewHolder's catch absorbs.
        String time = TimeUtil.LongToStringFormat2(date * 1000);
        String[] times = time.split("-");
        String month = times[1] + "月";
        return new String[]{times[2], month};
    }
}
