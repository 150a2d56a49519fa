/*
 * Lets the user redeem a top-up card by its password. charge sends the entered key to the payment
 * service. On a reply it adds the returned amount to the locally stored wallet, shows the new
 * balance and switches from the input panel to the success panel, then posts a PayEvent(1) on the
 * default EventBus. The other click handlers close the dialog or open the help page in a
 * WebViewFragment.
 */
package com.talrovex.chaindd.fragment.account;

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
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.fragment.mine.WebviewFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.PaymentService;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CardChargeMoneyFragment extends BaseFragment {

    //充值卡
    @BindView(R.id.id_charge_layout)
    LinearLayout mChargeLayout;
    @BindView(R.id.id_input_password)
    EditText mInputPassword;
    @BindView(R.id.charge)
    TextView mCharge;
    @BindView(R.id.id_know_more)
    TextView mKnowMore;
    //充值成功
    @BindView(R.id.id_charge_success_layout)
    LinearLayout mChargeSuccessLayout;
    @BindView(R.id.id_balance)
    TextView mBalance;
    @BindView(R.id.recharge_amount)
    TextView mRechargeAmount;
    @BindView(R.id.charge_finish)
    TextView mChargeFinish;

    private View mView;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_card_charge_money, container, false);
        // Binding must happen before initView, which reads mKnowMore.
        ButterKnife.bind(this, mView);

        initView();
        return mView;
    }

    private void initView() {
        // setFlags replaces all paint flags with the underline flag, which also clears
        // anti-aliasing, so the next line turns it back on.
        mKnowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mKnowMore.getPaint().setAntiAlias(true);
    }

    //充值
    @OnClick(R.id.charge)
    public void charge() {
        String input_password = mInputPassword.getText().toString();
        // An empty key is rejected with a toast and no request is sent.
        if (TextUtils.isEmpty(input_password)) {
            BtToast.makeText(getContext().getResources().getString(R.string.input_card_password));
        } else {
            Map<String, String> map = new HashMap();
            map.put("cardkey", input_password);
            Api.createRX(PaymentService.class).postCardPass(map).subscribe(new BaseSubscriber<Result<Object>>() {

                @Override
                public void onNext(Result<Object> objectResult) {
                    // The untyped result data arrives from Gson as a LinkedTreeMap, so fields are
                    // read by key; recharge_price is expected as a string.
                    LinkedTreeMap map = (LinkedTreeMap) objectResult.getResultData();
                    String recharge_price = (String) map.get("recharge_price");

                    double balanceNumber = 0;
                    Double number = 0.0;
                    // If the price is not a number, number stays 0.0 and the balance stays at the
                    // stored wallet value, though the raw string is still shown below.
                    try {
                        number = Double.parseDouble(recharge_price);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();

                    }
                    balanceNumber = SharedPMananger.getInstance().getWallet() + number;
                    // Formats to two decimals for display: a wallet of 10.5 plus "20" gives 30.5,
                    // shown as 30.50.
                    DecimalFormat df = new DecimalFormat("0.00");
                    String balanceString = df.format(balanceNumber);
                    mBalance.setText(balanceString);
                    // Rounds to cents before storing as a float: 30.504 gives Math.round(3050.4) =
                    // 3050, which is divided by 100f to give 30.5.
                    SharedPMananger.getInstance().setWallet((Math.round(balanceNumber * 100) / 100f));
                    mRechargeAmount.setText("本次充值金额为：¥" + recharge_price);
                    mChargeLayout.setVisibility(View.GONE);
                    mChargeSuccessLayout.setVisibility(View.VISIBLE);

                    //刷新余额
                    EventBus.getDefault().post(new PayEvent(1));
                }
            });

        }
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    //如何充值
    @OnClick(R.id.id_know_more)
    public void knowMore() {
        // The help page address depends on Constants.DEBUG. Either way the page opens inside the
        // app through MainActivity.startFragment, so the host must be a MainActivity.
        String url = "";
        if (Constants.DEBUG) {
            url = "http://t2.partnersite.example/about_72card";
        } else {
            url = "http://m.newsportal-app.example/about_72card";
        }
        WebViewFragment webViewFragment = WebViewFragment.newInstance(url);
        ((MainActivity) getActivity())
                .startFragment(webViewFragment, WebviewFragment.class.getName());
    }

    //完成
    @OnClick(R.id.charge_finish)
    public void finish() {
        // Finishing after a successful charge only dismisses the dialog, the same as close.
        dismiss();
    }

}
