/*
 * Builds the popup from pop_window_transaction, writes the current device time and the order id
 * saved in SharedPMananger, and wires the close button. The order id is read once, here, so it
 * must be stored before the popup is constructed.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.util.SharedPMananger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Full-screen result of a finished purchase: the time of payment and the stored order number.
 * The close button dismisses it; the caller's dismiss listener does the rest.
 */
public class BtTransactionPopWindow extends PopupWindow {

    TextView mPayTime;
    TextView mOrderNum;
    ImageView mCancel;

    public BtTransactionPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_transaction, null);
        // Binding has to come before any field is touched, because the text calls below need the
        // bound views.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background lets the back key and outside touches dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        mPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        mOrderNum.setText(SharedPMananger.getInstance().getString(SharedPMananger.ORDER_ID));
        mCancel.setOnClickListener(v -> dismiss());
    }
}
