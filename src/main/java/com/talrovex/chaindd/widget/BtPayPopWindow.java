/*
 * Full-screen payment chooser popup. A click on the wechat_pay_layout row forwards to the Pay set
 * through setPay and then closes the window. A click on the inner layout is swallowed, and a click
 * on the root view closes the window without paying.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.payment.Pay;

public class BtPayPopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnPayListener {
        void onWeChatPay();
    }

    LinearLayout mView, mLayout, mWeChatPayLayout;

    Pay mPay;

    public BtPayPopWindow(Context context) {
        super(context);
        mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bt_pop_window_pay, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        mLayout =  mView.findViewById(R.id.layout);
        mWeChatPayLayout =  mView.findViewById(R.id.wechat_pay_layout);
        mWeChatPayLayout.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        mView.setOnClickListener(this);
    }

    /**
     * Must be called before the user taps the pay row; while mPay is null, that tap only dismisses
     * the popup.
     */
    public void setPay(Pay pay) {
        this.mPay = pay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The content layout has its own listener that does nothing, so taps on it stop here
            // instead of reaching the root view, whose click falls to default and dismisses.
            case R.id.layout:
                break;
            case R.id.wechat_pay_layout:
                if (mPay != null) {
                    mPay.onWeChatPay();
                }
                this.dismiss();
                break;
            default:
                this.dismiss();
                break;
        }
    }
}
