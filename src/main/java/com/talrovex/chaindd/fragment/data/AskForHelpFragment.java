/*
 * Shows a web page under a black title bar with a white back arrow and title, and hides the close
 * button and the right-side controls. newInstance writes the address into the fragment arguments,
 * and onCreate reads it back. onChildCreateView then inflates the layout, binds the views, styles
 * the bar and starts loading that address. A spinner is shown while the page loads and hidden when
 * it finishes, and the back arrow dismisses the top fragment of the host MainActivity.
 */
package com.talrovex.chaindd.fragment.data;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.widget.NoDoubleClickListener;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 求助
 */

public class AskForHelpFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.close)
    TextView mClose;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mRightImg;
    @BindView(R.id.id_right_text)
    TextView mRightText;
    @BindView(R.id.id_webview)
    WebView mWebView;
    @BindView(R.id.loading)
    MKLoader mMKLoader;

    /**
     * Address to load; it stays null if the fragment was created without arguments.
     */
    private String mUrl;

    public static AskForHelpFragment newInstance(String url) {
        AskForHelpFragment fragment = new AskForHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_webview_with_title, container, false);
        // Binding must happen before the lines below, which all use the bound fields.
        ButterKnife.bind(this, view);
        mTitleBar.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        // The back control shows only its arrow drawable, which is set below, with no text.
        mBack.setText("");
        // The host context is cast to MainActivity, so the fragment must be shown in that
        // activity. The tap dismisses whatever fragment that activity reports as last.
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((MainActivity) getContext()).getLastFragment().dismiss();
            }
        });
        mBack.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(getContext(), R.drawable.back_white_arrow), null, null, null);
        mTitle.setText(getContext().getResources().getString(R.string.ask_for_help));
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextColor(getContext().getResources().getColor(R.color.white));
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);

        // The client must be set before loadUrl so that the first page's start and finish events
        // reach the loader toggling below.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mMKLoader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mMKLoader.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(mUrl);

        return view;
    }

}
