/*
 * Shows a small focusable popup that adds the given trading pair to the user's followed list
 * ("自选"), or removes it from that list. The constructor inflates and binds the layout, sizes the
 * window to 100 by 36 dp, and picks the label from the pair's current following flag. On click,
 * addOptional checks login and network, flips that flag on the TransactionPair it was given, and
 * redraws the matching adapter row. It then posts a subscribe or unsubscribe request; on success
 * the request broadcasts UPDATE_OPTIONAL_DATA over EventBus and shows a toast. The popup dismisses
 * itself after every click.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BtOptionalPopupWindow2 extends PopupWindow {

    private Context mContext;
    private View mView;
    /**
     * Adapter position of the row for transactionPair; addOptional passes it to notifyItemChanged
     * after flipping the flag.
     */
    private int mSelectedPosition;
    private RecyclerView.Adapter quoteMarketAdapter;
    /**
     * addOptional changes this object's following flag in place, before the request is sent.
     */
    private TransactionPair transactionPair;

    @BindView(R.id.add_optional)
    TextView addOptional;

    public BtOptionalPopupWindow2(Context context, TransactionPair transactionPair, RecyclerView.Adapter quoteMarketAdapter, int selectedPosition) {
        super(context);
        this.mContext = context;
        this.transactionPair = transactionPair;
        this.mSelectedPosition = selectedPosition;
        this.quoteMarketAdapter = quoteMarketAdapter;
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutInflater.inflate(R.layout.pop_up_window_optional2,
                null);
        // Binding must run before the label is set below, because it assigns addOptional and wires
        // its click to addOptional().
        ButterKnife.bind(this, mView);
        setContentView(mView);
        setFocusable(true);
        setWidth(ScreenSizeUtil.Dp2Px(mContext, 100f));
        setHeight(ScreenSizeUtil.Dp2Px(mContext, 36f));
        // A non-null background lets touches outside the popup and the back key dismiss it on
        // older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        if (transactionPair.isIs_current_user_following()) {
            addOptional.setText("取消自选");
        } else {
            addOptional.setText("添加自选");
        }
    }

    @OnClick(R.id.add_optional)
    public void addOptional() {
        if (SharedPMananger.getInstance().hasLogin()) {
            if (NetWorkCheckUtil.getInstance().checkNet()) {
                // The request body maps the pair key to a one-element array of exchange keys, so
                // Gson turns pair key "P" with exchange key "E" into {"P":["E"]}; the same body
                // serves both subscribe and unsubscribe.
                Map<String, String[]> map = new HashMap<>();
                String[] exch_key = {transactionPair.getExch_key()};
                map.put(transactionPair.getPair_key(), exch_key);
                // The flag is flipped and the row redrawn before the request is sent, so the list
                // shows the new state at once; onNext only reports success, with an event and a
                // toast.
                if (!transactionPair.isIs_current_user_following()) {
                    transactionPair.setIs_current_user_following(true);
                    quoteMarketAdapter.notifyItemChanged(mSelectedPosition);
                    Api.createRX(QuotesService.class).postMktSubscribe(new Gson().toJson(map))
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_OPTIONAL_DATA));
                                    BtToast.makeTextCneterInParent(mContext, "添加成功");
                                }
                            });
                } else {
                    transactionPair.setIs_current_user_following(false);
                    quoteMarketAdapter.notifyItemChanged(mSelectedPosition);
                    Api.createRX(QuotesService.class).deleteMktSubscribe(new Gson().toJson(map))
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_OPTIONAL_DATA));
                                    BtToast.makeTextCneterInParent(mContext, "取消成功");
                                }
                            });

                }
            } else {
                BtToast.makeTextCneterInParent(mContext, mContext.getResources().getString(R.string.net_error));
            }
        } else {
            // Requires mContext to be a MainActivity; any other Context fails this cast with
            // ClassCastException.
            AccountHelperKt.go2AccountLogin((MainActivity) mContext);
        }
        // Runs on every path, so the popup closes right away, while the request's callbacks, which
        // still use mContext, arrive later.
        this.dismiss();
    }
}
