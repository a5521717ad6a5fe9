/*
 * Runs an SSO login inside a WebView and turns the URLs it navigates to into either a token or an
 * error message. onAttach injects dependencies and records the activity as callback, and
 * onCreateView binds the WebView and accepts third-party cookies. onViewCreated either asks the
 * presenter to start the login, which answers through openSsoUrl, or loads a configured URL
 * directly. Both WebViewClient variants scan every navigation: a token is passed to
 * presenter.checkUserRole, an error is forwarded to the callback, and the presenter reports back
 * through navigateToMain or the error methods. callback is cleared in onDestroyView.
 */
package app.sso

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseFragment
import logging.Logger
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.local.Oem
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Web view to handle SSO.
 */
class SsoWebViewFragment : BaseFragment<SsoView>(), SsoErrorView {

    /**
     * Assigned in bindViews, so the setup and load methods must only run after onCreateView.
     */
    private lateinit var ssoWebView: WebView
    private var callback: SsoWebViewCallback? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {

        ssoWebView.webChromeClient = WebChromeClient()
        ssoWebView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                val requestUrl = request.url.toString()

                if (requestUrl.contains("token")) {
                    val output = requestUrl.split("token=")
                    // Without an attached callback the token is ignored and cookies are kept.
                    if (callback != null) {
                        CookieManager.getInstance().removeAllCookies(null)
                        output.getOrNull(1)?.let { presenter?.checkUserRole(it) }
                    }
                } else if (requestUrl.contains("error")) {
                    // Only the text between the first and second "error=" is reported; for
                    // "x?error=access%20denied" the callback receives "access denied". The URL is
                    // expected to carry "error=".
                    val output = requestUrl.split("error=")
                    CookieManager.getInstance().removeAllCookies(null)
                    try {
                        callback?.showError(URLDecoder.decode(output[1], "UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        callback?.showError(output[1])
                        Logger.e(e)
                    }
                }

                // Returning false lets the WebView load every URL itself, token and error URLs
                // included.
                return false
            }
        }

        // In loadSsoUrl these settings are applied right after loadUrl has been called.
        with(ssoWebView.settings) {
            useWideViewPort = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
    }

    /**
     * Used for the presenter-driven flow: it sets a fixed "partner-app" user agent and leaves the
     * viewport and overview settings at their defaults.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSsoWebView() {
        ssoWebView.settings.javaScriptEnabled = true
        ssoWebView.settings.domStorageEnabled = true
        ssoWebView.settings.userAgentString = "partner-app"

        ssoWebView.webChromeClient = WebChromeClient()
        ssoWebView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                val requestUrl = request.url.toString()

                if (requestUrl.contains("token")) {
                    val output = requestUrl.split("token=")
                    if (callback != null) {
                        CookieManager.getInstance().removeAllCookies(null)
                        output.getOrNull(1)?.let { presenter?.checkUserRole(it) }
                    }
                } else if (requestUrl.contains("error")) {
                    val output = requestUrl.split("error=")
                    CookieManager.getInstance().removeAllCookies(null)
                    try {
                        callback?.showError(URLDecoder.decode(output[1], "UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        callback?.showError(output[1])
                        Logger.e(e)
                    }
                }

                // Each navigation is reissued through loadUrl and true is returned, so this client
                // performs every load itself, including token and error URLs.
                ssoWebView.loadUrl(requestUrl)
                return true
            }
        }
    }

    override fun showServerError() {
        callback?.onServerError()
    }

    private fun bindViews(root: View) {
        ssoWebView = root.findViewById(R.id.fragment_sso_web_view)
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are allowed for this WebView so the login pages can keep their
        // session cookies across domains.
        cookieManager.setAcceptThirdPartyCookies(ssoWebView, true)
    }

    private fun loadSsoUrl(url: String) {
        ssoWebView.loadUrl(url)
        setupWebView()
    }

    /**
     * Unlike loadSsoUrl, the client and settings are configured before the load starts.
     */
    override fun openSsoUrl(url: String) {
        configureSsoWebView()
        ssoWebView.loadUrl(url)
    }

    override fun showErrorMessage(message: String) {
        callback?.showError(message)
    }

    override fun showErrorResource(message: Int) {
        callback?.showError(getString(message))
    }

    override fun onAttach(context: Context) {
        // Injection and callback lookup are skipped when there is no activity. Injection still
        // happens before super.onAttach.
        activity?.let {
            val component = (it.application as FenleRelApp).ssoComponent()
            component.inject(this@SsoWebViewFragment)

            if (it is SsoWebViewCallback) {
                callback = it as SsoWebViewCallback
            }
        }

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sso_web_view, container, false)
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once callback is cleared, presenter results that arrive after the view is gone reach
        // nobody.
        callback = null
    }

    override fun navigateToMain() {
        callback?.onLoginSucceeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For this one Oem value the presenter supplies the URL through openSsoUrl; every other
        // value loads the URL directly.
        if (Oem.THERMONDO.isCurrent()) {
            presenter?.startSsoLogin()
        } else {
            // The system property "fenlerel.sso.url" overrides the built-in default URL.
            loadSsoUrl(System.getProperty("fenlerel.sso.url", "https://main-api.app.example/auth/oem-login"))
        }
    }

    override fun onExitAnimationEnd() {
        // Nothing to do here.
    }

    /**
     * Implemented by the host activity and looked up in onAttach; the error text comes either
     * decoded from the URL or from the presenter.
     */
    interface SsoWebViewCallback {

        fun onServerError()

        fun onLoginSucceeded()

        fun showError(message: String)
    }
}
