/*
 * Confirmation dialog for deleting a device group. newInstance puts the group name into the
 * arguments and keeps the listener in a field. onCreateView inflates the shared default dialog
 * layout and sets fixed title and button texts, then onViewCreated formats the description with
 * the group name. The negative button only dismisses, while the positive one calls the listener
 * and then dismisses; onStart gives the window a transparent background and a width tied to the
 * screen.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.fenlerel.fenlerel.R;

public class DeleteDeviceDialogFragment extends DialogFragment {

	public static String ARG_DEVICE_GROUP = "device_group";
	private TextView titleView;
	private TextView descriptionView;
	private MaterialButton negativeButton;
	private MaterialButton positiveButton;

	protected DeleteListener listener = null;

	/**
	 * Runs from onCreateView, so descriptionView is already bound when onViewCreated sets its
	 * text.
	 */
	private void bindViews(@NonNull View view) {
		titleView = view.findViewById(R.id.default_dialog_title_tv);
		descriptionView = view.findViewById(R.id.default_dialog_description_tv);
		negativeButton = view.findViewById(R.id.default_dialog_negative_action_btn);
		positiveButton = view.findViewById(R.id.default_dialog_positive_action_btn);
		view.findViewById(R.id.default_dialog_negative_action_btn).setOnClickListener(this::onNegativeClick);
		view.findViewById(R.id.default_dialog_positive_action_btn).setOnClickListener(this::onPositiveClick);

		titleView.setText(getResources().getString(R.string.delete_device));
		negativeButton.setText(getResources().getString(R.string.no));
		positiveButton.setText(getResources().getString(R.string.ok));
		negativeButton.setAllCaps(true);
		positiveButton.setAllCaps(true);
	}

	private void onNegativeClick(View view) {
		dismiss();
	}

	/**
	 * Without a listener a positive tap does nothing at all, and the dialog stays open.
	 */
	private void onPositiveClick(View view) {
		if (listener != null) {
			listener.onConfirm();
			dismiss();
		}
	}

	public static DeleteDeviceDialogFragment newInstance(String deviceGroup, DeleteListener listener) {
		DeleteDeviceDialogFragment dialog = new DeleteDeviceDialogFragment();
		// The listener lives only in a field, not in the arguments bundle, so it has to be set
		// again on any instance the system re-creates.
		dialog.setListener(listener);
		Bundle bundle = new Bundle();
		bundle.putString(ARG_DEVICE_GROUP, deviceGroup);
		dialog.setArguments(bundle);
		return dialog;
	}

	public void setListener(DeleteListener listener) {
		this.listener = listener;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_default, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// The width is truncated to an int: on a 1080-pixel-wide display 1080 * 0.90 gives 972
		// pixels, and on 1079 pixels 971.1 becomes 971.
		if (dialog != null && dialog.getWindow() != null) {
			//Transparent window background
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			//Set width of the dialog, 90% of screen width
			dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//Set custom text with device group name
		if (getArguments() != null) {
			String deviceGroup = getArguments().getString(ARG_DEVICE_GROUP);
			descriptionView.setText(getResources().getString(R.string.delete_device_description, deviceGroup));
		}
	}

	public interface DeleteListener {
		void onConfirm();
	}
}
