package com.talrovex.chaindd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;

/**
 * Card of one trading pair for the quote share screen: pair and exchange, price in the pair's
 * currency, CNY and USD, and the 24h change. The share screen fills two: the one on show and a
 * hidden one drawn into the shared image, which also carries the app's name at the bottom.
 */
public class CardViewQuote extends LinearLayout {

    private TextView mName;
    private TextView mPrice;
    private TextView mLocalPrice;
    private TextView mChange;
    private TextView mFooter;

    public CardViewQuote(Context context) {
        this(context, null);
    }

    public CardViewQuote(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mName = addText(16);
        mPrice = addText(28);
        mLocalPrice = addText(12);
        mChange = addText(14);
        mFooter = addText(12);
        mFooter.setText(R.string.app_name);
        mFooter.setVisibility(GONE);
    }

    private TextView addText(int sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(sizeSp);
        addView(textView);
        return textView;
    }

    /**
     * showFooter: adds the app's name at the bottom (the card drawn into the shared image);
     * showChange: shows the 24h change line.
     */
    public void setData(TransactionPair pair, boolean showFooter, boolean showChange) {
        mName.setText(pair.getPair_name() + "  " + pair.getExch_name());
        mPrice.setText(pair.getPrice());
        mLocalPrice.setText("≈¥" + pair.getCnyprice() + "  ≈$" + pair.getUsdprice());
        mChange.setText(pair.getDegree_24h() + "%");
        mChange.setVisibility(showChange ? View.VISIBLE : View.GONE);
        mFooter.setVisibility(showFooter ? View.VISIBLE : View.GONE);
    }
}
