/*
 * Shows a list of TagSpecial entries as banner cards, each with a title and a rounded-corner
 * background image; tapping a card opens a SpecialTagFragment for that entry's guid. The
 * constructor keeps the list by reference, and a null list shows no rows. The context used for
 * image loading and navigation is captured from the parent in onCreateViewHolder, which runs
 * before any bind. The holder sizes each banner from the screen width.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialReportAllAdapter extends RecyclerView.Adapter {
    private List<TagSpecial> mList = new ArrayList<>();
    private Context mContext;


    public SpecialReportAllAdapter(List<TagSpecial> list) {
        mList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext must be a BaseActivity, because the click handler casts it to start the
        // fragment.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recommend_focus_post_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holders = (ViewHolder) holder;
        TagSpecial tagSpecial = mList.get(position);
        holders.mTitle.setText(tagSpecial.getTag());
        holders.mTag.setVisibility(View.GONE);
        GlideUtil.loadPicWithCorners(mContext, tagSpecial.getTagSpecialBackgroundImage(), holders.mBanner);
        // The title's params are cast to LinearLayout.LayoutParams, so the title must sit directly
        // inside a LinearLayout in the item layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holders.mTitle.getLayoutParams();
        layoutParams.topMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
        holders.mTitle.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParamsBanner = (LinearLayout.LayoutParams) holders.mBannerLayout.getLayoutParams();
        // Only the last card gets a 12 dp bottom margin. Other cards are reset to 0 because a
        // recycled holder may still carry the margin from an earlier last position.
        if(position == mList.size()-1){
            layoutParamsBanner.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 12);
        }else {
            layoutParamsBanner.bottomMargin = 0;
        }
        holders.mBannerLayout.setLayoutParams(layoutParamsBanner);
        holders.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialTagFragment specialTagFragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());
                ((BaseActivity) mContext).startFragment(specialTagFragment, SpecialTagFragment.class.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_layout)
        RelativeLayout mBannerLayout;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.banner)
        RoundedImageView mBanner;
        @BindView(R.id.tag)
        ImageView mTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            int widthScreen = ScreenSizeUtil.getScreenWidth(itemView.getContext());
            // Banner height is width × 10 / 23 with integer division, so a 1080-pixel screen gives
            // 469 pixels. The new params replace any margins set in the layout file.
            int height = widthScreen * 10 / 23;
            LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(widthScreen,height) ;
            mBannerLayout.setLayoutParams(layoutParams);
        }
    }


}
