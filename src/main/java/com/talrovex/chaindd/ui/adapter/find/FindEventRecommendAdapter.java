/*
 * Lists events as a banner image with a title and a participant count, and opens the event link in
 * a WebViewFragment when the title or image is tapped. onCreateViewHolder sizes the banner from
 * ScreenSizeUtil's screen width. onBindViewHolder uses the item view's tag to remember the URL
 * already loaded, so rebinding the same event skips another image load.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindEventRecommendAdapter extends RecyclerView.Adapter<FindEventRecommendAdapter.ViewHolder> {

    List<Event> mData = new ArrayList<>();
    Context mContext;
    /**
     * Read at tap time, not at bind time, so a value set after binding still reaches the opened
     * page.
     */
    private String sourceZhuge;
    int width, height;

    public FindEventRecommendAdapter(Context context) {
        mContext = context;
    }

    public FindEventRecommendAdapter(Context context, List<Event> mdatas) {
        mContext = context;
        mData = mdatas;
    }

    public void setList(List<Event> mdatas) {
        mData.clear();
        mData.addAll(mdatas);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the width and height attributes on the layout root are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.find_event_item, null);
        ViewHolder holder = new ViewHolder(view);
        width = ScreenSizeUtil.getScreenWidth(mContext);
        // Height keeps an 11:25 ratio to width, and multiplying first keeps precision in integer
        // math. For example, a width of 1080 gives 11880 / 25 = 475.
        height = 11 * width / 25;
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Event event = mData.get(position);
        // A new non-null URL is loaded and remembered, and the same URL skips loading. A null URL
        // clears both the image and the tag, so a recycled holder does not keep the previous
        // event's banner.
        if (event.getEventBannerUrl() != null && !event.getEventBannerUrl().equals(holder.itemView.getTag())) {
            GlideUtil.loadPic(mContext, event.getEventBannerUrl(), holder.image);
            holder.itemView.setTag(event.getEventBannerUrl());
        } else if (event.getEventBannerUrl() == null) {
            holder.image.setImageDrawable(null);
            holder.itemView.setTag(null);
        }
        holder.title.setText(event.getTitle());
        // The number shown is the event's comment count, followed by a fixed suffix.
        holder.number_of_people.setText(event.getNumber_of_comments() + "人参与");
        holder.number_of_people.setVisibility(View.VISIBLE);
        // One listener is shared by the title and the image; the rest of the item does not react
        // to taps. mContext must be a MainActivity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment webViewFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", event.getLink());
                webViewFragment.setArguments(bundle);
                webViewFragment.setSourceZhuge(sourceZhuge);
                ((MainActivity) mContext).startFragment(webViewFragment, "WebViewFragment");
            }
        };
        holder.title.setOnClickListener(listener);
        holder.image.setOnClickListener(listener);

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView number_of_people;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            number_of_people = itemView.findViewById(R.id.number_of_people);
        }

    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
