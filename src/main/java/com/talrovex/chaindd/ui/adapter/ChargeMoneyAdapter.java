/*
 * Shows GoodsInfo items as charge value and price rows and keeps one selected position. Binding
 * marks only the row at that position as selected. A tap moves the selection, redraws every row
 * and posts the event, so the selection lives in the adapter, not in the views.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.pro.GoodsInfo;
import com.talrovex.chaindd.event.ChargeMoneyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid of charge items. A tap selects the item and posts a ChargeMoneyEvent with its actual price
 * and position.
 */
public class ChargeMoneyAdapter extends RecyclerView.Adapter<ChargeMoneyAdapter.ViewHolder> {
    /**
     * Starts empty, so the grid shows no rows before setList.
     */
    private List<GoodsInfo> mList = new ArrayList<>();
    /**
     * Starts at 1, the item the charge screen preselects.
     */
    private int mSelectPosition = 1;

    /**
     * Keeps the list by reference and redraws the grid.
     */
    public void setList(List<GoodsInfo> list) {
        // The list must not be null, as getItemCount calls size on it.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_money, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodsInfo info = mList.get(position);
        holder.mChargeValue.setText(info.getCharge_value());
        // The price gets the ￥ sign in front, e.g. an actual price of 30 shows ￥30.
        holder.mActualPrice.setText("￥" + info.getActual_price());
        // With fewer than two items no row starts selected, since the start position is 1.
        holder.itemView.setSelected(position == mSelectPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, as rows may have moved since this bind.
                int clicked = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer stands for a row, so the tap is ignored.
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = clicked;
                // Redraws all rows so the old selection clears and the new one shows.
                notifyDataSetChanged();
                // The event carries the price and position of the tapped row.
                EventBus.getDefault().post(new ChargeMoneyEvent(mList.get(clicked).getActual_price(), clicked));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.charge_value)
        TextView mChargeValue;
        @BindView(R.id.actual_price)
        TextView mActualPrice;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields through the generated ViewHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
