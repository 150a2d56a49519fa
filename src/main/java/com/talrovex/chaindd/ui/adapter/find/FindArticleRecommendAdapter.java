/*
 * Shows a list of articles, each as a rounded thumbnail with a title, and opens the tapped
 * article. RecyclerView calls onCreateViewHolder to inflate an item, whose views Butter Knife
 * binds. It then calls onBindViewHolder to fill the item from mData and attach a click handler
 * that pushes an ArticleContentFragment through MainActivity.
 */
package com.talrovex.chaindd.ui.adapter.find;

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
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindArticleRecommendAdapter extends RecyclerView.Adapter<FindArticleRecommendAdapter.ViewHolder> {
    /**
     * Starts as an empty list so setList works after the one-argument constructor. The
     * two-argument constructor replaces it with the caller's own list.
     */
    List<Article> mData = new ArrayList<>();
    Context mContext;

    public FindArticleRecommendAdapter(Context context) {
        mContext = context;
    }

    public FindArticleRecommendAdapter(Context context, List<Article> mdatas) {
        mContext = context;
        mData = mdatas;
    }

    /**
     * Clears and refills the held list in place, so a list given to the two-argument constructor
     * changes too. Passing that same list object leaves it empty. The adapter is not notified
     * here, so the caller must trigger the refresh.
     */
    public void setList(List<Article> mdatas) {
        mData.clear();
        mData.addAll(mdatas);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching gives the item
        // RecyclerView.LayoutParams, which the cast in onBindViewHolder depends on.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tivitv_recommend_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Article article = mData.get(position);
        GlideUtil.loadPicWithCorners(mContext, article.getThumbImageUrl(), holder.image);
        RecyclerView.LayoutParams rlvParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The margin is set on every bind because a recycled holder keeps the params from its last
        // position. Position 0 gets 11dp on the left; any other position gets 2dp.
        if (position == 0) {
            rlvParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 11);
        } else {
            rlvParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 2);
        }
        holder.itemView.setLayoutParams(rlvParams);
        holder.title.setText(article.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be a MainActivity, or this cast throws ClassCastException. The
                // post guid is passed to the fragment as a string.
                ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                ((MainActivity) mContext).startFragment(fragment, "ArticleContentFragment");
                ZhugeUtil.getInstance().usualEvent("发现页-点击热门文章");
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
