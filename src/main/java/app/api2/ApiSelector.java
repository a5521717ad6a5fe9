/*
 * Holds a dev and a prod client for each of two service interfaces. Neither getter caches its
 * choice, so changing the shared environment value switches every later call without rebuilding
 * anything.
 */
package app.api2;

import com.fenlerel.fenlerel.FenleRelApp;

/**
 * Chooses the dev or prod client on every call by reading FenleRelApp.environment.
 */
public class ApiSelector {
    private SensorApi devSensorApi;
    private SensorApi prodSensorApi;

    private UserApi devUserApi;
    private UserApi prodUserApi;

    public ApiSelector(UserApi devUserApi,
                       UserApi prodUserApi,
                       SensorApi devSensorApi,
                       SensorApi prodSensorApi) {
        this.devSensorApi = devSensorApi;
        this.prodSensorApi = prodSensorApi;

        this.devUserApi = devUserApi;
        this.prodUserApi = prodUserApi;
    }

    public SensorApi getSensorApi() {
        // Only the exact string DEV_SERVER picks dev; null or any other value yields prod.
        if ("DEV_SERVER".equals(FenleRelApp.environment)) {
            return devSensorApi;
        } else {
            return prodSensorApi;
        }
    }

    public UserApi getUserApi() {
        if ("DEV_SERVER".equals(FenleRelApp.environment)) {
            return devUserApi;
        } else {
            return prodUserApi;
        }
    }
}
