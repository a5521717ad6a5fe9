/*
 * Parcelable, so a brand can travel in an Intent or Bundle between screens. writeToParcel and the
 * Parcel constructor form a pair that must stay in step. The id has no setter and stays fixed
 * after construction.
 */
package com.fenlerel.fenlerel.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car brand the installer can link: id, name, Base64 logo and how its account is signed in to.
 */
public class CarBrandModel implements Parcelable {
    private String id;
    private String name;
    private String logo;
    private String authType;

    /**
     * Short form for brands known only by id and name; logo and authType stay null.
     */
    public CarBrandModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CarBrandModel(String id, String name, String logo, String authType) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.authType = authType;
    }

    protected CarBrandModel(Parcel in) {
        // Reads the four strings in the order writeToParcel writes them (id, name, logo,
        // authType); adding or reordering a field means changing both, or values land in the wrong
        // fields.
        id = in.readString();
        name = in.readString();
        logo = in.readString();
        authType = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(authType);
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator<CarBrandModel> CREATOR = new Parcelable.Creator<CarBrandModel>() {
        @Override
        public CarBrandModel createFromParcel(Parcel in) {
            return new CarBrandModel(in);
        }

        @Override
        public CarBrandModel[] newArray(int size) {
            return new CarBrandModel[size];
        }
    };
}
