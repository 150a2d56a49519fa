/*
 * Shows the index introduction in the same layout as the coin introduction: a title, an HTML
 * summary and an optional paper link. onChildCreateView binds the views and calls initData, which
 * requests the index detail without arguments and fills the views from the reply before posting a
 * RefreshingEvent on EventBus. readPDF relies on the entry stored by that reply.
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
import com.talrovex.chaindd.bean.DdIndexIntroduction;
import com.talrovex.chaindd.event.RefreshingEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class DdIndexIntroductionFragment extends BaseFragment {
    Unbinder unbinder;
    /**
     * Entry from the last detail reply; readPDF reads its paper address and coin_show.
     */
    private DdIndexIntroduction coin;
    private String mCoinShow;
    @BindView(R.id.book_title)
    TextView bookTitle;
    @BindView(R.id.book_content)
    TextView bookContent;
    @BindView(R.id.book_link)
    TextView bookLink;
    @BindView(R.id.coin_paper_layout)
    LinearLayout coinPagerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_introduction, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Lets a long summary scroll inside its own text view.
        bookContent.setMovementMethod(new ScrollingMovementMethod());
        // Called after binding because the reply handler writes into the bound views.
        initData();
        return view;
    }

    public void initData() {
        // Unlike the coin introduction, no network check comes first, so a failed request ends up
        // in onError.
        Api.createRX(QuotesService.class).getDdIndexDetail().subscribe(new BaseSubscriber<Result<DdIndexIntroduction>>() {
                @Override
                public void onNext(Result<DdIndexIntroduction> result) {
                    if (bookTitle == null) {
                        // The view has been destroyed and unbound.
                        return;
                    }
                    coin = result.getResultData();
                    // The title comes from coin_show, not from a name field.
                    bookTitle.setText(coin.getCoin_show());
                    if (!TextUtils.isEmpty(coin.getSummary())) {
                        Spanned spanned;
                        // The flagged fromHtml overload needs API 24; older versions use the
                        // single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            spanned = Html.fromHtml(coin.getSummary(),Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            spanned = Html.fromHtml(coin.getSummary());
                        }
                        bookContent.setText(spanned);
                    } else {
                        bookContent.setVisibility(View.GONE);
                    }
                    // A null or empty paper hides the link row; otherwise the row is shown and the
                    // link reads coin_show followed by a fixed suffix.
                    if (TextUtils.isEmpty(coin.getCoin_paper())) {
                        coinPagerLayout.setVisibility(View.GONE);
                    } else {
                        coinPagerLayout.setVisibility(View.VISIBLE);
                        bookLink.setText(coin.getCoin_show()+"白皮书");
                    }
                    // Listeners that match on CoinIntroductionFragment's class name receive this
                    // event.
                    EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING,CoinIntroductionFragment.class.getName()));
                }
                @Override
                public void onError(Throwable e) {
                    // After the base error handling, an event tagged with QuoteMarketFragment's
                    // class name is posted.
                    super.onError(e);
                    EventBus.getDefault().post(new RefreshingEvent(RefreshingEvent.REFRESHING,QuoteMarketFragment.class.getName()));
                }
            });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views; onNext checks bookTitle so that a late reply does not touch
        // them.
        unbinder.unbind();
    }

    @OnClick(R.id.book_link)
    public void readPDF() {
        // Opens a PdfFragment2 for the stored paper through the host activity, which must be a
        // MainActivity for the cast to work.
        PdfFragment2 pdfFragment = PdfFragment2.newInstance(coin.getCoin_paper(),coin.getCoin_show()+"白皮书");
        ((MainActivity)getContext()).startFragment(pdfFragment, PdfFragment2.class.getName());
    }
}
