/*
 * Screen where the user types a new password and saves it. onChildCreateView inflates the layout,
 * binds views through ButterKnife, turns the title bar's right-hand text into an orange save
 * button, and attaches a ChangePasswordPresenter. save hands the trimmed password to that
 * presenter, which reports back through onSuccess. A "change_success" result shows a toast and
 * dismisses the topmost fragment held by MainActivity. Each edit of the field recolors the save
 * text through change.
 */
package com.talrovex.chaindd.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.mine.ChangePasswordPresenter;
import com.talrovex.chaindd.widget.BtToast;

public class ChangePasswordFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_right_text)
    TextView mSave;
    @BindView(R.id.new_password)
    TextView mNewPassword;

    private View view;
    private ChangePasswordPresenter mPresenter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binding has to happen before the following lines, since mTitle and mSave stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.change_password));
        mSave.setVisibility(View.VISIBLE);
        mSave.setText(getResources().getString(R.string.save));
        mSave.setTextColor(getResources().getColor(R.color.text_orange));
        mPresenter = new ChangePasswordPresenter();
        // The presenter is attached to this fragment as its view, so its results return through
        // onSuccess.
        mPresenter.attachView(this, getActivity());
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {
        // Any other result is ignored and the screen stays open.
        if (object.equals("change_success")) {
            BtToast.makeText(getResources().getString(R.string.change_success));
            ((MainActivity) getActivity()).getLastFragment().dismiss();
        }
    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @OnTextChanged(R.id.new_password)
    public void change() {
        // This check does not trim, so a field holding only spaces still turns save orange,
        // although save() will reject it.
        if (!mNewPassword.getText().toString().equals("")) {
            mSave.setTextColor(getResources().getColor(R.color.text_orange));
        } else {
            mSave.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @OnClick(R.id.id_right_text)
    public void save() {
        // Trimming sends "  abc " as "abc". Input of only spaces becomes empty, which the next
        // check rejects with a toast, so the presenter is not called.
        String password = mNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            BtToast.makeText(getResources().getString(R.string.new_password_null));
            return;
        }
        mPresenter.changePassword(password);
    }
}
