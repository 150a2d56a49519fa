/*
 * Shows a web page under a black title bar with the "ask for help" title. newInstance stores the
 * page address in the fragment arguments, onCreate reads it back into mUrl, and onChildCreateView
 * styles the bar, wires the back button and then loads that address into the WebView. A
 * WebViewClient shows the loading indicator while each page loads.
 */
package com.talrovex.chaindd.ui.fragment.data;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.widget.NoDoubleClickListener;
import com.tuyenmonkey.mkloader.MKLoader;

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
     * Null when the fragment was created without arguments or without a "url" entry; it is set in
     * onCreate, before the view is built.
     */
    private String mUrl;

    public static AskForHelpFragment newInstance(String url) {
        AskForHelpFragment askForHelpFragment = new AskForHelpFragment();
        Bundle args = new Bundle();
        // The "url" key must match the one read in onCreate. Arguments are kept when the system
        // recreates the fragment, which a constructor parameter would not be.
        args.putString("url", url);
        askForHelpFragment.setArguments(args);
        return askForHelpFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_webview_with_title, container, false);
        ButterKnife.bind(this, view);
        mTitleBar.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        // With the text cleared, the arrow drawable set below is the back button's only content.
        mBack.setText("");
        // The handler casts the context to MainActivity, so the host activity must be one. It
        // closes whichever fragment MainActivity reports as the last one.
        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((MainActivity)getContext()).getLastFragment().dismiss();
            }
        });
        mBack.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.back_white_arrow), null, null, null);
        mTitle.setText(getContext().getResources().getString(R.string.ask_for_help));
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextColor(getContext().getResources().getColor(R.color.white));
        // The right image, right text and close button of the title layout are not used on this
        // screen.
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mClose.setVisibility(View.GONE);

        // The loader is visible from each page start until that page finishes. Both callbacks also
        // run for links followed inside the page.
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
        // The client is set before loading, so the first page's start callback already shows the
        // loader.
        mWebView.loadUrl(mUrl);
        return view;
    }
}
