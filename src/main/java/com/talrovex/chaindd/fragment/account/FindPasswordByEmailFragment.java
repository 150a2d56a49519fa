/*
 * Collects an email address and submits a password reset request through a FindPasswordPresenter.
 * The submit button's background brightens while the field holds non-blank text. The presenter
 * reports back through onSuccess, which swaps this screen for PostFindPasswordSuccessFragment. The
 * back and help buttons close the screen or open AskForHelpFragment.
 */
package com.talrovex.chaindd.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.talrovex.chaindd.widget.ClearEditText;

public class FindPasswordByEmailFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.right_image)
    ImageView mHelp;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.email)
    ClearEditText mEmail;
    @BindView(R.id.submit)
    TextView mSubmit;
 View view;
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = LayoutInflater.from(getContext()).inflate(R.layout.fragment_find_password_by_email,null);
        ButterKnife.bind(this,view);
        mTitle.setText(getResources().getString(R.string.reset_password));
        mHelp.setVisibility(View.VISIBLE);
        return view;
    }

    @OnClick(R.id.submit)
    public void submit(){
        String  email = mEmail.getText().toString().trim();
        if (email.equals("")){
            BtToast.makeText(getResources().getString(R.string.email_null));
        }
        else {
            FindPasswordPresenter presenter = new FindPasswordPresenter();
            presenter.attachView(this, getActivity());
            presenter.postFindPasswordByEmail(email);
        }
    }
    @Override
    public void initView() {

    }

    @OnTextChanged(R.id.email)
    public void change(){
        if (!mEmail.getText().toString().trim().equals("")){
            Drawable drawable = VersionCompat.getDrawable(getContext(),R.drawable.green_solid_circle_login);
            VersionCompat.setBackground(mSubmit,drawable);
        }
        else {
            Drawable drawable = VersionCompat.getDrawable(getContext(),R.drawable.green_solid_circle_login_light);
            VersionCompat.setBackground(mSubmit,drawable);
        }
    }
    @Override
    public void onSuccess(Object obj) {
        if (obj.equals("ok")) {
            PostFindPasswordSuccessFragment fragment = new PostFindPasswordSuccessFragment();
            // The trimmed email is passed on so that the next screen can show where the reset mail
            // went.
            fragment.setMiddleInfo(mEmail.getText().toString().trim());
            ((MainActivity) getActivity()).startFragment(fragment, "postFindPasswordSuccess");
            ((MainActivity) getActivity()).removeSubFragment(this);
        }
    }

    @OnClick(R.id.back)
    public void back(){
        dismiss();
    }

    @OnClick(R.id.right_image)
    public void help(){
        AskForHelpFragment helpDialog = new AskForHelpFragment();
        helpDialog.show(getActivity().getFragmentManager(), "help");
    }
}
