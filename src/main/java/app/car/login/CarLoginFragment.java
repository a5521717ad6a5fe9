/*
 * Screen for linking a car account of one brand, either with a username and password form or
 * through a web login page. The arguments bundle supplies the brand and, for a relink, the car id,
 * VIN and name; onCreateView lays out the form according to the brand's authType. Continue sends
 * the input to the presenter, which calls back onCarLinked for the form flow or showLoginWebView
 * otherwise. The web view watches for a redirect carrying "code=", rebuilds the URL and asks the
 * presenter to link the car. Outcomes reach the host activity through onResultCode.
 */
package app.car.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;

import app.text.ActivityUtils;
import app.text.GradientBackgrounds;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.CarBrandModel;
import com.fenlerel.fenlerel.data.model.local.CarModel;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.editsensor.EditSensorActivity;

public class CarLoginFragment extends BaseFragment<CarLoginPresenter> implements CarLoginView {
    /**
     * Copied from the brand in onCreateView and may become null there; the presenter treats null
     * as a non-form flow.
     */
    private String authType = "";
    private ImageView brandImage;
    private TextView brandTitle;
    /**
     * Read from the arguments in onCreateView; after newInstance these read as null, since only
     * newInstanceForCar stores them.
     */
    private String carId = "";
    private String carName = "";
    private String carVin = "";
    private TextView credentialsText;
    private EditText emailField;
    private Button continueButton;
    private ConstraintLayout rootLayout;
    private EditText passwordField;
    private Button cancelButton;
    /**
     * When set, a linked car is handed to this listener; when null, onCarLinked relinks the stored
     * car instead.
     */
    private LoginListener listener = null;
    /**
     * Used only for the button text and the dismissed and succeeded notices.
     */
    private SecondaryLoginListener secondaryListener = null;
    private TextInputLayout usernameLayout;
    private WebView webView;
    private String brandId = "";

    public interface LoginListener {
        void onCarSelected(CarModel carModel);

        void onLoginDismissed();

        void onLoginSucceeded();
    }

    public interface SecondaryLoginListener {
        void onLoginDismissed();

        void onLoginSucceeded();
    }

    private void bindViews(View view) {
        this.rootLayout = (ConstraintLayout) view.findViewById(R.id.fragment_add_car_login_cl);
        this.brandImage = (ImageView) view.findViewById(R.id.fragment_add_car_login_brand_iv);
        this.credentialsText = (TextView) view.findViewById(R.id.fragment_add_car_login_credentials_tv);
        this.emailField = (EditText) view.findViewById(R.id.fragment_login_email_et);
        this.passwordField = (EditText) view.findViewById(R.id.fragment_login_password_et);
        this.webView = (WebView) view.findViewById(R.id.fragment_add_car_login_web_view);
        this.continueButton = (Button) view.findViewById(R.id.fragment_add_car_login_continue_btn);
        this.brandTitle = (TextView) view.findViewById(R.id.fragment_add_car_login_brand_tv);
        this.usernameLayout = (TextInputLayout) view.findViewById(R.id.fragment_add_car_login_username);
        this.cancelButton = (Button) view.findViewById(R.id.fragment_add_car_login_cancel_btn);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                CarLoginFragment.this.onCancelClicked(view2);
            }
        });
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                CarLoginFragment.this.onContinueClicked(view2);
            }
        });
        // A listener must be set before the view is created to change the button text; if both are
        // set, the relink text wins because it is applied last.
        if (this.listener != null) {
            this.continueButton.setText(getResources().getString(R.string.send_and_continue));
        }
        if (this.secondaryListener != null) {
            this.continueButton.setText(getResources().getString(R.string.relink));
        }
        GradientBackgrounds.applyBackground(getContext(), this.rootLayout);
    }

    private void onCancelClicked(View view) {
        // Result code 0 is sent to the host; in EditSensorActivity that becomes setStep(0).
        onResultCode(0);
    }

    /**
     * Both fields are read even when hidden; the presenter discards them unless authType is the
     * login form.
     */
    private void onContinueClicked(View view) {
        ((CarLoginPresenter) this.presenter).loginCar(this.emailField.getText().toString(), this.passwordField.getText().toString(), this.brandId, this.authType);
    }

    public static CarLoginFragment newInstance(CarBrandModel carBrandModel) {
        CarLoginFragment carLoginFragment = new CarLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("car_brand", carBrandModel);
        carLoginFragment.setArguments(bundle);
        return carLoginFragment;
    }

    /**
     * The id, VIN and name stored here are what onCarLinked passes to relinkCar when no
     * LoginListener is set; note that the VIN comes before the name in the parameter list.
     */
    public static CarLoginFragment newInstanceForCar(String carId, CarBrandModel carBrandModel, String carVin, String carName) {
        CarLoginFragment carLoginFragment = new CarLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("car_brand", carBrandModel);
        bundle.putString("car_id", carId);
        bundle.putString("car_name", carName);
        bundle.putString("car_vin", carVin);
        carLoginFragment.setArguments(bundle);
        return carLoginFragment;
    }

    public void setListener(LoginListener loginListener) {
        this.listener = loginListener;
    }

    public void setSecondaryListener(SecondaryLoginListener secondaryLoginListener) {
        this.secondaryListener = secondaryLoginListener;
    }

    @Override // app.car.login.CarLoginView
    public void onCarLinked(CarModel carModel) {
        // With a LoginListener the car is handed over; otherwise the stored car is relinked under
        // the new link id, and a successful relink comes back as result 2014.
        LoginListener loginListener = this.listener;
        if (loginListener != null) {
            loginListener.onCarSelected(carModel);
        } else {
            ((CarLoginPresenter) this.presenter).relinkCar(this.carVin, this.carName, carModel.getLinkId(), this.carId);
        }
    }

    @Override
    protected void onExitAnimationEnd() {
    }

    @Override // app.car.login.CarLoginView
    public void onResultCode(int resultCode) {
        // Hosts other than these two activities receive no result.
        if (getActivity() != null) {
            if (getActivity() instanceof AddDeviceActivity) {
                ((AddDeviceActivity) getActivity()).finishWithResult(resultCode);
            } else if (getActivity() instanceof EditSensorActivity) {
                // 2014 is the code the presenter reports after a successful relink; here it leaves
                // the step by back navigation instead of setting a step.
                if (resultCode == 2014) {
                    ((EditSensorActivity) getActivity()).onBackPressed();
                } else {
                    ((EditSensorActivity) getActivity()).setStep(resultCode);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_add_car_login, viewGroup, false);
        bindViews(inflate);
        // When arguments exist, the car_brand parcel is read and used without a null check.
        if (getArguments() != null) {
            CarBrandModel carBrandModel = (CarBrandModel) getArguments().getParcelable("car_brand");
            this.brandImage.setImageBitmap(ActivityUtils.decodeBitmap(carBrandModel.getLogo()));
            this.brandId = carBrandModel.getId();
            String authType = carBrandModel.getAuthType();
            this.authType = authType;
            // A null authType leaves the layout as inflated.
            if (authType != null) {
                // The form flow shows the password field with a username hint; any other type
                // hides both inputs and shows the web redirect explanation instead.
                if (authType.equals(AuthTypes.LOGIN_FORM)) {
                    this.usernameLayout.setHint(getResources().getString(R.string.username));
                    this.passwordField.setVisibility(View.VISIBLE);
                    this.brandTitle.setText(getResources().getString(R.string.login));
                    this.credentialsText.setText(String.format(getResources().getString(R.string.provide_car_credentials), carBrandModel.getName().toUpperCase()));
                } else {
                    this.credentialsText.setText(getResources().getString(R.string.car_login_webview_redirect_explanation, carBrandModel.getName(), carBrandModel.getName()));
                    this.brandTitle.setText(getResources().getString(R.string.tesla_account, carBrandModel.getName()));
                    this.passwordField.setVisibility(View.GONE);
                    this.usernameLayout.setHint(getResources().getString(R.string.e_mail));
                    this.emailField.setVisibility(View.GONE);
                }
            }
            this.carId = getArguments().getString("car_id");
            this.carName = getArguments().getString("car_name");
            this.carVin = getArguments().getString("car_vin");
        }
        return inflate;
    }

    @Override // app.car.login.CarLoginView
    public void showLoginWebView(final CarModel carModel) {
        // The buttons are hidden while the web page is in use, and both listeners hear that the
        // form was dismissed.
        this.webView.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.GONE);
        this.continueButton.setVisibility(View.GONE);
        LoginListener loginListener = this.listener;
        if (loginListener != null) {
            loginListener.onLoginDismissed();
        }
        SecondaryLoginListener secondaryLoginListener = this.secondaryListener;
        if (secondaryLoginListener != null) {
            secondaryLoginListener.onLoginDismissed();
        }
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(carModel.getUrl());
        this.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // The OAuth redirect carries the authorization code
                if (webResourceRequest.getUrl().toString().contains("code=")) {
                    // With a redirect URL, only the query parts containing "code" or "issuer" are
                    // kept, e.g. query "state=s&code=abc&issuer=i" gives redirectUrl +
                    // "?code=abc&issuer=i".
                    if (carModel.getRedirectUrl() != null) {
                        StringBuilder sb2 = new StringBuilder(carModel.getRedirectUrl());
                        sb2.append("?");
                        String[] strArr = {"code", "issuer"};
                        // Matching is by substring, so any part containing either word is kept,
                        // and a part containing both is appended twice.
                        for (String str : webResourceRequest.getUrl().getQuery().split("&")) {
                            for (int i10 = 0; i10 < 2; i10++) {
                                if (str.contains(strArr[i10])) {
                                    sb2.append(str);
                                    sb2.append("&");
                                }
                            }
                        }
                        // Removes the "&" left after the last appended part.
                        carModel.setUrl(sb2.deleteCharAt(sb2.lastIndexOf("&")).toString());
                    } else {
                        // Without a redirect URL, the intercepted URL is forwarded whole.
                        carModel.setUrl(webResourceRequest.getUrl().toString());
                    }
                    ((CarLoginPresenter) CarLoginFragment.this.presenter).linkCar(carModel.getLinkId(), carModel.getUrl(), CarLoginFragment.this.brandId);
                    CarLoginFragment.this.webView.setVisibility(View.GONE);
                    CarLoginFragment.this.cancelButton.setVisibility(View.VISIBLE);
                    CarLoginFragment.this.continueButton.setVisibility(View.VISIBLE);
                    // The form buttons are restored and loading stops before the listeners hear of
                    // success.
                    CarLoginFragment.this.webView.stopLoading();
                    if (CarLoginFragment.this.listener != null) {
                        CarLoginFragment.this.listener.onLoginSucceeded();
                    }
                    if (CarLoginFragment.this.secondaryListener != null) {
                        CarLoginFragment.this.secondaryListener.onLoginSucceeded();
                        return true;
                    }
                    // Returning true keeps the WebView from loading the redirect itself.
                    return true;
                }
                // URLs without "code=" load normally.
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs only when an activity is attached, and it happens before super.onAttach.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getComponent().inject(this);
        }
        super.onAttach(context);
    }
}
