package com.talrovex.chaindd.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown for the "get verify code" button: the button is disabled and shows the seconds left,
 * then gets its own text back and is enabled again.
 */
public class MyCount extends CountDownTimer {

    private TextView mTextView;
    private CharSequence mText;

    public MyCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
