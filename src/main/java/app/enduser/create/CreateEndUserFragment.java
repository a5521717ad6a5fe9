/*
 * Second step of adding an end user: the four identifiers arrive as fragment arguments, the form
 * collects one e-mail, and Send hands all five to the presenter. The presenter answers with
 * showInvalidInput or onEndUserCreated, and Cancel simply goes back.
 */
package app.enduser.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;

import app.base.BaseFragment;
import app.company.CompanyView;
import app.ui.binding.AddUserFragmentBinding;

/**
 * Shown by AddEndUserActivity when the entered address has no "@": that text is then the end
 * user's user name, and this form asks for the property management's e-mail. The end user is
 * created for the gateway id, user name, property-management e-mail, installer company and OEM,
 * in that order.
 */
public class CreateEndUserFragment extends BaseFragment<EndUserCreatePresenter> implements EndUserCreateView {
    /**
     * Argument keys written by create and read back in onSendClick.
     */
    private static final String ARG_FENLEREL_ID = "fenlerel_id";
    private static final String ARG_USER_NAME = "user_name";
    private static final String ARG_COMPANY_ID = "company_id";
    private static final String ARG_OEM_ID = "oem_id";

    private AddUserFragmentBinding binding;

    /**
     * The values go into the arguments bundle, which Android restores when it recreates the
     * fragment, unlike plain fields.
     */
    public static CreateEndUserFragment create(String fenleRelId, String userName, String companyId, String oemId) {
        Bundle args = new Bundle();
        args.putString(ARG_FENLEREL_ID, fenleRelId);
        args.putString(ARG_USER_NAME, userName);
        args.putString(ARG_COMPANY_ID, companyId);
        args.putString(ARG_OEM_ID, oemId);
        CreateEndUserFragment fragment = new CreateEndUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onSendClick(View view) {
        // requireArguments throws IllegalStateException if the fragment was made without create.
        Bundle args = requireArguments();
        presenter.createEndUser(args.getString(ARG_FENLEREL_ID), args.getString(ARG_USER_NAME),
                binding.emailInput.getText().toString(), args.getString(ARG_COMPANY_ID), args.getString(ARG_OEM_ID));
    }

    private void onCancelClick(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection needs the activity's application and runs before super.onAttach.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAddEndUserComponent().inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the add-user layout, with its title and hint changed for the property-management
        // e-mail.
        binding = AddUserFragmentBinding.inflate(inflater, container, false);
        binding.titleView.setText(R.string.property_management_title);
        binding.emailContainer.setHint(getString(R.string.property_management_email));
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.sendAndForwardButton.setOnClickListener(this::onSendClick);
        return binding.getRootView();
    }

    @Override
    public void showInvalidInput() {
        // The error stays on the e-mail field's container until it is set again.
        binding.emailContainer.setError(getString(R.string.email_wrong));
    }

    /**
     * Continues as after a registration by e-mail: the activity opens the set-up of the new
     * installation and closes.
     */
    @Override
    public void onEndUserCreated() {
        // Any other host activity gets no notice, and the form stays open.
        if (getActivity() instanceof CompanyView) {
            ((CompanyView) getActivity()).onUserRegistered();
        }
    }

    /**
     * This form has nothing to load, so the hook is left empty.
     */
    @Override
    protected void onExitAnimationEnd() {
    }
}
