/*
 * Confirmation screen shown after a password-reset request has been submitted. It shows three info
 * lines, with the middle one taken from middleInfo and underlined, and offers either login, which
 * opens LoginFragment and removes this screen, or back, which dismisses it. setMiddleInfo has to
 * be called before the view is created, since the text is read only once.
 */
package com.talrovex.chaindd.fragment.account;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.fragment.BaseFragment;

public class PostFindPasswordSuccessFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.id_find_password_info_first)
    TextView mFirstInfo;
    @BindView(R.id.id_find_password_info_middle)
    TextView mMiddleInfo;
    @BindView(R.id.id_find_password_info_last)
    TextView mLastInfo;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mHelp;
    /**
     * Read only in onChildCreateView, so a later setMiddleInfo call does not change the text
     * already on screen.
     */
    String middleInfo;
    View view;
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_post_find_password_success, container, false);
        ButterKnife.bind(this,view);
        mHelp.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.submit_success));
        mMiddleInfo.setText(getMiddleInfo());
        // setFlags replaces the paint's whole flag set, so after this call only the underline flag
        // is set.
        mMiddleInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Letter spacing needs API 21, so on older devices all three lines keep the default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The spacing is 0.05 em, so it grows with the text size.
            mMiddleInfo.getPaint().setLetterSpacing(0.05f);
            mFirstInfo.getPaint().setLetterSpacing(0.05f);
            mLastInfo.getPaint().setLetterSpacing(0.05f);
        }
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    public String getMiddleInfo() {
        return middleInfo;
    }

    public void setMiddleInfo(String middleInfo) {
        this.middleInfo = middleInfo;
    }
    /**
     * The login screen is started before this fragment is removed from the activity.
     */
    @OnClick(R.id.login)
    public void login()
    {
        ((MainActivity)getActivity()).startFragment(new LoginFragment(),"login");
        ((MainActivity)getActivity()).removeSubFragment(this);
    }
    @OnClick(R.id.back)
    public void back()
    {
      dismiss();
    }
}
