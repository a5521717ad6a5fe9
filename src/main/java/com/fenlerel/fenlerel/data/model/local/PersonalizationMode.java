/*
 * Implements IPersonalizationMode as a mutable holder of an index, an order position, a visibility
 * flag and an active flag, and flattens them into a Parcel so a mode can be passed between
 * components.
 */
package com.fenlerel.fenlerel.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalizationMode implements IPersonalizationMode, Parcelable {
    private int index;
    private int order;
    /**
     * Backs both isVisible and setVisibility; setAvailable writes the same field.
     */
    private boolean isAvailable;
    private boolean isActive;

    /**
     * Leaves every field at its default (index and order 0, not visible, not active), whereas the
     * three-argument constructor starts visible.
     */
    public PersonalizationMode() {
    }

    public PersonalizationMode(int index, int order, boolean isActive) {
        this.index = index;
        this.order = order;
        this.isAvailable = true;
        this.isActive = isActive;
    }

    /**
     * Must read in the same order writeToParcel writes: index, order, then the two flags as bytes,
     * where any nonzero byte counts as true.
     */
    protected PersonalizationMode(Parcel in) {
        index = in.readInt();
        order = in.readInt();
        isAvailable = in.readByte() != 0;
        isActive = in.readByte() != 0;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void setVisibility(boolean value) {
        this.isAvailable = value;
    }

    @Override
    public int index() {
        return index;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public boolean isVisible() {
        return isAvailable;
    }

    @Override
    public int order() {
        return order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(order);
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
    }

    public static final Creator<PersonalizationMode> CREATOR
            = new Creator<PersonalizationMode>() {

        @Override
        public PersonalizationMode createFromParcel(Parcel in) {
            return new PersonalizationMode(in);
        }

        @Override
        public PersonalizationMode[] newArray(int size) {
            return new PersonalizationMode[size];
        }
    };
}
