/*
 * Fills the shared default dialog layout with the system-status texts and wires its two buttons to
 * click handlers. The host sets the listener through setListener after creating the fragment; with
 * no listener set, either button only dismisses. Both handlers call onOpenMaintenance before
 * dismissing. The show handler then adds onShowSystemStatus, so the message counts as seen before
 * the status screen opens.
 */
package dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenlerel.fenlerel.R;

/**
 * Tells the installer that a new system-status (maintenance) message is out. Either button marks
 * the message as seen through onOpenMaintenance; "show" then also opens the cloud status screen.
 */
public class SystemStatusDialog extends DialogFragment {
    /**
     * Held only in this field and not in the fragment arguments, so it is null until setListener
     * runs.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onOpenMaintenance();
        }
        dismiss();
    }

    /**
     * The listener runs before dismiss, while getActivity() still returns the host.
     */
    private void onShowClick(View view) {
        if (listener != null) {
            listener.onOpenMaintenance();
            listener.onShowSystemStatus();
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_default, container, false);
        ((TextView) view.findViewById(R.id.default_dialog_title_tv)).setText(R.string.system_status_dialog_title);
        ((TextView) view.findViewById(R.id.default_dialog_description_tv)).setText(R.string.system_status_dialog_description);
        // The negative button is the close action and the positive one the show action; both texts
        // replace whatever the layout holds.
        Button negative = view.findViewById(R.id.default_dialog_negative_action_btn);
        negative.setText(R.string.system_status_dialog_close);
        negative.setOnClickListener(this::onCloseClick);
        Button positive = view.findViewById(R.id.default_dialog_positive_action_btn);
        positive.setText(R.string.system_status_dialog_show);
        positive.setOnClickListener(this::onShowClick);
        return view;
    }

    public interface Listener {
        void onOpenMaintenance();

        void onShowSystemStatus();
    }
}
