/*
 * Provides a screen for resetting the password with a phone number and an SMS code.
 * onChildCreateView binds the views, builds a 60-second countdown on the send-code button and
 * attaches a FindPasswordPresenter. A code is requested only when a phone number is entered and
 * the button shows its default label. onSuccess reacts to the presenter's result strings: it
 * starts the countdown after a code is sent and closes the screen after the reset succeeds. While
 * the user types, the submit button is shaded by whether all four fields are filled, and submmit
 * checks them again before posting.
 */
package com.talrovex.chaindd.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.account.FindPasswordPresenter;
import com.talrovex.chaindd.util.VersionCompat;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.MyCount;

public class FindPasswordByPhoneFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.id_phone)        TextView    mPhone;
    @BindView(R.id.id_verify_num)   TextView    mVerifyNum;
    @BindView(R.id.id_send_verify_num) TextView mSendVerifyNum;
    @BindView(R.id.id_new_password) TextView    mPassword;
    @BindView(R.id.id_verify_password) TextView mVerifyPassword;
    @BindView(R.id.title)           TextView    mTitle;
    @BindView(R.id.submit)          TextView    mSubmit;
    @BindView(R.id.right_image)     ImageView   mHelp;

    private FindPasswordPresenter mPresenter;
    /**
     * This is null until onChildCreateView runs, which is why onDestroyView checks it first.
     */
    private MyCount myCount;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_password_by_phone, container, false);
        // Binding must come before the next lines, because they use mSendVerifyNum, mHelp and
        // mTitle.
        ButterKnife.bind(this, view);
        // The countdown runs 60000 ms in 1000 ms ticks, which gives 60 ticks, and it is given the
        // send button that sendVerifyNum inspects.
        myCount = new MyCount(60000L, 1000L, mSendVerifyNum);
        mHelp.setVisibility(View.VISIBLE);
        mTitle.setText(getActivity().getResources().getString(R.string.reset_password));
        mPresenter = new FindPasswordPresenter();
        // The presenter needs this view and the activity attached before any request method is
        // called.
        mPresenter.attachView(this, getActivity());
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the countdown from ticking against a view that is being torn down.
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccess(Object object) {
        // equals is called on object, so a null result would throw here; strings other than the
        // two handled ones are ignored.
        if (object.equals("get_captcha_success")) {
            // The countdown starts only after the code request succeeds, so a failed request
            // leaves the button ready to try again.
            myCount.start();
            BtToast.makeText(getActivity().getResources().getString(R.string.captcha_success));
        } else if (object.equals("ok")) {
            BtToast.makeText("密码修改成功");
            ((MainActivity)getActivity()).getLastFragment().dismiss();
        }
    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    @OnClick(R.id.id_send_verify_num)
    public void sendVerifyNum() {
        String phoneNum = mPhone.getText().toString().trim();
        // The number is trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(phoneNum)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.input_your_phone));
        } else if (!mSendVerifyNum.getText().toString().
                equals(getActivity().getResources().getString(R.string.get_verify_num))) {
            BtToast.makeText(getActivity().getResources().getString(R.string.wait_a_minute));
        } else {
            mPresenter.getMobileCaptcha(phoneNum);
        }
    }

    @OnClick(R.id.id_change_by_email)
    public void changeEmail() {
        ((MainActivity)getActivity()).startFragment(new FindPasswordByEmailFragment(),
                FindPasswordByEmailFragment.class.getName());
        ((MainActivity)getActivity()).removeSubFragment(this);
    }

    @OnClick(R.id.submit)
    public void submmit() {
        String mobile = mPhone.getText().toString().trim();
        String captcha = mVerifyNum.getText().toString().trim();
        String newPassword = mPassword.getText().toString().trim();
        String verify = mVerifyPassword.getText().toString().trim();

        // Only the first empty field is reported. For example, with a phone entered and the code
        // left blank, only verify_num_null is shown. The two passwords are not compared here; both
        // are passed on to the presenter.
        if (mobile.equals("")) {
            BtToast.makeText(getActivity().getString(R.string.phone_null));
        } else if (captcha.equals("")) {
            BtToast.makeText(getActivity().getString(R.string.verify_num_null));
        } else if (newPassword.equals("")) {
            BtToast.makeText(getActivity().getString(R.string.new_password_null));
        } else if (verify.equals("")){
            BtToast.makeText(getActivity().getString(R.string.verify_new_password_null));
        } else {
            mPresenter.postFindPasswordByPhone(mobile, captcha, newPassword, verify);
        }
    }
    @OnTextChanged({R.id.id_phone, R.id.id_verify_num, R.id.id_new_password,
            R.id.id_verify_password})
    public void change() {
        String mobile = mPhone.getText().toString().trim();
        String captcha = mVerifyNum.getText().toString().trim();
        String newPassword = mPassword.getText().toString().trim();
        String verify = mVerifyPassword.getText().toString().trim();
        // The light drawable shows while any field is empty and the solid one once all are filled;
        // this changes only the look, since submmit checks the fields itself.
        if (mobile.equals("") || captcha.equals("") || newPassword.equals("") || verify.equals("")) {
            Drawable drawable = VersionCompat.getDrawable(getContext(), R.drawable.green_solid_circle_login_light);
            VersionCompat.setBackground(mSubmit, drawable);
        } else {
            Drawable drawable = VersionCompat.getDrawable(getContext(), R.drawable.green_solid_circle_login);
            VersionCompat.setBackground(mSubmit, drawable);
        }
    }
    @OnClick(R.id.right_image)
    public void help() {
        // A new dialog is created on each tap and shown under the tag "help".
        AskForHelpFragment helpDialog = new AskForHelpFragment();
        helpDialog.show(getActivity().getFragmentManager(), "help");
    }
}
