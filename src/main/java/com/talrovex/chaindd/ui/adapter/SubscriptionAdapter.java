/*
 * Lists tags the user can follow, each row showing a picture or initial, a name, a description and
 * a follow icon, with one progress footer after them whenever the list is non-empty. getItemCount
 * and getItemViewType reserve the position equal to the list size for that footer, and
 * onCreateViewHolder and onBindViewHolder switch on the resulting type. Tapping the icon sends a
 * follow or unfollow request through MineService, and mPendingTags blocks repeat requests for a
 * tag until the answer arrives. A successful answer updates the tag, the stored feed count and
 * posts an EventBus event. mContext is captured from the parent view and reused by all these
 * steps.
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
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscriptionAdapter extends RecyclerView.Adapter {

    private RecyclerViewUtil mRecyclerViewUtil;
    Context mContext;
    /**
     * List rows use TYPE_CONTENT, and the single footer after them uses TYPE_PROGRESSBAR.
     */
    private final static int TYPE_CONTENT = 0;
    private final static int TYPE_PROGRESSBAR = 1;

    private List<Tag> mList = new ArrayList<>();

    /**
     * Tags whose follow or unfollow request has not yet been answered.
     */
    private final Set<Tag> mPendingTags = new HashSet<>();

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        mRecyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView. The list must not be null,
     * because getItemCount and getItemViewType call size() on it.
     */
    public void setData(List<Tag> mList) {
        this.mList = mList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because binding and the request callbacks need it. It is cast to MainActivity
        // for navigation and login, so the RecyclerView must live in that activity.
        mContext = parent.getContext();
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_subscription_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    private String sourceZhuge = null;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final Tag item = mList.get(position);
            String name = item.getTag();
            String signature = item.getDescription();

            if (TextUtils.isEmpty(item.getTagImageUrlStr())) {
                viewHolder.author_photo.setVisibility(View.GONE);
                viewHolder.author_photo_text.setVisibility(View.VISIBLE);
                // Falls back to the first character of the name, so a tag with an empty name would
                // throw here.
                String firstText = String.valueOf(name.charAt(0));
                viewHolder.author_photo_text.setText(firstText);
            } else {
                viewHolder.author_photo.setVisibility(View.VISIBLE);
                viewHolder.author_photo_text.setVisibility(View.GONE);
                GlideUtil.loadPicWithCorners(mContext, item.getTagImageUrlStr(), viewHolder.author_photo);
            }

            viewHolder.author_name.setText(name);
            if (TextUtils.isEmpty(signature)) {
                viewHolder.author_signature.setText(mContext.getResources().getString(R.string.no_description));
            } else {
                viewHolder.author_signature.setText(item.getDescription());
            }

            if (item.is_current_user_following()) {
                viewHolder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.focus_icon));
            } else {
                viewHolder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unfocus_icon));
            }

            viewHolder.focus.setOnClickListener(v -> {
                // No stored user key means nobody is logged in, so the tap opens the login screen
                // instead of sending a request.
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    AccountHelperKt.go2AccountLogin((MainActivity)mContext);
                } else {
                    // The choice reads the tag's current flag, which only changes after the server
                    // answers. While a request is pending, a further tap reaches FocusTag or
                    // UnFocusTag and is dropped there.
                    if (item.is_current_user_following()) {//already focused this tag
                        UnFocusTag(viewHolder, item);
                    } else {//unfocused the tag,then focus
                        FocusTag(viewHolder, item);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagFragment tagFragment = TagFragment.newInstance(String.valueOf(item.getTag_guid()));
                    ((MainActivity) mContext).startFragment(tagFragment, TagFragment.class.getName());
                }
            });
        } else {
            // Footer state: with 20 tags and isLoadAll false, it stays in loading mode. With 23
            // tags, a size not divisible by 10, the last page is taken as short and it shows
            // load-all. mRecyclerViewUtil is only consulted when the size is a multiple of 10, but
            // it must be set by then.
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all rather than a lone footer, and 7 tags yield 8 rows.
        if (mList.size() > 0) return mList.size() + 1;
        else return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size())
            return TYPE_PROGRESSBAR;
        return TYPE_CONTENT;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_photo)
        public RoundedImageView author_photo;
        @BindView(R.id.author_name)
        public TextView author_name;
        @BindView(R.id.id_focus_iv)
        public ImageView focus;
        @BindView(R.id.author_signature)
        public TextView author_signature;
        @BindView(R.id.id_photo_text)
        public TextView author_photo_text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            author_photo.setCornerRadius(200f);//直接圆角
        }
    }

    private void FocusTag(final ViewHolder holder, final Tag tag) {
        // Set.add returns false when the tag is already pending, so a second tap before the reply
        // sends nothing. Matching relies on Tag's own equality.
        if (!mPendingTags.add(tag)) return;
        Api.createRX(MineService.class).focusTag(tag.getTag())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Releases the tag on failure so the user can try again, leaving the icon
                        // and flag as they were.
                        mPendingTags.remove(tag);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Result<Object> result) {
                        mPendingTags.remove(tag);
                        // A holder can be recycled for another row while the request is in flight,
                        // so the icon is only changed when isBoundTo reports this holder still
                        // showing this tag. The flag on the tag is set regardless, so the next
                        // bind draws the right icon.
                        if (RecyclerViewUtil.isBoundTo(holder, mList, tag)) {
                            holder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.focus_icon));
                        }
                        tag.setIs_current_user_following(true);
                        // Keeps the stored count of followed feeds in step with the follow and
                        // posts UPDATE_NUM_FEEDS on the default EventBus.
                        int numberOfFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
                        SharedPMananger.getInstance().setNumberOfFeeds(numberOfFeeds + 1);
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));
                    }
                });
    }

    private void UnFocusTag(final ViewHolder holder, final Tag tag) {
        if (!mPendingTags.add(tag)) return;
        Api.createRX(MineService.class).unFocusTag(tag.getTag())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        mPendingTags.remove(tag);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Result<Object> result) {
                        mPendingTags.remove(tag);
                        if (RecyclerViewUtil.isBoundTo(holder, mList, tag)) {
                            holder.focus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unfocus_icon));
                        }
                        tag.setIs_current_user_following(false);
                        int numberOfFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
                        // Clamped at zero so an unfollow never drives the stored count negative;
                        // for example, 0 stays 0 rather than becoming -1.
                        if (numberOfFeeds>0){
                            SharedPMananger.getInstance().setNumberOfFeeds(numberOfFeeds - 1);
                        }else {
                            SharedPMananger.getInstance().setNumberOfFeeds(0);
                        }
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS));

                    }
                });
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
