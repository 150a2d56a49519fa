/*
 * Feeds a RecyclerView showing an author's profile page. The list holds a User at index 0 and
 * timeline entries after it; the adapter adds one extra row past the end that shows either a
 * loading footer or an all-loaded footer. getItemViewType picks header, entry or footer from the
 * position alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Binding the header goes through setFirstView, which shows counters and a follow button for other
 * users. Tapping that button calls MineService, updates the shown and stored follower counts and
 * posts EventBus events. The Context captured during view creation is cast to MainActivity for
 * every navigation.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.UserCenterBean;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.fragment.CommentListFragment;
import com.talrovex.chaindd.fragment.NewCommentListFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.fragment.mine.AuthorArticleFragment;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.fragment.mine.FocusFragment;
import com.talrovex.chaindd.fragment.mine.TagFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.GlideRoundTransform;
import com.talrovex.chaindd.widget.MineTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人页列表adapter
 */

public class AuthorAdapter extends RecyclerView.Adapter {
    /**
     * Index 0 must hold a User and every later index a UserCenterBean.TimelineBean, because
     * onBindViewHolder casts by position. Replaced as a whole by setData.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Set on every onCreateViewHolder call and used later by click handlers, setFirstView and the
     * two focus-state methods, so they only work after at least one holder has been created.
     */
    private Context mContext;

    /**
     * View types are chosen from the position in getItemViewType, not from the class of the list
     * item.
     */
    private final static int TYPE_TOP = 0;
    private final static int TYPE_CONTENT = 1;
    private final static int TYPE_PROGRESSBAR = 2;

    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Read only when the footer row is bound, and only when the list size leaves a remainder of 1
     * after dividing by ten, so it must be set before that can happen.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        mRecyclerViewUtil = recyclerViewUtil;
    }

    public void setData(List<Object> list) {
        // The given list is stored as it is, not copied, so later changes the caller makes to it
        // show up the next time a row binds.
        mList = list;
        notifyDataSetChanged();
    }

    public void setUser(User user) {
        // Overwrites the header slot in place; on an empty list there is no index 0, so List.set
        // throws IndexOutOfBoundsException.
        mList.set(0, user);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Captured here because the adapter receives no Context at construction.
        mContext = parent.getContext();
        // Any view type other than header and content, which in practice means TYPE_PROGRESSBAR,
        // falls through to the footer layout.
        if (viewType == TYPE_TOP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_author_top, parent, false);
            holder = new TopViewHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_list_dynamic_item, parent, false);
            holder = new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressBarViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; a holder's class always matches the view type that
        // getItemViewType gave its position.
        if (holder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            // Safe only while index 0 holds a User, as setData and setUser expect.
            User user = (User) mList.get(position);
            setFirstView(user, topViewHolder);
        } else if (holder instanceof ContentViewHolder){
            ContentViewHolder viewHolder = (ContentViewHolder) holder;

            // A failed cast, a missing key or a non-numeric number throws into the catch below.
            // The row's texts then keep what an earlier binding left in them, and the dynamic
            // label below is still set. Click listeners are cleared first so none are carried over.
            viewHolder.itemView.setOnClickListener(null);
            // Without clearing more's listener, a recycled row could keep a comment-list handler
            // from an earlier new_comment entry.
            viewHolder.more.setOnClickListener(null);
            try {
                // Entries come from Gson, so getData() is a LinkedTreeMap whose values are read as
                // Strings by key.
                final UserCenterBean.TimelineBean bean = (UserCenterBean.TimelineBean) mList.get(position);

                // The type key chooses one of six named branches or the generic layout at the end;
                // a null type reaches the generic branch.
                String type = (String) ((LinkedTreeMap)bean.getData()).get("type");
                Log.i("tag", "getView: ");
                // new_post takes its time from the data's time_published, not from getTime_created
                // like the other branches. Times are in seconds and multiplied by 1000 for
                // milliseconds, e.g. "1500000000" becomes 1500000000000.
                if ("new_post".equals(type)) {
                    viewHolder.text.setVisibility(View.GONE);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.more.setVisibility(View.GONE);
                    viewHolder.info.setText(bean.getHeadline());
                    viewHolder.title.setText(bean.getObject_title());
                    long t = Long.parseLong((String) ((LinkedTreeMap)bean.getData()).get("time_published"));
                    viewHolder.date.setText(TimeUtil.newTimeDisparity(t * 1000));
                    final String postGuid = (String) ((LinkedTreeMap)bean.getData()).get("post_guid");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // postGuid is captured at bind time, so a tap opens the post this row
                            // showed when it was last bound.
                            ArticleContentFragment contentFragment = ArticleContentFragment.newInstance(postGuid);
                            ((MainActivity)mContext).startFragment(contentFragment, ArticleContentFragment.class.getName());
                        }
                    });
                } else if ("new_comment".equals(type)) {
                    // The headline set here is replaced by the reply-comment text below when the
                    // comment has a parent.
                    viewHolder.info.setText(bean.getHeadline());
                    viewHolder.text.setText((String) ((LinkedTreeMap)bean.getData()).get("comment"));
                    viewHolder.title.setText(bean.getObject_title());
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.text.setVisibility(View.VISIBLE);
                    long time = Long.parseLong(bean.getTime_created());
                    viewHolder.date.setText(TimeUtil.newTimeDisparity(time * 1000));
                    String father_id = (String) ((LinkedTreeMap)bean.getData()).get("comment_father_id");
                    // Any father id other than "0", including a missing one (null), is treated as
                    // a reply: the row shows the reply label and a visible more link.
                    if (!"0".equals(father_id)) {
                        viewHolder.info.setText(mContext.getResources().getString(R.string.reply_comment));
                        viewHolder.more.setVisibility(View.VISIBLE);
                        viewHolder.more.setText(R.string.watch_more);
                    } else {
                        viewHolder.more.setVisibility(View.GONE);
                    }
                    final String subtype = (String) ((LinkedTreeMap)bean.getData()).get("subtype");
                    final String entityGuid = (String) ((LinkedTreeMap)bean.getData()).get("entity_guid");
                    // Parsed before any listener is attached, so a non-numeric entity_guid jumps
                    // to the catch and leaves both listeners null from the clearing above.
                    final int guid = Integer.parseInt(entityGuid);

                    //查看更多评论
                    viewHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NewCommentListFragment commentListFragment = new NewCommentListFragment();
                            NewCommentListFragment fragment = NewCommentListFragment.newInstance(guid, "");
                            ((MainActivity)mContext).startFragment(fragment, CommentListFragment.class.getName());
                        }
                    });
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only comments on posts open the article; for any other subtype a tap
                            // does nothing.
                            if (subtype.equals("post")) {
                                ArticleContentFragment contentFragment = new ArticleContentFragment();
                                contentFragment = ArticleContentFragment.newInstance(entityGuid);
                                ((MainActivity)mContext).startFragment(contentFragment, ArticleContentFragment.class.getName());
                            }
                        }
                    });

                } else if ("new_follower".equals(type)) {
                    // This branch also forces info and date visible, since no other branch hides
                    // them.
                    viewHolder.info.setVisibility(View.VISIBLE);
                    viewHolder.text.setVisibility(View.VISIBLE);
                    viewHolder.info.setText(bean.getHeadline());
                    viewHolder.text.setText(bean.getObject_title());
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.more.setVisibility(View.GONE);
                    long time = Long.parseLong(bean.getTime_created());
                    viewHolder.date.setVisibility(View.VISIBLE);
                    viewHolder.date.setText(TimeUtil.newTimeDisparity(time * 1000));
                    final String userGuid = (String) ((LinkedTreeMap)bean.getData()).get("user_guid");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AuthorFragment authorFragment = AuthorFragment.newInstance(userGuid);
                            ((MainActivity)mContext).startFragment(authorFragment, AuthorFragment.class.getName());
                        }
                    });
                } else if ("new_tag_feed".equals(type)) {
                    // Tag rows put the object title in the text view and hide the title view; a
                    // tap opens the tag page by name.
                    viewHolder.info.setText(bean.getHeadline());
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.text.setText(bean.getObject_title());
                    viewHolder.text.setVisibility(View.VISIBLE);
                    long time = Long.parseLong(bean.getTime_created());
                    viewHolder.more.setVisibility(View.GONE);
                    viewHolder.date.setText(TimeUtil.newTimeDisparity(time * 1000));
                    final String tag_name = (String) ((LinkedTreeMap)bean.getData()).get("tag_name");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TagFragment tagFragment = new TagFragment();
                            tagFragment.setTagName(tag_name);
                            ((MainActivity)mContext).startFragment(tagFragment, TagFragment.class.getName());
                        }
                    });
                } else if ("upvote_post".equals(type)) {
                    // Same layout and article navigation as new_post, but the time comes from
                    // getTime_created.
                    viewHolder.text.setVisibility(View.GONE);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.info.setText(bean.getHeadline());
                    viewHolder.more.setVisibility(View.GONE);
                    viewHolder.title.setText(bean.getObject_title());
                    long t = Long.parseLong(bean.getTime_created());
                    viewHolder.date.setText(TimeUtil.newTimeDisparity(t * 1000));
                    final String postGuid = (String) ((LinkedTreeMap)bean.getData()).get("post_guid");
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArticleContentFragment contentFragment = ArticleContentFragment.newInstance(postGuid);
                            ((MainActivity)mContext).startFragment(contentFragment, ArticleContentFragment.class.getName());
                        }
                    });
                } else if ("upvote_word".equals(type)) {
                    // A listener with an empty body is attached, so a tap on this row does
                    // nothing.
                    viewHolder.text.setVisibility(View.GONE);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.info.setText(bean.getHeadline());
                    viewHolder.more.setVisibility(View.GONE);
                    viewHolder.title.setText(bean.getObject_title());
                    long t = Long.parseLong(bean.getTime_created());
                    viewHolder.date.setText(TimeUtil.newTimeDisparity(t * 1000));
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                } else {
                    // Unknown types show headline, title and time; no listener is attached here,
                    // so taps stay cleared.
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.title.setText(bean.getObject_title());
                    viewHolder.text.setVisibility(View.GONE);
                    viewHolder.info.setText(bean.getHeadline());
                    viewHolder.more.setVisibility(View.GONE);
                    long t = Long.parseLong(bean.getTime_created());
                    viewHolder.date.setText(TimeUtil.newTimeDisparity(t * 1000));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Position 1 is the first timeline entry, so the dynamic section label appears only
            // above it.
            if (position == 1) {
                viewHolder.dynamic.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dynamic.setVisibility(View.GONE);
            }
        } else {
            // Footer state depends on the list size including the header. For example, a size of
            // 11 gives remainder 1, and if isLoadAll is false the footer shows loading. A size of
            // 15 gives remainder 5, so the footer shows all loaded whatever the loader says.
            if (mList.size()%10 == 1 && !mRecyclerViewUtil.isLoadAll()) {
                ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) holder;
                viewHolder.setLoadAll(false);
            } else {
                //其他情况显示全部加载完毕，所有加载完毕的情况都一样，所以可以公用一个viewholder
                ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) holder;
                viewHolder.setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions run from 0 for the header to mList.size() for the extra footer row, one past
        // the last list index.
        if (position == 0) {
            return TYPE_TOP;
        } else if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is added only when the list has items, so an empty list shows no rows at
        // all, not even the footer.
        return mList.size() > 0 ? mList.size()+1 : mList.size();
    }

    /**
     * Views are filled by the ViewBinder for this holder during the constructor.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_user_center_photo)
        RoundedImageView photo;
        @BindView(R.id.id_add_v)
        RoundedImageView addV;
        @BindView(R.id.author_name)
        TextView name;
        @BindView(R.id.author_description)
        TextView description;
        @BindView(R.id.id_num_line)
        LinearLayout numLine;
        @BindView(R.id.id_focus)
        MineTabView numFocus;
        @BindView(R.id.id_t_fans)
        MineTabView numFans;
        @BindView(R.id.id_post)
        MineTabView numPost;
        @BindView(R.id.id_tab_focus)
        TextView focus;

        public TopViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder can
            // reach this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one timeline row; the same six views are reused for every entry type, with visibility
     * switched per type.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder{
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
        @BindView(R.id.id_dynamic)
        TextView dynamic;
        public ContentViewHolder(View itemView) {
            super(itemView);
            // As with the header holder, the fields exist as soon as the holder is built.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills the header from a User. The counters and follow button appear only when the user's
     * guid differs from the stored current-user guid, and click listeners are attached only in
     * that case. The avatar, badge, name and signature are set for every user.
     */
    public void setFirstView(final User user, final TopViewHolder topViewHolder) {
        //如果是自己的个人页，则不显示三个tab
        if (!user.getUser_guid().equals(SharedPMananger.getInstance().getUserGuid())) {
            // Each counter shows the number formatted through NumberUtil.getNumber.
            topViewHolder.numLine.setVisibility(View.VISIBLE);
            topViewHolder.numFocus.setTopText(NumberUtil.getNumber(user.getNumber_of_followings()));
            topViewHolder.numFans.setTopText(NumberUtil.getNumber(user.getNumber_of_followers()));
            topViewHolder.numPost.setTopText(NumberUtil.getNumber(user.getNumber_of_posts()));
            topViewHolder.focus.setVisibility(View.VISIBLE);
            // The button's look follows the flag on the User, which the follow and unfollow
            // callbacks keep up to date.
            if (user.isIs_current_user_following()) {
                //设置是否关注
                setFocusedState(topViewHolder.focus);
            } else {
                setFocusState(topViewHolder.focus);
            }
            //关注列表
            topViewHolder.numFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list and post-count taps each build a fresh fragment carrying this
                    // user's guid, then open it through MainActivity.
                    FocusFragment focusFragment = new FocusFragment();
                    focusFragment.setStatus(FocusFragment.focus);
                    focusFragment.setUserGuid(user.getUser_guid());
                    focusFragment.setSourceZhuge("作者个人页关注列表");
                    ((MainActivity)mContext).startFragment(focusFragment, FocusFragment.class.getName());
                }
            });

            //粉丝列表
            topViewHolder.numFans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FocusFragment focusFragment = new FocusFragment();
                    focusFragment.setStatus(FocusFragment.fans);
                    focusFragment.setUserGuid(user.getUser_guid());
                    focusFragment.setSourceZhuge("作者个人页粉丝列表");
                    ((MainActivity)mContext).startFragment(focusFragment, FocusFragment.class.getName());
                }
            });

            //文章列表页
            topViewHolder.numPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthorArticleFragment authorArticleFragment = new AuthorArticleFragment();
                    authorArticleFragment.setGuid(user.getUser_guid());
                    ((MainActivity)mContext).startFragment(authorArticleFragment, AuthorArticleFragment.class.getName());
                }
            });

            //关注按钮
            topViewHolder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The follow state is read when the button is tapped, so each tap sends the
                    // opposite of the current state. Nothing on screen changes until the server
                    // call reaches onNext.
                    if (Utils.getInstance().isLogin()) {
                        if (user.isIs_current_user_following()) {
                            Api.createRX(MineService.class)
                                    .unfocusUser(user.getUser_guid())
                                    .subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            setFocusState(topViewHolder.focus);
                                            user.setIs_current_user_following(false);
                                            // The stored following count drops by one but never
                                            // below zero; e.g. 0 stays 0.
                                            int n = SharedPMananger.getInstance().getNumOfFollowings();
                                            if (n >= 1) {
                                                SharedPMananger.getInstance().setNumberOfFollowings(n - 1);
                                            }
                                            // The author's follower count is lowered in both the
                                            // view and the User, so a rebind keeps the new value;
                                            // 0 stays 0 instead of going to -1.
                                            int number = user.getNumber_of_followers();
                                            if (number >= 1) {
                                                topViewHolder.numFans.setTopText(NumberUtil.getNumber(number - 1));
                                                user.setNumber_of_followers(number - 1);
                                            } else {
                                                topViewHolder.numFans.setTopText(NumberUtil.getNumber(0));
                                                user.setNumber_of_followers(0);
                                            }
                                            // Both events are posted after the local update, so
                                            // listeners see the new state.
                                            EventBus.getDefault().post(new UsuallyEvent("update_focus"));
                                            EventBus.getDefault().post(new UsuallyEvent("refresh_interested"));
                                        }
                                    });
                        } else {
                            Api.createRX(MineService.class)
                                    .focusUser(user.getUser_guid())
                                    .subscribe(new BaseSubscriber<Result<Object>>() {
                                        @Override
                                        public void onNext(Result<Object> objectResult) {
                                            setFocusedState(topViewHolder.focus);
                                            user.setIs_current_user_following(true);
                                            // The follow path adds one to both the stored
                                            // following count and the author's follower count,
                                            // with no upper bound.
                                            int n = SharedPMananger.getInstance().getNumOfFollowings();
                                            SharedPMananger.getInstance().setNumberOfFollowings(n + 1);
                                            int number = user.getNumber_of_followers();
                                            topViewHolder.numFans.setTopText(NumberUtil.getNumber(number + 1));
                                            user.setNumber_of_followers(number + 1);
                                            EventBus.getDefault().post(new UsuallyEvent("update_focus"));
                                            EventBus.getDefault().post(new UsuallyEvent("refresh_interested"));
                                        }
                                    });
                        }
                    } else { //若未登录则前往登录页
                        ((MainActivity)mContext).startFragment(new LoginFragment(), "LoginFragment");
                    }
                }
            });
        } else {
            // On one's own page both the counter row and the follow button are hidden, and no
            // listeners are attached.
            topViewHolder.numLine.setVisibility(View.GONE);
            topViewHolder.focus.setVisibility(View.GONE);
        }

        //设置头像显示
        String url = user.getAvatar();
        // A missing or empty avatar URL falls back to a drawable that Utils picks from the user's
        // guid. Otherwise Glide loads the URL with GlideRoundTransform applied.
        if (TextUtils.isEmpty(url)) {
            topViewHolder.photo.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));
        } else {
            Glide.with(mContext)
                    .load(url)
                    .transform(new GlideRoundTransform(mContext))
                    .into(topViewHolder.photo);
        }
        // Any non-empty verification type shows the badge; "inside" selects the inside drawable
        // and every other value the outside one.
        if (!TextUtils.isEmpty(user.getType_of_verification())) {
            topViewHolder.addV.setVisibility(View.VISIBLE);
            if (user.getType_of_verification().equals("inside")) {
                topViewHolder.addV.setImageResource(R.drawable.inside_v);
            } else {
                topViewHolder.addV.setImageResource(R.drawable.outside_v);
            }
        } else {
            topViewHolder.addV.setVisibility(View.GONE);
        }
        //设置username和signature
        topViewHolder.name.setText(user.getUsername());
        // An empty or missing signature is replaced by the no-description string.
        String des = user.getSignature();
        if (TextUtils.isEmpty(des)) {
            topViewHolder.description.setText(mContext.getString(R.string.no_description));
        } else {
            topViewHolder.description.setText(des);
        }
    }

    //设置已关注状态
    public void setFocusedState(TextView button) {
        // Text, background and text color are set together, so every call fully replaces whatever
        // the other state method set.
        button.setText(mContext.getResources().getString(R.string.has_focus));
        button.setBackgroundResource(R.drawable.tag_focused);
        button.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    //设置未关注状态
    public void setFocusState(TextView button) {
        // Mirrors setFocusedState with the follow text, the unfocused background and orange text;
        // both depend on mContext already being set.
        button.setText(mContext.getResources().getString(R.string.focus));
        button.setBackgroundResource(R.drawable.tag_focus);
        button.setTextColor(mContext.getResources().getColor(R.color.text_orange));
    }
}
