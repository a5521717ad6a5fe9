/*
 * Builds the objects supplied by QueueFactory and ThreadPoolFactory with plain constructors, so
 * each call returns a new instance.
 */
package app.di2;

import app.api2.ApiSelector;
import app.api2.SensorApi;
import app.api2.UserApi;
import app.text.AlertDialogHelper;
import app.text.FragmentNavigator;

public class CoreModule2 {
  AlertDialogHelper createThreadPool() {
    return new AlertDialogHelper();
  }

  FragmentNavigator createQueue() {
    return new FragmentNavigator();
  }

  /**
   * The two UserApi and the two SensorApi parameters share types, so swapping a dev and a prod
   * argument still compiles.
   */
  ApiSelector createPipeline(UserApi devUserApi,
      UserApi prodUserApi,
      SensorApi devSensorApi,
      SensorApi prodSensorApi) {
    return new ApiSelector(devUserApi, prodUserApi, devSensorApi, prodSensorApi);
  }
}
