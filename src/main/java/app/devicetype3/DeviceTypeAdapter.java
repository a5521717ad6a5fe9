/*
 * Lists DeviceType items in a RecyclerView, one row each, inflated from widget_next_btn with the
 * title shown and the divider line made visible. The list starts empty and is replaced by
 * setDeviceTypes(). Binding reads the item at the given position from the current list and fades
 * disabled titles to 30% opacity. It also sets a click listener that passes the bound item to the
 * callback given at construction.
 */
package app.devicetype3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;

import app.devicetype.DeviceType;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.DeviceTypeViewHolder> {
    /**
     * Called with the tapped item. The constructor's cast from a ? super DeviceType function holds
     * because only DeviceType values are ever passed to it.
     */
    private final Function1<DeviceType, Unit> onItemClickListener;
    private List<DeviceType> deviceTypes;

    public DeviceTypeAdapter(Function1<? super DeviceType, Unit> onItemClick) {
        this.onItemClickListener = (Function1<DeviceType, Unit>) onItemClick;
        // Empty until setDeviceTypes(), so getItemCount() returns 0 before the first data arrives.
        this.deviceTypes = CollectionsKt.emptyList();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public DeviceTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_next_btn, viewGroup, false);
        return new DeviceTypeViewHolder(inflate);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then calls notifyDataSetChanged().
     */
    public final void setDeviceTypes(List<DeviceType> deviceTypes) {
        this.deviceTypes = deviceTypes;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.deviceTypes.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(DeviceTypeViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    public final class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout lineView;
        private TextView titleTextView;

        public DeviceTypeViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks the id, which is why each view is
            // null-checked before use.
            this.titleTextView = (TextView) itemView.findViewById(R.id.widget_next_title_tv);
            this.lineView = (FrameLayout) itemView.findViewById(R.id.widget_next_btn_line);
            FrameLayout frameLayout = this.lineView;
            if (frameLayout == null) {
                return;
            }
            frameLayout.setVisibility(View.VISIBLE);
        }

        private void onTypeClicked(DeviceType currentType, DeviceTypeAdapter adapter, View view) {
            adapter.onItemClickListener.invoke(currentType);
        }

        public final void bind(int i) {
            DeviceType currentType = DeviceTypeAdapter.this.deviceTypes.get(i);
            if (currentType.isDisabled()) {
                TextView textView = this.titleTextView;
                if (textView != null) {
                    textView.setAlpha(0.3f);
                }
            }
            TextView textView2 = this.titleTextView;
            if (textView2 != null) {
                textView2.setText(currentType.getTitle());
            }
            // The listener is set again on every bind, so a recycled holder reports the item it
            // shows now. Disabled items get the listener too.
            this.itemView.setOnClickListener(view -> onTypeClicked(currentType, DeviceTypeAdapter.this, view));
        }
    }
}
