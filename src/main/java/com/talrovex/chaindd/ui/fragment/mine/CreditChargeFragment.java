/*
 * Shows a title-less dialog with one input and a confirm button for charging credits. Confirm
 * sends the entered text to MineService.creditsCharge on an io thread. When the reply arrives, it
 * shows a toast and dismisses the dialog if the dialog is still attached. It then fetches a fixed
 * set of private user fields through LoginService, hands them to SharedPMananger, and posts a
 * "charge_money_success" UsuallyEvent. onResume sizes the dialog window to the screen width minus
 * 80 pixels each time the dialog resumes.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditChargeFragment extends DialogFragment {

    @BindView(R.id.id_edit)
    ClearEditText mEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the dialog window, not container, hosts this
        // view.
        View root = inflater.inflate(R.layout.fragment_credit_charge, container, false);
        ButterKnife.bind(this, root);
        // Removes the dialog's title bar; this has to happen before the dialog's content is set,
        // which DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return root;
    }

    @OnClick(R.id.id_confirm)
    public void confirm() {
        // Only emptiness is checked, so any non-empty text, spaces included, is sent to the server
        // unchanged.
        String num = mEditText.getText().toString();
        if (TextUtils.isEmpty(num)) {
            BtToast.makeText(getResources().getString(R.string.input_credit_charge_num));
        } else {
            // subscribeOn io keeps the request off the main thread, and observeOn mainThread lets
            // onNext show toasts and dismiss the dialog.
            Api.createApi(MineService.class).creditsCharge(num)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> ObjectResult) {
                            // A dialog closed before the answer is left alone; the card is charged
                            // all the same, so the user info below is still refreshed.
                            if (isAdded()) {
                                BtToast.makeText(getResources().getString(R.string.charge_success));
                                dismiss();
                            }
                            Map<String, String> map = new HashMap<>();
                            // Semicolon-separated names of the user fields to return; the trailing
                            // semicolon is part of the string that is sent.
                            map.put("fields", "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;" +
                                    "priviledge;login_mobile;push_setting;wallet;sex;birthday;");
                            // The stored user key picks whose private info is fetched; its result
                            // goes to addPrivateMessage before the event is posted, so anything
                            // reacting to the event runs after that call.
                            Api.createRX(LoginService.class)
                                    .getPrivateInfo(SharedPMananger.getInstance().getUserUniqueKey(),map)
                                    .subscribe(new BaseSubscriber<Result<User>>() {
                                        @Override
                                        public void onNext(Result<User> result) {
                                            SharedPMananger.getInstance().addPrivateMessage(result.getResultData());
                                            EventBus.getDefault().post(new UsuallyEvent("charge_money_success"));// 成工后发出事件通知更新

                                        }
                                    });
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a 1080-pixel-wide screen gives a 1000-pixel-wide dialog; the 80 is in raw
        // pixels, not dp. The height wraps the content, and doing this in onResume means the
        // window exists when it runs.
        int width = ScreenSizeUtil.getScreenWidth(getActivity());
        getDialog().getWindow().setLayout(width - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
