package app.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * BroadcastReceiver that listens for network connectivity changes
 * and notifies the registered listener about the current connection state.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

  /**
   * While this is null, every broadcast is ignored.
   */
  private NetworkListener listener;

  /**
   * Checks whether the device currently has an active network connection.
   */
  private boolean isNetworkConnected(Context context) {
    ConnectivityManager cm =
      (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // A null active network counts as disconnected.
    return activeNetwork != null && activeNetwork.isConnected();
  }

  /**
   * Removes the current network listener reference.
   */
  public void clearListener() {
    listener = null;
  }

  /**
   * Sets the listener to receive network connectivity callbacks.
   */
  public void setListener(NetworkListener listener) {
    this.listener = listener;
  }

  /**
   * Callback invoked when a network connectivity change is detected.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent action is not checked, so every delivered broadcast triggers a fresh check.
    // Listeners can receive repeated restored or lost calls without any state change.
    if (listener != null) {
      if (isNetworkConnected(context)) {
        listener.onNetworkRestored();
      } else {
        listener.onNetworkLost();
      }
    }
  }

  /**
   * Interface for callbacks about changes in network connectivity.
   */
  public interface NetworkListener {
    void onNetworkLost();
    void onNetworkRestored();
  }
}
