/*
 * Shows a two-state dialog for redeeming a prepaid card: the user enters a card key and charge()
 * posts it to the payment service. On a reply, the input layout is hidden and a success layout
 * shows the new balance and the credited amount. The locally cached wallet value is raised by the
 * same amount, and a PayEvent is posted on EventBus for other subscribers. Close and finish both
 * dismiss the fragment, and the info link opens a web page inside MainActivity.
 */
package com.talrovex.chaindd.ui.fragment.account;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.event.PayEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.PaymentService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.ui.fragment.mine.WebviewFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CardChargeMoneyFragment extends BaseFragment {
    @BindView(R.id.id_charge_layout)
    LinearLayout mChargeLayout;
    @BindView(R.id.id_input_password)
    EditText mInputPassword;
    @BindView(R.id.charge)
    TextView mCharge;
    @BindView(R.id.id_know_more)
    TextView mKnowMore;
    @BindView(R.id.id_charge_success_layout)
    LinearLayout mChargeSuccessLayout;
    @BindView(R.id.id_balance)
    TextView mBalance;
    @BindView(R.id.recharge_amount)
    TextView mRechargeAmount;
    @BindView(R.id.charge_finish)
    TextView mChargeFinish;
    private View mView;

    public CardChargeMoneyFragment() {
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_card_charge_money, container, false);
        // Binding must happen before initView, which touches mKnowMore.
        ButterKnife.bind(this, mView);
        initView();

        return mView;
    }

    private void initView() {
        // setFlags replaces every paint flag, which is why anti-aliasing has to be switched back
        // on right after adding the underline.
        mKnowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mKnowMore.getPaint().setAntiAlias(true);
    }

    @OnClick(R.id.charge)
    public void charge() {
        String password = mInputPassword.getText().toString();
        // An empty key is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(password)) {
            BtToast.makeText(getContext().getResources().getString(R.string.input_card_password));
        } else {
            Map<String,String> params = new HashMap<>();
            params.put("cardkey",password);
            PaymentService service = Api.createRX(PaymentService.class);
            service.postCardPass(params).subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onNext(Result<Object> result) {
                    // The result data arrives as a Gson LinkedTreeMap, and recharge_price is read
                    // from it as a string.
                    String rechargePrice = (String) ((LinkedTreeMap) result.getResultData()).get("recharge_price");
                    double recharge_price=0;
                    try {
                        // If the price does not parse, the credit stays 0, so the balance shown is
                        // the old wallet value.
                        recharge_price = Double.parseDouble(rechargePrice);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    // Example: a cached wallet of 10.5 and a price of "50" give 60.5, shown as
                    // 60.50 and stored as Math.round(6050.0) / 100.0F = 60.5.
                    double money = SharedPMananger.getInstance().getWallet() + recharge_price;
                    DecimalFormat df = new DecimalFormat("0.00");
                    String result1 = df.format(money);
                    mBalance.setText(result1);
                    SharedPMananger.getInstance().setWallet(Math.round(money * 100) / 100.0F);
                    mRechargeAmount.setText("本次充值金额为：¥" + rechargePrice);
                    // Switching layouts in place turns the same dialog into the success view;
                    // finish or close then dismisses it.
                    mChargeLayout.setVisibility(View.GONE);
                    mChargeSuccessLayout.setVisibility(View.VISIBLE);
                    // Announces the recharge to EventBus subscribers outside this fragment.
                    EventBus.getDefault().post(new PayEvent(1));
                }
            });

        }
    }


    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.id_know_more)
    public void knowMore() {
        WebViewFragment fragment = WebViewFragment.newInstance("http://m.cardnews.example/about_72card");
        ((MainActivity) getActivity()).startFragment(fragment, WebviewFragment.class.getName());
    }

    @OnClick(R.id.charge_finish)
    public void finish() {
        dismiss();
    }
}
