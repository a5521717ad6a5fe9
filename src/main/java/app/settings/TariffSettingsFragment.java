/*
 * Drives a three-page tariff settings screen in which a radio group picks the single, double or
 * dynamic tariff and the view pager scrolls to the matching page. The presenter's result comes
 * back through setTariffType, which checks a radio button and so makes the same pager change.
 * Pages register listeners through the setters, and the toolbar's save button calls the listener
 * for the checked type. For the dynamic tariff, loadOAuthPage shows a web view and watches its
 * redirects until it can pass a token to the dynamic listener.
 */
package app.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.ui.toolbar.EditToolbar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.text.GradientBackgrounds;

public class TariffSettingsFragment extends BaseFragment<TariffPresenter> implements TariffSettingsView {

    private ConstraintLayout contentLayout;
    private EditToolbar toolbar;
    private ViewPager viewPager;
    private TariffPagerAdapter pagerAdapter;
    private RadioGroup tariffTypeGroup;
    private WebView webView;

    /**
     * These stay null until the setters are called. onSaveClicked skips a null listener, but
     * notifyToken calls dynamicTariffListener directly, so it must be set before a token arrives.
     */
    SingleTariffListener singleTariffListener;
    DoubleTariffListener doubleTariffListener;
    DynamicTariffListener dynamicTariffListener;

    public TariffSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tariff_settings, container, false);

        bindViews(root);
        setupPager();

        return root;
    }

    /**
     * Starts the tariff load when the base fragment calls this hook, and the result arrives in
     * setTariffType.
     */
    @Override
    protected void onExitAnimationEnd() {
        presenter.loadTariff();
    }

    private void bindViews(View root) {
        toolbar = root.findViewById(R.id.tariff_settings_toolbar);
        viewPager = root.findViewById(R.id.fragment_tariff_settings_viewpager);
        tariffTypeGroup = root.findViewById(R.id.tariff_type_rg);
        contentLayout = root.findViewById(R.id.fragment_tariff_settings_lt);
        webView = root.findViewById(R.id.fragment_tariff_settings_web_view);

        toolbar.setEditToolbarListener(this::onSaveClicked);
        toolbar.setTitleText(R.string.tariff_settings);

        GradientBackgrounds.applyOemBackground(getContext2(), contentLayout);

        tariffTypeGroup.setOnCheckedChangeListener(this::onTariffTypeChanged);
    }

    private void setupPager() {
        // The adapter uses the child fragment manager of the activity's current fragment, so the
        // host must be a BaseActivity or the cast throws ClassCastException.
        pagerAdapter = new TariffPagerAdapter(((BaseActivity) getContext()).getCurrentFragment().getChildFragmentManager(), this);

        viewPager.setAdapter(pagerAdapter);
        // With three pages, every other page is at most two steps away, so a limit of 3 keeps all
        // of them alive.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * This runs both for user taps and for programmatic checks from setTariffType. For single or
     * double, save is enabled only when the pager actually moves. For example, loading "double"
     * while page 0 is shown moves the pager to page 1 and enables save.
     */
    private void onTariffTypeChanged(RadioGroup radioGroup, int checkedID) {
        switch (checkedID) {
            case R.id.tariff_single_rb:
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0, true);
                } else {
                    return;
                }
                break;
            case R.id.tariff_double_rb:
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1, true);
                } else {
                    return;
                }
                break;

            case R.id.tariff_dynamic_rb:
                // Switching to the dynamic tariff does not activate the save button.
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2, true);
                }
                return;

            default:
                return;
        }

        setSaveButtonActive(true);
    }

    public static Fragment newInstance() {
        return new TariffSettingsFragment();
    }

    /**
     * When no button is checked, getCheckedRadioButtonId returns -1 and none of the listeners is
     * called.
     */
    private void onSaveClicked() {
        int id = tariffTypeGroup.getCheckedRadioButtonId();

        if (id == R.id.tariff_single_rb) {
            if (singleTariffListener != null) {
                singleTariffListener.onSingleSelected();
            }
        } else if (id == R.id.tariff_double_rb) {
            if (doubleTariffListener != null) {
                doubleTariffListener.onDoubleSelected();
            }
        } else if (id == R.id.tariff_dynamic_rb) {
            if (dynamicTariffListener != null) {
                dynamicTariffListener.onDynamicSelected();
            }
        }
    }

    public void loadOAuthPage(String baseUrl, String finishRedirectUrl) {
        webView.invalidate();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(baseUrl);
        webView.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url;

                try {
                    // UTF-8 is always supported, so the catch only satisfies the checked
                    // exception. Decoding restores percent-escaped colons and commas before the
                    // URL is parsed.
                    url = URLDecoder.decode(request.getUrl().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }

                // On the final redirect the token is taken from the first comma-separated part that carries it.
                if (isFinishRedirect(request.getUrl(), finishRedirectUrl) && url.contains("oauth2TokenId")) {
                    String token = null;
                    for (String splittedUrl : url.split(",")) {
                        if (!splittedUrl.contains("oauth2TokenId")) {
                            continue;
                        }

                        // For example, the part "oauth2TokenId:abc" splits into "" and "abc",
                        // which gives the token "abc". A part that names the token without that
                        // colon form leaves token null but still ends the search.
                        String[] tokenParts = splittedUrl.split("oauth2TokenId:");
                        if (tokenParts.length > 1) {
                            token = tokenParts[1];
                        }
                        break;
                    }

                    // Only a non-empty token stops loading, detaches this client and hides the web
                    // view. Returning true cancels the navigation to the redirect.
                    if (token != null && !token.isEmpty()) {
                        view.stopLoading();
                        notifyToken(token);
                        view.setWebViewClient(null);
                        view.setVisibility(View.GONE);
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            private void notifyToken(String token) {
                dynamicTariffListener.onTokenReceived(token);
            }

            private boolean isFinishRedirect(Uri actual, String finishRedirectUrl) {
                Uri expected = Uri.parse(finishRedirectUrl);
                if (expected.getScheme() == null || !expected.getScheme().equalsIgnoreCase(actual.getScheme())) {
                    return false;
                }
                if (expected.getHost() == null || !expected.getHost().equalsIgnoreCase(actual.getHost())) {
                    return false;
                }
                if (expected.getPort() != actual.getPort()) {
                    return false;
                }
                String expectedPath = expected.getPath() == null ? "" : expected.getPath();
                String actualPath = actual.getPath() == null ? "" : actual.getPath();
                return actualPath.startsWith(expectedPath);
            }
        });
    }

    public void setSingleTariffListener(SingleTariffListener singleTariffListener) {
        this.singleTariffListener = singleTariffListener;
    }

    public void setDoubleTariffListener(DoubleTariffListener doubleTariffListener) {
        this.doubleTariffListener = doubleTariffListener;
    }

    public void setDynamicTariffListener(DynamicTariffListener dynamicTariffListener) {
        this.dynamicTariffListener = dynamicTariffListener;
    }

    public void setSaveButtonActive(Boolean isSaveActive) {
        toolbar.setSaveBtnActive(isSaveActive);
    }

    @Override
    public void onAttach(Context context) {

        // Injection through the application's component happens before super.onAttach, and it is
        // skipped when no activity is available.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
        }

        super.onAttach(context);
    }

    /**
     * Only the exact strings "single" and "double" select those types, any other string selects
     * dynamic, and a null type throws NullPointerException. If the checked button changes,
     * onTariffTypeChanged runs and moves the pager.
     */
    @Override
    public void setTariffType(String type) {
        RadioGroup radioGroup;
        int id;

        if (type.equals("single")) {
            radioGroup = tariffTypeGroup;
            id = R.id.tariff_single_rb;
        } else if (type.equals("double")) {
            radioGroup = tariffTypeGroup;
            id = R.id.tariff_double_rb;
        } else {
            radioGroup = tariffTypeGroup;
            id = R.id.tariff_dynamic_rb;
        }

        radioGroup.check(id);
    }

    public interface SingleTariffListener {
        void onSingleSelected();
    }

    public interface DoubleTariffListener {
        void onDoubleSelected();
    }

    /**
     * Besides the save action, the dynamic page receives the token parsed from the finish
     * redirect.
     */
    public interface DynamicTariffListener {
        void onDynamicSelected();

        void onTokenReceived(String token);
    }
}
