/*
 * Screen for replacing a gateway id: the user types a new id or fills it from a QR scan, and the
 * change button hands the input and the fragment arguments to ChangeGatewayPresenter. The current
 * id travels in the "sm_id" argument set by newInstance, which the presenter compares with the new
 * one. On success the presenter calls showSuccess, whose OK button dismisses the dialog and goes
 * back; for an empty id it calls clearInput instead. The dialogs field is filled from outside by
 * ChangeGatewayInjector and must be set before a success dialog is shown.
 */
package valvotec;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.ui.addenduser.scanqrcode.QrCodeActivity;
import com.fenlerel.fenlerel.ui.widget.InputWithRightButtonWidget;

import app.base.BaseFragment;
import app.text.AlertDialogHelper;
import app.text.GradientBackgrounds;

public class ChangeGatewayFragment extends BaseFragment<ChangeGatewayPresenter> implements ChangeGatewayView {
    private ConstraintLayout background;
    private InputWithRightButtonWidget inputWidget;

    /**
     * Package-private so ChangeGatewayInjector can assign it; it stays null until injected.
     */
    AlertDialogHelper dialogs;

    public ChangeGatewayFragment() {
    }

    private void setupInputWidget() {
        inputWidget.setHint(getString(R.string.new_sm_id));
        inputWidget.setRightButtonText(getString(R.string.scan_id));
        inputWidget.setOnRightButtonClick(this::onScanClicked);
    }

    @Override
    public void showSuccess() {
        showSuccessDialog();
    }

    private void bindViews(View rootView) {
        inputWidget = (InputWithRightButtonWidget) rootView.findViewById(R.id.fragment_gateway_replacement_input);
        background = (ConstraintLayout) rootView.findViewById(R.id.fragment_gateway_replacement_bg);
        rootView.findViewById(R.id.fragment_gateway_replacement_back_btn).setOnClickListener(this::onBackClicked);
        rootView.findViewById(R.id.fragment_gateway_replacement_change_btn).setOnClickListener(this::onChangeClicked);

        setupInputWidget();
        GradientBackgrounds.applyOemBackground(getContext2(), background);
    }

    private void onScanClicked(View view) {
        openQrScanner();
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onChangeClicked(View view) {
        submitChange();
    }

    private void onSuccessDialogOk(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public static ChangeGatewayFragment newInstance(String smId) {
        ChangeGatewayFragment fragment = new ChangeGatewayFragment();
        Bundle args = new Bundle();
        // This key is read back by the presenter's validation through the bundle passed in
        // submitChange.
        args.putString("sm_id", smId);
        fragment.setArguments(args);
        return fragment;
    }

    private void submitChange() {
        hideKeyboard();
        // The first argument is always true; the presenter forwards it as the keep-data flag of
        // updateCredentials.
        presenter.changeGatewayId(true, inputWidget.getValue(), getArguments());
    }

    private void openQrScanner() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), QrCodeActivity.class);
            // Started on the activity rather than the fragment, so this fragment's
            // onActivityResult runs only if the activity forwards the result.
            getActivity().startActivityForResult(intent, 10002);
        }
    }

    private void showSuccessDialog() {
        String title = getResources().getString(R.string.successfully_changed_sm_id_title);
        String message = getResources().getString(R.string.successfully_changed_sm_id_description_keep);

        dialogs.showDialog(getContext(), title, message, getResources()
                .getString(R.string.ok), this::onSuccessDialogOk);
    }

    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void clearInput() {
        // It does not clear the text; it puts the widget in its error state, which the presenter
        // triggers for a null or empty id.
        inputWidget.showError();
    }

    public void setScannedId(String scannedId) {
        inputWidget.setInputText(scannedId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data is accepted whatever its request or result code; a missing
        // "scan_id" extra puts null into the widget.
        if (data != null) {
            String scannedId = data.getStringExtra("scan_id");
            setScannedId(scannedId);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and is skipped when getActivity() returns null.
        if (getActivity() != null) {
            ((FenleRelApp)getActivity().getApplication()).g().y(this);
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gateway_replacement, container, false);
        bindViews(v);
        return v;
    }

    @Override
    protected void onExitAnimationEnd() {

    }
}
