/*
 * Provides a change-password screen with a new-password field and a confirmation field, each with
 * an underline view. Focus and text-change callbacks recolor the underlines and toggle each
 * field's clear icon. The confirm button is enabled only when both trimmed fields are non-empty.
 * Tapping confirm compares the two values and either hands the password to ChangePasswordPresenter
 * or marks the confirmation as mismatched. The presenter reports back through onSuccess, which
 * closes the screen, and any later focus change or edit clears the mismatch marking.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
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

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.presenter.mine.ChangePasswordPresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ClearEditText;

public class ChangePasswordFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.et_confirm_password)
    ClearEditText mEtConfirmPassword;
    @BindView(R.id.et_password)
    ClearEditText mEtPassword;

    @BindView(R.id.line_password)
    View mLinePassword;

    @BindView(R.id.line_confirm_password)
    View mLineConfirmPassword;
    @BindView(R.id.tv_password_mismatch)
    TextView mTvPasswordMismatch;

    /**
     * Colors resolved once in onChildCreateView: mismatch error, focused underline, idle underline
     * and default text.
     */
    private int mErrorColor;
    private int mFocusColor;
    private int mNormalColor;
    private int mTextColor;
    private ChangePasswordPresenter mPresenter;
    private View view;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);

        mPresenter = new ChangePasswordPresenter();
        // The presenter gets this fragment as its OperatorView, so its results arrive through
        // onSuccess.
        mPresenter.attachView(this, getActivity());

        mTextColor = ContextCompat.getColor(requireContext(), R.color.c_333333);
        mFocusColor = ContextCompat.getColor(requireContext(), R.color.c_fd8a25);
        mNormalColor = ContextCompat.getColor(requireContext(), R.color.c_eee);
        mErrorColor = ContextCompat.getColor(requireContext(), R.color.c_ff4747);

        // Focus changes only restyle the field; they do not change whether the confirm button is
        // enabled.
        mEtPassword.setOnFocusChangeListener((v, hasFocus) -> {
            setPasswordState(hasFocus);
        });
        mEtConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> {
            setConfirmPasswordState(hasFocus);
        });

        return view;
    }

    @Override
    public void initView() {

    }

    /**
     * Resets any mismatch marking, then shows the clear icon only while the field is focused and
     * its text is not blank. For example, a focused field holding "   " keeps the icon hidden. The
     * underline is colored by focus, and the null checks let this run while fields are unset.
     */
    private void setPasswordState(boolean hasFocus) {

        if (mTvPasswordMismatch != null) {
            mTvPasswordMismatch.setVisibility(View.GONE);
        }
        if (mEtConfirmPassword != null) {
            mEtConfirmPassword.setTextColor(mTextColor);
        }

        if (mEtPassword != null) {
            if (mEtPassword.getText() != null) {
                String trim = mEtPassword.getText().toString().trim();

                if (hasFocus && !TextUtils.isEmpty(trim)) {
                    mEtPassword.setClearIconVisible(true);
                } else {
                    mEtPassword.setClearIconVisible(false);
                }
            }
        }

        if (mLinePassword != null) {
            if (hasFocus) {
                mLinePassword.setBackgroundColor(mFocusColor);
            } else {
                mLinePassword.setBackgroundColor(mNormalColor);
            }
        }
    }

    /**
     * Same styling as setPasswordState for the confirmation field; both reset the mismatch label
     * and the confirmation text color, so editing either field clears an earlier error.
     */
    private void setConfirmPasswordState(boolean hasFocus) {

        if (mTvPasswordMismatch != null) {
            mTvPasswordMismatch.setVisibility(View.GONE);
        }

        if (mEtConfirmPassword != null) {
            mEtConfirmPassword.setTextColor(mTextColor);

            if (mEtConfirmPassword.getText() != null) {
                String trim = mEtConfirmPassword.getText().toString().trim();

                if (hasFocus && !TextUtils.isEmpty(trim)) {
                    mEtConfirmPassword.setClearIconVisible(true);
                } else {
                    mEtConfirmPassword.setClearIconVisible(false);
                }
            }
        }

        if (mLineConfirmPassword != null) {
            if (hasFocus) {
                mLineConfirmPassword.setBackgroundColor(mFocusColor);
            } else {
                mLineConfirmPassword.setBackgroundColor(mNormalColor);
            }
        }
    }

    /**
     * Runs after each edit. It treats the field as focused, then enables confirm only when this
     * value and the confirmation are both non-blank after trimming.
     */
    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPasswordChanged(Editable s) {

        setPasswordState(true);

        String passWord = s.toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            mTvConfirm.setEnabled(false);
            mEtPassword.setClearIconVisible(false);
        } else {
            mEtPassword.setClearIconVisible(true);
            Editable passwordAgain = mEtConfirmPassword.getText();
            if (passwordAgain != null && !TextUtils.isEmpty(passwordAgain.toString().trim())) {
                mTvConfirm.setEnabled(true);
            } else {
                mTvConfirm.setEnabled(false);
            }
        }
    }

    /**
     * Mirror of afterPasswordChanged with the roles of the two fields swapped.
     */
    @OnTextChanged(value = R.id.et_confirm_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterConfirmPasswordChanged(Editable s) {

        setConfirmPasswordState(true);

        String password = s.toString().trim();
        if (TextUtils.isEmpty(password)) {
            mTvConfirm.setEnabled(false);
            mEtConfirmPassword.setClearIconVisible(false);
        } else {
            mEtConfirmPassword.setClearIconVisible(true);
            Editable newPassword = mEtPassword.getText();
            if (newPassword != null && !TextUtils.isEmpty(newPassword.toString().trim())) {
                mTvConfirm.setEnabled(true);
            } else {
                mTvConfirm.setEnabled(false);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Only the presenter result "change_success" closes the screen; any other object is
        // ignored. The host must be a MainActivity.
        if ("change_success".equals(obj)) {
            BtToast.makeText(getResources().getString(R.string.change_success));
            ((MainActivity) getActivity()).getLastFragment().dismiss();
        }
    }

    /**
     * Closes the screen by dismissing the host's topmost fragment without sending anything.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void save() {
        // Values are trimmed before comparing, so "abc " and "abc" count as equal, and the trimmed
        // value is what gets sent.
        String password = mEtPassword.getText().toString().trim();
        String confirmPassword = mEtConfirmPassword.getText().toString().trim();

        if (password.equals(confirmPassword)) {
            mPresenter.changePassword(password);
        } else {
            // On mismatch nothing is sent. The confirmation text and underline turn the error
            // color, and the mismatch label appears until the next focus change or edit.
            mEtConfirmPassword.setTextColor(mErrorColor);
            mLineConfirmPassword.setBackgroundColor(mErrorColor);
            mTvPasswordMismatch.setVisibility(View.VISIBLE);
        }
    }
}
