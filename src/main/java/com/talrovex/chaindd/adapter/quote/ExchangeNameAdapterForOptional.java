/*
 * Shows each Market's name and a short exchange label in a RecyclerView row, hiding the divider
 * under the last row. onCreateViewHolder saves the parent's Context in mContext, which the
 * long-press handler later uses to build and place a BtOptionalPopupWindow at the last touch
 * point. The list is set by reference through setList and starts empty, so the adapter shows no
 * rows until one is set.
 */
package com.talrovex.chaindd.adapter.quote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.BtOptionalPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ExchangeNameAdapterForOptional extends RecyclerView.Adapter {
    private List<Market> mList= new ArrayList<>();
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_name_for_optional, parent, false);
        return new MarketNameViewHolder(view);
    }

    public void setList(List<Market> list) {
        this.mList = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MarketNameViewHolder marketNameViewHolder = (MarketNameViewHolder)holder;
        marketNameViewHolder.mMarketName.setText(mList.get(position).getMarket_name());
        // getExch_name must not return null, because its length is read before any fallback.
        String excName = mList.get(position).getExch_name();
        // Long exchange names fall back to the exchange code
        if (excName.length() > 8) {
            // With the cutoff at 8, a 9-character name shows the exchange code instead, while an
            // 8-character name is shown as it is.
            marketNameViewHolder.mExcName.setText(mList.get(position).getExch_code());
        } else {
            marketNameViewHolder.mExcName.setText(mList.get(position).getExch_name());
        }

        if (position == mList.size() - 1) {
            // GONE also removes the divider's space on the last row; the else branch restores it
            // for recycled rows.
            marketNameViewHolder.mLine.setVisibility(View.GONE);
        } else {
            marketNameViewHolder.mLine.setVisibility(View.VISIBLE);
        }

        // The touch listener keeps the latest raw point in these arrays and returns false so the
        // long press still fires; the popup then opens 50dp left of and 36dp above that point.
        final int[] x = new int[1];
        final int[] y = new int[1];
        marketNameViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                x[0] = (int) motionEvent.getRawX();
                y[0] = (int) motionEvent.getRawY();
                return false;
            }
        });
        marketNameViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                BtOptionalPopupWindow popupWindow = new BtOptionalPopupWindow(mContext, mList.get(position));
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x[0] - ScreenSizeUtil.Dp2Px(mContext, 50),
                        y[0] - ScreenSizeUtil.Dp2Px(mContext, 36));
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MarketNameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_market_name)
        TextView mMarketName;

        @BindView(R.id.id_exc_name)
        TextView mExcName;

        @BindView(R.id.id_line)
        View mLine;

        public MarketNameViewHolder(View itemView) {
            super(itemView);
            // The holder only binds its three views; all text and visibility are set in
            // onBindViewHolder.
            ButterKnife.bind(this, itemView);

        }
    }
}
