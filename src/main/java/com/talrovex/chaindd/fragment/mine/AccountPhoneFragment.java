/*
 * Lets the user bind or change a phone number by entering a verification code. onChildCreateView
 * inflates and binds the views, titles the screen by whether a mobile is already saved, and
 * attaches an AccountPhonePresenter. The presenter reports back through onSuccess with string
 * tags. Tapping send asks the presenter for a code, typing in the code field recolors the save
 * text, and tapping save asks the presenter to bind. On "bind_phone_success" the fragment saves
 * the number locally, posts an event, refetches the login mobile from the server and closes the
 * top fragment.
 */
package com.talrovex.chaindd.fragment.mine;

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
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.presenter.mine.AccountPhonePresenter;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.MyCount;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

public class AccountPhoneFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_phone)
    TextView mPhone;
    @BindView(R.id.password)
    TextView mPassword;
    @BindView(R.id.id_send_verify_num)
    TextView mVerifyNum;
    @BindView(R.id.id_right_text)
    TextView mRightText;

    /**
     * Not annotated, so the binder leaves it alone. It is found with findViewById in
     * onChildCreateView instead.
     */
    ImageView back;

    /**
     * Built with a total of 60 * 1000 = 60000 and a step of 1000 on the send-code view. It is
     * started only when a code request succeeds.
     */
    private MyCount myCount;
    private AccountPhonePresenter mPresenter;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_phone,container,false);
        back = (ImageView) rootView.findViewById(R.id.back);
        // Binding must come before the lines below, which use mVerifyNum, mRightText and mTitle.
        ButterKnife.bind(this,rootView);

        myCount = new MyCount(60 * 1000, 1000,mVerifyNum);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getResources().getString( R.string.save));

        // TextUtils.isEmpty treats both null and "" as no saved mobile. That case gives the bind
        // title, and any stored number gives the change title.
        String phone = SharedPMananger.getInstance().getMobile();
        if(TextUtils.isEmpty(phone)){
            mTitle.setText(getActivity().getResources().getString(R.string.bind_phone));
        }else {
            mTitle.setText(getActivity().getResources().getString(R.string.change_phone));
        }

        // The presenter is attached after the views are bound, because its onSuccess callbacks
        // read mPhone and start myCount.
        mPresenter = new AccountPhonePresenter();
        mPresenter.attachView( this,getActivity() );

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } );
        return rootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroyView() {
        // Stops myCount before the view is torn down, since it was built around mVerifyNum.
        myCount.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(Object o) {
        // Only the two tags below act; any other value passed to onSuccess does nothing.
        if(o.equals( "get_captcha_success" )){
            myCount.start();
            BtToast.makeText(getActivity().getResources().getString(R.string.captcha_success));
        }else  if(o.equals( "bind_phone_success" )){
            //保存手机号码，返回上一个界面
            BtToast.makeText(getActivity().getResources().getString(R.string.bind_success));
            // Stores the trimmed text the user typed. The request below later overwrites it with
            // the server's value.
            SharedPMananger.getInstance().setMobile( mPhone.getText().toString().trim() );
            EventBus.getDefault().post( new UsuallyEvent("bind_phone_success") );

            //获取手机号并且保存下来
            Map<String, String> params = new HashMap<>();
            // Asks for just the login_mobile field. Both subscribe and observe run on the io
            // scheduler, so onNext runs off the main thread and only writes preferences.
            params.put("fields", "login_mobile");
            Api.createApi(LoginService.class).getPrivateInfo( SharedPMananger.getInstance().getUserUniqueKey(), params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<Result<User>>() {
                        @Override
                        public void onNext(Result<User> listResult) {
                            SharedPMananger.getInstance().setMobile( listResult.getResultData().getMobile() );
                        }
                    });
            ((MainActivity) getActivity()).getLastFragment().dismiss();
        }
    }

    @OnClick(R.id.id_send_verify_num)
    public void sendVerifyNum(){
        // The phone number is checked first. An empty field shows input_your_phone and never
        // reaches the presenter.
        String phoneNum = mPhone.getText().toString().trim();
        if(TextUtils.isEmpty( phoneNum )){
            BtToast.makeText(getActivity().getResources().getString(R.string.input_your_phone));
            return;
        }
        // A request is sent only while the button's text equals the send_verify_num string. Any
        // other label shows wait_a_minute instead.
        if(mVerifyNum.getText().toString().equals( getActivity().getResources().getString( R.string.send_verify_num ) )){
            mPresenter.getMobileCaptcha( phoneNum );
        }else {
            BtToast.makeText(getActivity().getResources().getString(R.string.wait_a_minute));
        }
    }

    @OnTextChanged(R.id.password)
    public void changeBind(){
        String phone = mPhone.getText().toString().trim();
        String captcha = mPassword.getText().toString().trim();
        // Runs only on edits to the code field, so changing the phone alone does not recolor. Both
        // values are trimmed, so "  " counts as empty: phone "123" with code " " stays gray.
        if(!phone.equals( "" ) && !captcha.equals( "" ) && !captcha.equals( "" )){
            mRightText.setTextColor( getActivity().getResources().getColor( R.color.text_green_light ) );
        }else{
            mRightText.setTextColor( getActivity().getResources().getColor( R.color.text_gray ) );
        }
    }

    @OnClick(R.id.id_right_text)
    public void bind(){
        // Validation order is phone, then code, so with both empty only the phone message appears.
        // The color set by changeBind is not consulted, and save proceeds whenever both fields are
        // non-empty.
        String phone = mPhone.getText().toString().trim();
        String captcha = mPassword.getText().toString().trim();
        if(phone.equals( "" )){
            BtToast.makeText(getResources().getString(R.string.input_your_phone));
        }else if(captcha.equals( "" )){
            BtToast.makeText(getResources().getString(R.string.verify_num_null));
        }else {
            mPresenter.bindPhone( phone,captcha );
        }
    }
}
