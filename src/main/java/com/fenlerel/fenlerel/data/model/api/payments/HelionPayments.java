/*
 * Singleton payment group whose OEM list holds only Oem.HELION; isCurrentGroup on INSTANCE is true
 * just for ids that Oem.HELION accepts.
 */
package com.fenlerel.fenlerel.data.model.api.payments;

import com.fenlerel.fenlerel.data.model.local.Oem;

import kotlin.collections.CollectionsKt;

public final class HelionPayments extends PaymentGroup {

    public static final HelionPayments INSTANCE;

    static {
        HelionPayments paymentGroup = new HelionPayments();
        INSTANCE = paymentGroup;
    }

    private HelionPayments() {
        super(CollectionsKt.listOf(Oem.HELION), null);
    }
}
