/*
 * Holds one tariff schedule item (a from time, a tariff, an optional price, a width and a time
 * interval) and passes it across Android components as a Parcelable. The parcel layout is from,
 * tariff, a presence byte followed by a float for price, the same pair for width, then the
 * interval int. width starts at 0f and timeInterval at 0, and getWidth hands the width back
 * rounded to an int.
 */
package com.fenlerel.fenlerel.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

public class TariffSettingsItemModel implements Parcelable {

    private String from;
    private String tariff;
    private Float price;
    private Float width = 0f;
    private int timeInterval = 0;

    /**
     * width and timeInterval keep their defaults of 0; the two-argument constructor below also
     * leaves price null.
     */
    public TariffSettingsItemModel(String from, String tariff, Float price) {
        this.from = from;
        this.price = price;
        this.tariff = tariff;
    }

    public TariffSettingsItemModel(String from, String tariff) {
        this.from = from;
        this.tariff = tariff;
    }

    protected TariffSettingsItemModel(Parcel in) {
        from = in.readString();
        tariff = in.readString();
        // A presence byte of 0 means the Float was null and no float follows. Any other byte means
        // a float follows, which keeps the nullable price and width aligned with writeToParcel.
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readFloat();
        }
        if (in.readByte() == 0) {
            width = null;
        } else {
            width = in.readFloat();
        }
        timeInterval = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(tariff);
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(price);
        }
        if (width == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(width);
        }
        // Written last to match the read order in the Parcel constructor; inserting a field
        // elsewhere requires the same change on both sides.
        dest.writeInt(timeInterval);
    }

    public static final Creator<TariffSettingsItemModel> CREATOR = new Creator<TariffSettingsItemModel>() {
        @Override
        public TariffSettingsItemModel createFromParcel(Parcel in) {
            return new TariffSettingsItemModel(in);
        }

        @Override
        public TariffSettingsItemModel[] newArray(int size) {
            return new TariffSettingsItemModel[size];
        }
    };

    public String getFrom() {
        return this.from;
    }

    public Float getPrice() {
        return this.price;
    }

    public String getTariff() {
        return this.tariff;
    }

    public int getTimeInterval() {
        return this.timeInterval;
    }

    /**
     * Math.round rounds half up, so a width of 12.5f gives 13 and 12.4f gives 12. width is unboxed
     * here, so it must be non-null.
     */
    public int getWidth() {
        return Math.round(this.width);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    /**
     * Shows only from, width and timeInterval; tariff and price are left out.
     */
    @Override
    public String toString() {
        return "TariffSettingsItemModel{" +
            "from='" + from + '\'' +
            ", width=" + width +
            ", timeInterval=" + timeInterval +
            '}';
    }
}
