/*
 * Shows the introduction of one coin: its title, an HTML summary and, when the coin has a paper, a
 * link row that opens it. newInstance stores the coin key in the arguments and onCreate reads it
 * back. onChildCreateView binds the views and calls initData, which requests the coin detail only
 * when the network check passes and fills the views from the reply, then posts a RefreshingEvent
 * on EventBus. readPDF uses the coin kept from that reply, so it depends on initData having
 * finished.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.quotes.Coin;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CoinIntroductionFragment extends BaseFragment {
    Unbinder unbinder;
    /**
     * Coin from the last detail reply; readPDF reads its paper address and coin_show from here.
     */
    private Coin coin;
    /**
     * Key of the coin taken from the "coinShow" argument and passed as the first argument of the
     * detail request.
     */
    private String mCoinShow;
    @BindView(R.id.book_title)
    TextView bookTitle;
    @BindView(R.id.book_content)
    TextView bookContent;
    @BindView(R.id.book_link)
    TextView bookLink;
    @BindView(R.id.coin_paper_layout)
    LinearLayout coinPagerLayout;

    /**
     * onCreate reads the key back under the same "coinShow" name, so the two names must stay
     * equal.
     */
    public static CoinIntroductionFragment newInstance(String coin_show) {
        CoinIntroductionFragment fragment = new CoinIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("coinShow", coin_show);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCoinShow = getArguments().getString("coinShow");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_introduction, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Lets a long summary scroll inside its own text view.
        bookContent.setMovementMethod(new ScrollingMovementMethod());
        // initData runs after binding because the reply handler writes straight into the bound
        // views.
        initData();
        return view;
    }

    public void initData() {
        Map<String,String> map = new HashMap<>();
        // Requests the coin_paper and summary fields as one semicolon-separated value; these are
        // the fields the reply handler reads besides the name.
        map.put("fields","coin_paper;summary");
        // Without a network no request is sent, a toast is shown and the views keep their layout
        // defaults.
        if (NetWorkCheckUtil.getInstance().checkNet())
            Api.createRX(QuotesService.class).getCoinDetail(mCoinShow,map).subscribe(new BaseSubscriber< Result<Coin>>() {
                @Override
                public void onNext(Result<Coin> result) {
                    // The views are nulled by unbind once the page has left.
                    if (bookTitle == null) return;
                    coin = result.getResultData();
                    bookTitle.setText(coin.getCoin_name());
                    if (!TextUtils.isEmpty(coin.getSummary())) {
                        Spanned spanned;
                        // The two-argument fromHtml with a flag exists from Android N (API 24);
                        // older versions fall back to the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            spanned = Html.fromHtml(coin.getSummary(),Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            spanned = Html.fromHtml(coin.getSummary());
                        }
                        bookContent.setText(spanned);
                        // Asks for a new layout pass now that the text has changed.
                        bookContent.requestLayout();
                    } else {
                        bookContent.setVisibility(View.GONE);
                    }
                    // A null or empty paper hides the whole link row; otherwise the row is shown
                    // and the link reads coin_show followed by a fixed suffix, so "BTC" gives
                    // "BTC" plus that suffix.
                    if (TextUtils.isEmpty(coin.getCoin_paper())) {
                        coinPagerLayout.setVisibility(View.GONE);
                    } else {
                        coinPagerLayout.setVisibility(View.VISIBLE);
                        bookLink.setText(coin.getCoin_show()+"白皮书");
                    }
                    // Posts a RefreshingEvent tagged with this class name once the views are
                    // filled.
                    EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING,CoinIntroductionFragment.class.getName()));
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // BaseSubscriber's own error handling runs first, then an event tagged with
                    // QuoteMarketFragment's class name is posted.
                    EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING,QuoteMarketFragment.class.getName()));
                }
            });
        else
            BtToast.makeText(R.string.net_error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which is what the bookTitle check in onNext detects for
        // replies that arrive late.
        unbinder.unbind();
    }

    @OnClick(R.id.book_link)
    public void readPDF() {
        // Opens a PdfFragment2 with the paper address and the same title text as the link, through
        // the host activity, which must be a MainActivity for the cast to succeed.
        PdfFragment2 pdfFragment = PdfFragment2.newInstance(coin.getCoin_paper(),coin.getCoin_show()+"白皮书");
        ((MainActivity)getContext()).startFragment(pdfFragment, PdfFragment2.class.getName());
    }
}
