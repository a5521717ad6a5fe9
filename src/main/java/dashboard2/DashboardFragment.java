/*
 * Full-screen dashboard that shows a web page in one WebView and help article HTML in a second
 * one. Once the view is created, the presenter is asked to load the dashboard, and it calls back
 * loadUrl, which sets up the main WebView and loads the URL. Each finished page load is reported
 * to the presenter. A tap on one specific article link goes to the presenter instead of
 * navigating, and the article HTML comes back through loadHtml. The screen is forced to sensor
 * landscape while shown and set back to portrait when closed.
 */
package dashboard2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;

import app.base.BaseFragment;

public class DashboardFragment extends BaseFragment<DashboardPresenter> implements DashboardView {

    private WebView webView;
    private WebView browserWebView;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (presenter != null) {
                    presenter.onUrlLoaded(url);
                }
            }

            // Only an exact full-string match with the article link is intercepted. Returning true
            // keeps the WebView from navigating while the presenter fetches the article, and
            // returning false for any other URL lets the WebView load it itself.
            @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String dialogUrl = "https://support.example/portal/de/kb/articles/wie-ist-das-dashboard-aufgebaut-und-wie-kann-ich-darin-navigieren";

                if (request.getUrl().toString().equals(dialogUrl)) {
                    presenter.openArticle(dialogUrl);
                    return true;
                }

                return false;
            }
        });

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

    }

    private void bindViews(View view) {
        webView = (WebView) view.findViewById(R.id.fragment_end_user_dashboard_webview);
        browserWebView = (WebView) view.findViewById(R.id.fragment_end_user_dashboard_browser_webview);
        view.findViewById(R.id.fragment_end_user_dashboard_close_iv)
            .setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismissDashboard();
    }

    public static DashboardFragment newInstance() {
        DashboardFragment enduserDashboardFragment = new DashboardFragment();
        // Keeps this fragment instance across activity re-creation, such as the orientation change
        // requested in onCreateView.
        enduserDashboardFragment.setRetainInstance(true);
        return enduserDashboardFragment;
    }

    private void dismissDashboard() {
        if (getActivity() != null) {
            // Undoes the landscape orientation forced in onCreateView before going back.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().onBackPressed();
        }
    }

    @Override protected void onExitAnimationEnd() {

    }

    @Override public void loadUrl(String url) {
        setupWebView();
        webView.loadUrl(url);
    }

    @Override public void onAttach(Context context) {
        // Injection through the application's component container runs before super.onAttach and
        // is skipped when no activity is available yet.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getComponentContainer().inject(this);
        }
        super.onAttach(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override public void loadHtml(String htmlArticle) {
        browserWebView.getSettings().setJavaScriptEnabled(true);
        // Article HTML is shown in the second WebView, not the dashboard one, and is decoded as
        // UTF-8.
        browserWebView.loadData(htmlArticle, "text/html; charset=utf-8", "UTF-8");
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_end_user_dashboard, container, false);

        bindViews(view);

        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadDashboard();
    }
}
