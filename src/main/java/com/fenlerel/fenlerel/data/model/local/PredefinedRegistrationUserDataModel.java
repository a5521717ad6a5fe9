/*
 * Holds the data for a predefined registration (email, pvInstaller, oem, code) plus a nested Role,
 * and passes it between Android components as a Parcelable. Each class writes its fields to a
 * Parcel in a fixed order in writeToParcel and reads them back in the same order in its Parcel
 * constructor. The CREATOR fields are what the platform calls to rebuild instances. The outer
 * class embeds the Role with writeParcelable, so a change to either class's field order must be
 * made on both its write and read side.
 */
package com.fenlerel.fenlerel.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

public class PredefinedRegistrationUserDataModel implements Parcelable {

    private final String email;
    private final String pvInstaller;
    private final String oem;
    private final String code;
    private final Role role;

    public PredefinedRegistrationUserDataModel(String email, String pvInstaller, String oem, String code, Role role) {
        this.email = email;
        this.pvInstaller = pvInstaller;
        this.oem = oem;
        this.code = code;
        this.role = role;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If only one side is reordered,
     * values land in the wrong fields; for example, email would receive the pvInstaller string.
     */
    public PredefinedRegistrationUserDataModel(Parcel in) {
        email = in.readString();
        pvInstaller = in.readString();
        oem = in.readString();
        code = in.readString();
        // Role's class loader is passed so the nested class named in the parcel can be resolved. A
        // null role written by writeParcelable reads back as null.
        role = in.readParcelable(Role.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(pvInstaller);
        dest.writeString(oem);
        dest.writeString(code);
        dest.writeParcelable(role, flags);
    }

    /**
     * Entry point the platform uses to unparcel this class; it delegates to the Parcel constructor
     * above.
     */
    public static final Creator<PredefinedRegistrationUserDataModel> CREATOR = new Creator<PredefinedRegistrationUserDataModel>() {
        @Override
        public PredefinedRegistrationUserDataModel createFromParcel(Parcel in) {
            return new PredefinedRegistrationUserDataModel(in);
        }

        @Override
        public PredefinedRegistrationUserDataModel[] newArray(int size) {
            return new PredefinedRegistrationUserDataModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getOem() {
        return oem;
    }

    public String getPvInstaller() {
        return pvInstaller;
    }

    public Role getRole() {
        return role;
    }

    /**
     * Role is itself Parcelable, so it can be nested in the outer parcel; its five strings are
     * written and read in the order id, name, description, type, v.
     */
    public static class Role implements Parcelable {

        private final String id;
        private final String name;
        private final String description;
        private final String type;
        private final String v;

        public Role(String id, String name, String description, String type, String v) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.type = type;
            this.v = v;
        }

        /**
         * Called by Role.CREATOR; its read order must match Role.writeToParcel field for field.
         */
        protected Role(Parcel in) {
            id = in.readString();
            name = in.readString();
            description = in.readString();
            type = in.readString();
            v = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(description);
            dest.writeString(type);
            dest.writeString(v);
        }

        public static final Creator<Role> CREATOR = new Creator<Role>() {
            @Override
            public Role createFromParcel(Parcel in) {
                return new Role(in);
            }

            @Override
            public Role[] newArray(int size) {
                return new Role[size];
            }
        };

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getV() {
            return v;
        }
    }
}
