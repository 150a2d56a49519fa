/*
 * Feeds a RecyclerView with a mixed list of User and Tag search results, followed by one
 * progress-bar footer row once the list is non-empty. Content rows share one layout: users show an
 * avatar image or a drawable picked from their guid, and tags show their image or a circle holding
 * the first character of their name. Tapping the follow icon sends a follow or unfollow request
 * through MineService. On success the handler updates the icon, the item's flag and a counter kept
 * in SharedPMananger, then posts a UsuallyEvent on EventBus. Tapping the row opens the author or
 * tag page in MainActivity.
 */
package com.talrovex.chaindd.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Tag;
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
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SearchAllGridAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, in which every entry that is not a User is cast to Tag when bound; setList
     * stores the caller's list itself rather than a copy.
     */
    private List<Object> mList = new ArrayList<>();
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_PROGRESSBAR = 1;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Taken from the parent in onCreateViewHolder, so binding and the click handlers need at least
     * one holder to have been created first; it is cast to MainActivity for login and navigation.
     */
    private Context mContext;
    /**
     * Null by default, in which case nothing is forwarded to AuthorFragment.
     */
    private String sourceZhuge = null;
    /**
     * Tags whose follow or unfollow request has not yet been answered.
     */
    private final Set<Tag> mPendingTags = new HashSet<>();

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.mRecyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Replaces the whole list and redraws every row; an empty list gives zero rows and so no
     * footer.
     */
    public void setList(List<Object> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_subscription_item, parent, false);
            return new ViewHolder(view);
        }
        else { // 进度条
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // The position is always below mList.size() here, because position mList.size() is
            // typed as the footer.
            Object object = mList.get(position);
            if (object instanceof User) {
                final User user = (User) object;
                viewHolder.name.setText(user.getUsername());
                String signature = user.getSignature();
                // A null or empty signature is shown as the no_description string.
                if (TextUtils.isEmpty(signature))
                    viewHolder.signature.setText(mContext.getResources().getString(R.string.no_description));
                else
                    viewHolder.signature.setText(signature);

                // User rows always use the image view, hiding the text circle that a recycled tag
                // row may have left visible; the corner radius is set again on each bind for the
                // same reason.
                viewHolder.mAuuthorText.setVisibility(View.GONE);
                viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                viewHolder.mAuthorPhoto.setCornerRadius(200f);
                // With no avatar URL, a local drawable that Utils picks from the user's guid is
                // shown; otherwise GlideUtil loads the URL with rounded corners.
                if (TextUtils.isEmpty(user.getAvatar())) {
                    viewHolder.mAuthorPhoto.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));
                } else {
                    GlideUtil.loadPicWithCorners(mContext, user.getAvatar(), viewHolder.mAuthorPhoto);
                }

                if (user.is_current_user_following())
                    viewHolder.focusView.setImageResource(R.drawable.focus_icon);
                else
                    viewHolder.focusView.setImageResource(R.drawable.unfocus_icon);
                viewHolder.focusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no stored user key, the tap opens the login screen instead of
                        // sending a request.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            AccountHelperKt.go2AccountLogin(((MainActivity) mContext));
                        } else {
                            // The flag is read at click time, so each tap toggles from whatever
                            // state the last successful response left.
                            if (user.isIs_current_user_following()) {
                                Api.createRX(MineService.class).unfocusUser(user.getUser_guid())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> objectResult) {
                                                // Only the success path changes anything, so the
                                                // icon, flag and following count stay as they were
                                                // when the request fails.
                                                viewHolder.focusView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unfocus_icon));
                                                user.setIs_current_user_following(false);
                                                int num = SharedPMananger.getInstance().getNumOfFollowings();
                                                // The count is lowered only when it is at least 1,
                                                // so 0 stays 0 and 5 becomes 4.
                                                if (num >= 1)
                                                    SharedPMananger.getInstance().setNumberOfFollowings(num - 1);
                                                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
                                            }
                                        });
                            } else {
                                Api.createRX(MineService.class).focusUser(user.getUser_guid())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onNext(Result<Object> objectResult) {
                                                viewHolder.focusView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.focus_icon));
                                                user.setIs_current_user_following(true);
                                                int num = SharedPMananger.getInstance().getNumOfFollowings();
                                                SharedPMananger.getInstance().setNumberOfFollowings(num + 1);
                                                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
                                            }
                                        });
                            }
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthorFragment authorFragment = AuthorFragment.newInstance(user.getUser_guid());
                        // The source label is forwarded only when it is non-empty and differs from
                        // the one fixed label compared here.
                        if (!TextUtils.isEmpty(sourceZhuge) && !"感兴趣列表页".equals(sourceZhuge)) {
                            authorFragment.setSourceZhuge( sourceZhuge);
                        }
                        ((MainActivity) mContext).startFragment(authorFragment, AuthorFragment.class.getName());
                    }
                });
            } else {
                // Any entry that is not a User is treated as a Tag.
                final Tag tag = (Tag) object;
                viewHolder.name.setText(tag.getTag());
                viewHolder.signature.setText(tag.getDescription());

                // With no image URL, the row shows a coloured circle with the first character of
                // the tag name, so a name beginning with 'B' shows 'B'.
                if (TextUtils.isEmpty(tag.getTagImageUrlStr())) {
                    viewHolder.mAuthorPhoto.setVisibility(View.GONE);
                    viewHolder.mAuuthorText.setVisibility(View.VISIBLE);
                    String name = String.valueOf(tag.getTag().charAt(0));
                    viewHolder.mAuuthorText.setText(name);
                    viewHolder.mAuuthorText.setBackgroundResource(R.drawable.green_solid_circle2);
                } else {
                    viewHolder.mAuthorPhoto.setVisibility(View.VISIBLE);
                    viewHolder.mAuuthorText.setVisibility(View.GONE);
                    viewHolder.mAuthorPhoto.setCornerRadius(200f);
                    GlideUtil.loadPicWithCorners(mContext, tag.getTagImageUrlStr(), viewHolder.mAuthorPhoto);
                }

                if (tag.is_current_user_following())
                    viewHolder.focusView.setImageResource(R.drawable.focus_icon);
                else
                    viewHolder.focusView.setImageResource(R.drawable.unfocus_icon);
                viewHolder.focusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            AccountHelperKt.go2AccountLogin(((MainActivity) mContext));
                        } else if (mPendingTags.add(tag)) {
                            if (tag.is_current_user_following()) {
                                Api.createRX(MineService.class).unFocusTag(tag.getTag())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                // Removing the pending entry on failure lets the
                                                // user tap again, and the base error handling still
                                                // runs afterwards.
                                                mPendingTags.remove(tag);
                                                super.onError(e);
                                            }

                                            @Override
                                            public void onNext(Result<Object> objectResult) {
                                                mPendingTags.remove(tag);
                                                // The icon changes only when
                                                // RecyclerViewUtil.isBoundTo reports that this
                                                // holder is still tied to this tag, because the
                                                // holder may be recycled while the request runs. The
                                                // flag, the counter and the event are applied in
                                                // either case.
                                                if (RecyclerViewUtil.isBoundTo(viewHolder, mList, tag))
                                                    viewHolder.focusView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unfocus_icon));
                                                tag.setIs_current_user_following(false);
                                                // The feed count drops by one but is set to 0 when
                                                // it is already 0 or below, so 3 becomes 2 and 0
                                                // stays 0.
                                                int num = SharedPMananger.getInstance().getNumberOfFeeds();
                                                if (num > 0)
                                                    SharedPMananger.getInstance().setNumberOfFeeds(num - 1);
                                                else
                                                    SharedPMananger.getInstance().setNumberOfFeeds(0);
                                                // Posting UPDATE_NUM_FEEDS lets EventBus subscribers
                                                // react to the changed feed count.
                                                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
                                            }
                                        });
                            } else {
                                Api.createRX(MineService.class).focusTag(tag.getTag())
                                        .subscribe(new BaseSubscriber<Result<Object>>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                mPendingTags.remove(tag);
                                                super.onError(e);
                                            }

                                            @Override
                                            public void onNext(Result<Object> objectResult) {
                                                mPendingTags.remove(tag);
                                                if (RecyclerViewUtil.isBoundTo(viewHolder, mList, tag))
                                                    viewHolder.focusView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.focus_icon));
                                                tag.setIs_current_user_following(true);
                                                int num = SharedPMananger.getInstance().getNumberOfFeeds();
                                                SharedPMananger.getInstance().setNumberOfFeeds(num + 1);
                                                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
                                            }
                                        });
                            }
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag page is opened by the tag's guid converted to a string, while
                        // the follow calls use the tag name.
                        TagFragment tagFragment = TagFragment.newInstance(String.valueOf(tag.getTag_guid()));
                        ((MainActivity) mContext).startFragment(tagFragment, TagFragment.class.getName());
                    }
                });
            }

        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The footer shows loading only when the list length is a multiple of 10 and
            // mRecyclerViewUtil has not reported that everything is loaded. For example, 20 items
            // give setLoadAll(false) and 23 items give setLoadAll(true). mRecyclerViewUtil must be
            // set before a footer is bound.
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll())
                progressBarViewHolder.setLoadAll(false);
            else
                progressBarViewHolder.setLoadAll(true);
        }
    }

    /**
     * Views are bound by ButterKnife.bind in the constructor; mAuthorPhoto and mAuuthorText fill
     * the same avatar slot, and each bind makes one visible and hides the other.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.author_photo)
        RoundedImageView mAuthorPhoto;
        // 根据名字第一个字的纯色头像框
        @BindView(R.id.id_photo_text)
        TextView mAuuthorText;
        @BindView(R.id.id_focus_iv)
        ImageView focusView;
        @BindView(R.id.author_name)
        TextView name;
        @BindView(R.id.author_signature)
        TextView signature;
        @BindView(R.id.divider)
        TextView divider;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last entry is the footer, so with 10 items, positions 0 to 9
        // are content and 10 is the footer.
        if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A non-empty list gets one extra row for the footer, while an empty list shows nothing at
        // all.
        if (mList.size() > 0) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }
    /**
     * The value is read when a user row is clicked, not when it is bound, so a later change still
     * applies to rows already on screen.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
