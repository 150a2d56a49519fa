/*
 * Shows up to four hot search words in a RecyclerView, one layout per row, with the row views
 * bound through ButterKnife. Only the first row shows the header title, header line and icon;
 * every other row hides them. A tap on a row's text passes that row's hot word to the OnClickItem
 * listener set through setClickItem, if one is set.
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

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.SearchArticle;

import java.util.List;

/**
 * 热门搜索列表
 */

public class HotSearchAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; null is allowed and yields zero rows.
     */
    private List<SearchArticle> mList;
    private Context mContext;
    private OnClickItem clickItem;

    public void setClickItem(OnClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public HotSearchAdapter(List<SearchArticle> mList) {
        this.mList = mList;
    }

    public interface OnClickItem {
        void onclick(String keyword);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_search_textview, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A holder of any other type is left unbound.
        if (!(holder instanceof ViewHolder)) return;
        // Rows are recycled, so the else branch must set the header views to GONE; without it a
        // reused first row would keep showing the header.
        if (position == 0) {
            ((ViewHolder) holder).headerTitle.setText("热门搜索");
            ((ViewHolder) holder).headerTitle.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).headerLine.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).hotSearchIcon.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).headerTitle.setVisibility(View.GONE);
            ((ViewHolder) holder).headerLine.setVisibility(View.GONE);
            ((ViewHolder) holder).hotSearchIcon.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).hotSearchText.setText(mList.get(position).getHot_word());

        ((ViewHolder) holder).hotSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled row never keeps an older
                // row's listener; a tap with no OnClickItem set does nothing.
                if (clickItem != null)
                    clickItem.onclick(mList.get(position).getHot_word());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at four: a list of 10 words gives 4 rows, a list of 3 gives 3, and null
        // gives 0.
        return mList == null ? 0 : mList.size() > 4 ? 4 : mList.size();
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields from itemView in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_title)
        TextView headerTitle;
        @BindView(R.id.header_line)
        View headerLine;
        @BindView(R.id.hot_search_text)
        TextView hotSearchText;
        @BindView(R.id.hot_search_icon)
        ImageView hotSearchIcon;
        @BindView(R.id.line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
