/*
 * Keeps the ApiSelector that every subclass uses for requests; fetchServerInfo passes on the raw
 * body of the sensor API's getLocale.
 */
package app.repository;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import app.api2.ApiSelector;

public class BaseRepository {

    protected ApiSelector apiClient;
    public BaseRepository(ApiSelector client){
        apiClient = client;
    }

    public Observable<ResponseBody> fetchServerInfo() {
        return apiClient.getSensorApi().getLocale();
    }
}
