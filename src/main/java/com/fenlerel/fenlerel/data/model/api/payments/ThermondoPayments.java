/*
 * Singleton payment group whose OEM list holds only Oem.THERMONDO; isCurrentGroup on INSTANCE is
 * true just for ids that Oem.THERMONDO accepts.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.collections.CollectionsKt;

public final class ThermondoPayments extends PaymentGroup {

    public static final ThermondoPayments INSTANCE;

    static {
        ThermondoPayments paymentGroup = new ThermondoPayments();
        INSTANCE = paymentGroup;
    }

    private ThermondoPayments() {
        super(CollectionsKt.listOf(Oem.THERMONDO), null);
    }
}
