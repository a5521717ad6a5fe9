/*
 * Singleton payment group whose OEM list holds only Oem.EZEE, so isCurrentGroup on INSTANCE is
 * true just for ids that Oem.EZEE accepts.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.collections.CollectionsKt;

public final class EzeePayments extends PaymentGroup {

    public static final EzeePayments INSTANCE;

    static {
        EzeePayments paymentGroup = new EzeePayments();
        INSTANCE = paymentGroup;
    }

    private EzeePayments() {
        super(CollectionsKt.listOf(Oem.EZEE), null);
    }
}
