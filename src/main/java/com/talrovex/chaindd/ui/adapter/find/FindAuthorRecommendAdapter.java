/*
 * Shows recommended authors with an avatar, a name and a follow button, and lets a logged-in user
 * follow or unfollow each one. onBindViewHolder fills a recycled holder, sets its edge margins and
 * stores the User as the button's tag. Tapping the button reaches changeFocusState, which reads
 * that tag and calls the follow or unfollow service. When the response arrives, it updates the
 * User, the stored following count and the button, then posts an UPDATE_FOCUS event. Tapping
 * elsewhere on the item opens the author's page.
 */
package com.talrovex.chaindd.ui.adapter.find;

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

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindAuthorRecommendAdapter extends RecyclerView.Adapter<FindAuthorRecommendAdapter.ViewHolder> {

    List<User> mData = new ArrayList<>();
    Context mContext;

    public FindAuthorRecommendAdapter(Context context) {
        mContext = context;
    }

    public FindAuthorRecommendAdapter(Context context, List<User> mdatas) {
        mContext = context;
        mData = mdatas;
    }

    public void setList(List<User> mdatas) {
        mData.clear();
        mData.addAll(mdatas);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.author_recommend_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = mData.get(position);
        // With no avatar URL, a local drawable that Utils picks from the user guid is shown
        // instead of loading a remote image.
        if (TextUtils.isEmpty(user.getAvatar())) {
            holder.avatar.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));
        } else {
            GlideUtil.loadPicWithCorners(mContext, user.getAvatar(), holder.avatar);
        }
        holder.author.setText(user.getUsername() + "");

        RecyclerView.LayoutParams rlvParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Left margin is 11dp for the first item and 2dp otherwise. Right margin is 11dp for the
        // last item and otherwise goes back to the layout's own value. With three items, 0 gets
        // 11dp left, 1 gets 2dp left, and 2 gets 2dp left and 11dp right. A lone item gets 11dp on
        // both sides.
        if (position == 0) {
            rlvParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 11);
        } else {
            rlvParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 2);
        }
        if (position == mData.size() - 1) {
            rlvParams.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 11);
        } else {
            rlvParams.rightMargin = holder.defaultRightMargin;
        }

        boolean following = user.is_current_user_following();
        holder.tvFocus.setText(following ? R.string.has_focus : R.string.focus);
        holder.tvFocus.setSelected(following);
        // The User is kept on the button so that changeFocusState can read it, and so that a late
        // response can check whether the button still shows the same user.
        holder.tvFocus.setTag(user);
        holder.tvFocus.setOnClickListener(v -> {
            // Without a login, the tap hands off to go2AccountLogin and sends no request. The cast
            // requires mContext to be a MainActivity.
            if (Utils.getInstance().isLogin()) {
                changeFocusState((TextView) v);
            } else {
                AccountHelperKt.go2AccountLogin((MainActivity) mContext);
            }
        });

        holder.itemView.setLayoutParams(rlvParams);
        holder.itemView.setOnClickListener(v -> {
            AuthorFragment fragment = AuthorFragment.newInstance(user.getUser_guid());
            ((MainActivity) mContext).startFragment(fragment, "AuthorFragment");
            ZhugeUtil.getInstance().oneElementObject("发现页-点击推荐作者", "作者名称", user.getUsername());
        });
    }

    /**
     * 改变关注状态，状态改变成功有回调
     */
    private void changeFocusState(TextView view) {
        User data = (User) view.getTag();
        String user_guid = data.getUser_guid();
        // The button's selected state, not the User field, decides the direction: selected means
        // following, so the tap unfollows. Nothing on screen changes until the response reaches
        // onNext.
        if (view.isSelected()) {
            Api.createRX(MineService.class).unfocusUser(user_guid).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    // The button may have been rebound to another user while the request ran, so
                    // it changes only if its tag is still this same User object. The User and the
                    // count are updated either way, so a later bind shows the new state.
                    if (view.getTag() == data) {
                        view.setSelected(false);
                        view.setText(R.string.focus);
                    }
                    data.setIs_current_user_following(false);
                    int num = SharedPMananger.getInstance().getNumOfFollowings();
                    // The stored count is lowered only from 1 or more, so this path does not take
                    // it below zero.
                    if (num >= 1) {
                        SharedPMananger.getInstance().setNumberOfFollowings(num - 1);
                    }
                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
                }
            });
        } else {
            Api.createRX(MineService.class).focusUser(user_guid).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> objectResult) {
                    if (view.getTag() == data) {
                        view.setSelected(true);
                        view.setText(R.string.has_focus);
                    }
                    data.setIs_current_user_following(true);
                    int num = SharedPMananger.getInstance().getNumOfFollowings();
                    SharedPMananger.getInstance().setNumberOfFollowings(num + 1);
                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_author)
        TextView author;
        @BindView(R.id.tv_focus)
        TextView tvFocus;
        final int defaultRightMargin;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read once after inflation, so the right margin can be restored when a holder that
            // last showed the final item is reused.
            defaultRightMargin = ((RecyclerView.LayoutParams) itemView.getLayoutParams()).rightMargin;
        }

    }
}
