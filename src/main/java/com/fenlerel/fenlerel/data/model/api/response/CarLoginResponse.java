/*
 * Login result holding vehicles, a link id, a url and a redirect url. convertToLocalModel reads
 * each vehicle's vin and title through Vehicle's static extractors. It then builds a CarModel from
 * the link id, url, vehicle list and redirect url, in that argument order.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.CarModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CarLoginResponse {

    @SerializedName("vehicles")
    private List<Vehicle> cars = new ArrayList<>();

    @SerializedName("linkId")
    private String linkId;

    @SerializedName("redirectUrl")
    private String redirectUrl;

    @SerializedName("url")
    private String url;

    public static CarModel convertToLocalModel(CarLoginResponse carLoginResponse){
        List<CarModel.VehicleLocal> vehicleLocalList = new ArrayList<>();
        // Vehicle order is kept; each vehicle becomes one VehicleLocal built from vin, then title.
        for (Vehicle vehicle : carLoginResponse.getCars()) {
            CarModel.VehicleLocal vehicleLocal = new CarModel.VehicleLocal(Vehicle.extractVin(vehicle), Vehicle.extractTitle(vehicle));
            vehicleLocalList.add(vehicleLocal);
        }
        return new CarModel(carLoginResponse.getLinkId(), carLoginResponse.getUrl(), vehicleLocalList, carLoginResponse.getRedirectUrl());
    }

    public List<Vehicle> getCars() {
        return cars;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getUrl() {
        return url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    static class Vehicle {

        @SerializedName("vin")
        private String vin;

        @SerializedName("title")
        private String title;

        /**
         * Reads the fields directly from the given vehicle, which must be non-null.
         */
        static String extractVin(Vehicle vehicle) {
            return vehicle.vin;
        }

        static String extractTitle(Vehicle vehicle) {
            return vehicle.title;
        }

        public String getTitle() {
            return title;
        }

        public String getVin() {
            return vin;
        }
    }
}
