/*
 * Binds a list of Event items to rows showing a banner image, a title and a participation count.
 * Tapping the title or the image opens the event's link in a WebViewFragment through MainActivity.
 * Items live in mData, which setList refills in place. onCreateViewHolder sizes each banner from
 * the screen width, and onBindViewHolder fills the row and builds its click listener.
 */
package com.talrovex.chaindd.adapter.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动数据显示的适配器
 */

public class FindEventRecommendAdapter extends RecyclerView.Adapter<FindEventRecommendAdapter.ViewHolder>  {

    /**
     * Starts as an empty ArrayList, but the two-argument constructor swaps in the caller's list,
     * so later setList calls clear and refill that same list object.
     */
    List<Event> mData = new ArrayList<>();
    Context mContext;
    private String sourceZhuge;


    int width, height;

    public FindEventRecommendAdapter(Context context) {
        mContext = context;

    }

    public FindEventRecommendAdapter(Context context, List<Event> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Keeps the same list object and copies the new items into it, so a list passed to the
     * constructor is emptied and refilled too.
     */
    public void setList(List<Event> data) {
        mData.clear();
        mData.addAll(data);
    }

    /**
     * Returns the default, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied; the banner
        // size is set explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.find_event_item, null);

        ViewHolder viewHolder = new ViewHolder(view);

        width = ScreenSizeUtil.getScreenWidth(mContext);
        // Height is 11/25 of the screen width with integer division, e.g. a 1080 px screen gives
        // 1080 * 11 / 25 = 475 px.
        height = width * 11 / 25;
        viewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Event event = mData.get(position);
        // The loaded URL is kept in the item view's tag, so rebinding with the same URL skips the
        // reload. A null URL clears the image and tag.
        if (event.getEventBannerUrl() != null && !event.getEventBannerUrl().equals(holder.itemView.getTag())) {
            GlideUtil.loadPic(mContext, event.getEventBannerUrl(), holder.image);
            holder.itemView.setTag(event.getEventBannerUrl());
        } else if (event.getEventBannerUrl() == null) {
            holder.image.setImageDrawable(null);
            holder.itemView.setTag(null);
        }
        holder.title.setText(event.getTitle());
        // The label is the bean's number_of_comments value followed by the suffix '人参与'.
        holder.number_of_people.setText(event.getNumber_of_comments() + "人参与");
        holder.number_of_people.setVisibility(View.VISIBLE);

        // Built on each bind so a recycled holder opens the event now at this position; the cast
        // below needs mContext to be a MainActivity, or a tap throws ClassCastException.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment webFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", event.getLink());
                webFragment.setArguments(bundle);
                webFragment.setSourceZhuge(sourceZhuge);
                ((MainActivity) mContext).startFragment(webFragment, "WebViewFragment");
            }
        };
        holder.title.setOnClickListener(onClickListener);
        holder.image.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView number_of_people;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            number_of_people = (TextView) view.findViewById(R.id.number_of_people);
        }
    }

    /**
     * The click listener reads this field at tap time, so a value set after binding still reaches
     * rows already on screen; if it is never set, the fragment gets null.
     */
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
