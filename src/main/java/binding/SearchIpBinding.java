/*
 * Binding for the IP search screen: inflate builds activity_search_ip without a parent, and the
 * constructor resolves all five views once so callers can use the fields instead of repeated
 * lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.ui.widget.SearchIpLoadingWidget;

/**
 * Typed references to the views of activity_search_ip.
 */
public final class SearchIpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SearchIpLoadingWidget loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final Button cancelButton;

  /**
   * There is no check for missing views here: findViewById returns null for an absent id, and that
   * null is stored in the field.
   */
  private SearchIpBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.titleText = rootView.findViewById(R.id.activity_search_ip_title_tv);
    this.loadingView = rootView.findViewById(R.id.activity_search_ip_loading_view);
    this.recyclerView = rootView.findViewById(R.id.activity_search_ip_rv);
    this.searchButton = rootView.findViewById(R.id.activity_search_ip_search_btn);
    this.cancelButton = rootView.findViewById(R.id.activity_search_ip_cancel_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchIpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML.
    return new SearchIpBinding(inflater.inflate(R.layout.activity_search_ip, null, false));
  }
}
