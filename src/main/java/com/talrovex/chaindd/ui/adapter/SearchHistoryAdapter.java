/*
 * Shows up to four saved search terms in a RecyclerView, each row with a term and a delete icon,
 * and the first row also with a header and a "clear all" button. Clicks on a term and on "clear
 * all" go out through the two callback interfaces, which the host registers with the setters. The
 * delete icon handles its own click: it removes the term from the database held by MainActivity
 * and from the list. setSearchHistorys replaces the list and redraws every row.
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
import com.talrovex.chaindd.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private clearSearchHistory mClearSearchHistory;
    /**
     * Keeps the caller's list reference, not a copy, so later removals made by the delete icon
     * change that same list.
     */
    public void setSearchHistorys(List<String> searchHistorys) {
        this.searchHistorys = searchHistorys;
        notifyDataSetChanged();
    }

    /**
     * 清理搜索记录
     */
    public interface  clearSearchHistory{
        void clearSearchHistory();
    }

    public void setClearSearchHistory(clearSearchHistory clearSearchHistory) {
        mClearSearchHistory = clearSearchHistory;
    }
    public void setClickItem(clickItem clickItem) {
        mClickItem = clickItem;
    }

    /**
     * item 的点击
     */
    public interface  clickItem{
        void clickItem(View view, String title);
    }
    private clickItem mClickItem;
    private List<String> searchHistorys = new ArrayList<>();



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is cached here because onBindViewHolder needs it for the color lookup and
        // the MainActivity cast; a holder is always created before it is bound, so the field is
        // set before use.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_search_textview, parent, false);

        return new SearchHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  SearchHistoryHolder){
          // Only position 0 shows the header title and clear button; other rows hide them
          // explicitly, because a recycled holder may have been showing them.
          if (position == 0){
              ((SearchHistoryHolder) holder).headerTitle.setText("搜索历史");
              ((SearchHistoryHolder) holder).clearAll.setVisibility(View.VISIBLE);
              ((SearchHistoryHolder) holder).headerTitle.setVisibility(View.VISIBLE);
          }else {
              ((SearchHistoryHolder) holder).clearAll.setVisibility(View.GONE);
              ((SearchHistoryHolder) holder).headerTitle.setVisibility(View.GONE);
          }
            ((SearchHistoryHolder) holder).clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClearSearchHistory != null){
                        mClearSearchHistory.clearSearchHistory();
                    }
                }
            });
            ((SearchHistoryHolder) holder).hotSearchText.setText(searchHistorys.get(position));
          ((SearchHistoryHolder) holder).hotSearchText.setTextColor(mContext.getResources().getColor(R.color.text_black_light));
            ((SearchHistoryHolder) holder).hotSearchIcon.setImageResource(R.drawable.coin_saerch_item_delete);
          ((SearchHistoryHolder) holder).hotSearchText.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  if (mClickItem != null){
                      mClickItem.clickItem(view, searchHistorys.get(position));
                  }
              }
          });
          ((SearchHistoryHolder) holder).hotSearchIcon.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  ((MainActivity)mContext).getDBManager().deleteSearchHistory(searchHistorys.get(position));
                  searchHistorys.remove(searchHistorys.get(position));
                  notifyDataSetChanged();
              }
          });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and at most four terms show: a list of 6 gives 4, a list of
        // 3 gives 3.
        return searchHistorys == null ? 0 : searchHistorys.size() > 4 ? 4: searchHistorys.size();
    }

    public class SearchHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_title)
        TextView headerTitle;
        @BindView(R.id.clear_all)
        TextView clearAll;
        @BindView(R.id.header_line)
        View headerLine;
        @BindView(R.id.hot_search_text)
        TextView hotSearchText;
        @BindView(R.id.hot_search_icon)
        ImageView hotSearchIcon;
        @BindView(R.id.line)
        View line;

        public SearchHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
