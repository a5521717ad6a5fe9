/*
 * Base for the singleton payment groups: each subclass passes a fixed list of Oem values once at
 * construction, and isCurrentGroup reports whether a given OEM id matches any of them through
 * Oem.isOemId.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PaymentGroup {

    private final List<Oem> oemList;

    private PaymentGroup(List<? extends Oem> oemList) {
        this.oemList = (List<Oem>) oemList;
    }

    /**
     * Subclasses call this two-argument form with a null marker; it only forwards the list to the
     * private constructor.
     */
    public PaymentGroup(List list, DefaultConstructorMarker marker) {
        this(list);
    }

    /**
     * Checks oemList in order and returns true at the first match; an empty list yields false.
     */
    public final boolean isCurrentGroup(String oemId) {
        for (Oem oem : this.oemList) {
            if (oem.isOemId(oemId)) {
                return true;
            }
        }
        return false;
    }
}
