/*
 * Declares the scan screen's actions: start a scan, load systems, scan car chargers.
 */
package app.scan;

import app.base.BasePresenter;

public interface ScanPresenter extends BasePresenter {
  void startScan(String configOptionKey, String deviceGroupKey);

  void loadSystems();

  void scanCarCharger();
}
