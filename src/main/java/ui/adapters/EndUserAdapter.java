/*
 * Shows a paged list of end users in a RecyclerView, each row with name, production, consumption,
 * connection state, an error badge and optionally the company. updateEndUsers either takes the
 * first page or appends later ones, and every bound row reports when it is the last one so the
 * listener can load the next page. Taps on a row report the end user; taps on the badge report its
 * error code only when the user has an error. The AppLang from the latest update formats
 * production and consumption.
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
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.List;

public class EndUserAdapter extends RecyclerView.Adapter<EndUserAdapter.EndUserViewHolder> {
    private List<EndUser> endUsers;
    private EndUserListener listener;
    /**
     * Only decides whether the company column is shown; error badges are shown either way.
     */
    private boolean showErrors;
    private AppLang appLang;

    public interface EndUserListener {
       void onEndUserClicked(EndUser endUser);
       void onErrorClicked(String errorId, ErrorCode errorCode);
       void onLastItemBound(int position);
    }

    public EndUserAdapter(EndUserListener listener, boolean showErrors){
        this.listener = listener;
        this.showErrors = showErrors;
    }

    @Override
    public EndUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_end_user, parent, false);
        return new EndUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EndUserViewHolder holder, int position) {
        holder.bind(position);
    }


    /**
     * With no rows the caller's list object is adopted as is, so later pages are appended into
     * that same list and clear empties it. A non-empty page is appended, e.g. 20 rows plus 20
     * gives 40, and every row is redrawn. An empty page on a non-empty list returns without
     * notifying, though appLang is still replaced. endUsers must not be null, since size or
     * isEmpty is called on it.
     */
    public void updateEndUsers(List<EndUser> endUsers, AppLang appLang){
        this.appLang = appLang;
        if (getItemCount() == 0){
            this.endUsers = endUsers;
            notifyItemRangeInserted(0, endUsers.size());
        } else if (!endUsers.isEmpty()) {
            this.endUsers.addAll(endUsers);
            notifyItemRangeInserted(endUsers.size(), this.endUsers.size());
        }else return;
        notifyDataSetChanged();
    }

    public void clear(){
        // A null or already empty list is left alone, with no redraw.
        if (getItemCount() != 0){
            endUsers.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return endUsers == null || endUsers.size() <= 0 ?
                0 : endUsers.size();
    }

    class EndUserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView productionInView;
        private TextView productionOutView;
        private TextView connectedView;
        private TextView errorView;
        private TextView errorCodeView;
        private TextView companyView;

        EndUserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_end_user_name_tv);
            productionInView = itemView.findViewById(R.id.item_end_user_production_in_tv);
            productionOutView = itemView.findViewById(R.id.item_end_user_production_out_tv);
            connectedView = itemView.findViewById(R.id.item_end_user_connected_tv);
            errorView = itemView.findViewById(R.id.item_end_user_error_tv);
            errorCodeView = itemView.findViewById(R.id.item_end_user_error_code_tv);
            companyView = itemView.findViewById(R.id.item_end_user_company_tv);
        }

        /**
         * Prefixes the localized text with a bullet in one colour for connected and another for
         * not, then parses the markup with Html.fromHtml.
         */
        private void bindConnected(boolean connected) {
            String msg;
            String connectedHtml = "";
            if (connected) {
                msg = itemView.getResources().getString(R.string.connected);
                connectedHtml = connectedHtml();
            } else {
                msg = itemView.getResources().getString(R.string.not_connected);
                connectedHtml = disconnectedHtml();
            }

            connectedHtml += msg;

            connectedView.setText(Html.fromHtml(connectedHtml));

        }

        private String connectedHtml() {
            return "<font color=\"#4CCD37\">\u2022 </font>";
        }

        private String disconnectedHtml() {
            return "<font color=\"#FF1C3C\">\u2022 </font>";
        }

        /**
         * Every path sets background, text colour and text, so a recycled row never keeps the
         * previous badge. A real error shows its code, in warning style for activity 1 and error
         * style for 0; with no error but showErrorIfNotConnected set, the same styles show the yes
         * string. Any other activity value, e.g. hasError with activity 2, falls through to the
         * neutral no badge.
         */
        private void bindError(boolean hasError, String errorCode, int deviceActivity, boolean showErrorIfNotConnected) {
            if (hasError) {
                if (deviceActivity == 1) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_warning_code));
                    errorCodeView.setTextColor(itemView.getResources().getColor(R.color.warning_color));
                    errorCodeView.setText(errorCode);
                    return;
                }
                if (deviceActivity == 0) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code));
                    // Only here does the text colour depend on whether Oem.EZEE is current; the
                    // yes badge below always uses color_FF1C3C.
                    errorCodeView.setTextColor(Oem.EZEE.isCurrent() ? itemView.getResources().getColor(R.color.main_red) : itemView.getResources().getColor(R.color.color_FF1C3C));
                    errorCodeView.setText(errorCode);
                    return;
                }
            } else if (showErrorIfNotConnected) {
                if (deviceActivity == 1) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_warning_code));
                    errorCodeView.setTextColor(itemView.getResources().getColor(R.color.warning_color));
                    errorCodeView.setText(itemView.getResources().getString(R.string.yes));
                    return;
                }
                if (deviceActivity == 0) {
                    errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code));
                    errorCodeView.setTextColor(itemView.getResources().getColor(R.color.color_FF1C3C));
                    errorCodeView.setText(itemView.getResources().getString(R.string.yes));
                    return;
                }
            }

            errorCodeView.setBackground(itemView.getResources().getDrawable(R.drawable.bg_error_code_empty));
            errorCodeView.setTextColor(itemView.getResources().getColor(R.color.color_5E6774));
            errorCodeView.setText(itemView.getResources().getString(R.string.no));

        }

        /**
         * Shows the company name, or the no_company string when it is null, only when showErrors
         * is on; otherwise the view is GONE.
         */
        private void bindCompany(String companyName) {
            if (showErrors) {
                companyView.setVisibility(View.VISIBLE);
                if (companyName != null) {
                    companyView.setText(companyName);
                } else companyView.setText(itemView.getResources().getString(R.string.no_company));
            } else companyView.setVisibility(View.GONE);
        }

        private void onErrorCodeClick(EndUser endUser, View view) {
            // A badge showing yes only because of showErrorIfNotConnected does not report, since
            // hasError is false then.
            if (listener != null && endUser.hasError()) {
                listener.onErrorClicked(endUser.errorCode(), endUser.getErrorCodes(endUser.errorCode()));
            }
        }

        private void onItemClick(EndUser endUser, View view){
            if (listener != null) {
                listener.onEndUserClicked(endUser);
            }
        }

        /**
         * Fires when the last row is bound, e.g. position 19 of 20; it fires again whenever that
         * row is rebound.
         */
        private void maybeLoadMore(int position){
            if (position == endUsers.size() - 1){
                if (listener != null){
                    listener.onLastItemBound(position);
                }
            }
        }

        void bind(int position) {
            EndUser endUser = endUsers.get(position);
            nameView.setText(String.format("%s %s", endUser.firstName() , endUser.lastName()));
            // production fills the in column and consumption the out column, each suffixed with w.
            productionInView.setText(String.format("%sw", endUser.production(appLang)));
            productionOutView.setText(String.format("%sw", endUser.consumption(appLang)));
            bindConnected(endUser.isConnected());
            bindError(endUser.hasError(), endUser.errorCode(), endUser.deviceActivity(), endUser.showErrorIfNotConnected());
            bindCompany(endUser.company());
            maybeLoadMore(position);

            // Listeners are replaced on each bind so they capture the end user now shown in this
            // recycled row.
            errorCodeView.setOnClickListener(view -> onErrorCodeClick(endUser, view));
            itemView.setOnClickListener(view -> onItemClick(endUser, view));
        }
    }
}
