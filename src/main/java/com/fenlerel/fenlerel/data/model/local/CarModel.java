/*
 * Carries a link identifier, URLs, an optional brand and the list of vehicles for one car
 * connection, with VehicleLocal holding each vehicle's VIN, name and optional battery capacity.
 * Which fields are set depends on the constructor used, and brand only comes from setBrand. Only
 * linkId survives being written to and read back from a Parcel.
 */
package com.fenlerel.fenlerel.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarModel implements Parcelable {
    private String linkId;
    private String url;
    private String redirectUrl;
    private String brand;
    private List<VehicleLocal> cars;

    /**
     * Leaves redirectUrl and brand null.
     */
    public CarModel(String linkId, String url, List<VehicleLocal> cars) {
        this.linkId = linkId;
        this.url = url;
        this.cars = cars;
    }

    public CarModel(
            String linkId,
            String url,
            List<VehicleLocal> cars,
            String redirectUrl
    ) {
        this.linkId = linkId;
        this.url = url;
        this.cars = cars;
        this.redirectUrl = redirectUrl;
    }

    public String getBrand() {
        return brand;
    }

    public List<VehicleLocal> getCars() {
        return cars;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves url, redirectUrl and brand null; url can still be filled later through setUrl.
     */
    public CarModel(String linkId, List<VehicleLocal> cars) {
        this.linkId = linkId;
        this.cars = cars;
    }

    /**
     * Reads back the single string that writeToParcel writes, so cars, url, redirectUrl and brand
     * are null on an instance rebuilt from a Parcel; the two methods must change together.
     */
    protected CarModel(Parcel in) {
        linkId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkId);
    }

    public static final Parcelable.Creator<CarModel> CREATOR = new Parcelable.Creator<CarModel>() {
        @Override
        public CarModel createFromParcel(Parcel in) {
            return new CarModel(in);
        }

        @Override
        public CarModel[] newArray(int size) {
            return new CarModel[size];
        }
    };

    public static class VehicleLocal {
        private String vin;
        /**
         * Boxed so that null means no capacity has been set; the setter takes a primitive int and
         * autoboxes it, so it cannot put null back.
         */
        private Integer batteryCapacity;
        private String name;

        public VehicleLocal(String vin, String name) {
            this.vin = vin;
            this.name = name;
        }

        public Integer getBatteryCapacity() {
            return batteryCapacity;
        }

        public String getName() {
            return name;
        }

        public String getVin() {
            return vin;
        }

        public void setBatteryCapacity(int batteryCapacity) {
            this.batteryCapacity = batteryCapacity;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
