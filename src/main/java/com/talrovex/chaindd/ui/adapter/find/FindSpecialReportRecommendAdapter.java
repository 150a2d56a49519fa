/*
 * Shows a list of TagSpecial topics as cards, each with a rounded background image and a title.
 * Its ViewHolder is filled by ButterKnife through the generated binding class. A tap opens
 * SpecialTagFragment for that topic's guid inside MainActivity and records an analytics event
 * carrying the topic name.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindSpecialReportRecommendAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, so the list may end up
     * null; getItemCount guards against that.
     */
    private List<TagSpecial> mList = new ArrayList<>();

    public FindSpecialReportRecommendAdapter( List<TagSpecial> list) {
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent on each create and reused by Glide and by the click
        // cast. The list must therefore sit inside a MainActivity, or the cast in onClick throws.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_special_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // The item is captured as final so that the click handler opens the topic bound at this
        // moment, not one read again from the list later.
        final TagSpecial tagSpecial = mList.get(position);
        GlideUtil.loadPicWithCorners(mContext, tagSpecial.getTagSpecialBackgroundImage(), viewHolder.mImage);
        viewHolder.mTitle.setText(tagSpecial.getTag());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SpecialTagFragment fragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());

                ((MainActivity) mContext).startFragment(fragment, "SpecialTagFragment");

                // The event is sent after the fragment has been started, with the topic title as
                // its single property value.
                ZhugeUtil.getInstance().oneElementObject("发现页-点击精选专题", "专题名称", tagSpecial.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no items and onBindViewHolder
        // never reads it.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_image)
        RoundedImageView mImage;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_shadow_layout)
        LinearLayout mShadowLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
