/*
 * Converts a local PersonalizationMode into this API form by copying index, order and visibility;
 * convertToPersonalization builds a new local mode back.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.PersonalizationMode;

public class PersonalizationModeAPIResponse {

    private int index;
    private int order;
    private boolean isAvailable;
    private Boolean isActive;

    public PersonalizationModeAPIResponse(PersonalizationMode mode) {
        this.index = mode.index();
        this.order = mode.order();
        this.isAvailable = mode.isVisible();
        // Left null when built from a local mode, so converting back marks the mode active.
        this.isActive = null;
    }

    public PersonalizationMode convertToPersonalization() {
        PersonalizationMode mode = new PersonalizationMode();
        mode.setIndex(index);
        mode.setOrder(order);
        mode.setAvailable(isAvailable);
        // A null isActive counts as true; only an explicit false makes the mode inactive.
        mode.setActive(isActive == null ? true : isActive);
        return mode;
    }
}
