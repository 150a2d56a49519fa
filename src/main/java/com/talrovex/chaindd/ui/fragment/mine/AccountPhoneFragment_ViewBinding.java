/*
 * Connects the phone-binding screen's layout to the fields of an AccountPhoneFragment and sends
 * the screen's events to its methods. The constructor looks up each required view and stores it in
 * the fragment. It hooks four debounced click targets (country code, send code, bind, back) and
 * two text watchers (phone and verification code). Every view that gets a listener is also kept in
 * a field here, so that unbind can later detach exactly those listeners. unbind may run only once
 * per instance, because a second call throws.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ClearEditText;

public class AccountPhoneFragment_ViewBinding implements Unbinder {
    private AccountPhoneFragment target;

    /**
     * Each viewNNN field holds a view that had a listener attached, and exists only so unbind can
     * reach that view again; the names are used as they stand.
     */
    private View view2131363228;
    private View view2131362177;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added, and a fresh instance would not match.
     */
    private TextWatcher view2131362177TextWatcher;
    private View view2131362174;
    private TextWatcher view2131362174TextWatcher;
    private View view2131363383;
    private View view2131363209;
    private View view2131361945;

    /**
     * Each findRequiredView or findRequiredViewAsType call throws if the id is missing from
     * source, so a layout lacking any of these ids fails here at bind time rather than later at
     * use. The quoted descriptions only name the field or method for that error message.
     */
    public AccountPhoneFragment_ViewBinding(final AccountPhoneFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvTitle'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_phoneTips, "field 'mTvTips'", TextView.class);
        // tv_code is both a field and a click target, so it is found once as a plain View and then
        // cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCountryCode' and method 'getCountryCode'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_code, "field 'mTvCountryCode'", TextView.class);
        view2131363228 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls getCountryCode
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCountryCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'afterPhoneChanged'");
        target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
        view2131362177 = view;
        view2131362177TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterPhoneChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(view2131362177TextWatcher);
        // Same pattern as the phone field: find, cast to ClearEditText, keep the view and the
        // watcher, then register the watcher.
        view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode' and method 'afterVerifyCodeChanged'");
        target.mEtVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'mEtVerifyCode'", ClearEditText.class);
        view2131362174 = view;
        view2131362174TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterVerifyCodeChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(view2131362174TextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'mTvVerifyCode' and method 'sendVerifyNum'");
        target.mTvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'mTvVerifyCode'", TextView.class);
        view2131363383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendVerifyNum();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'bind'");
        target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
        view2131363209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bind();
            }
        });
        // The two line views are stored as plain Views with no type check, because the fragment
        // only needs them as View.
        target.mLinePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'mLinePhone'");
        target.mLineCode = Utils.findRequiredView(source, R.id.line_code, "field 'mLineCode'");
        // The back view has a click handler but no fragment field, so it is found only to attach
        // clickBack.
        view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
        view2131361945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        AccountPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields keeps it from holding views of a layout that is being
        // torn down.
        target.mTvTitle = null;
        target.mTvTips = null;
        target.mTvCountryCode = null;
        target.mEtPhone = null;
        target.mEtVerifyCode = null;
        target.mTvVerifyCode = null;
        target.mTvBind = null;
        target.mLinePhone = null;
        target.mLineCode = null;

        // Listeners are removed from the stored views themselves, not through the fragment, since
        // its fields were just nulled.
        view2131363228.setOnClickListener(null);
        view2131363228 = null;
        ((TextView) view2131362177).removeTextChangedListener(view2131362177TextWatcher);
        view2131362177TextWatcher = null;
        view2131362177 = null;
        ((TextView) view2131362174).removeTextChangedListener(view2131362174TextWatcher);
        view2131362174TextWatcher = null;
        view2131362174 = null;
        view2131363383.setOnClickListener(null);
        view2131363383 = null;
        view2131363209.setOnClickListener(null);
        view2131363209 = null;
        view2131361945.setOnClickListener(null);
        view2131361945 = null;
    }
}
