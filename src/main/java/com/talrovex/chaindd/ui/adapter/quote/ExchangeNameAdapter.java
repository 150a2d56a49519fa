/*
 * Lists market names as rows and paints the row at mSelectedPosition white on orange, the rest
 * black on white, hiding the divider under the last row. A tap only posts an UpdataMarketEvent
 * with that row's position on the default EventBus. The highlight moves only when a caller invokes
 * setSelectedPosition and the rows are rebound.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.event.UpdataMarketEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeNameAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted until a caller sets another position.
     */
    private int mSelectedPosition;

    public void setList(List<String> list){
        this.mList = list;
    }

    public void setSelectedPosition(int position){
        mSelectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here and reused in onBindViewHolder for color
        // lookups, so holders must be created before any bind.
        mContext = parent.getContext();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_name, parent, false);
        return new MarketNameViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MarketNameViewHolder mMarketNameViewHolder = (MarketNameViewHolder) holder;

        if (position == mSelectedPosition){
            mMarketNameViewHolder.mMarketName.setTextColor(mContext.getResources().getColor(R.color.white));
            mMarketNameViewHolder.mMarketName.setBackgroundColor(mContext.getResources().getColor(R.color.text_orange));
        }else {
            mMarketNameViewHolder.mMarketName.setTextColor(mContext.getResources().getColor(R.color.black));
            mMarketNameViewHolder.mMarketName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        mMarketNameViewHolder.mMarketName.setText(mList.get(position));

        mMarketNameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; the adapter itself leaves
                // mSelectedPosition unchanged on a tap.
                EventBus.getDefault().post(new UpdataMarketEvent(position));
            }
        });

        // Example: with 3 names, row 2 hides its divider while rows 0 and 1 show theirs; the else
        // branch restores the divider on reused holders.
        if (position == mList.size() - 1){
            mMarketNameViewHolder.mLine.setVisibility(View.GONE);
        }else {
            mMarketNameViewHolder.mLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MarketNameViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.id_market_name) TextView mMarketName;
        @BindView(R.id.id_line) View mLine;

        public MarketNameViewHolder(View itemView) {
            super(itemView);
            // Fills mMarketName and mLine through the matching generated ViewBinding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
