/*
 * Wraps one TransactionPair. top and delete each send the pair as JSON to QuotesService and close
 * the popup straight after subscribing, without waiting for the answer. When the server answers,
 * an UPDATE_OPTIONAL_DATA UsuallyEvent asks the optional lists to reload; delete also shows a
 * centred toast.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.QuotesService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Small popup over an optional (subscribed) pair: moves it to the top of the list or removes it,
 * then asks the lists to reload.
 */
public class BtOptionalPopupWindow extends PopupWindow {

    private Context mContext;
    private TransactionPair mPair;

    TextView mTop;
    TextView mDelete;

    public BtOptionalPopupWindow(Context context, TransactionPair pair) {
        super(context);
        mContext = context;
        mPair = pair;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_optional, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /** The request body maps the pair key to its exchange key, e.g. {"<pair_key>":["<exch_key>"]}. */
    private String currencies() {
        // One entry only, so the body names just this pair. Gson writes the String[] as a JSON
        // array holding the single exchange key.
        Map<String, String[]> map = new HashMap<>();
        map.put(mPair.getPair_key(), new String[]{mPair.getExch_key()});
        return new Gson().toJson(map);
    }

    void top() {
        Api.createRX(QuotesService.class).topMktSubscribe(currencies())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        // Any answer that reaches onNext posts the reload event; the result is not
                        // read.
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_OPTIONAL_DATA));
                    }
                });
        // Runs before the request answers, so the popup is already gone when the callback fires.
        // The callback uses only the event bus and, in delete, the stored context.
        dismiss();
    }

    void delete() {
        Api.createRX(QuotesService.class).deleteMktSubscribe(currencies())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_OPTIONAL_DATA));
                        // Uses the context kept in the field, which stays set after the popup is
                        // dismissed.
                        BtToast.makeTextCneterInParent(mContext, "取消成功");
                    }
                });
        dismiss();
    }
}
