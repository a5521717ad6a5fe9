/*
 * Singleton payment group covering three OEMs, so isCurrentGroup on INSTANCE is true when the id
 * matches any of Oem.SOLAR, Oem.ASKOMA or Oem.EKZ.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.collections.CollectionsKt;

public final class SolarPayments extends PaymentGroup {

    public static final SolarPayments INSTANCE;

    static {
        SolarPayments paymentGroup = new SolarPayments();
        INSTANCE = paymentGroup;
    }

    private SolarPayments() {
        super(CollectionsKt.listOf(new Oem[]{Oem.SOLAR, Oem.ASKOMA, Oem.EKZ}), null);
    }
}
