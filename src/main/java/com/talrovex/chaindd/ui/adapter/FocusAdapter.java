/*
 * Shows a list of users with avatar, name, signature and a follow toggle, plus a trailing progress
 * footer once the list is non-empty. getItemCount and getItemViewType together reserve the slot at
 * index mList.size() for the footer, and onBindViewHolder fills either a user row or that footer.
 * Tapping the toggle calls the follow or unfollow endpoint; on success it updates the shared User
 * object and the stored following count, then posts an UPDATE_FOCUS event. Tapping the row opens
 * AuthorFragment. mContext is captured in onCreateViewHolder, so binding relies on creation having
 * run first.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusAdapter extends RecyclerView.Adapter {
    private List<User> mList = new ArrayList<>();
    private Context mContext;
    private static final int TYPE_CONTENT = 0;    //普通Item View
    private static final int TYPE_PROGRESSBAR = 1;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Optional source label forwarded to AuthorFragment on row clicks; null until setSourceZhuge
     * is called.
     */
    private String sourceZhuge= null;

    /**
     * The footer bind reads this only when the list size is a multiple of ten, so it must be set
     * before such a list is shown.
     */
    public void setRecyclerViewUtil(RecyclerViewUtil mRecyclerViewUtil) {
        this.mRecyclerViewUtil = mRecyclerViewUtil;
    }

    /**
     * Replaces the backing list reference without notifying RecyclerView, so the caller has to
     * trigger the refresh.
     */
    public void setList(List<User> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        mContext = context;
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_subscription_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final User user = mList.get(position);
            final String name = user.getUsername();
            final String signature = user.getSignature();
            float radius = mContext.getResources().getDimension(R.dimen.dp_60);
            //判断没有头像时默认头像
            if (TextUtils.isEmpty(user.getAvatar())) {
                // The fallback image resource is picked by Utils from the user's guid. Both
                // branches show the photo and hide the text placeholder, so a reused holder never
                // keeps an older state.
                viewHolder.author_photo.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));
                viewHolder.author_photo.setVisibility(View.VISIBLE);
                viewHolder.author_photo_text.setVisibility(View.GONE);
            } else {
                viewHolder.author_photo.setVisibility(View.VISIBLE);
                viewHolder.author_photo_text.setVisibility(View.GONE);
                GlideUtil.loadPicWithCorners(mContext, user.getAvatar(), viewHolder.author_photo);
            }
            viewHolder.author_name.setText(name);
            if (TextUtils.isEmpty(signature)) {
                viewHolder.author_signature.setText(mContext.getResources().getString(R.string.no_description));
            } else {
                viewHolder.author_signature.setText(signature);
            }
            // The icon mirrors the user's current follow flag, which the click callbacks below
            // update in place.
            if (user.isIs_current_user_following()) {
                viewHolder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.article_content_focused));
            } else {
                viewHolder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.article_content_focus));
            }
            // The tag records which User this holder currently shows, so the async callbacks can
            // tell whether the row was reused for someone else in the meantime.
            viewHolder.focus.setTag(user);
            viewHolder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty unique key means nobody is logged in, so the tap opens the login
                    // screen instead of calling the API.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        AccountHelperKt.go2AccountLogin(((MainActivity) mContext));
                    } else {
                        if (user.isIs_current_user_following()) {
                            Api.createRX(MineService.class).unfocusUser(user.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> result) {
                                    // The icon is repainted only while the holder still shows this
                                    // user. The follow flag on the User object is updated either
                                    // way, so a later bind shows the new state.
                                    if (viewHolder.focus.getTag() == user) {
                                        viewHolder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.article_content_focus));
                                    }
                                    user.setIs_current_user_following(false);
                                    int following_num = SharedPMananger.getInstance().getNumOfFollowings();
                                    // This guard keeps the stored following count from going below
                                    // zero: 0 stays 0, while 3 becomes 2.
                                    if (following_num >= 1) {
                                        SharedPMananger.getInstance().setNumberOfFollowings(following_num - 1);
                                    }
                                    // Posted on the default EventBus after each successful toggle,
                                    // so UPDATE_FOCUS subscribers can refresh.
                                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));

                                }
                            });
                        } else {
                            Api.createRX(MineService.class).focusUser(user.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> result) {
                                    if (viewHolder.focus.getTag() == user) {
                                        viewHolder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.article_content_focused));
                                    }
                                    user.setIs_current_user_following(true);
                                    int following_num = SharedPMananger.getInstance().getNumOfFollowings();
                                    SharedPMananger.getInstance().setNumberOfFollowings(following_num + 1);
                                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));

                                }
                            });
                        }
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthorFragment fragment = AuthorFragment.newInstance(user.getUser_guid());
                    // The label is forwarded only when it is non-empty and differs from the one
                    // fixed string compared here.
                    if(!TextUtils.isEmpty(sourceZhuge) && !"感兴趣列表页".equals(sourceZhuge)) fragment.setSourceZhuge(sourceZhuge);
                    ((MainActivity) mContext).startFragment(fragment, AuthorFragment.class.getName());
                }
            });
        } else {
            // A size that is a multiple of ten, such as 20, gives setLoadAll(false) while
            // RecyclerViewUtil has not reported everything loaded. A size like 23, or a finished
            // load, gives setLoadAll(true).
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }
        }


    }

    @Override
    public int getItemCount() {
        // With items present, one extra slot is added for the footer, so 5 users give 6 positions;
        // an empty list shows neither rows nor footer.
        if (mList.size() > 0) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_photo)
        RoundedImageView author_photo;
        @BindView(R.id.author_name)
        TextView author_name;
        @BindView(R.id.id_focus_iv)
        ImageView focus;
        @BindView(R.id.author_signature)
        TextView author_signature;
        @BindView(R.id.id_photo_text)
        TextView author_photo_text;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Binding must run first, since author_photo stays null until ButterKnife.bind fills
            // it.
            author_photo.setCornerRadius(200);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only the index just past the last user is the footer; with 5 users, that is position 5.
        if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        }
        return TYPE_CONTENT;
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
