/*
 * Shows a grid of charge items loaded from PaymentService and lets the user pay for the selected
 * one through a BtPayPopWindow. It then shows the new wallet balance once payment succeeds.
 * Selection state lives in currentPosition and chargeMoney, set first by the network load and
 * later by ChargeMoneyEvent. The charge button reads both of these, and chargeSuccess later reads
 * chargeMoney. The fragment registers on the event bus when its view is built and unregisters in
 * onDestroy, so the view fields must be bound before any event arrives.
 */
package com.talrovex.chaindd.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.adapter.ChargeMoneyAdapter;
import com.talrovex.chaindd.bean.pro.GoodsInfo;
import com.talrovex.chaindd.event.ChargeMoneyEvent;
import com.talrovex.chaindd.event.PayEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.PaymentService;
import com.talrovex.chaindd.payment.Pay;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtPayPopWindow;
import com.talrovex.chaindd.widget.DividerGridItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChargeMoneyFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.charge_money)
    TextView mChargeMoney;
    @BindView(R.id.charge)
    TextView mCharge;
    @BindView(R.id.id_charge_layout)
    LinearLayout mChargeLayout;
    @BindView(R.id.id_charge_success_layout)
    LinearLayout mChargeSuccessLayout;
    @BindView(R.id.id_balance)
    TextView mBalance;
    @BindView(R.id.recharge_amount)
    TextView mRechargeAmount;
    @BindView(R.id.charge_finish)
    TextView mChargeFinish;
    @BindView(R.id.id_text_tip)
    TextView mTextTip;
    Unbinder unbinder;

    /**
     * Starts at index 1, so the second item is preselected once the list loads.
     */
    int currentPosition=1;
    List<GoodsInfo> mGoodsInfos= new ArrayList<>();
    ChargeMoneyAdapter mAdapter;
   BtPayPopWindow pop;
    String chargeMoney;
    /**
     * The "from" string travels in the arguments Bundle so that onCreate can read it back,
     * including when the system recreates the fragment.
     */
    public static ChargeMoneyFragment newInstance(String str){
        ChargeMoneyFragment fragment = new ChargeMoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from",str);
        fragment.setArguments(bundle);
        return fragment;
    }
    private String from = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getArguments().getString("from");
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_charge_money,null);
        unbinder = ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        // Three columns, with a white divider sized 20dp and 15dp in the decoration below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(getContext(),ScreenSizeUtil.Dp2Px(getContext(),20),
                ScreenSizeUtil.Dp2Px(getContext(),15),getContext().getResources().getColor(R.color.white));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new ChargeMoneyAdapter();
        mAdapter.setList(mGoodsInfos);
        mRecyclerView.setAdapter(mAdapter);
        getGoodsInfos();

        mCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chargeMoney stays empty until the load or a ChargeMoneyEvent sets it, so taps
                // before then do nothing.
                if (!TextUtils.isEmpty(chargeMoney)){
                    // currentPosition indexes the latest mGoodsInfos, so a position from an event
                    // must match the list the adapter currently shows.
                    GoodsInfo goodsInfo = mGoodsInfos.get(currentPosition);
                    Map<String,String> map = new HashMap<>();
                    map.put("goods_guid",goodsInfo.getGoods_guid());
                    map.put("goods_num","1");
                    map.put("wxpay_cfg_appid","WECHAT_APP_ID_PLACEHOLDER");
                    map.put("params",goodsInfo.getParams());
                    pop = new BtPayPopWindow(getContext());
                    Pay pay = new Pay(getActivity(),"charge");
                    pay.setMap(map);
                    pop.setPay(pay);
                    pop.showAtLocation(view,Gravity.NO_GRAVITY,0,0);
                }
            }
        });
        ViewTreeObserver vto = mRecyclerView.getViewTreeObserver();
        // Runs on every layout pass, keeping the tip text exactly as wide as the grid, whose width
        // is only known after layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mRecyclerView.getWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextTip.getLayoutParams();
                params.width = width;
                mTextTip.setLayoutParams(params);
            }
        });
        return view;
    }
    /**
     * The request map is sent empty; the response replaces the list wholesale.
     */
    public void getGoodsInfos(){
        Map<String,String> map = new HashMap<>();

        Api.createRX(PaymentService.class)
                .getPaymentChargeItems(map)
                .subscribe(new BaseSubscriber<ResultList<GoodsInfo>>() {
                    @Override
                    public void onNext(ResultList<GoodsInfo> payOrderInfoResult) {
                        // The field is reassigned rather than filled, so the adapter is handed the
                        // new list reference.
                        mGoodsInfos = payOrderInfoResult.getResultData();
                        mAdapter.setList(mGoodsInfos);
                        mChargeMoney.setVisibility(View.VISIBLE);
                        // With fewer than two items nothing is preselected, chargeMoney stays
                        // unset and the charge button stays inert until the user picks an item.
                        if (currentPosition < mGoodsInfos.size()) {
                            chargeMoney = String.valueOf(mGoodsInfos.get(currentPosition).getActual_price());
                            mChargeMoney.setText("充值金额：￥"+chargeMoney);
                        }
                    }
                });
    }
    @Subscribe
    public void changeMoney(ChargeMoneyEvent event){
        mChargeMoney.setVisibility(View.VISIBLE);
         chargeMoney = event.getMoney();
        mChargeMoney.setText("充值金额：￥" + chargeMoney);
        currentPosition = event.getPosition();
    }

    @Subscribe
    public void chargeSuccess (PayEvent event){
        // Only type 1 switches the screen to the success layout; any other type is ignored.
        if (event.getType() == 1) {
            mChargeLayout.setVisibility(View.GONE);
            mChargeSuccessLayout.setVisibility(View.VISIBLE);
            // If chargeMoney does not parse, the balance grows by 0 and the stack trace is
            // printed.
            Double numNewbalance = 0.0;
            try {
                numNewbalance = Double.parseDouble(chargeMoney);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: a wallet of 10.5 plus a charge of "50" gives 60.5, which is shown as
            // "60.50".
            double newBalance = SharedPMananger.getInstance().getWallet()+numNewbalance;
            String newBalanceString = new DecimalFormat("0.00").format(newBalance);
            mBalance.setText(newBalanceString);
            // Math.round gives a long such as 6050, and the float cast makes the division
            // fractional, so 60.5 is stored rather than the truncated 60.
            SharedPMananger.getInstance().setWallet((float) Math.round(newBalance* 100) / 100);
            mRechargeAmount.setText("本次充值金额为：¥"+chargeMoney);


        }
    }

    @OnClick(R.id.close)
    public void close(){
        dismiss();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.charge_finish)
    public void finish(){
        dismiss();
    }
}
