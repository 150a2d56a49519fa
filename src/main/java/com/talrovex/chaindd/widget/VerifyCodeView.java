/*
 * An EditText limited to CODE_LENGTH characters on one line, with a single TextWatcher that runs
 * after each edit. It passes the whole text to the change listener and, when the text has exactly
 * CODE_LENGTH characters, to the finish listener as well.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a code of CODE_LENGTH characters: reports every change, and the code once it is
 * complete.
 */
public class VerifyCodeView extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public interface OnTextChanged {
        void onTextChanged(String text);
    }

    public interface OnInputFinished {
        void onInputFinished(String code);
    }

    private OnTextChanged mOnTextChanged;
    private OnInputFinished mOnInputFinished;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter caps input at 6 characters, which is why the finish check below can
        // test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnTextChanged != null) {
                    mOnTextChanged.onTextChanged(s.toString());
                }
                // The change listener is told first. Finish fires every time an edit leaves 6
                // characters, so deleting one and typing it again, or a setText of 6 characters,
                // reports the code again.
                if (s.length() == CODE_LENGTH && mOnInputFinished != null) {
                    mOnInputFinished.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setOnTextChanged(OnTextChanged listener) {
        mOnTextChanged = listener;
    }

    public void setOnInputFinished(OnInputFinished listener) {
        mOnInputFinished = listener;
    }
}
