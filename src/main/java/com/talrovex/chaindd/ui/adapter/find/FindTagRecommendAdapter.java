/*
 * Lists recommended Tag entries as image tiles with the tag name wrapped in "# ... #". The first
 * tile gets a wider left margin than the rest, giving the row its leading inset. Tapping a tile
 * opens TagFragment for that tag's guid through MainActivity, so the context must be that
 * activity.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.mine.TagFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindTagRecommendAdapter extends RecyclerView.Adapter<FindTagRecommendAdapter.ViewHolder> {
    /**
     * With the two-argument constructor this field is the caller's own list, so setList's clear()
     * and addAll() also change that list.
     */
    List<Tag> mData = new ArrayList<>();

    /**
     * The contents are copied into the existing list rather than replacing it, and no change
     * notification is sent here, so the caller has to notify the adapter. A null argument makes
     * addAll throw.
     */
    public void setList(List<Tag> list) {
        mData.clear();
        mData.addAll(list);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    /**
     * This context is used both to inflate item views and as the MainActivity that starts
     * fragments on click.
     */
    Context mContext;

    public FindTagRecommendAdapter(Context context) {
        mContext = context;
    }

    public FindTagRecommendAdapter(Context context, List<Tag> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_recommend_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final Tag tag = mData.get(i);
        String url = tag.getTagImageUrl();

        GlideUtil.loadPic(mContext, url, viewHolder.image);
        viewHolder.tag.setText("# " + tag.getTag() + " #");

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();

        // Holders are recycled, so both branches must set the margin. Otherwise a holder first
        // bound at position 0 would keep its 11dp margin when it is reused at position 5.
        if (i == 0) {
            params.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 11);
        } else {
            params.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 2);
        }

        viewHolder.itemView.setLayoutParams(params);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guid is turned into a String with String.valueOf, because
                // TagFragment.newInstance takes a String.
                TagFragment fragment = TagFragment.newInstance(String.valueOf(tag.getTag_guid()));
                ((MainActivity) mContext).startFragment(fragment,"TagFragment");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView tag;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            tag = view.findViewById(R.id.tag);
        }
    }
}
