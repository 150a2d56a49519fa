/*
 * Shows a list of Market rows, each with the exchange name, a checked or unchecked icon for
 * whether the current user follows it, and a divider hidden on the last row. Tapping a row flips
 * the follow flag on the Market and records the change in two pending lists of exchange codes.
 * Those lists are written into OptionalFragment's static mAddSubscribe and mDeleteSubscribe maps,
 * keyed by market. A tap that undoes an earlier pending change removes the code instead of queuing
 * the opposite action. After each tap a UsuallyEvent is posted on the default EventBus.
 */
package com.talrovex.chaindd.adapter.quote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.quotes.OptionalFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeOptionalAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<Market> mList = new ArrayList<>();
    /**
     * Pending exchange codes to follow or unfollow. One adapter keeps a single pair of lists, and
     * the same list object is stored as the map value for every market key that is put.
     */
    private List<String> mAddSubscribeExchCode = new ArrayList<>();
    private List<String> mDeleteSubscribeExchCode = new ArrayList<>();


    /**
     * Keeps the caller's list reference itself, and no notify call is made here.
     */
    public void setList(List<Market> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchange_optional_item,
                parent,false);
        return new ExchangeOptionalViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExchangeOptionalViewHolder viewHolder = ((ExchangeOptionalViewHolder)holder);
        final Market market = mList.get(position);
        viewHolder.mExchangeName.setText(market.getExch_name());
        if (market.isIs_current_user_following()){
            viewHolder.mCheckIcon.setImageResource(R.drawable.optional_checked);
        }else {
            viewHolder.mCheckIcon.setImageResource(R.drawable.optional_unchecked);
        }
        // Hides the bottom divider only on the last row; the else branch restores it because
        // holders are reused for other positions.
        if (position == mList.size()-1){
            viewHolder.mLine.setVisibility(View.GONE);
        }else {
            viewHolder.mLine.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow path: if this code is already pending removal, the pending delete is
                // cancelled instead of adding an add entry. When the delete list becomes empty,
                // the market's key is dropped from mDeleteSubscribe.
                if (!market.isIs_current_user_following()){
                    if (mDeleteSubscribeExchCode.contains(market.getExch_code())){
                        mDeleteSubscribeExchCode.remove(market.getExch_code());
                        if (mDeleteSubscribeExchCode.size() == 0){
                            OptionalFragment.mDeleteSubscribe.remove(market.getMarket());
                        }else {
                            OptionalFragment.mDeleteSubscribe.put(market.getMarket(),mDeleteSubscribeExchCode);
                        }
                    }else {
                        mAddSubscribeExchCode.add(market.getExch_code());
                        OptionalFragment.mAddSubscribe.put(market.getMarket(),mAddSubscribeExchCode);
                    }
                    // The Market object itself is updated, so a later rebind of this row shows the
                    // new state, and the next tap takes the other branch.
                    market.setIs_current_user_following(true);
                    viewHolder.mCheckIcon.setImageResource(R.drawable.optional_checked);
                }else {
                    if (mAddSubscribeExchCode.contains(market.getExch_code())){
                        mAddSubscribeExchCode.remove(market.getExch_code());
                        if (mAddSubscribeExchCode.size() == 0){
                            OptionalFragment.mAddSubscribe.remove(market.getMarket());
                        }else {
                            OptionalFragment.mAddSubscribe.put(market.getMarket(),mAddSubscribeExchCode);
                        }
                    }else {
                        mDeleteSubscribeExchCode.add(market.getExch_code());
                        OptionalFragment.mDeleteSubscribe.put(market.getMarket(),mDeleteSubscribeExchCode);
                    }
                    market.setIs_current_user_following(false);
                    viewHolder.mCheckIcon.setImageResource(R.drawable.optional_unchecked);
                }
                // Posted on every tap, whichever branch ran.
                EventBus.getDefault().post(new UsuallyEvent("update_optional_finish_status"));
            }

        });

    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ExchangeOptionalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.exchange_name)
        TextView mExchangeName;
        @BindView(R.id.check_icon)
        ImageView mCheckIcon;
        @BindView(R.id.bottom_line)
        View mLine;

        public ExchangeOptionalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
