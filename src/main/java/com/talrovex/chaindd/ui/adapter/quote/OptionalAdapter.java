/*
 * Lists followed trading pairs with the pair name, exchange, yuan and dollar prices, a coloured
 * 24-hour change and the exchange logo. onBindViewHolder fills each row and wires three listeners.
 * A touch listener records where the finger is, a long press opens a BtOptionalPopupWindow near
 * that point for the row's pair, and a tap opens MarketFragment2 for the pair's coin through the
 * hosting BaseActivity. The list is set once by the constructor and read by reference.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.BtOptionalPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class OptionalAdapter extends RecyclerView.Adapter<OptionalAdapter.ViewHolder> {

    private Context mContext;

    private List<TransactionPair> mList = new ArrayList<>();

    /**
     * Keeps the passed list itself, so later changes to it show up once the adapter is notified.
     */
    public OptionalAdapter(List<TransactionPair> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.new_optional_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TransactionPair transactionPair = mList.get(position);
        holder.idPairName.setText(transactionPair.getPair_name());
        holder.idExcName.setText(transactionPair.getExch_name());
        holder.lastPriceCny.setText("¥" + transactionPair.getCnyprice());
        holder.lastPriceA.setText("$" + transactionPair.getUsdprice());
        // The parsed double is shown, not the raw text as in ExchangeOptionalAdapter. An empty
        // value becomes "0.0%", "2.50" becomes 2.5 in red with the positive_number string in
        // front, and "-1.2" stays "-1.2%" in green.
        double degree;
        String degree_24h = transactionPair.getDegree_24h();
        if (TextUtils.isEmpty(degree_24h)) {
            degree = 0.0;
        } else {
            degree = Double.parseDouble(degree_24h);
        }
        holder.gains.setText(degree + "%");
        if (degree == 0) {
            holder.gains.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (degree > 0) {
            holder.gains.setTextColor(mContext.getResources().getColor(R.color.index_red));
            holder.gains.setText(mContext.getResources().getString(R.string.positive_number) + degree + "%");
        } else if (degree < 0) {
            holder.gains.setTextColor(mContext.getResources().getColor(R.color.market_green));
        }
        if (!TextUtils.isEmpty(transactionPair.getExch_logo())) {
            GlideUtil.loadPic(mContext, transactionPair.getExch_logo(), holder.coinIcon);
        }
        if (position == mList.size() - 1) {
            holder.idLine.setVisibility(View.GONE);
        } else {
            holder.idLine.setVisibility(View.VISIBLE);
        }

        // Last touch position, used to place the long-press popup
        final int[] x = new int[1];
        // The one-element arrays let the anonymous listeners below write and read the same values,
        // since captured locals must be effectively final.
        final int[] y = new int[1];

        // Returning false leaves the touch event unconsumed, so the view still detects the long
        // press and the tap. The raw coordinates are screen-based, which matches the placement
        // used by showAtLocation with NO_GRAVITY.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                x[0] = (int) event.getRawX();
                y[0] = (int) event.getRawY();
                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup is shifted from the touch point by the values Dp2Px returns for 50 and
                // 36. If those are 150 and 108, a press at (500, 900) shows the popup at (350,
                // 792). Returning true consumes the long press, so the tap listener does not also
                // fire.
                BtOptionalPopupWindow popupWindow = new BtOptionalPopupWindow(mContext, mList.get(position));
                int dp = ScreenSizeUtil.Dp2Px(mContext, 50);
                int dp2 = ScreenSizeUtil.Dp2Px(mContext, 36);
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - dp, y[0] - dp2);
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the pair. The cast requires the row's
                // context to be a BaseActivity; any other context throws a ClassCastException.
                MarketFragment2 marketFragment = MarketFragment2.newInstance(mList.get(position).getCoin_show());
                ((BaseActivity) mContext).startFragment(marketFragment, MarketFragment2.class.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coin_icon)
        RoundedImageView coinIcon;
        @BindView(R.id.pair_name)
        TextView idPairName;
        @BindView(R.id.exch_name)
        TextView idExcName;
        @BindView(R.id.last_price_cny)
        TextView lastPriceCny;
        @BindView(R.id.last_price_a)
        TextView lastPriceA;
        @BindView(R.id.gains)
        TextView gains;
        @BindView(R.id.id_line)
        View idLine;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
