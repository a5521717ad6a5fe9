/*
 * Shows a company-name form and reports a match to the host activity. bindViews, called from
 * onCreateView, wires up the input, its TextInputLayout and the continue button. A click runs
 * validateCompany, which normalizes the text and then either notifies the CompanyListener or sets
 * an error on the layout. The listener is taken from the host in onAttach and cleared in onDetach.
 * onViewCreated relies on bindViews having run first, so that its TextWatcher can clear the error.
 */
package app.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import app.base.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SsoFragment extends BaseFragment<SsoView> {
    public static final Companion Companion = new Companion(null);
    private EditText companyNameInput;
    private TextInputLayout companyNameLayout;
    /**
     * Stays null when the host activity does not implement CompanyListener; in that case a
     * matching name produces no action.
     */
    private CompanyListener listener;

    public interface CompanyListener {
        void onCompanyVerified();
    }

    public static final class Companion {
        private Companion() {}
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    protected void onExitAnimationEnd() {}

    private final void bindViews(View view) {
        companyNameInput = (EditText) view.findViewById(
                com.fenlerel.fenlerel.R.id.fragment_login_with_sso_company_name_et);

        // Keep reference to its parent TextInputLayout so we can set / clear errors
        companyNameLayout = (TextInputLayout) view.findViewById(
                com.fenlerel.fenlerel.R.id.fragment_login_with_sso_company_name);

        View continueBtn = view.findViewById(
                com.fenlerel.fenlerel.R.id.fragment_login_with_sso_continue_btn);
        if (continueBtn != null) {
            continueBtn.setOnClickListener(v -> onContinueClicked(this, v));
        }
    }

    private static final void onContinueClicked(SsoFragment this$0, View it) {
        this$0.validateCompany();
    }

    private final void validateCompany() {
        EditText editText = this.companyNameInput;
        // If the input view is missing, String.valueOf turns the null into the text "null". That
        // text never matches the fixed name, so the error is shown.
        String name = String.valueOf(editText == null ? null : editText.getText());

        Locale locale = Locale.ROOT;
        String normalized = name.toLowerCase(locale);

        // Trim and compare
        if (Intrinsics.areEqual(StringsKt.trim(normalized).toString(), "burkhalter")) {
            CompanyListener l = this.listener;
            if (l != null) l.onCompanyVerified();
        } else {
            // Unknown company → show error
            TextInputLayout layout = this.companyNameLayout;
            if (layout != null) {
                layout.setError(getString(com.fenlerel.fenlerel.R.string.login_with_sso_company_not_found));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        androidx.fragment.app.FragmentActivity host = getActivity();
        if (host != null && host instanceof CompanyListener) {
            // The listener is captured before super.onAttach; a host that does not implement the
            // interface leaves any earlier value in place.
            listener = (CompanyListener) host;
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenlerel.fenlerel.R.layout.fragment_company_sso, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the activity and
        // from calling it later.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clear error as soon as user types after a failed attempt
        if (companyNameInput != null) {
            // The listener is added only when bindViews found the input view.
            companyNameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    TextInputLayout layout = companyNameLayout;
                    if (layout != null) {
                        // Runs on every keystroke and clears the error even when none is set,
                        // which has no visible effect.
                        layout.setError(null);
                    }
                }
            });
        }
    }
}
