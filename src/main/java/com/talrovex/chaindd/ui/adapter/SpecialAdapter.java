/*
 * Lists a special column in a RecyclerView as a header row, then one row per article, then a
 * loading-footer row. The header shows the cover, title, summary, first author, subscriber
 * avatars, follower count and a follow toggle. Callers push state through the setters and then
 * refresh the adapter, and onBindViewHolder reads the shared fields tag, users, mData and
 * recyclerViewUtil on every bind. Tapping follow calls the tag follow or unfollow service, patches
 * tag and the stored feed count, and posts an event. It then calls updateAvatarSet, which
 * refetches subscribers by columnGuid and redraws every row.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.TagService;
import com.talrovex.chaindd.ui.adapter.viewholder.ArticleViewHolder;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.RoundImageView;
import com.talrovex.chaindd.widget.RoungImageViewSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int mPostItemImageWidth, mPostItemImageHeight;
    RecyclerViewUtil recyclerViewUtil;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: position
     * 0 is TYPE_TOP, positions 1 to mData.size() are TYPE_LIST, and position mData.size() + 1 is
     * TYPE_PROGRESSBAR.
     */
    int TYPE_TOP = 0, TYPE_LIST = 1, TYPE_PROGRESSBAR = 2;
    /**
     * Starts as an empty SpecialColumn so the header can bind before setTopData is called; the
     * follow callbacks change this same object in place.
     */
    SpecialColumn tag = new SpecialColumn();
    List<Article> mData = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<String> usersAvatar = new ArrayList<>();
    View view;
    Context mContext;
    LayoutInflater inflater;
    /**
     * Column id used only by updateAvatarSet to fetch subscribers; it is set through
     * setColumnGuid, separately from tag's own column guid, which the follow requests use.
     */
    int columnGuid;


    public SpecialAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Replaces the reference without notifying the adapter, so the caller must refresh the
     * RecyclerView for the change to show; the other setters behave the same way.
     */
    public void setTopData(SpecialColumn tag) {
        this.tag = tag;
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show up on the next bind;
     * getItemCount and the position - 1 lookup both read it.
     */
    public void setData(List<Article> data) {
        this.mData = data;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public void setUsersAvatar(List<String> usersAvatar) {
        this.usersAvatar = usersAvatar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mPostItemImageWidth = ScreenSizeUtil.Dp2Px(mContext, 175);
        mPostItemImageHeight = ScreenSizeUtil.Dp2Px(mContext, 120);
        RecyclerView.ViewHolder holder;
        // Any viewType other than top or progress bar, including TYPE_LIST, gets an article row.
        if (viewType == TYPE_TOP) {
            holder = new TopViewHolder(inflater.inflate(R.layout.special_top_item, parent, false));
        } else if (viewType == TYPE_PROGRESSBAR) {
            holder = new ProgressBarViewHolder(inflater.inflate(R.layout.progress_bar, parent, false));
        } else {
            holder = new ArticleViewHolder(inflater.inflate(R.layout.recommend_article_item, parent, false));
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TopViewHolder) {
            final TopViewHolder holder = ((TopViewHolder) viewHolder);
            // Header height is screen width × 11 / 25 with integer division; a 1080-pixel-wide
            // screen gives 11880 / 25 = 475 pixels.
            holder.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenSizeUtil.getScreenWidth(mContext) * 11 / 25));
            if(!TextUtils.isEmpty(tag.getColumnCoverImageUrl())) {
                GlideUtil.loadPic(mContext, tag.getColumnCoverImageUrl(), holder.banner);
            }
            holder.title.setText(tag.getColumn_title());
            holder.description.setText(tag.getColumn_summary());
            if(tag.getFirstAuthor() != null) {
                int avatarSize = ScreenSizeUtil.Dp2Px(mContext, 35);
                String avatar = tag.getFirstAuthor().getAvatar();
                // Without an avatar URL, a local drawable chosen from the author's user guid is
                // shown instead of a loaded picture.
                if(TextUtils.isEmpty(avatar)){
                    holder.avatar.setImageResource(Utils.getInstance().getAvatar(tag.getFirstAuthor().getUser_guid()));
                }else{
                    GlideUtil.loadPic(mContext, avatar, holder.avatar, avatarSize, avatarSize);
                }

                holder.host.setText(tag.getFirstAuthor().getUsername());
            }
            // The avatar strip is hidden when there are no subscribers, and is set non-clickable
            // when it is shown.
            if(users.size() > 0){
                holder.avatarSet.setUsers(users, mContext);
                holder.avatarSet.setVisibility(View.VISIBLE);
                holder.avatarSet.setClickable(false);
            } else {
                holder.avatarSet.setVisibility(View.GONE);
            }
            // A count of zero or less hides the follower line instead of showing a number.
            if (tag.getNumber_of_followers() > 0) {
                holder.numberOfFollow.setText("已有" + tag.getNumber_of_followers() + "人订阅");
                holder.numberOfFollow.setVisibility(View.VISIBLE);
            } else {
                holder.numberOfFollow.setVisibility(View.GONE);
            }

            // One listener serves both the host name and the avatar. It rechecks the first author
            // at click time because it is attached even when the header has no author, and it
            // needs mContext to be a MainActivity.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag.getFirstAuthor() == null) {
                        return;
                    }
                    AuthorFragment authorFragment = AuthorFragment.newInstance(tag.getFirstAuthor().getUser_guid());
                    ((MainActivity) mContext).startFragment(authorFragment, "AuthorFragment");
                }
            };
            holder.host.setOnClickListener(listener);
            holder.avatar.setOnClickListener(listener);
            if(tag.is_current_user_following()){
                holder.follow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.subscribed));
            } else {
                holder.follow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.subscribe));
            }
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty unique key counts as signed out and sends the user to login instead
                    // of calling the service.
                    String uniqueKey = SharedPMananger.getInstance().getUserUniqueKey();
                    if(!TextUtils.isEmpty(uniqueKey)) {
                        // The current follow flag on tag picks the request; both requests send the
                        // same params and the column guid turned into a string.
                        if (!tag.is_current_user_following()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("follow_type", "special_column");
                            params.put("is_tag_guid", "true");
                            Api.createRX(TagService.class)
                                    .tagFollow(tag.getColumn_guid() + "",params)
                                    .subscribe(new BaseSubscriber<Result<Object>>() {
                                        // Runs only on a successful response, so a failed request
                                        // leaves the icon, flag and count as they were. The holder
                                        // captured at bind time is updated directly, tag's flag is
                                        // flipped and its count raised by one, and updateAvatarSet
                                        // then refetches subscribers and redraws all rows.
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            ((TopViewHolder) viewHolder).follow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.subscribed));
                                            tag.setIs_current_user_following(true);
                                            tag.setNumber_of_followers(tag.getNumber_of_followers()+1);
                                            ((TopViewHolder) viewHolder).numberOfFollow.setText("已有" + tag.getNumber_of_followers() + "人订阅");
                                            updateAvatarSet();

                                            // The stored feed count goes up by one, and
                                            // UPDATE_NUM_FEEDS is posted so listeners for that
                                            // event can reread it.
                                            SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() + 1);
                                            UsuallyEvent event = new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS);
                                            EventBus.getDefault().post(event);
                                        }
                                    });
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("follow_type", "special_column");
                            params.put("is_tag_guid", "true");
                            Api.createRX(TagService.class)
                                    .cancelTagFollow(tag.getColumn_guid() + "",params)
                                    .subscribe(new BaseSubscriber<Result<Object>>() {
                                        // Mirrors the follow callback, but lowers tag's follower
                                        // count by one and sets the subscribe icon.
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            ((TopViewHolder) viewHolder).follow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.subscribe));
                                            tag.setIs_current_user_following(false);
                                            tag.setNumber_of_followers(tag.getNumber_of_followers()-1);
                                            ((TopViewHolder) viewHolder).numberOfFollow.setText("已有" + tag.getNumber_of_followers() + "人订阅");
                                            updateAvatarSet();

                                            // The stored feed count drops by one but not below
                                            // zero: a stored 3 becomes 2, and a stored 0 stays 0.
                                            if(SharedPMananger.getInstance().getNumberOfFeeds() > 0) {
                                                SharedPMananger.getInstance().setNumberOfFeeds(SharedPMananger.getInstance().getNumberOfFeeds() -1);
                                            }else {
                                                SharedPMananger.getInstance().setNumberOfFeeds(0);
                                            }
                                            UsuallyEvent event = new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS);
                                            EventBus.getDefault().post(event);
                                        }
                                    });
                        }
                    }else{
                        AccountHelperKt.go2AccountLogin((MainActivity) mContext);
                    }
                }
            });

        } else if (viewHolder instanceof ArticleViewHolder) {
            // Article rows are shifted by the header, so position 1 shows mData[0].
            Article article = mData.get(position - 1);
            ((ArticleViewHolder) viewHolder).setData(article);

        } else if (viewHolder instanceof ProgressBarViewHolder) {
            // The footer offers more loading only when the article count is a whole multiple of 10
            // and recyclerViewUtil has not reported everything loaded. For example, 20 articles
            // give setLoadAll(false) and 23 give true. recyclerViewUtil must be set before this
            // row binds.
            if (mData.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(true);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 10 articles the footer is position 11; with an empty list only position 0 exists,
        // so it is always the header.
        if (position == mData.size() + 1) {
            return TYPE_PROGRESSBAR;
        }
        return position == 0 ? TYPE_TOP : TYPE_LIST;
    }


    @Override
    public int getItemCount() {
        // An empty article list shows only the header; otherwise the header and footer add two
        // rows, so 10 articles give 12 rows.
        if (mData.size() > 0) {
            return mData.size() + 2;
        } else {
            return 1;
        }
    }

    /**
     * 专栏 已经有 XX 人 订阅
     */
    class TopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.host)
        TextView host;
        @BindView(R.id.avatar_set)
        RoungImageViewSet avatarSet;
        @BindView(R.id.number_of_follow)
        TextView numberOfFollow;
        @BindView(R.id.follow)
        ImageView follow;
        @BindView(R.id.id_img_frame)
        FrameLayout mFrameLayout;

        TopViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching view binding, so each
            // field is set before onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }

    }

    public void setColumnGuid(int columnGuid) {
        this.columnGuid = columnGuid;
    }

    /**
     * Fetches the column's subscribers by columnGuid, asking only for avatars, and replaces users
     * and usersAvatar. It then calls notifyDataSetChanged so the header's avatar strip is rebound.
     */
    public void updateAvatarSet() {
        Map<String, String> param = new HashMap<>();
        param.put("fields", "avatar");
        int avatarSize = ScreenSizeUtil.Dp2Px(mContext, 25);
        // The size is sent as a one-element array of width_height; a 25 dp size of 50 pixels gives
        // ["50_50"].
        param.put("avatar_size", "[\"" + avatarSize + "_" + avatarSize + "\"]");

        Api.createRX(TagService.class)
                .getTagSubscribers(columnGuid, param)
                .subscribe(new BaseSubscriber<ResultList<User>>() {
                    @Override
                    public void onNext(ResultList<User> userResultList) {
                        List<User> subscribers = userResultList.getResultData();
                        List<String> avatars = new ArrayList<>();

                        setUsers(subscribers);
                        // avatars stays index-aligned with subscribers, with an empty string where
                        // a subscriber has no avatar, so both lists have the same length.
                        for (int i = 0; i < subscribers.size(); i++) {
                            if (subscribers.get(i).getAvatar() != null) {
                                avatars.add(i, subscribers.get(i).getAvatar());
                            } else {
                                avatars.add(i, "");
                            }
                        }
                        setUsersAvatar(avatars);
                        notifyDataSetChanged();
                    }
                });
    }
}
