/*
 * Shows an exchange's introduction, which is its name and an HTML summary fetched from the quotes
 * service using the key passed to newInstance. newInstance stores the key in the arguments and
 * onCreate reads it back. onChildCreateView then binds the views, hides the coin pager section and
 * starts the request. The response callback fills the title and summary only while the views are
 * still bound. onDestroyView unbinds them, and the callback checks for that case.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.BourseInteroduction;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.QuotesService;

/**
 * 描述：交易所简介碎片
 */

public class BourseIntroductionFragment extends BaseFragment {

    @BindView(R.id.book_title)
    TextView bookTitle;
    @BindView(R.id.book_content)
    TextView bookContent;
    @BindView(R.id.book_link)
    TextView bookLink;
    /**
     * Set in onChildCreateView and used in onDestroyView, so onDestroyView expects the view to
     * have been created.
     */
    Unbinder unbinder;

    @BindView(R.id.coin_paper_layout)
    LinearLayout coinPagerLayout;

    /**
     * Holds the latest result from the service and is read only inside the response callback.
     */
    private BourseInteroduction coin;

    private String exch_key;

    /**
     * Passing the key through the arguments Bundle keeps it available when the system recreates
     * the fragment.
     */
    public static BourseIntroductionFragment newInstance(String exch_key) {
        BourseIntroductionFragment introductionFragment = new BourseIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("exch_key",exch_key);
        introductionFragment.setArguments(bundle);
        return introductionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance; otherwise getArguments() returns null
        // and this line fails.
        exch_key = getArguments().getString("exch_key");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_introduction, container, false);
        unbinder = ButterKnife.bind(this, view);

        // This layout's coin pager section is never filled by this fragment, so it is hidden.
        coinPagerLayout.setVisibility(View.GONE);

        initData();
        return view;
    }

    public void initData() {
        QuotesService quotesService = Api.createRX(QuotesService.class);
        quotesService.getBourseInteroduction(exch_key)
                .subscribe(new BaseSubscriber<Result<BourseInteroduction>>() {
                    @Override
                    public void onNext(Result<BourseInteroduction> bourseInteroductionResult) {
                        coin = bourseInteroductionResult.getResultData();
                        // The reply can arrive after onDestroyView has nulled the bound views. In
                        // that case the method stops here, although coin has already been stored.
                        if (bookTitle == null) {
                            return;
                        }
                        bookTitle.setText(coin.getExch_name());
                        // A null or empty summary hides the content view instead of leaving a
                        // blank area.
                        if(!TextUtils.isEmpty(coin.getSummary())){
                            bookContent.setVisibility(View.VISIBLE);
                            Spanned spanned;
                            // From API 24 the flag-taking overload is used, and the one-argument
                            // form is the fallback below that level.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                spanned = Html.fromHtml(coin.getSummary(), Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                spanned = Html.fromHtml(coin.getSummary());
                            }

                            bookContent.setText(spanned);
                            // The new text can change the view's height, so a redraw and a new
                            // layout pass are requested.
                            bookContent.invalidate();
                            bookContent.requestLayout();
                        }else {
                            bookContent.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to BaseSubscriber, and the views keep whatever
                        // they showed before.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
