/*
 * Contract for an orderable, showable mode entry; extending Parcelable lets implementations travel
 * in a Parcel or Bundle.
 */
package com.fenlerel.fenlerel.data.model.local;

import android.os.Parcelable;

public interface IPersonalizationMode extends Parcelable {
    int index();

    boolean isActive();

    boolean isVisible();

    int order();

    void setOrder(int order);

    void setVisibility(boolean visibility);
}
