/*
 * Lists search results as single-choice rows, showing an IP address or an OCPP or SKI value
 * depending on the ProtocolType fixed at construction. Selection is stored on the IpSearchable
 * items, not in the adapter. findSelectedItem scans for the first selected item. A tap deselects
 * that item, selects the tapped one and then passes the tapped value to the listener. setItems
 * carries the old selection over to a new list by matching value.
 */
package app.ipsearch;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.NoWhenBranchMatchedException;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.text.HtmlFormatter;

import app.scan.ProtocolType;

public final class IpSearchAdapter extends RecyclerView.Adapter<IpSearchAdapter.IpSearchViewHolder> {

    /**
     * Captured from the parent in onCreateViewHolder. bind takes its context from the row view
     * instead.
     */
    private Context context;
    /**
     * Stays null until setItems runs, and getItemCount returns 0 until then.
     */
    private List<? extends IpSearchable> items;
    /**
     * May be null; handleClick checks before calling it.
     */
    private final IpSelectListener listener;
    /**
     * Decides in bind whether the value is HTML-formatted as an IP or shown raw.
     */
    private final ProtocolType searchType;

    public interface IpSelectListener {
        void onIpSelected(String ipValue);
    }

    /**
     * The first item in the new list whose IP value is equal is selected; Objects.equals is used,
     * so two nulls also match. The new list is not cleared first, so items it already marks as
     * selected stay selected. If nothing was selected before, the new list is taken as it is.
     */
    public final void setItems(List<? extends IpSearchable> ipSearchItemList) {
        // Keep the current selection when the list is replaced
        IpSearchable ipSearchItem = findSelectedItem();
        if (ipSearchItem != null) {
            Iterator<? extends IpSearchable> it = ipSearchItemList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                IpSearchable next = it.next();
                if (Objects.equals(ipSearchItem.getIpValue(), next.getIpValue())) {
                    next.select();
                    break;
                }
            }
        }
        // The whole list is redrawn because rows may have been added, removed or reselected.
        this.items = ipSearchItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<? extends IpSearchable> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(IpSearchViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public IpSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_seacrh_ip, parent, false);
        return new IpSearchViewHolder(view);
    }

    public final class IpSearchViewHolder extends RecyclerView.ViewHolder {

        private final ImageView checkView;
        private final TextView ipView;
        private final TextView sensorGroupView;

        public IpSearchViewHolder(View itemView) {
            super(itemView);

            this.checkView = (ImageView) itemView.findViewById(R.id.item_search_ip_check_iv);
            this.ipView = (TextView) itemView.findViewById(R.id.item_search_ip_ip_tv);
            this.sensorGroupView = (TextView) itemView.findViewById(R.id.item_search_ip_sensor_group_tv);
        }

        /**
         * Wraps the IP in dark or white HTML text depending on whether that Oem is current, for
         * use inside the ip_value format string.
         */
        private final String formatIp(String ipValue) {
            return Oem.THERMONDO.isCurrent()
                    ? HtmlFormatter.darkText(ipValue)
                    : HtmlFormatter.whiteText(ipValue);
        }

        /**
         * 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the check mark's space so
         * the text does not shift.
         */
        private final void setChecked(boolean isSelect) {
            this.checkView.setVisibility(isSelect ? 0 : 4);
        }

        /**
         * Deselects the old selection and refreshes its row, then selects the tapped item and
         * refreshes that row. Tapping the row that is already selected deselects and reselects the
         * same item, so it stays selected.
         */
        private final void selectItem(int position) {
            IpSearchable selectedItem = findSelectedItem();
            List itemList = items;
            IpSearchable itemAt = itemList == null ? null : (IpSearchable) itemList.get(position);
            if (itemAt == null) {
                return;
            }
            if (selectedItem != null) {
                selectedItem.deselect();
                IpSearchAdapter ipSearchAdapter = IpSearchAdapter.this;
                List currentList = ipSearchAdapter.items;
                ipSearchAdapter.notifyItemChanged(currentList == null ? -1 : currentList.indexOf(selectedItem));
            }

            itemAt.select();
            IpSearchAdapter.this.notifyItemChanged(position);
        }

        public final void bind(int position) {
            List list = items;

            IpSearchable ipSearchItem = list == null
                    ? null
                    : (IpSearchable) list.get(position);

            if (ipSearchItem == null) {
                return;
            }

            setChecked(ipSearchItem.isSelect());
            this.sensorGroupView.setText(ipSearchItem.getSensorGroupName());
            TextView textView = this.ipView;

            CharSequence charSequence;
            ProtocolType searchType = IpSearchAdapter.this.searchType;

            // IP results go through the ip_value string resource with the formatted address and
            // are parsed as HTML. OCPP and SKI values are shown unchanged. Any other ProtocolType
            // constant throws.
            switch (searchType) {
                case IP:
                    View view = this.itemView;
                    charSequence = Html.fromHtml(view.getContext().getString(R.string.ip_value, formatIp(ipSearchItem.getIpValue())));
                    break;
                case OCPP:
                case SKI:
                    charSequence = ipSearchItem.getIpValue();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            textView.setText(charSequence);

            // The handler captures the position and item from bind time and is set again on every
            // bind.
            itemView.setOnClickListener(view ->
                    handleClick(IpSearchViewHolder.this, position, IpSearchAdapter.this, ipSearchItem, view));
        }

        /**
         * Selection is updated before the listener is called, so the adapter already shows the tap
         * when onIpSelected runs.
         */
        private final void handleClick(IpSearchViewHolder holder, int position, IpSearchAdapter adapter, IpSearchable ipSearchItem, View view) {
            holder.selectItem(position);
            IpSelectListener listener = adapter.listener;
            if (listener == null) {
                return;
            }
            listener.onIpSelected(ipSearchItem.getIpValue());
        }
    }

    /**
     * Both values are final, so the listener and the display mode are fixed for the adapter's
     * lifetime.
     */
    public IpSearchAdapter(IpSelectListener listener, ProtocolType searchType) {
        this.listener = listener;
        this.searchType = searchType;
    }

    /**
     * Returns the first selected item in list order, or null when the list is null or nothing is
     * selected.
     */
    private final IpSearchable findSelectedItem() {
        List list = this.items;
        Object obj = null;
        if (list == null) {
            return null;
        }
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((IpSearchable) next).isSelect()) {
                obj = next;
                break;
            }
        }
        return (IpSearchable) obj;
    }
}
