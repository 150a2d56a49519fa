/*
 * Shows exchange trading pairs in a list where each row can be ticked or unticked to follow the
 * pair, along with prices, a colour-coded 24-hour change and the exchange logo. setList supplies
 * the data and onBindViewHolder fills each row. A click on a row flips its follow flag and records
 * the change as a pending add or delete of the exchange key in the static maps of
 * AddOptionalFragment, keyed by pair key. Every click also posts an UPDATE_OPTIONAL_FINISH_STATUS
 * event on the default EventBus. The two pending key lists are fields of the adapter, so all rows
 * of one adapter write to the same lists.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.quotes.AddOptionalFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeOptionalAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in each onCreateViewHolder, so it is set before any bind and is used
     * for colours and image loading.
     */
    private Context mContext;

    private List<TransactionPair> mList = new ArrayList<>();

    /**
     * Exchange keys waiting to be subscribed or unsubscribed. A click first takes the key out of
     * the opposite list, so following and then unfollowing the same row cancel out instead of
     * sending both.
     */
    private List<String> mAddSubscribeExchCode = new ArrayList<>();
    private List<String> mDeleteSubscribeExchCode = new ArrayList<>();

    /**
     * Replaces the backing list reference without refreshing, so the caller must notify the
     * adapter for the rows to redraw.
     */
    public void setList(List<TransactionPair> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.exchange_optional_item, parent, false);
        return new ExchangeOptionalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ExchangeOptionalViewHolder vh = (ExchangeOptionalViewHolder) holder;
        final TransactionPair transactionPair = mList.get(position);
        vh.mMarketName.setText(transactionPair.getExch_name());
        vh.mCoinName.setText(transactionPair.getPair_name());
        vh.priceCny.setText("¥" + transactionPair.getCnyprice());
        vh.priceUsd.setText("$" + transactionPair.getUsdprice());
        if (!TextUtils.isEmpty(transactionPair.getExch_logo())) {
            GlideUtil.loadPicWithCorners(mContext, transactionPair.getExch_logo(), vh.coinIcon);
        }
        // An empty or null change counts as zero and shows "0%". Any other text must parse as a
        // double, or parseDouble throws. The raw string is shown rather than the parsed number, so
        // "1.50" appears as "1.50%" in red.
        double degree;
        String degree_24h = transactionPair.getDegree_24h();
        if (TextUtils.isEmpty(degree_24h)) {
            degree_24h = "0";
            degree = 0;
        } else {
            degree = Double.parseDouble(degree_24h);
        }
        if (degree > 0) {
            //红色
            vh.gains.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
        } else if (degree < 0) {
            //绿色
            vh.gains.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
        } else {
            vh.gains.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        vh.gains.setText(degree_24h + "%");
        if (transactionPair.isIs_current_user_following()) {
            vh.mCheckIcon.setImageResource(R.drawable.optional_checked);
        } else {
            vh.mCheckIcon.setImageResource(R.drawable.optional_unchecked);
        }

        // Hides the divider under the last row only.
        if (position == mList.size() - 1) {
            vh.mLine.setVisibility(View.GONE);
        } else {
            vh.mLine.setVisibility(View.VISIBLE);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace for an unfollowed row with exchange key E: if E is pending deletion, it is
                // just dropped from that list, and the pair's delete entry is removed once the
                // list is empty. Otherwise E joins the add list, which is put under the pair key.
                // The else branch mirrors this for unfollowing.
                if (!transactionPair.isIs_current_user_following()) {
                    if (mDeleteSubscribeExchCode.contains(transactionPair.getExch_key())) {
                        mDeleteSubscribeExchCode.remove(transactionPair.getExch_key());
                        if (mDeleteSubscribeExchCode.size() == 0) {
                            AddOptionalFragment.mDeleteSubscribe.remove(transactionPair.getPair_key());
                        } else {
                            AddOptionalFragment.mDeleteSubscribe.put(transactionPair.getPair_key(), mDeleteSubscribeExchCode);
                        }
                    } else {
                        mAddSubscribeExchCode.add(transactionPair.getExch_key());
                        AddOptionalFragment.mAddSubscribe.put(transactionPair.getPair_key(), mAddSubscribeExchCode);
                    }
                    // The flag is changed on the TransactionPair object held in the list, so a
                    // later rebind of this row shows the new state.
                    transactionPair.setIs_current_user_following(true);
                    vh.mCheckIcon.setImageResource(R.drawable.optional_checked);
                } else {
                    if (mAddSubscribeExchCode.contains(transactionPair.getExch_key())) {
                        mAddSubscribeExchCode.remove(transactionPair.getExch_key());
                        if (mAddSubscribeExchCode.size() == 0) {
                            AddOptionalFragment.mAddSubscribe.remove(transactionPair.getPair_key());
                        } else {
                            AddOptionalFragment.mAddSubscribe.put(transactionPair.getPair_key(), mAddSubscribeExchCode);
                        }
                    } else {
                        mDeleteSubscribeExchCode.add(transactionPair.getExch_key());
                        AddOptionalFragment.mDeleteSubscribe.put(transactionPair.getPair_key(), mDeleteSubscribeExchCode);
                    }
                    transactionPair.setIs_current_user_following(false);
                    vh.mCheckIcon.setImageResource(R.drawable.optional_unchecked);
                }
                // Posted after every click, whichever way the flag flipped.
                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_OPTIONAL_FINISH_STATUS));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ExchangeOptionalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_icon)
        RoundedImageView coinIcon;
        @BindView(R.id.id_market_name)
        TextView mMarketName;
        @BindView(R.id.id_coin_name)
        TextView mCoinName;
        @BindView(R.id.price_cny)
        TextView priceCny;
        @BindView(R.id.price_usd)
        TextView priceUsd;
        @BindView(R.id.gains)
        TextView gains;
        @BindView(R.id.check_icon)
        ImageView mCheckIcon;
        @BindView(R.id.bottom_line)
        View mLine;

        public ExchangeOptionalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
