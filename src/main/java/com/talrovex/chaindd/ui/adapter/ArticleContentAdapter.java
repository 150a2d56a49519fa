/*
 * Lists up to five recommended articles. Each row shows the title, the first picture, a relative
 * time and the author's name up to the first comma. The divider is hidden on the last row shown. A
 * click is passed to an optional OnItemClickListener with the row position and ClickType.DELETE.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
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
import com.talrovex.chaindd.bean.GuessYouLikeListBean;
import com.talrovex.chaindd.listener.OnItemClickListener;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.TimeUtil;

import java.util.List;

/**
 * This is a raw adapter with no ViewHolder type, so onBindViewHolder must check the holder's type
 * before casting.
 */
public class ArticleContentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GuessYouLikeListBean> mList;

    public ArticleContentAdapter(Context context, List<GuessYouLikeListBean> list) {
        this.context = context;
        this.mList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundedImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.id_tag)
        TextView idTag;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.gray_dot)
        ImageView grayDot;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.is_ad)
        ImageView isAd;
        @BindView(R.id.line)
        View view;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_article_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof ViewHolder) {
            GuessYouLikeListBean bean = mList.get(i);
            ((ViewHolder) viewHolder).title.setText(bean.getTitle());
            // Only the first picture is loaded. With no pictures, the image view is cleared.
            List<String> pics = bean.getPic();
            if (pics != null && !pics.isEmpty()) {
                GlideUtil.loadPicWithCorners(context, pics.get(0), ((ViewHolder) viewHolder).image);
            } else {
                ((ViewHolder) viewHolder).image.setImageDrawable(null);
            }

            // The date is read as whole seconds and multiplied into milliseconds. Example: 60
            // becomes 60000. String.valueOf followed by parseLong accepts the value whatever its
            // type, as long as its text is a whole number.
            String date_items = TimeUtil.newTimeDisparity(Long.parseLong(String.valueOf(bean.getDate())) * 1000);
            ((ViewHolder) viewHolder).time.setText(date_items);

            // The author must not be null. Example: "a,b" shows "a", and "a" with no comma shows
            // "a".
            String author = bean.getAuthor();
            int posi = author.indexOf(",");
            if (posi != -1) {
                ((ViewHolder) viewHolder).userName.setText(author.substring(0, posi));
            } else {
                ((ViewHolder) viewHolder).userName.setText(author);
            }

            // The listener is checked when the click happens, so a listener set after binding
            // still receives clicks.
            viewHolder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(i, OnItemClickListener.ClickType.DELETE);
            });

            // The count is capped, so this is the last row shown. Example: with 8 articles the
            // divider is hidden at position 4.
            if (i == getItemCount() - 1) {
                ((ViewHolder) viewHolder).view.setVisibility(View.GONE);
            } else {
                ((ViewHolder) viewHolder).view.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * This listener is optional. When it is null, clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count is capped at five. Example: a list of 8 shows 5 rows, and a null list shows
        // none.
        int size = 0;
        if (mList == null) {
            size = 0;
        } else if (mList.size() > 5) {
            size = 5;
        } else {
            size = mList.size();
        }
        return size;
    }

}
