/*
 * Connects the row views of a TransactionPairViewHolder to an inflated item view, and releases
 * them again. The constructor looks up each required view by id, checks its type and stores it on
 * the holder. unbind then clears every one of those references and can run only once per binding.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TransactionPairAdapter$TransactionPairViewHolder_ViewBinding implements Unbinder {
    private TransactionPairAdapter.TransactionPairViewHolder target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from source or has a different view
     * type, so the item layout must contain all nine ids. The quoted field names are used only in
     * that error message.
     */
    public TransactionPairAdapter$TransactionPairViewHolder_ViewBinding(TransactionPairAdapter.TransactionPairViewHolder target, View source) {
        this.target = target;

        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", RelativeLayout.class);
        target.mHeaderQuote = Utils.findRequiredViewAsType(source, R.id.outer_header_quote, "field 'mHeaderQuote'", TextView.class);
        target.mSortNum = Utils.findRequiredViewAsType(source, R.id.sort_num, "field 'mSortNum'", TextView.class);
        target.mCoinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'mCoinName'", TextView.class);
        target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'mExchangeName'", TextView.class);
        target.mPriceCny = Utils.findRequiredViewAsType(source, R.id.price_Cny, "field 'mPriceCny'", TextView.class);
        target.mPriceUsd = Utils.findRequiredViewAsType(source, R.id.price_Usd, "field 'mPriceUsd'", TextView.class);
        target.mQuoteChange = Utils.findRequiredViewAsType(source, R.id.quote_change, "field 'mQuoteChange'", TextView.class);
        target.mSortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'mSortImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        TransactionPairAdapter.TransactionPairViewHolder target = this.target;
        // The first call nulls target, so a second unbind call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before clearing the fields means the binding is spent even though the
        // holder's view references are reset only below.
        this.target = null;

        target.mHeaderLayout = null;
        target.mHeaderQuote = null;
        target.mSortNum = null;
        target.mCoinName = null;
        target.mExchangeName = null;
        target.mPriceCny = null;
        target.mPriceUsd = null;
        target.mQuoteChange = null;
        target.mSortImg = null;
    }
}
