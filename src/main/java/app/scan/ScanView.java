package app.scan;

import app.base.BaseView;
import app.ipsearch.IpSearchable;

import java.util.List;

/**
 * Presenter callbacks can arrive after the view detaches, so every call on this view is preceded
 * by a null check.
 */
public interface ScanView extends BaseView {

  /**
   * Set components for the Loading screen.
   */
  void showLoading();

  /**
   * Set components for the Loaded screen.
   */
  void hideLoading();

  /**
   * Set components for the Error-load screen.
   */
  void showLoadError();

  /**
   * Updates the list with found devices.
   *
   * @param deviceList List with found System Devices.
   */
  void showDevices(List<? extends IpSearchable> deviceList);

  /**
   * Sets components when no devices will be found.
   */
  void showNoDevices();

  /**
   * Show a message when no car-chargers are found.
   */
  void showNoCarChargers();
}
