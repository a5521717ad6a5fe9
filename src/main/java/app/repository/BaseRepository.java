package app.repository;

import pb.e_2;

import app.net.e0_2;

import app.api2.ApiSelector;

/**
 * Subclasses reach both the user API and the sensor API through apiClient.
 */
public class BaseRepository {

    protected ApiSelector apiClient;
    public BaseRepository(ApiSelector client){
        apiClient = client;
    }

    public e_2<e0_2> fetchServerInfo() {
        return apiClient.getSensorApi().fetchServerInfo();
    }
}
