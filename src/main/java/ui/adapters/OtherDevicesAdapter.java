/*
 * Lists a user's other devices in a RecyclerView, each row with a name, either battery charge for
 * cars or current power otherwise, signal state and an error badge. setDevices stores the given
 * list, turning null into a new empty one, and redraws all rows; clearDevices empties that same
 * list in place. Row taps report only the device id, and badge taps report the error code only
 * when the device has an error.
 */
package ui.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.local.Oem;

import app.text.HtmlFormatter;

import java.util.ArrayList;
import java.util.List;

public class OtherDevicesAdapter extends RecyclerView.Adapter<OtherDevicesAdapter.OtherDeviceViewHolder> {
    private List<DeviceInfo> devices;
    private OtherDevicesListener listener;

    public interface OtherDevicesListener {
       void onDeviceClicked(String deviceId);
       void onErrorClicked(String errorId, ErrorCode errorCode);
    }

    public OtherDevicesAdapter(OtherDevicesListener listener) {
       this.listener = listener;
    }

    @Override
    public OtherDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_end_user_other_devices, parent, false);

        return new OtherDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OtherDeviceViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setDevices(List<DeviceInfo> devices) {
        // The list is kept by reference, so clearDevices also empties the list the caller passed
        // in.
        this.devices = devices == null? new ArrayList<>() : devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices == null || devices.isEmpty() ? 0 : devices.size();
    }

    public void clearDevices() {
        // Skipped when setDevices was never called; an already empty list is still cleared and
        // redrawn.
        if (devices != null) {
            devices.clear();
            notifyDataSetChanged();
        }

    }


    class OtherDeviceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView descriptionView;
        private TextView signalView;
        private TextView errorCodeView;
        private TextView errorView;
        private TextView batteryView;
        private TextView powerView;


        public OtherDeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_end_user_other_devices_name_tv);
            descriptionView = itemView.findViewById(R.id.item_end_user_other_devices_description_tv);
            errorCodeView = itemView.findViewById(R.id.item_end_user_other_devices_error_code_tv);
            errorView = itemView.findViewById(R.id.item_end_user_other_devices_error_tv);
            signalView = itemView.findViewById(R.id.item_end_user_other_devices_signal_tv);
            powerView = itemView.findViewById(R.id.item_end_user_other_devices_current_power_tv);
            batteryView = itemView.findViewById(R.id.item_sensor_battery_tv);

            // Hidden once per holder; bind never shows it again.
            descriptionView.setVisibility(View.GONE);
        }

        /**
         * The bullet is styled by HtmlFormatter.valueText when connected and alertText when not,
         * followed by the localized text, then parsed with Html.fromHtml.
         */
        private void bindSignal(boolean signal) {
            String signalHtml = "";
            String signalString = "";
            if (signal) {
                signalString = itemView.getResources().getString(R.string.connected);
                signalHtml += HtmlFormatter.valueText("\u2022 ");
            } else {
                signalString = itemView.getResources().getString(R.string.not_connected);
                signalHtml += HtmlFormatter.alertText("\u2022 ");
            }
            signalHtml += signalString;

            signalView.setText(Html.fromHtml(signalHtml));

        }

        /**
         * Same rules as the end-user badge minus the yes case: with an error, activity 1 gives
         * warning style and 0 error style, both showing the code; any other case, e.g. no error or
         * activity 2, shows the neutral no badge. Each path sets background, colour and text so
         * recycled rows are fully reset.
         */
        private void bindErrorCode(boolean hasError, String errorCode, int deviceActivity) {
            if (hasError) {
                if (deviceActivity == 1) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_warning_code));
                    errorCodeView.setTextColor(itemView.getResources().getColor(R.color.warning_color));
                    errorCodeView.setText(errorCode);
                    return;
                }
                if (deviceActivity == 0) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code));
                    errorCodeView.setTextColor(Oem.EZEE.isCurrent() ? itemView.getResources().getColor(R.color.main_red) : itemView.getResources().getColor(R.color.color_FF1C3C));
                    errorCodeView.setText(errorCode);
                    return;
                }
            }

            errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code_empty));
            errorCodeView.setTextColor(itemView.getResources().getColor(R.color.color_5E6774));
            errorCodeView.setText(itemView.getResources().getString(R.string.no));

        }
        private void onDeviceClick(DeviceInfo deviceInfo, View view) {
            if (listener != null) {
                listener.onDeviceClicked(deviceInfo.id());
            }
        }

        private void onErrorClick(DeviceInfo deviceInfo, View view) {
            // Rows without an error ignore badge taps even though the badge shows no.
            if (listener != null && deviceInfo.hasError()) {
                listener.onErrorClicked(deviceInfo.errorCode(), deviceInfo.getErrorCodes(deviceInfo.errorCode()));
            }
        }

        void bind(int position) {
            DeviceInfo deviceInfo = devices.get(position);
            // Sensor type must not be null, since equals is called on it; only the exact string
            // car takes this branch.
            if (deviceInfo.getSensorType().equals("car")) {
                nameView.setText(deviceInfo.getCarName());
                // Both branches set both visibilities, because a recycled holder may have shown
                // the other kind of device.
                powerView.setVisibility(View.GONE);
                batteryView.setVisibility(View.VISIBLE);
                // The percent sign is escaped as %%, so a charge of 76 shows 76%.
                batteryView.setText(String.format("%s%%", deviceInfo.getSoc()));
            } else {
                nameView.setText(deviceInfo.description());
                batteryView.setVisibility(View.GONE);
                powerView.setVisibility(View.VISIBLE);
                // The double is printed with its decimal part, e.g. 1234.5 as 1234.5W and 0 as
                // 0.0W.
                powerView.setText(String.format("%sW", deviceInfo.getTempCurrentPower()));
            }


            bindSignal(deviceInfo.signal());
            bindErrorCode(deviceInfo.hasError(), deviceInfo.errorCode(), deviceInfo.deviceActivity());

            // Reattached on every bind so the lambdas capture the device now shown.
            itemView.setOnClickListener(view -> onDeviceClick(deviceInfo, view));
            errorCodeView.setOnClickListener(view -> onErrorClick(deviceInfo, view));
        }
    }

}
