/*
 * Shows device rows in a RecyclerView, each built from a DeviceItem and optional sensor tags.
 * setData replaces the list, the tag list, the drag flag and the error-code lookup in one call and
 * redraws every row. moveItem reorders the backing list in place for drag handling. Each view
 * holder reads the adapter's shared list and fields at bind time. Taps on a row or on its error
 * badge are passed to the DeviceListener, which may be null.
 */
package app.devicelist;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.ErrorCode;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.local.DeviceTypeConstants;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.data.model.local.Oem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.text.HtmlFormatter;

import ui.adapters.InstallationInfo;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * Holds null until setData runs. After that it is never null, because setData swaps a null
     * argument for an empty list. moveItem and clear change this list in place, so they also
     * change the list the caller passed in.
     */
    private List<DeviceItem> items;
    /**
     * Sensor tags that bindDescription searches by id to replace a device's group name.
     */
    private List<ISensorTag> tags;
    /**
     * When true, every row hides its drag handle.
     */
    private boolean dragDisabled;
    /**
     * Second source for an ErrorCode, used by onErrorClick only when the item itself returns null.
     */
    private InstallationInfo errorCodeResolver;
    private DeviceListener listener;

    public interface DeviceListener {

        void onDeviceClick(String deviceId);

        /**
         * name receives the raw error code string from the item, not a display label.
         */
        void onErrorClick(String name, ErrorCode errorCodes);
    }

    public DeviceAdapter(DeviceListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for an empty list or for a position at or past the end, for example position 3
     * when there are 3 items.
     */
    public DeviceItem getItem(int position) {
        if (getItemCount() == 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_end_user_device, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Moves the item by a chain of adjacent swaps so the items in between each shift one place.
     * Moving 0 to 2 in [A,B,C] gives [B,A,C] and then [B,C,A]. Moving 2 to 0 gives [A,C,B] and
     * then [C,A,B].
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // A single move notification makes RecyclerView animate only the dragged row instead of
        // redrawing the range.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Only the item list is replaced by an empty list when null. The tag list and the resolver are
     * stored exactly as they are given.
     */
    public void setData(List<DeviceItem> items, List<ISensorTag> tags, boolean dragDisabled, InstallationInfo errorCodeResolver) {
        this.items = items == null ? new ArrayList<>() : items;
        this.tags = tags;
        this.dragDisabled = dragDisabled;
        this.errorCodeResolver = errorCodeResolver;
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place and notifies even when setData was never called.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for both a null list and an empty list, so no row is bound before setData.
     */
    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private TextView priorityView;
        private TextView nameView;
        private TextView descriptionView;
        private TextView valueView;
        private TextView signalView;
        private TextView errorCodeView;
        private TextView errorView;
        private ImageView iconView;
        private TextView currentPowerView;
        private ImageView dragView;

        DeviceViewHolder(View itemView) {
            super(itemView);
            priorityView = itemView.findViewById(R.id.item_end_user_device_priority_tv);
            nameView = itemView.findViewById(R.id.item_end_user_device_name_tv);
            descriptionView = itemView.findViewById(R.id.item_end_user_device_description_tv);
            valueView = itemView.findViewById(R.id.item_end_user_device_value_tv);
            signalView = itemView.findViewById(R.id.item_end_user_device_signal_tv);
            errorCodeView = itemView.findViewById(R.id.item_end_user_device_error_code_tv);
            errorView = itemView.findViewById(R.id.item_end_user_device_error_tv);
            iconView = itemView.findViewById(R.id.item_end_user_device_icon_iv);
            currentPowerView = itemView.findViewById(R.id.item_device_current_power_tv);
            dragView = itemView.findViewById(R.id.item_end_user_device_drag_iv);
        }

        /**
         * Every view is set on every bind, including the else branches, because holders are
         * recycled and would otherwise keep the last row's state.
         */
        void bind(int position) {
            final DeviceItem data = items.get(position);

            priorityView.setText(String.valueOf(data.priority()));
            nameView.setText(data.getTranslateType());

            bindDescription(data);

            valueView.setText(data.value());

            // INVISIBLE rather than GONE keeps the icon and value space, so rows without a value
            // stay aligned.
            if (data.hasValue()) {
                if (data.deviceValueType() == Gateway.DeviceValueType.BATTERY) {
                    iconView.setImageResource(R.drawable.ic_battery);
                    // The int cast truncates toward zero, so 87.9 is shown as 87%.
                    valueView.setText(String.format("%s%%", (int) data.getValueFotType()));
                } else if (data.deviceValueType() == Gateway.DeviceValueType.TEMPERATURE) {
                    iconView.setImageResource(R.drawable.ic_temperature);
                    valueView.setText(String.format("%s℃", (int) data.getValueFotType()));
                } else {
                    // For any other value kind the text from value() set above is kept, and no
                    // icon is shown.
                    iconView.setImageDrawable(null);
                }
                iconView.setVisibility(View.VISIBLE);
                valueView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
                valueView.setVisibility(View.INVISIBLE);
            }

            // Under this Oem the wattage digits go through HtmlFormatter.highlightText and are
            // parsed as HTML; other brandings show plain text. In both cases V2X chargers show
            // getCurrentPowerBattery and other devices show getCurrentPower.
            if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
                if (data.type().equals(DeviceTypeConstants.V2X_CHARGER.getType())) {
                    // The sign is dropped: -1500.7 becomes -1500 and then 1500, shown as 1500W.
                    currentPowerView.setText(Html.fromHtml(String.format("%sW",
                            HtmlFormatter.highlightText(String.valueOf(Math.abs((int) data.getCurrentPowerBattery()))))));
                } else {
                    currentPowerView.setText(Html.fromHtml(String.format("%sW",
                            HtmlFormatter.highlightText(String.valueOf(Math.abs((int) data.getCurrentPower()))))));
                }
            } else {
                if (data.type().equals(DeviceTypeConstants.V2X_CHARGER.getType())) {
                    currentPowerView.setText(String.format("%sW", (int) Math.abs((int) data.getCurrentPowerBattery())));
                } else {
                    currentPowerView.setText(String.format("%sW", (int) Math.abs((int) data.getCurrentPower())));
                }
            }

            bindSignal(data.signal());
            bindErrorCode(data.hasError(), data.errorCode(), data.deviceActivity());

            // GONE removes the handle's space entirely when dragging is off.
            if (dragDisabled) {
                dragView.setVisibility(View.GONE);
            } else {
                dragView.setVisibility(View.VISIBLE);
            }

            // The listeners are set again on each bind so they capture this row's current item.
            itemView.setOnClickListener(v -> onItemClick(data, v));
            errorCodeView.setOnClickListener(v -> onErrorClick(data, v));
        }

        private void bindSignal(boolean isOnline) {
            String valueText;
            // Only the bullet is styled; the label stays plain.
            if (isOnline) {
                valueText = itemView.getResources().getString(R.string.connected);
                valueText = HtmlFormatter.valueText("• ") + valueText;
            } else {
                valueText = itemView.getResources().getString(R.string.not_connected);
                valueText = HtmlFormatter.alertText("• ") + valueText;
            }
            signalView.setText(Html.fromHtml(valueText));
        }

        /**
         * Starts from deviceGroup. If no tag id matches, the group name is shown.
         */
        private void bindDescription(DeviceItem item) {
            String description = item.deviceGroup();

            // A matching sensor tag name replaces the device group name
            if (!tags.isEmpty() || !TextUtils.isEmpty(item.tagId())) {
                // The loop does not stop at the first match, so when several tags share the id,
                // the last one's name wins.
                for (ISensorTag tag : tags) {
                    if (tag.id().equals(item.tagId())) {
                        description = tag.name();
                    }
                }
            }

            descriptionView.setText(description);
        }

        /**
         * A deviceActivity value other than 0 or 1 gets the same grey "no" badge as a row with no
         * error. It returns early, so errorCode is not shown.
         */
        private void bindErrorCode(boolean hasError, String errorCode, int deviceActivity) {

            if (hasError) {
                // deviceActivity 1 is shown as a warning, 0 as an error
                if (deviceActivity == 1) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_warning_code));
                    errorCodeView.setTextColor(itemView.getResources().getColor(R.color.warning_color));
                } else if (deviceActivity == 0) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code));
                    // On activity 0 the error text colour depends on which Oem is current.
                    if (Oem.EZEE.isCurrent()) {
                        errorCodeView.setTextColor(itemView.getResources().getColor(R.color.main_red));
                    } else {
                        errorCodeView.setTextColor(itemView.getResources().getColor(R.color.color_FF1C3C));
                    }
                } else {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code_empty));
                    errorCodeView.setTextColor(itemView.getResources().getColor(R.color.color_5E6774));
                    errorCodeView.setText(itemView.getResources().getString(R.string.no));
                    return;
                }
                // Reached only for deviceActivity 0 or 1.
                errorCodeView.setText(errorCode);
            } else {
                errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code_empty));
                errorCodeView.setTextColor(itemView.getResources().getColor(R.color.color_5E6774));
                errorCodeView.setText(itemView.getResources().getString(R.string.no));
            }
        }

        /**
         * Only the device id is passed on, not the whole item.
         */
        private void onItemClick(DeviceItem data, View view) {
            if (listener != null) {
                listener.onDeviceClick(data.id());
            }
        }

        /**
         * Taps on the badge are ignored when the row has no error. The item's own getErrorCodes is
         * tried first, and errorCodeResolver is asked only when that returns null.
         */
        private void onErrorClick(DeviceItem data, View view) {
            if (listener != null && data.hasError()) {
                ErrorCode errorCode = data.getErrorCodes(data.errorCode());

                if (errorCode == null) {
                    errorCode = errorCodeResolver.getErrorCodes(data.errorCode());
                }

                listener.onErrorClick(data.errorCode(), errorCode);
            }
        }
    }
}
