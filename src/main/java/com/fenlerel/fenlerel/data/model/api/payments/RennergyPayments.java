/*
 * Singleton payment group whose OEM list holds only Oem.RENNERGY; callers test an OEM id with
 * isCurrentGroup on INSTANCE, which is true just for ids Oem.RENNERGY accepts.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.collections.CollectionsKt;

public final class RennergyPayments extends PaymentGroup {

    public static final RennergyPayments INSTANCE;

    static {
        RennergyPayments paymentGroup = new RennergyPayments();
        INSTANCE = paymentGroup;
    }

    private RennergyPayments() {
        super(CollectionsKt.listOf(Oem.RENNERGY), null);
    }
}
