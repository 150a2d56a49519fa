/*
 * Binds a new phone number to the account, or replaces the current one, using a verification code.
 * The user enters a number, requests a code through sendVerifyNum, types the code and submits
 * through bind. AccountPhonePresenter makes the requests and reports back through onSuccess with
 * string tokens. The country code label is updated from CountryCodeFragment through a
 * CountryCodeEvent. For "+86", the number is displayed grouped as "138 1234 5678" with a
 * 13-character limit. After a successful bind, the number is cached, a BIND_PHONE_SUCCESS event is
 * posted and the screen closes.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.CountryCodeEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.presenter.mine.AccountPhonePresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.account.CountryCodeFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ClearEditText;
import com.talrovex.chaindd.widget.MyCount;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.schedulers.Schedulers;

public class AccountPhoneFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.tv_verify_code)
    TextView mTvVerifyCode;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.line_phone)
    View mLinePhone;
    @BindView(R.id.line_code)
    View mLineCode;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_subtitle)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    /**
     * Kept so onDestroyView can release the view bindings.
     */
    Unbinder unbinder;

    /**
     * Created with 60 * 1000 = 60000, 1000 and the code button. It is started only after a code
     * request succeeds and is cancelled in onDestroyView.
     */
    private MyCount myCount;
    private AccountPhonePresenter mPresenter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        myCount = new MyCount(60 * 1000, 1000, mTvVerifyCode);
        // An empty cached mobile means no number is bound yet, so the title and tips use the "bind
        // new" strings; otherwise they use the "change" strings.
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getMobile())) {
            mTvTitle.setText(R.string.bind_new_phone);
            mTvTips.setText(R.string.bind_new_phone_tips);
        } else {
            mTvTitle.setText(R.string.change_bind_phone);
            mTvTips.setText(R.string.change_bind_phone_tips);
        }
        mPresenter = new AccountPhonePresenter();
        mPresenter.attachView(this, getActivity());
        // The focused field's underline uses c_fd8a25, and the unfocused one uses c_eee.
        final int color = ContextCompat.getColor(requireContext(), R.color.c_fd8a25);
        final int colorEEE = ContextCompat.getColor(requireContext(), R.color.c_eee);
        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            // The null checks cover a focus callback arriving after unbind has set these fields to
            // null.
            if (mEtPhone != null && mEtPhone.getText() != null) {
                String trim = mEtPhone.getText().toString().trim();
                mEtPhone.setClearIconVisible(hasFocus && !TextUtils.isEmpty(trim));
            }
            if (mLinePhone != null) {
                mLinePhone.setBackgroundColor(hasFocus ? color : colorEEE);
            }
        });
        mEtVerifyCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (mEtVerifyCode != null && mEtVerifyCode.getText() != null) {
                String trim = mEtVerifyCode.getText().toString().trim();
                mEtVerifyCode.setClearIconVisible(hasFocus && !TextUtils.isEmpty(trim));
            }
            if (mLineCode != null) {
                mLineCode.setBackgroundColor(hasFocus ? color : colorEEE);
            }
        });
        return view;
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPhoneChanged(Editable s) {
        String trim = s.toString().trim();
        // Empty input disables both the bind and code buttons and switches the text to size 14.
        if (TextUtils.isEmpty(trim)) {
            mEtPhone.setTextSize(14f);
            mTvBind.setEnabled(false);
            mTvVerifyCode.setEnabled(false);
            mEtPhone.setClearIconVisible(false);
        } else {
            mEtPhone.setTextSize(18f);
            Editable verifyCode = mEtVerifyCode.getText();
            // Bind is enabled only when both fields are non-empty after trimming.
            // afterVerifyCodeChanged applies the same rule from the other field.
            if (verifyCode == null || TextUtils.isEmpty(verifyCode.toString().trim())) {
                mTvBind.setEnabled(false);
            } else {
                mTvBind.setEnabled(true);
            }
            mEtPhone.setClearIconVisible(true);
            mTvVerifyCode.setEnabled(true);
            // Space grouping is applied only when the label is exactly "+86"; other codes leave
            // the text as typed.
            if (!"+86".contentEquals(mTvCountryCode.getText())) {
                return;
            }
            StringBuilder builder = new StringBuilder(trim);
            // Example: "13812345678" becomes "138 12345678" here and "138 1234 5678" in the next
            // step. Each setText runs this method again, but the spaces then sit at 3 and 8, so
            // nothing more is inserted and the recursion ends. setSelection moves the cursor back
            // to the end after the replace.
            if (builder.length() > 3 && builder.charAt(3) != ' ') {
                builder.insert(3, ' ');
                mEtPhone.setText(builder.toString());
                mEtPhone.setSelection(builder.length());
            }
            // Index 8 is checked after the first insert, so it already counts the space at 3. The
            // grouped result fits the 13-character limit that updateCode sets.
            if (builder.length() > 8 && builder.charAt(8) != ' ') {
                builder.insert(8, ' ');
                mEtPhone.setText(builder.toString());
                mEtPhone.setSelection(builder.length());
            }
        }
    }

    @OnTextChanged(value = R.id.et_verify_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterVerifyCodeChanged(Editable s) {
        String trim = s.toString().trim();
        if (TextUtils.isEmpty(trim)) {
            mEtVerifyCode.setTextSize(14f);
            mTvBind.setEnabled(false);
            mEtVerifyCode.setClearIconVisible(false);
        } else {
            mEtVerifyCode.setTextSize(18f);
            mEtVerifyCode.setClearIconVisible(true);
            Editable phone = mEtPhone.getText();
            if (phone == null || TextUtils.isEmpty(phone.toString().trim())) {
                mTvBind.setEnabled(false);
            } else {
                mTvBind.setEnabled(true);
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {
        // The code button is locked and its background cleared before myCount starts, so a second
        // request cannot be sent right away.
        if ("get_captcha_success".equals(object)) {
            mTvVerifyCode.setEnabled(false);
            mTvVerifyCode.setBackground(null);
            myCount.start();
            BtToast.makeText(getActivity().getResources().getString(R.string.captcha_success));
        } else if ("bind_phone_success".equals(object)) {

            BtToast.makeText(getActivity().getResources().getString(R.string.bind_success));
            // The cached value is the trimmed field text. It is overwritten by the server's mobile
            // when the request below returns.
            SharedPMananger.getInstance().setMobile(mEtPhone.getText().toString().trim());

            // The number is cached before posting because AccountInfoFragment's subscriber reads
            // it from SharedPMananger.
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.BIND_PHONE_SUCCESS));

            // Requests only the login_mobile field for the current user. The request runs on an io
            // thread, and the screen is dismissed without waiting for it.
            Map<String, String> map = new HashMap<>();
            map.put("fields", "login_mobile");
            Api.createApi(LoginService.class)
                    .getPrivateInfo(SharedPMananger.getInstance().getUserUniqueKey(), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<Result<User>>() {
                        @Override
                        public void onNext(Result<User> userResult) {
                            SharedPMananger.getInstance().setMobile(userResult.getResultData().getMobile());
                        }
                    });
            ((MainActivity)getActivity()).getLastFragment().dismiss();
        }

    }

    @OnClick(R.id.back)
    public void clickBack() {
        ((BaseActivity) getContext()).getLastFragment().dismiss();
    }

    @OnClick(R.id.tv_verify_code)
    public void sendVerifyNum() {
        // Spaces from the "+86" grouping are removed, so "138 1234 5678" is sent as "13812345678".
        String phone = mEtPhone.getText().toString().replaceAll(" ", "");
        // substring(1) drops the label's first character, so "+86" becomes "86". The label must
        // not be empty, or this throws.
        String countryCode = mTvCountryCode.getText().toString().substring(1);
        if (TextUtils.isEmpty(phone)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.input_your_phone));
        } else {
            mPresenter.getMobileCaptcha(phone, countryCode);
        }
    }

    @OnClick(R.id.tv_bind)
    public void bind() {
        String phone = mEtPhone.getText().toString().replaceAll(" ", "");
        String captcha = mEtVerifyCode.getText().toString().trim();
        // The phone check uses the space-stripped text, and the code check uses the trimmed text.
        if ("".equals(phone)) {
            BtToast.makeText(getResources().getString(R.string.input_your_phone));
        } else if ("".equals(captcha)) {
            BtToast.makeText(getResources().getString(R.string.verify_num_null));
        } else {
            // Only the number and the code are passed; the country code is not part of this call.
            mPresenter.bindPhone(phone, captcha);
        }
    }

    @OnClick(R.id.tv_country_code)
    public void getCountryCode() {
        CountryCodeFragment countryCodeFragment = new CountryCodeFragment();
        ((BaseActivity) getActivity()).startFragment(countryCodeFragment, CountryCodeFragment.class.getName());
    }

    @Subscribe
    public void updateCode(CountryCodeEvent mEvent) {
        if ("update_code".equals(mEvent.getEventName())) {
            mTvCountryCode.setText(mEvent.getCode());
            // "+86" numbers are limited to 13 characters, 11 digits plus the two grouping spaces;
            // other codes allow 100. The new filter array replaces any filters the field had
            // before.
            int maxLength = 100;
            if (mEvent.getCode().equals("+86")) {
                maxLength = 13;
            }
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling the counter and unregistering from EventBus keep later callbacks from
        // reaching fields that unbind sets to null.
        super.onDestroyView();
        myCount.cancel();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
