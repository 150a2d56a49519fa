package com.talrovex.chaindd.ui.fragment.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.UrlUtil
import com.talrovex.chaindd.util.Utils

/**
 * Bundle key for the page URL given to newInstance by the detail pager.
 */
private const val ARG_URL = "url"

/**
 * One page of the rights pager: the right's url in a WebView, loaded with the login state as the
 * tree's other web pages do.
 */
class VipRightsWebFragment : BaseFragment() {

    private var mUrl = ""

    companion object {
        @JvmStatic
        fun newInstance(url: String) = VipRightsWebFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mUrl = it.getString(ARG_URL) ?: ""
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vip_rights_web, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.isVerticalScrollBarEnabled = false
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = Utils.getInstance().getUserAgent(webView, requireContext())
        // Links open inside this page rather than in a browser.
        webView.webViewClient = WebViewClient()
        UrlUtil.syncLoginStatus(mUrl, webView)
    }
}
