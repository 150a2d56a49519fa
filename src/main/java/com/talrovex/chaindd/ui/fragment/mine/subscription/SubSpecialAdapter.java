/*
 * Draws a mixed list of followed special columns and followed special tags in one card layout,
 * choosing what to show by each element's runtime type. The adapter keeps the list reference it is
 * given. The fragment mutates that list and calls notifyDataSetChanged, so the adapter never
 * copies or filters data. Tapping a card opens the column or tag page in the host activity.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.content.Context;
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
import com.talrovex.chaindd.bean.SpecialColumn;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.SpecialFragment;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SubSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    RecyclerViewUtil recyclerViewUtil;


    List<Object> mList = new ArrayList<>();
    Context mContext;


    /**
     * Keeps the caller's list reference, so items the caller adds are drawn once the caller
     * notifies.
     */
    public SubSpecialAdapter(Context context, List<Object> list) {
        mContext = context;
        mList = list;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter before the change is drawn.
     */
    public void setList(List<Object> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses this one item layout, since getItemViewType is not overridden.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subscription_special, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object object = mList.get(position);
        // Only SpecialColumn and TagSpecial elements are bound, and elements of any other type
        // bind nothing.
        if (object instanceof SpecialColumn) {
            SpecialColumn sp = (SpecialColumn) object;
            GlideUtil.loadPic(mContext, sp.getColumnCoverImageUrl(), ((ViewHolder) holder).banner);
            ((ViewHolder) holder).title.setText(sp.getColumn_title());
            ((ViewHolder) holder).numberOfFocus.setText(sp.getNumber_of_followers() + "人关注 / ");
            ((ViewHolder) holder).numberOfPosts.setText(sp.getNumber_of_posts() + "篇文章");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this binding's item, so a recycled holder gets a fresh
                    // listener for its new item. The context must be a MainActivity for the cast
                    // to reach startFragment.
                    SpecialFragment specialFragment = SpecialFragment.newInstance(sp.getColumn_guid(), sp.getColumn_title());
                    ((MainActivity) mContext).startFragment(specialFragment, "SpecialFragment");
                }
            });
        } else if (object instanceof TagSpecial) {
            TagSpecial tagSpecial = (TagSpecial) object;
            GlideUtil.loadPic(mContext, tagSpecial.getTagSpecialBackgroundImage(), ((ViewHolder) holder).banner);
            ((ViewHolder) holder).title.setText(tagSpecial.getTag());
            ((ViewHolder) holder).numberOfFocus.setText(tagSpecial.getNumber_of_followers() + "人关注 / ");
            ((ViewHolder) holder).numberOfPosts.setText(tagSpecial.getNumber_of_posts() + "篇文章");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tag pages are opened by the tag's guid only, while column pages also receive
                    // their title.
                    SpecialTagFragment tagSpecialFragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());
                    ((MainActivity) mContext).startFragment(tagSpecialFragment, "SpecialTagFragment");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the four card views, which ButterKnife fills in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.number_of_focus)
        TextView numberOfFocus;
        @BindView(R.id.number_of_posts)
        TextView numberOfPosts;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
