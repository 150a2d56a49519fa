/*
 * Shows recharge items from the payment service in a three-column grid, lets the user start
 * payment for the selected item, and switches to a success panel when payment completes. Two
 * fields carry the selection: currentPosition, an index into mGoodsInfos, and chargeMoney, the
 * amount text. The network load fills both from the item at currentPosition, and a
 * ChargeMoneyEvent overwrites both. The charge button and the PayEvent handler then read them.
 * View fields are bound in onChildCreateView and cleared in onDestroyView.
 */
package com.talrovex.chaindd.ui.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.pro.GoodsInfo;
import com.talrovex.chaindd.event.ChargeMoneyEvent;
import com.talrovex.chaindd.event.PayEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.PaymentService;
import com.talrovex.chaindd.payment.Pay;
import com.talrovex.chaindd.ui.adapter.ChargeMoneyAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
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
    ChargeMoneyAdapter mAdapter;
    /**
     * Index of the selected item; it starts at 1, so the second item is preselected once the list
     * arrives.
     */
    int currentPosition = 1;
    /**
     * Amount text of the selected item; it is null until the list loads or a ChargeMoneyEvent
     * arrives, and while it is empty the charge button does nothing.
     */
    String chargeMoney;
    /**
     * Replaced wholesale by the network result, so the adapter is handed the new list rather than
     * updated in place.
     */
    List<GoodsInfo> mGoodsInfos = new ArrayList<>();
    BtPayPopWindow pop;
    private String from = "";

    /**
     * Stores the title under the "from" argument; onCreate reads it back without a null check, so
     * the fragment should be built through this method rather than the bare constructor.
     */
    public static ChargeMoneyFragment newInstance(String title) {
        ChargeMoneyFragment fragment = new ChargeMoneyFragment();
        Bundle args = new Bundle();
        args.putString("from", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getArguments().getString("from");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_charge_money, null);
        unbinder = ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Divider sizes are given in dp and converted to pixels for the current screen, and they
        // are drawn in white.
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(getContext(), ScreenSizeUtil.Dp2Px(getContext(), 20), ScreenSizeUtil.Dp2Px(getContext(), 15), getContext().getResources().getColor(R.color.white));
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new ChargeMoneyAdapter();
        mAdapter.setList(mGoodsInfos);
        mRecyclerView.setAdapter(mAdapter);
        // The request starts only after the adapter is attached, so onNext can hand the result
        // straight to it.
        getGoodsInfos();
        mCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until an amount is known; the item at currentPosition supplies
                // the goods id and params, and the order is always for one unit.
                if (!TextUtils.isEmpty(chargeMoney)) {
                    GoodsInfo info = mGoodsInfos.get(currentPosition);
                    Map<String, String> map = new HashMap<>();
                    map.put("goods_guid", info.getGoods_guid());
                    map.put("goods_num", "1");
                    map.put("wxpay_cfg_appid", "YOUR_WECHAT_APP_ID");
                    map.put("params", info.getParams());

                    pop = new BtPayPopWindow(getContext());
                    String typr = "charge";
                    Pay pay = new Pay(getActivity(), typr);
                    pay.setMap(map);
                    pop.setPay(pay);
                    // The popup is placed at the top-left of the fragment's root view with no
                    // gravity.
                    pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        // The recycler's width is known only after layout, so the tip text is widened to match it
        // from this listener rather than at creation.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mRecyclerView.getWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextTip.getLayoutParams();
                // Setting the same width again would ask for another layout pass, without end
                if (layoutParams.width == width) return;
                layoutParams.width = width;
                mTextTip.setLayoutParams(layoutParams);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, and the late network callback checks for exactly
        // that.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends an empty parameter map. On success it replaces the item list, shows the amount label
     * and, if the list has an item at currentPosition, takes that item's actual price as the
     * amount. With fewer than two items and the default position 1, the amount stays unset.
     */
    public void getGoodsInfos() {
        HashMap<String, String> map = new HashMap<>();
        Api.createRX(PaymentService.class)
                .getPaymentChargeItems(map)
                .subscribe(new BaseSubscriber<ResultList<GoodsInfo>>() {
                    @Override
                    public void onNext(ResultList<GoodsInfo> goodsInfoResultList) {
                        // The answer may come after the screen closed and its views were unbound
                        if (mChargeMoney == null) return;
                        mGoodsInfos = goodsInfoResultList.getResultData();
                        mAdapter.setList(mGoodsInfos);
                        mChargeMoney.setVisibility(View.VISIBLE);
                        if (currentPosition < mGoodsInfos.size()) {
                            chargeMoney = String.valueOf(mGoodsInfos.get(currentPosition).getActual_price());
                            mChargeMoney.setText("充值金额：￥" + chargeMoney);
                        }
                    }
                });
    }

    /**
     * Called on each ChargeMoneyEvent; the event's money text and position replace the current
     * selection, so the next charge click orders that item.
     */
    @Subscribe
    public void changeMoney(ChargeMoneyEvent event) {
        mChargeMoney.setVisibility(View.VISIBLE);
        chargeMoney = event.getMoney();
        mChargeMoney.setText("充值金额：￥" + chargeMoney);
        currentPosition = event.getPosition();
    }

    /**
     * Handles only PayEvent type 1: it swaps the charge panel for the success panel and adds the
     * charged amount to the stored wallet. Example: chargeMoney "50" and a wallet of 12.456 give
     * 62.456, which is shown as "62.46" and stored as Math.round(6245.6) / 100 = 62.46.
     */
    @Subscribe
    public void chargeSuccess(PayEvent event) {
        if (event.getType() == 1) {
            mChargeLayout.setVisibility(View.GONE);
            mChargeSuccessLayout.setVisibility(View.VISIBLE);
            double oldBalance = 0;
            // If chargeMoney is null or not a number, the parse fails and the sum starts at 0, so
            // only the old wallet is shown and stored.
            try {
                oldBalance = Double.parseDouble(chargeMoney);
            } catch (NumberFormatException e) {
                e.printStackTrace();

            }
            oldBalance += SharedPMananger.getInstance().getWallet();
            String s = new DecimalFormat("0.00").format(oldBalance);
            mBalance.setText(s);
            // Rounding to cents before storing keeps the stored wallet at two decimals, like the
            // displayed text.
            SharedPMananger.getInstance().setWallet(Math.round(oldBalance * 100) / 100.0F);
            mRechargeAmount.setText("本次充值金额为：¥" + chargeMoney);
        }

    }

    /**
     * The close icon and the finish button both just dismiss this fragment.
     */
    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.charge_finish)
    public void finish() {
        dismiss();
    }
}
